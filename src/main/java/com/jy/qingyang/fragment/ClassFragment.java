/*
 * Shows the signed-in user's enrolled classes in a list. Each onCreateView binds the views,
 * attaches a TrainingCourseAdapter and starts a background thread. That thread fetches the classes
 * for MyApplication.myUser and posts them back to the adapter on the thread that built it. The
 * adapter gets this fragment as its CallBack.TrainingClassCallBack, so it can ask for the same
 * fetch again through trainingClassCallBack.
 */
package com.jy.qingyang.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jy.qingyang.R;
import com.jy.qingyang.activity.MainActivity;
import com.jy.qingyang.adapter.TrainingCourseAdapter;
import com.jy.qingyang.application.MyApplication;
import com.jy.qingyang.bean.TrainClassInfo;
import com.jy.qingyang.http.GetTrainningClass;
import com.jy.qingyang.interf.CallBack;

import java.util.List;

/**
 * Fragment:班级园地
 */
public class ClassFragment extends Fragment implements  CallBack.TrainingClassCallBack{
    private View view;
    private ListView listView;
    private List<TrainClassInfo> classEnrollList;
    TrainingCourseAdapter adapter;
    private ImageView icon_back;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across calls, but initview and a new fetch still run on every
        // call, so the listener and a fresh adapter are set again each time.
        if (view==null){
            view = inflater.inflate(R.layout.fragment_class, null);
        }
        initview();
        new getCourseInfoThreads(MyApplication.myUser.getUserID()).start();
        return view;
    }

    private void initview() {
        ((TextView) view.findViewById(R.id.titie)).setText("班级园地");
        icon_back = (ImageView)view.findViewById(R.id.icon_back);
        // Back checks the first child of MainActivity's radioGroup; getActivity() must be a
        // MainActivity or the cast fails.
        icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RadioButton) ((MainActivity)getActivity()).radioGroup.getChildAt(0)).setChecked(true);
            }
        });
        view.findViewById(R.id.icon_back).setVisibility(View.VISIBLE);
        listView = (ListView)view.findViewById(R.id.listview);
        adapter = new TrainingCourseAdapter(getActivity(),this );
        listView.setAdapter(adapter);
    }

    @Override
    public void trainingClassCallBack() {
        new getCourseInfoThreads(MyApplication.myUser.getUserID()).start();
    }

    /**
     * 根据userid获取用户报名的班级列表
     */
    class getCourseInfoThreads extends Thread{
        /**
         * Built in the field initializer, so the Handler is bound to the looper of the thread that
         * constructs this object, the main thread when called from onCreateView; the post below
         * then updates the adapter there.
         */
        private Handler handler=new Handler();
        public getCourseInfoThreads(String userID) {
        }

        @Override
        public void run() {
            classEnrollList = new GetTrainningClass(MyApplication.myUser.getUserID()).connect();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A null result from connect leaves the adapter showing its previous data.
                    if(classEnrollList!=null){
                        adapter.setData(classEnrollList);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

}
