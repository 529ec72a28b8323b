/*
 * Fetches one page of notices from the server and turns the reply into a list of NoticeInfo
 * objects. The constructor queues the form fields in the inherited lNameValuePairs. connect later
 * posts them to the inherited url through lClient, reads the whole body and maps its
 * NoticeInfoList array with Gson. connect returns null on any exception, on a status other than
 * 200, or when totalCount is zero or less, so callers must check for null rather than for an empty
 * list.
 */
package com.jy.qingyang.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.qingyang.bean.NoticeInfo;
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
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

/**
 * 培训公告
 */
public class GetNoticeInfoList extends HttpAppInterface{
	/**
	 * Both numbers are sent as decimal text, e.g. (20, 3) sends PageCount "20" and Page "3";
	 * Portal is always "1".
	 */
	public GetNoticeInfoList(int PageCount,int Page) {
		super(null);
		lNameValuePairs.add(new BasicNameValuePair("method",GobalConstants.Method.getNoticeInfoList));
		lNameValuePairs.add(new BasicNameValuePair("PageCount",String.valueOf(PageCount)));
		lNameValuePairs.add(new BasicNameValuePair("Page",String.valueOf(Page)));
		lNameValuePairs.add(new BasicNameValuePair("Portal", "1"));

	}
	
	@Override
	public List<NoticeInfo> connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		try{
			Log.e("====================",url);
			HttpPost lHttpPost = new HttpPost(url);
			// The pairs are form-encoded as UTF-8 so that non-ASCII values reach the server
			// intact.
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs,HTTP.UTF_8));
			HttpResponse lHttpResponse = lClient.execute(lHttpPost);
			saveStatusCode(lHttpResponse.getStatusLine().getStatusCode(),url);
			if(HttpStatus.SC_OK == lHttpResponse.getStatusLine().getStatusCode()){
				 InputStream instream = lHttpResponse.getEntity().getContent();
		         BufferedReader reader = new BufferedReader(new InputStreamReader(instream, "UTF-8"));
	            String sResponse;
	            // readLine drops the line breaks, so the body is joined into one line; this does
	            // no harm to JSON.
	            while ((sResponse = reader.readLine()) != null) {
	                s = s.append(sResponse);
	            }
	            JSONObject	lJsonObject = new JSONObject(s.toString());
	            
	            // get(...).toString() accepts totalCount as either a JSON number or a numeric
	            // string such as "12". A value such as 12.5 or a missing key throws, and the catch
	            // turns that into null.
	            int total = Integer.parseInt(lJsonObject.get("totalCount").toString());
	            if(total > 0){
					Gson lGson = GsonFactory.getGsonInstance();
					// 获取集合类型
					Type lType = new TypeToken<List<NoticeInfo>>(){}.getType();
					// 填充ArrayList对象，添加到集合中
					return lGson.fromJson(lJsonObject.get("NoticeInfoList").toString(), lType);
	            }
			}
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			// Runs on every exit, including after the return above, with whatever body text was
			// read; the text is empty if the request failed before the body arrived.
			saveResultlog(s.toString(), url);
		}
		return null;
	}

}
