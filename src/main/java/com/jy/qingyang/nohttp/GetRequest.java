/*
 * execute adds the request built by request() to NoHttp's shared queue under what code 0;
 * responses with any other code get no callback.
 */
package com.jy.qingyang.nohttp;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

/**
 * <p>GET request; the url already holds every parameter.</p>
 *
 */
public class GetRequest {

    String url;

    public GetRequest(Context context, String url) {
        this.url = url;
    }

    /**
     * onSuccess runs on the main thread, only for HTTP 200.
     */
    public void execute(final RequestListener listener) {
        NoHttp.getRequestQueueInstance().add(0, request(), new OnResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                if (response.responseCode() == 200) {
                    listener.onSuccess(response);
                }
            }
        });
    }

    /**
     * Package-private hook: PostRequest overrides it to attach the form body and reuses execute
     * unchanged.
     */
    StringRequest request() {
        return new StringRequest(url);
    }
}
