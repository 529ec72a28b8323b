/*
 * Helpers for a sliding side panel that is as wide as two thirds of the screen. setLayoutX moves a
 * view sideways by changing its margins, and anim plays a 300 ms horizontal slide.
 */
package com.jy.qingyang.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

/**
 * 侧滑频道面板
 */
public class AnimUtils {

    /**
     * Sets the left margin to x and the right margin to -x, so both edges move by x and the width
     * stays the same. The view's layout params must be MarginLayoutParams.
     */
    public static void setLayoutX(View view, int x) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.leftMargin = x;
        params.rightMargin = -x;
        view.setLayoutParams(params);
    }

    /**
     * The deltas are in pixels. The animation only moves what is drawn, so the real position has
     * to be set separately with setLayoutX.
     */
    public static void anim(View view, int fromXDelta, int toXDelta) {
        TranslateAnimation animation = new TranslateAnimation(fromXDelta, toXDelta, 0, 0);
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    /**
     * 面板宽度：屏幕宽度的三分之二
     */
    public static int getWidth(Context context) {
        // The multiplication comes before the division, so 1080 px gives 720 and 1000 px gives
        // 666.
        return context.getResources().getDisplayMetrics().widthPixels * 2 / 3;
    }
}
