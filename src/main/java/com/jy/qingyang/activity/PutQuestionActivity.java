/*
 * Lets the user type a question and submits it as a top-level comment (ParentId 0) through a GET
 * request, closing the screen on success. The submit click reads the text and rejects empty input.
 * PutQequest then URL-encodes the text, builds the request URL from the current user's ID and
 * handles the reply.
 */
package com.jy.qingyang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jy.qingyang.R;
import com.jy.qingyang.application.MyApplication;
import com.jy.qingyang.interf.CheckDoubleClickListener;
import com.jy.qingyang.interf.OnCheckDoubleClick;
import com.jy.qingyang.nohttp.IRequest;
import com.jy.qingyang.nohttp.RequestListener;
import com.yolanda.nohttp.rest.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PutQuestionActivity extends Activity {
    EditText questionEt;
    Button subBtn;
    RelativeLayout questionBackRat;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_putquestion);
        initViews();
        initListener();
    }

    public void initViews(){
        subBtn = (Button) findViewById(R.id.subBtn);
        questionEt = (EditText) findViewById(R.id.questionEt);
        questionBackRat = (RelativeLayout) findViewById(R.id.questionBackRat);
    }

    public void initListener(){
        questionBackRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Submission runs in onCheckDoubleClick of the listener wrapped by
        // CheckDoubleClickListener.
        subBtn.setOnClickListener(new CheckDoubleClickListener(new OnCheckDoubleClick() {
            @Override
            public void onCheckDoubleClick(View v) {
                String questionsStr = questionEt.getText().toString();
                // Only empty text is rejected; text made only of spaces is still submitted.
                if(TextUtils.isEmpty(questionsStr)){
                    Toast.makeText(PutQuestionActivity.this,"请输入问题",Toast.LENGTH_SHORT).show();
                }else {
                    PutQequest(MyApplication.myUser.getUserID(),questionsStr);
                }

            }
        }));
    }

    public void PutQequest(String userID,String questsion){
        // the question text goes into the query string, so it must be encoded
        String encodedQuestion;
        try {
            encodedQuestion = URLEncoder.encode(questsion, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedQuestion = questsion;
        }
        // The user ID is added unencoded, and only the question text is encoded.
        String url = "http://learning.example/ipad/default.aspx?method=InsertComment&UserID=" + userID +
                "&ParentId=0&content=" + encodedQuestion;
        IRequest.get(this,url).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                String status = response.get();
                // Only a response body of "1" counts as success and closes the screen; any other
                // body leaves the screen open with no message.
                if("1".equals(status)){
                    Toast.makeText(PutQuestionActivity.this,"发表成功",Toast.LENGTH_SHORT).show();
                    PutQuestionActivity.this.finish();
                }
            }
        });
    }
}
