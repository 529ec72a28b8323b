/*
 * Listener interfaces through which presenters hand results back to their callers: login outcome,
 * course pages, unfinished and finished course lists, video nodes with study records, rankings and
 * books. The presenters shown call them from AsyncTask's main-thread step once their background
 * request ends. Several presenters pass null lists when a request fails.
 */
package com.jy.qingyang.interf;

import com.jy.qingyang.bean.CourseListInfo;
import com.jy.qingyang.bean.Node;
import com.jy.qingyang.bean.RankInfo;
import com.jy.qingyang.bean.UserInfo;
import com.jy.qingyang.bean.UserStudyInfoList;
import com.jy.qingyang.ebook.bean.BookInfo;

import java.util.List;

public interface CallBack {

    interface LogincallBack {

        void onSucLogin(UserInfo loginInfo);

        void onErrorLogin(String errorMsg);
    }

    interface CourseCallBack {
        void onGetCourseInfoList(List<CourseListInfo> list);
    }

    interface MyCourseListCallBack {
        void onUnFinishCourseList(List<CourseListInfo> list);

        void onFinishCourseList(List<CourseListInfo> list);
    }

    interface PlayVideoCallBack {
        /**
         * PlayVideoPresenter passes the first study record's node list together with the full
         * record list, or null for both when nothing usable came back.
         */
        void onNodeList(List<Node> list, List<UserStudyInfoList> userStudyInfoList);
    }

    interface VideoCompelteInterface {
        void VideoCompelteListener();
    }

    interface TrainingClassCallBack {
        void trainingClassCallBack();
    }

    interface RankingCallBack {

        void onRankingList(List<RankInfo> classList, List<RankInfo> departmentList, List<RankInfo> studentList);
    }

    interface BookCallBack {

        void onGetBookInfoList(List<BookInfo> bookInfoList);
    }
}
