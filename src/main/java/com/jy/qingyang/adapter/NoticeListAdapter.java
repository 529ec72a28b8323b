package com.jy.qingyang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.qingyang.R;
import com.jy.qingyang.bean.NoticeInfo;
import com.jy.qingyang.utils.ImageLoaderOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Notice rows (picture, title, author, content, date). The caller's list is kept by reference.
 */
public class NoticeListAdapter extends BaseAdapter {
    private Context context;
    private List<NoticeInfo> noticeInfoList;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public NoticeListAdapter(Context context, List<NoticeInfo> noticeInfoList) {
        this.context = context;
        this.noticeInfoList = noticeInfoList;
    }

    @Override
    public int getCount() {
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.article_item_adapter, parent, false);
            holder = new ViewHolder();
            holder.author = (TextView) convertView.findViewById(R.id.author);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NoticeInfo noticeInfo = noticeInfoList.get(position);
        holder.author.setText("作者:" + noticeInfo.getNoticeAuthor());
        holder.time.setText(noticeInfo.getNoticecreatedate());
        holder.content.setText(noticeInfo.getNoticeContent());
        holder.title.setText(noticeInfo.getNoticetitle());
        imageLoader.displayImage(noticeInfo.getNoticeimg(), holder.image, ImageLoaderOptions.fade_options);
        return convertView;
    }

    private class ViewHolder {
        TextView author, title, content, time;
        ImageView image;
    }
}
