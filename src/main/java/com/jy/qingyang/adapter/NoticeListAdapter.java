/*
 * Feeds a ListView with notice rows. It maps each NoticeInfo's author, title, content, date and
 * picture URL onto the same article_item_adapter row that ArticleListAdapter.row binds, so both
 * lists look and recycle alike.
 */
package com.jy.qingyang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jy.qingyang.bean.NoticeInfo;

import java.util.List;

/**
 * Notice rows (picture, title, author, content, date). The caller's list is kept by reference.
 */
public class NoticeListAdapter extends BaseAdapter {
    private Context context;
    private List<NoticeInfo> noticeInfoList;

    public NoticeListAdapter(Context context, List<NoticeInfo> noticeInfoList) {
        this.context = context;
        this.noticeInfoList = noticeInfoList;
    }

    @Override
    public int getCount() {
        // The count follows the list's current size, so items the caller adds to that list appear
        // after notifyDataSetChanged.
        return noticeInfoList.size();
    }

    @Override
    public NoticeInfo getItem(int position) {
        return noticeInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeInfo noticeInfo = noticeInfoList.get(position);
        return ArticleListAdapter.row(context, convertView, parent, noticeInfo.getNoticeAuthor(), noticeInfo.getNoticetitle(),
                noticeInfo.getNoticeContent(), noticeInfo.getNoticecreatedate(), noticeInfo.getNoticeimg());
    }
}
