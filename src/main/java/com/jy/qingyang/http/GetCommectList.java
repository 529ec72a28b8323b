/*
 * Fetches one page of comments by GET, with method, ParentId=0, Page and PageCount in the query
 * string, and parses the reply by hand with org.json into comments beans. Each top-level entry
 * carries its replies under CommentLists.comments, and these become that entry's child list, so
 * the result is a two-level tree. A non-200 status, an exception or any missing key yields null.
 */
package com.jy.qingyang.http;

import com.jy.qingyang.bean.comments;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 介绍 评论列表
 */
public class GetCommectList extends HttpAppInterface {

	public GetCommectList(String Page, String PageCount) {
		super(null);
		// Page and PageCount are appended exactly as given, and ParentId is always 0.
		url += "?method=GetComment"+"&ParentId="+"0"+"&Page="+Page+"&PageCount="+PageCount;

	}

	public List<comments> connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		List<comments> datalist = null;
		try {
			HttpGet lHttpGet = new HttpGet(url);
			HttpResponse response = lClient.execute(lHttpGet);
			String sResponse;
			saveStatusCode(response.getStatusLine().getStatusCode(), url);
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				InputStream instream = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(instream, "UTF-8"));
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
				}
				try {
					JSONObject jsonObject = new JSONObject(s.toString());
					// A missing comments array throws JSONException, which is caught below, so the
					// method returns null rather than an empty list.
					JSONArray jsonArray = jsonObject.getJSONArray("comments");
					datalist = new ArrayList<comments>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObj = jsonArray.getJSONObject(i);
						comments comments1 = new comments();
						comments1.setId(jsonObj.getString("Id"));
						comments1.setContent1(jsonObj.getString("content1"));
						comments1.setCreateDate(jsonObj.getString("createDate"));
						comments1.setUser_name(jsonObj.getString("user_name"));
						comments1.setUserId(jsonObj.getString("UserId"));
						comments1.setParentId(jsonObj.getString("ParentId"));

						// 子评论列表
						JSONObject childObj = jsonObj
								.getJSONObject("CommentLists");
						JSONArray childArray = childObj
								.getJSONArray("comments");
						List<comments> commentsChildList = new ArrayList<comments>();
						// Only this one level of replies is read; any CommentLists inside a child
						// is ignored.
						for (int j = 0; j < childArray.length(); j++) {
							JSONObject obj = childArray.getJSONObject(j);
							comments commentsChild = new comments();
							commentsChild.setId(obj.getString("Id"));
							commentsChild.setContent1(obj.getString("content1"));
							commentsChild.setCreateDate(obj
									.getString("createDate"));
							commentsChild
									.setUser_name(obj.getString("user_name"));
							commentsChild.setUserId(obj.getString("UserId"));
							commentsChild.setParentId(obj
									.getString("ParentId"));
							commentsChildList.add(commentsChild);
						}
						comments1.setCommentsList(commentsChildList);
						datalist.add(comments1);
					}
					// An empty comments array gives an empty list here, unlike the null of a
					// failure.
					return datalist;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			saveResultlog(s.toString(), url);
		}
		return null;
	}
}
