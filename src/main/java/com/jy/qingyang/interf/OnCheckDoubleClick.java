package com.jy.qingyang.interf;

import android.view.View;

/**
 * 双击按钮检查回调
 */
public interface OnCheckDoubleClick {

    /**
     * 双击按钮检查回调
     */
    void onCheckDoubleClick(View v);
}
