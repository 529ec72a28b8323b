/*
 * Shows a paged list of notices and opens a tapped one in NoticeContentActivity. Every load, the
 * first one and each pull-to-refresh, runs a GetDataTask that fetches the next page of 10 and
 * appends it to mNoticeInfoList. NoticeListAdapter displays that list. pageIndex is shared by all
 * tasks and tracks the last page requested.
 */
package com.jy.qingyang.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jy.qingyang.R;
import com.jy.qingyang.adapter.NoticeListAdapter;
import com.jy.qingyang.bean.NoticeInfo;
import com.jy.qingyang.http.GetNoticeInfoList;
import com.jy.qingyang.utils.ImageLoaderOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NoticeListAcitivity extends BaseActivity {
    private PullToRefreshListView mPullToRefreshListView;
    protected ListView listView;

    private NoticeListAdapter mAdapter;
    /**
     * Given to the adapter when it is built; each task appends its page here and then calls
     * notifyDataSetChanged.
     */
    private List<NoticeInfo> mNoticeInfoList = new ArrayList<NoticeInfo>();
    /**
     * 0 means nothing has loaded yet; it is incremented before each request, so the first request
     * asks for page 1.
     */
    private int pageIndex = 0;
    private ProgressDialog progressDialog;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    private ImageView icon_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list_acitivity);
        initview();
        initdata();
    }

    private void initview(){
        ((TextView)findViewById(R.id.titie)).setText("通知公告");
        icon_back = (ImageView)findViewById(R.id.icon_back);
        icon_back.setVisibility(View.VISIBLE);
        icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticeListAcitivity.this.finish();
            }
        });
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listview);
        progressDialog  = ProgressDialog.show(this,"","Loading...",true,false);
        progressDialog .setCanceledOnTouchOutside(true);
    }

    private void initdata(){
        // The task starts before the adapter is built below, but AsyncTask runs onPostExecute on
        // the main thread after onCreate returns, so mAdapter is set by then.
        new GetDataTask().execute();
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(NoticeListAcitivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                // Each pull fetches the next page and appends it; rows already shown are kept, not
                // reloaded.
                new GetDataTask().execute();
            }
        });

        ListView listView = mPullToRefreshListView.getRefreshableView();
        mAdapter = new NoticeListAdapter(NoticeListAcitivity.this,mNoticeInfoList);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NoticeListAcitivity.this, NoticeContentActivity.class);
                Bundle bundle = new Bundle();
                // Positions from the refreshable ListView count its header row, so position - 1 is
                // the adapter index.
                bundle.putSerializable("info", mAdapter.getItem(position - 1));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    private class GetDataTask extends AsyncTask<Void, Void, String[]> {
        List<NoticeInfo> noticeInfoList = null;

        @Override
        protected String[] doInBackground(Void... params) {
            // Pages hold 10 notices; pageIndex advances before the request, so it goes from 0 to 1
            // on the first load and to 2 on the first pull.
            noticeInfoList = new GetNoticeInfoList(10, ++pageIndex).connect();
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            if(progressDialog!=null){
                progressDialog.dismiss();
            }
            if (noticeInfoList != null) {
                Log.e("notice", "" + noticeInfoList.size());

                mNoticeInfoList.addAll(noticeInfoList);
                mAdapter.notifyDataSetChanged();
            }else{
                // On a null result the index steps back so the next pull asks for the same page
                // again; for example, a failure on page 3 leaves pageIndex at 2.
                pageIndex--;
                Toast.makeText(NoticeListAcitivity.this,R.string.No_Refresh,Toast.LENGTH_LONG).show();
            }
            // The refresh indicator is stopped whether or not the page loaded.
            mPullToRefreshListView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }
    /**
     * An adapter over mNoticeInfoList that fills article_item_adapter rows with author, date,
     * content, title and image.
     */
    class ItemAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mNoticeInfoList.size();
        }

        @Override
        public NoticeInfo getItem(int position) {
            return mNoticeInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder =null;
            // A new row is inflated and its view lookups are kept in a ViewHolder stored as the
            // tag; a recycled row gets its holder back from the tag, and every field is rebound
            // below.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.article_item_adapter, parent, false);
                viewHolder = new ViewHolder();

                viewHolder.author = (TextView) convertView.findViewById(R.id.author);
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.content = (TextView) convertView.findViewById(R.id.content);
                viewHolder.time = (TextView) convertView.findViewById(R.id.time);
                viewHolder.image = (ImageView)convertView.findViewById(R.id.image);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder)convertView.getTag();
            }
            viewHolder.author.setText("作者:" + mNoticeInfoList.get(position).getNoticeAuthor());
            viewHolder.time.setText(mNoticeInfoList.get(position).getNoticecreatedate());
            viewHolder.content.setText(mNoticeInfoList.get(position).getNoticeContent());
            viewHolder.title.setText(mNoticeInfoList.get(position).getNoticetitle());
            // Universal Image Loader loads the notice image into the row with the fade options.
            imageLoader.displayImage(mNoticeInfoList.get(position).getNoticeimg(), viewHolder.image, ImageLoaderOptions.fade_options);
            return convertView;
        }
        private class ViewHolder {

            public TextView author;
            public TextView title;
            public TextView content;
            public TextView time;
            public ImageView image;
        }
    }
}
