/*
 * Opens an HttpURLConnection, checks the response code and returns the connection still open for
 * the caller to read and close. It returns null on any failure. The second overload adds a Range
 * header so a download can resume from a byte offset.
 */
package com.jy.qingyang.http;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUrlConnectionUtil {
	
	
	public static HttpURLConnection download(String path) {
		try {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("Charset", "UTF-8");
			// Only the connect timeout is set (5 seconds), so reads keep the platform default.
			conn.setConnectTimeout(5000);
			conn.connect();
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				return conn;
			} else {
				Log.e("HttpURLConnection", "请求失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("HttpURLConnection", "发生异常，请求失败");
		}

		return null;
	}

	public static HttpURLConnection download(String path, long cuurentLenth) {
		try {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setConnectTimeout(5000);
			// An offset of 1024 sends "bytes=1024-", asking for everything from byte 1024 onward.
			conn.setRequestProperty("Range", "bytes=" + cuurentLenth + "-");
			conn.connect();
			int responseCode = conn.getResponseCode();
			// 200 is accepted alongside 206, so the server may send the whole file from the start.
			// The caller must check the code before appending.
			if (responseCode == HttpURLConnection.HTTP_OK
					|| responseCode == HttpURLConnection.HTTP_PARTIAL) {
			    Log.e("断点续传", "请求成功");
				return conn;
			} else {
				Log.e("HttpURLConnection", "请求失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("HttpURLConnection", "发生异常，请求失败");
		}

		return null;
	}

}
