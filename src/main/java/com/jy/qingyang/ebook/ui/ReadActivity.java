package com.jy.qingyang.ebook.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jy.qingyang.R;
import com.jy.qingyang.activity.BaseActivity;
import com.jy.qingyang.ebook.FileHelper;
import com.jy.qingyang.ebook.bean.ChapterInfo;
import com.jy.qingyang.ebook.kaixinbook.mydialog.BottomDialog;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Shows the text of a downloaded chapter ("aaa"); a tap opens the menu for the previous and next
 * chapter of mChapterInfoList.
 */
public class ReadActivity extends BaseActivity {
    private TextView readTv;
    private BottomDialog menu;
    private List<ChapterInfo> mChapterInfoList;
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);
        ((TextView) findViewById(R.id.titie)).setText("阅读");
        ImageView icon_back = (ImageView) findViewById(R.id.icon_back);
        icon_back.setVisibility(View.VISIBLE);
        icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String path = getIntent().getStringExtra("aaa");
        if (path == null) {
            Toast.makeText(this, "章节下载失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        String bookUrl = getIntent().getStringExtra("bookUrl");
        mChapterInfoList = (List<ChapterInfo>) getIntent().getSerializableExtra("mChapterInfoList");
        for (int i = 0; i < mChapterInfoList.size(); i++) {
            if (bookUrl.equals(mChapterInfoList.get(i).getDownloadUrl())) {
                current = i;
            }
        }
        readTv = (TextView) findViewById(R.id.readTv);
        readTv.setText(readFile(path));

        LinearLayout menuView = new LinearLayout(this);
        menuView.setBackgroundColor(0xeeffffff);
        Button prev = new Button(this);
        prev.setText("上一章");
        Button next = new Button(this);
        next.setText("下一章");
        menuView.addView(prev, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        menuView.addView(next, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        menu = new BottomDialog(android.R.style.Animation_InputMethod, menuView, readTv);
        readTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.changePopupWindowState();
            }
        });
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChapter(current - 1);
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChapter(current + 1);
            }
        });
    }

    private void openChapter(final int index) {
        menu.changePopupWindowState();
        if (current < 0 || index < 0 || index >= mChapterInfoList.size()) {
            Toast.makeText(this, "没有更多章节", Toast.LENGTH_SHORT).show();
            return;
        }
        final ChapterInfo chapter = mChapterInfoList.get(index);
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String path = FileHelper.downloadbookFile(ReadActivity.this,
                        "http://library.example/" + chapter.getDownloadUrl(),
                        String.valueOf(chapter.getBookTitleID()));
                return path == null ? null : readFile(path);
            }

            @Override
            protected void onPostExecute(String text) {
                if (text == null) {
                    Toast.makeText(ReadActivity.this, "章节下载失败", Toast.LENGTH_SHORT).show();
                } else {
                    current = index;
                    readTv.setText(text);
                    ((View) readTv.getParent()).scrollTo(0, 0);
                }
            }
        }.execute();
    }

    private String readFile(String path) {
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
