/*
 * setData copies the caller's items into the adapter's own list and redraws. getView recycles row
 * views through a ViewHolder, binds the title and hands each of the two preview slots to setBook,
 * which sets name, cover and click target or, for an empty slot, drops the click. Slot visibility
 * is then set from the number of books, so a recycled row never shows a previous category's books.
 */
package com.jy.qingyang.ebook.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jy.qingyang.R;
import com.jy.qingyang.ebook.bean.BookColumnBean;
import com.jy.qingyang.ebook.bean.BookInfo;
import com.jy.qingyang.ebook.ui.ChapterInfoActivity;
import com.jy.qingyang.ebook.ui.EBookListActivity;
import com.jy.qingyang.utils.ImageLoaderOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per book category: its name and up to two preview books. The row opens the category's
 * full list, a book opens its chapters.
 */
public class BookColumnAdapter extends BaseAdapter {
    /**
     * Owned by the adapter and replaced only through setData, never shared with the caller.
     */
    private ArrayList<BookColumnBean> data = new ArrayList<BookColumnBean>();
    private Context context;
    /**
     * ImageLoader.getInstance() returns the process-wide loader, which must be initialised before
     * displayImage first runs.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public BookColumnAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the items, so the caller may clear and refill its own list.
     */
    public void setData(ArrayList<BookColumnBean> bookColumnData) {
        data.clear();
        data.addAll(bookColumnData);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public BookColumnBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.course_column_adapter, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.name1 = (TextView) convertView.findViewById(R.id.name1);
            viewHolder.name2 = (TextView) convertView.findViewById(R.id.name2);
            viewHolder.image1 = (ImageView) convertView.findViewById(R.id.image1);
            viewHolder.image2 = (ImageView) convertView.findViewById(R.id.image2);
            viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout);
            viewHolder.linear2 = (LinearLayout) convertView.findViewById(R.id.video_linear2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Final so the row click listener below captures this row's bean; the listener is replaced
        // on every bind, so a recycled view opens its current category.
        final BookColumnBean bookColumnBean = data.get(position);
        viewHolder.title.setText(bookColumnBean.getTitle());
        List<BookInfo> books = bookColumnBean.getBookInfoList();
        // A null book list counts as empty. Example: one book gives size 1, so slot one is shown
        // and slot two's whole container linear2 is hidden.
        int size = books == null ? 0 : books.size();
        setBook(size > 0 ? books.get(0) : null, viewHolder.name1, viewHolder.image1);
        // INVISIBLE rather than GONE keeps the empty slot's space, so rows keep the same layout
        // whatever the book count.
        viewHolder.name1.setVisibility(size > 0 ? View.VISIBLE : View.INVISIBLE);
        viewHolder.image1.setVisibility(size > 0 ? View.VISIBLE : View.INVISIBLE);
        setBook(size > 1 ? books.get(1) : null, viewHolder.name2, viewHolder.image2);
        viewHolder.linear2.setVisibility(size > 1 ? View.VISIBLE : View.INVISIBLE);

        viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EBookListActivity.class);
                // The type ID goes as a String extra, not an int, so the receiving screen must
                // read it with getStringExtra.
                intent.putExtra("BookColumn_TypeID", String.valueOf(bookColumnBean.getData().getBookTypeID()));
                intent.putExtra("BookColumn_Name", bookColumnBean.getTitle());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * For a null book only the click is cleared, so a recycled slot cannot open the previous book;
     * the stale name and cover stay but are hidden by the caller's visibility calls.
     */
    private void setBook(final BookInfo bookInfo, TextView nameTv, ImageView imageIv) {
        if (bookInfo == null) {
            imageIv.setOnClickListener(null);
            return;
        }
        nameTv.setText(bookInfo.getBookName());
        imageLoader.displayImage(bookInfo.getBookimg(), imageIv, ImageLoaderOptions.fade_options);
        imageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChapterInfoActivity.class);
                intent.putExtra("BookNameId", bookInfo.getBookNameID());
                intent.putExtra("BookName", bookInfo.getBookName());
                context.startActivity(intent);
            }
        });
    }

    private class ViewHolder {
        TextView title, name1, name2;
        ImageView image1, image2;
        LinearLayout linearLayout, linear2;
    }
}
