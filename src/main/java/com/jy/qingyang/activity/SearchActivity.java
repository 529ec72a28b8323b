/*
 * Lets a user search either courses or articles by keyword and shows the hits in one of two list
 * views, only one of which is visible at a time. The isCourse flag decides which search the search
 * button runs. The two tab buttons set it, and so does the launching Intent at start. Each search
 * starts a worker thread that fetches page 1 with 50 as PageCount, refills the shared result list,
 * then posts back to the UI thread to refresh the adapter or show a toast when nothing came back.
 * Tapping a course row opens a player chosen by the course type.
 */
package com.jy.qingyang.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jy.qingyang.R;
import com.jy.qingyang.adapter.ArticleInfoAdapter;
import com.jy.qingyang.adapter.MycourseAdapter;
import com.jy.qingyang.application.MyApplication;
import com.jy.qingyang.bean.ArticleInfo;
import com.jy.qingyang.bean.CourseListInfo;
import com.jy.qingyang.http.GetCourseInfoList;
import com.jy.qingyang.http.SearchArticle;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {
    private Button                      searchBtn;
    private EditText                    et_search;
    private Button                      courseBtn;
    private Button                      articleBtn;
    private MycourseAdapter             mCourseAdapter;
    private ArticleInfoAdapter          mArticleInfoAdapter;
    private List<CourseListInfo>        mCourseInfoList;
    private List<ArticleInfo>           mArticleInfoList1;
    /**
     * Courses are searched when true and articles when false; the tab buttons and the launching
     * Intent both change it.
     */
    private boolean isCourse            =true;
    private ListView                    courseListView;
    private ListView                    articleListView;
    private ImageView                   icon_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // initview must run first, because initdata attaches adapters and listeners to the views
        // that initview looks up.
        initview();
        initdata();
    }

    private void initview() {
        TextView titie= (TextView) findViewById(R.id.titie);
        titie.setText("搜索");
        icon_back = (ImageView) findViewById(R.id.icon_back);
        icon_back.setVisibility(View.VISIBLE);
        icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });




        courseBtn=(Button)findViewById(R.id.search_course);
        articleBtn=(Button)findViewById(R.id.search_article);
        et_search=(EditText)findViewById(R.id.search_et);
        searchBtn=(Button)findViewById(R.id.search_startSearchBtn);


        courseListView =(ListView)findViewById(R.id.search_courseLV);
        articleListView =(ListView)findViewById(R.id.search_articleLV);

    }
    private void  initdata(){
        //列表绑定数据
        mCourseInfoList=new ArrayList<CourseListInfo>();
        // The adapter is given this same list instance; GetCourseInfoListThread later clears and
        // refills it in place and passes it to setData again.
        mCourseAdapter=new MycourseAdapter();
        mCourseAdapter.setData(mCourseInfoList);
        courseListView.setAdapter(mCourseAdapter);

        courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read through the adapter, so the position refers to whatever the last
                // course search put in the list.
                toPlay(mCourseAdapter.getItem(position));
            }
        });
        mArticleInfoList1=new ArrayList<ArticleInfo>();
        // The same list goes to the article adapter; GetArticleInfoListThread refills it in place
        // and then only calls notifyDataSetChanged instead of handing over a new list.
        mArticleInfoAdapter=new ArticleInfoAdapter(mArticleInfoList1,this);
        articleListView.setAdapter(mArticleInfoAdapter);

        courseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selects the course tab and swaps the two text colours; if the box already holds
                // text, the course search reruns at once and the course list is shown, otherwise
                // only the tab changes.
                isCourse=true;
                courseBtn.setSelected(false);
                articleBtn.setSelected(false);
                courseBtn.setSelected(true);
                courseBtn.setTextColor(Color.WHITE);
                articleBtn.setTextColor(Color.RED);
                if(!"".equals(et_search.getText().toString())&&et_search.getText().toString()!=null){
                    String content=et_search.getText().toString();
                    new GetCourseInfoListThread("",50,1,content).start();
                    courseListView.setVisibility(View.VISIBLE);
                    articleListView.setVisibility(View.GONE);
                }
            }

        });
        articleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the course tab: selects articles and reruns the current keyword as an
                // article search when the box is not empty.
                isCourse=false;
                articleBtn.setSelected(false);
                courseBtn.setSelected(false);
                articleBtn.setSelected(true);
                articleBtn.setTextColor(Color.WHITE);
                courseBtn.setTextColor(Color.RED);
                if(!"".equals(et_search.getText().toString())&&et_search.getText().toString()!=null){
                    String content=et_search.getText().toString();
                    new GetArticleInfoListThread(50,1,content).start();
                    courseListView.setVisibility(View.GONE);
                    articleListView.setVisibility(View.VISIBLE);
                }


            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Searching needs a logged-in user; when MyApplication.myUser is null the tap does
                // nothing and shows no message.
                if (MyApplication.myUser!=null) {
                    if (isCourse) {
                        if(!"".equals(et_search.getText().toString())&&et_search.getText().toString()!=null){
                            String content=et_search.getText().toString();
                            // The list for the chosen kind is made visible as soon as the thread
                            // starts, before any results arrive; an empty box shows a toast
                            // instead.
                            new GetCourseInfoListThread("",50,1,content).start();
                            courseListView.setVisibility(View.VISIBLE);
                            articleListView.setVisibility(View.GONE);
                        }else{
                            Toast.makeText(SearchActivity.this,"搜索内容不能为空",Toast.LENGTH_SHORT).show();
                        }

                    } else if (!isCourse) {
                        if(!"".equals(et_search.getText().toString())&&et_search.getText().toString()!=null){
                            String content=et_search.getText().toString();
                            new GetArticleInfoListThread(50,1,content).start();
                            courseListView.setVisibility(View.GONE);
                            articleListView.setVisibility(View.VISIBLE);
                        }else{
                            Toast.makeText(SearchActivity.this,"搜索内容不能为空",Toast.LENGTH_SHORT).show();
                        }

                    }


                }
            }
        });














        // The launching Intent is expected to carry a search string: news opens on the article tab
        // with isCourse false, and any other value keeps the course tab. No search runs here.
        if (getIntent().getStringExtra("search").equals("news")){
            isCourse=false;
            courseBtn.setSelected(false);
            articleBtn.setSelected(false);
            articleBtn.setSelected(true);
            articleBtn.setTextColor(Color.WHITE);
        }else {
            courseBtn.setSelected(false);
            articleBtn.setSelected(false);
            courseBtn.setSelected(true);
            courseBtn.setTextColor(Color.WHITE);
        }






    }



    //getCourseInfoList


    class GetCourseInfoListThread extends Thread {
        private String channelname;
        private int PageCount;
        private int Page;
        private String Keyword;
        /**
         * Built by a field initializer, so it is created in the constructor on the UI thread that
         * starts the search; its posts therefore run where the adapter and toasts may be touched.
         */
        private Handler handler = new Handler();

        public GetCourseInfoListThread(String channelname, int PageCount, int Page, String Keyword) {
            this.channelname = channelname;
            this.PageCount = PageCount;
            this.Page = Page;
            this.Keyword = Keyword;
        }

        public void run() {
            // The network call runs on this worker thread with an empty first argument, the
            // keyword and the current user's ID; both callers pass 50 and 1 for PageCount and
            // Page.
            List<CourseListInfo> lCourseInfoList = new GetCourseInfoList("", PageCount, Page, Keyword, MyApplication.myUser.getUserID()).connect();
            // Each search replaces the rows, so one that finds nothing shows none.
            mCourseInfoList.clear();
            if (lCourseInfoList != null && lCourseInfoList.size() > 0) {
                mCourseInfoList.addAll(lCourseInfoList);
            }
            // The adapter is handed the list again in both branches; only an empty result adds a
            // toast.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCourseInfoList != null && mCourseInfoList.size() > 0) {
                        mCourseAdapter.setData(mCourseInfoList);
                    }else{
                        mCourseAdapter.setData(mCourseInfoList);
                        Toast.makeText(SearchActivity.this,"搜索内容不存在",Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
    /**
     * Same flow as the course thread but for articles: it fetches with SearchArticle, refills
     * mArticleInfoList1 in place, then notifies the adapter on the UI thread and shows a toast
     * when the result is empty. Its Handler is likewise tied to the UI thread that constructs it.
     */
    class GetArticleInfoListThread extends Thread {
        private int PageCount;
        private int Page;
        private String keyword;
        private Handler handler = new Handler();


        public GetArticleInfoListThread(int PageCount, int Page,String KeyWorld) {
            this.PageCount = PageCount;
            this.Page = Page;
            this.keyword=KeyWorld;
        }

        public void run() {
            // Unlike the course search, no user ID is sent, and the third argument is an empty
            // string.
            List<ArticleInfo> lArticleInfoList = new SearchArticle(PageCount,Page,"",keyword).connect();
            mArticleInfoList1.clear();
            if (lArticleInfoList != null && lArticleInfoList.size() > 0) {
                mArticleInfoList1.addAll(lArticleInfoList);
            }
            handler.post(new Runnable() {
                public void run() {
                    if (mArticleInfoList1 != null && mArticleInfoList1.size() > 0) {
                        mArticleInfoAdapter.notifyDataSetChanged();
                    }else{
                        mArticleInfoAdapter.notifyDataSetChanged();
                        Toast.makeText(SearchActivity.this,"搜索内容不存在",Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
    /**
     * A course of type bytime opens PlayH5Activity with only its online URL. Any other type opens
     * PlayVideoActivity with the whole info object serialized into the bundle. getCourseType must
     * not return null, because equals is called on it.
     */
    public void toPlay(CourseListInfo info){
        Intent i ;
        if (info.getCourseType().equals("bytime")){
            i=new Intent(this, PlayH5Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", info.getONLINE_URL());
            i.putExtras(bundle);
        }else {
            i=new Intent(this, PlayVideoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            i.putExtras(bundle);
        }
        startActivity(i);
    }
}
