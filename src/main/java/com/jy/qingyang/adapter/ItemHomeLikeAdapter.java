/*
 * Binds a list of courses to one-line rows that show only the course name. A null list counts as
 * zero rows, and changeDataAdapter swaps the list and triggers a redraw.
 */
package com.jy.qingyang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jy.qingyang.R;
import com.jy.qingyang.bean.CourseListInfo;

import java.util.List;

public class ItemHomeLikeAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	List<CourseListInfo> courseListInfoList;

	public ItemHomeLikeAdapter(List<CourseListInfo> courseListInfoList,
			Context context) {
		super();
		this.context = context;
		this.courseListInfoList = courseListInfoList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView never reads from it.
		return courseListInfoList == null ? 0 : courseListInfoList.size();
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
		// The name view is looked up once per inflated row and cached in the tag holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_home_like, parent,
					false);
			holder.coueseNameTv = (TextView) convertView
					.findViewById(R.id.coueseNameTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CourseListInfo courseListInfo = courseListInfoList.get(position);
		// Set on every bind, so a recycled row always shows its current course.
		holder.coueseNameTv.setText(courseListInfo.getCourse_Name());
		return convertView;
	}

	private class ViewHolder {
		TextView coueseNameTv;
	}

	public void changeDataAdapter(List<CourseListInfo> courseListInfoList) {
		// Stores the caller's list itself, not a copy, then triggers a rebind.
		this.courseListInfoList = courseListInfoList;
		this.notifyDataSetChanged();
	}

}
