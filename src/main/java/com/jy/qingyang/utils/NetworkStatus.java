/*
 * Maps the device's active connection to a small integer code.
 */
package com.jy.qingyang.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStatus {

    /**
     * 0 无网络，1 移动数据，2 WiFi
     */
    public static int getNetWorkStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one that is not connected, counts as 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Only Wi-Fi gives 2. Every other connected type, not just mobile data, gives 1.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
    }
}
