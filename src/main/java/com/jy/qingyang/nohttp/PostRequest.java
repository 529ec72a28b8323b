package com.jy.qingyang.nohttp;

import android.content.Context;

import com.yolanda.nohttp.rest.StringRequest;

/**
 * <p>POST request: params is the form body, its values already encoded. It is executed like a GET request.</p>
 *
 */
public class PostRequest extends GetRequest {

    private Object params;

    public PostRequest(Context context, String url, Object params) {
        super(context, url);
        this.params = params;
    }

    @Override
    StringRequest request() {
        return new StringRequest(url, String.valueOf(params));
    }
}
