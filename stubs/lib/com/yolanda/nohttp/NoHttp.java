// Stand-in for NoHttp's com.yolanda.nohttp.NoHttp: entry point that sets up the request queue.
package com.yolanda.nohttp;

import android.app.Application;

import com.yolanda.nohttp.rest.RequestQueue;

public class NoHttp {

    private static RequestQueue requestQueue;

    public static void initialize(Application application) {
        requestQueue = new RequestQueue();
    }

    public static RequestQueue getRequestQueueInstance() {
        return requestQueue;
    }
}
