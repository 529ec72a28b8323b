/*
 * Lists the courses the current user has downloads for, and shows an empty-state text when there
 * are none. initdata queries the download database by the logged-in user's ID, builds a
 * DownloadCourseAdapter and registers it with the DownManager singleton. It runs in onCreate and
 * again on every onResume. A receiver registered for com.jyzx.update, which DownNodeActivity sends
 * after clearing a course, redraws the adapter, and onDestroy unregisters it.
 */
package com.jy.qingyang.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jy.qingyang.R;
import com.jy.qingyang.adapter.DownloadCourseAdapter;
import com.jy.qingyang.application.MyApplication;
import com.jy.qingyang.bean.CourseListInfo;
import com.jy.qingyang.db.DownCourseIndoDao;
import com.jy.qingyang.downmanager.DownManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载课程界面
 */
public class DownloadActivity extends BaseActivity {
    private ImageView back;
    private TextView tv_null;
    private TextView down_tv;
    private ListView downCourse_listview;
    /**
     * Null until a non-empty list has been loaded. The receiver checks for that null before
     * redrawing.
     */
    private DownloadCourseAdapter downLoadFinishAdapter = null;
    private List<CourseListInfo> courseList = new ArrayList<>();
    private BroadcastReceiver receiver;
    private String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/jyzx/";
    private DownCourseIndoDao downCourseIndoDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        downCourseIndoDao = new DownCourseIndoDao(this);
        initview();
        initdata();
        //UI更新部分
        receiver = new MyReveiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jyzx.update");
        // Registered in onCreate and unregistered in onDestroy, so the pair stays matched over the
        // activity's lifetime.
        registerReceiver(receiver, filter);
    }

    private void initview() {
        down_tv = (TextView) findViewById(R.id.down_tv);
        tv_null = (TextView) findViewById(R.id.tv_null);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        downCourse_listview = (ListView) findViewById(R.id.downCourse_listview);
    }
    //数据库拿课程表内容
    private void initdata() {
        // MyApplication.myUser must be set before this screen opens, or the ID lookup throws.
        courseList = downCourseIndoDao.findCourseList(MyApplication.myUser.getUserID());
        // A null or empty result hides the list and shows tv_null. Otherwise the reverse happens,
        // with a fresh adapter over the new list.
        if (courseList == null || courseList.size() == 0) {
            downCourse_listview.setVisibility(View.GONE);
            tv_null.setVisibility(View.VISIBLE);
        } else {
            downCourse_listview.setVisibility(View.VISIBLE);
            tv_null.setVisibility(View.GONE);
            Log.e("downList",""+courseList.size());
            downLoadFinishAdapter = new DownloadCourseAdapter(this, courseList);
            downCourse_listview.setAdapter(downLoadFinishAdapter);
            downLoadFinishAdapter.notifyDataSetChanged();
        }
        // When no courses are found, this passes null or an adapter left over from an earlier
        // load.
        DownManager.getInstance().setDownCourseAdapter(downLoadFinishAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because onResume follows onCreate, the database is queried twice on first launch. Later
        // resumes reload the list each time the screen returns.
        initdata();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    private class MyReveiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Redraws with the data the adapter already holds; reloading from the database happens
            // only in initdata.
            if (downLoadFinishAdapter != null) {
                downLoadFinishAdapter.notifyDataSetChanged();
            }
            Log.e("接收到广播","MyReveiver");

        }
    }
}
