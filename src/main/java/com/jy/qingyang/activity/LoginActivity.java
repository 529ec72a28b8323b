/*
 * Shows the login form, checks that both fields are filled, and hands the credentials to
 * LoginPresenter; the outcome arrives through onSucLogin or onErrorLogin, which this activity
 * implements as a LogincallBack. The remember-password switch is held in pwdSave and written to
 * UserPreferences as "1" or "0". At start-up initOldMessage refills both fields when the stored
 * user's flag is "1". A caller that passes the NeedCallback extra as true gets RESULT_OK, and this
 * screen closes after a successful login; otherwise the screen stays open.
 */
package com.jy.qingyang.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jy.qingyang.R;
import com.jy.qingyang.application.MyApplication;
import com.jy.qingyang.bean.UserInfo;
import com.jy.qingyang.http.PostUserInfo;
import com.jy.qingyang.interf.CallBack;
import com.jy.qingyang.presenter.LoginPresenter;
import com.jy.qingyang.sharedPreferences.UserPreferences;
import com.jy.qingyang.utils.ActivityCollector;

/**
 * 用户登陆界面
 */
public class LoginActivity extends BaseActivity implements CallBack.LogincallBack {

	ImageView icon_back;
	private EditText userName = null;
	private EditText pwd = null;
	private Button loginButton = null;
	private Button RegisterButton = null;

	private AlertDialog.Builder builder_mobile;
	private LoginPresenter loginPresenter = null;
	private ProgressDialog progress = null;

	private ImageView rememberpw_iv;
	private boolean pwdSave = false;
	private AlertDialog dialog = null;
	// 记录密码
	private UserPreferences userPreferences;
	
	/**如果该关键词为true 登陆成功后finish该页面回到上一页面*/
	boolean needCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ActivityCollector.addActivity(this);
		loginPresenter = new LoginPresenter(this, this);
		userPreferences = new UserPreferences();
		// initview must run before initdata, because initdata's listeners and initOldMessage write
		// to the views it looks up.
		initview();
		initdata();
		initVariables();
	}

	protected void initVariables() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// A missing extra also gives false, so only an explicit true makes a successful login
			// return to the caller.
			needCallback = bundle.getBoolean("NeedCallback", false);
		}
	}

	private void initview() {
		// 标题栏
		icon_back = (ImageView) findViewById(R.id.icon_back);
		icon_back.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.titie)).setText("登录");

		loginButton = (Button) findViewById(R.id.login_bt);
		RegisterButton = (Button) findViewById(R.id.register_bt);
		rememberpw_iv = (ImageView) findViewById(R.id.rememberpw_iv);
		userName = (EditText) findViewById(R.id.username);
		pwd = (EditText) findViewById(R.id.pwd);

		icon_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initdata() {

		initOldMessage();

		loginButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				String username = userName.getText().toString();
				String pwd = LoginActivity.this.pwd.getText().toString();
				// Both fields must be non-empty; text made only of spaces still passes this check
				// and is sent as typed.
				if (!username.equals("") && !pwd.equals("")) {
					// The last argument makes the dialog cancelable, so the user can close it
					// while the request is pending; onSucLogin and onErrorLogin dismiss it through
					// this field.
					progress = ProgressDialog.show(LoginActivity.this, "",
							"正在登录请稍后。。。。", true, true);
					loginPresenter.login(username, pwd);
				} else
					Toast.makeText(LoginActivity.this, "用户名或者密码不能为空！",
							Toast.LENGTH_LONG).show();
			}
		});
		this.rememberpw_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The icon, the in-memory flag and the stored "1"/"0" value are changed together,
				// so getIsPWSave reads the same state on the next launch.
				if (pwdSave) {
					rememberpw_iv
							.setImageResource(R.drawable.icon_pwd_switchclose);
					pwdSave = false;
					userPreferences.setIsPWSave(LoginActivity.this, "0");
				} else {
					rememberpw_iv
							.setImageResource(R.drawable.icon_pwd_switchopen);
					pwdSave = true;
					userPreferences.setIsPWSave(LoginActivity.this, "1");
				}
			}
		});
		RegisterButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, RegisterActivity.class);
				startActivity(intent);
			}
		});
	}

	// 设置记住密码
	public void initOldMessage() {
		// getUser is called before the checks below, which read MyApplication.myUser; its return
		// value is ignored.
		userPreferences.getUser(LoginActivity.this);
		getIsPWSave();
		if (MyApplication.myUser != null) {
			// getIsPWSave only ever sets pwdSave to true, so the fields are prefilled only when
			// the stored flag was "1".
			if (this.pwdSave) {
				userName.setText(MyApplication.myUser.getAccount());
				pwd.setText(MyApplication.myUser.getPassword());
			}
		}
	}

	// 判断是否记录密码
	public void getIsPWSave() {
		if (MyApplication.myUser != null && MyApplication.myUser.getIsPWSave().equals("1")) {
			pwdSave = true;
			rememberpw_iv.setImageResource(R.drawable.icon_pwd_switchopen);
		}
	}

	@Override
	public void onSucLogin(UserInfo info) {
		// Closes the dialog opened by the login click handler.
		progress.dismiss();
		
		// Without the NeedCallback extra, the screen stays open after success.
		if (needCallback) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onErrorLogin(String errorMess) {
		progress.dismiss();
		Toast.makeText(LoginActivity.this, errorMess, Toast.LENGTH_LONG).show();
	}

	// 根据IMSI的号判断SIM卡类型
	public void getSimInfo() {
		TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = telManager.getSubscriberId();
		if (imsi != null) {
			// Only the start of the IMSI is compared; 46000 and 46002 get the same label, and any
			// other prefix falls back to that label too. When the subscriber ID is null, nothing
			// is set.
			if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
				MyApplication.myUser.setSimInfo("中国移动");
			} else if (imsi.startsWith("46001")) {
				MyApplication.myUser.setSimInfo("中国联通");
			} else if (imsi.startsWith("46003")) {
				MyApplication.myUser.setSimInfo("中国电信");
			} else {
				MyApplication.myUser.setSimInfo("中国移动");
			}
		}
	}

	public void cancelLogin() {
		// While remembering is off, notSavePwd drops the stored password before the screen closes.
		if (!pwdSave) {
			userPreferences.notSavePwd(this);
		}
		progress.dismiss();
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen and returns false; Menu is consumed by returning true, so the
		// default menu handling does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 点击返回键
			finish();
			return false;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {// 点击菜单键
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 上报登录用户信息
	class PostInfoThread extends Thread {
		Handler handler = new Handler();

		public PostInfoThread() {
		}

		@Override
		public void run() {
			// The upload runs on this worker thread; the Handler was created while this object was
			// being constructed, so work posted to it runs on the constructing thread.
			new PostUserInfo().connect();
			handler.post(new Runnable() {

				@Override
				public void run() {

				}
			});
		}
	}

}
