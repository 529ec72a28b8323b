/*
 * Submits a user's exam answers and reduces the server's plain-text reply to a status code. The
 * constructor queues ExamID, Date, UserID and Data as form fields under the method UpdateUserExam.
 * connect posts them as UTF-8 and compares the joined body with two fixed reply texts. It returns
 * 1 or 2 for those texts and 3 for anything else, including a non-200 status or an exception, so
 * it never returns null.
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
import org.apache.http.protocol.HTTP;

//提交考试答案
public class GetReturnTest extends HttpAppInterface{
	/**
	 * The arguments come in the order Date then Data, while Data is the last field added to the
	 * form.
	 */
	public GetReturnTest(String ExamID,String Date,String Data,String UserID) {
		super(null);
		lNameValuePairs.add(new BasicNameValuePair("method","UpdateUserExam"));
		lNameValuePairs.add(new BasicNameValuePair("ExamID",ExamID));
		lNameValuePairs.add(new BasicNameValuePair("Date",Date));
		lNameValuePairs.add(new BasicNameValuePair("UserID",UserID));
		lNameValuePairs.add(new BasicNameValuePair("Data",Data));
		
		Log.i("GetReturnTest", url+lNameValuePairs);
	}
	
	@Override
	public Integer connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		Boolean result = false;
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
	             // The body must equal the text exactly. readLine strips line breaks, so the text
	             // followed by a trailing newline still matches, but surrounding spaces or a JSON
	             // wrapper would give 3.
	             if (s.toString().equals("提交成功") || s.equals("提交成功") ){
	            	 return 1;
	             }else if(s.toString().equals("不能提交答题次数已满") || s.equals("不能提交答题次数已满")){
	            	 return 2;
	             }else{
	            	 return 3;
	             }
	             //返回值为Integer，表示状态值1成功2次数已满3失败
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			saveResultlog(s.toString(), url);
		}
		// Reached on a non-200 status or after a caught exception.
		return 3;
	}

}
