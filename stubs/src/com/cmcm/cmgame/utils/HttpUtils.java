// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: signed JSON posts through OkHttp; the callback runs on OkHttp's thread.
package com.cmcm.cmgame.utils;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class HttpUtils {
    public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    /** The same media type, under the name some callers use. */
    public static final MediaType mediaType = MEDIA_TYPE;
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private HttpUtils() {}

    public interface NetworkCallback {
        void onSuccess(String result);
        void onFailure(Throwable throwable);
    }

    public static String generateNonce() { return UUID.randomUUID().toString().replace("-", ""); }

    /** SHA-256 of the text, in hex. */
    public static String sign(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Headers buildHeaders(String body) {
        return new Headers.Builder().add("X-Sign", sign(body)).add("X-Nonce", generateNonce()).build();
    }

    public static void post(String url, String sign, RequestBody body, NetworkCallback callback) {
        post(url, new Headers.Builder().add("X-Sign", sign).build(), body, callback);
    }

    public static void post(String url, Headers headers, RequestBody body, final NetworkCallback callback) {
        Request request = new Request.Builder().url(url).headers(headers).post(body).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) { callback.onFailure(e); }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    if (r.isSuccessful() && r.body() != null) callback.onSuccess(r.body().string());
                    else callback.onFailure(new IOException("HTTP " + r.code()));
                }
            }
        });
    }
}
