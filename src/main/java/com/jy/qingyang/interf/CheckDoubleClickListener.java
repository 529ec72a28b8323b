/*
 * Forwards a click to the callback only when at least MIN_CLICK_DELAY has passed since the last
 * forwarded one; clicks at 0, 600 and 1100 ms forward at 0 and 1100.
 */
package com.jy.qingyang.interf;

import android.view.View;

/**
 * 防止重复点击：距上次有效点击不足 1 秒的点击被忽略
 */
public class CheckDoubleClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY = 1000;
    private long lastClickTime = 0;
    private OnCheckDoubleClick checkDoubleClick;

    public CheckDoubleClickListener(OnCheckDoubleClick checkDoubleClick) {
        this.checkDoubleClick = checkDoubleClick;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY) {
            lastClickTime = now;
            checkDoubleClick.onCheckDoubleClick(v);
        }
    }
}
