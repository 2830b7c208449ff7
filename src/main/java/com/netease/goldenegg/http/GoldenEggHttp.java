/*
 * Single HTTP client for the REST API, built on OkHttp, Retrofit and RxJava 2. Every request
 * passes through an interceptor that adds JSON and version headers, plus the current user session
 * id when one exists. Each public method issues one ApiService call and decodes the JSON envelope
 * into an entity or a QueryCollection. It then pings the local user session after a successful
 * decode and subscribes on the io scheduler. Request bodies are built by serializing the given
 * object with Gson.
 */
package com.netease.goldenegg.http;

import android.util.Log;

import com.google.gson.Gson;
import com.netease.goldenegg.combee.entity.hierarchy.userSession.UserSessionEntity;
import com.netease.goldenegg.datacontext.DataContext;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class GoldenEggHttp {
    private static final String TAG = GoldenEggHttp.class.getName();

    private static final String BASE_URL = "https://api.service.example";

    /**
     * Values are in seconds: 5 to connect, 10 for reads and writes.
     */
    private static final int DEFAULT_TIME_OUT = 5;
    private static final int DEFAULT_READ_TIME_OUT = 10;

    private Retrofit mRetrofit;

    private GoldenEggHttp() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);

        // 添加公共参数拦截器
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();

                // newBuilder copies the original URL, headers and body. addHeader appends to any
                // headers the service call already set rather than replacing them.
                Request.Builder builder = originalRequest.newBuilder()
                        .addHeader("Accept", "application/json")
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .addHeader("App-Version", "1.2.3")
                        .method(originalRequest.method(), originalRequest.body());

                // The session is looked up on every request, so a session created or cleared later
                // shows in the next call. With no session, the request goes out without
                // User-Session-Id.
                UserSessionEntity userSessionEntity = DataContext.getUserSessionStorage().getGlobalUserSession(false);
                if (userSessionEntity != null) {
                    String userSessionId = userSessionEntity.entityId;
                    builder.addHeader("User-Session-Id", userSessionId);
                }

                originalRequest = builder.build();
                return chain.proceed(originalRequest);
            }
        });

        // Every ApiService method returns ResponseBody, which Retrofit hands over raw, so decoding
        // happens in the HttpResultFunc classes rather than in the Gson converter.
        mRetrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .build();
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * makes the single construction thread-safe.
     */
    private static class SingletonHolder {
        private static final GoldenEggHttp INSTANCE = new GoldenEggHttp();
    }

    public static GoldenEggHttp getInstance() {
        return GoldenEggHttp.SingletonHolder.INSTANCE;
    }

    public <T> Observable<T> getOne(Class<T> entity, String url) {
        Log.d(TAG, String.format("getOne entity=%s url=%s ",
                entity.getName(), url));

        // The chain is cold: nothing is sent until a subscriber arrives, and each subscription
        // sends a new request.
        return mRetrofit.create(ApiService.class)
                .getOne(url)
                .map(new SingleEntityResponse.HttpResultFunc<T>(entity))
                .map(new PingUserSessionFunc<T>())
                .compose(schedulersTransformer());
    }

    public <T> Observable<QueryCollection<T>> getAll(Class<T> entity, String url) {
        Log.d(TAG, String.format("getAll entity=%s url=%s ",
                entity.getName(), url));

        return mRetrofit.create(ApiService.class)
                .getAll(url)
                .map(new QueryEntityResponse.HttpResultFunc<T>(entity))
                .map(new PingUserSessionFunc<QueryCollection<T>>())
                .compose(schedulersTransformer());
    }

    public <TResult,TQuery> Observable<QueryCollection<TResult>> query(Class<TResult> entity, String url, TQuery query) {
        // The query object goes as JSON in a POST body. For example, an object with fields page=1
        // and size=20 becomes {"page":1,"size":20}.
        String queryJson = new Gson().toJson(query);
        Log.d(TAG, String.format("query entity=%s url=%s queryJson=%s",
                entity.getName(), url, queryJson));

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), queryJson);

        return mRetrofit.create(ApiService.class)
                .query(url, body)
                .map(new QueryEntityResponse.HttpResultFunc<TResult>(entity))
                .map(new PingUserSessionFunc<QueryCollection<TResult>>())
                .compose(schedulersTransformer());
    }

    public <T> Observable<T> create(Class<T> entity, String url, T data) {
        Log.d(TAG, String.format("create entity=%s url=%s ",
                entity.getName(), url));

        // Gson serializes data's fields as they are and, by default, leaves out null fields.
        String entityJson = new Gson().toJson(data);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), entityJson);

        return mRetrofit.create(ApiService.class)
                .create(url, requestBody)
                .map(new SingleEntityResponse.HttpResultFunc<T>(entity))
                .map(new PingUserSessionFunc<T>())
                .compose(schedulersTransformer());
    }

    public <T> Observable<T> update(Class<T> entity, String url, T data) {
        Log.d(TAG, String.format("update entity=%s url=%s ",
                entity.getName(), url));

        String entityJson = new Gson().toJson(data);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), entityJson);

        return mRetrofit.create(ApiService.class)
                .update(url, requestBody)
                .map(new SingleEntityResponse.HttpResultFunc<T>(entity))
                .map(new PingUserSessionFunc<T>())
                .compose(schedulersTransformer());
    }

    public <T> Observable<T> delete(Class<T> entity, String url) {
        Log.d(TAG, String.format("delete entity=%s url=%s ",
                entity.getName(), url));

        // The response is still decoded as a SingleEntityResponse, so the result is whatever the
        // server puts under "entity".
        return mRetrofit.create(ApiService.class)
                .delete(url)
                .map(new SingleEntityResponse.HttpResultFunc<T>(entity))
                .map(new PingUserSessionFunc<T>())
                .compose(schedulersTransformer());
    }

    /**
     * Only subscribeOn is applied, so results are also emitted on an io thread. Callers that
     * update views need to switch threads themselves.
     */
    private ObservableTransformer schedulersTransformer() {
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable observable) {
                return observable.subscribeOn(Schedulers.io());
            }
        };
    }

    /**
     * Runs only after a response has been decoded, so errors skip the ping. The value passes
     * through unchanged.
     */
    private class PingUserSessionFunc<T> implements Function<T, T> {
        @Override
        public T apply(T t) throws Exception {
            DataContext.getUserSessionStorage().pingLocalUserSession();

            return t;
        }
    }
}
