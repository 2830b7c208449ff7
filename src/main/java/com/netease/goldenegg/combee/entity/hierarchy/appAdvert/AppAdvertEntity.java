/*
 * Starts an ad for a task when a Post request arrives and reports the ad's progress back as Patch
 * events. post() maps the task type to an ad position and calls AdManager.showAd with a new
 * AppAdvertListener for that task. It then returns the request entity at once with status Started.
 * The listener reacts to the ad callbacks: on show and on reward it makes a blocking HTTP call
 * through AdvertService and, on success, broadcasts Started or Displayed. Load errors, ad errors,
 * skipped videos and failed HTTP calls broadcast Failed. Every Patch is addressed to the only-one
 * id and carries the listener's own entity, not the one post() returned.
 */
package com.netease.goldenegg.combee.entity.hierarchy.appAdvert;

import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.netease.goldenegg.combee.BridgerPool;
import com.netease.goldenegg.combee.EntityEvent;
import com.netease.goldenegg.combee.EntityEventBuilder;
import com.netease.goldenegg.combee.Message;
import com.netease.goldenegg.combee.RequestHandlerResult;
import com.netease.goldenegg.combee.entity.hierarchy.EntityHierarchyConstant;
import com.netease.goldenegg.combee.reflection.ProcessorType;
import com.netease.goldenegg.service.Advert.AdvertEntity;
import com.netease.goldenegg.service.Advert.AdvertService;
import com.netease.goldenegg.service.Task.TaskTypeEnum;

import d.i.ads.AdListener;
import d.i.ads.AdManager;

public class AppAdvertEntity {

    @SerializedName("status")
    private AppAdvertStatusEnum status;

    @SerializedName("task_type")
    private int taskType;

    /**
     * Passed as the request code argument to showAd on every post.
     */
    public static final int AppAdvertRequestCode = 1;

    @ProcessorType(Message.OperationEnum.Post)
    private static RequestHandlerResult post(AppAdvertEntity entity) {
        int positionType = getAdPositionType(entity.taskType);
        AdManager.getInstance().showAd(AppAdvertEntity.AppAdvertRequestCode, positionType, 0 , null , new AppAdvertListener(entity.taskType));
        entity.status = AppAdvertStatusEnum.Started;

        return RequestHandlerResult.createSingleEntity(entity);
    }

    // Maps a task type to the ad position type passed to AdManager.
    private static int getAdPositionType(int taskType) {
        // Example: WatchBoxAd maps to 2 and DailyWatchAd maps to 4. The three withdraw options,
        // and any task type not listed here (including unknown ints), all fall through to 5.
        if(taskType == TaskTypeEnum.DailyWatchAd.value) {
            return 4;
        } else if(taskType == TaskTypeEnum.WatchCheckInAd.value) {
            return 1;
        } else if(taskType == TaskTypeEnum.ReplenishCheckIn.value) {
            return 3;
        } else if(taskType == TaskTypeEnum.WatchBoxAd.value) {
            return 2;
        } else if(taskType == TaskTypeEnum.WithdrawOptionNone.value ||
                  taskType == TaskTypeEnum.WithdrawOptionWatchAd.value ||
                  taskType == TaskTypeEnum.WithdrawOptionContinuousPlay.value) {
            return 5;
        } else {
            return 5;
        }
    }

    /**
     * One listener is created per post() call. It owns a separate AppAdvertEntity that holds only
     * the task type and the latest status, and it updates and rebroadcasts that entity on each
     * callback.
     */
    public static class AppAdvertListener implements AdListener {

        private AppAdvertEntity entity = new AppAdvertEntity();

        AppAdvertListener(int taskType) {
            entity.taskType = taskType;
        }

        /**
         * Stores the new status on the listener's entity, then builds a Patch event for the
         * only-one id and broadcasts it through BridgerPool. Any exception while building or
         * broadcasting is printed and swallowed, so callbacks never throw from here.
         */
        private void patchAppAdvertResult(AppAdvertStatusEnum statusEnum)
        {
            entity.status = statusEnum;
            try
            {
                EntityEvent messageEvent = new EntityEventBuilder().entity(entity).id(EntityHierarchyConstant.getOnlyOneId())
                        .Patch(entity).Build();
                BridgerPool.getInstance().broadcastEntityEvent(messageEvent);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        private AdvertEntity buildAdvertEntity() {
            // A new request body is built for each HTTP call, with type fixed at 1 and value set
            // to the task type. For example, taskType 7 gives type 1 and value 7.
            AdvertEntity advertEntity = new AdvertEntity();
            advertEntity.type = 1;
            advertEntity.value = entity.taskType;
            return advertEntity;
        }

        @Override
        public void onAdShow() {
            try {
                // blockingFirst() blocks this callback's thread until the AdvertService observable
                // emits. If the call errors or emits nothing, it throws, the catch broadcasts
                // Failed, and Started is not sent. So Started is patched only after the server
                // call succeeds.
                AdvertService.httpPost(buildAdvertEntity()).blockingFirst();
                patchAppAdvertResult(AppAdvertStatusEnum.Started);
                Log.i("AppAdvertListener", entity.taskType + " advert started");
            } catch(Exception e) {
                Log.e("AppAdvertListener", "http post advert error" + e.getMessage());
                patchAppAdvertResult(AppAdvertStatusEnum.Failed);
            }
        }

        @Override
        public void onAdLoadError(String s) {
            patchAppAdvertResult(AppAdvertStatusEnum.Failed);
        }

        @Override
        public void onAdError() {
            patchAppAdvertResult(AppAdvertStatusEnum.Failed);
        }

        @Override
        public void onReward() {
            try {
                // A reward uses httpPatch rather than httpPost. Displayed is broadcast only after
                // that call succeeds, and any failure turns the reward into Failed.
                AdvertService.httpPatch(buildAdvertEntity()).blockingFirst();
                patchAppAdvertResult(AppAdvertStatusEnum.Displayed);
                Log.i("AppAdvertListener", entity.taskType + " advert displayed");
            } catch(Exception e) {
                Log.e("AppAdvertListener", "http post advert error" + e.getMessage());
                patchAppAdvertResult(AppAdvertStatusEnum.Failed);
            }
        }

        /**
         * The close, cache, load and video-complete callbacks send nothing, so the last broadcast
         * status stands.
         */
        @Override
        public void onAdClose() {

        }

        @Override
        public void onVideoCached() {

        }

        @Override
        public void onAdLoaded() {

        }

        @Override
        public void onSkippedVideo() {
            // A skipped video is reported as Failed, the same as a load error or an ad error.
            patchAppAdvertResult(AppAdvertStatusEnum.Failed);
        }

        @Override
        public void onVideoComplete() {

        }
    }
}
