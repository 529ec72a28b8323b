/*
 * Binds a list of comments to rows that show the user ID, the content text and the posting date.
 * getView parses each post date in the "yyyy/MM/dd HH:mm:ss" form and shows only its day part as
 * "yyyy/MM/dd". A failed parse leaves the date blank. A null list counts as zero rows, and
 * changeDataAdapter swaps in a new list and redraws.
 */
package com.jy.qingyang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.qingyang.R;
import com.jy.qingyang.bean.CommentInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 课件评论适配器
 *
 */

public class ItemCommentAdapter extends BaseAdapter {
	LayoutInflater inflater;
	Context context;
	List<CommentInfo> commentInfoList;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public ItemCommentAdapter(List<CommentInfo> commentInfoList,
			Context context) {
		super();
		this.commentInfoList = commentInfoList;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is never asked for a position in it.
		return commentInfoList == null ? 0 : commentInfoList.size();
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
		// The first inflation caches the four child views in a holder kept in the tag; recycled
		// rows reuse it.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater
					.inflate(R.layout.item_comment, parent, false);
			holder.avatarIv = (ImageView) convertView
					.findViewById(R.id.comment_avatarIv);
			holder.contentTv = (TextView) convertView
					.findViewById(R.id.comment_contentTv);
			holder.dateTv = (TextView) convertView
					.findViewById(R.id.comment_dateTv);
			holder.userNameTv = (TextView) convertView
					.findViewById(R.id.comment_userNameTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CommentInfo commentInfo = commentInfoList.get(position);
		holder.userNameTv.setText(commentInfo.getUserID());
		holder.contentTv.setText(commentInfo.getContent());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		Date date;
		try {
			// The parsed date is reformatted without its time of day, so two comments posted on
			// the same day show the same text.
			date = getDateWithDateString(commentInfo.getPostDate());
			holder.dateTv.setText(sdf.format(date));
		} catch (Exception e) {
			e.printStackTrace();
			holder.dateTv.setText("");
		}
		return convertView;
	}

	Date getDateWithDateString(String dataSt) throws Exception {
		// A new formatter is made for each call. SimpleDateFormat is lenient by default, so
		// out-of-range fields roll over instead of failing.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		return sdf.parse(dataSt);
	}

	public void changeDataAdapter(List<CommentInfo> commentInfoList) {
		// Stores the list itself, not a copy, then triggers a redraw.
		this.commentInfoList = commentInfoList;
		this.notifyDataSetChanged();
	}

	private class ViewHolder {
		ImageView avatarIv;
		TextView userNameTv;
		TextView dateTv;
		TextView contentTv;
	}
}
