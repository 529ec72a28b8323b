/*
 * Shows short toasts through the application context, so no Activity is needed.
 */
package com.jy.qingyang.utils;

import android.widget.Toast;

import com.jy.qingyang.application.MyApplication;

public class ToastUtil {

    public static void showToast(String text) {
        Toast.makeText(MyApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
