/*
 * Builds "/game" URLs with String.format and sends them through the shared GoldenEggHttp instance.
 * Single-record reads go through getOne, while the type search goes through create with a
 * GameEntity as the request.
 */
package com.netease.goldenegg.service.Game;

import com.netease.goldenegg.http.GoldenEggHttp;

import io.reactivex.Observable;

public class GameService {

    private static final String entityUrl = "/game";
    private static final String recommendGameUrl = "rec";
    private static final String infoUrl = "partner_info";
    private static final String searchByTypeUrl = "_query/search-by-type";

    private static String getEntityUrl(String gameId) { // 获取竞品信息时
        return GameService.entityUrl + "/" + gameId + GameService.infoUrl;
    }

    public static Observable<GameEntity> httpGetRecommendGame() { // 获取推荐游戏时
        // Resolves to "/game/rec".
        String url = String.format("%s/%s", entityUrl, recommendGameUrl);
        return GoldenEggHttp.getInstance().getOne(GameEntity.class, url);
    }

    public static Observable<GamePartnerInfoEntity> httpGetPartnerInfo(String gameId) { // 获取竞品信息时
        // For example, gameId "42" gives "/game/42/partner_info"; the gameId is inserted as given.
        String url = String.format("%s/%s/%s", entityUrl, gameId, infoUrl);
        return GoldenEggHttp.getInstance().getOne(GamePartnerInfoEntity.class, url);
    }

    public static Observable<GameEntity> httpGetByType(GameEntity gameBoxPageRequest) {
        String url = String.format("%s/%s", entityUrl, searchByTypeUrl);  // searchByTypeUrl之前的/，要记得
        // The search request goes through create, the same call the other services wrap as
        // httpPost, and the reply is parsed as a single GameEntity.
        return GoldenEggHttp.getInstance().create(GameEntity.class, url, gameBoxPageRequest);
    }

}
