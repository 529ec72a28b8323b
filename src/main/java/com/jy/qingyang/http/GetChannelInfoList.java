/*
 * Fetches the top-level channel list. The constructor queues method=getChannelInfoList and
 * Portal=1 as form fields, and connect posts them and parses the JSON reply. When totalCount is
 * above zero, the ChannelInfoList array is mapped to ChannelInfo objects through the shared Gson
 * instance; otherwise, or on any error, the method returns null.
 */
package com.jy.qingyang.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.qingyang.bean.ChannelInfo;
import com.jy.qingyang.utils.GsonFactory;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 
 * 频道信息
 * 
 */
public class GetChannelInfoList extends HttpAppInterface {

	public GetChannelInfoList() {

		super(null);
		lNameValuePairs.add(new BasicNameValuePair("method",
				"getChannelInfoList"));
		lNameValuePairs.add(new BasicNameValuePair("Portal", "1"));

		// The logged query mirrors the form fields for reading only; the request itself sends them
		// in the POST body.
		Log.e("GetChannelInfoList", url + "?method=getChannelInfoList&Portal=1");

	}

	public List<ChannelInfo> connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		try {

			// The POST goes to this fixed address rather than to the inherited url, while the
			// connect, status and result logs still record url.
			HttpPost lHttpPost = new HttpPost("http://portal.example/ipad/default.aspx");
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
					s = s.append(sResponse);
				}
				JSONObject jsonObject = new JSONObject(s.toString());
				if (Integer.parseInt(jsonObject.get("totalCount").toString()) > 0) {
					Gson gson = GsonFactory.getGsonInstance();
					Type type = new TypeToken<List<ChannelInfo>>() {
					}.getType();
					return gson.fromJson(jsonObject
							.get("ChannelInfoList").toString(), type);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Records the body read so far, which is empty if the request failed.
			saveResultlog(s.toString(), url);
		}
		return null;
	}

}
