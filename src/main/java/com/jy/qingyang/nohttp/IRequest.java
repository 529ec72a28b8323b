/*
 * Static factories that choose the request type for a call. post and upload also take a params
 * object of any type, while get and download take only a context and URL. Each one constructs and
 * returns a new request object.
 */
package com.jy.qingyang.nohttp;

import android.content.Context;

/**
 * <p>Request request helper.</p>
 *
 */
public class IRequest {

    public static <T> PostRequest post(Context context, String url, T params) {
        return new PostRequest(context, url, params);
    }

    public static GetRequest get(Context context, String url) {
        return new GetRequest(context, url);
    }

    public static DownloadRequest download(Context context, String url) {
        return new DownloadRequest(context, url);
    }

    public static <T> UploadRequest upload(Context context, String url, T params){
        return new UploadRequest(context, url, params);
    }

}
