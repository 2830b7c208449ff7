/*
 * Paged source for game module items, fetched page by page from GameModuleService with blocking
 * calls. Page keys are 1-based page numbers: loadInitial requests page 1 and hands back key 2, and
 * each loadAfter requests the page it is given and hands back the next. The module id comes from
 * the ModuleDetailActivity instance, so that activity must have been created first.
 */
package com.netease.goldenegg.gui.moduledetail;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import com.netease.goldenegg.http.QueryCollection;
import com.netease.goldenegg.service.GameModule.GameModuleItemEntity;
import com.netease.goldenegg.service.GameModule.GameModuleQuery;
import com.netease.goldenegg.service.GameModule.GameModuleService;
import com.netease.goldenegg.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataSource extends PageKeyedDataSource<Integer, GameModuleItemEntity> {
    private static final String TAG = DataSource.class.getName();

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params,
                            @NonNull LoadInitialCallback<Integer, GameModuleItemEntity> callback) {
        List<GameModuleItemEntity> entities = new ArrayList<>();
        try {
            GameModuleQuery query = new GameModuleQuery();
            query.moduleId = ModuleDetailActivity.getInstance().getModuleId();
            query.page = 1;
            query.span = params.requestedLoadSize;
            // blockingFirst waits on the calling thread for the first result, and the entity array
            // is wrapped as a list. On any exception the callback is not called, and the message
            // is logged and shown as a toast.
            entities = Arrays.asList(GameModuleService.httpSearchByPage(query).blockingFirst().entities);
            // A null previous key means no pages come before the first; 2 is the key the next
            // loadAfter receives.
            callback.onResult(entities, null, 2);
        } catch (Exception e) {
            Log.e(TAG, "load initial data error: " + e.getMessage());
            e.printStackTrace();
            ToastUtil.displayToast(e.getMessage());
        }
    }

    //向后加载
    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, GameModuleItemEntity> callback) {
        List<GameModuleItemEntity> loadModel = new ArrayList<>();
        try {
            GameModuleQuery query = new GameModuleQuery();
            query.moduleId = ModuleDetailActivity.getInstance().getModuleId();
            query.page  = params.key;
            query.span  = params.requestedLoadSize;
            loadModel = Arrays.asList(GameModuleService.httpSearchByPage(query).blockingFirst().entities);
            // Example: key 2 with a load size of 10 fetches page 2 as items 11 to 20 and sets the
            // next key to 3.
            callback.onResult(loadModel, params.key+1);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.displayToast(e.getMessage());
        }
    }

    //向前加载
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, GameModuleItemEntity> callback) {
    }

}
