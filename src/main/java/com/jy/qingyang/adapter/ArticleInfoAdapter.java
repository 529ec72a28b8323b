/*
 * Shows a list of articles, each with title, author and a reformatted creation date. Tapping a row
 * opens ArticleWebPageActivity with the article's content string passed under "url". getView
 * reuses recycled rows through a HolderView kept in the row's tag. It attaches a new click
 * listener on each bind, so the listener always refers to the article currently shown.
 */
package com.jy.qingyang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jy.qingyang.R;
import com.jy.qingyang.activity.ArticleWebPageActivity;
import com.jy.qingyang.bean.ArticleInfo;
import com.jy.qingyang.utils.DateUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯信息Adapter
 */
public class ArticleInfoAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied; changes made by the caller appear after the adapter is
     * notified.
     */
    private List<ArticleInfo> mArticleInfoList;
    private Context mContext;

    public ArticleInfoAdapter(List<ArticleInfo> pList, Context mContext) {
        this.mArticleInfoList = pList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mArticleInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mArticleInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        final ArticleInfo lArticleInfo = mArticleInfoList.get(position);

        HolderView lHolderView;
        if (view == null) {
            // Inflated with no parent, so the layout_ attributes on the row's root element are not
            // applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.articleinfoadapter, null);
            lHolderView = new HolderView();
            lHolderView.setTitleTv((TextView) view.findViewById(R.id.title_tv));
            lHolderView.setPlaceTv((TextView) view.findViewById(R.id.place_tv));
            lHolderView.setTimeTv((TextView) view.findViewById(R.id.time_tv));
            lHolderView.setLayout((RelativeLayout) view.findViewById(R.id.layout));
            view.setTag(lHolderView);
        } else {
            lHolderView = (HolderView) view.getTag();
        }
        // The listener is set on every bind so that a recycled row opens the article it now shows.
        lHolderView.getLayout().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent lInent = new Intent(mContext, ArticleWebPageActivity.class);
                System.out.println(lArticleInfo.getArticleContent());
                // The article content field, not a separate link field, is passed as the page
                // address.
                lInent.putExtra("url", lArticleInfo.getArticleContent());
                mContext.startActivity(lInent);
            }

        });
        if (lArticleInfo != null) {

            lHolderView.getTitleTv().setText(lArticleInfo.getArticletitle());
            lHolderView.getPlaceTv().setText("作者:" + lArticleInfo.getArticleAuthor());
            // Dashes are turned into slashes so the text matches the "yyyy/MM/dd HH:mm:ss" input
            // pattern. It is then passed to DateUtils.getDateText with "yyyy.MM.dd" as the output
            // pattern, which keeps only year, month and day.
            String time = DateUtils.getDateText(lArticleInfo.getArticlecreatedate().replace("-", "/"), "yyyy/MM/dd HH:mm:ss", "yyyy.MM.dd");
            lHolderView.getTimeTv().setText("时间:" + time);
        }

        return view;
    }

    /**
     * Caches the row's views after the first findViewById lookups, so rebinding a recycled row
     * only sets text and the listener.
     */
    class HolderView implements Serializable {
        private static final long serialVersionUID = 8202294968497901240L;

        private RelativeLayout layout;

        private TextView titleTv;
        private TextView placeTv;
        private TextView timeTv;

        public RelativeLayout getLayout() {
            return layout;
        }

        public void setLayout(RelativeLayout layout) {
            this.layout = layout;
        }

        public TextView getTitleTv() {
            return titleTv;
        }

        public void setTitleTv(TextView titleTv) {
            this.titleTv = titleTv;
        }

        public TextView getPlaceTv() {
            return placeTv;
        }

        public void setPlaceTv(TextView placeTv) {
            this.placeTv = placeTv;
        }

        public TextView getTimeTv() {
            return timeTv;
        }

        public void setTimeTv(TextView timeTv) {
            this.timeTv = timeTv;
        }
    }
}
