// Stand-in for RxVolley, which no registry serves: the app only installs a request queue.
package com.kymjs.rxvolley;

import com.kymjs.rxvolley.http.RequestQueue;

public final class RxVolley {
    private static volatile RequestQueue requestQueue;

    private RxVolley() {}

    public static void setRequestQueue(RequestQueue queue) {
        requestQueue = queue;
    }
}
