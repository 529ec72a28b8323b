/*
 * Checks in the background for a newer app version and offers to download it. startCheck runs
 * down_file on a new thread, which reads the whole response into memory and passes the text to
 * sendMsg; that posts it to handler, which runs on the thread that created this object. The
 * handler expects "version;apkURL", compares the version with the installed versionName, and shows
 * either an update dialog or a toast. Failures post code 1, which the handler's default case
 * ignores.
 */
package com.jy.qingyang.version;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.jy.qingyang.handler.DownloadThread;
import com.jy.qingyang.handler.NotifyHandler;
import com.jy.qingyang.handler.NotifyThread;
import com.jy.qingyang.utils.Filehelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class CheckVersion {

	private Context context;

	public CheckVersion(Context con) {
		context = con;
	}

	public void startCheck() {
		// Network work runs off the calling thread; any exception is only printed.
		new Thread() {
			public void run() {
				try {

					down_file(
							"http://updates.example:8080/update/qingyang/androidupdate.ini",
							"/sdcard/");

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	private int fileSize;

	public void down_file(String url, String path) throws IOException {
		URL myURL = new URL(url);
		URLConnection conn = myURL.openConnection();
		conn.connect();

		InputStream is;
		try {
			is = conn.getInputStream();
		} catch (Exception e) {
			// A failed stream posts code 1 and returns before any reading.
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
			return;
		}

		this.fileSize = conn.getContentLength();

		if (this.fileSize <= 0) {
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		}

		if (is == null) {
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		}

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len;
		try {
			while ((len = is.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			// The body is decoded with the platform default charset and passed on as one string.
			sendMsg(out.toString());
		} finally {
			try {
				is.close();
			} catch (Exception ex) {
				Log.e("tag", "error: " + ex.getMessage(), ex);
			}
		}

	}

	/**
	 * Created during field initialization, so it binds to the Looper of the thread constructing
	 * CheckVersion; that thread needs one for the dialog and toast.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				// "version;apkURL"
				String verstr = msg.getData().getString("ver");
				// For "2.1;a.apk", strarray[0] is the version and strarray[1] the download
				// address; fewer than two parts drops the message.
				String[] strarray = verstr.split(";");
				if (strarray.length < 2) {
					break;
				}
				Log.i("version", "-->" + strarray[0] + "strarray[1]--"
						+ strarray[1].trim());
				// Plain string inequality: any difference, not only a higher number, opens the
				// dialog.
				if (!strarray[0].equals(systemVerName())) {
					showDialog(strarray[0], strarray[1].trim());
				} else {
					Toast.makeText(context, "已经是最新版本", Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				break;
			}
		}
	};

	private void sendMsg(String str) {
		String ver = str.trim();
		// Blank responses are dropped without a message.
		if (!ver.equals("")) {
			Message msg = new Message();
			msg.what = 0;
			Bundle bundle = new Bundle();
			bundle.putString("ver", ver);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * Returns an empty string if the package lookup fails.
	 */
	public String systemVerName() {
		String name = "";
		try {
			name = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return name;
	}
	
	public void showDialog(String ver,final String apkURL) {
		AlertDialog.Builder mDialog = new AlertDialog.Builder(context);
		mDialog.setTitle("更新版本");
		mDialog.setMessage("有新版本" + ver + "(当前系统版本是" + systemVerName() + ")");
		mDialog.setPositiveButton("更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				NotifyHandler lNotifyHandler = new NotifyHandler(context);
				Filehelper.sendMsg(0,
						lNotifyHandler);

				// The download and notification threads share one NotifyHandler instance.
				new DownloadThread(context,
						lNotifyHandler, apkURL).start();
				new NotifyThread(context, lNotifyHandler).start();
			}
		});
		// A null listener lets the negative button just dismiss the dialog.
		mDialog.setNegativeButton("取消", null);
		mDialog.show();
	}
}
