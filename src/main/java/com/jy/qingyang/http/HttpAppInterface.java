/*
 * Request objects subclass this base and make one blocking HTTP POST to url when connect() is
 * called. The constructor creates an Apache DefaultHttpClient with 60-second connect and read
 * timeouts and an empty form-parameter list. Subclasses either fill that list in their own
 * constructor or set a query string on url. postForList posts the list, joins the reply lines and
 * maps one key of the JSON reply through the shared Gson instance. The three log methods do
 * nothing here, and subclasses call them around a request.
 */
package com.jy.qingyang.http;

import android.content.Context;

import com.jy.qingyang.utils.GsonFactory;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public abstract class HttpAppInterface {
    
    public DefaultHttpClient lClient;
    /**
     * Subclasses that post form pairs keep this endpoint, and UpdateUserCourse appends a query to
     * it. The training subclasses replace it with a full URL.
     */
    public  String url = "http://lms.example/ipad/default.aspx";
    
    
    /**
     * Several subclasses pass null here, so any code that reads it must allow for null.
     */
    Context context;
    /**
     * Pairs are encoded into the POST body in the order they were added.
     */
    public List<NameValuePair> lNameValuePairs;
    
    public HttpAppInterface(Context context) {
        this.context = context;
        // The value is in milliseconds, so 60000 is 60 seconds.
        int timeoutConnection = 60000;
        int timeoutSocket = 60000;

        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters,
                timeoutConnection);
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
        lClient = new DefaultHttpClient(httpParameters);
        lNameValuePairs = new ArrayList<NameValuePair>();
        
    }

    public abstract Object connect();

    /**
     * Posts the parameters and reads the JSON list under key; null when the request fails.
     */
    protected <T> List<T> postForList(String key, Type type) {
        StringBuilder s = new StringBuilder();
        try {
            HttpPost lHttpPost = new HttpPost(url);
            lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs, "UTF-8"));
            HttpResponse response = lClient.execute(lHttpPost);
            // Any status other than 200 skips parsing and ends in the null return.
            if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                String sResponse;
                // readLine drops line breaks, so the lines are joined with nothing between them,
                // which JSON tolerates.
                while ((sResponse = reader.readLine()) != null) {
                    s.append(sResponse);
                }
                // For a reply such as {"items":[...]} with key "items", the array text is parsed
                // into type. A missing key or bad JSON throws, and the catch turns that into null.
                return GsonFactory.getGsonInstance().fromJson(new JSONObject(s.toString()).get(key).toString(), type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    // 日志回调，默认不做任何处理
    public void saveConnectlog(String url){
    }
    /**
     * Subclasses call this from a finally block, so it also runs after a failure, possibly with an
     * empty string.
     */
    public void saveResultlog(String Result,String url){
    }
    public void saveStatusCode(int StatusCode,String url){
    }
}
