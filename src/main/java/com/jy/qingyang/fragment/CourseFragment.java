/*
 * Shows the user's header, with name and required and earned credit hours, above a course-column
 * list, plus a search icon that opens SearchActivity. The root view is inflated once. initview and
 * initdata run only on that first call, so later onCreateView calls reuse the same widgets, dialog
 * and adapter. A progress dialog is shown while the page is set up, and onDestroy dismisses it if
 * it exists.
 */
package com.jy.qingyang.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jy.qingyang.R;
import com.jy.qingyang.activity.MainActivity;
import com.jy.qingyang.activity.SearchActivity;
import com.jy.qingyang.adapter.CourseColumnAdapter;
import com.jy.qingyang.application.MyApplication;
import com.jy.qingyang.bean.ChannelInfo;
import com.jy.qingyang.bean.CourseColumnBean;

import java.util.ArrayList;

/**
 * Fragment:课程中心
 */
public class CourseFragment extends Fragment{
    private View view;
    private TextView username=null;
    private TextView planScore=null;
    private TextView completeScore=null;
    private ListView listView=null;
    private CourseColumnAdapter adapter=null;

    public ArrayList<ChannelInfo> courseColumnTitleList = new ArrayList<ChannelInfo>();
    private ArrayList<CourseColumnBean> courseColumnData=new ArrayList<CourseColumnBean>();
    private ProgressDialog progressDialog;
    private ProgressBar progressBar;
    private Context context;
    private ImageView icon_search;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view==null){
            view = inflater.inflate(R.layout.fragment_course, null);
            initview();
            initdata();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is created in initview on the first inflate, so the check matters only if
        // onDestroy runs before any view was built.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 初始化界面UI
     */
    private void initview() {
        ((TextView) view.findViewById(R.id.titie)).setText("课程中心");
        icon_search = (ImageView)view.findViewById(R.id.icon_search);
        icon_search.setVisibility(View.VISIBLE);
        icon_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen is started from the host activity, with search set to course
                // as its only extra.
                Intent intent = new Intent((MainActivity)getActivity(),SearchActivity.class);
                intent.putExtra("search","course");
                getActivity().startActivity(intent);
            }
        });
        username=(TextView) view.findViewById(R.id.username);
        planScore=(TextView) view.findViewById(R.id.planScore);
        completeScore=(TextView) view.findViewById(R.id.completeScore);
        listView=(ListView) view.findViewById(R.id.listView);
        // Shown with an empty title and Loading... as message, indeterminate and not cancelable at
        // creation; a touch outside is then allowed to close it.
        progressDialog =ProgressDialog.show(getActivity(),"","Loading...",true,false);
        progressDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 初始化用户数据 数据
     */
    private void initdata() {
        // With no logged-in user, the labels keep their prefixes with empty values and the name
        // reads 未登录.
        if(MyApplication.myUser!=null){
            username.setText("学员:"+MyApplication.myUser.getUsername());
            planScore.setText("规定学时:"+MyApplication.myUser.getNeedCredit());
            completeScore.setText("已获学时:"+MyApplication.myUser.getTotalCredit());
        }else{
            username.setText("学员:未登录");
            planScore.setText("规定学时:");
            completeScore.setText("已获学时:");
        }

        adapter = new CourseColumnAdapter(getActivity());
        new GetDataThread().start();
        listView.setAdapter(adapter);
    }

    class GetDataThread extends Thread{
    }
}
