/*
 * Shows the user's own courses in rows with teacher, name, progress, creation date, begin and end
 * times, a type icon and a cover image. The adapter owns its list: setData copies the given
 * entries in and clearData empties it. Both trigger a redraw. getView fills every field with raw
 * values, then may replace the begin-time text with a formatted day. That happens only when the
 * end time is present and the begin time parses in the compact "yyyyMMddHHmmss" form.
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
import com.jy.qingyang.utils.AnimateFirstDisplayListener;
import com.jy.qingyang.utils.ImageLoaderOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的课件适配器
 */
public class MycourseAdapter extends BaseAdapter{
	/**
	 * Owned by the adapter and never null. setData copies entries into it, so later changes to the
	 * caller's list do not show until setData is called again.
	 */
	private List<CourseListInfo> mCourseList = new ArrayList<CourseListInfo>();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	/**
	 * The list is cleared first. With a null argument the data is emptied; either way the change
	 * is reported to the view.
	 */
	public void setData(List<CourseListInfo> list) {
		mCourseList.clear();
		if (list != null) {
			mCourseList.addAll(list);
		}
		notifyDataSetChanged();
	}

	public  void clearData(){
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
		// Row IDs are just positions, so they change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflates with the application-wide context from MyApplication rather than one passed
			// in.
			convertView = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.videolist_item_adapter,parent, false);
			holder = new ViewHolder();
			holder.author = (TextView) convertView.findViewById(R.id.author);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.score = (TextView) convertView.findViewById(R.id.score);
			holder.videoType = (ImageView) convertView.findViewById(R.id.videoType);
			holder.startTimeTv = (TextView) convertView.findViewById(R.id.startTimeTv);
			holder.endTimeTv = (TextView) convertView.findViewById(R.id.endTimeTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.author.setText("主讲:"+mCourseList.get(position).getTeachername());
		holder.time.setText(mCourseList.get(position).getCourse_CreateDate());
		holder.title.setText(mCourseList.get(position).getCourse_Name());
		// Progress is shown after a label prefix by string concatenation, so a null value appears
		// as "null".
		holder.score.setText("进度:" +mCourseList.get(position).getCurrentProgress()+"");
		// Raw begin and end strings are shown first; the block below may overwrite the begin text.
		holder.startTimeTv.setText(mCourseList.get(position).getBeginTime());
		holder.endTimeTv.setText(mCourseList.get(position).getEndTime());
		setCourseType(mCourseList.get(position),holder.videoType);
		// animateFirstListener is passed on each image request made for a row.
		imageLoader.displayImage(mCourseList.get(position).getCourse_img(), holder.image,ImageLoaderOptions.nomal_options,animateFirstListener);

		Date date = null;
		try {
			// A failed parse leaves date null, and the begin text then stays raw.
			date = getDateWithDateString(mCourseList.get(position).getBeginTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The begin text is reformatted only when the end time is not null and the begin time
		// parsed. For example, a begin time of 14 digits with a non-null end time becomes a label
		// plus "yyyy/MM/dd", and any other form keeps the raw string.
		if (mCourseList.get(position).getEndTime() != null) {
			try {
				getDateWithDateString(mCourseList.get(position)
						.getEndTime());
			} catch (Exception e) {
				e.printStackTrace();
			}
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
			if (date != null) {
				holder.startTimeTv.setText("开始时间:" + sdf.format(date));
			}
		}
		return convertView;
	}

	Date getDateWithDateString(String dataSt) throws Exception {
		// The pattern has no separators, unlike the slash form the other adapters parse.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		return sdf.parse(dataSt);
	}

	public void setCourseType(CourseListInfo info,ImageView image){
		// Compared by exact, case-sensitive string. Any type other than the two matched strings
		// gets the third icon.
		if(info.getCourseType().equals("bytime")){
			image.setImageResource(R.drawable.item_h5);
		}else if(info.getCourseType().equals("nstdc")){
			image.setImageResource(R.drawable.item_mp4);
		}else {
			image.setImageResource(R.drawable.item_jingpin);
		}
	}

	/**
	 * Holds the child views found when a row is first inflated. content is looked up there but is
	 * not set in getView.
	 */
	private class ViewHolder {
		public TextView author;
		public TextView time;
		public TextView title;
		public TextView content;
		public ImageView image;
		public ImageView videoType;
		public TextView score;
		public TextView startTimeTv;
		public TextView endTimeTv;
	}

}
