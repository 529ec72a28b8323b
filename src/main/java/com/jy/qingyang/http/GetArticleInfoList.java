/*
 * Fetches one page of articles in a channel. The constructor queues method, PageCount, Page and
 * channel_id as form fields, and connect posts them to the inherited url, then maps the reply's
 * articleInfoList array to ArticleInfo objects with the shared Gson instance. Null comes back on a
 * non-200 status, on any exception, or when totalCount is zero or less.
 */
package com.jy.qingyang.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.qingyang.bean.ArticleInfo;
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
 * @说明 列表资讯接口
 * 
 */
public class GetArticleInfoList extends HttpAppInterface {

	/**
	 * PageCount and Page are sent as decimal text, and Channel_id is sent exactly as given under
	 * the lower-case key channel_id.
	 */
	public GetArticleInfoList(int PageCount, int Page, String Channel_id) {
		super(null);
		lNameValuePairs.add(new BasicNameValuePair("method",
				"getArticleInfoList"));
		lNameValuePairs.add(new BasicNameValuePair("PageCount", String
				.valueOf(PageCount)));
		lNameValuePairs.add(new BasicNameValuePair("Page", String.valueOf(Page)));
		lNameValuePairs.add(new BasicNameValuePair("channel_id", Channel_id));

		Log.e("GetArticleInfoList", url + lNameValuePairs);

	}

	public List<ArticleInfo> connect() {
		saveConnectlog(url);
		Log.e("====================", url);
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
				if (Integer.parseInt(jsonObject.get("totalCount").toString()) > 0) {
					Gson gson = GsonFactory.getGsonInstance();
					Type type = new TypeToken<List<ArticleInfo>>() {
					}.getType();
					// The key is articleInfoList with a lower-case a. If it is missing, get
					// throws, the catch below handles it, and the method returns null.
					return gson.fromJson(jsonObject
							.get("articleInfoList").toString(), type);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Logs whatever body was read, even on failure.
			saveResultlog(s.toString(), url);
		}
		return null;
	}
}
