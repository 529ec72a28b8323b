/*
 * Sends a bodyless POST whose user ID, course number and AddAndDel flag ride in the query string
 * appended to the default endpoint. It returns the reply text on status 200. Unlike the training
 * requests, it returns null on other statuses or errors.
 */
package com.jy.qingyang.http;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;

public class UpdateUserCourse  extends HttpAppInterface {

    public UpdateUserCourse(String UserID,String CourseNumber,String AddAndDel) {
        super(null);
        // With u, c and a as the arguments, url becomes
        // ".../default.aspx?method=UpdateUserCourse&UserID=u&CourseNumber=c&AddAndDel=a". The
        // values are not encoded.
        url = url+"?method=UpdateUserCourse"+"&UserID="+UserID+"&CourseNumber="+CourseNumber+"&AddAndDel="+AddAndDel;
    }

    @Override
    public String connect() {
        saveConnectlog(url);
        StringBuilder s = new StringBuilder();
        try {
            HttpPost lHttpPost = new HttpPost(url);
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
                // Line breaks are dropped, so a multi-line reply comes back as one joined string.
                return s.toString();
            }
        } catch (Exception e) {
            
            e.printStackTrace();
        } finally {
            saveResultlog(s.toString(), url);
        }
        // null, not an empty string, is the signal for a non-200 status or an exception.
        return null;
    }

}
