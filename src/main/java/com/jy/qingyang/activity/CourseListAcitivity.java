/*
 * Shows a paged course list inside a pull-to-refresh list, with a channel tree revealed by sliding
 * the list aside. GetChannelListTask builds the channel entries in the background, marks each
 * entry as a group when another entry names it as parent, and hands them to TreeData.
 * ChannelListAdapter then displays channelList, indented by level. GetDataTask requests the next
 * page of 10 courses for a channel and appends them to mCourseInfoList, which ItemCourseAdapter
 * shows. The offse field records whether the channel panel is open, and every open or close path
 * resets it together with the frame position. Tapping a course opens a player activity chosen by
 * course type.
 */
package com.jy.qingyang.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jy.qingyang.R;
import com.jy.qingyang.adapter.ItemCourseAdapter;
import com.jy.qingyang.application.MyApplication;
import com.jy.qingyang.bean.ChannelInfo;
import com.jy.qingyang.bean.ChannelListItemInfo;
import com.jy.qingyang.bean.CourseListInfo;
import com.jy.qingyang.http.GetChannelInfoList;
import com.jy.qingyang.http.GetCourseInfoList;
import com.jy.qingyang.utils.AnimUtils;
import com.jy.qingyang.utils.TreeData;

import java.util.ArrayList;
import java.util.List;

public class CourseListAcitivity extends BaseActivity {
	private ImageView icon_back, icon_classify, icon_search;
	private	ProgressDialog				progressDialog;	
	private ItemCourseAdapter				mAdapter;
	private GestureDetector gestureDetector;
	private final int RIGHT = 0;
	private final int LEFT = 1;
	private PullToRefreshListView mPullToRefreshListView;
	private FrameLayout frameLayout = null;
	/**
	 * Horizontal offset of frameLayout: 0 means the channel panel is closed, screen width means it
	 * is open.
	 */
	private int offse = 0;
	/**
	 * Last page requested; each GetDataTask pre-increments it, so the first request after a reset
	 * asks for page 1.
	 */
	private int pageIndex = 0;

	protected ListView channelListView;
	private ChannelListAdapter channelListAdapter = null;
	/**
	 * Name of the last chosen leaf channel; choosing the same name again keeps the list and
	 * fetches another page.
	 */
	private String Channel_name="";
	/**
	 * Stays null until the channel list loads; group taps use it to open and close branches.
	 */
	TreeData tree=null;
	List<CourseListInfo> mCourseInfoList=new ArrayList<CourseListInfo>();
	private List<ChannelListItemInfo> channelList=new ArrayList<ChannelListItemInfo>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_list_acitivity);
		initview();
		initdata();
	}

	private void initview() {
		// Dismissed by the first GetDataTask to finish.
		progressDialog=ProgressDialog.show(CourseListAcitivity.this, "",
				"Loading...", true, false);		
		progressDialog.setCanceledOnTouchOutside(true);
		TextView titie = (TextView) findViewById(R.id.titie);
		titie.setText("课程中心");

		icon_back = (ImageView) findViewById(R.id.icon_back);
		icon_back.setVisibility(View.VISIBLE);
		icon_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		icon_search = (ImageView) findViewById(R.id.icon_search);
		icon_search.setVisibility(View.VISIBLE);
		icon_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CourseListAcitivity.this, SearchActivity.class);
				intent.putExtra("search", "course");
				startActivity(intent);
			}
		});
		frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
		AnimUtils.setLayoutX(frameLayout, offse);
		mPullToRefreshListView =	(PullToRefreshListView) findViewById(R.id.pull_to_refresh_listview);
		channelListView = (ListView) findViewById(R.id.channelList);

		icon_classify = (ImageView) findViewById(R.id.icon_classify);
	}

	private void initdata() {
		
		/*Mode.BOTH：同时支持上拉下拉 
		  Mode.PULL_FROM_START:
		  只支持下拉Pulling Down 
		  Mode.PULL_FROM_END：只支持上拉Pulling Up*/
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// Both pull directions share this handler: each pull runs GetDataTask for the highlighted
		// channel, or "" when none is highlighted. Because GetDataTask advances pageIndex and
		// appends, either pull adds the next page below the current items.
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(CourseListAcitivity.this,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

				// 更新最后更新的时间
				refreshView.getLoadingLayoutProxy()
				.setLastUpdatedLabel(label);

				// 开始执行异步任务
				new GetDataTask().execute(channelListAdapter.id == 0 ? "" : channelListAdapter.id + "");
			}
		});
		ListView listView = mPullToRefreshListView.getRefreshableView();
		mAdapter = new ItemCourseAdapter(mCourseInfoList,
				CourseListAcitivity.this);
		listView.setAdapter(mAdapter);
		// 列表触屏事件
		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch unconsumed, so scrolling and item clicks still
				// work.
				return false;
			}
		});

		// 列表单击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// If the channel panel is open, tapping a course first closes it: the offset
				// resets and the frame animates in from screen width back to 0.
				if (offse != 0) {
					offse = 0;
					AnimUtils.setLayoutX(frameLayout, offse);
					AnimUtils.anim(frameLayout, AnimUtils.getWidth(CourseListAcitivity.this), 0);
				}
				// position includes the header row the pull-to-refresh list places above the data,
				// so position 1 maps to adapter item 0.
				toPlay(mAdapter.getItem(position - 1));
			}
		});

		icon_classify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opening sets the offset to the screen width, shifts the frame, and animates it
				// from -width to 0 while the channel list plays push_down; closing reverses the
				// offset.
				if (offse == 0) {
					offse = AnimUtils.getWidth(CourseListAcitivity.this);
					AnimUtils.setLayoutX(frameLayout, offse);
					AnimUtils.anim(frameLayout, -offse, 0);
					channelListView.startAnimation(AnimationUtils.loadAnimation(CourseListAcitivity.this, R.anim.push_down));
				} else {
					offse = 0;
					AnimUtils.setLayoutX(frameLayout, offse);
					AnimUtils.anim(frameLayout, AnimUtils.getWidth(CourseListAcitivity.this), 0);
				}

			}
		});

		channelListAdapter = new ChannelListAdapter();
		// channelListView receives this adapter only in GetChannelListTask.onPostExecute, once the
		// tree exists.
		new GetChannelListTask().execute();

		// 列表触屏事件
		channelListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		// 列表单击事件
		channelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ChannelListItemInfo channelListItemInfo = channelListAdapter.getItem(position);
				// A leaf is highlighted and the panel closes. The same channel fetches another
				// page; a new channel clears the courses and resets pageIndex so the next request
				// asks for page 1.
				if(!channelListItemInfo.isGroup()){
					channelListAdapter.setBackGround(channelListItemInfo.getId());
					offse = 0;
					AnimUtils.setLayoutX(frameLayout, offse);
					AnimUtils.anim(frameLayout, AnimUtils.getWidth(CourseListAcitivity.this), 0);
					if(Channel_name.equals(channelListItemInfo.getText())){
						new GetDataTask().execute(channelListItemInfo.getId()+"");
					}else{
						Channel_name=channelListItemInfo.getText();
						mCourseInfoList.clear();
						pageIndex=0;
						mAdapter.changeDataAdapter(new ArrayList<CourseListInfo>());
						new GetDataTask().execute(channelListItemInfo.getId()+"");
					}
				}else{
					// A group tap expands or collapses the branch through TreeData, then the
					// channel list redraws.
					if (channelListItemInfo.isOpen()) {
						tree.close(channelListItemInfo);
					} else {
						tree.open(channelListItemInfo);
					}
					channelListAdapter.notifyDataSetChanged();
				}
			}
		});
		// 首次进入时请求数据
		new GetDataTask().execute("");
	}

	public void toPlay(CourseListInfo info) {
		Intent intent;
		// "bytime" courses open in PlayH5Activity with only their online URL; every other type
		// goes to PlayVideoActivity with the whole info serialized.
		if(info.getCourseType().equals("bytime")){
			intent = new Intent(CourseListAcitivity.this, PlayH5Activity.class);
			Bundle bundle = new Bundle();
			bundle.putString("url", info.getONLINE_URL());
			intent.putExtras(bundle);
		}else{
			intent = new Intent(CourseListAcitivity.this, PlayVideoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", info);
			intent.putExtras(bundle);
		}

		startActivity(intent);
	}
	public class ChannelListAdapter extends BaseAdapter {
		/**
		 * Channel ID of the highlighted leaf; 0 means none, and then getView leaves row
		 * backgrounds as they are.
		 */
		public int id=0;
		public void setBackGround(int id){
			this.id=id;
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return channelList.size();
		}
		@Override
		public ChannelListItemInfo getItem(int position) {
			return channelList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ChannelListItemInfo object = getItem(position);
			ViewHolder holder;
			// Recycled rows reuse their ViewHolder, so findViewById runs only when a row is first
			// inflated.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_channellist_adapter, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.text = (TextView) convertView.findViewById(R.id.text);
				holder.imageParent = (LinearLayout) convertView
						.findViewById(R.id.imageParent);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (object.isGroup()) {
				if (object.isOpen()) {
					holder.image.setImageResource(R.drawable.item_channel_open);
				} else {
					holder.image.setImageResource(R.drawable.item_channel_close);
				}
			} else {
				holder.image.setImageResource(R.drawable.item_channel_point);
			}
			if (object.isGroup()) {
				// Group rows append their count in parentheses; leaf rows show only the name.
				holder.text.setText(object.getText() + "(" + object.getAccount() + ")");
			} else {
				holder.text.setText(object.getText());
			}
			// Indents 40px per level; e.g. level 2 gives 80px left padding.
			holder.imageParent.setPadding(object.getLevel() * 40, 0, 0, 0);
			if(id==0){
			}else{
				// Only the row whose ID matches the selection is tinted translucent black; all
				// others are set to white.
				if(id==object.getId()){
					convertView.setBackgroundColor(Color.parseColor("#30000000"));  
				}else{
					convertView.setBackgroundColor(Color.parseColor("#ffffff"));  
				}
			}
			return convertView;
		}
		private class ViewHolder {
			public TextView text;
			public ImageView image;
			public LinearLayout imageParent;
		}
	}

	private class GetChannelListTask extends
	AsyncTask<Void, Void, String[]> {
		/**
		 * Filled on the background thread and read in onPostExecute; the String[] result is always
		 * null and unused.
		 */
		List<ChannelListItemInfo> myList=new ArrayList<ChannelListItemInfo>();

		@Override
		protected String[] doInBackground(Void... params) {
			List<ChannelInfo> getChannelInfoList = new GetChannelInfoList().connect();
			// A null list leaves myList empty, so the channel list never gets an adapter.
			if (getChannelInfoList != null) {
				// Adds two fixed entries: a root with ID 0 and parent -1, and a course channel
				// with ID 67 under parent 0, giving the fetched channels a top.
				ChannelInfo info=new ChannelInfo();
				info.setChannel_id(0);
				info.setChannel_name("根目录");
				info.setParent_ID(-1);
				info.setParent_id(-1);
				getChannelInfoList.add(info);
				ChannelInfo info02=new ChannelInfo();
				info02.setChannel_id(67);
				info02.setChannel_name("课程频道");
				info02.setParent_ID(0);
				info02.setParent_id(0);
				getChannelInfoList.add(info02);
				// 需要结合ChannelListItemInfo来确定层级关系
				for (ChannelInfo xx : getChannelInfoList) {
					ChannelListItemInfo channelListItemInfo = new ChannelListItemInfo(xx, true);
					for (ChannelInfo yy : getChannelInfoList) {
						if (xx.getChannel_id() == yy.getParent_ID()) {
							channelListItemInfo.setGroup(true);
							break;
						}
					}
					myList.add(channelListItemInfo);
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
			if(myList.size()!=0){
				// TreeData receives the full list and channelList, the list the adapter reads
				// from.
				tree = new TreeData(myList, channelList);
				channelListView.setAdapter(channelListAdapter);
			}
		}
	}
	private class GetDataTask extends
	AsyncTask<String, Void, String[]> {
		/**
		 * Stays null when the request fails, which selects the failure toast.
		 */
		List<CourseListInfo> getCourseInfoList=null;
		// The page is taken on the UI thread, where pageIndex is reset and the task is built.
		int page=++pageIndex;

		@Override
		protected String[] doInBackground(String... params) {
			// User ID comes from the "UserInfo" preferences, or "" if it was never stored.
			SharedPreferences pre = MyApplication.getContext()
					.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
			String userID = pre.getString("userID", "");
			// params[0] is the channel ID filter, 10 is the page size and page is the number fixed
			// when the task was built.
			getCourseInfoList = new GetCourseInfoList(params[0], 10,page, "", userID)
			.connect();
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			if(progressDialog!=null){
				progressDialog.dismiss();
			}
			// Success appends the page and refreshes the adapter; failure only toasts. Either way
			// the pull indicator is stopped.
			if (getCourseInfoList != null) {
				mCourseInfoList.addAll(getCourseInfoList);
				mAdapter.changeDataAdapter(mCourseInfoList);
			} else {
				Toast.makeText(CourseListAcitivity.this,
						R.string.No_Refresh, Toast.LENGTH_SHORT).show();
			}
			mPullToRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
}
