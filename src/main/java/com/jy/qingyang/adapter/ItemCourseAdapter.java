/*
 * Binds course entries to rows showing a cover image, name, teacher, credit and creation day.
 * getView picks the credit text from one of two fields. It parses the creation date from
 * "yyyy/MM/dd HH:mm:ss" and shows it as "yyyy/MM/dd". Every text view is set on each bind, so
 * recycled rows never show stale values. A null list counts as zero rows, and changeDataAdapter
 * swaps the list and redraws.
 */
package com.jy.qingyang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.qingyang.R;
import com.jy.qingyang.bean.CourseListInfo;
import com.jy.qingyang.utils.ImageLoaderOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ItemCourseAdapter extends BaseAdapter {

	LayoutInflater inflater;
	Context context;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	List<CourseListInfo> courseListInfoList;

	public ItemCourseAdapter(List<CourseListInfo> courseListInfoList,
			Context context) {
		super();
		this.courseListInfoList = courseListInfoList;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so the get calls in getView and getItem are only reached
		// with a list present.
		return courseListInfoList == null ? 0 : courseListInfoList.size();
	}

	@Override
	public CourseListInfo getItem(int position) {
		// Returns the course at that position, so a click handler can read the full entry rather
		// than just an index.
		return courseListInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Child views are looked up once per inflated row and then read from the tag holder on
		// reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater
					.inflate(R.layout.item_course, parent, false);
			holder.item_coursDateTv = (TextView) convertView
					.findViewById(R.id.item_coursDate_Tv);
			holder.item_CourseIv = (ImageView) convertView
					.findViewById(R.id.item_course_Iv);
			holder.item_courseScoreTv = (TextView) convertView
					.findViewById(R.id.item_courseScore_Tv);
			holder.item_courseTeacherTv = (TextView) convertView
					.findViewById(R.id.item_courseTeacher_Tv);
			holder.item_courseNameTv = (TextView) convertView
					.findViewById(R.id.item_courseName_Tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CourseListInfo courseListInfo = courseListInfoList.get(position);
		// Each bind gives the loader this row's ImageView, so a reused row asks for the current
		// course's image with the fade display options.
		imageLoader.displayImage(courseListInfo.getCourse_img(),
				holder.item_CourseIv, ImageLoaderOptions.fade_options);
		// TextUtils.isEmpty is true for both null and "", so either case falls back to the course
		// credit field. The same label prefix is used in both branches.
		if (!TextUtils.isEmpty(courseListInfo.getCredit_hour())) {
			holder.item_courseScoreTv.setText("学分:"
					+ courseListInfo.getCredit_hour());
		} else {
			holder.item_courseScoreTv.setText("学分:"
					+ courseListInfo.getCourseCredit());
		}
		holder.item_courseNameTv.setText(courseListInfo.getCourse_Name());
		// The teacher name is joined as is, so a null name appears as the text "null".
		holder.item_courseTeacherTv.setText("讲师:"
				+ courseListInfo.getTeachername());
		// The date stays null when parsing fails, so the date text is only filled for a parsable
		// creation date.
		Date date = null;
		try {
			date = getDateWithDateString(courseListInfo.getCourse_CreateDate());
		} catch (Exception e) {
			e.printStackTrace();
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		// If the date is unparsable, item_coursDateTv is left blank.
		if (date != null) {
			holder.item_coursDateTv.setText(sdf.format(date));
		} else {
			holder.item_coursDateTv.setText("");
		}
		return convertView;
	}

	Date getDateWithDateString(String dataSt) throws Exception {
		// A new formatter is made for each call, and SimpleDateFormat is lenient by default. A
		// string not matching the pattern throws, and getView catches that.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		return sdf.parse(dataSt);
	}

	public void changeDataAdapter(List<CourseListInfo> courseListInfoList) {
		// Keeps the caller's list itself and triggers a rebind of the visible rows.
		this.courseListInfoList = courseListInfoList;
		this.notifyDataSetChanged();
	}

	private class ViewHolder {
		ImageView item_CourseIv;
		TextView item_courseNameTv;
		TextView item_courseTeacherTv;
		TextView item_courseScoreTv;
		TextView item_coursDateTv;
	}

}
