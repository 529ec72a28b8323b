/*
 * Shows BookInfo entries with cover, name, author and creation date; tapping a row opens
 * ChapterInfoActivity with the book's id and name. The date string is parsed by
 * getDateWithDateString and shown again as year/month/day. changeDataAdapter swaps the list
 * reference and redraws.
 */
package com.jy.qingyang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.qingyang.R;
import com.jy.qingyang.ebook.bean.BookInfo;
import com.jy.qingyang.ebook.ui.ChapterInfoActivity;
import com.jy.qingyang.utils.ImageLoaderOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ItemBookAdapter extends BaseAdapter {
    /**
     * This is the caller's list, kept by reference, and it may be null; getCount treats null as
     * empty.
     */
    List<BookInfo> bookInfoList;
    Context context;
    LayoutInflater inflater;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    public ItemBookAdapter(List<BookInfo> bookInfoList, Context context) {
        this.bookInfoList = bookInfoList;
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return bookInfoList == null ? 0 : bookInfoList.size();
    }

    @Override
    public BookInfo getItem(int position) {
        return bookInfoList.get(position);
    }


    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_book, parent, false);
            holder.item_bookDateTv = (TextView) convertView.findViewById(R.id.item_bookDate_Tv);
            holder.item_bookIv = (ImageView) convertView.findViewById(R.id.item_book_Iv);
            holder.item_bookScoreTv = (TextView) convertView.findViewById(R.id.item_bookScore_Tv);
            holder.item_bookTeacherTv = (TextView) convertView.findViewById(R.id.item_bookTeacher_Tv);
            holder.item_bookNameTv = (TextView) convertView.findViewById(R.id.item_bookName_Tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
       final BookInfo bookInfo = bookInfoList.get(position);
        // The listener is set on every bind so it captures this position's book rather than the
        // recycled row's.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChapterInfoActivity.class);
                intent.putExtra("BookNameId", bookInfo.getBookNameID());
                intent.putExtra("BookName", bookInfo.getBookName());
                context.startActivity(intent);
            }
        });
        imageLoader.displayImage(bookInfo.getBookimg(), holder.item_bookIv, ImageLoaderOptions.fade_options);
        holder.item_bookNameTv.setText(bookInfo.getBookName());
        holder.item_bookTeacherTv.setText("作者:"+bookInfo.getAutoName());
        Date date = null;
        // Any exception, such as a null string or a mismatched format, is caught and leaves date
        // null. The date view then gets an empty string instead of keeping the recycled row's
        // text.
        try {
            date = getDateWithDateString(bookInfo.getCreateTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        holder.item_bookDateTv.setText(date == null ? "" : sdf.format(date));

        return convertView;
    }

    /**
     * The pattern must match "year/month/day hour:minute:second" with slashes; parse throws
     * ParseException when the start of the string doesn't match.
     */
    Date getDateWithDateString(String dateString) throws Exception {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return dateFormat.parse(dateString);
    }


    /**
     * Only the reference is stored, so later changes to that list show on the next redraw; null
     * leaves the adapter empty.
     */
    public void changeDataAdapter(List<BookInfo> bookInfoList) {
        this.bookInfoList = bookInfoList;
        notifyDataSetChanged();
    }


    /**
     * This holds the row's looked-up views and is stored as the row tag.
     */
    private class ViewHolder {
        TextView item_bookNameTv;
        TextView item_bookTeacherTv;
        TextView item_bookScoreTv;
        TextView item_bookDateTv;
        ImageView item_bookIv;
    }
}
