/*
 * The download thread writes the two volatile lengths and this handler reads them when a message
 * arrives, volatile making each write visible across threads. One builder is kept and changed step
 * by step, and each update re-posts it under the same notification ID, so the user sees a single
 * entry move from indeterminate to progress to done.
 */
package com.jy.qingyang.handler;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;

/**
 * 在通知栏显示新版本的下载进度，下载完成后打开安装
 * 消息：0 等待开始, 1 更新进度, 2 下载完成, -1 下载失败
 */
public class NotifyHandler extends Handler {
    private static final int NOTIFY_ID = 1;
    private Context context;
    private NotificationManager manager;
    private Notification.Builder builder;
    /**
     * Fixed path in the root of external storage; the download writes here and message 2 hands the
     * same path to the installer.
     */
    private File apkFile = new File(Environment.getExternalStorageDirectory(), "qingyang.apk");
    private volatile long downloadFileLength = 0;
    private volatile long filelength = 0;

    public NotifyHandler(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("正在下载新版本")
                .setOngoing(true);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                builder.setProgress(100, 0, true);
                manager.notify(NOTIFY_ID, builder.build());
                break;
            case 1:
                // Integer percentage: 3,000,000 of 12,000,000 bytes gives 25. While the length is
                // unknown and set to Long.MAX_VALUE, the result stays 0.
                int progress = (int) (downloadFileLength * 100 / filelength);
                builder.setProgress(100, progress, false).setContentText(progress + "%");
                manager.notify(NOTIFY_ID, builder.build());
                break;
            case 2:
                // A zero max removes the bar, and dropping ongoing lets the user swipe the
                // finished entry away.
                builder.setProgress(0, 0, false).setOngoing(false)
                        .setSmallIcon(android.R.drawable.stat_sys_download_done)
                        .setContentTitle("新版本下载完成").setContentText("100%");
                manager.notify(NOTIFY_ID, builder.build());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                // NEW_TASK is needed to start an activity from a non-Activity context such as the
                // application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case -1:
                manager.cancel(NOTIFY_ID);
                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    public File getApkFile() {
        return apkFile;
    }

    public long getDownloadFileLength() {
        return downloadFileLength;
    }

    public void setDownloadFileLength(long downloadFileLength) {
        this.downloadFileLength = downloadFileLength;
    }

    public long getFilelength() {
        return filelength;
    }

    public void setFilelength(long filelength) {
        this.filelength = filelength;
    }
}
