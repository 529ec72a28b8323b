/*
 * Posts a user id and course number to the SyncUserStudyData method and maps the UserStudyInfoList
 * array of the reply into UserStudyInfoList objects. The constructor queues the three form fields.
 * connect sends them as UTF-8 to the inherited url, joins the body lines and parses the JSON. No
 * count is checked, so an empty array comes back as an empty list. A missing key, invalid JSON, a
 * non-200 status or any exception returns null.
 */
package com.jy.qingyang.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.qingyang.bean.UserStudyInfoList;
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
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class GetYKCourseInfo extends HttpAppInterface{
	/**
	 * CourseNumber comes first here, but the form list and the log line put UserID first.
	 */
	public GetYKCourseInfo(String CourseNumber,String User_ID) {
		super(null);
		lNameValuePairs.add(new BasicNameValuePair("method",GobalConstants.Method.SyncUserStudyData));
		lNameValuePairs.add(new BasicNameValuePair("UserID",User_ID));
		lNameValuePairs.add(new BasicNameValuePair("CourseNumber",CourseNumber));
		// The logged query mirrors the form fields for reading only; the request itself is sent as
		// a POST with a form body.
		Log.i("GetYKCourseInfo", url + "?method="+"SyncUserStudyData" +
				"&UserID="+User_ID+"&CourseNumber="+CourseNumber);
	}
	
	@Override
	public List<UserStudyInfoList> connect() {
		StringBuilder s = new StringBuilder();
		List<UserStudyInfoList> da=new ArrayList<UserStudyInfoList>();
		try{
			HttpPost lHttpPost = new HttpPost(url);
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs,HTTP.UTF_8));
			HttpResponse lHttpResponse = lClient.execute(lHttpPost);
			saveStatusCode(lHttpResponse.getStatusLine().getStatusCode(),url);
			if(HttpStatus.SC_OK == lHttpResponse.getStatusLine().getStatusCode()){
				 InputStream instream = lHttpResponse.getEntity().getContent();
		         BufferedReader reader = new BufferedReader(new InputStreamReader(instream, "UTF-8"));
	            String sResponse;
	            while ((sResponse = reader.readLine()) != null) {
	                s = s.append(sResponse);
	            }
	            // Only the body length is logged, not its content.
	            Log.i("yk", "ykVideoGetCourseInfo:S.lenth="+s.length());
		            JSONObject	lJsonObject = new JSONObject(s.toString());
		            
				   Gson lGson = GsonFactory.getGsonInstance();
					// 获取集合类型
					Type lType = new TypeToken<List<UserStudyInfoList>>(){}.getType();
					// 填充ArrayList对象，添加到集合中
					return lGson.fromJson(lJsonObject.get("UserStudyInfoList").toString(), lType);
					
	          
				
			}
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			saveResultlog(s.toString(), url);
		}
		return null;
	}

}
