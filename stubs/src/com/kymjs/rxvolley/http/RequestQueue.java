// Stand-in for RxVolley, which no registry serves: a queue that only knows its cache folder.
package com.kymjs.rxvolley.http;

public class RequestQueue {
    private final String cacheDir;

    private RequestQueue(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static RequestQueue newRequestQueue(String cacheDir) {
        return new RequestQueue(cacheDir);
    }
}
