/*
 * Lists groups objects as plain TextViews built in code, with no layout file. Each row shows
 * getUSER_GROUP_NAME at 16sp with 12dp of padding, and a recycled row is reused by casting
 * convertView back to TextView.
 */
package com.jy.qingyang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jy.qingyang.bean.groups;

import java.util.List;

/**
 * Work-unit rows for SelectActivity; each row is a TextView with the group name.
 */
public class GroupAdapter extends BaseAdapter {
    private Context context;
    private List<groups> groupsList;

    public GroupAdapter(List<groups> groupsList, Context context) {
        this.groupsList = groupsList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return groupsList == null ? 0 : groupsList.size();
    }

    @Override
    public groups getItem(int position) {
        return groupsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView nameTv = (TextView) convertView;
        if (nameTv == null) {
            nameTv = new TextView(context);
            // 12dp is converted to pixels with the screen density and truncated by the int cast;
            // for example, at density 2.0 the padding is 24px.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            nameTv.setPadding(pad, pad, pad, pad);
            nameTv.setTextSize(16);
        }
        // Only the text changes per row; padding and size were set when the view was made.
        nameTv.setText(groupsList.get(position).getUSER_GROUP_NAME());
        return nameTv;
    }
}
