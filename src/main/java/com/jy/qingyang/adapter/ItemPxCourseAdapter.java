/*
 * Shows training classes as rows with a name and a clickable area. Clicks on that area go to the
 * adapter, which serves as one listener shared by all rows, and it passes the tapped view to the
 * CallBack given at construction. The receiver learns which row was tapped from the view's tag,
 * which getView sets to the row position. changeDataAdapter swaps the list and redraws.
 */
package com.jy.qingyang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jy.qingyang.R;
import com.jy.qingyang.bean.TrainClassInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 培训课程适配器
 *
 */
public class ItemPxCourseAdapter extends BaseAdapter implements
		View.OnClickListener {
	Context context;
	LayoutInflater inflater;
	List<TrainClassInfo> trainClassInfoList;
	View.OnClickListener onClickListener;
	private CallBack mCallBack;

	/**
	 * The callback is stored as given and used on every tap of a row's clickable area.
	 */
	public ItemPxCourseAdapter(Context context,
			List<TrainClassInfo> trainClassInfoList, CallBack callBack) {
		super();
		this.trainClassInfoList = trainClassInfoList;
		this.context = context;
		this.trainClassInfoList = trainClassInfoList;
		inflater = LayoutInflater.from(context);
		mCallBack = callBack;
	}

	@Override
	public void onClick(View v) {
		// The view is passed on unchanged. Its tag is the Integer row position set in getView,
		// which is how the receiver finds the class.
		mCallBack.click(v);
	}

	@Override
	public int getCount() {
		// The list must not be null, both at construction and after changeDataAdapter.
		return trainClassInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater
					.inflate(R.layout.item_px_course, parent, false);
			holder.courseBmRat = (RelativeLayout) convertView
					.findViewById(R.id.courseBmRat);
			holder.courseNameTv = (TextView) convertView
					.findViewById(R.id.courseNameTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TrainClassInfo trainClassInfo = trainClassInfoList.get(position);
		holder.courseNameTv.setText(trainClassInfo.getTc_Name());
		// The same adapter instance listens on every row. The tag is rewritten on each bind, so a
		// recycled row reports its current position rather than the one it was inflated for.
		holder.courseBmRat.setOnClickListener(this);
		holder.courseBmRat.setTag(position);
		return convertView;
	}

	Date getDateWithDateString(String dataSt) throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		return sdf.parse(dataSt);
	}

	public void changeDataAdapter(List<TrainClassInfo> trainClassInfoList) {
		this.trainClassInfoList = trainClassInfoList;
		this.notifyDataSetChanged();
	}

	private class ViewHolder {
		TextView courseNameTv;
		RelativeLayout courseBmRat;
	}

	/**
	 * Implemented by the owner of the list; click receives the tapped clickable area.
	 */
	public interface CallBack {
		public void click(View view);
	}

}
