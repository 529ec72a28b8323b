package com.jy.qingyang.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.qingyang.bean.UserInfo;
import com.jy.qingyang.utils.GsonFactory;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;

public class UpdateUserCourse  extends HttpAppInterface {

    public UpdateUserCourse(String UserID,String CourseNumber,String AddAndDel) {
        super(null);
        url = url+"?method=UpdateUserCourse"+"&UserID="+UserID+"&CourseNumber="+CourseNumber+"&AddAndDel="+AddAndDel;
    }

    @Override
    public String connect() {
        saveConnectlog(url);
        StringBuilder s = new StringBuilder();
        try {
            HttpPost lHttpPost = new HttpPost(url);
            HttpResponse lHttpResponse = lClient.execute(lHttpPost);
            saveStatusCode(lHttpResponse.getStatusLine().getStatusCode(), url);
            if (200 == lHttpResponse.getStatusLine().getStatusCode()) {
                InputStream instream = lHttpResponse.getEntity().getContent();

                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        instream, "UTF-8"));
                String sResponse;

                while ((sResponse = reader.readLine()) != null) {
                    s = s.append(sResponse);
                }
                Gson gson = GsonFactory.getGsonInstance();
                Type type = new TypeToken<UserInfo>() {
                }.getType();
                String data = gson.fromJson(s.toString(), type);
                return data;
            }
        } catch (Exception e) {
            
            e.printStackTrace();
        } finally {
            saveResultlog(s.toString(), url);
        }
        return null;
    }

}
