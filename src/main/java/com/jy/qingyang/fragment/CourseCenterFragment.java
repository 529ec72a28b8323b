/*
 * Lists course channels and the courses of one channel, and opens a chosen course for playing.
 * onCreateView registers with EventBus, then requests the channel list; the success handler keeps
 * three named channels, shows them and starts a GetCourseListTask for the first. Each finished
 * task replaces videoList and the course adapter's data together, and a CourseEvent starts the
 * same task for its channel. A course tap plays at once for a logged-in user; otherwise it goes
 * through LoginActivity and plays the remembered index when the login result comes back OK.
 */
package com.jy.qingyang.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.jy.qingyang.adapter.ItemChannelAdapter;
import com.jy.qingyang.adapter.ItemCourseAdapter;
import com.jy.qingyang.application.MyApplication;
import com.jy.qingyang.bean.ChannelInfo;
import com.jy.qingyang.bean.CourseEvent;
import com.jy.qingyang.bean.CourseListInfo;
import com.jy.qingyang.http.GetCourseInfoList;
import com.jy.qingyang.nohttp.IRequest;
import com.jy.qingyang.nohttp.RequestListener;
import com.jy.qingyang.utils.GsonFactory;
import com.yolanda.nohttp.rest.Response;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程中心
 */

public class CourseCenterFragment extends Fragment{
    private View view;
    ListView fg_channelLv ;
    ListView fg_courseLv;
    TextView titieTv;
    List<CourseListInfo> videoList;
    ItemChannelAdapter itemChannelAdapter ;
    ItemCourseAdapter itemCourseAdapter;
    /**
     * Request code that ties the login result in onActivityResult back to a pending course tap.
     */
    private static final int LOGIN_REDIRECT_OUTSIDE_PLAY = 3001;
    int index;// 记录登陆后要播放的PlayItem
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment_course_center,null);
        // Paired with unregister in onDestroyView, so each created view registers once and events
        // stop when the view is destroyed.
        EventBus.getDefault().register(this);
        initViews(view);
        loadDatas();
        initListener();
        return  view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public void loadDatas(){
        getChannelInfoListRequest();

    }

    private void initViews(View view) {
        titieTv = (TextView)view.findViewById(R.id.titie);
        fg_channelLv = (ListView)view.findViewById(R.id.fg_channel_Lv);
        fg_courseLv = (ListView)view.findViewById(R.id.fg_course_Lv);
        titieTv.setText("课程中心");

    }
    public void initListener() {
        fg_courseLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                index=position;
                // A missing user or an empty user ID counts as logged out; the login screen is
                // started for a result with NeedCallback set to true.
                if (MyApplication.myUser == null || TextUtils.isEmpty(MyApplication.myUser.getUserID())) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("NeedCallback", true);
                    startActivityForResult(intent, LOGIN_REDIRECT_OUTSIDE_PLAY);
                } else {
                    // position indexes videoList, the list the adapter shows: both are set
                    // together in onPostExecute.
                    toPlay(videoList.get(index));
                }
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for the login request code plays; index still holds the position tapped
        // before login, read against videoList as it is at that moment.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case LOGIN_REDIRECT_OUTSIDE_PLAY:
                    toPlay(videoList.get(index));
                    break;
            }
        }
    }
    /**
     * greenrobot EventBus delivers to onEventMainThread methods on the main thread, so the task
     * can be started here; the arguments are the event's channel ID, then 10 and 1, which
     * doInBackground parses as ints, then two empty strings.
     */
    public void onEventMainThread(CourseEvent event){
        new GetCourseListTask().execute(""+event.getChannelId(),"10","1","","");
    }
    public void getChannelInfoListRequest(){
        String url ="http://courses.example/ipad/default.aspx?method=getChannelInfoList";
        IRequest.get(getActivity(), url).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    // The response must be a JSON object holding a ChannelInfoList array;
                    // otherwise JSONException is thrown and caught below, and no channel or course
                    // list is set.
                    JSONArray jsonArray = jsonObject.getJSONArray("ChannelInfoList");

                    Gson gson = GsonFactory.getGsonInstance();
                    Type type = new TypeToken<List<ChannelInfo>>() {
                    }.getType();
                    List<ChannelInfo> datalist = gson.fromJson(jsonArray.toString(), type);
                    List<ChannelInfo> channelInfoList = new ArrayList<>();
                    // Channels are kept by exact name match against the three titles, in the order
                    // the server sends them; every other channel is dropped.
                    for (ChannelInfo channelInfo:datalist) {
                        if (channelInfo.getChannel_name().equals("政治理论")){
                            channelInfoList.add(channelInfo);
                        }else if(channelInfo.getChannel_name().equals("文化素养")){
                            channelInfoList.add(channelInfo);
                        }else if(channelInfo.getChannel_name().equals("经济发展")){
                            channelInfoList.add(channelInfo);
                        }
                    }

                    setDataAdapter(channelInfoList);
                    // The first course load uses the first kept channel, if any.
                    if (!channelInfoList.isEmpty()) {
                        new GetCourseListTask().execute(""+channelInfoList.get(0).getChannel_id(),"10","1","","");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setDataAdapter(List<ChannelInfo> datalist){
        // The adapter is built once with the first list; every call, the first included, then
        // hands the list over through changeAdapterDatas.
        if(itemChannelAdapter == null){
            itemChannelAdapter = new ItemChannelAdapter(getActivity(),datalist);
            fg_channelLv.setAdapter(itemChannelAdapter);
        }
        itemChannelAdapter.changeAdapterDatas(datalist);
    }

    public void setCourseDataAdapter(List<CourseListInfo> courseListInfos){
        // Same pattern for courses: one ItemCourseAdapter per fragment instance, with later lists
        // passed through changeDataAdapter.
        if(itemCourseAdapter ==null){
            itemCourseAdapter = new ItemCourseAdapter(courseListInfos,getActivity());
            fg_courseLv.setAdapter(itemCourseAdapter);
        }
        itemCourseAdapter.changeDataAdapter(courseListInfos);
    }

    /**
     * Its five string parameters go to GetCourseInfoList in order; params[1] and params[2] must be
     * numeric, or Integer.parseInt throws inside doInBackground.
     */
    class GetCourseListTask extends AsyncTask<String, Object,List<CourseListInfo>> {
        @Override
        protected List<CourseListInfo> doInBackground(String... params) {
            // Runs off the main thread; the result reaches videoList only in onPostExecute.
            return new GetCourseInfoList(params[0], Integer.parseInt(params[1]), Integer.parseInt(params[2]), params[3], params[4]).connect();
        }

        @Override
        protected void onPostExecute(List<CourseListInfo> courseListInfos) {
            super.onPostExecute(courseListInfos);
            // onPostExecute runs on the main thread, so the adapter can be touched here. The click
            // handlers' videoList changes together with the list shown.
            videoList = courseListInfos;
            setCourseDataAdapter(courseListInfos);
        }
    }
    public  void toPlay(CourseListInfo info){
        Intent intent;
        // A course whose type equals bytime opens PlayH5Activity with only its ONLINE_URL; every
        // other type opens PlayVideoActivity with the whole CourseListInfo as a Serializable
        // extra.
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
}
