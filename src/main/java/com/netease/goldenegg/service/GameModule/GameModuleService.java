/*
 * Fetches one page of game module items. It passes a GameModuleQuery to the shared GoldenEggHttp
 * query call on the game_module/items path and returns the resulting collection as an Observable.
 */
package com.netease.goldenegg.service.GameModule;

import com.netease.goldenegg.http.GoldenEggHttp;
import com.netease.goldenegg.http.QueryCollection;

import io.reactivex.Observable;

public class GameModuleService {

    private static final String entityUrl="game_module/items";

    public static Observable<QueryCollection<GameModuleItemEntity>> httpSearchByPage(GameModuleQuery query){

        return GoldenEggHttp.getInstance().query(GameModuleItemEntity.class,entityUrl,query);
    }
}
