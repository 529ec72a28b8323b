/*
 * Backs a list of training classes. Each row shows the class name and its sign-up start and end
 * times, a button that enrolls or withdraws the current user, and a second button that opens the
 * class's detail screen. A tap on the enroll button starts a background thread that sends the
 * request and then posts the caller's callback to the main thread, so the owning screen can reload
 * and hand fresh data to setData. Every count and row is read straight from the list, so it must
 * be set before the adapter is used.
 */
package com.jy.qingyang.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.qingyang.R;
import com.jy.qingyang.activity.DetailedActivity;
import com.jy.qingyang.application.MyApplication;
import com.jy.qingyang.bean.TrainClassInfo;
import com.jy.qingyang.http.TrainingUpdateDown;
import com.jy.qingyang.http.TrainingUpdateUp;
import com.jy.qingyang.interf.CallBack;

import java.util.ArrayList;
import java.util.List;

public class TrainingCourseAdapter extends BaseAdapter {
	
	private Context mContext;
	private CallBack.TrainingClassCallBack callBack;
	/**
	 * Starts as an empty list, so getCount returns 0 before setData is called.
	 */
	private List<TrainClassInfo> mCourseInfoList=new ArrayList<TrainClassInfo>();
	public TrainingCourseAdapter(Context context,CallBack.TrainingClassCallBack callBack){
		this.mContext=context;
		this.callBack = callBack;
	}
	/**
	 * Stores the caller's list reference as is, so later changes to that list show up here. The
	 * caller must call notifyDataSetChanged for the screen to redraw.
	 */
	public void setData(List<TrainClassInfo> datas){
		this.mCourseInfoList=datas;
	}
	@Override
	public int getCount() {
		return mCourseInfoList.size();
	}
	@Override
	public Object getItem(int position) {
		return mCourseInfoList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// The incoming view is replaced by a newly inflated row on every call. Each call therefore
		// builds its own HolderView and listeners, bound to this position's info.
		TrainClassInfo info=mCourseInfoList.get(position);
		view=LayoutInflater.from(mContext).inflate(R.layout.training_course_adapter, null);
		HolderView holderView=new HolderView ();
		holderView.imageView=(ImageView) view.findViewById(R.id.image);
		holderView.setTitle((TextView) view.findViewById(R.id.title));
		holderView.setStart((TextView) view.findViewById(R.id.start));
		holderView.setEnd((TextView) view.findViewById(R.id.end));
		
		holderView.setSign((TextView) view.findViewById(R.id.signup));
		holderView.setCancel((TextView) view.findViewById(R.id.cancel));
		
		view.setTag(holderView);
		// Only the first row makes its image visible; other rows keep the visibility set in the
		// layout.
		if(position==0)
			holderView.imageView.setVisibility(View.VISIBLE);
		holderView.getTitle().setText(info.getTc_Name());
		holderView.getStart().setText("培训开始:"+info.getTc_SignStartTime());
		holderView.getEnd().setText("培训结束:"+info.getTc_SignEndTime());
		// Any value other than 1 shows the enroll label, so 0, 2 or -1 all count as not enrolled.
		if(info.getTc_isup()!=1){
			holderView.getSign().setText("报名");
		}else{
			holderView.getSign().setText("取消");
		}
		holderView.getSign().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The branch is chosen from the label shown at tap time, not from the info object.
				// Nothing here relabels the button after the request, so the label changes only
				// when the list is redrawn.
				if(holderView.getSign().getText().toString().equals("报名")){
					// The int class id is turned into text, e.g. 42 becomes "42". The user id
					// comes from the shared user held by the application class.
					new upThreads(MyApplication.myUser.getUserID(),""+info.getTc_ID()).start();
				}else{
					new downThreads(MyApplication.myUser.getUserID(),""+info.getTc_ID()).start();
				}
			}
		});
		// This view opens DetailedActivity with the whole info object in the extras under the key
		// "info", passed as a Serializable.
		holderView.getCancel().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(mContext, DetailedActivity.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("info", info);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		return view;
	}
	/**
	 * Holds the row's views. It is stored as the row's tag, but getView never reads it back.
	 */
	class HolderView{
		private ImageView imageView;
		private TextView title;
		private TextView start;
		private TextView end;
		private TextView sign;
		private TextView cancel;
		public TextView getTitle() {
			return title;
		}
		public void setTitle(TextView title) {
			this.title = title;
		}
		public TextView getStart() {
			return start;
		}
		public void setStart(TextView start) {
			this.start = start;
		}
		public TextView getEnd() {
			return end;
		}
		public void setEnd(TextView end) {
			this.end = end;
		}
		public TextView getSign() {
			return sign;
		}
		public void setSign(TextView sign) {
			this.sign = sign;
		}
		public TextView getCancel() {
			return cancel;
		}
		public void setCancel(TextView cancel) {
			this.cancel = cancel;
		}
	}
	
	class downThreads extends Thread{
		/**
		 * Created in the field initializer, so it binds to the looper of the thread that
		 * constructs this object. Construction happens inside onClick on the main thread, so the
		 * callback runs on the main thread.
		 */
		private Handler handler =new Handler();
		private String name;
		private String tcid;

		public downThreads(String userID, String string) {
			this.name= userID;
			this.tcid=string;
		}

		@Override
		public void run() {
			// connect runs on this worker thread and blocks it. The callback is posted only after
			// connect returns; if connect throws, the callback is never posted.
			new TrainingUpdateDown(name, tcid).connect();
			
			handler.post(new Runnable() {
				@Override
				public void run() {
					callBack.trainingClassCallBack();
				}
			});
		}
		
	}
	
	/**
	 * Same shape as downThreads, but it sends the enroll request through TrainingUpdateUp.
	 */
	class upThreads extends Thread{
		private Handler handler =new Handler();
		private String name;
		private String tcid;

		public upThreads(String userID, String string) {
			this.name= userID;
			this.tcid=string;
		}

		@Override
		public void run() {
			new TrainingUpdateUp(name, tcid).connect();
			
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					callBack.trainingClassCallBack();
				}
			});
		}
	}
	
}
