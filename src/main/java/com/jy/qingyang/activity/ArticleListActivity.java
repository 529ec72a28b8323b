package com.jy.qingyang.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jy.qingyang.R;
import com.jy.qingyang.adapter.ArticleListAdapter;
import com.jy.qingyang.bean.ArticleInfo;
import com.jy.qingyang.http.GetArticleInfoList;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged article list for one channel: the first page loads on open and each pull-to-refresh
 * appends the next page.
 */
public class ArticleListActivity extends BaseActivity {

	private PullToRefreshListView mPullToRefreshListView;
	private ArticleListAdapter mAdapter;
	private Intent intent;
	private String Channel_id="";
	List<ArticleInfo> mArticleInfoList=new ArrayList<ArticleInfo>();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageView icon_back;
	private ProgressDialog progressDialog;

	/**
	 * Last page received. GetDataTask increments it before fetching, so the first fetch asks for
	 * page 1, and steps it back when the fetch returns null; it never resets.
	 */
	private int pageIndex=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_list);

		intent = getIntent();
		// Passed unchanged to every request; it is null when the extra is absent.
		Channel_id = intent.getStringExtra("Channel_id");

		initview();
		initdata();
	}

	private void initview() {
		TextView titie = (TextView) findViewById(R.id.titie);
		titie.setText(intent.getStringExtra("title"));
		icon_back = (ImageView) findViewById(R.id.icon_back);
		icon_back.setVisibility(View.VISIBLE);
		icon_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listview);
		// Closed in onPostExecute after the first load; touching outside also closes it.
		progressDialog = ProgressDialog.show(this, "", "Loading...", true, false);
		progressDialog.setCanceledOnTouchOutside(true);
	}

	private void initdata() {
		// Set a listener to be invoked when the list should be refreshed.
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Shows the time of this pull in the header's last-updated label.
				String label = DateUtils.formatDateTime(ArticleListActivity.this, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				new GetDataTask().execute();
			}
		});

		ListView actualListView = mPullToRefreshListView.getRefreshableView();

		// set as list adapter.
		mAdapter = new ArticleListAdapter(this, mArticleInfoList);

		actualListView.setAdapter(mAdapter);

		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = new Intent(ArticleListActivity.this, ArticleWebPageActivity.class);
				Bundle bundle = new Bundle();
				// The refreshable list keeps its header row at position 0, so adapter indices are
				// one less than click positions.
				bundle.putSerializable("url", mAdapter.getItem(position - 1).getArticleContent());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		new GetDataTask().execute();
	}

	/**
	 * Fetches one page of 10 articles off the main thread; onPostExecute merges it into the shared
	 * list.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {
		List<ArticleInfo> articleInfoList=null;
		/**
		 * doInBackground returns nothing; the page travels through articleInfoList instead.
		 */
		@Override
		protected String[] doInBackground(Void... params) {
			// Fetches the next page of articles for this channel.
			articleInfoList = new GetArticleInfoList(10,++pageIndex,Channel_id).connect();

			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// Runs after every fetch; dismissing an already dismissed dialog has no effect.
			if(progressDialog!=null){
				progressDialog.dismiss();
			}
			// A null page leaves the list as it is, steps the index back so the next pull asks for it
			// again, and shows a toast. The refresh indicator is still cleared below.
			if(articleInfoList!=null) {
				mArticleInfoList.addAll(articleInfoList);
				mAdapter.notifyDataSetChanged();
			}else {
				pageIndex--;
				Toast.makeText(ArticleListActivity.this,R.string.No_Refresh,Toast.LENGTH_LONG).show();
			}
			// Call onRefreshComplete when the list has been refreshed.
			mPullToRefreshListView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}

}
