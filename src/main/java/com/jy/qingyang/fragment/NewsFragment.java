/*
 * onCreateView wires the title and the search button, then starts GetChannelTask. When the channel
 * list arrives, one ListView and one tab title are added per channel in server order, and the
 * pager and tab bar are bound to them. Articles are fetched per page: the first channel loads at
 * once, and the page listener starts a new GetArticleListTask each time a page is selected,
 * setting a fresh adapter on that page's ListView.
 */
package com.jy.qingyang.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jy.qingyang.R;
import com.jy.qingyang.activity.SearchActivity;
import com.jy.qingyang.adapter.ArticleInfoAdapter;
import com.jy.qingyang.adapter.TabPagerAdapter;
import com.jy.qingyang.bean.ArticleInfo;
import com.jy.qingyang.bean.ChannelInfo;
import com.jy.qingyang.http.GetArticleChannelInfoList;
import com.jy.qingyang.http.GetArticleInfoList;

import java.util.ArrayList;
import java.util.List;

/**
 * News tab: one tab and one article list per article channel.
 */
public class NewsFragment extends Fragment {
    private View view;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<String> mTitleList = new ArrayList<>();
    private List<View> mViewList = new ArrayList<>();
    /**
     * Set only after channels load; its indexes match mViewList and mTitleList because all three
     * are filled in the same loop.
     */
    private List<ChannelInfo> channelInfoList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_news, null);
        ((TextView) view.findViewById(R.id.titie)).setText("资讯");
        View icon_search = view.findViewById(R.id.icon_search);
        icon_search.setVisibility(View.VISIBLE);
        icon_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("search", "news");
                getActivity().startActivity(intent);
            }
        });
        mTabLayout = (TabLayout) view.findViewById(R.id.tabs);
        mViewPager = (ViewPager) view.findViewById(R.id.vp_view);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Runs on every selection, including a return to a page, so each visit refetches;
                // it can only fire once the adapter is set, when channelInfoList is no longer
                // null.
                new GetArticleListTask((ListView) mViewList.get(position)).execute(channelInfoList.get(position).getChannel_id());
            }
        });
        new GetChannelTask().execute();
        return view;
    }

    class GetChannelTask extends AsyncTask<Void, Object, List<ChannelInfo>> {
        @Override
        protected List<ChannelInfo> doInBackground(Void... params) {
            return new GetArticleChannelInfoList(0, 1).connect();
        }

        @Override
        protected void onPostExecute(List<ChannelInfo> list) {
            // A null or empty result leaves the pager without an adapter, so the screen shows no
            // tabs and no retry is made.
            if (list == null || list.isEmpty()) {
                return;
            }
            channelInfoList = list;
            for (ChannelInfo channelInfo : list) {
                mTitleList.add(channelInfo.getChannel_name());
                mViewList.add(new ListView(getActivity()));
            }
            TabPagerAdapter mAdapter = new TabPagerAdapter(mViewList, mTitleList);
            mViewPager.setAdapter(mAdapter);
            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.setTabsFromPagerAdapter(mAdapter);
            // onPageSelected is not called for the initial page, so the first channel's articles
            // are requested here.
            new GetArticleListTask((ListView) mViewList.get(0)).execute(list.get(0).getChannel_id());
        }
    }

    class GetArticleListTask extends AsyncTask<Integer, Object, List<ArticleInfo>> {
        ListView listView;

        public GetArticleListTask(ListView listView) {
            this.listView = listView;
        }

        @Override
        protected List<ArticleInfo> doInBackground(Integer... params) {
            // The Integer channel ID becomes its decimal String through string concatenation.
            return new GetArticleInfoList(10, 1, "" + params[0]).connect();
        }

        @Override
        protected void onPostExecute(List<ArticleInfo> list) {
            // A null result becomes an empty list, so a failed load replaces the page's old
            // articles with an empty list rather than leaving them.
            listView.setAdapter(new ArticleInfoAdapter(list == null ? new ArrayList<ArticleInfo>() : list, getActivity()));
        }
    }
}
