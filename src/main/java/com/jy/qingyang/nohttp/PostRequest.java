package com.jy.qingyang.nohttp;

import android.content.Context;

/**
 * <p>POST request with its parameters.</p>
 *
 */
public class PostRequest {

    private String url;
    private Object params;

    public PostRequest(Context context, String url, Object params) {
        this.url = url;
        this.params = params;
    }
}
