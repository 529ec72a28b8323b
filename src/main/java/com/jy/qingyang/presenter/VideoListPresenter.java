/*
 * Pages through the course list of one channel, ten items at a time, using GetUserCosureInfo on a
 * background task. getCourseInfoList compares the channel with the last one asked for to choose
 * the page number. The task's main-thread step passes the list, null on failure, to the callback.
 */
package com.jy.qingyang.presenter;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.jy.qingyang.application.MyApplication;
import com.jy.qingyang.bean.CourseListInfo;
import com.jy.qingyang.http.GetUserCosureInfo;
import com.jy.qingyang.interf.CallBack;

import java.util.List;

public class VideoListPresenter {

    /**
     * Pre-incremented per call, so the first request is page 1; it starts again when the channel
     * changes, and goes back when a page does not come.
     */
    private int index=0;

    private String current;

    private CallBack.CourseCallBack callBack;

    public VideoListPresenter(CallBack.CourseCallBack callBack) {
        this.callBack = callBack;
    }


    public void getCourseInfoList(String channelId) {
        // Example: channel A pages 1 and 2, then channel B restarts at page 1; asking for A again
        // afterwards also restarts at page 1.
        if (!TextUtils.equals(channelId, current)) {
            index = 0;
        }
        current=channelId;
        new GetCourseInfoListTask().execute(channelId, ++index + "");
    }


    private class GetCourseInfoListTask extends AsyncTask<String, Void, String> {
        List<CourseListInfo> list;

        @Override
        protected String doInBackground(String... params) {
            list = new GetUserCosureInfo(MyApplication.myUser.getUserID(), "", params[0], Integer.parseInt(params[1]) + ""
                    , "10").connect();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (list == null) {
                index--;
            }
            callBack.onGetCourseInfoList(list);
        }
    }
}
