/*
 * Shows a paged list of articles for one channel in an XListView, with pull-to-refresh and
 * load-more. The channel number comes from the title passed in the intent. getNewListRequest then
 * fetches ten articles per page into articleInfoList, which the adapter shows. onRefresh and
 * onLoadMore move currentPage and re-request after a one-second delay on mHandler. After each
 * response, setLoadMore uses measured row heights to decide whether load-more stays enabled.
 */
package com.jy.qingyang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.qingyang.R;
import com.jy.qingyang.adapter.ArticleListAdapter;
import com.jy.qingyang.bean.ArticleInfo;
import com.jy.qingyang.nohttp.IRequest;
import com.jy.qingyang.nohttp.RequestListener;
import com.jy.qingyang.utils.GsonFactory;
import com.jy.qingyang.view.XListView;
import com.yolanda.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设计数据加载界面
 * 进行xlistView的加载更多 下拉刷新使用封装框架的解决方法
 */
public class AynamicActivity extends Activity implements XListView.IXListViewListener {
    TextView titleTv;
    XListView dynamicLv;
    RelativeLayout dynamicBackRat;
    RelativeLayout Xlv_Rat;
    /**
     * Holds every page received so far; the adapter and the click listener are given this same
     * list, so it is changed in place and never replaced.
     */
    List<ArticleInfo> articleInfoList=new ArrayList<ArticleInfo>();
    ArticleListAdapter articleListAdapter;
    int channel_id=0;
    /**
     * Page last requested: 1 after loadDatas or a refresh, one higher after each load-more.
     */
    int currentPage;
    private Handler mHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic);
        mHandler= new Handler();
        initViews();
        initLisener();
        loadDatas();

    }
     //初始化控件
    public void initViews(){
        Xlv_Rat=(RelativeLayout) findViewById(R.id.Xlv_Rat);
        dynamicBackRat =(RelativeLayout) findViewById(R.id.dynamicBackRat);
        dynamicLv=(XListView)findViewById(R.id.dynamicLv);
        titleTv=(TextView)findViewById(R.id.titleTv);
        dynamicLv.setXListViewListener(this);
        titleTv.setText(getIntent().getStringExtra("title"));
    }
    //控件事件监听
    public void  initLisener(){
        dynamicBackRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AynamicActivity.this.finish();
            }
        });
    }
    //加载数据
    public  void  loadDatas(){
        currentPage=1;
        // Reads the title set in initViews, so this must run after it. The first title literal
        // maps to channel 24, the second to 25, and any other title keeps channel 0.
        if(titleTv.getText().toString().equals("党校动态")){
            channel_id=24;
        }
        else if(titleTv.getText().toString().equals("锦绣青羊")){

            channel_id=25;

        }
        getNewListRequest(currentPage,channel_id);
    }

    /**
     * 获取新闻列表数据
     * @param page
     * @param channel_id
     */
    public  void getNewListRequest(int page,int channel_id){
        String url="http://qy.jystudy.com/ipad/default.aspx?method=getArticleInfoList&PageCount=10&"+
                "Page="+page+"&channel_id="+channel_id;
        IRequest.get(this,url).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject=new JSONObject(response.get());
                    Gson gson= GsonFactory.getGsonInstance();
                    Type type=new TypeToken<List<ArticleInfo>>(){}.getType();
                    List<ArticleInfo> datalist=gson.fromJson(jsonObject.get("articleInfoList").toString(),type);
                    // Page 1 replaces the whole list, so a refresh drops older pages; any later
                    // page is appended at the end. Example: after pages 1 and 2 the list has 20
                    // rows, and a refresh brings it back to 10.
                    if(page==1)
                    {
                        articleInfoList.clear();
                        articleInfoList.addAll(datalist);
                    }else {
                        articleInfoList.addAll(articleInfoList.size(),datalist);
                    }
                    setDataAdapter(articleInfoList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 为listview设置加载更多
     * @param listView
     * @param baseAdapter
     * @param relativeLayout
     */
    public void setLoadMore(XListView listView,BaseAdapter baseAdapter,RelativeLayout relativeLayout){
        // Sums each row's measured height plus the divider and enables load-more only when that
        // total exceeds the container's height. Example: an 800 px container and ten 90 px rows
        // with 1 px dividers give 910, so it is enabled. A container not yet laid out reports
        // height 0.
        int height = relativeLayout.getHeight();
        int totalHeight = 0;
        int len=baseAdapter.getCount();
        for (int i=0;i<len;i++) {
            View listItem = baseAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            int list_child_item_height = listItem.getMeasuredHeight() +
                    (listView.getDividerHeight());
            totalHeight += list_child_item_height;
        }
        if(totalHeight>height){
            listView.setPullLoadEnable(true);
        }else{
            listView.setPullLoadEnable(false);
        }
    }

    //为listview设置数据
    public void  setDataAdapter(final List<ArticleInfo> datalist){
        // The adapter is built once over the shared list; later calls pass the same list through
        // changeDataAdapter and replace the click listener.
        if(articleListAdapter==null){
            articleListAdapter=new ArticleListAdapter(this,datalist);
            dynamicLv.setAdapter(articleListAdapter);
        }

        articleListAdapter.changeDataAdapter(datalist);
        setLoadMore(dynamicLv, articleListAdapter,Xlv_Rat);
        dynamicLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intentDetail= new Intent(AynamicActivity.this,ArticleWebPageActivity.class);
                // Click positions are one ahead of datalist: clicking position 3 opens the article
                // at index 2.
                Log.e("------------------",datalist.get(i-1).getArticleContent());
                intentDetail.putExtra("url",datalist.get(i-1).getArticleContent());
                startActivity(intentDetail);
            }
        });
    }

    //下拉刷新时间控制
    private void onLoad() {
        dynamicLv.stopRefresh();
        dynamicLv.stopLoadMore();
        dynamicLv.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        // Runs one second later; onLoad stops both indicators right after the request is issued,
        // not inside onSuccess.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage=1;
                getNewListRequest(currentPage,channel_id);
                onLoad();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Advanced before the request and kept even if the response fails to parse, so the
                // next load-more asks for the page after it.
                currentPage++;
                getNewListRequest(currentPage,channel_id);
                onLoad();
            }
        }, 1000);
    }
}
