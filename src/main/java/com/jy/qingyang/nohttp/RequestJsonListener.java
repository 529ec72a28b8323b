/*
 * Listener base whose success callback gets a response typed as T.
 */
package com.jy.qingyang.nohttp;

import com.yolanda.nohttp.rest.Response;

/**
 * <p>Request listener.</p>
 *
 */
public abstract class RequestJsonListener<T> extends BaseRequestListener {

    public abstract void onSuccess(Response<T> response);

}
