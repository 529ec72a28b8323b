/*
 * Shows the chapter list of one book, whose id and name come from the launching Intent, and opens
 * a chapter for reading. onCreate fetches the first page on a worker thread, and more pages are
 * fetched when the list is scrolled to its end. Both threads merge their results into
 * mChapterInfoList on the UI thread through a Handler. Tapping a chapter with a non-empty url
 * starts AsyncSetApprove, which downloads the file and then launches ReadActivity. The isAdding
 * and nodata flags are shared by the scroll listener and the paging thread. They allow one
 * scroll-triggered request at a time and stop paging after an empty or short page.
 */
package com.jy.qingyang.ebook.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jy.qingyang.R;
import com.jy.qingyang.activity.BaseActivity;
import com.jy.qingyang.application.MyApplication;
import com.jy.qingyang.ebook.FileHelper;
import com.jy.qingyang.ebook.GetChapterInfoList;
import com.jy.qingyang.ebook.adapter.ChapterInfoAdapter;
import com.jy.qingyang.ebook.bean.ChapterInfo;
import com.jy.qingyang.utils.NetworkStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChapterInfoActivity extends BaseActivity {
	private TextView book_name;
	ChapterInfo chapterInfo;
	private List<ChapterInfo> mChapterInfoList;
	private ListView mChapterInfoListView;
	private ChapterInfoAdapter mChapterInfoAdapter;

	private MyApplication userAllInfoApplication;

	private String bookUrl;
	private String bookpath;
	private RelativeLayout chapterinfoback_bt;

	/**
	 * True while a scroll-triggered page request is pending; set by the
	 * AddGetChapterInfoListThread constructor and cleared in its UI-thread post.
	 */
	private boolean isAdding;
	/**
	 * Set once a page comes back null, empty or short. From then on, scrolling asks for nothing
	 * more.
	 */
	private boolean nodata;

	/**
	 * Number of the last page asked for, starting at 1. The scroll listener increments it before
	 * each request, so the first scroll request asks for page 2.
	 */
	private int currentPage = 1;
	/**
	 * Page size sent with every request. AddGetChapterInfoListThread treats a page of fewer than
	 * 20 items as the last one, a count that matches this value.
	 */
	private int pageCount = 20;

	private int BookNameId; // 图书ID
	private String BookName; // 图书名字
	private List<Object> mDownloadList;

	@SuppressLint("SetJavaScriptEnabled")
	public List<Object> getmDownloadList() {
		return mDownloadList;
	}

	public void setmDownloadList(List<Object> mDownloadList) {
		this.mDownloadList = mDownloadList;
	}

	private String rsults;
	private Dialog loadingDialog;
	private String bookContent;
	private String bookTitleID;
	private String expansion = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chapterinfoactivity);
		Intent intent = getIntent();
		// Defaults to 0 when the extra is missing.
		BookNameId = intent.getIntExtra("BookNameId", 0);
		BookName = intent.getStringExtra("BookName");

		book_name = (TextView) findViewById(R.id.book_name);
		book_name.setText(BookName);

		chapterinfoback_bt = (RelativeLayout) findViewById(R.id.chaper_back);
		chapterinfoback_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		userAllInfoApplication = (MyApplication) getApplication();
		mChapterInfoListView = (ListView) findViewById(R.id.chapter_listview);
		mChapterInfoList = new ArrayList<ChapterInfo>();
		mChapterInfoAdapter = new ChapterInfoAdapter(mChapterInfoList,
				getApplicationContext());
		mChapterInfoListView.setAdapter(mChapterInfoAdapter);
		mChapterInfoListView.setCacheColorHint(0);

		mChapterInfoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(android.widget.AdapterView<?> arg0,
					View arg1, int position, long arg3) {
				// The tapped row's id and url go into fields here. AsyncSetApprove copies them
				// when it is constructed, so the task keeps this row even if another row is tapped
				// before it runs.
				bookTitleID = String.valueOf(mChapterInfoList.get(position)
						.getBookTitleID());
				bookUrl = "http://library.example/"
						+ mChapterInfoList.get(position).getDownloadUrl();
				if (mChapterInfoList.get(position).getDownloadUrl() != null
						&& !mChapterInfoList.get(position).getDownloadUrl()
								.equals("")) {
					new AsyncSetApprove().execute("");

				} else {
					Toast.makeText(ChapterInfoActivity.this, "地址有误", Toast.LENGTH_SHORT).show();
				}
			}
		});

		mChapterInfoListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			// Asks for a page only when the last row is on screen, the list is scrolled past its
			// first row, and no request is pending or finished. For example, with 20 rows and 8
			// visible from row 12, 12 + 8 = 20, so a page is requested.
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 加载更多
				if ((firstVisibleItem + visibleItemCount == totalItemCount)
						&& (firstVisibleItem > 0) && (visibleItemCount > 0)
						&& (totalItemCount > 0) && !isAdding && !nodata) {// 当最后一行显示完全时
					// Without a network, a toast is shown and currentPage is left as it is, so the
					// next scroll to the end tries the same page.
					if (NetworkStatus.getNetWorkStatus(getApplicationContext()) > 0) {
						// The constructor sets isAdding on this UI thread, so later scroll events
						// are blocked before the request even starts. The page counter advances
						// only when the page is asked for.
						new AddGetChapterInfoListThread(pageCount, ++currentPage)
								.start();
					} else {
						Toast.makeText(getApplicationContext(), "无网络", Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		});
		// Loads the first page. Until it arrives the list is empty, so totalItemCount is 0 and the
		// scroll listener asks for nothing.
		new GetChapterInfoListThread(pageCount, currentPage, BookNameId)
				.start();
	}

	/**
	 * 处理返回的结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (String.valueOf(resultCode) != null) {
			switch (resultCode) {
			// A result code of 1 fetches currentPage again and appends what comes back to the
			// list. Other codes do nothing.
			case 1:
				data.getExtras();
				new GetChapterInfoListThread(pageCount, currentPage,
						BookNameId).start();
				break;
			}
		}
	}

	/**
	 * Asks for confirmation before running AsyncSetApprove again with the current bookUrl and
	 * bookTitleID. The confirm button picks one of two toasts by whether bookContent is null, and
	 * clears bookContent when it was set.
	 */
	protected void dialogVideo(String i) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		System.out.println("i=" + i);
		builder.setTitle("\ufffd\u01f7\ufffd\u0237\ufffd\ufffd\ufffd\ufffd\ufffd\u0623\ufffd");
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (bookContent == null) {
							Toast.makeText(ChapterInfoActivity.this, "\ufffd\ufffd\u02bc\ufffd\ufffd\ufffd\ufffd...", Toast.LENGTH_SHORT)
									.show();
						} else {
							Toast.makeText(ChapterInfoActivity.this, "\ufffd\ufffd\u02bc\ufffd\ufffd\ufffd\ub863\ufffd\ufffd\ufffd\ufffd",
									Toast.LENGTH_SHORT).show();
							bookContent = null;
						}
						new AsyncSetApprove().execute("");

					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * 内部类,下载图书文件后打开阅读页面
	 */
	class AsyncSetApprove extends AsyncTask<String, Integer, String> {
		// The tapped chapter's url and id, kept per task so that a later tap does not change them.
		private String url = bookUrl, titleID = bookTitleID;

		@Override
		protected void onPreExecute() { // 用于在执行后台任务前做一些UI操作
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) { // 用于执行后台任务

			// Runs off the UI thread. The path is handed to onPostExecute as its result.
			bookpath = FileHelper.downloadbookFile(ChapterInfoActivity.this,
					url, titleID);
			return bookpath;
		}

		/**
		 * Starts ReadActivity with the downloaded path under the key "aaa", the url with its host
		 * prefix removed, and the whole chapter list. The cast to Serializable holds because the
		 * list was created as an ArrayList.
		 */
		@Override
		protected void onPostExecute(String result) { // 执行完后台任务更新UI,显示结果
			Intent it = new Intent(ChapterInfoActivity.this,
					ReadActivity.class);
			it.putExtra("aaa", result);
			it.putExtra("bookUrl", url.replace("http://library.example/", ""));
			it.putExtra("mChapterInfoList", (Serializable) mChapterInfoList);
			startActivity(it);
			super.onPostExecute(result);
		}
	}

	/**
	 * Fetches one page of chapters for a given book and appends it to the shown list. The Handler
	 * is created in a field initializer, so it binds to the looper of the thread that constructs
	 * this object, here the UI thread.
	 */
	class GetChapterInfoListThread extends Thread {
		private int PageCount;
		private int Page;
		private Handler handler = new Handler();
		private int bookNameId;

		public GetChapterInfoListThread(int PageCount, int Page,
				int bookNameId) {
			this.PageCount = PageCount;
			this.Page = Page;
			this.bookNameId = bookNameId;

		}

		@Override
		public void run() {

			final List<ChapterInfo> lChapterInfoList = new GetChapterInfoList(
					PageCount, Page, this.bookNameId).connect();
			// A null or empty page leaves the list as it was. The list shown is changed on the UI
			// thread only, and the adapter is refreshed only when the list holds items.
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (lChapterInfoList != null && lChapterInfoList.size() > 0) {
						mChapterInfoList.addAll(lChapterInfoList);
					}
					if (mChapterInfoList != null && mChapterInfoList.size() > 0) {
						mChapterInfoAdapter.notifyDataSetChanged();
					}
				}
			});
		}
	}

	/**
	 * Scroll-triggered page fetch. It sets nodata on the worker thread when a page is null, empty
	 * or shorter than 20 items. For example, if 13 items come back, they are still added, and no
	 * further page is requested.
	 */
	class AddGetChapterInfoListThread extends Thread {
		private int PageCount;
		private int Page;
		private Handler handler = new Handler();

		public AddGetChapterInfoListThread(int PageCount, int Page) {
			this.PageCount = PageCount;
			this.Page = Page;
			isAdding = true;

		}

		@Override
		public void run() {
			final List<ChapterInfo> lChapterInfoList = new GetChapterInfoList(
					PageCount, Page, BookNameId).connect();
			if (lChapterInfoList != null && lChapterInfoList.size() > 0) {
				if (lChapterInfoList.size() < 20) {
					nodata = true;
				}
			} else {
				nodata = true;
			}

			handler.post(new Runnable() {
				@Override
				public void run() {
					// The page is merged on the UI thread, and isAdding cleared after it, so the
					// next scroll can ask for another page.
					if (lChapterInfoList != null) {
						mChapterInfoList.addAll(lChapterInfoList);
					}
					isAdding = false;
					if (mChapterInfoList != null && mChapterInfoList.size() > 0) {
						mChapterInfoAdapter.notifyDataSetChanged();
					}
				}
			});
		}
	}

}
