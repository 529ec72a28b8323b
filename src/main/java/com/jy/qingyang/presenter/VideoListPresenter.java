package com.jy.qingyang.presenter;

import android.os.AsyncTask;

import com.jy.qingyang.application.MyApplication;
import com.jy.qingyang.bean.CourseListInfo;
import com.jy.qingyang.http.GetUserCosureInfo;
import com.jy.qingyang.interf.CallBack;

import java.util.List;

public class VideoListPresenter {

    /**
     * Pre-incremented per call, so the first request is page 1; one counter serves every channel.
     */
    private int index=0;

    private String current;

    private CallBack.CourseCallBack callBack;

    public VideoListPresenter(CallBack.CourseCallBack callBack) {
        this.callBack = callBack;
    }


    public void getCourseInfoList(String channelId) {
        current=channelId;
        new GetCourseInfoListTask().execute(channelId, ++index + "");
    }


    private class GetCourseInfoListTask extends AsyncTask<String, Void, String> {
        List<CourseListInfo> list;

        @Override
        protected String doInBackground(String... params) {
            // The parse and concatenation leave the page number unchanged; 10 items per page.
            list = new GetUserCosureInfo(MyApplication.myUser.getUserID(), "", params[0], Integer.parseInt(params[1]) + ""
                    , "10").connect();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            callBack.onGetCourseInfoList(list);
        }
    }
}
