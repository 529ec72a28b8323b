/*
 * Shows one tab and one ListView page per top-level course channel, and loads a channel's courses
 * into its page when that page is selected. getChannelInfoListRequest builds the tabs, titles and
 * pages from channels whose parent ID is 1, sets the pager adapter, then wires and loads the first
 * page. Selecting a page makes its ListView the current mListView, attaches the click listener and
 * starts a GetCourseListTask bound to that ListView. Taps play a course at once for a logged-in
 * user, or after LoginActivity returns OK.
 */
package com.jy.qingyang.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.qingyang.R;
import com.jy.qingyang.activity.LoginActivity;
import com.jy.qingyang.activity.PlayH5Activity;
import com.jy.qingyang.activity.PlayVideoActivity;
import com.jy.qingyang.adapter.ItemCourseAdapter;
import com.jy.qingyang.adapter.TabPagerAdapter;
import com.jy.qingyang.application.MyApplication;
import com.jy.qingyang.bean.ChannelInfo;
import com.jy.qingyang.bean.CourseEvent;
import com.jy.qingyang.bean.CourseListInfo;
import com.jy.qingyang.http.GetCourseInfoList;
import com.jy.qingyang.nohttp.IRequest;
import com.jy.qingyang.nohttp.RequestListener;
import com.jy.qingyang.utils.GsonFactory;
import com.yolanda.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoursesCenterFragment extends Fragment{
    /**
     * 顶部标题
     */
    private TextView titieTv;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * mTitleList, mViewList and channelInfoList are filled in the same loop, so one position names
     * the same channel's title, page and channel info in all three.
     */
    private List<String> mTitleList = new ArrayList<>();
    private List<View> mViewList = new ArrayList<>();
    View view;
    ListView mListView;
    private TabPagerAdapter tabPagerAdapter;
    List<ChannelInfo> channelInfoList;
    private static final int LOGIN_REDIRECT_OUTSIDE_PLAY = 3001;
    int index;// 记录登陆后要播放的PlayItem
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_courses_center,null);
        initView(view);
        loadDatas();
        return view;
    }
    public void initView(View view) {
        mViewPager = (ViewPager)view.findViewById(R.id.vp_view);
        mTabLayout = (TabLayout)view.findViewById(R.id.tabs);
        titieTv = (TextView)view.findViewById(R.id.titie);
        titieTv.setText("课程中心");
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // The cast holds because every page added in getChannelInfoListRequest is a
                // ListView.
                mListView = (ListView) mViewList.get(position);
                // The listener is attached again on each selection; a page keeps its listener
                // after it loses focus, and mListView follows the last selected page.
                initListener();
                // Each selection refetches the channel, even for a page loaded before; an
                // exception while starting the task is caught, and fillInStackTrace only records
                // it, so nothing is logged.
                try {
                    new GetCourseListTask(mListView).execute("" + channelInfoList.get(position).getChannel_id(), "10", "1", "", "");
                }catch(Exception e){
                    e.fillInStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }
    public void loadDatas() {
        getChannelInfoListRequest();
    }
    public void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                index=position;
                // A missing user or an empty user ID sends the tap through LoginActivity for a
                // result, with index keeping the tapped position.
                if (MyApplication.myUser == null || TextUtils.isEmpty(MyApplication.myUser.getUserID())) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("NeedCallback", true);
                    startActivityForResult(intent, LOGIN_REDIRECT_OUTSIDE_PLAY);
                } else {
                    // position indexes the list the tapped page shows, whichever tab loaded last.
                    toPlay((CourseListInfo) parent.getItemAtPosition(index));
                }

            }
        });
    }
    public void  toPlay(CourseListInfo info){
        Intent intent;
        // bytime courses open PlayH5Activity with only ONLINE_URL in the extras; other types open
        // PlayVideoActivity with the whole CourseListInfo as a Serializable.
        if(info.getCourseType().equals("bytime")){
            intent = new Intent(getActivity(), PlayH5Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url",  info.getONLINE_URL());
            intent.putExtras(bundle);
        }else {
            intent = new Intent(getActivity(), PlayVideoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info",  info);
            intent.putExtras(bundle);
        }

        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case LOGIN_REDIRECT_OUTSIDE_PLAY:
                    // The row is read from mListView, the page selected when the result arrives,
                    // at the position stored by the tap.
                    toPlay((CourseListInfo) mListView.getItemAtPosition(index));
                    break;
            }
        }
    }
    //接收发送过来的事件
    public void onEventMainThread(CourseEvent event){
        // Loads the event's channel into the current page; 10 and 1 are parsed as ints in
        // doInBackground, and any exception while starting the task is dropped without a trace.
        try {
            new GetCourseListTask(mListView).execute("" + event.getChannelId(), "10", "1", "", "");
        }catch(Exception e){

        }

    }


    public void getChannelInfoListRequest(){
        String url ="http://courses.example/ipad/default.aspx?method=getChannelInfoList";
        IRequest.get(getActivity(), url).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // The body must be a JSON object holding a ChannelInfoList array; a
                    // JSONException skips all tab and page building.
                    JSONObject jsonObject = new JSONObject(response.get());
                    JSONArray jsonArray = jsonObject.getJSONArray("ChannelInfoList");
                    Gson gson = GsonFactory.getGsonInstance();
                    Type type = new TypeToken<List<ChannelInfo>>() {
                    }.getType();
                    List<ChannelInfo> datalist = gson.fromJson(jsonArray.toString(), type);
                    channelInfoList = new ArrayList<>();
                    for (ChannelInfo channelInfo:datalist){
                        // Only channels with parent ID 1 become tabs, in the order the server
                        // sends them; each gets a tab, a title and a fresh ListView built from the
                        // host activity.
                        if(channelInfo.getParent_ID()==1){
                            channelInfoList.add(channelInfo);
                            mTabLayout.addTab(mTabLayout.newTab().setText(channelInfo.getChannel_name()));
                            mTitleList.add(channelInfo.getChannel_name());
                            mViewList.add(new ListView(getActivity()));
                        }
                    }
                    TabPagerAdapter mAdapter = new TabPagerAdapter(mViewList,mTitleList);
                    mViewPager.setAdapter(mAdapter);
                    // setupWithViewPager links tab taps and page swipes and rebuilds the tab strip
                    // from the adapter, replacing the tabs added in the loop;
                    // setTabsFromPagerAdapter fills it from the adapter again.
                    mTabLayout.setupWithViewPager(mViewPager);
                    mTabLayout.setTabsFromPagerAdapter(mAdapter);
                    // With no matching channel there is no first page, so nothing is wired or
                    // loaded.
                    if (mViewList.isEmpty()) {
                        return;
                    }
                    //拿到第一个ListView  没有点击tab切换时，对第一个添加监听事件
                    mListView = (ListView) mViewList.get(0);
                    initListener();
                    try {
                        new GetCourseListTask(mListView).execute("" + channelInfoList.get(0).getChannel_id(), "10", "1", "", "");
                    }catch(Exception e){
                        e.fillInStackTrace();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    public void setCourseDataAdapter(List<CourseListInfo> courseListInfos,ListView listView){
        // A new ItemCourseAdapter is made on each load, replacing the page's adapter instead of
        // updating its data.
        ItemCourseAdapter  itemCourseAdapter = new ItemCourseAdapter(courseListInfos,getActivity());
        listView.setAdapter(itemCourseAdapter);
    }
    class GetCourseListTask extends AsyncTask<String, Object,List<CourseListInfo>> {
        /**
         * Fixed at construction, so a late result still fills the page that asked for it after the
         * user switches tabs.
         */
        ListView listView;
        public GetCourseListTask(ListView listView){
            this.listView = listView;
        }
        @Override
        protected List<CourseListInfo> doInBackground(String... params) {
            // Runs off the main thread; the list reaches only this tab's page, whose own rows the
            // click handlers read.
            return new GetCourseInfoList(params[0], Integer.parseInt(params[1]), Integer.parseInt(params[2]), params[3], params[4]).connect();
        }

        @Override
        protected void onPostExecute(List<CourseListInfo> courseListInfos) {
            super.onPostExecute(courseListInfos);
            setCourseDataAdapter(courseListInfos,listView);
        }
    }
}
