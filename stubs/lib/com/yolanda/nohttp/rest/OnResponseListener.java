// Stand-in for NoHttp's com.yolanda.nohttp.rest.OnResponseListener (success callback only).
package com.yolanda.nohttp.rest;

public interface OnResponseListener<T> {

    void onSucceed(int what, Response<T> response);
}
