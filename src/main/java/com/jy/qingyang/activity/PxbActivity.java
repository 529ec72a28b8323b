/*
 * Shows the training classes fetched from the server and lets the current user sign up for one.
 * onCreate binds the views, wires the back button, then sends a GET whose JSON field
 * "TrainClassInfoList" is parsed with Gson into datalist and handed to the list adapter. The
 * adapter calls click(View) with a view whose tag is an Integer row position. click uses that
 * position to look up the class in datalist and sends a sign-up GET with its id and the logged-in
 * user's id, reporting the server's "Result" code in a toast.
 */
package com.jy.qingyang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.qingyang.R;
import com.jy.qingyang.adapter.ItemPxCourseAdapter;
import com.jy.qingyang.application.MyApplication;
import com.jy.qingyang.bean.TrainClassInfo;
import com.jy.qingyang.nohttp.IRequest;
import com.jy.qingyang.nohttp.RequestListener;
import com.jy.qingyang.utils.GsonFactory;
import com.jy.qingyang.utils.ToastUtil;
import com.yolanda.nohttp.rest.Response;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 培训班
 */
public class PxbActivity extends Activity implements ItemPxCourseAdapter.CallBack {
    RelativeLayout pxbBackRat;
    ListView pxblv;
    ItemPxCourseAdapter itemPxCourseAdapter;
    /**
     * Filled by the most recent successful load. click reads it by position, so it must stay in
     * the same order as the rows the adapter shows.
     */
    List<TrainClassInfo> datalist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pxb);
        initViews();
        initListener();
        loadDatas();
    }

    /**
     * The adapter is created and attached on the first call only; later calls just swap in the new
     * list. changeDataAdapter also runs right after construction, so the same data is passed twice
     * on that first call.
     */
    public void setDataAdapter(List<TrainClassInfo> datalist) {
        if (itemPxCourseAdapter == null) {
            itemPxCourseAdapter = new ItemPxCourseAdapter(this, datalist, PxbActivity.this);
            pxblv.setAdapter(itemPxCourseAdapter);
        }
        itemPxCourseAdapter.changeDataAdapter(datalist);
    }

    public void initViews() {
        pxbBackRat = findViewById(R.id.pxbBackRat);
        pxblv = findViewById(R.id.pxbLv);
    }

    public void initListener() {
        pxbBackRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取数据
     */
    public void loadDatas() {
        String url = "http://203.0.113.10:2659/ipad/default.aspx?method=getTrainningClass&Typeid=0";
        IRequest.get(this, url).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    Gson gson = GsonFactory.getGsonInstance();
                    Type type = new TypeToken<List<TrainClassInfo>>() {
                    }.getType();
                    // The array is turned back into text so Gson can parse it, and the TypeToken
                    // keeps the List<TrainClassInfo> element type that a plain class literal would
                    // lose. If the key is missing, get throws JSONException, which is only logged,
                    // and the list keeps its previous contents.
                    datalist = gson.fromJson(jsonObject.get("TrainClassInfoList").toString(), type);
                    setDataAdapter(datalist);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 报名
     * <p>
     * tcId    tc_ID
     * userId  userID
     */
    public void signUp(String tcId, String userId) {
        String url = "http://203.0.113.10:2659/ipad/default.aspx?method=UpdateTrainningStudentup&UserID=" + encodeParam(userId)
                + "&tcid=" + encodeParam(tcId);
        IRequest.get(this, url).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    // A Result of 1 means the sign-up was recorded and 0 means the user is already
                    // enrolled. Any other number shows nothing. A missing or non-numeric field
                    // throws and shows the failure toast.
                    int Result = jsonObject.getInt("Result");
                    if (Result == 1) {
                        ToastUtil.showToast("报名成功");
                    }else if (Result == 0){
                        ToastUtil.showToast("不可重复报名");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast("报名失败");
                }
            }
        });
    }

    private static String encodeParam(String value) {
        try {
            // String.valueOf turns null into the text "null" before encoding, and spaces and
            // symbols are escaped, so "a b&c" becomes "a+b%26c". Every Java platform supports
            // UTF-8, so the catch only turns the checked exception into an unchecked one.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void click(View view) {
        // The tag must be an Integer index into datalist, so this relies on the list having
        // loaded. The class id is turned into a String by appending "".
        signUp(datalist.get((Integer) view.getTag()).getTc_ID()+"", MyApplication.myUser.getUserID());
    }
}
