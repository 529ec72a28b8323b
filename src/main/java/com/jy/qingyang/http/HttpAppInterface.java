package com.jy.qingyang.http;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public abstract class HttpAppInterface {
    
    public DefaultHttpClient lClient;
    public  String url = "http://lms.example/ipad/default.aspx";
    
    
    Context context;
    public List<NameValuePair> lNameValuePairs;
    
    public HttpAppInterface(Context context) {
        this.context = context;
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
    
    // 日志回调，默认不做任何处理
    public void saveConnectlog(String url){
    }
    public void saveResultlog(String Result,String url){
    }
    public void saveStatusCode(int StatusCode,String url){
    }
}
