/*
 * Uploads a course time node for a user as form parameters posted to the default endpoint. connect
 * returns the joined reply text on status 200, or an empty string for other statuses or
 * exceptions. The reply read so far is passed to saveResultlog whether or not the request
 * succeeds.
 */
package com.jy.qingyang.http;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 *  上传课程时间节点
 */
public class UploadTimeNode  extends HttpAppInterface {

    public UploadTimeNode(String UserID,String CouserNumber,String TimeNode) {
        super(null);
        // These keys are lowercase ("userid", "coursenumber", "timenode"), unlike the capitalised
        // keys that other requests send.
        lNameValuePairs.add(new BasicNameValuePair("method", "UploadTimeNode"));
        lNameValuePairs.add(new BasicNameValuePair("userid", UserID));
        lNameValuePairs.add(new BasicNameValuePair("coursenumber", CouserNumber));
        lNameValuePairs.add(new BasicNameValuePair("timenode", TimeNode));

        // This prints the pair list's own string form, and the next line prints the same values as
        // a readable query. Neither is the exact encoded body.
        Log.i("UploadTimeNode", url + lNameValuePairs);
        Log.i("UploadTimeNode", url +"?method=UploadTimeNode"+"&userid="+UserID+"&coursenumber="+CouserNumber+"&timenode="+TimeNode);
    }

    @Override
    public String connect() {
        saveConnectlog(url);
        StringBuilder s = new StringBuilder();
        // This is the fallback result: "" is returned on a non-200 status or after an exception.
        String ss = "";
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
                    // readLine strips line terminators, so a multi-line reply is concatenated into
                    // one string.
                    s = s.append(sResponse);
                }
                ss = s.toString();
                return ss;
            }
        } catch (Exception e) {
            
            e.printStackTrace();
        } finally {
            // This runs after the return in try as well as after exceptions, so every attempt is
            // logged.
            saveResultlog(s.toString(), url);
        }
        return ss;
    }

}
