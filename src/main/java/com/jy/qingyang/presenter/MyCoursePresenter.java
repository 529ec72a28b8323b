/*
 * Loads a user's courses page by page as two separate lists, unfinished and finished, each on its
 * own AsyncTask. Both tasks ask GetUserCosureInfo for ten items with the logged-in user's ID and a
 * status of "0" or "1". They then hand the result, which may be null, to the matching callback
 * method on the main thread. Each list keeps its own page counter, so calling one getter again
 * advances only that list.
 */
package com.jy.qingyang.presenter;

import android.os.AsyncTask;

import com.jy.qingyang.application.MyApplication;
import com.jy.qingyang.bean.CourseListInfo;
import com.jy.qingyang.http.GetUserCosureInfo;
import com.jy.qingyang.interf.CallBack;

import java.util.List;

public class MyCoursePresenter {
    /**
     * Separate page counters, pre-incremented before each fetch: the first request asks for page
     * 1, each later one for the next page. A page that does not come is asked for again.
     */
    private int unFinishIndex = 0, finishIndex = 0;

    private CallBack.MyCourseListCallBack callBack;

    public MyCoursePresenter(CallBack.MyCourseListCallBack mycourseinfoCallBack) {
        callBack = mycourseinfoCallBack;
    }

    public void getUnFinishCourseList() {
        new UnFinishDataTask().execute();
    }

    public void getfinishCourseList() {
        new FinishDataTask().execute();
    }


    private class UnFinishDataTask extends AsyncTask<Void, Void, String[]> {
        private List<CourseListInfo> unFinishInfoList = null;

        @Override
        protected String[] doInBackground(Void... params) {
            // Arguments in order: user ID, an empty second argument (PlayVideoPresenter puts a
            // course number there), status "0", page number as text, page size "10".
            unFinishInfoList = new GetUserCosureInfo(MyApplication.myUser.getUserID() , ""
                    , "0", ++unFinishIndex + "", "10").connect();
            if (unFinishInfoList == null) {
                unFinishIndex--;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] strings) {
            super.onPostExecute(strings);
            // A null list still reaches the callback, so the caller must handle it.
            callBack.onUnFinishCourseList(unFinishInfoList);
        }
    }

    private class FinishDataTask extends AsyncTask<Void, Void, String[]> {
        private List<CourseListInfo> finishInfoList = null;

        @Override
        protected String[] doInBackground(Void... params) {
            // Same request as the unfinished list except for status "1", with its own counter.
            finishInfoList = new GetUserCosureInfo(MyApplication.myUser.getUserID(), "", "1", ++finishIndex + "", "10").connect();
            if (finishInfoList == null) {
                finishIndex--;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] strings) {
            super.onPostExecute(strings);
            callBack.onFinishCourseList(finishInfoList);
        }
    }
}
