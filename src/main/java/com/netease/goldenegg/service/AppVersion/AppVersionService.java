/*
 * Fetches the single app-version record from "/app-version" through GoldenEggHttp's getOne.
 */
package com.netease.goldenegg.service.AppVersion;

import com.netease.goldenegg.http.GoldenEggHttp;

import io.reactivex.Observable;

public class AppVersionService {

    private static final String entityUrl = "/app-version";

    public static Observable<AppVersionEntity> httpGet() {
        return GoldenEggHttp.getInstance().getOne(AppVersionEntity.class, entityUrl);
    }
}
