/*
 * Shows a paged list of comment threads and lets a logged-in user post a reply under one of them.
 * onStart resets page to 0 and runs GetCommectListTask, which fetches 20 entries per page off the
 * UI thread. It then replaces or extends commentsAllList and hands that list to AiscussAdapter
 * through setDataAdapter. An AiscussEvent arriving over EventBus records which thread is being
 * answered and opens the input panel, or sends the user to log in. A successful post inserts the
 * reply locally at the top of that thread, with no refetch.
 */
package com.jy.qingyang.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jy.qingyang.R;
import com.jy.qingyang.adapter.AiscussAdapter;
import com.jy.qingyang.application.MyApplication;
import com.jy.qingyang.bean.AiscussEvent;
import com.jy.qingyang.bean.comments;
import com.jy.qingyang.http.GetCommectList;
import com.jy.qingyang.interf.CheckDoubleClickListener;
import com.jy.qingyang.interf.OnCheckDoubleClick;
import com.jy.qingyang.nohttp.IRequest;
import com.jy.qingyang.nohttp.RequestListener;
import com.jy.qingyang.utils.ToastUtil;
import com.jy.qingyang.view.XListView;
import com.yolanda.nohttp.rest.Response;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class CommectActivity extends Activity implements XListView.IXListViewListener {
	RelativeLayout Xlv_Rat;
	RelativeLayout commectCancelRat;
	
	Button putQueBtn;
	
	RelativeLayout commectSubRat;
	RelativeLayout commectRat;
	EditText commectEt;
	ImageView commectBackIv;
	XListView commectLv;
	AiscussAdapter aiscussAdapter;
	private	ProgressDialog				progressDialog;	
	/**
	 * Id is sent as ParentId with a reply and poistion indexes the replied-to entry in
	 * commentsAllList; onEventMainThread sets both before the input panel can appear.
	 */
	int Id=0;
	int poistion=0;
	private   Handler mHandler;
	/**
	 * Zero-based page sent to GetCommectList; page 0 replaces the list, any higher page is
	 * appended to it.
	 */
	int page=0;
	/**
	 * Request codes for LoginActivity; only LOGIN_REDIRECT_INSIDE leads to further action in
	 * onActivityResult.
	 */
	private static final int LOGIN_REDIRECT_INSIDE = 3000;
	private static final int LOGIN_REDIRECT_OUTSIDE = 3001;
	/**
	 * Backing list shared with the adapter; setDataAdapter passes this same instance each time.
	 */
	List<comments> commentsAllList=new ArrayList<comments>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commect);
		mHandler = new Handler();
		// The dialog cannot be cancelled with Back, but a touch outside closes it;
		// GetCommectListTask.onPostExecute dismisses it when the first load ends.
		progressDialog=ProgressDialog.show(CommectActivity.this, "",
				"Loading...", true, false);		
		progressDialog.setCanceledOnTouchOutside(true);
		// Registration lets onEventMainThread receive AiscussEvent; the matching unregister in
		// onDestroy stops the bus from holding the finished activity.
		EventBus.getDefault().register(this);
		initViews();
		initListener();
		
	}
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	@Override
	protected void onStart() {
		super.onStart();
		// onStart also runs when returning from LoginActivity or PutQuestionActivity, so each
		// return reloads from page 0 and replaces the current list.
		page=0;
		loadDatas();
	}
	// 列表内容高度超过容器高度时才允许上拉加载更多
	public void setLoadMore(XListView listView,
			BaseAdapter baseAdapter,RelativeLayout relativeLayout){
		// Before layout getHeight() is 0, so any list with at least one row enables load-more.
		int height=relativeLayout.getHeight();
		int totalHeight = 0;      
	    int len = baseAdapter.getCount();     
	      for (int i = 0; i != len; i++) {      
	          // Each row is inflated fresh (null convertView) and measured unconstrained; e.g. 5
	          // rows of 100px with a 1px divider total 505, so a 600px container keeps load-more
	          // off.
	          View listItem = baseAdapter.getView(i, null, listView);
	          listItem.measure(0,0);      
	          int list_child_item_height = listItem.getMeasuredHeight() +       
	          listView.getDividerHeight();      
	          totalHeight += list_child_item_height;
	      }      
	      if(totalHeight>height){  
	    	  listView.setPullLoadEnable(true);
	      }else{
	    	  listView.setPullLoadEnable(false);
	      }
	}
	public void initViews(){
		Xlv_Rat=(RelativeLayout)findViewById(R.id.Xlv_Rat);
		commectCancelRat=(RelativeLayout)findViewById(R.id.commectCancelRat);
		
		putQueBtn=(Button)findViewById(R.id.putQueBtn);
		
		commectSubRat=(RelativeLayout)findViewById(R.id.commectSubRat);
		commectRat=(RelativeLayout)findViewById(R.id.commectRat);
		commectEt=(EditText)findViewById(R.id.commectEt);
		
		commectBackIv=(ImageView)findViewById(R.id.commectBackIv);
		commectLv=(XListView)findViewById(R.id.commectLv);
		commectLv.setPullLoadEnable(false);
		commectRat.setVisibility(View.GONE);
		commectLv.setPullLoadEnable(true);
		
	}
	public void initListener(){
		commectLv.setXListViewListener(this);
		commectBackIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		commectSubRat.setOnClickListener(new CheckDoubleClickListener(new OnCheckDoubleClick() {
			@Override
            public void onCheckDoubleClick(View v) {
                // Whitespace-only input counts as empty, so it shows the prompt toast instead of
                // posting.
                final String contect = commectEt.getText()
						.toString().trim();
				if (TextUtils.isEmpty(contect)) {
					Toast.makeText(CommectActivity.this, "请输入",
							Toast.LENGTH_SHORT).show();
				} else {
					// The panel is shown only when myUser has a user ID, so myUser is expected to
					// be set whenever this submit is reachable.
					postCommect(MyApplication.myUser.getUserID(), Id+"",
							removeTrim(contect));
				}
			}
		})
		);
		commectCancelRat.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				commectEt.setText("");
				commectRat.setVisibility(View.GONE);
			
			}
		});
		putQueBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A user counts as logged in only if myUser is non-null and has a non-empty ID;
				// otherwise LoginActivity is started for a result, and onActivityResult opens
				// PutQuestionActivity on RESULT_OK.
				if(MyApplication.myUser != null && !TextUtils.isEmpty(MyApplication.myUser.getUserID())){
					Intent intent = new Intent(CommectActivity.this, PutQuestionActivity.class);
					startActivity(intent);
				}else{
					Intent intent = new Intent(CommectActivity.this, LoginActivity.class);
					intent.putExtra("NeedCallback", true);
					startActivityForResult(intent, LOGIN_REDIRECT_INSIDE);
				}
			
			}
		});
	}
	/**
	 * Returns "" for null or whitespace-only input, otherwise the trimmed text; e.g. "  hi " gives
	 * "hi".
	 */
	public static String removeTrim(String pwd) {
		if (pwd == null || "".equals(pwd.trim())) {
			return "";
		}
		return pwd.trim();
	}
	public void postCommect(String UserID,final String Id,final String content){
		String encodedContent;
		try {
			// Only the content is URL-encoded, so spaces, '&' and non-ASCII text cannot break the
			// query; e.g. "a b&c" becomes "a+b%26c". UserID and ParentId go in as they are.
			encodedContent = URLEncoder.encode(content, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			encodedContent = content;
		}
		String url = "http://comments.example/ipad/default.aspx?method=InsertComment&UserID="
			+ UserID + "&ParentId=" + Id + "&content="
			+encodedContent;
		IRequest.get(this, url).execute(new RequestListener() {
			
			@Override
			public void onSuccess(Response<String> response) {
				// The server signals success with the exact body "1"; any other body shows the
				// failure toast and leaves the list unchanged.
				if("1".equals(response.get())){
					commectEt.setText("");
					comments comments = new comments();
					comments.setUser_name(MyApplication.myUser.getUsername());
					comments.setUserId(MyApplication.myUser.getUserID());
					// The local copy keeps the unencoded text, so it displays the same as what was
					// typed.
					comments.setContent1(content);
					List<comments> commentses=commentsAllList.get(poistion).getCommentsList();
					// The new reply goes to index 0 of that entry's nested list; the whole adapter
					// is then refreshed, so it appears at once without reloading from the server.
					commentses.add(0, comments);
					
					commentsAllList.get(poistion).setCommentsList(commentses);
					setDataAdapter(commentsAllList);
					commectRat.setVisibility(View.GONE);
					
					Toast.makeText(CommectActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(CommectActivity.this, "评论失败,请稍候重试", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
	}
	
	public void loadDatas() {
		getCommectListRequest();
	}

	public void getCommectListRequest() {
		// Page is sent as a string with a fixed page size of 20.
		new GetCommectListTask().execute("" + page, "20");
	}
	class GetCommectListTask extends
			AsyncTask<String, Void, List<comments>> {

		@Override
		protected List<comments> doInBackground(
				String... params) {
			// Runs on a background thread; a null result leaves commentsAllList untouched and only
			// dismisses the dialog.
			return new GetCommectList(params[0],
					params[1]).connect();
		}

		@Override
		protected void onPostExecute(List<comments> result) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			if (result != null) {
				// Page 0 replaces everything; a later page is appended, and an empty later page
				// shows the all-loaded toast.
				if(page==0){
					commentsAllList.clear();
					commentsAllList.addAll(result);
				}else{
					if (result.size() == 0) {
						ToastUtil.showToast("数据已加载完毕");
					}
					commentsAllList.addAll(commentsAllList.size(), result);
				}
				setDataAdapter(commentsAllList);
			}
		}
	}
	/**
	 * EventBus delivers to methods named onEventMainThread on the main thread, so views can be
	 * touched here; the event's index becomes the parent ID and its position the list index.
	 */
	public void onEventMainThread(AiscussEvent message){
		Id=message.getIndex();
		poistion=message.getPosition();
		if(MyApplication.myUser != null && !TextUtils.isEmpty(MyApplication.myUser.getUserID())){
			commectRat.setVisibility(View.VISIBLE);
		}else{
			Intent intent = new Intent(CommectActivity.this, LoginActivity.class);
			intent.putExtra("NeedCallback", true);
			startActivityForResult(intent, LOGIN_REDIRECT_OUTSIDE);
		}
		
	}
	public void setDataAdapter(List<comments> listOrigin) {
		// The adapter is created once, lazily; later calls only push the list through
		// changeDataAdapter and then recheck whether load-more should be enabled.
		if (aiscussAdapter == null) {
			aiscussAdapter = new AiscussAdapter(CommectActivity.this, listOrigin);
			commectLv.setAdapter(aiscussAdapter);
		}
		aiscussAdapter.changeDataAdapter(listOrigin);
		setLoadMore(commectLv, aiscussAdapter,Xlv_Rat);
	}
	private void onLoad() {
		
		// Called right after the request is started, so the header and footer indicators stop
		// before the data arrives.
		commectLv.stopRefresh();
		commectLv.stopLoadMore();
		commectLv.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// After a 1s delay, resets to page 0 so the result replaces the list.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				page=0;
				getCommectListRequest();
				onLoad();
			}
		}, 1000);
		
	}
	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Advances the page before requesting, so the result is appended after the current
				// entries.
				page++;
				getCommectListRequest();
				onLoad();
			}
		}, 1000);
		
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case LOGIN_REDIRECT_INSIDE:
				Intent intent = new Intent(CommectActivity.this, PutQuestionActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}
}
