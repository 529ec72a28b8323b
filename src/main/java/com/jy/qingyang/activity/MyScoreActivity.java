/*
 * Loads the current user's profile on a background thread and fills the score screen with credit
 * totals, rank, job title and department. initview binds every text view before starting
 * GetProfileInfoThread, because the update posted by that thread writes to them. The user ID and
 * password come from MyApplication.myUser, which must be set before this screen opens.
 */
package com.jy.qingyang.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.qingyang.R;
import com.jy.qingyang.application.MyApplication;
import com.jy.qingyang.bean.ProfileInfo;
import com.jy.qingyang.http.GetProfileInfo;

public class MyScoreActivity extends BaseActivity{
    private TextView getTotalScoreTV;
    private TextView getMustTotalScoreTV;
    private TextView courseNumberTV;
    private TextView zwTV;
    private TextView nameTV;
    private TextView groupTV;
    private TextView paihangTV;
    TextView yxxxTv,yxbxTv;//已修选修学时 应修必修学时
    private ImageView icon_back;
    private ProgressDialog progressDialog;

    private TextView totalScoreTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_score);

        initview();
    }

    private void initview(){
        // The dialog is dismissed in the posted update whether or not the profile loaded.
        progressDialog  = ProgressDialog.show(this,"","Loading...",true,false);
        progressDialog .setCanceledOnTouchOutside(true);
        yxbxTv = (TextView)findViewById(R.id.yxbxTv);
        ((TextView)findViewById(R.id.titie)).setText("我的学分");
        icon_back = (ImageView)findViewById(R.id.icon_back);
        icon_back.setVisibility(View.VISIBLE);
        icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyScoreActivity.this.finish();
            }
        });
        yxxxTv = (TextView)findViewById(R.id.yxxxTv);
        nameTV = (TextView)findViewById(R.id.personalScoreNameTV);
        groupTV = (TextView)findViewById(R.id.personalScoreGroupTV);
        zwTV = (TextView)findViewById(R.id.personalScoreZWTV);
        totalScoreTV = (TextView)findViewById(R.id.personalScoreTotalScoreTV);
        getTotalScoreTV = (TextView)findViewById(R.id.personalScoreGetScoreTV);
        getMustTotalScoreTV = (TextView)findViewById(R.id.personalScoreGetMustScoreTV);
        courseNumberTV = (TextView)findViewById(R.id.personalScoreCourseNumberTV);
        paihangTV = (TextView)findViewById(R.id.personalScorePaiHangTV);
        new GetProfileInfoThread().start();

    }


    /**
     * Runs the blocking profile request off the UI thread, then hands the result back through its
     * handler.
     */
    class GetProfileInfoThread extends Thread{
        private ProfileInfo profile = new ProfileInfo();
        /**
         * The Handler is created when the thread object is constructed in initview, on the UI
         * thread, so it binds to the main looper and the posted Runnable runs there; a Handler
         * made inside run() would throw because a plain thread has no Looper.
         */
        private Handler handler = new Handler();
        public GetProfileInfoThread() {
        }

        @Override
        public void run() {
            // Replaces the placeholder ProfileInfo with the server result, which may be null.
            profile = new GetProfileInfo(MyApplication.myUser.getUserID(), MyApplication.myUser.getPassword()).connect();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(progressDialog!=null){
                        progressDialog.dismiss();
                    }
                    // On a null profile the views keep their layout text, and only the dialog is
                    // closed.
                    if(profile != null){
                        getTotalScoreTV.setText("已修学时:  " + profile.getTotalCredit());
                        nameTV.setText("用户名:" + MyApplication.myUser.getUsername());
                        // An empty or null job title still sets the label, leaving nothing after
                        // the prefix.
                        if(!TextUtils.isEmpty(profile.getUserZW())){
                            zwTV.setText("工作职位:  " + profile.getUserZW() );
                        }else {
                            zwTV.setText("工作职位:  ");
                        }
                        yxxxTv.setText("已修选修学时:   " + profile.getElectiveCredit());
                        yxbxTv.setText("应修必修学时:   " + profile.getNeedRequiredCredit());
                        totalScoreTV.setText("应修学时:  " + profile.getNeedCredit());
                        getMustTotalScoreTV.setText("已修必修学时: " + profile.getRequiredCredit());
                        courseNumberTV.setText("选课数量:  " + profile.getLearncount());
                        paihangTV.setText("学时排行:  " + profile.getScoreRank());
                        // The department is written only when non-null; otherwise the layout's
                        // text stays.
                        if(profile.getUserDepart() != null){
                            groupTV.setText("工作单位:  " + profile.getUserDepart());
                        }
                    }
                }
            });
        }
    }
}
