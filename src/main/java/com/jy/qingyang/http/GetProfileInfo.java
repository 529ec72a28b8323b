/*
 * Sends a user id and password to the server's ValidateUser method and reads the reply as a single
 * ProfileInfo. The constructor stores the three form fields. connect posts them as UTF-8 form data
 * to the inherited url, joins the body lines and lets Gson map the entire body onto ProfileInfo,
 * not a nested key. Any exception or a non-200 status ends in null.
 */
package com.jy.qingyang.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.qingyang.bean.ProfileInfo;
import com.jy.qingyang.utils.GsonFactory;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class GetProfileInfo extends HttpAppInterface {
	public GetProfileInfo(String UserID,String Password) {
		super(null);
		lNameValuePairs.add(new BasicNameValuePair("method","ValidateUser"));
		lNameValuePairs.add(new BasicNameValuePair("userid",UserID));
		lNameValuePairs.add(new BasicNameValuePair("password",Password));
		
		// Only the user id is written to the log; the password is not.
		Log.e("GetProfileInfo", "ValidateUser userid="+UserID);
	}
	
	@Override
	public ProfileInfo connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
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
				Gson lGson = GsonFactory.getGsonInstance();
				// 获取对象类型
				Type lType = new TypeToken<ProfileInfo>(){}.getType();
				// The whole body is the object; an empty body makes Gson return null.
				return lGson.fromJson(s.toString(), lType);
			}
		}catch(Exception e){
			// There is no return here, so after an exception the finally block runs and the method
			// falls through to the null at the end.
			e.printStackTrace();
		}finally{
			saveResultlog(s.toString(), url);
		}
		return null;
	}

}
