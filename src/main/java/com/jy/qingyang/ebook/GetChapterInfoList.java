package com.jy.qingyang.ebook;

import com.google.gson.reflect.TypeToken;
import com.jy.qingyang.ebook.bean.ChapterInfo;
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
 * 图书章节列表接口
 */
public class GetChapterInfoList extends HttpAppInterface {

    public GetChapterInfoList(int PageCount, int Page, int BookNameID) {
        super(null);
        lNameValuePairs.add(new BasicNameValuePair("method", GobalConstants.Method.getBookChapterInfoList));
        lNameValuePairs.add(new BasicNameValuePair("BookNameID", String.valueOf(BookNameID)));
        lNameValuePairs.add(new BasicNameValuePair("Page", String.valueOf(Page)));
        lNameValuePairs.add(new BasicNameValuePair("PageCount", String.valueOf(PageCount)));
    }

    @Override
    public List<ChapterInfo> connect() {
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
                return GsonFactory.getGsonInstance().fromJson(jsonObject.get("chapterInfoList").toString(),
                        new TypeToken<List<ChapterInfo>>() {
                        }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
