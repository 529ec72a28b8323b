/*
 * Holds a single shared Gson, which can be used from many threads.
 */
package com.jy.qingyang.utils;

import com.google.gson.Gson;

public class GsonFactory {

    private static final Gson gson = new Gson();

    public static Gson getGsonInstance() {
        return gson;
    }
}
