/*
 * Fetches one page of courses in a channel, filtered by keyword and tied to a user. The
 * constructor queues method, channelid, UserID, PageCount, Page, Keyword and Portal=1 as form
 * fields, and connect posts them to the inherited url. When the reply's totalCount is above zero,
 * its CourseInfoList array becomes CourseListInfo objects through the shared Gson instance;
 * otherwise, and on a non-200 status or any exception, the method returns null.
 */
package com.jy.qingyang.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.qingyang.bean.CourseListInfo;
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
 * @说明 课程列表接口
 * 
 */
public class GetCourseInfoList extends HttpAppInterface {

	/**
	 * Keyword and userid are sent as given, while PageCount and Page become decimal text. For
	 * example, Page 2 with PageCount 10 sends Page=2 and PageCount=10.
	 */
	public GetCourseInfoList(String channelid, int PageCount, int Page,String Keyword,String userid) {
		super(null);
		lNameValuePairs.add(new BasicNameValuePair("method",
				"getCourseInfoList"));
		lNameValuePairs.add(new BasicNameValuePair("channelid", channelid));
		lNameValuePairs.add(new BasicNameValuePair("UserID", userid));
		lNameValuePairs.add(new BasicNameValuePair("PageCount", String
				.valueOf(PageCount)));
		lNameValuePairs.add(new BasicNameValuePair("Page", String.valueOf(Page)));
		lNameValuePairs.add(new BasicNameValuePair("Keyword", Keyword));

		lNameValuePairs.add(new BasicNameValuePair("Portal", "1"));

	}

	public List<CourseListInfo> connect() {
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
				Log.e("------------------", "" + s.toString());
				JSONObject jsonObject = new JSONObject(s.toString());
				// totalCount is compared after toString, so a numeric 0 or a string "0" both fall
				// through to null.
				if (Integer.parseInt(jsonObject.get("totalCount").toString()) > 0) {
					Gson gson = GsonFactory.getGsonInstance();
					Type type = new TypeToken<List<CourseListInfo>>() {
					}.getType();
					return gson.fromJson(jsonObject
							.get("CourseInfoList").toString(), type);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Logs the body read so far, even after a failure.
			saveResultlog(s.toString(), url);
		}
		return null;
	}
}
