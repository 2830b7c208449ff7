/*
 * Loads all tasks in one call. It asks GoldenEggHttp.getAll for TaskEntity items at
 * user-task/_query/all and sends no query parameters.
 */
package com.netease.goldenegg.service.Task;

import com.netease.goldenegg.http.GoldenEggHttp;
import com.netease.goldenegg.http.QueryCollection;

import io.reactivex.Observable;

public class TaskService {
    private static final String entityUrl="user-task";
    private static final String getAllUrl="_query/all";

    public static Observable<QueryCollection<TaskEntity>> httpGetAll(){

        return GoldenEggHttp.getInstance().getAll(TaskEntity.class,entityUrl+"/"+getAllUrl);
    }
}
