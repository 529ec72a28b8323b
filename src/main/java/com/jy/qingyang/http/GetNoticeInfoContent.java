/*
 * Fetches one notice by id with a GET whose query carries method and Noticeid. connect reads the
 * whole body as bytes through readBytes, decodes it, and deserializes it as a single NoticeInfo
 * with the shared Gson instance. A non-200 status or any exception returns null.
 */
package com.jy.qingyang.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.qingyang.bean.NoticeInfo;
import com.jy.qingyang.utils.GsonFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

public class GetNoticeInfoContent extends HttpAppInterface {
	public GetNoticeInfoContent(int Noticeid) {
		super(null);
		url += "?method=getNoticeInfoContent" + "&Noticeid="
				+ Noticeid;
		Log.e("GetNoticeInfoContent", url);

	}

	@Override
	public NoticeInfo connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		try {
			HttpGet lHttpGet = new HttpGet(url);
			 HttpResponse response = lClient.execute(lHttpGet);
			saveStatusCode(response.getStatusLine().getStatusCode(), url);
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				InputStream instream = response.getEntity().getContent();
				byte[] b = readBytes(instream);
				// new String(byte[]) decodes with the platform's default charset.
				String str = new String(b);
				Gson gson = GsonFactory.getGsonInstance();
				Type type = new TypeToken<NoticeInfo>() {
				}.getType();
				return gson.fromJson(str, type);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			saveResultlog(s.toString(), url);
		}
		return null;
	}

	public static byte[] readBytes(InputStream in) throws IOException {
		// 读取整个流的全部字节，再统一转成字符串
		BufferedInputStream bufin = new BufferedInputStream(in);
		ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
		byte[] temp = new byte[1024];

		int size = 0;
		// read returns up to 1024 bytes per call and -1 at end of stream, so a 2500-byte body
		// might arrive as 1024, 1024 and 452.
		while ((size = bufin.read(temp)) != -1) {
			out.write(temp, 0, size);
		}
		// Closing the buffered wrapper also closes the response stream passed in.
		bufin.close();
		return out.toByteArray();
	}

}
