// Stand-in for NoHttp's com.yolanda.nohttp.rest.Response: status code and body of one request.
package com.yolanda.nohttp.rest;

public class Response<T> {

    private final int responseCode;
    private final T result;

    public Response(int responseCode, T result) {
        this.responseCode = responseCode;
        this.result = result;
    }

    public int responseCode() {
        return responseCode;
    }

    public T get() {
        return result;
    }
}
