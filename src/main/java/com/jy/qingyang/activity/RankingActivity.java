/*
 * Ranking screen with three tabs: student total hours, course counts and department average hours.
 * All three share one ListView and one RankAdapter. onCreate asks RankingPresenter for all three
 * lists at once, then binds the views and wires the tab clicks. The presenter reports back through
 * onRankingList, which stores the three lists and shows the student one. After that, each tab
 * click changes the three column headers, restyles the tab strip and gives the adapter the
 * matching stored list, with no further network call.
 */
package com.jy.qingyang.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jy.qingyang.R;
import com.jy.qingyang.adapter.RankAdapter;
import com.jy.qingyang.bean.RankInfo;
import com.jy.qingyang.interf.CallBack;
import com.jy.qingyang.presenter.RankingPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜页面
 */
public class RankingActivity extends BaseActivity implements CallBack.RankingCallBack {

    private TextView departmentRanking;
    private TextView classRanking;
    private TextView studentRanking;
    private TextView text1,
            text2,
            text3;
    private ListView listView;
    private RankingPresenter rankingPresenter;
    private RankAdapter rankAdapter = null;
    /**
     * All three lists start empty, so tapping a tab before the data arrives shows an empty list
     * instead of failing. onRankingList replaces them all.
     */
    private List<RankInfo> mClassRankingList = new ArrayList<>();
    private List<RankInfo> mDepartmentRankingList = new ArrayList<>();
    private List<RankInfo> mStudentRankingList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        rankingPresenter = new RankingPresenter(this);
        // onRankingList uses rankAdapter, which initview creates, so the result has to arrive
        // after initview has run.
        rankingPresenter.getRankingList();   //网络请求 排行榜数据
        initview();
        initdata();
    }

    private void initview() {
        //返回 按钮
        ImageView icon_back = (ImageView) findViewById(R.id.back);
        icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RankingActivity.this.finish();
            }
        });

        classRanking = (TextView) findViewById(R.id.classRanking);// 课程排行榜按钮
        departmentRanking = (TextView) findViewById(R.id.departmentRanking); //部门排行榜按钮
        studentRanking = (TextView) findViewById(R.id.studentRanking);//学员学时按钮
        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
        text3 = (TextView) findViewById(R.id.text3);
        listView = (ListView) findViewById(R.id.ranklist);
        rankAdapter = new RankAdapter();
        listView.setAdapter(rankAdapter);

        // The student tab starts out highlighted, which matches onRankingList showing the student
        // list first.
        button1Backgroud();


    }

    private void initdata() {
        // Each tab handler does the same three steps: set the headers, restyle the tabs, then
        // switch the adapter's data. The three button*Backgroud methods each set all three tabs,
        // so it doesn't matter which tab was highlighted before.
        studentRanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text1.setText("序号");
                text2.setText("学员");
                text3.setText("总学时");
                button1Backgroud();
                rankAdapter.setData(mStudentRankingList);
            }
        });
        classRanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text1.setText("序号");
                text2.setText("课程名称");
                text3.setText("次数");
                button2Backgroud();
                rankAdapter.setData(mClassRankingList);
            }
        });
        departmentRanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text1.setText("序号");
                text2.setText("部门");
                text3.setText("平均学时");
                button3Backgroud();
                rankAdapter.setData(mDepartmentRankingList);
            }
        });
    }

    //1
    private void button1Backgroud() {
        // The selected tab gets #386CD7 text on its highlighted background, and the other two get
        // white text on their normal backgrounds.
        studentRanking.setTextColor(Color.parseColor("#386CD7"));
        studentRanking.setBackgroundResource(R.drawable.left_blue_drawable);
        departmentRanking.setBackgroundResource(R.drawable.right_write_drawable);
        departmentRanking.setTextColor(Color.parseColor("#ffffff"));
        classRanking.setBackgroundResource(R.drawable.rank_backgroud);
        classRanking.setTextColor(Color.parseColor("#ffffff"));
    }


    //3
    private void button3Backgroud() {
        departmentRanking.setTextColor(Color.parseColor("#386CD7"));
        departmentRanking.setBackgroundResource(R.drawable.right_blue_drawable);
        studentRanking.setBackgroundResource(R.drawable.left_write_drawable);
        studentRanking.setTextColor(Color.parseColor("#ffffff"));
        classRanking.setBackgroundResource(R.drawable.rank_backgroud);
        classRanking.setTextColor(Color.parseColor("#ffffff"));
    }

    //2
    private void button2Backgroud() {
        studentRanking.setTextColor(Color.parseColor("#ffffff"));
        studentRanking.setBackgroundResource(R.drawable.left_write_drawable);
        departmentRanking.setBackgroundResource(R.drawable.right_write_drawable);
        departmentRanking.setTextColor(Color.parseColor("#ffffff"));
        // Unlike the other two selected states, the course tab's highlight uses a colour resource
        // rather than a drawable.
        classRanking.setBackgroundResource(R.color.white);
        classRanking.setTextColor(Color.parseColor("#386CD7"));
    }

    @Override
    public void onRankingList(List<RankInfo> classList, List<RankInfo> departmentList, List<RankInfo> studentList) {
        // The lists are stored as given, not copied, and later tab switches read these same
        // references. The student list is shown, since it is the default tab.
        mClassRankingList = classList;
        mDepartmentRankingList = departmentList;
        mStudentRankingList = studentList;
        rankAdapter.setData(mStudentRankingList);
    }

}
