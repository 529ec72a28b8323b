/*
 * Feeds a ListView with article rows. getView takes the ArticleInfo at a position and passes its
 * author, title, outline, date and picture URL to the shared static row binder, which inflates or
 * recycles an article_item_adapter view through a ViewHolder tag. changeDataAdapter swaps in a new
 * list and asks the list to redraw.
 */
package com.jy.qingyang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.qingyang.R;
import com.jy.qingyang.bean.ArticleInfo;
import com.jy.qingyang.utils.ImageLoaderOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Article rows (picture, title, author, outline, date). The caller's list is kept by reference.
 */
public class ArticleListAdapter extends BaseAdapter {
    private Context context;
    private List<ArticleInfo> articleInfoList;

    public ArticleListAdapter(Context context, List<ArticleInfo> articleInfoList) {
        this.context = context;
        this.articleInfoList = articleInfoList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data arrives and the
        // ListView then asks for no rows.
        return articleInfoList == null ? 0 : articleInfoList.size();
    }

    @Override
    public ArticleInfo getItem(int position) {
        return articleInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArticleInfo articleInfo = articleInfoList.get(position);
        return row(context, convertView, parent, articleInfo.getArticleAuthor(), articleInfo.getArticletitle(),
                articleInfo.getOutline(), articleInfo.getArticlecreatedate(), articleInfo.getArticleimg());
    }

    /**
     * Binds one article_item_adapter row; NoticeListAdapter's rows are the same.
     */
    static View row(Context context, View convertView, ViewGroup parent, String author, String title,
            String content, String time, String image) {
        // When a row is first built, its child views are looked up once and cached in a ViewHolder
        // set as the view's tag. A recycled convertView reuses that tag, so convertView must be a
        // view this method made.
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
        // Every text is reset on each call, because a recycled row still shows the previous item's
        // values.
        holder.author.setText("作者:" + author);
        holder.title.setText(title);
        holder.content.setText(content);
        holder.time.setText(time);
        // Universal Image Loader loads the URL into the row's ImageView with the shared fade
        // options, rebinding a recycled ImageView to the new URL.
        ImageLoader.getInstance().displayImage(image, holder.image, ImageLoaderOptions.fade_options);
        return convertView;
    }

    public void changeDataAdapter(List<ArticleInfo> articleInfoList) {
        // The reference is replaced, not the old list's contents; notifyDataSetChanged makes the
        // ListView call getCount and getView again.
        this.articleInfoList = articleInfoList;
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        TextView author, title, content, time;
        ImageView image;
    }
}
