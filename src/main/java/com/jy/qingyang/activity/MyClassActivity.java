/*
 * Lists the user's courses in two columns. A background thread fetches courses for two fixed
 * channels and posts the collected columns to CourseColumnAdapter on the thread that created it.
 * The header shows the user's name and credits, or placeholder labels when no user is set. A
 * loading dialog opened in initview is dismissed once the posted results arrive. The search icon
 * opens SearchActivity with the "search" extra set to "course".
 */
package com.jy.qingyang.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jy.qingyang.R;
import com.jy.qingyang.adapter.CourseColumnAdapter;
import com.jy.qingyang.application.MyApplication;
import com.jy.qingyang.bean.ChannelInfo;
import com.jy.qingyang.bean.CourseColumnBean;
import com.jy.qingyang.bean.CourseListInfo;
import com.jy.qingyang.http.GetUserCosureInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程页面
 *
 */
public class MyClassActivity extends Activity{

	private TextView username = null;
	private TextView planScore = null;
	private TextView completeScore = null;
	private ListView listView = null;
	private CourseColumnAdapter adapter = null;
    /**
     * Shared with the worker thread that fills it; it grows by two entries each time a
     * GetDataThread runs.
     */
    public ArrayList<ChannelInfo> courseColumnTitleList = new ArrayList<ChannelInfo>();
    /**
     * Filled on the worker thread and handed to the adapter only from the posted Runnable, after
     * the loop has finished.
     */
    private ArrayList<CourseColumnBean> courseColumnData = new ArrayList<CourseColumnBean>();
    private ProgressBar progressBar;
    private Context context;
    ImageView back;
    private ProgressDialog progressDialog;
    private ImageView icon_search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_course);
		initview();
		initdata();
	}

	private void initview() {
		back = (ImageView)findViewById(R.id.icon_back);
        back.setVisibility(View.VISIBLE);// 显示返回箭头
        ((TextView) findViewById(R.id.titie)).setText("我的课程");
        icon_search = (ImageView)findViewById(R.id.icon_search);
        icon_search.setVisibility(View.VISIBLE);
        
        back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
	        	
				finish();
			}
		});
        
        icon_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyClassActivity.this, SearchActivity.class);
				intent.putExtra("search", "course");
				startActivity(intent);
			}
		});
		
		username = (TextView) findViewById(R.id.username);
		planScore = (TextView) findViewById(R.id.planScore);
		completeScore = (TextView) findViewById(R.id.completeScore);
		listView = (ListView) findViewById(R.id.listView);
		// Opened before initdata starts the fetch; GetDataThread dismisses it when the results are
		// posted back.
		progressDialog = ProgressDialog.show(MyClassActivity.this, "", "Loading...", true,false);
		// Lets a touch outside the dialog close it before loading finishes.
		progressDialog.setCanceledOnTouchOutside(true);
	}

	private void initdata() {
		// Without a user, the labels are shown without values.
		if (MyApplication.myUser != null) {
			username.setText("学员:" + MyApplication.myUser.getUsername());
			planScore.setText("规定学分:" + MyApplication.myUser.getNeedCredit());
			completeScore.setText("已获学分:" + MyApplication.myUser.getTotalCredit());

		} else {
			username.setText("学员:未登录");
			planScore.setText("规定学分:");
			completeScore.setText("已获学分:");
		}
		adapter = new CourseColumnAdapter(MyClassActivity.this);
		// The thread is constructed on the UI thread, so its Handler posts back there; the adapter
		// is attached right after the start and stays empty until that post.
		GetDataThread getDataThread = new GetDataThread();
		getDataThread.start();
		listView.setAdapter(adapter);
	}

	class GetDataThread extends Thread {
   	 	/**
   	 	 * Initialised during construction, so it is bound to the thread that built this object,
   	 	 * not to the worker thread.
   	 	 */
   	 	private Handler handler = new Handler();
		private List<ChannelInfo> list;

		public GetDataThread() {
			list = new ArrayList<ChannelInfo>();
			// Two fixed columns; each one's channel id is turned into a string and passed to
			// GetUserCosureInfo in run.
			list.add(new ChannelInfo(1, "已看课程", 0));
			list.add(new ChannelInfo(0, "再看课程", 0));
		}

		@Override
		public void run() {
			if (list != null) {
				courseColumnTitleList.addAll(list);

				for (ChannelInfo info : courseColumnTitleList) {
					List<CourseListInfo> videoList = new GetUserCosureInfo(MyApplication.myUser.getUserID(), "", info.getChannel_id() + "", "1", "10").connect();
					// A column whose request returns null is left out, so courseColumnData can end
					// up with fewer entries than courseColumnTitleList.
					if (videoList != null) {
						courseColumnData.add(new CourseColumnBean(videoList, info));
					}
				}
			}
			// The dialog and the adapter are touched only inside this Runnable, which runs on the
			// thread that created the Handler.
			handler.post(new Runnable() {

				@Override
				public void run() {
					progressDialog.dismiss();
					if (list != null) {
						adapter.setData(courseColumnData);
					}
				}
			});
		}
	}
}
