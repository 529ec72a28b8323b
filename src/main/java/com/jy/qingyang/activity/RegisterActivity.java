/*
 * Account registration form. The user fills in text fields and picks a work unit in
 * SelectActivity, which returns its name and id with result code 4 for request code 1.
 * checkRegister then checks the fields in a fixed order and shows only the first problem as a
 * toast. If nothing fails, it posts a form-encoded parameter string to the server. A reply of
 * exactly "1" closes the screen with a success toast, and anything else shows a failure toast.
 * GroupId is the state shared between the work-unit result and the request.
 */
package com.jy.qingyang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jy.qingyang.R;
import com.jy.qingyang.nohttp.IRequest;
import com.jy.qingyang.nohttp.RequestListener;
import com.jy.qingyang.utils.ToastUtil;
import com.jy.qingyang.view.Validator;
import com.yolanda.nohttp.rest.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RegisterActivity extends Activity {
    TextView titleTv, workTv;
    ImageView icon_back;
    EditText userNameEt, pwEt, conPwEt, emailEt, nameEt, phoneEt, idEt;
    Button regBtn;
    /**
     * Set only in onActivityResult. Until a unit is picked it is null, and encodeParam would send
     * it as the text "null".
     */
    String GroupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initViews();//初始化ui
        initlistener();
    }


    /**
     * 初始化控件
     */
    public void initViews() {
        titleTv = (TextView) findViewById(R.id.titie);
        titleTv.setText("注册");

        icon_back = (ImageView) findViewById(R.id.icon_back);
        icon_back.setVisibility(View.VISIBLE);

        userNameEt = (EditText) findViewById(R.id.reg_userNameEt);
        pwEt = (EditText) findViewById(R.id.reg_passwordEt);
        conPwEt = (EditText) findViewById(R.id.reg_passwordConfirmEt);
        emailEt = (EditText) findViewById(R.id.reg_emailEt);
        nameEt = (EditText) findViewById(R.id.reg_nameEt);
        phoneEt = (EditText) findViewById(R.id.reg_phoneEt);
        idEt = (EditText) findViewById(R.id.reg_idEt);
        regBtn = (Button) findViewById(R.id.register_Btn);
        workTv = (TextView) findViewById(R.id.workTv);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the work-unit picker started from workTv (request 1) returning result code 4 is
        // handled. Any other result leaves GroupId and the shown unit name as they were.
        if (requestCode == 1 && resultCode == 4) {
            String Name = data.getStringExtra("groupName");
            String Id = data.getStringExtra("groupId");
            GroupId = Id;
            workTv.setText(Name);
        }
    }

    public void initlistener() {
        regBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkRegister();
            }
        });
        icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        workTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, SelectActivity.class);
                startActivityForResult(intent, 1);
            }
        });
    }

    public void checkRegister() {
        String userName = userNameEt.getText().toString().trim();
        String passWord = pwEt.getText().toString().trim();
        String confirmPassWord = conPwEt.getText().toString().trim();
        String email = emailEt.getText().toString().trim();
        String name = nameEt.getText().toString().trim();
        String phone = phoneEt.getText().toString().trim();
        String idCard = idEt.getText().toString().trim();
        // Not trimmed: this is the unit name shown on screen, not the id that is sent.
        String work = workTv.getText().toString();

        // All empty-field checks run first, in form order. The password match comes next, and the
        // format checks for phone, ID card and email come last. For example, an empty email with a
        // badly formatted phone shows "请输入邮箱", because the emptiness checks come before any format
        // check.
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showToast("用户名不能为空");
        } else if (TextUtils.isEmpty(passWord)) {
            ToastUtil.showToast("密码不能为空");
        } else if (TextUtils.isEmpty(confirmPassWord)) {
            ToastUtil.showToast("请再次确认密码");
        } else if (!confirmPassWord.equals(passWord)) {
            ToastUtil.showToast("两次输入的密码不一致");
        } else if (TextUtils.isEmpty(email)) {
            ToastUtil.showToast("请输入邮箱");
        } else if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("请输入姓名");
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("请输入手机号");
        } else if (TextUtils.isEmpty(idCard)) {
            ToastUtil.showToast("请输入身份证号");
        } else if (TextUtils.isEmpty(work)) {
            ToastUtil.showToast("请选择工作单位");
        } else if (!Validator.isMobile(phone)) {
            Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
        } else if (!Validator.isIDCard(idCard)) {
            Toast.makeText(this, "身份证格式格式不正确", Toast.LENGTH_SHORT).show();
        } else if (!Validator.isEmail(email)) {
            Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
        } else {
            // Positional mapping: the typed login name becomes userId, the real name becomes
            // UserName, and the password is sent as typed, after trimming.
            addInformationRequest(userName, name, phone, passWord, email, idCard, GroupId);
        }
    }

    /**
     * 注册帐号
     *
     * @param userId
     * @param UserName
     * @param UserMobile
     * @param UserPwd
     * @param UserEmail
     * @param UserIdCard
     */
    public void addInformationRequest(String userId, String UserName, String UserMobile, String UserPwd,
                                      String UserEmail, String UserIdCard, String UserGroupID) {
        // The password and ID card number go in the POST body, not in the URL.
        String url = "http://training.example/ipad/default.aspx";
        // Every user-entered value is URL-encoded so that characters such as & or = can't split
        // the string into extra fields. Sex, department, position, degree, birth date, address and
        // region are fixed constants sent with every registration.
        String params = "method=Register&UserID=" + encodeParam(userId) + "&UserName=" + encodeParam(UserName) + "&" +
                "UserSex=1&UserMobile=" + encodeParam(UserMobile) + "&UserDepart=jyzx&UserPwd=" + encodeParam(UserPwd) + "&UserIdCard=" +
                encodeParam(UserIdCard) + "&UserEmail=" + encodeParam(UserEmail) + "&UserGroupID=" + encodeParam(UserGroupID) + "&UserZhiWu=5" +
                "&UserDegree=00&UserBrith=2017-01-01&UserAddr=11&ZipCode=4&PhoneNo=1&Province=zj&City=hz&City1=xh" +
                "&Type=Add";
        IRequest.post(this, url, params).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                // The reply must be exactly the text "1". Surrounding whitespace or a JSON body
                // counts as failure, and writing the literal first keeps a null body from
                // throwing.
                if ("1".equals(response.get())) {
                    // finish() only schedules the screen to close, so the toast below can still
                    // use this activity as its context.
                    finish();
                    Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(RegisterActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Same behaviour as the copy in PxbActivity: null becomes "null" and special characters are
     * escaped. It is package-visible rather than private.
     */
    static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

}
