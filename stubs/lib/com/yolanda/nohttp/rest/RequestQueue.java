// Stand-in for NoHttp's com.yolanda.nohttp.rest.RequestQueue: runs GET and POST requests with HttpURLConnection on worker threads and answers on the main thread.
package com.yolanda.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RequestQueue {

    private static final Pattern UNSAFE = Pattern.compile("[^\\x21-\\x7e]+");

    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Failures are only printed and the listener is never told of them, unlike NoHttp, which
     * reports them through the listener's onFailed and also calls onStart and onFinish.
     */
    public void add(final int what, final StringRequest request, final OnResponseListener<String> listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Response<String> response = perform(request);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSucceed(what, response);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private Response<String> perform(StringRequest request) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(encode(request.url)).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        if (request.body != null) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream os = conn.getOutputStream();
            os.write(request.body.getBytes("UTF-8"));
            os.close();
        }
        int code = conn.getResponseCode();
        InputStream is = code < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (is != null) {
            byte[] buf = new byte[4096];
            int len;
            while ((len = is.read(buf)) != -1) {
                bytes.write(buf, 0, len);
            }
            is.close();
        }
        conn.disconnect();
        String type = conn.getContentType();
        String charset = type != null && type.toLowerCase().contains("charset=")
                ? type.substring(type.toLowerCase().indexOf("charset=") + 8).trim() : "UTF-8";
        return new Response<String>(code, bytes.toString(charset));
    }

    // Like the platform's HTTP stack, send spaces and non-ASCII characters of the URL percent-encoded.
    private static String encode(String url) throws Exception {
        Matcher m = UNSAFE.matcher(url);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, URLEncoder.encode(m.group(), "UTF-8").replace("+", "%20"));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
