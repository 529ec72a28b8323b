/*
 * Builds a read-only detail screen for one training class. It reads the serialized TrainClassInfo
 * from the intent's "info" extra, joins its fields into one labelled text block, and puts that
 * block in a single TextView under a fixed title and a back icon that closes the screen.
 */
package com.jy.qingyang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.qingyang.R;
import com.jy.qingyang.bean.TrainClassInfo;

/**
 * Shows the details of a training class passed as the "info" extra.
 */
public class DetailedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed);
        ((TextView) findViewById(R.id.titie)).setText("班级详情");
        ImageView icon_back = (ImageView) findViewById(R.id.icon_back);
        icon_back.setVisibility(View.VISIBLE);
        icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The cast only succeeds if the sender put a TrainClassInfo under the "info" key.
        TrainClassInfo info = (TrainClassInfo) getIntent().getSerializableExtra("info");
        // Each field becomes a "label:value" line followed by a blank line, so the TextView shows
        // them as spaced paragraphs; a null String field shows as the word "null".
        StringBuilder sb = new StringBuilder();
        sb.append("班级名称:").append(info.getTc_Name()).append("\n\n");
        sb.append("签到时间:").append(info.getTc_SignStartTime()).append(" 至 ").append(info.getTc_SignEndTime()).append("\n\n");
        sb.append("培训时间:").append(info.getTc_StartTime()).append(" 至 ").append(info.getTc_EndTime()).append("\n\n");
        sb.append("承办单位:").append(info.getTc_HostedGroup()).append("\n\n");
        sb.append("举办地点:").append(info.getTc_HostedAdd()).append("\n\n");
        sb.append("学分:").append(info.getTc_ClassCredits()).append("\n\n");
        // Only an isup value of exactly 1 reads as signed up; 0 or any other number shows as not
        // signed up.
        sb.append("报名状态:").append(info.getTc_isup() == 1 ? "已报名" : "未报名").append("\n\n");
        sb.append("培训计划:").append(info.getTc_Plan()).append("\n\n");
        sb.append("培训目标:").append(info.getTc_Target()).append("\n\n");
        sb.append("班级概述:").append(info.getTc_Synopsis());
        ((TextView) findViewById(R.id.detailTv)).setText(sb.toString());
    }
}
