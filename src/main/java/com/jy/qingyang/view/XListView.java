/*
 * A ListView with pull-to-refresh and load-more. Dragging down at the top makes the header row
 * taller by the distance dragged divided by 1.8. Releasing it past refreshHeight sets refreshing,
 * calls onRefresh and keeps the header at refreshHeight until stopRefresh collapses it. The footer
 * calls onLoadMore on a click, or when scrolling stops with the last row showing. It only does so
 * when setPullLoadEnable(true) was called, and not again until stopLoadMore clears the loading
 * flag. Header and footer are added as unselectable rows.
 */
package com.jy.qingyang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a pull-down refresh header (always row 0) and a load-more footer that loads on a
 * click or when the list is scrolled to its end.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    private LinearLayout headerView;
    private TextView headerHint, headerTime;
    private LinearLayout footerView;
    private TextView footerHint;
    private IXListViewListener listener;
    /**
     * -1 means there is no reference point for measuring a drag.
     */
    private float lastY = -1;
    /**
     * 60 dp in pixels. At density 3 that is 10 × 3 = 30 px of padding and 180 px for the
     * threshold.
     */
    private int refreshHeight;
    private boolean refreshing, loading, pullLoadEnable;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        refreshHeight = pad * 6;

        headerView = new LinearLayout(context);
        headerView.setOrientation(LinearLayout.VERTICAL);
        headerView.setGravity(Gravity.CENTER);
        headerHint = new TextView(context);
        headerHint.setText("下拉刷新");
        headerTime = new TextView(context);
        headerView.addView(headerHint);
        headerView.addView(headerTime);
        headerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Hides the header's text until the first pull.
        setHeaderHeight(0);
        addHeaderView(headerView, null, false);

        footerView = new LinearLayout(context);
        footerHint = new TextView(context);
        footerHint.setGravity(Gravity.CENTER);
        footerHint.setPadding(pad, pad, pad, pad);
        footerHint.setText("查看更多");
        // The footer row stays in the list, but its text is hidden until loading more is enabled.
        footerHint.setVisibility(View.GONE);
        footerHint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footerView.addView(footerHint, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addFooterView(footerView, null, false);

        setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footerHint.setVisibility(enable ? View.VISIBLE : View.GONE);
        if (!enable) {
            // Turning loading off also clears a load in progress, so the flag and the footer text
            // do not get stuck.
            stopLoadMore();
        }
    }

    public void stopRefresh() {
        refreshing = false;
        headerHint.setText("下拉刷新");
        // Collapses the header that was held at refreshHeight while refreshing.
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        footerHint.setText("查看更多");
    }

    public void setRefreshTime(String time) {
        headerTime.setText("最近更新:" + time);
    }

    private void startLoadMore() {
        // The loading guard stops the click and the scroll end from both calling onLoadMore before
        // stopLoadMore is called.
        if (pullLoadEnable && !loading) {
            loading = true;
            footerHint.setText("正在加载...");
            if (listener != null) {
                listener.onLoadMore();
            }
        }
    }

    private int headerHeight() {
        return headerView.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
        // Clamped so dragging up past the top cannot make the height negative.
        lp.height = Math.max(height, 0);
        // a list row of height 0 takes the height of its content, so the content goes while nothing is pulled
        int visibility = lp.height > 0 ? View.VISIBLE : View.GONE;
        headerHint.setVisibility(visibility);
        headerTime.setVisibility(visibility);
        // Setting the layout params again makes the list re-measure the header row.
        headerView.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    // Covers a move that arrives without a down event having been seen, so the
                    // first dy is 0 and not a jump.
                    lastY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Acts only with the header row on screen, either when pulling down or while the
                // header is already open. In that second case, dragging up shrinks it.
                if (getFirstVisiblePosition() == 0 && (dy > 0 || headerHeight() > 0)) {
                    // Resistance: a 90 px drag opens the header by 50 px.
                    setHeaderHeight(headerHeight() + (int) (dy / 1.8f));
                    if (!refreshing) {
                        // While refreshing, the hint keeps showing that refresh is in progress.
                        headerHint.setText(headerHeight() > refreshHeight ? "松开刷新数据" : "下拉刷新");
                    }
                    // Keeps the header pinned at the top. Returning true consumes the move, so the
                    // list does not scroll as well.
                    setSelection(0);
                    return true;
                }
                break;
            // Every other action, including up and cancel, ends the drag.
            default:
                lastY = -1;
                if (headerHeight() > 0) {
                    if (!refreshing && headerHeight() > refreshHeight) {
                        refreshing = true;
                        headerHint.setText("正在刷新...");
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    }
                    // Settles the header. With refreshHeight 180, releasing at 200 starts a
                    // refresh and holds 180, while releasing at 150 collapses to 0. During a
                    // refresh, releasing also returns the header to 180.
                    setHeaderHeight(refreshing ? refreshHeight : 0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer rows, so this fires when the footer row is the
        // last row showing.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
