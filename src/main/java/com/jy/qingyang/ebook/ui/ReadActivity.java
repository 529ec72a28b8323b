/*
 * onCreate sets up the title bar and back button, then takes a file path from the Intent extra aaa
 * and shows that file's whole text in one TextView; a missing path shows a failure toast and
 * closes the screen.
 */
package com.jy.qingyang.ebook.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jy.qingyang.R;
import com.jy.qingyang.activity.BaseActivity;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Shows the text of a downloaded chapter, the file at "aaa".
 */
public class ReadActivity extends BaseActivity {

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
            // finish() does not end onCreate, so this return keeps a null path from reaching
            // readFile.
            return;
        }
        ((TextView) findViewById(R.id.readTv)).setText(readFile(path));
    }

    /**
     * Decodes as UTF-8 and rejoins lines with \n, so \r\n endings become \n and any non-empty
     * result ends with a newline; on an IOException it returns whatever was read before the error.
     */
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
