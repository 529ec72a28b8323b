/*
 * Searches articles by keyword within a channel, one page at a time. The constructor puts the
 * paging, keyword and channel values into form parameters. connect posts them, parses the reply as
 * JSON and maps articleInfoList to a List<ArticleInfo> only when totalCount is above zero. It
 * returns null when the count is zero, the status is not 200, or anything throws. The reply text
 * goes to saveResultlog in every case.
 */
package com.jy.qingyang.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.qingyang.bean.ArticleInfo;
import com.jy.qingyang.utils.GsonFactory;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

/**
 * 搜索文章
 */
public class SearchArticle extends HttpAppInterface{

	/**
	 * Page size and page number are sent as decimal strings, so 20 and 1 become "20" and "1".
	 */
	public SearchArticle(int PageCount,int Page,String ChannelId,String keyword) {
        super(null);
        lNameValuePairs.add(new BasicNameValuePair("method", "getArticleInfoList"));
        lNameValuePairs.add(new BasicNameValuePair("PageCount", String.valueOf(PageCount)));
        lNameValuePairs.add(new BasicNameValuePair("Page", String.valueOf(Page)));
        lNameValuePairs.add(new BasicNameValuePair("keyword", keyword));
        lNameValuePairs.add(new BasicNameValuePair("Channel_id", ChannelId));
        // This logs the parameters in query form for reading, while the request sends them in the
        // POST body.
        Log.i("GetArticleInfoList_Url=", url +"?method=getArticleInfoList"+"&PageCount="+String.valueOf(PageCount)+"&page="+String.valueOf(Page)+"&Channel_id="+ChannelId+"&keyword="+keyword);
    }
    
	@Override
	public List<ArticleInfo> connect() {
	    JSONObject jsonObject;
	    saveConnectlog(url);
        StringBuilder s = new StringBuilder();
	    try {
            HttpPost lHttpPost = new HttpPost(url);
            lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs,
                    HTTP.UTF_8));
            HttpResponse lHttpResponse = lClient.execute(lHttpPost);
            saveStatusCode(lHttpResponse.getStatusLine().getStatusCode(), url);
            if (200 == lHttpResponse.getStatusLine().getStatusCode()) {
                InputStream instream = lHttpResponse.getEntity().getContent();

                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        instream, "UTF-8"));
                String sResponse;

                while ((sResponse = reader.readLine()) != null) {
                    // append returns the same builder, so the reassignment changes nothing.
                    s = s.append(sResponse);
                }
                jsonObject = new JSONObject(s.toString());
                // toString before parseInt accepts totalCount either as a number or as a string: 3
                // and "3" both give 3. A non-numeric value throws and ends in null, and 0 returns
                // null rather than an empty list.
                if(Integer.parseInt(jsonObject.get("totalCount").toString())>0){
                    Gson gson = GsonFactory.getGsonInstance();
                    Type type = new TypeToken<List<ArticleInfo>>(){}.getType();
                    // articleInfoList is read only when the count is positive, so a reply without
                    // results may leave it out.
                    return gson.fromJson(jsonObject.get("articleInfoList").toString(), type);
                }
                
            }
        } catch (Exception e) {
            
            e.printStackTrace();
        }finally {
            // The finally block also runs after the return above and after exceptions. It logs
            // whatever text was read, which is empty if the failure came before reading.
            saveResultlog(s.toString(), url);
        }
        return null;
	}

}
