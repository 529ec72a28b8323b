// Stand-in for the PullToRefresh library's PullToRefreshListView: its loading layout is the list's first (header) row.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context, attrs);
    }

    /**
     * Unlike the library, this stub adds no footer loading row for pulls from the end.
     */
    @Override
    protected void addLoadingLayout(ListView view, LoadingLayout loadingLayout) {
        view.addHeaderView(loadingLayout, null, false);
    }
}
