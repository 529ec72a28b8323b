/*
 * Shows the downloaded chapters of one course and lets the user wipe that course's downloads.
 * onCreate binds the views and reads the course passed in the Intent. Each onResume reloads that
 * course's records from the download database into a DownNodeAdapter and hands the adapter to the
 * DownManager singleton. Confirming the clear dialog removes the course from both databases,
 * deletes its folder under the download root and blanks its entry in the downFinishSp preferences.
 * It then broadcasts com.jyzx.update and closes the screen.
 */
package com.jy.qingyang.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.jy.qingyang.R;
import com.jy.qingyang.adapter.DownNodeAdapter;
import com.jy.qingyang.adapter.DownloadCourseAdapter;
import com.jy.qingyang.bean.CourseListInfo;
import com.jy.qingyang.db.DownCourseIndoDao;
import com.jy.qingyang.db.DownFinishCourseDao;
import com.jy.qingyang.downmanager.DownFileInfo;
import com.jy.qingyang.downmanager.DownManager;
import com.jy.qingyang.http.GobalConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownNodeActivity extends Activity implements View.OnClickListener {

    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.title_down)
    TextView titleDown;
    @InjectView(R.id.parent)
    LinearLayout parent;
    @InjectView(R.id.clear_file)
    Button clearFile;
    @InjectView(R.id.downNode_listview)
    ListView downNodeListview;
    ListView downCourseListview;
    private DownNodeAdapter downnodeAdapter;
    private List<DownFileInfo> downList = new ArrayList<>();
    private DownCourseIndoDao downCourseIndoDao;
    /**
     * Course whose downloads are shown. Its name is the key for every database, file and
     * preference operation here.
     */
    private CourseListInfo downCourseInfo;
    private DownFinishCourseDao downFinishCourseDao;
    private DownloadCourseAdapter downloadCourseAdapter;
    private DownloadCourseAdapter downLoadCourseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_node);
        ButterKnife.inject(this);
        downCourseIndoDao = new DownCourseIndoDao(this);//下载课程数据库
        downFinishCourseDao = new DownFinishCourseDao(this);//下载完成课程数据库
        // The launching Intent must carry a CourseListInfo under the key CourseListInfo; without
        // it the log line below throws.
        downCourseInfo = (CourseListInfo) getIntent().getSerializableExtra("CourseListInfo");
        Log.e("DownNodeActivity", downCourseInfo.toString());
        titleDown.setText(downCourseInfo.getCourse_Name());

        back.setOnClickListener(this);
        clearFile.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        initdata();
    }

    private void initdata() {
        // Queries the records by course name on every resume, so downloads that changed while the
        // screen was hidden show up.
        downList = downCourseIndoDao.findCourseInfoList(downCourseInfo.getCourse_Name());
        for (int i = 0; i < downList.size(); i++) {
        }
        // For an empty list no new adapter is built, so the list keeps the adapter from an earlier
        // resume, or none on the first.
        if (downList != null && downList.size() > 0) {
            downnodeAdapter = new DownNodeAdapter(this, downCourseInfo, downList);
            Log.e("downNodeactivity", downList.size() + "--MAP长度:");
        }
        downNodeListview.setAdapter(downnodeAdapter);
        // The DownManager singleton gets the current adapter, which is null when nothing has been
        // stored for the course since the screen opened.
        DownManager.getInstance().setAdapter(downnodeAdapter);
    }

    @OnClick({R.id.back, R.id.clear_file})
    public void onClick(View view) {
        // Also reached through the ButterKnife binding. Both buttons land here and are told apart
        // by view id.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.clear_file:
                //清空所有下载的文件
                dialog();
                break;
        }
    }

    /**
     * 清空下载课程文件的弹窗
     * 清空本地文件夹
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("警告！");
        builder.setMessage("您确定清空所有记录吗？此操作会删除已下载本地文件");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The visible list is emptied and redrawn first, then the stored data behind it is
                // removed.
                if (downList != null) {
                    downList.clear();
                }
                if (downnodeAdapter != null) {
                    downnodeAdapter.notifyDataSetChanged();
                }
                //根据课程名删除课程和删除完成课程
                downCourseIndoDao.deleteDownInfoByName(downCourseInfo.getCourse_Name());
                downFinishCourseDao.deleteFinishCourse(downCourseInfo.getCourse_Name());

                deleteAllFiles(new File(GobalConstants.URL.downrootPath, downCourseInfo.getCourse_Name()));//这个是文件路径 删除下载好的文件【递归】
                // Writing an empty string under the course name blanks its finished-download entry
                // rather than removing the key.
                SharedPreferences spFinish = getSharedPreferences("downFinishSp", MODE_PRIVATE);
                SharedPreferences.Editor finish = spFinish.edit();
                finish.putString(downCourseInfo.getCourse_Name(), "");
                finish.apply();
                //发送广播更新ui
                Intent intent = new Intent();
                // DownloadActivity registers a receiver for this action and redraws its course
                // list when it arrives.
                intent.setAction("com.jyzx.update");
                sendBroadcast(intent);
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();//取消弹出框
            }
        });
        AlertDialog alertDia = builder.create();
        alertDia.show();
    }

    /**
     * 递归删除文件夹
     *
     * @param rootFile
     */
    private void deleteAllFiles(File rootFile) {
        // listFiles returns null for a plain file or a missing path, so the loop is skipped and
        // only rootFile.delete runs. The recursion is depth-first: for root/a/b.mp4 it deletes
        // b.mp4, then a, then root.
        File[] files = rootFile.listFiles();
        //遍历全部文件，先删除子文件
        if (files != null) {
            for (File file : files) {
                //true是删除文件夹操作
                if (file.isDirectory()) {
                    //递归删除文件
                    deleteAllFiles(file);
                    try {
                        // The boolean result of delete is ignored. A child that cannot be removed
                        // stays in place, and the later delete of its parent then also fails,
                        // because a non-empty folder cannot be deleted.
                        file.delete();
                    } catch (Exception e) {
                    }
                }
                //False只是删除文件操作
                else if (file.exists()) {
                    deleteAllFiles(file);
                    try {
                        file.delete();  // 删除自己
                    } catch (Exception e) {
                    }
                }
            }
        }
        // 删除完以上文件之后删除父文件夹
        rootFile.delete();
    }
}
