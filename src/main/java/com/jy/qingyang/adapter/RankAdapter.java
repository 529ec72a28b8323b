/*
 * Feeds a ListView with ranking rows built entirely in code. Each row is a horizontal LinearLayout
 * of three centred TextViews for place, name and value, cached in a ViewHolder tag. setData
 * replaces the list and redraws; a null list shows no rows.
 */
package com.jy.qingyang.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jy.qingyang.bean.RankInfo;

import java.util.List;

/**
 * Ranking rows in three columns under RankingActivity's headers: place, name, value.
 */
public class RankAdapter extends BaseAdapter {
    private List<RankInfo> rankInfoList;

    public void setData(List<RankInfo> rankInfoList) {
        this.rankInfoList = rankInfoList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rankInfoList == null ? 0 : rankInfoList.size();
    }

    @Override
    public RankInfo getItem(int position) {
        return rankInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            Context context = parent.getContext();
            LinearLayout row = new LinearLayout(context);
            int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
            // Padding is vertical only (10dp scaled by density), so the columns still span the
            // full width.
            row.setPadding(0, pad, 0, pad);
            holder = new ViewHolder();
            holder.numberTv = addColumn(row);
            holder.nameTv = addColumn(row);
            holder.valueTv = addColumn(row);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RankInfo rankInfo = rankInfoList.get(position);
        // The place is derived from the position, not read from RankInfo, so the list must already
        // be in rank order; position 0 shows "1".
        holder.numberTv.setText(String.valueOf(position + 1));
        holder.nameTv.setText(rankInfo.getName());
        // getValue returns a String, so setText treats it as text rather than as a resource id.
        holder.valueTv.setText(rankInfo.getValue());
        return convertView;
    }

    private TextView addColumn(LinearLayout row) {
        TextView textView = new TextView(row.getContext());
        textView.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 makes the three columns share the row width equally, a third each,
        // whatever their text length.
        row.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return textView;
    }

    private class ViewHolder {
        TextView numberTv, nameTv, valueTv;
    }
}
