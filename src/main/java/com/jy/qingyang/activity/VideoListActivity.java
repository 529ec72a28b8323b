/*
 * Lists the courses of one channel, named by the Channel_id and Channel_Name extras of the
 * starting intent, and opens a player for a tapped course. VideoListPresenter does the fetching
 * and reports back through onGetCourseInfoList, which this activity implements as
 * CallBack.CourseCallBack. onCreate reads the extras and creates the presenter before initview and
 * initdata, because initdata starts the first request. Each result is appended to mCourseList, the
 * list ItemCourseAdapter shows, and the refresh animation is ended.
 */
package com.jy.qingyang.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jy.qingyang.R;
import com.jy.qingyang.adapter.ItemCourseAdapter;
import com.jy.qingyang.bean.CourseListInfo;
import com.jy.qingyang.interf.CallBack;
import com.jy.qingyang.presenter.VideoListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表页面
 */
public class VideoListActivity extends BaseActivity implements CallBack.CourseCallBack {

    private ImageView back;
    private TextView title;

    /**
     * Read from the starting intent; they are null if the extras are missing. Channel_id is sent
     * with every request.
     */
    private String Channel_Name, Channel_id;
    private PullToRefreshListView mPullToRefreshListView;
    private ProgressDialog progressDialog;
    private ItemCourseAdapter mAdapter;
    /**
     * Shared with ItemCourseAdapter: passed at construction and passed again through
     * changeDataAdapter after each append.
     */
    private List<CourseListInfo> mCourseList = new ArrayList<>();
    private VideoListPresenter videoListPresenter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        Intent intent = getIntent();
        Channel_id = intent.getStringExtra("Channel_id");
        Channel_Name = intent.getStringExtra("Channel_Name");
        // The activity passes itself as the callback that receives the result list.
        videoListPresenter = new VideoListPresenter(this);
        initview();
        initdata();
    }

    private void initview() {
        title = (TextView) findViewById(R.id.title);
        title.setText(Channel_Name);
        progressDialog = ProgressDialog.show(this, "", "Loading...", true, false);
        progressDialog.setCanceledOnTouchOutside(true);
        back = (ImageView) findViewById(R.id.back);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listview);
        // BOTH lets pull-down and pull-up trigger the same onRefresh, so both send the same
        // channel request.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    private void initdata() {
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(
                        VideoListActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy()
                        .setLastUpdatedLabel(label);
                // Refreshes send the same request as the first load, and onGetCourseInfoList
                // appends what comes back.
                videoListPresenter.getCourseInfoList(Channel_id);
            }

        });
        ListView listView = mPullToRefreshListView.getRefreshableView();
        mAdapter = new ItemCourseAdapter(mCourseList, VideoListActivity.this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Subtracts one for the header row that the pull-to-refresh list places before the
                // data; tapping the first course gives position 1 and item 0.
                CourseListInfo lInfo = mAdapter.getItem(position - 1);
                Intent intent;
                // "bytime" courses open a web page, with only ONLINE_URL passed under "url". Every
                // other course passes the whole CourseListInfo as a Serializable under "info" to
                // the video player.
                if (lInfo.getCourseType().equals("bytime")) {
                    intent = new Intent(VideoListActivity.this, PlayH5Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", lInfo.getONLINE_URL());
                    intent.putExtras(bundle);
                } else {
                    intent = new Intent(VideoListActivity.this, PlayVideoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("info", lInfo);
                    intent.putExtras(bundle);
                }
                startActivity(intent);
            }
        });
        videoListPresenter.getCourseInfoList(Channel_id);
    }

    @Override
    public void onGetCourseInfoList(List<CourseListInfo> list) {
        // The dismiss is needed only for the first result; later calls find the dialog already
        // closed.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (list == null) {
            Toast.makeText(VideoListActivity.this, "已经没有更多内容了", Toast.LENGTH_SHORT).show();
        } else {
            // Appends, so mCourseList only grows. A null list leaves it unchanged and shows a
            // toast.
            mCourseList.addAll(list);
            mAdapter.changeDataAdapter(mCourseList);
        }
        // Runs on both branches, so the refresh animation stops even when nothing came back.
        mPullToRefreshListView.onRefreshComplete();
    }

}
