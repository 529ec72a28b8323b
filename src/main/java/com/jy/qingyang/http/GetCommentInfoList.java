/*
 * Fetches one page of comments on a course. The constructor queues method, coursenumber, an empty
 * Keyword, UserID, PageCount, Page and Portal=1 as form fields, and connect posts them and maps
 * the reply's CourseComentList array to CommentInfo objects through the shared Gson instance. No
 * totalCount is consulted, so an empty array yields an empty list, while a non-200 status or any
 * exception yields null.
 */
package com.jy.qingyang.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.qingyang.bean.CommentInfo;
import com.jy.qingyang.utils.GsonFactory;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 
 * @说明 课程评论列表接口
 * 
 */
public class GetCommentInfoList extends HttpAppInterface {

	public GetCommentInfoList(String UserID, String course_id, int PageCount,
			int Page) {
		super(null);
		lNameValuePairs.add(new BasicNameValuePair("method",
				"getCourseCommentList"));
		// The course id is sent under the key coursenumber.
		lNameValuePairs.add(new BasicNameValuePair("coursenumber", course_id));
		lNameValuePairs.add(new BasicNameValuePair("Keyword", ""));
		lNameValuePairs.add(new BasicNameValuePair("UserID", UserID));
		lNameValuePairs.add(new BasicNameValuePair("PageCount", String
				.valueOf(PageCount)));
		lNameValuePairs.add(new BasicNameValuePair("Page", String.valueOf(Page)));

		lNameValuePairs.add(new BasicNameValuePair("Portal", "1"));

	}

	public List<CommentInfo> connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		// 返回对象列表
		List<CommentInfo> datalist = new ArrayList<CommentInfo>();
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

				JSONObject jsonObjectCOmmetCount = new JSONObject(s.toString());
				Gson gson = GsonFactory.getGsonInstance();
				Type type = new TypeToken<List<CommentInfo>>() {
				}.getType();
				// The key is spelled CourseComentList. If it is absent, get throws JSONException,
				// and the outer catch turns that into null.
				datalist = gson.fromJson(
						jsonObjectCOmmetCount.get("CourseComentList")
								.toString(), type);
				return datalist;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			saveResultlog(s.toString(), url);
		}
		return null;
	}
}
