/*
 * Fetches a user's training classes by GET and maps the TrainClassInfoList array into
 * TrainClassInfo objects. The constructor fixes the query to the first page of 20 items with
 * typeid 0, so only the user id varies. A positive totalCount gives the list. A non-200 status, a
 * zero count or any exception gives null. After every call, the client's connection manager is
 * shut down.
 */
package com.jy.qingyang.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.qingyang.bean.TrainClassInfo;
import com.jy.qingyang.utils.GsonFactory;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

/**
 * 获取专题列表
 *
 */
public class GetTrainningClass extends HttpAppInterface{
	public GetTrainningClass(String userid) {
		super(null);
		// page=1 and PageCount=20 are fixed, so only the first page is ever requested; userid is
		// appended without encoding.
		url += "?method="+GobalConstants.Method.getTrainningClass+"&page=1&PageCount=20&UserID="+userid+"&typeid=0";
		
		Log.i("GetTrainningClass", url);
	}
	
	@Override
	public List<TrainClassInfo> connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		try{
			HttpGet lHttpGet = new HttpGet(url);
			HttpResponse lHttpResponse = lClient.execute(lHttpGet);
			saveStatusCode(lHttpResponse.getStatusLine().getStatusCode(),url);
			if(HttpStatus.SC_OK == lHttpResponse.getStatusLine().getStatusCode()){
				 InputStream instream = lHttpResponse.getEntity().getContent();
		         BufferedReader reader = new BufferedReader(new InputStreamReader(instream, "UTF-8"));
	            String sResponse;
	            while ((sResponse = reader.readLine()) != null) {
	                s = s.append(sResponse);
	            }
	            JSONObject	lJsonObject = new JSONObject(s.toString());
	            
	            // Accepts totalCount as a number or as a numeric string; a count of 0 gives null,
	            // not an empty list.
	            int total = Integer.parseInt(lJsonObject.get("totalCount").toString());
	            if(total > 0){
					Gson lGson = GsonFactory.getGsonInstance();
					// 获取集合类型
					Type lType = new TypeToken<List<TrainClassInfo>>(){}.getType();
					// 填充ArrayList对象，添加到集合中
					return lGson.fromJson(lJsonObject.get("TrainClassInfoList").toString(), lType);
	            }
			}
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			saveResultlog(s.toString(), url);
			// Runs after success and failure alike; once Apache HttpClient's connection manager is
			// shut down, this lClient can make no further requests.
			lClient.getConnectionManager().shutdown();
		}
		return null;
	}

}
