/*
 * Settings screen with three rows: a contact dialog, an on-demand version check through
 * CheckVersion, and logout. Logout, once confirmed, clears the stored preferences, closes this
 * screen, starts MainActivity, blanks the in-memory user ID and posts a FragmentEvent.
 * MainActivity receives that event on the main thread and rebuilds its home tab.
 */
package com.jy.qingyang.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jy.qingyang.R;
import com.jy.qingyang.application.MyApplication;
import com.jy.qingyang.bean.FragmentEvent;
import com.jy.qingyang.sharedPreferences.UserPreferences;
import com.jy.qingyang.utils.ActivityCollector;
import com.jy.qingyang.version.CheckVersion;

import de.greenrobot.event.EventBus;

/**
 * 设置界面
 *
 */
public class MoreSetActivity extends BaseActivity {
	private LinearLayout aboutUsLL, up, exit;
	private ImageView icon_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration lets ActivityCollector.finishAll from MainActivity's exit dialog close this
		// screen too.
		ActivityCollector.addActivity(this);
		setContentView(R.layout.activity_more_set);

		initview();
	}

	// 获取视图控件的id实例化控件
	private void initview() {
		// 标题栏
		((TextView) findViewById(R.id.titie)).setText("设置");
		icon_back = (ImageView) findViewById(R.id.icon_back);
		icon_back.setVisibility(View.VISIBLE);
		icon_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		aboutUsLL = (LinearLayout) findViewById(R.id.MoreSetAboutUs);
		up = (LinearLayout) findViewById(R.id.MoreSetUP);
		exit = (LinearLayout) findViewById(R.id.exit);

		aboutUsLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				showDialog();
			}
		});
		up.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The same check MainActivity runs in onCreate, started here by the user.
				CheckVersion checkVersion = new CheckVersion(MoreSetActivity.this);
				checkVersion.startCheck();
			}
		});

		// 监听退出按钮事件
		exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog();
			}
		});
	}

	public void showDialog() {
		// Any exception while building or showing the dialog is printed, not rethrown.
		try {
			new AlertDialog.Builder(this)
					.setTitle("联系我们")
					.setMessage("客服电话000-0000000")
					.setPositiveButton("确定", null)
					.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("是否退出?");
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {					
						UserPreferences userPreferences = new UserPreferences();
						// 清除用户的本地信息，包括已登录的用户，登录密码
						userPreferences.clearPreferences(MoreSetActivity.this);
						dialog.dismiss();
						MoreSetActivity.this.finish();
						Intent intent = new Intent(MoreSetActivity.this,
								MainActivity.class);
						startActivity(intent);
						// The ID is also blanked in memory, because MainActivity treats an empty
						// ID as logged out when the personal tab is chosen.
						MyApplication.myUser.setUserID("");
						// A registered MainActivity handles this in onEventMainThread by swapping
						// in a new HomeFragment and checking the first tab.
						EventBus.getDefault().post(new FragmentEvent(0, 1));// 发送事件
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
