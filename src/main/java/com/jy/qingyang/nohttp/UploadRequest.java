/*
 * Keeps the upload URL and the parameter object as passed; the context argument is not kept.
 */
package com.jy.qingyang.nohttp;

import android.content.Context;

/**
 * <p>Upload request with its parameters.</p>
 *
 */
public class UploadRequest {

    private String url;
    private Object params;

    public UploadRequest(Context context, String url, Object params) {
        this.url = url;
        this.params = params;
    }
}
