/*
 * Binds CourseColumnBean rows to one two-slot layout and sends taps to other screens. getView
 * reuses a cached ViewHolder, then fills the row through setTitleItem for title rows, whose slots
 * show channels from getList(), or through setItem for other rows, whose slots show courses from
 * getVideoList(). After that, onclick attaches listeners that read the same bean. Title rows open
 * the course list or a channel's video list. Other rows open the channel's video list or play a
 * course through toPlay, which picks a web player or a video player by course type.
 */
package com.jy.qingyang.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jy.qingyang.R;
import com.jy.qingyang.activity.CourseListAcitivity;
import com.jy.qingyang.activity.PlayH5Activity;
import com.jy.qingyang.activity.PlayVideoActivity;
import com.jy.qingyang.activity.VideoListActivity;
import com.jy.qingyang.application.MyApplication;
import com.jy.qingyang.bean.CourseColumnBean;
import com.jy.qingyang.bean.CourseListInfo;
import com.jy.qingyang.utils.ImageLoaderOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CourseColumnAdapter extends BaseAdapter {

    /**
     * setData copies entries into this list, so later changes to the caller's list show only after
     * setData is called again.
     */
    public ArrayList<CourseColumnBean> data = new ArrayList<CourseColumnBean>();

    /**
     * Every intent in this adapter is started from this context, while getView inflates rows with
     * the application context instead.
     */
    public Context context;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public CourseColumnAdapter(Context baseContext) {
        super();
        context = baseContext;
    }

    /**
     * Clears before copying, so the result is exactly the new entries with no leftovers; a null
     * argument makes addAll throw.
     */
    public void setData(ArrayList<CourseColumnBean> courseColumnData) {
        data.clear();
        data.addAll(courseColumnData);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CourseColumnBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The bean is read before the holder because both row kinds share one layout, so any
        // recycled view fits either kind and only the bound content differs.
        CourseColumnBean courseColumnBean = data.get(position);
        if (convertView == null) {
            // Passing the parent with attachToRoot false applies the layout's own params without
            // adding the row to the list; the list adds it itself.
            convertView = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.course_column_adapter, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.name1 = (TextView) convertView.findViewById(R.id.name1);
            viewHolder.name2 = (TextView) convertView.findViewById(R.id.name2);
            viewHolder.image1 = (ImageView) convertView.findViewById(R.id.image1);
            viewHolder.image2 = (ImageView) convertView.findViewById(R.id.image2);
            viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout);
            viewHolder.parent = (LinearLayout) convertView.findViewById(R.id.linear_parent);
            viewHolder.linear2 = (LinearLayout) convertView.findViewById(R.id.video_linear2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (courseColumnBean.isTitle()) {
            setTitleItem(courseColumnBean, position, viewHolder, convertView);
        } else {
            setItem(courseColumnBean, position, viewHolder, convertView);
        }
        // Listeners are set again on every bind so they capture this row's bean and not the bean
        // of the row the view was recycled from.
        onclick(viewHolder, courseColumnBean);
        return convertView;
    }

    /**
     * Title row: the slots show the first one or two entries of getList() as ChannelInfo. Both
     * images are the fixed image_a drawable. If getList() is null, only the title text is set.
     */
    public void setTitleItem(CourseColumnBean courseColumnBean, int position, ViewHolder viewHolder, View view) {
        viewHolder.title.setText(courseColumnBean.getTitle());
        if (courseColumnBean.getList() != null) {
            viewHolder.name1.setText(courseColumnBean.getList().get(0).getChannel_name());
            viewHolder.image1.setImageResource(R.drawable.image_a);
            if (courseColumnBean.getList().size()
                    == 1) {
                // INVISIBLE rather than GONE keeps the second slot's space, so a one-entry row is
                // laid out like a two-entry row.
                viewHolder.linear2.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.linear2.setVisibility(View.VISIBLE);
                viewHolder.name2.setText(courseColumnBean.getList().get(1).getChannel_name());
                viewHolder.image2.setImageResource(R.drawable.image_a);
            }
        }
    }

    /**
     * Non-title row: the header is the channel name, and the first slot shows the first course
     * with its image loaded from its URL. The second slot shows the second course's name beside
     * the fixed image_a drawable. With a null video list only the header is set; an empty list
     * throws at get(0).
     */
    public void setItem(CourseColumnBean courseColumnBean, int position, ViewHolder viewHolder, View view) {
        viewHolder.title.setText(courseColumnBean.getChannelInfo().getChannel_name());
        if (courseColumnBean.getVideoList() != null) {
            viewHolder.name1.setText(courseColumnBean.getVideoList().get(0).getCourse_Name());
            String url = courseColumnBean.getVideoList().get(0).getCourse_img();
            // The image loads asynchronously with the fade options and no progress listener.
            imageLoader.displayImage(url, viewHolder.image1, ImageLoaderOptions.fade_options, null);
            if (courseColumnBean.getVideoList().size() == 1) {
                viewHolder.linear2.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.linear2.setVisibility(View.VISIBLE);
                viewHolder.name2.setText(courseColumnBean.getVideoList().get(1).getCourse_Name());
                viewHolder.image2.setImageResource(R.drawable.image_a);
            }
        }
    }

    /**
     * The whole-row area, the first image and the second image each get their own listener, and
     * each listener branches on isTitle() at tap time.
     */
    public void onclick(final ViewHolder viewHolder, final CourseColumnBean courseColumnBean) {
        viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (courseColumnBean.isTitle()) {
                    //显示全部视频
                    Intent intent0 = new Intent(context, CourseListAcitivity.class);
                    context.startActivity(intent0);
                } else {//显示两级的所用课程
                    Intent intent = new Intent(context, VideoListActivity.class);
                    // Concatenating with "" turns the id into a String extra, for example id 12
                    // becomes "12", so the receiver must read it as a string.
                    intent.putExtra("Channel_id", "" + courseColumnBean.getChannelInfo().getChannel_id());
                    intent.putExtra("Channel_Name", courseColumnBean.getChannelInfo().getChannel_name());
                    context.startActivity(intent);
                }
            }
        });
        viewHolder.image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (courseColumnBean.isTitle()) {//显示三级的所用课程
                    Intent intent = new Intent(context, VideoListActivity.class);
                    // Unlike the second-slot handler, this one sends only the channel id and no
                    // Channel_Name.
                    intent.putExtra("Channel_id", "" + courseColumnBean.getList().get(0).getChannel_id());
                    context.startActivity(intent);
                } else {

                    if (courseColumnBean.getVideoList() != null) {
                        toPlay(courseColumnBean.getVideoList().get(0));
                    }

                }
            }
        });
        viewHolder.image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (courseColumnBean.isTitle()) {
                    //显示四级的所有课程
                    Intent intent = new Intent(context, VideoListActivity.class);
                    intent.putExtra("Channel_id", "" + courseColumnBean.getList().get(1).getChannel_id());
                    intent.putExtra("Channel_Name", courseColumnBean.getList().get(1).getChannel_name());
                    context.startActivity(intent);

                } else {

                    if (courseColumnBean.getVideoList() != null) {
                        toPlay(courseColumnBean.getVideoList().get(1));

                    }
                }
            }
        });
    }

    /**
     * Courses of type "bytime" open PlayH5Activity with only their ONLINE_URL. Every other type
     * opens PlayVideoActivity with the whole CourseListInfo serialized under "info". A null course
     * type throws at equals.
     */
    public void toPlay(CourseListInfo courseListInfo) {
        Intent intent = null;
        if (courseListInfo.getCourseType().equals("bytime")) {
            intent = new Intent(context, PlayH5Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", courseListInfo.getONLINE_URL());
            intent.putExtras(bundle);
        } else {
            intent = new Intent(context, PlayVideoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", courseListInfo);
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }


    /**
     * Views are looked up once per inflated row and kept as the row's tag, so recycled rows skip
     * findViewById.
     */
    private class ViewHolder {
        public TextView title, name1, name2;
        public ImageView image1, image2;
        public LinearLayout linear2, linearLayout, parent;
    }
}
