/*
 * Builds advert-position URLs and passes them to the shared GoldenEggHttp instance. Both calls
 * return paged QueryCollection results.
 */
package com.netease.goldenegg.service.AdvertPosition;

import com.netease.goldenegg.combee.entity.hierarchy.EntityHierarchyConstant;
import com.netease.goldenegg.http.GoldenEggHttp;
import com.netease.goldenegg.http.QueryCollection;

import io.reactivex.Observable;

public class AdvertPositionService {

    private static final String entityUrl = "advert-position";
    private static final String searchByGameUrl = "_query/search-by-game";

    public static Observable<QueryCollection<AdvertPositionEntity>> httpGetAll() {
        // The collection id comes from EntityHierarchyConstant, giving "advert-position/" followed
        // by that id.
        String url = entityUrl + "/" + EntityHierarchyConstant.getAllId();
        return GoldenEggHttp.getInstance().getAll(AdvertPositionEntity.class, url);
    }

    public static Observable<QueryCollection<AdvertPositionEntity>> httpSearchByGame(SearchByGameQuery query) {
        // Resolves to "advert-position/_query/search-by-game"; the query object carries the
        // game_id filter.
        return GoldenEggHttp.getInstance().query(AdvertPositionEntity.class, entityUrl+"/"+searchByGameUrl, query);
    }
}
