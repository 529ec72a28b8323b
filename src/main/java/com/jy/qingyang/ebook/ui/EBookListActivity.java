/*
 * Shows the books of one category, whose id and name arrive as string extras, in a pull-to-refresh
 * grid, and opens a tapped book's chapter list. Loading goes through BookListPresenter, which gets
 * this activity as its callback. initdata makes the first request, and each pull repeats it.
 * Results arrive in onGetBookInfoList, which appends them to mBookList, hands that list to the
 * adapter and ends the refresh animation.
 */
package com.jy.qingyang.ebook.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.jy.qingyang.R;
import com.jy.qingyang.activity.BaseActivity;
import com.jy.qingyang.ebook.BookListPresenter;
import com.jy.qingyang.ebook.adapter.BookInfoAdapter;
import com.jy.qingyang.ebook.bean.BookInfo;
import com.jy.qingyang.interf.CallBack;

import java.util.ArrayList;
import java.util.List;

public class EBookListActivity extends BaseActivity implements CallBack.BookCallBack {
	private PullToRefreshGridView mPullToRefreshGridView;
	private List<BookInfo> mBookList = new ArrayList<BookInfo>();
	private BookInfoAdapter bookinfoAdapter;
	private ImageView back;
	private String bookTypeID;
	private String bookColumnName;
	private BookListPresenter booklistPresenter;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_list);
		Intent intent = getIntent();
		bookTypeID = intent.getStringExtra("BookColumn_TypeID");
		bookColumnName = intent.getStringExtra("BookColumn_Name");
		booklistPresenter = new BookListPresenter(this);
		initview();
		initdata();

	}

	private void initview() {
		title = (TextView) findViewById(R.id.title);
		title.setText(bookColumnName);
		mPullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.pull_to_refresh_gridview);
		// Mode.BOTH allows pulling from both the top and the bottom, and both call the same
		// listener.
		mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void initdata() {
		// Every load asks for the same bookTypeID with no page argument. Each result is appended
		// to mBookList, not put in place of it.
		booklistPresenter.GetBookInfoList(bookTypeID);
		mPullToRefreshGridView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<GridView> refreshView) {
						// The label shows the current date and time in abbreviated form as the
						// last refresh time.
						String label = DateUtils.formatDateTime(
								EBookListActivity.this,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								label);
						booklistPresenter.GetBookInfoList(bookTypeID);
					}
				});
		// The adapter and the click listener are set on the inner GridView, not on the
		// pull-to-refresh wrapper.
		GridView gridview = mPullToRefreshGridView.getRefreshableView();
		bookinfoAdapter = new BookInfoAdapter(this);
		gridview.setAdapter(bookinfoAdapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (mBookList != null || (mBookList.size() > 0)) {
					// The position indexes mBookList, the same list the adapter was given, so the
					// tapped cell and the opened book match.
					BookInfo bookInfo = mBookList.get(position);
					int bookNameID = bookInfo.getBookNameID();
					Intent intent = new Intent(EBookListActivity.this,
							ChapterInfoActivity.class);
					// The id goes as an int extra and the name as a string, under the keys that
					// ChapterInfoActivity reads.
					intent.putExtra("BookNameId", bookNameID);
					intent.putExtra("BookName", bookInfo.getBookName());
					startActivity(intent);
					// Plays the slide-in animation instead of the default activity transition.
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}
			}
		});

	}

	@Override
	public void onGetBookInfoList(List<BookInfo> list) {
		// A null list is taken as the end of the data and shows a toast. A non-null list, even an
		// empty one, is appended. onRefreshComplete runs in both cases, so the pull indicator
		// always closes.
		if (list == null) {
			Toast.makeText(this, "已经没有更多内容了", Toast.LENGTH_SHORT).show();
		} else {
			mBookList.addAll(list);
			bookinfoAdapter.setData(mBookList);
		}
		mPullToRefreshGridView.onRefreshComplete();
	}
}
