/*
 * A banner that wraps a ViewPager and builds each page from a small Adapter. nextPage moves one
 * page forward every 4 s and posts itself again, but only while there are at least two pages.
 * restartTimer always removes the pending callback before posting, so at most one is queued.
 * Touching the banner pauses it until the finger lifts, and it runs only while attached to a
 * window.
 */
package com.jy.qingyang.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Paged banner: one page per adapter position, swiped by hand and advanced on a timer.
 */
public class CarouselView extends FrameLayout {
    /**
     * Delay between automatic page turns, in milliseconds.
     */
    private static final int INTERVAL = 4000;
    private ViewPager viewPager;
    private Adapter adapter;

    private Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            int count = pageCount();
            if (count > 1) {
                // Wraps around to the first page: with 3 pages, page 2 becomes (2 + 1) % 3 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
                postDelayed(this, INTERVAL);
            }
        }
    };

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        // Each page view comes from the Adapter on demand. The view itself is the page key, which
        // matches the identity check in isViewFromObject.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = CarouselView.this.adapter.getView(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Restarts the timer because the page count may have changed.
        restartTimer();
    }

    private int pageCount() {
        // A null adapter or one that reports isEmpty counts as 0 pages, whatever getCount returns.
        // Both the pager and the timer use this value.
        return adapter == null || adapter.isEmpty() ? 0 : adapter.getCount();
    }

    private void restartTimer() {
        removeCallbacks(nextPage);
        if (pageCount() > 1) {
            postDelayed(nextPage, INTERVAL);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Pauses the timer while a finger is down so it does not turn the page during a swipe.
            removeCallbacks(nextPage);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Cancel restarts the timer too, so a swipe taken over by a parent does not leave the
            // banner stopped.
            restartTimer();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the timer again after the view is attached, because detaching removes the
        // callback.
        restartTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the posted callback so it does not keep running for a view that is off screen.
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    /**
     * Page source. getView is called each time the pager needs a page, so it can be called again
     * for the same position.
     */
    public interface Adapter {
        int getCount();

        boolean isEmpty();

        View getView(int position);
    }
}
