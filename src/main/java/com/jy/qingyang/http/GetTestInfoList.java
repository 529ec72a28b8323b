/*
 * Fetches one page of a user's exam list by GET and maps the ExamInfoList array into TestInfo
 * objects. The constructor builds the full request address into getTestData. connect uses that
 * address for the call and passes it to saveStatusCode. A totalCount above zero yields the parsed
 * list. A zero count, a non-200 status or any exception yields null.
 */
package com.jy.qingyang.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.qingyang.bean.TestInfo;
import com.jy.qingyang.utils.GsonFactory;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class GetTestInfoList extends HttpAppInterface {

	/**
	 * Complete GET address with its query string, built once in the constructor from url.
	 */
	private String getTestData;

	/**
	 * Page comes before PageCount here, the reverse of GetNoticeInfoList; e.g. (2, 10, id) puts
	 * pageCount=10 and page=2 in the query.
	 */
	public GetTestInfoList(int Page, int PageCount,String UserID) {
		super(null);
		lNameValuePairs.add(new BasicNameValuePair("method",
				GobalConstants.Method.GetExamList));
		lNameValuePairs.add(new BasicNameValuePair("Portal", "1"));
		lNameValuePairs.add(new BasicNameValuePair("UseridID",UserID));
		lNameValuePairs.add(new BasicNameValuePair("PageCount", String
				.valueOf(PageCount)));
		lNameValuePairs
				.add(new BasicNameValuePair("Page", String.valueOf(Page)));
		// The query uses the lower-case keys pageCount and page plus the key UserID, and values
		// are appended without encoding.
		getTestData = url + "?method=" + GobalConstants.Method.GetExamList + "&"
				+"Portal=1"+"&"+ "UserID="+UserID+"&"+"pageCount="
				+ String.valueOf(PageCount) + "&" + "page=" + String.valueOf(Page);
 
		Log.e("GetTestInfoList", getTestData);
	}

	@Override
	public List<TestInfo> connect() {
		StringBuilder s = new StringBuilder();
		try {
			HttpGet lHttpGet = new HttpGet(getTestData);
			HttpResponse lHttpResponse = lClient.execute(lHttpGet);
			saveStatusCode(lHttpResponse.getStatusLine().getStatusCode(), getTestData);
			if (HttpStatus.SC_OK == lHttpResponse.getStatusLine().getStatusCode()) {
				InputStream instream = lHttpResponse.getEntity().getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(instream, "UTF-8"));
				String sResponse;
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
				}
				JSONObject lJsonObject = new JSONObject(s.toString());

				// Accepts totalCount as a number or as a numeric string; anything else throws and
				// ends in null.
				int total = Integer
						.parseInt(lJsonObject.get("totalCount").toString());
				if (total > 0) {
					Gson lGson = GsonFactory.getGsonInstance();
					// 获取集合类型
					Type lType = new TypeToken<List<TestInfo>>() {
					}.getType();
					// 填充ArrayList对象，添加到集合中
					List<TestInfo> data = lGson.fromJson(lJsonObject.get(
							"ExamInfoList").toString(), lType);
					// The first element is read only for this log entry. If totalCount is positive
					// but the array is empty, get(0) throws, and the catch returns null instead of
					// an empty list.
					Log.i("testData_interface", data.get(0).gethighscore()+"-->"+s.toString());
					return data;

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			saveResultlog(s.toString(), url);
		}
		return null;

	}

}
