/*
 * Edits the logged-in user's profile on the learning server. onCreate finds the views, fills the
 * sex and education option lists and the date format, and wires the listeners. It then posts a
 * ValidateUser request with the user's ID, password and device ID, whose JSON reply fills the
 * form. Sex, education and birth date are chosen through bottom wheel and date pickers, and
 * sexCode tracks the chosen sex as 1 or 0. Submit checks the required fields and formats in order;
 * when all pass it posts a Register request with Type=update and closes the screen when the server
 * answers 1.
 */
package com.jy.qingyang.activity;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jy.qingyang.R;
import com.jy.qingyang.application.MyApplication;
import com.jy.qingyang.nohttp.IRequest;
import com.jy.qingyang.nohttp.RequestListener;
import com.jy.qingyang.utils.Util;
import com.jy.qingyang.view.Validator;
import com.lvfq.pickerview.TimePickerView;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import static com.jy.qingyang.activity.RegisterActivity.encodeParam;

public class InfromationModificationActivity extends BaseActivity {

    RelativeLayout backRat;
    LinearLayout sexLat;
    TextView educationTv;
    EditText name_Et, email_Et, mobelPhone_Et, idCard_Et, zipCodeEt, area_Et;
    EditText townEt, cityEt, provinceEt, unit_Et, address_Et;
    TextView sex_Tv;
    TextView birth_Tv;
    Button submitBtn;

    ArrayList<String> educationList = new ArrayList<>();
    ArrayList<String> sexList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information);

        // Order matters: initListener uses the views and lists set up in initViews, and the reply
        // handled through loadDatas writes into those views.
        initViews();
        initListener();
        loadDatas();

    }

    /**
     * Reads the device ID from TelephonyManager, which needs the phone-state permission. It is
     * sent as the mac parameter of the profile lookup.
     */
    public String getImei(Context context) {

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        tm.getSubscriberId();
        return tm.getDeviceId();
    }

    public void loadDatas() {
        // Reuses the stored credentials to fetch the current profile, so the form starts with the
        // server's values.
        getUserInfo(MyApplication.myUser.getUserID(), MyApplication.myUser.getPassword(), getImei(this));

    }

    public void initViews() {

        backRat = (RelativeLayout) findViewById(R.id.backRat);
        submitBtn = (Button) findViewById(R.id.submitBtn);
        townEt = (EditText) findViewById(R.id.townEt);
        cityEt = (EditText) findViewById(R.id.cityEt);
        provinceEt = (EditText) findViewById(R.id.provinceEt);
        zipCodeEt = (EditText) findViewById(R.id.zipCodeEt);
        birth_Tv = (TextView) findViewById(R.id.birth_Tv);
        area_Et = (EditText) findViewById(R.id.area_Et);
        address_Et = (EditText) findViewById(R.id.address_Et);
        educationTv = (TextView) findViewById(R.id.education_Tv);
        mobelPhone_Et = (EditText) findViewById(R.id.mobelPhone_Et);
        unit_Et = (EditText) findViewById(R.id.unit_Et);
        idCard_Et = (EditText) findViewById(R.id.idCard_Et);
        email_Et = (EditText) findViewById(R.id.email_Et);


        sexLat = (LinearLayout) findViewById(R.id.sexLat);
        sex_Tv = (TextView) findViewById(R.id.sex_Tv);
        name_Et = (EditText) findViewById(R.id.name_Et);
        // Name is not focusable, so its text comes only from the server reply.
        name_Et.setFocusable(false);//不可编辑

        // Index order matters: position 0 is the entry the wheel handler maps to sexCode 1, and
        // position 1 maps to 0.
        sexList.add("男");
        sexList.add("女");

        educationList.add("博士");
        educationList.add("硕士");
        educationList.add("本科");
        educationList.add("大专");
        educationList.add("高职");
        educationList.add("其他");
        // 根据需求自定义控件的显示方式
        type = TimePickerView.Type.YEAR_MONTH_DAY;
        format = "yyyy-MM-dd";


    }

    public void initListener() {

        backRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        sexLat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel returns the picked position. For example, position 1 sets the text to
                // the second entry and sexCode to 0, since only the first entry maps to 1.
                Util.alertBottomWheelOption(InfromationModificationActivity.this, sexList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        sex_Tv.setText(sexList.get(postion));

                        if (sexList.get(postion).equals("男"))
                            sexCode = 1;
                        else
                            sexCode = 0;

                    }
                });
            }
        });

        birth_Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current birth text is passed as the picker's starting value, and the chosen
                // date string is written straight back into birth_Tv.
                Util.alertTimerPicker(InfromationModificationActivity.this,
                        type,
                        format,
                        birth_Tv.getText().toString(), new Util.TimerPickerCallBack() {
                            @Override
                            public void onTimeSelect(String date) {

                                birth_Tv.setText(date);
                            }
                        });

            }
        });

        educationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.alertBottomWheelOption(InfromationModificationActivity.this, educationList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        // Education is submitted as the displayed text, not as a code.
                        educationTv.setText(educationList.get(postion));
                    }
                });
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkChangeInformation();
            }
        });
    }


    /**
     * Empty and null until initViews sets them, so the date picker depends on initViews having run
     * first.
     */
    String format = "";
    TimePickerView.Type type = null;

    /**
     * Builds a form body for the Register method with Type=update. The server's plain-text reply
     * decides the outcome.
     */
    public void changeInformationRequest(String userId, String UserName, String UserSex, String UserMobile, String UserPwd, String UserEmail, String UserZhiWu,
                                         String UserDegree, String UserBrith, String UserAddr, String ZipCode, String PhoneNo, String Province, String City, String City1, String UserGroupID, String UserDepart, String UserIdCard) {


        // The password and personal data go in the POST body, each value encoded, not in the URL.
        String url = "http://learning.example/ipad/default.aspx";
        String params = "method=Register&UserID=" + encodeParam(userId) + "&UserName=" + encodeParam(UserName) + "&UserSex=" + encodeParam(UserSex) + "&UserMobile=" +
                encodeParam(UserMobile) + "&UserDepart=" + encodeParam(UserDepart) + "&UserPwd=" + encodeParam(UserPwd) + "&UserIdCard=" + encodeParam(UserIdCard) + "&UserEmail=" + encodeParam(UserEmail) + "&UserGroupID=111&UserZhiWu=5&UserDegree=" + encodeParam(UserDegree) + "&UserBrith=" + encodeParam(UserBrith) + "&UserAddr=" + encodeParam(UserAddr) + "&ZipCode=" +
                encodeParam(ZipCode) + "&PhoneNo=1&Province=" + encodeParam(Province) + "&City=" + encodeParam(City) + "&City1=" + encodeParam(City1) + "&Type=update";

        IRequest.post(this, url, params).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {

                // Only the exact string 1 counts as success. Any other body, including an error
                // text, shows the failure toast and keeps the form open.
                if ("1".equals(response.get())) {
                    finish();
                    Toast.makeText(InfromationModificationActivity.this, "修改个人信息成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(InfromationModificationActivity.this, "修改个人信息失败", Toast.LENGTH_SHORT).show();
                }

            }


        });

    }

    /**
     * -1 means the sex is not known yet. It becomes 0 or 1 from the server reply or the wheel and
     * is sent as its decimal text, so an unset value goes out as -1.
     */
    int sexCode = -1;

    /**
     * Reads every field, then runs the checks in a fixed order. The first check that fails shows
     * its toast and nothing is sent.
     */
    public void checkChangeInformation() {

        String name = name_Et.getText().toString();
        String sex = sex_Tv.getText().toString();
        String idCard = idCard_Et.getText().toString();
        String mobelPhone = mobelPhone_Et.getText().toString();
        String UserEmail = email_Et.getText().toString();

        String UserDegree = educationTv.getText().toString();
        String UserBrith = birth_Tv.getText().toString();
        area_Et.getText().toString();
        String UserAddr = address_Et.getText().toString();
        String zipCode = zipCodeEt.getText().toString();

        String Province = provinceEt.getText().toString();
        String City = cityEt.getText().toString();
        String town = townEt.getText().toString();


        // Empty checks come before format checks, so an empty phone number shows the empty message
        // rather than the format one.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(InfromationModificationActivity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(sex)) {
            Toast.makeText(InfromationModificationActivity.this, "性别不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(idCard)) {
            Toast.makeText(InfromationModificationActivity.this, "证件号码不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mobelPhone)) {
            Toast.makeText(InfromationModificationActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        } else if (!Validator.isMobile(mobelPhone)) {
            Toast.makeText(InfromationModificationActivity.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
        } else if (!Validator.isIDCard(idCard)) {
            Toast.makeText(InfromationModificationActivity.this, "身份证格式格式不正确", Toast.LENGTH_SHORT).show();
        } else if (!Validator.isEmail(UserEmail)) {
            Toast.makeText(InfromationModificationActivity.this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
        } else {

            // Name and password come from the stored user, not the form, and the town field fills
            // the City1 parameter.
            changeInformationRequest(MyApplication.myUser.getUserID(), MyApplication.myUser.getUsername(), sexCode + "", mobelPhone, MyApplication.myUser.getPassword(),
                    UserEmail, "5", UserDegree, UserBrith, UserAddr, zipCode, "", Province, City, town, "1", "1", idCard);

        }
    }

    /**
     * Sends the credentials and device ID to ValidateUser and reads the profile fields from the
     * JSON object it returns.
     */
    public void getUserInfo(String UserID, String Password, String mac) {

        String url = "http://learning.example/ipad/default.aspx";
        String params = "method=ValidateUser&UserID=" + encodeParam(UserID) + "&password=" + encodeParam(Password) + "&mac=" + encodeParam(mac);

        IRequest.post(this, url, params).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {

                try {
                    JSONObject jsonObject = new JSONObject(response.get());

                    // A UserSex of 0 or 1 sets both the label and sexCode. Any other value leaves
                    // both unchanged.
                    if (jsonObject.getString("UserSex").equals("0")) {
                        sex_Tv.setText("女");
                        sexCode = 0;
                    } else if (jsonObject.getString("UserSex").equals("1")) {
                        sex_Tv.setText("男");
                        sexCode = 1;
                    }
                    // getString throws JSONException on a missing key, so fields are filled in
                    // order up to the first absent key and the rest keep their current text. A
                    // reply that is not JSON fills nothing.
                    email_Et.setText(jsonObject.getString("UserEmail"));
                    mobelPhone_Et.setText(jsonObject.getString("UserMobile"));
                    idCard_Et.setText(jsonObject.getString("UserIdCard"));
                    birth_Tv.setText(jsonObject.getString("UserBrith"));
                    name_Et.setText(jsonObject.getString("Username"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


        });
    }

}
