/*
 * Hosts four bottom tabs, each backed by the Fragment in fragmentList at the same index as its
 * RadioButton, and switches them by hiding the current fragment and then showing or adding the
 * chosen one. The fourth tab needs a logged-in user: without one, LoginActivity is started for a
 * result and the first tab is checked again, and a RESULT_OK reply then selects the fourth tab. On
 * each resume with a user and a network connection, progress recorded offline in two local tables
 * is uploaded, and those rows are deleted only if every upload succeeded. Back asks for
 * confirmation, then pauses all downloads and finishes every collected activity.
 */
package com.jy.qingyang.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.qingyang.R;
import com.jy.qingyang.application.MyApplication;
import com.jy.qingyang.bean.FragmentEvent;
import com.jy.qingyang.bean.Node;
import com.jy.qingyang.bean.UserStudyInfoList;
import com.jy.qingyang.db.NstdcProgressDao;
import com.jy.qingyang.db.VedioProgressDao;
import com.jy.qingyang.downmanager.DownFileInfo;
import com.jy.qingyang.downmanager.DownManager;
import com.jy.qingyang.ebook.ui.EBookFragment;
import com.jy.qingyang.fragment.ClassFragment;
import com.jy.qingyang.fragment.CoursesCenterFragment;
import com.jy.qingyang.fragment.HomeFragment;
import com.jy.qingyang.fragment.NewsFragment;
import com.jy.qingyang.fragment.PersonalFragment;
import com.jy.qingyang.http.PostStudyInfo;
import com.jy.qingyang.http.UploadTimeNode;
import com.jy.qingyang.utils.ActivityCollector;
import com.jy.qingyang.utils.NetworkStatus;
import com.jy.qingyang.version.CheckVersion;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity {
	/**
	 * Assigned in onCreate to the most recently created instance and never cleared here.
	 */
	public static MainActivity instance;
	public RadioGroup radioGroup;
	private RadioButton main_home;

	/**
	 * Request code that onActivityResult matches to recognise the login started from the fourth
	 * tab.
	 */
	private static final int LOGIN_REDIRECT_USERINFO = 3000;

	private VedioProgressDao vedioProgressDao;
	private NstdcProgressDao nstdcProgressDao;

	private HomeFragment homeFragment;
	private EBookFragment eBookFragment;
	private ClassFragment classFragment;

	/**
	 * The order must match the RadioGroup children (home, courses centre, news, personal), because
	 * checkListener and onActivityResult look fragments up by child index.
	 */
	List<Fragment> fragmentList = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ActivityCollector.addActivity(this);
		// Registration lets onEventMainThread receive FragmentEvent; onDestroy unregisters it.
		EventBus.getDefault().register(this);// 在事件总线中注册此activity
		instance = this;

		radioGroup = (RadioGroup) findViewById(R.id.main_radioGroup);
		main_home = (RadioButton) findViewById(R.id.main_home);

		// 初始化fragment
		homeFragment = new HomeFragment();
		eBookFragment = new EBookFragment();
		classFragment = new ClassFragment();

		// eBookFragment and classFragment are not put in this list; they are reached only through
		// GetEbookFragment and GetClassFragment.
		fragmentList.add(homeFragment);
		fragmentList.add(new CoursesCenterFragment());
		fragmentList.add(new NewsFragment());
		fragmentList.add(new PersonalFragment());

		// The listener is attached before the first tab is checked below, so that check triggers
		// it and shows homeFragment.
		radioGroup.setOnCheckedChangeListener(checkListener);

		// 这里设置默认是首页
		main_home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicking a home button that is already checked fires no check change, so this
				// listener shows homeFragment directly.
				addShowHideFragment(homeFragment);
			}
		});
		((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
		
		CheckVersion checkVersion = new CheckVersion(MainActivity.this);
		checkVersion.startCheck();
	}

	private RadioGroup.OnCheckedChangeListener checkListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
			View child = radioGroup.findViewById(checkedId);
			// The child's position, not its view id, picks the fragment; for example, the fourth
			// child gives index 3.
			int index = radioGroup.indexOfChild(child);
			// 如果选择进入个人专区，而且没有登录的，会跳转登录页面，选择完毕返回主动再回到首页面
			if (index == 3) {
				// A null or empty user ID counts as logged out; MoreSetActivity's logout sets the
				// ID to an empty string.
				if (MyApplication.myUser == null
						|| TextUtils.isEmpty(MyApplication.myUser.getUserID())) {
					Intent intent = new Intent(MainActivity.this,
							LoginActivity.class);
					intent.putExtra("NeedCallback", true);
					// NeedCallback makes LoginActivity return RESULT_OK on success, which
					// onActivityResult turns into the personal tab. Checking the first tab right
					// after this call runs this listener again with index 0, so home is shown in
					// the meantime.
					startActivityForResult(intent, LOGIN_REDIRECT_USERINFO);

					((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
				} else {
					Fragment fragment = fragmentList.get(index);
					addShowHideFragment(fragment);
				}
			} else {
				Fragment fragment = fragmentList.get(index);
				addShowHideFragment(fragment);
			}

		}
	};

	/**
	 * EventBus delivers this on the main thread. MoreSetActivity posts a FragmentEvent on logout,
	 * and the home tab is checked with a new HomeFragment.
	 */
	public void onEventMainThread(FragmentEvent changeFragmentEvent) {
		// The new HomeFragment is not yet in hasAddedFragment, so addShowHideFragment adds it
		// instead of showing the old instance.
		homeFragment = new HomeFragment();
		fragmentList.set(0, homeFragment);
		((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void replaceFragment(Fragment fragment) {
		// Unlike addShowHideFragment, this neither hides anything nor updates currentFragment or
		// hasAddedFragment.
		getFragmentManager()
				.beginTransaction()
				.replace(R.id.main_fragment_container, fragment).commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result, such as a login left with Back, keeps the first tab that was checked
		// before the login started.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case LOGIN_REDIRECT_USERINFO:
				// 从登陆界面RESULT_OK返回后，跳转到个人界面，要先把单选按钮选中才能切换到正确的Fragment
				((RadioButton) radioGroup.getChildAt(3)).setChecked(true);

				// Checking child 3 first keeps the RadioGroup in step with the displayed fragment;
				// the fragment is then shown explicitly.
				Fragment fragment = fragmentList.get(3);
				addShowHideFragment(fragment);
				break;

			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (MyApplication.myUser != null) {
			if (MyApplication.myUser.getUserID() != null) {
				// Any value above zero is treated as connected.
				if (NetworkStatus.getNetWorkStatus(MainActivity.this) > 0) {// 有网络的时候就把无网络看的的东西上传了
					nstdcProgressDao = new NstdcProgressDao(MainActivity.this);

					Map<String, String> map = nstdcProgressDao
							.findCourseNum("offline");
					// Stays true only while every entry reaches the server.
					boolean sent = true;

					for (Map.Entry<String, String> entry : map.entrySet()) {
						Log.e("Nstdc离线上传", "Key = " + entry.getKey()
								+ ", Value = " + entry.getValue());
						UploadTimeNode connect = new UploadTimeNode(
								MyApplication.myUser.getUserID(),
								entry.getKey(), entry.getValue());

						// Only an empty-string response counts as a failure; any other result,
						// including null, counts as sent.
						sent &= !"".equals(connect.connect());

					}

					// This must stay after the loop, so that every offline entry is read before
					// the table is cleared. A failed upload keeps the entries for the next resume.
					if (sent)
						nstdcProgressDao.deleteofflineInfo("offline");// 上传完成后清空所离线观看的课程和时长

					// The video rows are uploaded even if the loop above failed, and sent carries
					// over, so a failure there also keeps these rows.
					vedioProgressDao = new VedioProgressDao(MainActivity.this);
					ArrayList<List<String>> offlinelist = vedioProgressDao
							.findCourselist("offline");

					Gson gson = new Gson();

					for (int i = 0; i < offlinelist.size(); i++) {

						// Each row holds four strings: course name, node position, study info as
						// JSON, and the node list as JSON.
						List<String> result = offlinelist.get(i);
						String courseName = result.get(0);
						String nodePosition = result.get(1);
						String userStudyDataInfo = result.get(2);
						UserStudyInfoList courseListInfo = gson.fromJson(
								userStudyDataInfo, UserStudyInfoList.class);

						String nodeList = result.get(3);
						// The TypeToken supplies the generic List<Node> type, which Gson cannot
						// get from a plain class literal.
						Type type = new TypeToken<List<Node>>() {
						}.getType();
						List<Node> list = gson.fromJson(nodeList, type);
						Log.e("News离线上传",
								courseName + ":" + nodePosition + ":"
										+ list.size());
						// nodePosition must parse as an int inside the node list, because it
						// indexes list here.
						Log.e("News离线上传",
								list.get(Integer.parseInt(nodePosition)).getMp4()
										+ ":" + nodePosition + ":"
										+ list.size());

						PostStudyInfo connect = new PostStudyInfo(
								MainActivity.this, courseListInfo.getCourseNumber(), courseListInfo);

						// Here only a null result counts as a failure, unlike the empty-string
						// test used for UploadTimeNode.
						sent &= connect.connect() != null;
					}
					// This must come after the loop that reads these rows, and only once all were sent.
					if (sent)
						vedioProgressDao.deleteofflineInfo("offline");// 上传完成后清空所离线观看的课程
				}
			}

		}

	}

	/**
	 * 添加或者显示碎片
	 * 
	 * @param fragment
	 */
	public void addShowHideFragment(Fragment fragment) {
		FragmentTransaction fragmentTransaction = getFragmentManager()
				.beginTransaction();
		// currentFragment is null only before the first call, when nothing is showing yet.
		if (currentFragment != null) {
			fragmentTransaction.hide(currentFragment);
		}
		// Fragments stay added once added and are only hidden afterwards, so each one keeps its
		// state between tab switches and is never added to the container twice.
		if (hasAddedFragment.contains(fragment)) {
			fragmentTransaction.show(fragment);
		} else {
			fragmentTransaction.add(R.id.main_fragment_container, fragment);
			hasAddedFragment.add(fragment);
		}
		// Allowing state loss lets the switch be committed even after the activity's state has
		// been saved, for example while a result is being delivered.
		fragmentTransaction.commitAllowingStateLoss();
		currentFragment = fragment;
	}

	public ClassFragment GetClassFragment() {
		// When the field is null, a new instance is returned but not stored, so repeated calls
		// would get different objects.
		return null == classFragment ? new ClassFragment() : classFragment;
	}

	public EBookFragment GetEbookFragment() {
		return null == eBookFragment ? new EBookFragment() : eBookFragment;
	}

	/**
	 * Every fragment that addShowHideFragment has put into the container, in the order added.
	 */
	List<Fragment> hasAddedFragment = new ArrayList<Fragment>();
	Fragment currentFragment;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 点击返回键
			// Back opens the exit confirmation instead of finishing at once; Menu is consumed.
			dialog();
			return false;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {// 点击菜单键
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void dialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("您确定退出吗？");
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {					
						// Every download in MyApplication.list is paused before the list is
						// emptied and all collected activities are finished.
						for(DownFileInfo xx:MyApplication.list){
							DownManager.getInstance().pause(xx);
						}
						MyApplication.list.clear();
						ActivityCollector.finishAll();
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
}
