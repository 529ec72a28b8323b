/*
 * Shows a list of comments, each row holding its own inner ListView of replies driven by
 * ChildCommectAdapter. getView fills the author, date and text of a comment. It then builds a
 * fresh ChildCommectAdapter for that comment's replies and sets it on the row's inner list.
 * Tapping a row's image posts an AiscussEvent to the default EventBus, carrying the comment's
 * numeric id and the row position, for whatever subscriber is registered. changeDataAdapter swaps
 * in a new comment list and redraws.
 */
package com.jy.qingyang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jy.qingyang.R;
import com.jy.qingyang.bean.AiscussEvent;
import com.jy.qingyang.bean.comments;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AiscussAdapter extends BaseAdapter {

    /**
     * Must not be null: getCount calls size() on it with no check.
     */
    List<comments> commentsList;
    Context context;
    LayoutInflater inflater;

    public AiscussAdapter(Context context, List<comments> commentsList) {
        this.context = context;
        this.commentsList = commentsList;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {

        return commentsList.size();
    }

    /**
     * Returns null for every position, and getItemId returns 0. Code that needs a row's comment
     * must index commentsList by position instead.
     */
    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Inflates and looks up the row views only when no recycled view is given; the holder is
        // stored in the tag for reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_commect, parent, false);

            holder.item_commectLv = (ListView) convertView.findViewById(R.id.item_commectLv);
            holder.item_contentTv = (TextView) convertView.findViewById(R.id.item_contentTv);
            holder.item_dateTv = (TextView) convertView.findViewById(R.id.item_dateTv);
            holder.item_UserNameTv = (TextView) convertView.findViewById(R.id.item_UserNameTv);
            holder.commectIv = (ImageView) convertView.findViewById(R.id.commectIv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the click listener below can capture this row's comment.
        final comments comments = commentsList.get(position);
        holder.item_UserNameTv.setText(comments.getUser_name());
        holder.item_dateTv.setText(comments.getCreateDate());
        holder.item_contentTv.setText(comments.getContent1());

        // The listener is replaced on every bind, so a recycled row posts the comment it now
        // shows, not one it showed earlier.
        holder.commectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getId() must hold a decimal integer: "42" becomes 42, and a non-numeric id
                // throws NumberFormatException inside the click handler.
                EventBus.getDefault().post(new AiscussEvent(Integer.parseInt(comments.getId()), position));
            }
        });

        //显示评论的回复
        setDataAdapter(comments.getCommentsList(), holder.item_commectLv);
        return convertView;
    }

    /**
     * @param dateString
     * @return yyyy/MM/dd HH:mm:ss转化
     * @throws Exception
     */
    Date getDateWithDateString(String dateString) throws Exception {
        // Parses only text in this exact slash pattern; other formats throw ParseException. A new
        // formatter is made on each call, so no formatter state is shared between calls.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return dateFormat.parse(dateString);
    }

    /**
     * Stores the given list by reference and redraws; later changes made to that list by the
     * caller show up on the next redraw.
     */
    public void changeDataAdapter(List<comments> commentInfoList) {
        this.commentsList = commentInfoList;
        this.notifyDataSetChanged();
    }

    /**
     * Runs on every bind, so each rebind of a row creates a new child adapter for the replies
     * shown.
     */
    public void setDataAdapter(List<comments> commentInfoList, ListView listView) {
        ChildCommectAdapter childCommectAdapter = new ChildCommectAdapter(this.context, commentInfoList);
        listView.setAdapter(childCommectAdapter);
    }

    private class ViewHolder {
        ListView item_commectLv;
        TextView item_UserNameTv;
        TextView item_contentTv;
        TextView item_dateTv;
        ImageView commectIv;
    }

    /**
     * Reply rows under one comment: replier, reply text and date.
     */
    public static class ChildCommectAdapter extends BaseAdapter {
        /**
         * May be null; getCount then reports 0 rows, so getView and getItem are not asked for any.
         */
        List<comments> childList;
        LayoutInflater inflater;

        public ChildCommectAdapter(Context context, List<comments> childList) {
            this.childList = childList;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return childList == null ? 0 : childList.size();
        }

        @Override
        public Object getItem(int position) {
            return childList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChildHolder holder;
            if (convertView == null) {
                holder = new ChildHolder();
                // Inflates with the parent for layout parameters but without attaching; the holder
                // is cached in the tag for recycling.
                convertView = inflater.inflate(R.layout.item_comment, parent, false);
                holder.userNameTv = (TextView) convertView.findViewById(R.id.comment_userNameTv);
                holder.contentTv = (TextView) convertView.findViewById(R.id.comment_contentTv);
                holder.dateTv = (TextView) convertView.findViewById(R.id.comment_dateTv);
                convertView.setTag(holder);
            } else {
                holder = (ChildHolder) convertView.getTag();
            }
            // Each reply row shows the same three fields as a top-level comment: author, text and
            // creation date.
            comments reply = childList.get(position);
            holder.userNameTv.setText(reply.getUser_name());
            holder.contentTv.setText(reply.getContent1());
            holder.dateTv.setText(reply.getCreateDate());
            return convertView;
        }

        private class ChildHolder {
            TextView userNameTv;
            TextView contentTv;
            TextView dateTv;
        }
    }
}
