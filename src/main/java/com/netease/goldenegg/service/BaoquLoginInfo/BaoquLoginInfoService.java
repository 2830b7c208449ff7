/*
 * Reads and creates the Baoqu binding for the current user. Both calls use the same path, one
 * through getOne and one through create, and each returns a BaoquLoginInfoEntity.
 */
package com.netease.goldenegg.service.BaoquLoginInfo;

import com.netease.goldenegg.http.GoldenEggHttp;

import io.reactivex.Observable;

public class BaoquLoginInfoService {
    private static final String entityUrl = "/user/binding/baoqu";

    public static Observable<BaoquLoginInfoEntity> httpGet() {
        return GoldenEggHttp.getInstance().getOne(BaoquLoginInfoEntity.class, entityUrl);
    }

    public static Observable<BaoquLoginInfoEntity> httpPost(BaoquLoginInfoEntity baoquLoginInfoEntity) {
        return GoldenEggHttp.getInstance().create(BaoquLoginInfoEntity.class, entityUrl, baoquLoginInfoEntity);
    }
}
