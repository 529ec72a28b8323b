package com.jy.qingyang.ebook;

import com.google.gson.reflect.TypeToken;
import com.jy.qingyang.ebook.bean.BookInfo;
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
 * 图书列表接口
 */
public class GetBookInfoList extends HttpAppInterface {

    public GetBookInfoList(int PageCount, int Page, int BookTypeID) {
        super(null);
        lNameValuePairs.add(new BasicNameValuePair("method", GobalConstants.Method.getBookInfoList));
        lNameValuePairs.add(new BasicNameValuePair("Keyword", ""));
        lNameValuePairs.add(new BasicNameValuePair("BookTypeID", String.valueOf(BookTypeID)));
        lNameValuePairs.add(new BasicNameValuePair("Page", String.valueOf(Page)));
        lNameValuePairs.add(new BasicNameValuePair("PageCount", String.valueOf(PageCount)));
    }

    @Override
    public List<BookInfo> connect() {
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
                List<BookInfo> datalist = GsonFactory.getGsonInstance().fromJson(jsonObject.get("bookInfoList").toString(),
                        new TypeToken<List<BookInfo>>() {
                        }.getType());
                if (datalist != null && datalist.size() > 0) {
                    return datalist;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
