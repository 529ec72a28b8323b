/*
 * Shows a paged list of books in an XListView, ten per page, with pull-to-refresh and load-more.
 * getBookListRequest parses the bookInfoList array from each response into bookList, which a
 * single ItemBookAdapter shows. A page-1 response clears bookList first, and later pages are
 * appended. onRefresh and onLoadMore move currentPage after a one-second delay on mHandler, and a
 * failed parse steps the page back. setLoadMore then enables load-more only when the rows are
 * taller than the container.
 */
package com.jy.qingyang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.qingyang.R;
import com.jy.qingyang.adapter.ItemBookAdapter;
import com.jy.qingyang.ebook.bean.BookInfo;
import com.jy.qingyang.nohttp.IRequest;
import com.jy.qingyang.nohttp.RequestListener;
import com.jy.qingyang.utils.GsonFactory;
import com.jy.qingyang.view.XListView;
import com.yolanda.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookListActivity extends Activity implements  XListView.IXListViewListener{
    RelativeLayout Xlv_Rat;
    RelativeLayout book_back;
    XListView bookLv;
    ItemBookAdapter itemBookAdapter;
    private Handler mHandler;
    int currentPage;
    /**
     * Every book received since the last page-1 response; the adapter is built over this same
     * list.
     */
    List<BookInfo> bookList = new ArrayList<BookInfo>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booklist);
        mHandler= new Handler();
        initViews();
        // The first request is sent before initListener registers this activity as the XListView
        // listener.
        loadDatas();
        initListener();
    }

    //初始化控件
    public void initViews(){
        Xlv_Rat=(RelativeLayout) findViewById(R.id.Xlv_Rat);
        book_back =(RelativeLayout) findViewById(R.id.book_back);
        bookLv=(XListView)findViewById(R.id.bookLv);

        // Enabled up front; setLoadMore replaces this setting once the first page is shown.
        bookLv.setPullLoadEnable(true);
        book_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BookListActivity.this.finish();
            }
        });


    }

    //控件事件监听
    public  void initListener(){
        bookLv.setXListViewListener(this);
    }

    //加载数据
    public  void loadDatas(){
        currentPage=1;
        getBookListRequest(currentPage);
    }

    /**
     * 获取图书列表数据
     */
    public  void getBookListRequest(int currentPage){
        String url="http://qy.jystudy.com/ipad/default.aspx?method=getBookInfoList&Keyword=" +
                "&BookTypeID&Page="+currentPage+"&PageCount=10";
        IRequest.get(this,url).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject=new JSONObject(response.get());
                    // getJSONArray throws if the key is missing or is not an array; this is caught
                    // below, the list is left as it is and the page is stepped back.
                    JSONArray jsonArray=jsonObject.getJSONArray("bookInfoList");

                    Gson gson= GsonFactory.getGsonInstance();
                    Type type=new TypeToken<List<BookInfo>>(){}.getType();
                    List<BookInfo> datalist=gson.fromJson(jsonArray.toString(),type);
                    // currentPage here is the parameter, which shadows the field, so this tests
                    // the page this request asked for.
                    if (currentPage == 1) {
                        bookList.clear();
                    }
                    bookList.addAll(datalist);
                    setDataAdapter(bookList);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Steps back the field, not the parameter, so the next load-more asks for the
                    // failed page again. Example: the request for page 3 fails, the field drops to
                    // 2, and the next pull requests 3.
                    BookListActivity.this.currentPage--;
                    Toast.makeText(BookListActivity.this,R.string.No_Refresh,Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 为listview设置数据
     * @param bookInfos
     */
    public void  setDataAdapter(List<BookInfo> bookInfos){

        // The adapter is built once over bookList, which holds every page received. Later calls
        // re-attach that same adapter and recompute load-more.
        if(itemBookAdapter==null) {
            itemBookAdapter=new ItemBookAdapter(bookInfos,this);
            bookLv.setAdapter(itemBookAdapter);
        }
        bookLv.setAdapter(itemBookAdapter);
        setLoadMore(bookLv,itemBookAdapter,Xlv_Rat);
    }



    /**
     * 加载更多控制
     */
    private void onLoad() {
        bookLv.stopRefresh();
        bookLv.stopLoadMore();
        bookLv.setRefreshTime("刚刚");
    }

    /**
     * 为listview设置加载更多
     * @param listView
     * @param baseAdapter
     * @param relativeLayout
     */
    public void setLoadMore(XListView listView, BaseAdapter baseAdapter, RelativeLayout relativeLayout){
        // Adds each row's measured height, taken at unspecified size, plus the divider height,
        // then enables load-more only if the sum exceeds the container's height. Example: a 600 px
        // container and five 130 px rows with 2 px dividers give 660, so it is enabled; with four
        // rows the sum is 528 and it is disabled.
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



    @Override
    public void onRefresh() {
        // Runs one second later and resets the page to 1 so the response clears bookList; onLoad
        // stops both indicators right after the request is issued.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage=1;
                getBookListRequest(currentPage);
                onLoad();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Advanced before the request; the catch block in getBookListRequest undoes it if
                // the response cannot be parsed.
                currentPage++;
                getBookListRequest(currentPage);
                onLoad();
            }
        }, 1000);
    }
}
