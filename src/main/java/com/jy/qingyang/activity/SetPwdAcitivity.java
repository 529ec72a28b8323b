/*
 * Lets the logged-in user change their password. changePw checks the form locally, including
 * matching the old password against the one held in MyApplication.myUser, and only then calls
 * changePwRequest to post the change. When the reply's Result is 1, the stored login data is
 * cleared, the user ID is blanked, MainActivity is started and an EventBus event is posted.
 */
package com.jy.qingyang.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.qingyang.R;
import com.jy.qingyang.application.MyApplication;
import com.jy.qingyang.bean.FragmentEvent;
import com.jy.qingyang.nohttp.IRequest;
import com.jy.qingyang.nohttp.RequestListener;
import com.jy.qingyang.sharedPreferences.UserPreferences;
import com.jy.qingyang.utils.ToastUtil;
import com.yolanda.nohttp.rest.Response;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import static com.jy.qingyang.activity.RegisterActivity.encodeParam;

public class SetPwdAcitivity extends BaseActivity {

    private EditText etConfirmPw, etUID, etPW, etOldPw;
    private String newPW;
    private Button btn;
    private Handler handler;

    private ImageView icon_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd_acitivity);

        initview();
    }

    private void initview() {
        TextView titie= (TextView) findViewById(R.id.titie);
        titie.setText("设置密码");
        icon_back = (ImageView) findViewById(R.id.icon_back);
        icon_back.setVisibility(View.VISIBLE);
        icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        etConfirmPw = (EditText) findViewById(R.id.pw_confirmnewPwEt);
        etUID = (EditText) findViewById(R.id.pw_UserNameEt);
        // The account is filled from the current user and made unfocusable so it cannot be edited;
        // MyApplication.myUser must be set before this screen opens.
        etUID.setText(MyApplication.myUser.getAccount());
        etUID.setFocusable(false);
        etOldPw = (EditText) findViewById(R.id.pw_pldPwEt);
        etPW = (EditText) findViewById(R.id.pw_newPwEt);
        btn = (Button) findViewById(R.id.pw_submitBtn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePw();
            }
        });

    }

    public void changePw() {
        String oldPw = etOldPw.getText().toString();
        String pw = etPW.getText().toString();
        String confirmPw = etConfirmPw.getText().toString();

        // Checks run in order and stop at the first failure with a toast: old, new and confirm
        // fields non-empty, then old equal to the stored password, then confirm equal to new. For
        // example, a correct old password with new abc and confirm abd fails only at the last
        // check.
        if (TextUtils.isEmpty(oldPw)) {
            ToastUtil.showToast("请输入旧密码");
        } else if (TextUtils.isEmpty(pw)) {
            ToastUtil.showToast("请输入密码");
        } else if (TextUtils.isEmpty(confirmPw)) {
            ToastUtil.showToast("请输入再次确认密码");
        } else if (!oldPw.equals(MyApplication.myUser.getPassword())) {
            ToastUtil.showToast("旧密码不正确");
        } else if (!confirmPw.equals(pw)) {
            ToastUtil.showToast("两次输入的密码不一致");
        } else {
            changePwRequest(pw,oldPw);
        }
    }

    public void changePwRequest(String pw, String oldPwd) {
        // The passwords go in the POST body, encoded, not in the URL.
        String url = "http://api.example/ipad/default.aspx";
        // Each value passes through encodeParam before being joined into the form body, and the
        // user ID comes from the current user.
        String params = "method=SetUserPassword&userid=" + encodeParam(MyApplication.myUser.getUserID()) + "&newpwd=" + encodeParam(pw) + "&oldpwd=" + encodeParam(oldPwd);
        IRequest.post(this, url, params).execute(new RequestListener() {
            @Override
            public void onSuccess(final Response<String> response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.get());
                    // Success depends only on Result being the string 1; any other value, a body
                    // that is not JSON, or one without Result shows the failure toast.
                    if (jsonObject.getString("Result").equals("1")) {
                        ToastUtil.showToast("修改密码成功");
                        // Both the UserPreferences store and the password entry in the private
                        // UserInfo preferences are cleared, so no saved password survives the
                        // change.
                        UserPreferences userPreferences =new UserPreferences();
                        userPreferences.clearPreferences(SetPwdAcitivity.this);
                        SharedPreferences mySharedPreferences = getSharedPreferences("UserInfo",
                                Activity.MODE_PRIVATE);
                        SharedPreferences.Editor editor = mySharedPreferences.edit();
                        editor.putString("password", "");
                        editor.apply();
                        SetPwdAcitivity.this.finish();
                        Intent intent = new Intent(SetPwdAcitivity.this, MainActivity.class);
                        startActivity(intent);
                        // Blanks the user ID on the shared user object and broadcasts
                        // FragmentEvent(0, -1) on the default EventBus to its subscribers.
                        MyApplication.myUser.setUserID("");
                        EventBus.getDefault().post(new FragmentEvent(0, -1));
                        SetPwdAcitivity.this.finish();
                    } else {
                        ToastUtil.showToast("修改密码失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast("修改密码失败");
                }
            }

        });
    }

}
