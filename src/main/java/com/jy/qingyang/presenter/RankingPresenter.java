/*
 * Loads three rankings at once by starting one background task each for type "1", "2" and "3",
 * each with a count argument of 1000. The three lists live in the presenter. Each task that
 * returns data replaces its own list and then passes all three to the callback. Lists that have
 * not arrived yet are still empty or hold earlier results. The callback may therefore fire up to
 * three times per getRankingList call, in whatever order the tasks finish.
 */
package com.jy.qingyang.presenter;

import android.os.AsyncTask;
import android.util.Log;

import com.jy.qingyang.bean.RankInfo;
import com.jy.qingyang.http.GetRankInfoList;
import com.jy.qingyang.interf.CallBack;

import java.util.ArrayList;
import java.util.List;

public class RankingPresenter {

    private List<RankInfo> studentList = new ArrayList<>();
    private List<RankInfo> departmentList = new ArrayList<>();
    private List<RankInfo> classList = new ArrayList<>();
    CallBack.RankingCallBack rankingCallBack;

    public RankingPresenter(CallBack.RankingCallBack rankingCallBack) {
        this.rankingCallBack = rankingCallBack;
    }

    public void getRankingList() {
        new GetRankingListTask().execute("1");
        new GetRankingListTask().execute("2");
        new GetRankingListTask().execute("3");
    }

    private class GetRankingListTask extends AsyncTask<String, Void, String> {
        private String rankType = "";
        List<RankInfo> lRankInfoList = null;

        @Override
        protected String doInBackground(String... params) {
            rankType = params[0];
            lRankInfoList = new GetRankInfoList(String.valueOf(rankType), 1000).connect();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (null != lRankInfoList) {
                // Type "1" fills the student list, "2" the class list and anything else the
                // department list. A null result changes nothing and fires no callback.
                if (rankType.equals("1")) {
                    studentList = lRankInfoList;
                } else if (rankType.equals("2")) {
                    classList = lRankInfoList;
                    Log.i("lRankInfoList",classList.toString());
                } else {
                    departmentList = lRankInfoList;
                }

                rankingCallBack.onRankingList(classList,departmentList,studentList);
            }
        }
    }
}
