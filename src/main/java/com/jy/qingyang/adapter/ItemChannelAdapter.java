/*
 * Shows a list of top-level channels, meaning entries whose parent ID is 1, with each row holding
 * a name label above a grid of that channel's direct children. The children come from the same
 * flat list. getCount and getItem both filter that list on parent ID 1, so row positions index
 * only those entries. getView fills the row's grid through setGridView, which gathers entries
 * whose parent ID equals the row's channel ID into a new ChannelNameAdapter. Tapping a row label
 * or a grid cell posts a CourseEvent with that channel's ID on the default EventBus.
 */
package com.jy.qingyang.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.jy.qingyang.R;
import com.jy.qingyang.bean.ChannelInfo;
import com.jy.qingyang.bean.CourseEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ItemChannelAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * One flat list holds both parent rows and their children. The constructor and
	 * changeAdapterDatas store the caller's list itself rather than a copy.
	 */
	private List<ChannelInfo> channelInfoList;

	public ItemChannelAdapter(Context context,
			List<ChannelInfo> channelInfoList) {
		super();
		this.context = context;
		this.channelInfoList = channelInfoList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Counts with a full pass on every call. For example, entries with parent IDs 1, 5, 1, 1
		// give 3 rows.
		int count = 0;
		for (ChannelInfo channelInfo : channelInfoList) {
			if (channelInfo.getParent_ID() == 1) {
				count++;
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// The row at position is the position-th entry with parent ID 1, as counted by getCount.
		for (ChannelInfo channelInfo : channelInfoList) {
			// The && short-circuits, so only parent-ID-1 entries decrement position. Example with
			// position 2 and parent IDs 1, 5, 1, 1: the first entry takes position from 2 to 1,
			// the second is skipped, and the third takes it from 1 to 0. The fourth entry then
			// sees 0 and is returned.
			if (channelInfo.getParent_ID() == 1 && position-- == 0) {
				return channelInfo;
			}
		}
		// Reached only when position is at or beyond getCount().
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// The holder is stored in the view's tag, so findViewById runs only when a row is first
		// inflated, not when a recycled row is rebound.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_channel_adapter,
					parent, false);
			holder.channelName_Tv = (TextView) convertView
					.findViewById(R.id.item_channelName_Tv);
			holder.courseGv = (GridView) convertView
					.findViewById(R.id.course_Gv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ChannelInfo channelInfo = (ChannelInfo) getItem(position);
		// Every row is a parent-ID-1 entry, so the name and grid are always filled.
		if (channelInfo.getParent_ID() == 1) {
			holder.channelName_Tv.setText("" + channelInfo.getChannel_name());
			// The whole flat list is passed in, and a new grid adapter is built on every bind of
			// the row.
			setGridView(channelInfo.getChannel_id(), channelInfoList,
					holder.courseGv);
		} 
		// The listener is replaced on every bind, so a recycled row posts the ID of the channel it
		// now shows, not the one it was inflated for.
		holder.channelName_Tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(
						new CourseEvent(channelInfo.getChannel_id()));
			}
		});
		return convertView;
	}

	public void changeAdapterDatas(List<ChannelInfo> channelInfoList) {
		this.channelInfoList = channelInfoList;
		// Triggers a rebind, which recounts rows and rebuilds every visible grid from the new
		// list.
		this.notifyDataSetChanged();
	}

	public void setGridView(int channelId, List<ChannelInfo> channelInfoList,
			GridView gridView) {
		// 添加当前父频道子频道到集合中
		List<ChannelInfo> childChannels = new ArrayList<ChannelInfo>();
		// Only direct children match. For example, a row with channel ID 7 collects the entries
		// whose parent ID is 7, not their own children.
		for (ChannelInfo channelInfo : channelInfoList) {
			if (channelId == channelInfo.getParent_ID()) {
				childChannels.add(channelInfo);
			}
		}
		ChannelNameAdapter channelNameAdapter = new ChannelNameAdapter(
				childChannels, context);
		// Replaces any adapter left on the grid from the row's previous use.
		gridView.setAdapter(channelNameAdapter);

	}

	private class ViewHolder {
		public TextView channelName_Tv;
		public GridView courseGv;
	}

	/**
	 * Sub-channel cells of one row's grid; a tap posts that sub-channel's CourseEvent.
	 */
	public static class ChannelNameAdapter extends BaseAdapter {
		private List<ChannelInfo> childList;
		private Context context;

		public ChannelNameAdapter(List<ChannelInfo> childList, Context context) {
			this.childList = childList;
			this.context = context;
		}

		@Override
		public int getCount() {
			return childList.size();
		}

		@Override
		public Object getItem(int position) {
			return childList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView nameTv = (TextView) convertView;
			// Cells are plain TextViews built in code with no layout file; padding and gravity are
			// set only when a cell is first created and carry over when it is reused.
			if (nameTv == null) {
				nameTv = new TextView(context);
				nameTv.setGravity(Gravity.CENTER);
				nameTv.setPadding(4, 8, 4, 8);
			}
			final ChannelInfo child = childList.get(position);
			nameTv.setText(child.getChannel_name());
			// Reset on every bind so a reused cell posts its current child's ID.
			nameTv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					EventBus.getDefault().post(new CourseEvent(child.getChannel_id()));
				}
			});
			return nameTv;
		}
	}
}
