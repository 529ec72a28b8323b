/*
 * Polls the NotifyHandler's downloaded length once a second and posts a status through
 * Filehelper.sendMsg: -1 and stop when the length is -1, 0 while it is 0, 1 while it is below the
 * file length, and 2 and stop once it reaches the file length.
 */
package com.jy.qingyang.handler;

import android.content.Context;

import com.jy.qingyang.utils.Filehelper;

/**
 * 由于下载是由子线程进行，而更新UI只能由主线程完成
 * 所以此处需要一个定时计数线程以实现下载进度的更新
 *
 */

public class NotifyThread extends Thread {
	private Context mContext;
	private NotifyHandler mNotifyHandler;

	public NotifyThread(Context context, NotifyHandler pNotifyHandler) {
		mContext = context;
		mNotifyHandler = pNotifyHandler;
	}

	@Override
	public void run() {
		while (true) {
			try {
				// 下载失败情况
				if (mNotifyHandler.getDownloadFileLength() == -1) {
					Filehelper.sendMsg(-1, mNotifyHandler);
					break;
				} else if (mNotifyHandler.getDownloadFileLength() == 0) {
					Filehelper.sendMsg(0, mNotifyHandler);
				} else {
					if (mNotifyHandler.getDownloadFileLength() >= mNotifyHandler
							.getFilelength()) {
						// 下载完成情况
						Filehelper.sendMsg(2, mNotifyHandler);
						break;
					}
					Filehelper.sendMsg(1, mNotifyHandler);
				}
				// 每间隔1秒发消息，更新一次
				Thread.sleep(1000);
			} catch (Exception e) {
				// An exception is only printed, and the loop keeps polling.
				e.printStackTrace();
			}
		}
	}

}
