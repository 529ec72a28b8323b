/*
 * Checks a user's credentials and device identifier by posting them as form parameters. The whole
 * reply body is parsed as one UserInfo object, not a keyed field of it. connect returns that
 * object on status 200, or null for other statuses, unparseable replies or any exception.
 */
package com.jy.qingyang.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.qingyang.bean.UserInfo;
import com.jy.qingyang.utils.GsonFactory;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class ValidateUser  extends HttpAppInterface {

    public ValidateUser(String UserID, String Password,String mac) {
        super(null);
        lNameValuePairs.add(new BasicNameValuePair("method", "ValidateUser"));
        lNameValuePairs.add(new BasicNameValuePair("UserID", UserID));
        lNameValuePairs.add(new BasicNameValuePair("password", Password));
        // The password goes in the same URL-encoded POST body as the other fields.
        lNameValuePairs.add(new BasicNameValuePair("mac", mac));
    }

    @Override
    public UserInfo connect() {
        saveConnectlog(url);
        StringBuilder s = new StringBuilder();
        try {
            HttpPost lHttpPost = new HttpPost(url);
            lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs,
                    HTTP.UTF_8));
            HttpResponse lHttpResponse = lClient.execute(lHttpPost);
            saveStatusCode(lHttpResponse.getStatusLine().getStatusCode(), url);
            if (200 == lHttpResponse.getStatusLine().getStatusCode()) {
                InputStream instream = lHttpResponse.getEntity().getContent();

                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        instream, "UTF-8"));
                String sResponse;

                while ((sResponse = reader.readLine()) != null) {
                    s = s.append(sResponse);
                }
                Gson gson = GsonFactory.getGsonInstance();
                Type type = new TypeToken<UserInfo>() {
                }.getType();
                // The entire body is the UserInfo JSON, so no wrapper key is read first. Gson
                // throws on malformed JSON, and the catch below turns that into null.
                return gson.fromJson(s.toString(), type);
            }
        } catch (Exception e) {
            
            e.printStackTrace();
        }
        // No saveResultlog call happens here, unlike most requests in this package, so the reply
        // text is never passed to that hook.
        return null;
    }

}
