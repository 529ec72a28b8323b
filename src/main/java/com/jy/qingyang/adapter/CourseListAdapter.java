/*
 * Keeps a list of CourseListInfo for a list view: setData and clearData replace or empty it and
 * request a redraw. getView inflates item_course_adapter rows, or reuses them with their tagged
 * ViewHolder. setCourseType maps a course's type string to a type icon.
 */
package com.jy.qingyang.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.qingyang.R;
import com.jy.qingyang.application.MyApplication;
import com.jy.qingyang.bean.CourseListInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CourseListAdapter  extends BaseAdapter {
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * This is the adapter's own list and is never null, so getCount always works, even before
	 * setData.
	 */
	private List<CourseListInfo> mCourseList = new ArrayList<CourseListInfo>();

	/**
	 * A null list leaves the adapter empty. The change is announced either way.
	 */
	public void setData(List<CourseListInfo> list) {
		mCourseList.clear();
		if (null != list) {
			mCourseList.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void clearData() {
		mCourseList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mCourseList.size();
	}

	@Override
	public CourseListInfo getItem(int position) {
		return mCourseList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		CourseListInfo item = mCourseList.get(position);
		if (null == convertView) {
			convertView = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.item_course_adapter, parent, false);
			viewHolder = new ViewHolder();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
       return convertView;
	}
	/**
	 * "bytime" shows item_h5 and "nstdc" shows item_mp4; any other value falls through to
	 * item_jingpin. A null type throws, because equals is called on it.
	 */
	public void setCourseType( CourseListInfo course,ImageView image){
       if (course.getCourseType().equals("bytime")){
           image.setImageResource(R.drawable.item_h5);
       }else if(course.getCourseType().equals("nstdc")) {
           image.setImageResource(R.drawable.item_mp4);
       }else {
           image.setImageResource(R.drawable.item_jingpin);
       }
    }
	private class ViewHolder {        
		public ImageView image;
		public TextView title, Credit_hour, Teachername, content, time,selectIdentifier;
		public ImageView videoType;
	}
}
