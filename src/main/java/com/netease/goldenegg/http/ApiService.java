/*
 * Retrofit endpoint set in which each call takes the whole relative path, and encoded=true inserts
 * it without escaping so slashes pass through. POST serves both create and query, PATCH serves
 * update and DELETE serves delete. getAll and getOne send the same GET and differ only in how
 * GoldenEggHttp parses the body.
 */
package com.netease.goldenegg.http;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiService {

    @POST("{url}")
    Observable<ResponseBody> create(@Path(value = "url", encoded = true) String url, @Body RequestBody entity);

    @DELETE("{url}")
    Observable<ResponseBody> delete(@Path(value = "url", encoded = true) String url);

    @PATCH("{url}")
    Observable<ResponseBody> update(@Path(value = "url", encoded = true) String url, @Body RequestBody entity);

    @POST("{url}")
    Observable<ResponseBody> query(@Path(value = "url", encoded = true) String url, @Body RequestBody query);

    @GET("{url}")
    Observable<ResponseBody> getAll(@Path(value = "url", encoded = true) String url);

    @GET("{url}")
    Observable<ResponseBody> getOne(@Path(value = "url", encoded = true) String url);
}
