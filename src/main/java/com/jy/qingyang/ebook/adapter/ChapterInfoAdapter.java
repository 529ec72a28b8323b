/*
 * getCount and getView read straight from the stored list, and each row is built in code without a
 * layout file, so a recycled row can be cast back and only its text rebound.
 */
package com.jy.qingyang.ebook.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jy.qingyang.ebook.bean.ChapterInfo;

import java.util.List;

/**
 * Chapter rows of a book; each row is a TextView with the chapter title. The caller's list is kept
 * by reference.
 */
public class ChapterInfoAdapter extends BaseAdapter {
    private List<ChapterInfo> chapterInfoList;

    public ChapterInfoAdapter(List<ChapterInfo> chapterInfoList, Context context) {
        this.chapterInfoList = chapterInfoList;
    }

    @Override
    public int getCount() {
        return chapterInfoList == null ? 0 : chapterInfoList.size();
    }

    @Override
    public ChapterInfo getItem(int position) {
        return chapterInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because this getView returns only TextViews, which the list hands back as
        // convertView.
        TextView titleTv = (TextView) convertView;
        if (titleTv == null) {
            titleTv = new TextView(parent.getContext());
            // 12 dp in pixels, truncated: density 1.5 gives 18 px, 2.0 gives 24 px.
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            titleTv.setPadding(pad, pad, pad, pad);
            titleTv.setTextSize(16);
        }
        titleTv.setText(chapterInfoList.get(position).getBookTitle());
        return titleTv;
    }
}
