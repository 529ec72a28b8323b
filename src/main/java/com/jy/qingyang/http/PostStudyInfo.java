/*
 * Uploads one study record for a course. The constructor builds form parameters: the method name,
 * the user ID from MyApplication.myUser, the course number, and a Data value that wraps the
 * record's Gson JSON. connect posts them and returns the status code as an Integer only when it is
 * 200. On any other status or an exception, it returns null.
 */
package com.jy.qingyang.http;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.qingyang.application.MyApplication;
import com.jy.qingyang.bean.UserStudyInfoList;
import com.jy.qingyang.utils.GsonFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class PostStudyInfo  extends HttpAppInterface {

    private String coursenumber;
    private UserStudyInfoList userStudyInfoList;
    
    public PostStudyInfo(Context context,String coursenumber,UserStudyInfoList userStudyInfoList) {
        super(context);
        Gson gson = GsonFactory.getGsonInstance();
      
        this.coursenumber = coursenumber;
        this.userStudyInfoList = userStudyInfoList;
        
        lNameValuePairs.add(new BasicNameValuePair("method", "SyncUserStudyData"));
        // MyApplication.myUser must already be set, because a null here throws from the
        // constructor, outside any catch.
        lNameValuePairs.add(new BasicNameValuePair("UserID", MyApplication.myUser.getUserID()));

        lNameValuePairs.add(new BasicNameValuePair("coursenumber", coursenumber));
        
        // If the record serializes to {"x":1}, Data becomes
        // {"totalCount":"1","UserStudyInfoList":[{"x":1}]} with a trailing newline. The count is
        // fixed at "1" because the array always holds exactly one record.
        lNameValuePairs.add(new BasicNameValuePair("Data", "{\"totalCount\":\"1\",\"UserStudyInfoList\":["+ gson.toJson(userStudyInfoList,new TypeToken<UserStudyInfoList>(){}.getType()) + "]}\n"));
        Log.i("PostStudyInfo", url + lNameValuePairs);
    }
    
    @Override
    public Object connect() {
       
        try {
            HttpPost lHttpPost = new HttpPost(url);
            lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs,
                    HTTP.UTF_8));
            HttpResponse lHttpResponse = lClient.execute(lHttpPost);
            // The status hook runs before the 200 check, so failed statuses are reported as well.
            saveStatusCode(lHttpResponse.getStatusLine().getStatusCode(), url);
            Log.i("yk", "StudyInfoUPCode="+lHttpResponse.getStatusLine().getStatusCode());
            if (200 == lHttpResponse.getStatusLine().getStatusCode()) {
                Gson gson = GsonFactory.getGsonInstance();
                // This log rebuilds the Data string in query form for reading. The actual request
                // carried these values in the POST body.
                Log.i("yk", "VideoPostHttpUrl=="+url+"?method=SyncUserStudyData"+"&UserID="+MyApplication.myUser.getUserID()+"&coursenumber="+coursenumber+"&Data="+"{\"totalCount\":\"1\",\"UserStudyInfoList\":["+ gson.toJson(userStudyInfoList,new TypeToken<UserStudyInfoList>(){}.getType()) + "]}\n");
                // Non-null only when the server took the data.
                return lHttpResponse.getStatusLine().getStatusCode();
            }
           
        } catch (Exception e) {
          
            // Any exception, including one thrown while logging, leads to the null return.
            e.printStackTrace();
        }
        return null;
    }

}
