// Stand-in for the PullToRefresh library's PullToRefreshBase: a list or grid that calls its listener when pulled past its start (or, in BOTH mode, its end).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {

    /**
     * The library's Mode has further values, such as DISABLED and PULL_FROM_END, which this stub
     * does not offer.
     */
    public enum Mode {
        PULL_FROM_START, BOTH
    }

    public interface OnRefreshListener<V extends AbsListView> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private T refreshableView;
    private LoadingLayout loadingLayout;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private boolean refreshing;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        loadingLayout = new LoadingLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        refreshableView.setId(View.NO_ID);
        addLoadingLayout(refreshableView, loadingLayout);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected void addLoadingLayout(T view, LoadingLayout loadingLayout) {
        addView(loadingLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    /**
     * The library returns a proxy over separate header and footer layouts, while this stub has a
     * single layout that is also used for pulls from the end.
     */
    public LoadingLayout getLoadingLayoutProxy() {
        return loadingLayout;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        loadingLayout.setRefreshing(false);
    }

    /**
     * The library drags its loading layout into view while the finger moves, but here nothing
     * moves until release, when onRefresh fires if the finger travelled more than 60dp.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && !refreshing && onRefreshListener != null) {
            float dy = ev.getY() - downY;
            float threshold = 60 * getResources().getDisplayMetrics().density;
            if ((dy > threshold && isAtStart()) || (dy < -threshold && mode == Mode.BOTH && isAtEnd())) {
                refreshing = true;
                loadingLayout.setRefreshing(true);
                onRefreshListener.onRefresh(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isAtStart() {
        T view = refreshableView;
        return view.getFirstVisiblePosition() == 0
                && (view.getChildCount() == 0 || view.getChildAt(0).getTop() >= view.getPaddingTop());
    }

    private boolean isAtEnd() {
        T view = refreshableView;
        int count = view.getChildCount();
        return count == 0 || (view.getLastVisiblePosition() >= view.getCount() - 1
                && view.getChildAt(count - 1).getBottom() <= view.getHeight() - view.getPaddingBottom());
    }

    public static class LoadingLayout extends LinearLayout {
        private TextView label;
        private TextView lastUpdatedLabel;

        LoadingLayout(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            label = new TextView(context);
            label.setText("正在加载...");
            lastUpdatedLabel = new TextView(context);
            addView(label);
            addView(lastUpdatedLabel);
            setRefreshing(false);
        }

        public void setLastUpdatedLabel(CharSequence text) {
            lastUpdatedLabel.setText(text);
        }

        void setRefreshing(boolean refreshing) {
            label.setVisibility(refreshing ? VISIBLE : GONE);
            lastUpdatedLabel.setVisibility(refreshing ? VISIBLE : GONE);
        }
    }
}
