/*
 * Sends a bodyless POST whose user ID and tcid travel in the query string. It returns the reply
 * text on status 200, or an empty string for any other status or an exception. saveResultlog
 * receives the text read so far in every case.
 */
package com.jy.qingyang.http;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;

public class TrainingUpdateDown  extends HttpAppInterface {

    public TrainingUpdateDown(String UserID,String tcid) {
        super(null);
        // This replaces the default url completely, and the two values are inserted exactly as
        // given.
        url = "http://lms.example/ipad/default.aspx?method=UpdateTrainningStudentdown&UserID="+UserID+"&tcid="+tcid;
    }

    @Override
    public String connect() {
        saveConnectlog(url);
        StringBuilder s = new StringBuilder();
        // The empty string is what callers get when the status is not 200 or an exception is
        // caught.
        String Result = "";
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
                Result = s.toString();
                return Result;
            }
        } catch (Exception e) {
            
            e.printStackTrace();
        } finally {
            // This runs on success and failure alike, logging an empty string if nothing was read.
            saveResultlog(s.toString(), url);
        }
        return Result;
    }

}
