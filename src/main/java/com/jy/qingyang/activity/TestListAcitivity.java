/*
 * Shows the current user's exams in a pull-to-refresh list and opens the exam detail screen for a
 * tapped row. onCreate sets up the views in initview, then initdata attaches the adapter and
 * listeners and starts the first load. Each load runs getTestInfoListThread, which fetches the
 * list off the main thread and posts the result back through a Handler. The posted code dismisses
 * the loading dialog, ends the refresh animation and refills mTextList, the list that ItemAdapter
 * reads. Because a load only touches mTextList inside the posted runnable, the list changes on the
 * main thread.
 */
package com.jy.qingyang.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jy.qingyang.R;
import com.jy.qingyang.application.MyApplication;
import com.jy.qingyang.bean.TestInfo;
import com.jy.qingyang.http.GetTestInfoList;

import java.util.ArrayList;
import java.util.List;

public class TestListAcitivity extends BaseActivity {

    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Passed as the first argument of every GetTestInfoList request; nothing in this class changes
     * it from 0, so every load asks with the same arguments.
     */
    private int index = 0;
    private ItemAdapter adapter;
    private int pageIndex = 0;
    private ImageView icon_back;
    /**
     * Backing data for ItemAdapter. It is only changed inside the runnable posted by
     * getTestInfoListThread, so the adapter never sees it change in the middle of a layout pass.
     */
    private List<TestInfo> mTextList = new ArrayList<TestInfo>();
    /**
     * Shown once in initview and dismissed by the first load result; later loads find it already
     * dismissed.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_list_acitivity);
        // initview must run first, because initdata uses mPullToRefreshListView, which initview
        // looks up.
        initview();
        initdata();

    }

    private void initview() {
        // Indeterminate dialog created with cancelable false; the next line still lets a touch
        // outside close it.
        progressDialog = ProgressDialog.show(TestListAcitivity.this, "",
                "Loading...", true, false);
        progressDialog.setCanceledOnTouchOutside(true);
        TextView titie = (TextView) findViewById(R.id.titie);
        titie.setText("考试列表");
        icon_back = (ImageView) findViewById(R.id.icon_back);
        icon_back.setVisibility(View.VISIBLE);
        icon_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listview);

    }

    private void initdata() {
        adapter = new ItemAdapter();
        // BOTH makes pull-down and pull-up call the same onRefresh, so either gesture reloads the
        // same request.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Builds the "last updated" text from the current time, with date and time
                        // in abbreviated form.
                        String label = DateUtils.formatDateTime(
                                TestListAcitivity.this,
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                                label);
                        // A Thread object can be started only once, so each pull creates a new
                        // loader.
                        getTestInfoListThread testInfoListThread = new getTestInfoListThread();
                        testInfoListThread.start();
                    }

                });
        ListView listView = mPullToRefreshListView.getRefreshableView();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(TestListAcitivity.this,
                        TestContentAcitivity.class);
                // Positions are shifted by one because the pull-to-refresh list counts a header
                // row before the data: tapping the first exam gives position 1, which maps to item
                // 0. The exam ID is sent as a string by appending "".
                intent.putExtra("ExamID",
                        adapter.getItem((position - 1)).getExamID() + "");
                startActivity(intent);
            }
        });
        // First load. Its result also dismisses the dialog shown in initview.
        getTestInfoListThread testInfoListThread = new getTestInfoListThread();
        testInfoListThread.start();

    }

    /**
     * Reads mTextList directly, so rows change only after notifyDataSetChanged is called on the
     * main thread.
     */
    class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mTextList.size();
        }

        @Override
        public TestInfo getItem(int i) {
            return mTextList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View rowView = convertView;
            // Inflates and looks up the row views only when no recycled view is passed in; the
            // holder is kept in the row's tag so recycled rows skip findViewById.
            if (rowView == null) {
                LayoutInflater inflater = LayoutInflater.from(MyApplication
                        .getContext());
                rowView = inflater.inflate(R.layout.test_item_adapter, parent,
                        false);
                holder = new ViewHolder();
                holder.title = (TextView) rowView.findViewById(R.id.title);
                holder.endTime = (TextView) rowView.findViewById(R.id.endTime);
                holder.hightScore = (TextView) rowView
                        .findViewById(R.id.hightscore);
                holder.lowScore = (TextView) rowView.findViewById(R.id.lowscore);
                holder.image = (ImageView) rowView.findViewById(R.id.image);

                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }
            // Every field is set on every bind, so a recycled row never shows text left over from
            // an earlier exam.
            holder.endTime.setText("结束时间:"
                    + mTextList.get(position).getEND_DATE());
            holder.hightScore.setText("考试最高分 :"
                    + mTextList.get(position).gethighscore());
            holder.lowScore.setText("考试合格线 :"
                    + mTextList.get(position).getPassScore());
            holder.title.setText(mTextList.get(position).getExamTitle());
            return rowView;
        }

        private class ViewHolder {
            public TextView title;
            public TextView endTime;
            public TextView hightScore;
            public TextView lowScore;
            public ImageView image;

        }

    }

    /**
     * Loads one batch of exams in run() and hands it back to the thread that constructed it.
     */
    class getTestInfoListThread extends Thread {

        List<TestInfo> textList = null;
        private Handler handler;

        public getTestInfoListThread() {
            // A Handler built with no arguments binds to the Looper of the thread that runs this
            // constructor. Here that is always the main thread (onCreate or onRefresh), which is
            // why the posted runnable may touch views.
            handler = new Handler();
        }

        @Override
        public void run() {
            // Requests with index, 10 and the logged-in user's ID; MyApplication.myUser must
            // already be set, or this throws on the background thread.
            GetTestInfoList lGetTestInfoList = new GetTestInfoList(index, 10,
                    MyApplication.myUser.getUserID());
            // connect() blocks on this background thread. A null result is treated as "no data".
            textList = lGetTestInfoList.connect();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Ends the refresh animation whether or not data arrived, so the list never
                    // stays in its refreshing state.
                    mPullToRefreshListView.onRefreshComplete();
                    if (textList != null) {
                        // Replaces the whole list rather than appending, so a pull-up shows the
                        // same results again.
                        mTextList.clear();
                        mTextList.addAll(textList);
                        adapter.notifyDataSetChanged();
                    } else {
                        // On a null result the list keeps what it showed before, and only a toast
                        // is shown.
                        Toast.makeText(TestListAcitivity.this,
                                "已经没有数据供刷新了", Toast.LENGTH_LONG).show();
                    }
                }
            });

        }
    }
}
