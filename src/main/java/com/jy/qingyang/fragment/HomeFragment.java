/*
 * Builds the home screen: an article carousel and a header picture fetched from the server, a
 * course list loaded on a background task, a learner credit summary that depends on login, and a
 * row of shortcut images. onCreateView inflates the layout once and keeps it, and initview then
 * finds the views and wires their listeners. onStart calls intiData every time, which refetches
 * the carousel, picture and course list and redraws the header from MyApplication.myUser. Actions
 * that need a signed-in user open LoginActivity for a result with one of three request codes.
 * onActivityResult then goes on to the screen the user asked for, using likeIndex and videoList
 * when a course was tapped.
 */
package com.jy.qingyang.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.qingyang.R;
import com.jy.qingyang.activity.ArticleListActivity;
import com.jy.qingyang.activity.ArticleWebPageActivity;
import com.jy.qingyang.activity.AynamicActivity;
import com.jy.qingyang.activity.LoginActivity;
import com.jy.qingyang.activity.MainActivity;
import com.jy.qingyang.activity.MyClassActivity;
import com.jy.qingyang.activity.NoticeListAcitivity;
import com.jy.qingyang.activity.PlayH5Activity;
import com.jy.qingyang.activity.PlayVideoActivity;
import com.jy.qingyang.activity.RankingActivity;
import com.jy.qingyang.activity.SearchActivity;
import com.jy.qingyang.activity.TestListAcitivity;
import com.jy.qingyang.adapter.ItemHomeLikeAdapter;
import com.jy.qingyang.application.MyApplication;
import com.jy.qingyang.bean.CourseListInfo;
import com.jy.qingyang.bean.articles;
import com.jy.qingyang.http.GetCourseInfoList;
import com.jy.qingyang.lib_arl.IRollItem;
import com.jy.qingyang.nohttp.IRequest;
import com.jy.qingyang.nohttp.RequestListener;
import com.jy.qingyang.utils.GsonFactory;
import com.jy.qingyang.utils.ImageLoaderOptions;
import com.jy.qingyang.view.CarouselView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yolanda.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so that one switch in onClick, keyed on view ids, handles the
 * shortcut images registered in initview.
 */
public class HomeFragment extends Fragment implements OnClickListener {
    MainActivity mainActivity;
    LinearLayout layout;
    LinearLayout msgLat;
    private View view;
    private ImageView icon_search;
    ListView homeLikeLv;
    CarouselView carouselView;
    /**
     * Written by GetCourseListTask from its worker thread and read by onActivityResult to find the
     * course tapped before login; it stays null until the first load finishes.
     */
    List<CourseListInfo> videoList;
    private List<IRollItem> mItems;
    ItemHomeLikeAdapter itemHomeLikeAdapter;
    /**
     * Replaced by setLunBoAdapter on each carousel response; getCarousel attaches it to
     * carouselView only after that call.
     */
    CarouselView.Adapter adapter;
    private TextView username = null;
    private TextView planScore = null;
    private TextView completeScore = null;
    ImageView imageIv;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageView coursecenter;
    private ImageView studyguide;
    private ImageView peixunCourse;
    private ImageView mycourse;
    private ImageView olinetest;
    private ImageView news;
    private ImageView ranking;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, so the layout is inflated once per
        // fragment instance, while initview still runs each time and re-finds the views and
        // re-registers the listeners.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home, null);
        }
        initview();
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        intiData();
    }

    /**
     * Runs on the UI thread from onPostExecute. The adapter is created only on the first call, and
     * later calls pass the new list through changeDataAdapter; on the first call the same list
     * goes to both the constructor and changeDataAdapter.
     */
    public void setDataAdapter(List<CourseListInfo> videoList) {
        if (itemHomeLikeAdapter == null) {
            itemHomeLikeAdapter = new ItemHomeLikeAdapter(videoList, getActivity());
            homeLikeLv.setAdapter(itemHomeLikeAdapter);
        }
        itemHomeLikeAdapter.changeDataAdapter(videoList);
        // The listener is replaced on every load and reads the list passed to this call;
        // GetCourseListTask passes the same list it stored in the field.
        homeLikeLv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A user counts as signed in only when myUser is non-null and its user ID is
                // non-empty; onClick and intiData use the same test.
                if (MyApplication.myUser == null || TextUtils.isEmpty(MyApplication.myUser.getUserID())) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("NeedCallback", true);// 是否需要在登陆成功时要回调本页面
                    // After login onActivityResult plays the course tapped here.
                    likeIndex = position;
                    startActivityForResult(intent, LOGIN_REDIRECT_INSIDE_LIKE);
                } else {
                    toPlay(videoList.get(position));
                }

            }
        });
    }

    /**
     * Chooses the player by course type: a "bytime" course opens PlayH5Activity with only its
     * online URL under "url", and any other type passes the whole CourseListInfo as a Serializable
     * under "info" to PlayVideoActivity. equals is called on getCourseType, so that value must be
     * non-null.
     */
    public void toPlay(CourseListInfo info) {
        Intent intent;
        if (info.getCourseType().equals("bytime")) {
            intent = new Intent(getActivity(), PlayH5Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url",info.getONLINE_URL());
            intent.putExtras(bundle);
        } else {
            intent = new Intent(getActivity(), PlayVideoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    private void initview() {
        imageIv = (ImageView) view.findViewById(R.id.imageIv);
        msgLat = (LinearLayout) view.findViewById(R.id.msgLat);
        layout = (LinearLayout) view.findViewById(R.id.layout);
        // Making the outer layout focusable and requesting focus puts the initial focus on it
        // rather than on a child view.
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        layout.requestFocus();
        carouselView = (CarouselView) view.findViewById(R.id.CarouselView);
        TextView titie = (TextView) view.findViewById(R.id.titie);
        titie.setText("首页");
        homeLikeLv = (ListView) view.findViewById(R.id.homeLikeLv);
        // The cast requires the host activity to be a MainActivity, or a ClassCastException is
        // thrown.
        mainActivity = (MainActivity) getActivity();

        icon_search = (ImageView) view.findViewById(R.id.icon_search);
        icon_search.setVisibility(View.VISIBLE);
        icon_search.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // Passes "course" under the "search" key to SearchActivity.
                intent.putExtra("search", "course");
                getActivity().startActivity(intent);
            }
        });


        username = (TextView) view.findViewById(R.id.username);
        planScore = (TextView) view.findViewById(R.id.planScore);
        completeScore = (TextView) view.findViewById(R.id.completeScore);

        // onClick switches on these view ids; peixunCourse is found under R.id.home_peixun, which
        // is the id its case uses.
        coursecenter = (ImageView) view.findViewById(R.id.coursecenter);
        studyguide = (ImageView) view.findViewById(R.id.studyguide);
        peixunCourse = (ImageView) view.findViewById(R.id.home_peixun);
        mycourse = (ImageView) view.findViewById(R.id.mycourse);
        olinetest = (ImageView) view.findViewById(R.id.olinetest);
        news = (ImageView) view.findViewById(R.id.news);
        ranking = (ImageView) view.findViewById(R.id.ranking);

        peixunCourse.setOnClickListener(this);
        coursecenter.setOnClickListener(this);
        studyguide.setOnClickListener(this);
        peixunCourse.setOnClickListener(this);
        mycourse.setOnClickListener(this);
        olinetest.setOnClickListener(this);
        news.setOnClickListener(this);
        ranking.setOnClickListener(this);
    }


    /**
     * Only builds the adapter and stores it in the field; getCarousel attaches it. getCount reads
     * articleList.size(), so the list given here must be non-null.
     */
    public void setLunBoAdapter(final List<articles> articleList) {
        adapter = new CarouselView.Adapter() {
            @Override
            public int getCount() {
                return articleList.size();
            }

            @Override
            public boolean isEmpty() {
                return false;
            }

            @Override
            public View getView(final int position) {
                // Each call inflates a fresh item view; nothing is recycled between positions.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_lunbo, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.image_lunbo);
                TextView textView = (TextView) view.findViewById(R.id.textView);
                RelativeLayout rat_bg = (RelativeLayout) view.findViewById(R.id.rat_bg);
                textView.setText(articleList.get(position).getArticleName());
                // An article with empty content hides its caption, clears the caption background,
                // and gets an image that does nothing when tapped. Otherwise the content is used
                // as the URL that ArticleWebPageActivity opens.
                if (TextUtils.isEmpty(articleList.get(position).getArticleContent())) {
                    textView.setVisibility(View.GONE);
                    rat_bg.setBackgroundDrawable(null);
                }
                else {
                    textView.setVisibility(View.VISIBLE);
                }
                // Loads the picture asynchronously with the shared fade options, so the view is
                // returned before the image arrives.
                imageLoader.displayImage(articleList.get(position).getArticlePic(), imageView, ImageLoaderOptions.fade_options, null);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(articleList.get(position).getArticleContent())) {
                            Intent intentDetail = new Intent(getActivity(), ArticleWebPageActivity.class);
                            intentDetail.putExtra("url",articleList.get(position).getArticleContent());
                            startActivity(intentDetail);
                        }
                    }
                });
                return view;
            }
        };
    }

    /**
     * Both requests and the task run asynchronously, so the header below is set at once while the
     * carousel, picture and list arrive later, in any order.
     */
    private void intiData() {
        getCarousel();
        getPic();
        // The five strings map by position onto the GetCourseInfoList constructor in
        // doInBackground. The second and third are parsed with Integer.parseInt there, so they
        // must be numeric strings.
        new GetCourseListTask().execute("", "5", "1", "", "");
        if (MyApplication.myUser != null && !TextUtils.isEmpty(MyApplication.myUser.getUserID())) {
            msgLat.setVisibility(View.VISIBLE);
            // A signed-in user sees the summary row with name and required and earned credits.
            // Otherwise the row is hidden and the labels keep placeholder text.
            username.setText("学员:" + MyApplication.myUser.getUsername());
            planScore.setText("规定学分:" + MyApplication.myUser.getNeedCredit());
            completeScore.setText("已获学分:" + MyApplication.myUser.getTotalCredit());
        } else {
            msgLat.setVisibility(View.GONE);
            username.setText("学员:未登录");
            planScore.setText("规定学分:");
            completeScore.setText("已获学分:");
        }
    }

    /**
     * doInBackground runs the blocking connect off the UI thread and stores its result in the
     * videoList field. onPostExecute then hands the list to setDataAdapter on the UI thread.
     */
    class GetCourseListTask extends AsyncTask<String, Object, List<CourseListInfo>> {
        @Override
        protected List<CourseListInfo> doInBackground(String... arg0) {
            videoList = new GetCourseInfoList(arg0[0], Integer.parseInt(arg0[1]), Integer.parseInt(arg0[2]), arg0[3], arg0[4]).connect();
            return videoList;
        }

        @Override
        protected void onPostExecute(List<CourseListInfo> videoList) {
            setDataAdapter(videoList);
        }

    }

    /**
     * The response must be a JSON object whose "articles" member is an array. That member is
     * turned back into text and parsed by Gson into a list of articles. A JSONException from bad
     * JSON or a missing key is only printed, and the carousel keeps its previous adapter.
     */
    public void getCarousel() {
        String url = "http://portal.example/ipad/default.aspx?method=lunbo";
        IRequest.get(getActivity(), url).execute(new RequestListener() {

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    Gson gson = GsonFactory.getGsonInstance();
                    Type type = new TypeToken<List<articles>>() {
                    }.getType();
                    List<articles> articleList = gson.fromJson(jsonObject.get("articles").toString(), type);
                    setLunBoAdapter(articleList);
                    // Must follow setLunBoAdapter, which is what fills the adapter field.
                    carouselView.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads the "PicUrl" string from the JSON response and loads it into imageIv. A missing key
     * throws a JSONException, which is printed and leaves the image unchanged.
     */
    public void getPic() {
        String url = "http://portal.example/ipad/default.aspx?method=GetPic";
        IRequest.get(getActivity(), url).execute(new RequestListener() {

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    String imageUri = jsonObject.getString("PicUrl");
                    Log.e("=============", imageUri);
                    imageLoader.displayImage(imageUri, imageIv, ImageLoaderOptions.fade_options, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The three request codes are distinct, so onActivityResult can tell which action sent the
     * user to log in.
     */
    private static final int LOGIN_REDIRECT_OUTSIDE_MY_COURSE = 3000;// 登录后跳转到我的课程列表
    private static final int LOGIN_REDIRECT_OUTSIDE_MY_TEST = 3001;// 登录后跳转到在线测试列表
    private static final int LOGIN_REDIRECT_INSIDE_LIKE = 3002;
    /**
     * The list position tapped before login. It is read against videoList as that field stands
     * when the login result arrives.
     */
    private int likeIndex;

    /**
     * Course center and online test need a signed-in user and otherwise go through login with a
     * request code. The other shortcuts open their screens directly.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.coursecenter:
                if (MyApplication.myUser != null && !TextUtils.isEmpty(MyApplication.myUser.getUserID())) {
                    Intent intent = new Intent(getActivity(), MyClassActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("NeedCallback", true);// 是否需要在登陆成功时要回调本页面
                    startActivityForResult(intent, LOGIN_REDIRECT_OUTSIDE_MY_COURSE);
                }
                break;
            case R.id.mycourse:             //锦绣青羊
                // This case and the studyguide case both open AynamicActivity and differ only in
                // the "title" extra.
                Intent intentJX = new Intent(getActivity(), AynamicActivity.class);
                intentJX.putExtra("title","锦绣青羊");
                getActivity().startActivity(intentJX);
                break;
            case R.id.studyguide:           //党校动态
                Intent intent3 = new Intent(getActivity(), AynamicActivity.class);
                intent3.putExtra("title","党校动态");
                getActivity().startActivity(intent3);
                break;
            case R.id.home_peixun:           //精彩培训
                Intent intent1 = new Intent(getActivity(), NoticeListAcitivity.class);
                getActivity().startActivity(intent1);
                break;
            case R.id.olinetest:
                if (MyApplication.myUser != null && !TextUtils.isEmpty(MyApplication.myUser.getUserID())) {
                    Intent intentTest = new Intent(getActivity(), TestListAcitivity.class);
                    startActivity(intentTest);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("NeedCallback", true);// 是否需要在登陆成功时要回调本页面
                    startActivityForResult(intent, LOGIN_REDIRECT_OUTSIDE_MY_TEST);
                }
                break;
            case R.id.news:                 // 干教资讯
                Intent intent6 = new Intent(getActivity(), ArticleListActivity.class);
                // The channel id is sent as a string extra together with a display title.
                intent6.putExtra("Channel_id", "20");
                intent6.putExtra("title", "干教资讯");
                getActivity().startActivity(intent6);
                break;
            case R.id.ranking:
                Intent intent8 = new Intent(getActivity(), RankingActivity.class);
                getActivity().startActivity(intent8);
                break;
            default:
                break;
        }
    }

    /**
     * Only RESULT_OK continues to the requested screen; any other result leaves the user on the
     * home screen. Results arrive here because the logins were started with this fragment's
     * startActivityForResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case LOGIN_REDIRECT_OUTSIDE_MY_COURSE:
                    Intent intent = new Intent(getActivity(), MyClassActivity.class);
                    startActivity(intent);
                    break;
                case LOGIN_REDIRECT_OUTSIDE_MY_TEST:
                    Intent intentTest = new Intent(getActivity(), TestListAcitivity.class);
                    startActivity(intentTest);
                    break;
                case LOGIN_REDIRECT_INSIDE_LIKE:
                    // Uses the videoList field together with the likeIndex saved in the item click
                    // listener to play the course tapped before login.
                    toPlay(videoList.get(likeIndex));
                    break;
                default:
                    break;
            }

        }
    }
}
