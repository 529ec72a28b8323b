/*
 * Builds the e-book home list of categories, each shown with a few sample books. When the activity
 * is created, GetBookSortThread fetches the category list. If that list is non-empty, its
 * UI-thread callback starts GetDataThread. GetDataThread fetches page 1 with a page size of 2 for
 * every category, wraps each result in a BookColumnBean, and posts the list to BookColumnAdapter.
 * The back button checks the first radio button of MainActivity's radio group.
 */
package com.jy.qingyang.ebook.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;

import com.jy.qingyang.R;
import com.jy.qingyang.activity.MainActivity;
import com.jy.qingyang.ebook.GetBookInfoList;
import com.jy.qingyang.ebook.GetBookSort;
import com.jy.qingyang.ebook.adapter.BookColumnAdapter;
import com.jy.qingyang.ebook.adapter.BookInfoAdapter;
import com.jy.qingyang.ebook.bean.BookColumnBean;
import com.jy.qingyang.ebook.bean.BookInfo;
import com.jy.qingyang.ebook.bean.Data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EBookFragment extends Fragment {

	private ListView ebooklist;
	public ArrayList<String> bookColumnTitleList = new ArrayList<String>();
	private View view;// 整个fragment的view
	private HashMap<Data, List<BookInfo>> bookMap = new HashMap<Data, List<BookInfo>>();
	private ArrayList<BookColumnBean> bookColumnData = new ArrayList<BookColumnBean>();
	private BookColumnAdapter adapter;
	private Button book_back;
	private List<Data> bookChannelList;
	private List<Data> mbookChannelList2;
	private List<Data> mbookChannelList;

	private List<BookInfo> mBookInfoList; // 图书列表
	private BookInfoAdapter mBookInfoAdapter; // 图书列表适配器
	private int currentPage = 1;
	private int pageCount = 20;
	private boolean isAdding;
	private boolean nodata;
	private int bookTypeId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept in a field and reused when the view is recreated. initview
		// still runs each time to rebind the list and the button.
		if (view == null) {
			view = inflater.inflate(R.layout.readbookfragment, container, false);
		}
		initview();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so ebooklist is already bound when initdata sets its adapter.
		initdata();
	}

	private void initview() {

		ebooklist = (ListView) view.findViewById(R.id.ebooklist);
		book_back = (Button) view.findViewById(R.id.book_back);
		book_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((RadioButton) ((MainActivity) getActivity()).radioGroup
						.getChildAt(0)).setChecked(true);
			}
		});

	}

	private void initdata() {
		// The thread starts before the adapter exists. Its results reach the adapter only through
		// a post to the UI thread, which cannot run before this method returns, so adapter is set
		// by then.
		new GetBookSortThread().start();
		adapter = new BookColumnAdapter(getActivity());
		ebooklist.setAdapter(adapter);

	}

	/**
	 * 从图书进入章节列表
	 * 
	 * @param BookNameID
	 */
	public void getInBook_twoFlow_layout(int BookNameID) {
		// Passes only the book id; no book name extra is set.
		Intent intent = new Intent(getActivity(), ChapterInfoActivity.class);
		intent.putExtra("BookNameId", BookNameID);
		startActivity(intent);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Appends the next page for bookTypeId to mBookInfoList, and sets nodata when the page is
	 * null, empty or shorter than 20 items. The list is changed here on the worker thread. Only
	 * the adapter refresh and the isAdding reset are posted to the UI thread.
	 */
	class AddGetBookInfoListThread extends Thread {
		private int PageCount;
		private int Page;
		private Handler handler = new Handler();

		public AddGetBookInfoListThread(int PageCount, int Page) {
			this.PageCount = PageCount;
			this.Page = Page;
			isAdding = true;

		}

		@Override
		public void run() {
			List<BookInfo> lBookInfoList = new GetBookInfoList(PageCount, Page,
					bookTypeId).connect();
			if (lBookInfoList != null && lBookInfoList.size() > 0) {
				mBookInfoList.addAll(lBookInfoList);
				if (lBookInfoList.size() < 20) {
					nodata = true;
				}
			} else {
				nodata = true;
			}

			handler.post(new Runnable() {
				@Override
				public void run() {
					isAdding = false;
					if (mBookInfoList != null && mBookInfoList.size() > 0) {
						mBookInfoAdapter.notifyDataSetChanged();
					}
				}
			});
		}
	}

	/**
	 * Replaces mBookInfoList with page 1, of up to 20 books, for category i. If the fetch returns
	 * nothing, the old contents stay.
	 */
	class GetBookInfoListThread extends Thread {
		private int PageCount = 20;
		private int Page = 1;
		private Handler handler = new Handler();

		private int i;

		public GetBookInfoListThread(int i) {
			this.i = i;
		}

		@Override
		public void run() {

			List<BookInfo> lBookInfoList = new GetBookInfoList(PageCount, Page,
					i).connect();
			if (lBookInfoList != null && lBookInfoList.size() > 0) {
				mBookInfoList.clear();
				mBookInfoList.addAll(lBookInfoList);
			}
			handler.post(new Runnable() {
				@Override
				public void run() {

					if (mBookInfoList != null && mBookInfoList.size() > 0) {
						mBookInfoAdapter.notifyDataSetChanged();
					}
				}
			});
		}
	}

	/**
	 * Makes one network call per category in turn, so the columns appear only after every category
	 * has been fetched. bookColumnData is cleared and filled on this worker thread, then handed to
	 * the adapter in a single post.
	 */
	class GetDataThread extends Thread {

		private Handler handler = new Handler();

		public GetDataThread() {

		}

		@Override
		public void run() {

			bookColumnData.clear();

			if (bookChannelList != null) {

				for (Data data : bookChannelList) {
					List<BookInfo> BookInfoList = new GetBookInfoList(2, 1,
							data.getBookTypeID()).connect();

					bookColumnData.add(new BookColumnBean(data, data
							.getBookTypeName(), BookInfoList));
				}
			}

			handler.post(new Runnable() {

				@Override
				public void run() {
					if (bookColumnData != null) {
						adapter.setData(bookColumnData);
						adapter.notifyDataSetChanged();
					}
				}
			});
		}
	}

	private boolean isShow = false;

	/**
	 * Stores the fetched categories in bookChannelList. GetDataThread is constructed inside the
	 * UI-thread post, so its own Handler also binds to the UI looper. A null or empty result
	 * starts nothing.
	 */
	class GetBookSortThread extends Thread {

		private Handler handler = new Handler();

		public GetBookSortThread() {

		}

		@Override
		public void run() {

			bookChannelList = new GetBookSort().connect();

			handler.post(new Runnable() {

				@Override
				public void run() {

					if (bookChannelList != null && bookChannelList.size() > 0) {

						for (int i = 0; i < bookChannelList.size(); i++) {
						}

						new GetDataThread().start();
					}
				}
			});
		}
	}
}
