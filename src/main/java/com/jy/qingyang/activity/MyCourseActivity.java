/*
 * Shows the user's courses in a pull-to-refresh list with two tabs, unfinished and finished, and
 * opens a tapped course in a player screen. MyCoursePresenter fetches each list and reports back
 * through onUnFinishCourseList or onFinishCourseList. Those callbacks store the result in that
 * tab's list and show it only if that tab is still selected. The flag field records the selected
 * tab and is shared by the tab buttons, the refresh listener and both callbacks. onCreate must
 * build the presenter before initdata, which ends by requesting the unfinished list.
 */
package com.jy.qingyang.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jy.qingyang.R;
import com.jy.qingyang.adapter.MycourseAdapter;
import com.jy.qingyang.bean.CourseListInfo;
import com.jy.qingyang.interf.CallBack;
import com.jy.qingyang.presenter.MyCoursePresenter;

import java.util.ArrayList;
import java.util.List;

public class MyCourseActivity extends BaseActivity implements CallBack.MyCourseListCallBack {
    private ProgressDialog progressDialog;
    RelativeLayout back;

    private PullToRefreshListView pullToRefreshListView;
    protected ListView listView;
    private MycourseAdapter mAdapter;

    private MyCoursePresenter myCoursePresenter = null;
    /**
     * false selects the unfinished tab and true the finished tab; the callbacks check it so that a
     * late response for one tab does not replace the list shown for the other.
     */
    public boolean flag =false;
    private TextView button1,button2;//未完成 已完成按钮
    /**
     * Per-tab caches: clicking a tab whose list is non-empty shows it from here, and an empty one
     * triggers a fetch; each callback adds a non-null result to its list.
     */
    List<CourseListInfo> unFinish_courseList = new ArrayList<CourseListInfo>();
    List<CourseListInfo> finish_courseList = new ArrayList<CourseListInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course);
        myCoursePresenter = new MyCoursePresenter(this);

        initview();
        initdata();
    }

    private void initview(){
        back = (RelativeLayout)findViewById(R.id.back);
        // Shown while the first list loads and dismissed by whichever list callback arrives.
        progressDialog  = ProgressDialog.show(this,"","Loading...",true,false);
        progressDialog .setCanceledOnTouchOutside(true);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCourseActivity.this.finish();
            }
        });

        button1 = (TextView)findViewById(R.id.button1);
        button2 = (TextView)findViewById(R.id.button2);
        // The screen starts with the unfinished tab styled as selected, matching flag = false and
        // the request made at the end of initdata.
        button1Backgroud();
    }

    private void initdata(){
        //未完成学习
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = false;
                button1Backgroud();
                // An empty cache, as on the first click or after a null result, causes a fetch;
                // otherwise the cached rows are shown with no request.
                if(unFinish_courseList.size()==0){
                    myCoursePresenter.getUnFinishCourseList();
                }else {
                    mAdapter.setData(unFinish_courseList);
                }
            }
        });

        //已完成学习
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                button2Backgroud();
                // flag must be true before the fetch below, so onFinishCourseList sees the
                // finished tab as selected and shows its result.
                flag = true;
                if(finish_courseList.size()==0){
                    myCoursePresenter.getfinishCourseList();
                }else{
                    mAdapter.setData(finish_courseList);
                }
            }
        });
        pullToRefreshListView = (PullToRefreshListView)findViewById(R.id.pullToRefreshListView);
        // With BOTH, pulling from the top or the bottom calls onRefresh, which fetches the list
        // for the tab that flag selects.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(MyCourseActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                if (flag){
                    myCoursePresenter.getfinishCourseList();
                }else {
                    myCoursePresenter.getUnFinishCourseList();
                }
            }
        });
        ListView listView = pullToRefreshListView.getRefreshableView();
        // The adapter must exist before any list callback calls setData on it.
        mAdapter = new MycourseAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions reported by the refreshable ListView include its header row, so
                // position - 1 is the adapter index.
                CourseListInfo info = mAdapter.getItem(position-1);
                Intent intent = null;
                // A "bytime" course opens the web player with its URL and course number; any other
                // type passes the whole serialized CourseListInfo to the video player.
                if(info.getCourseType().equals("bytime")){
                    intent = new Intent(MyCourseActivity.this, PlayH5Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", info.getONLINE_URL());
                    bundle.putString("CourseNumber",info.getCourse_Number());
                    intent.putExtras(bundle);
                }
                else{
                    intent = new Intent(MyCourseActivity.this,PlayVideoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("info",info);
                    intent.putExtras(bundle);
                }
                startActivity(intent);
            }
        });
        myCoursePresenter.getUnFinishCourseList();
    }

    /**
     * Styles button1 as selected and button2 as unselected, and button2Backgroud does the reverse;
     * neither changes flag, which callers set themselves.
     */
    private void button1Backgroud(){
        button1.setTextColor(Color.parseColor("#CC101B"));
        button1.setBackgroundResource(R.drawable.left_blue_drawable);
        button2.setBackgroundResource(R.drawable.right_write_drawable);
        button2.setTextColor(Color.parseColor("#ffffff"));
    }
    private void button2Backgroud(){
        button2.setTextColor(Color.parseColor("#CC101B"));
        button2.setBackgroundResource(R.drawable.right_blue_drawable);
        button1.setBackgroundResource(R.drawable.left_write_drawable);
        button1.setTextColor(Color.parseColor("#ffffff"));
    }
    /**
     * On a null list a No_Refresh toast is shown and the cache stays as it was; the adapter is
     * updated only while the unfinished tab is selected, and the refresh indicator is stopped in
     * every case.
     */
    @Override
    public void onUnFinishCourseList(List<CourseListInfo> list) {
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
        if(list!=null){
            unFinish_courseList.addAll(list);
        }else{
            Toast.makeText(this,R.string.No_Refresh,Toast.LENGTH_LONG).show();
        }
        if(!flag){
            mAdapter.setData(unFinish_courseList);
        }
        pullToRefreshListView.onRefreshComplete();
    }
    /**
     * Mirrors onUnFinishCourseList for the finished list, which is shown only while flag is true.
     */
    @Override
    public void onFinishCourseList(List<CourseListInfo> list) {
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
        if(list!=null){
            finish_courseList.addAll(list);
        }else{
            Toast.makeText(this,R.string.No_Refresh,Toast.LENGTH_LONG).show();
        }
        if(flag){
            mAdapter.setData(finish_courseList);
        }
        pullToRefreshListView.onRefreshComplete();
    }
}
