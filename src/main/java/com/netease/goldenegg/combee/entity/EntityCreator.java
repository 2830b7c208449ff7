/*
 * Registers one instance of each bridge entity class with the InvokerFactory singleton on a
 * background thread. init() checks and sets the static isInit flag, then starts a new Thread whose
 * only job is to call registerCombeeApi(). registerCombeeApi() builds the instances and passes
 * them all to registerApi in one call. The entity classes, such as those in the hierarchy package,
 * expose static handler methods tagged with @ProcessorType for a message operation. Because
 * registration is asynchronous, init() returns before registerApi has run, so callers cannot
 * assume the handlers are available as soon as it returns.
 */
package com.netease.goldenegg.combee.entity;

import com.netease.goldenegg.combee.entity.hierarchy.appAdvert.AppAdvertEntity;
import com.netease.goldenegg.combee.entity.hierarchy.appChannel.AppChannelEntity;
import com.netease.goldenegg.combee.entity.hierarchy.appVersion.AppVersionEntity;
import com.netease.goldenegg.combee.entity.hierarchy.browserUrl.BrowserUrlEntity;
import com.netease.goldenegg.combee.entity.hierarchy.calendarReminder.CalendarReminderEntity;
import com.netease.goldenegg.combee.entity.hierarchy.eventLog.CombeeEventLogEntity;
import com.netease.goldenegg.combee.entity.hierarchy.exitBindMobile.ExitBindMobile;
import com.netease.goldenegg.combee.entity.hierarchy.game.CombeeGameEntity;
import com.netease.goldenegg.combee.entity.hierarchy.gameModuleDetail.CombeeGameModuleDetailEntity;
import com.netease.goldenegg.combee.entity.hierarchy.gameSession.CombeeGameSession;
import com.netease.goldenegg.combee.entity.hierarchy.latestAppVersion.LatestAppVersionEntity;
import com.netease.goldenegg.combee.entity.hierarchy.launch.LaunchEntity;
import com.netease.goldenegg.combee.entity.hierarchy.notificationPermission.NotificationPermissionEntity;
import com.netease.goldenegg.combee.entity.hierarchy.qqShare.QqShareEntity;
import com.netease.goldenegg.combee.entity.hierarchy.redPacketVisibility.RedPacketVisibilityEntity;
import com.netease.goldenegg.combee.entity.hierarchy.switchWechatLogin.SwitchWechatLoginEntity;
import com.netease.goldenegg.combee.entity.hierarchy.systemOperation.SystemOperationEntity;
import com.netease.goldenegg.combee.entity.hierarchy.thirdPartyGame.ThirdPartyGameEntity;
import com.netease.goldenegg.combee.entity.hierarchy.tip.TipEntity;
import com.netease.goldenegg.combee.entity.hierarchy.toast.ToastEntity;
import com.netease.goldenegg.combee.entity.hierarchy.umengContext.UmengContextEntity;
import com.netease.goldenegg.combee.entity.hierarchy.umengEvent.UmengEventEntity;
import com.netease.goldenegg.combee.entity.hierarchy.user.UserEntity;
import com.netease.goldenegg.combee.entity.hierarchy.userSession.UserSessionEntity;
import com.netease.goldenegg.combee.entity.hierarchy.userState.UserStateEntity;
import com.netease.goldenegg.combee.entity.hierarchy.wechatLogin.WechatLoginEntity;
import com.netease.goldenegg.combee.entity.hierarchy.wechatShare.WechatShareEntity;
import com.netease.goldenegg.combee.entity.hierarchy.window.WindowEntity;
import com.netease.goldenegg.combee.reflection.InvokerFactory;

public class EntityCreator {
    /**
     * Set to true before the thread starts, so any later call to init() returns at once without
     * registering a second time. Nothing in this class ever resets it.
     */
    private static boolean isInit = false;
    public static void init(){
        if (isInit){
            return;
        }
        isInit = true;
        // The registration work runs on a new thread rather than the caller's, so a call to init()
        // from the main thread does not wait for all the entity constructors and registerApi to
        // finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                registerCombeeApi();
            }
        }).start();
    }

    /**
     * Constructs one fresh instance of each of the 28 entity types listed and hands the whole
     * array to registerApi in a single call. An entity type that is left out of this array is not
     * registered by this method.
     */
    private static void registerCombeeApi() {
        InvokerFactory.getInstance().registerApi(new Object[]{
                new LaunchEntity(),
                new UserEntity(),
                new UserSessionEntity(),
                new CombeeGameEntity(),
                new WechatLoginEntity(),
                new SystemOperationEntity(),
                new WechatShareEntity(),
                new ToastEntity(),
                new CombeeGameSession(),
                new QqShareEntity(),
                new UmengContextEntity(),
                new UmengEventEntity(),
                new WindowEntity(),
                new UserStateEntity(),
                new AppVersionEntity(),
                new LatestAppVersionEntity(),
                new AppChannelEntity(),
                new BrowserUrlEntity(),
                new AppAdvertEntity(),
                new CalendarReminderEntity(),
                new NotificationPermissionEntity(),
                new RedPacketVisibilityEntity(),
                new TipEntity(),
                new ExitBindMobile(),
                new ThirdPartyGameEntity(),
                new CombeeEventLogEntity(),
                new SwitchWechatLoginEntity(),
                new CombeeGameModuleDetailEntity()

        });
    }
}
