/*
 * Searches wallet records by type. It sends a RecordTypeQuery to the
 * wallet-record/_query/search-by-type path through GoldenEggHttp and returns the resulting
 * collection as an Observable.
 */
package com.netease.goldenegg.service.Record;

import com.netease.goldenegg.http.GoldenEggHttp;
import com.netease.goldenegg.http.QueryCollection;

import io.reactivex.Observable;

public class RecordService {
    private static final String entityUrl="wallet-record";
    private static final String searchByGameUrl = "_query/search-by-type";

    public static Observable<QueryCollection<RecordTypeEntity>> httpRecordByType(RecordTypeQuery query){

        return  GoldenEggHttp.getInstance().query(RecordTypeEntity.class,entityUrl+"/"+searchByGameUrl, query);
    }
}
