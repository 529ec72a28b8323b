// Stand-in for NoHttp's com.yolanda.nohttp.rest.StringRequest: a GET request for a text body.
package com.yolanda.nohttp.rest;

public class StringRequest {

    final String url;

    public StringRequest(String url) {
        this.url = url;
    }
}
