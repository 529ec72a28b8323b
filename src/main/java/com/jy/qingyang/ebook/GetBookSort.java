package com.jy.qingyang.ebook;

import com.google.gson.reflect.TypeToken;
import com.jy.qingyang.ebook.bean.Data;
import com.jy.qingyang.http.GobalConstants;
import com.jy.qingyang.http.HttpAppInterface;
import com.jy.qingyang.utils.GsonFactory;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 图书分类接口
 */
public class GetBookSort extends HttpAppInterface {

    public GetBookSort() {
        super(null);
        lNameValuePairs.add(new BasicNameValuePair("method", GobalConstants.Method.getBookSort));
    }

    @Override
    public List<Data> connect() {
        StringBuilder s = new StringBuilder();
        try {
            HttpPost lHttpPost = new HttpPost(url);
            lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs, "UTF-8"));
            HttpResponse response = lClient.execute(lHttpPost);
            if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                String sResponse;
                while ((sResponse = reader.readLine()) != null) {
                    s.append(sResponse);
                }
                JSONObject jsonObject = new JSONObject(s.toString());
                return GsonFactory.getGsonInstance().fromJson(jsonObject.get("Data").toString(),
                        new TypeToken<List<Data>>() {
                        }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
