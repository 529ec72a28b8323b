/*
 * Backs the chapter list with Node objects set through setData, showing each node's name in a
 * code-built TextView. selected(position) records which row to highlight and redraws the list.
 * getNodeList returns that same list, so callers can look up nodes by position.
 */
package com.jy.qingyang.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jy.qingyang.bean.Node;

import java.util.List;

/**
 * Chapter rows of the player. It holds the caller's Node objects themselves, and the playing row
 * is shown in blue.
 */
public class NodeItemAdapter extends BaseAdapter {
    private List<Node> nodeList;
    /**
     * -1 matches no row, so nothing is highlighted until selected is called.
     */
    private int selectedPosition = -1;

    public void setData(List<Node> nodeList) {
        this.nodeList = nodeList;
        notifyDataSetChanged();
    }

    public List<Node> getNodeList() {
        return nodeList;
    }

    public void selected(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return nodeList == null ? 0 : nodeList.size();
    }

    @Override
    public Node getItem(int position) {
        return nodeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView nameTv = (TextView) convertView;
        if (nameTv == null) {
            nameTv = new TextView(parent.getContext());
            int pad = (int) (12 * parent.getContext().getResources().getDisplayMetrics().density);
            nameTv.setPadding(pad, pad, pad, pad);
        }
        nameTv.setText(nodeList.get(position).getNodename());
        // The color is set on every bind, so a recycled view that was highlighted turns dark gray
        // again when it shows another row.
        nameTv.setTextColor(position == selectedPosition ? Color.parseColor("#386CD7") : Color.DKGRAY);
        return nameTv;
    }
}
