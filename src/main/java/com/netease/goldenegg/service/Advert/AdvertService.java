/*
 * Static wrappers that send an AdvertEntity to the user-ad path through the shared GoldenEggHttp
 * instance. The create call is used for the post and the update call for the patch.
 */
package com.netease.goldenegg.service.Advert;

import com.netease.goldenegg.http.GoldenEggHttp;

import io.reactivex.Observable;

public class AdvertService {

    private static final String entityUrl = "user-ad";

    public static Observable<AdvertEntity> httpPost(AdvertEntity advertEntity) {
        return GoldenEggHttp.getInstance().create(AdvertEntity.class, entityUrl, advertEntity);
    }

    public static Observable<AdvertEntity> httpPatch(AdvertEntity advertEntity) {
        return GoldenEggHttp.getInstance().update(AdvertEntity.class, entityUrl, advertEntity);
    }
}
