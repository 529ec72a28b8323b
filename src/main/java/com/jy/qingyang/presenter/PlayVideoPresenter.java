/*
 * Fetches the video nodes of one course for the logged-in user in a background task. The task
 * first sends a course-info request for that course and does not keep its result. It then asks
 * GetYKCourseInfo for the user's study records. On the main thread it passes the first record's
 * node list and all records to the callback.
 */
package com.jy.qingyang.presenter;

import android.os.AsyncTask;

import com.jy.qingyang.application.MyApplication;
import com.jy.qingyang.bean.UserStudyInfoList;
import com.jy.qingyang.http.GetUserCosureInfo;
import com.jy.qingyang.http.GetYKCourseInfo;
import com.jy.qingyang.interf.CallBack;

import java.util.List;

public class PlayVideoPresenter {

    private CallBack.PlayVideoCallBack callBack;

    public PlayVideoPresenter(CallBack.PlayVideoCallBack callBack) {
        this.callBack = callBack;
    }

    public void getNodeVieo(String courseNum) {
        new GetYKCourseInfoTask().execute(courseNum);
    }

    private class GetYKCourseInfoTask extends AsyncTask<String, Void, String> {
        List<UserStudyInfoList> userStudyInfoList;

        @Override
        protected String doInBackground(String... params) {
           //先请求课程信息，再获取节点列表
            new GetUserCosureInfo(MyApplication.myUser.getUserID(), params[0], "0", "1", "10").connect();
            userStudyInfoList = new GetYKCourseInfo(params[0], MyApplication.myUser.getUserID()).connect();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A null record list, an empty list or a first record without nodes all send null for
            // both arguments.
            if (null!=userStudyInfoList && !userStudyInfoList.isEmpty() && null!=userStudyInfoList.get(0).getNodeList())
                callBack.onNodeList(userStudyInfoList.get(0).getNodeList(), userStudyInfoList);
            else
                callBack.onNodeList(null,null);
        }
    }
}
