/*
 * Keeps the download URL passed in; the context argument is not kept.
 */
package com.jy.qingyang.nohttp;

import android.content.Context;

/**
 * <p>Download request.</p>
 *
 */
public class DownloadRequest {

    private String url;

    public DownloadRequest(Context context, String url) {
        this.url = url;
    }
}
