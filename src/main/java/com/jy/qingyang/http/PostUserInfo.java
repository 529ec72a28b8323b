/*
 * The constructor reads UserID and SimInfo from the static MyApplication.myUser at that moment, so
 * the user must be loaded first; connect posts them as a UTF-8 form to the inherited url and hands
 * only the status code and url to saveStatusCode.
 */
package com.jy.qingyang.http;

import com.jy.qingyang.application.MyApplication;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * 上报登录用户信息
 */
public class PostUserInfo extends HttpAppInterface {

    public PostUserInfo() {
        super(null);
        lNameValuePairs.add(new BasicNameValuePair("method", "PostUserInfo"));
        lNameValuePairs.add(new BasicNameValuePair("UserID", MyApplication.myUser.getUserID()));
        lNameValuePairs.add(new BasicNameValuePair("SimInfo", MyApplication.myUser.getSimInfo()));
    }

    @Override
    public Object connect() {
        try {
            HttpPost lHttpPost = new HttpPost(url);
            lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs, HTTP.UTF_8));
            saveStatusCode(lClient.execute(lHttpPost).getStatusLine().getStatusCode(), url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null whether the post succeeded or an exception was caught.
        return null;
    }
}
