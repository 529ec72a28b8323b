/*
 * Requests the channel list under a parent channel. The constructor queues method, ParentId and
 * Portal as form fields, and connect posts them to the inherited url, parses the JSON reply and
 * turns its ChannelInfoList array into ChannelInfo objects with the shared Gson instance. Null
 * comes back on a non-200 status, on any exception, or when totalCount is zero or less.
 */
package com.jy.qingyang.http;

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

public class GetArticleChannelInfoList extends HttpAppInterface {

	public GetArticleChannelInfoList(int ParentId, int Portal) {
		super(null);
		lNameValuePairs.add(new BasicNameValuePair("method",
				"getArticleChannelInfoList"));
		lNameValuePairs.add(new BasicNameValuePair("ParentId", String.valueOf(ParentId)));
		lNameValuePairs.add(new BasicNameValuePair("Portal", String.valueOf(Portal)));
	}

	public List<ChannelInfo> connect() {
		saveConnectlog(url);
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
					s = s.append(sResponse);
				}
				JSONObject jsonObject = new JSONObject(s.toString());
				// totalCount is read through toString, so a reply of 3 or "3" both parse to 3 and
				// pass. A value of 0 skips deserializing and ends in the same null as a failure.
				if (Integer.parseInt(jsonObject.get("totalCount").toString()) > 0) {
					Gson gson = GsonFactory.getGsonInstance();
					Type type = new TypeToken<List<ChannelInfo>>() {
					}.getType();
					return gson.fromJson(jsonObject.get("ChannelInfoList").toString(), type);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// This runs in finally, so the raw body is logged even when parsing throws, and an
			// empty string is logged when the request failed before reading.
			saveResultlog(s.toString(), url);
			lClient.getConnectionManager().shutdown();
		}
		return null;
	}
}
