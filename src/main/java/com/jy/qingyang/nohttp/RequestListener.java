/*
 * Listener base whose success callback gets the response as a String.
 */
package com.jy.qingyang.nohttp;

import com.yolanda.nohttp.rest.Response;

/**
 * <p>Request listener.</p>
 *
 */
public abstract class RequestListener extends BaseRequestListener {

    public abstract void onSuccess(Response<String> response);

}
