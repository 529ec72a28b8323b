/*
 * Checks login status: UserID and Mac travel in the query string and Portal=1 travels as a form
 * field. connect sends one POST and returns the response body as text, or null when the status
 * isn't 200 or any exception occurs.
 */
package com.jy.qingyang.http;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * 检查登录状态动作
 */
public class CheckLoginStatus extends HttpAppInterface {

	public CheckLoginStatus(String UserID, String Mac) {
		super(null);
		url += "?method=CheckLoginStatus" +"&UserID=" + UserID
				+"&Mac=" + Mac;
		lNameValuePairs.add(new BasicNameValuePair("Portal", "1"));
		 Log.i("CheckLoginStatus", "--->" +url);
	}

	@Override
	public String connect() {
		 StringBuilder s = new StringBuilder();
		try {
		
			HttpPost lHttpPost = new HttpPost(url);
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs,
					"UTF-8"));
			HttpResponse response = lClient.execute(lHttpPost);
			String sResponse;
			saveStatusCode(response.getStatusLine().getStatusCode(), url);
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				InputStream instream = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(instream, "UTF-8"));
				while ((sResponse = reader.readLine()) != null) {
					// readLine strips line breaks, so a multi-line body comes back joined into one
					// line.
					s = s.append(sResponse);
				}
				Log.i("result", "CheckLogin--->" +s.toString());
				return s.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The client's connection manager is shut down after every call, whether it succeeded
			// or not, so a second connect on this instance would run against a shut-down manager.
			lClient.getConnectionManager().shutdown();
		}
		return null;
	}
}
