// Stand-in for NoHttp's com.yolanda.nohttp.rest.StringRequest: a GET request for a text body, or a POST of a form body.
package com.yolanda.nohttp.rest;

public class StringRequest {

    final String url;
    final String body;

    public StringRequest(String url) {
        this(url, null);
    }

    public StringRequest(String url, String body) {
        this.url = url;
        this.body = body;
    }
}
