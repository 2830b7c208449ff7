// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: a GET through OkHttp, with a timeout and a number of tries; null when every try fails.
package com.cmcm.cmgame.cloud.net;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class HttpClient {
    private HttpClient() {}

    public static String get(String url, int timeoutMs, int tries) {
        OkHttpClient client = new OkHttpClient.Builder().callTimeout(timeoutMs, TimeUnit.MILLISECONDS).build();
        for (int i = 0; i < tries; i++) {
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (response.isSuccessful() && response.body() != null) return response.body().string();
            } catch (IOException | IllegalArgumentException e) {
                android.util.Log.w("gamesdk_cloud", "GET " + url + " try " + (i + 1), e);
            }
        }
        return null;
    }
}
