/*
 * Cells are recycled through a ViewHolder, and getView fills each from the book at its position,
 * loading the cover asynchronously with a fade. Cover, name and author are set on every bind, so
 * no recycled cell keeps an older book's values.
 */
package com.jy.qingyang.ebook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.qingyang.R;
import com.jy.qingyang.ebook.bean.BookInfo;
import com.jy.qingyang.utils.ImageLoaderOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Book cells of a category grid: cover, name and author. The caller's list is kept by reference.
 */
public class BookInfoAdapter extends BaseAdapter {
    private Context context;
    private List<BookInfo> bookInfoList;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public BookInfoAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<BookInfo> bookInfoList) {
        this.bookInfoList = bookInfoList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setData, or after setData(null), the grid is empty, so getView and getItem are
        // not reached with a null list.
        return bookInfoList == null ? 0 : bookInfoList.size();
    }

    @Override
    public BookInfo getItem(int position) {
        // Not null-checked: valid only for positions below getCount.
        return bookInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as IDs, so an item's ID changes whenever the list order does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_book, parent, false);
            holder = new ViewHolder();
            holder.bookIv = (ImageView) convertView.findViewById(R.id.item_book_Iv);
            holder.bookNameTv = (TextView) convertView.findViewById(R.id.item_bookName_Tv);
            holder.bookTeacherTv = (TextView) convertView.findViewById(R.id.item_bookTeacher_Tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BookInfo bookInfo = bookInfoList.get(position);
        // displayImage tracks this recycled ImageView, so a late cover from an earlier position is
        // not shown here.
        imageLoader.displayImage(bookInfo.getBookimg(), holder.bookIv, ImageLoaderOptions.fade_options);
        holder.bookNameTv.setText(bookInfo.getBookName());
        holder.bookTeacherTv.setText("作者:" + bookInfo.getAutoName());
        return convertView;
    }

    private class ViewHolder {
        ImageView bookIv;
        TextView bookNameTv, bookTeacherTv;
    }
}
