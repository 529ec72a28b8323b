/*
 * run gets a connection from HttpUrlConnectionUtil.download, streams the body into the handler's
 * apk file in 8 KB chunks and publishes the running byte count after each chunk. Every failure
 * sets the downloaded length to -1; success sets the file length to the bytes written, so both
 * lengths match.
 */
package com.jy.qingyang.handler;

import android.content.Context;

import com.jy.qingyang.http.HttpUrlConnectionUtil;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * 下载新版本安装包到 NotifyHandler 的文件，进度写入 NotifyHandler 由 NotifyThread 轮询
 */
public class DownloadThread extends Thread {
    private NotifyHandler mNotifyHandler;
    private String apkUrl;

    public DownloadThread(Context context, NotifyHandler pNotifyHandler, String apkUrl) {
        mNotifyHandler = pNotifyHandler;
        this.apkUrl = apkUrl;
    }

    @Override
    public void run() {
        HttpURLConnection conn = HttpUrlConnectionUtil.download(apkUrl);
        if (conn == null) {
            mNotifyHandler.setDownloadFileLength(-1);
            return;
        }
        long downloaded = 0;
        try {
            int total = conn.getContentLength();
            // 长度须先于已下载长度设置；长度未知时先用最大值，下载结束再设为实际长度
            mNotifyHandler.setFilelength(total > 0 ? total : Long.MAX_VALUE);
            // The directory is created first, since FileOutputStream fails when the parent is
            // missing.
            mNotifyHandler.getApkFile().getParentFile().mkdirs();
            InputStream is = conn.getInputStream();
            FileOutputStream fos = new FileOutputStream(mNotifyHandler.getApkFile());
            byte[] buf = new byte[8192];
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                downloaded += len;
                mNotifyHandler.setDownloadFileLength(downloaded);
            }
            fos.close();
            is.close();
            // Zero bytes, or fewer than a known Content-Length, count as failure: with total
            // 5,000,000 and a stream ending at 4,000,000, the length is set to -1.
            if (downloaded == 0 || (total > 0 && downloaded < total)) {
                mNotifyHandler.setDownloadFileLength(-1);
            } else {
                mNotifyHandler.setFilelength(downloaded);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mNotifyHandler.setDownloadFileLength(-1);
        } finally {
            conn.disconnect();
        }
    }
}
