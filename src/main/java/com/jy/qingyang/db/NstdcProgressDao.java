/*
 * Tracks progress for single-video courses keyed by course number, together with an update time
 * and an isOffline flag string. Rows are added by addNstdcProgress and changed by updateProgress,
 * which matches on Course_Number. The flag lets findCourseNum list, and deleteofflineInfo remove,
 * every record with a given flag value. Every method opens the database for one statement and
 * closes it again.
 */
package com.jy.qingyang.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.jy.qingyang.application.MyApplication;

import java.util.HashMap;

/**
 * 单视频进度表
 */
public class NstdcProgressDao {
	private BaseDBHelper helper;

	/** create table */
	String nstdcProgress = "create table nstdcProgressTable(_id integer primary key autoincrement,userId varchar(50), Course_Number varchar(50)，progress varchar(50)，uptime varchar(50)，isOffline varchar(50))";

	public NstdcProgressDao(Context context) {
		// The helper stays null without a logged-in user ID, and each method uses it directly.
		if(MyApplication.myUser !=null && MyApplication.myUser.getUserID() !=null){
			helper = new BaseDBHelper(context, MyApplication.myUser.getUserID());
		}
	}

	/***********************单视频操作***********************/
	/**
	 * 添加单视频进度
	 * @param userId
	 * @param Course_Number
	 * @param progress 
	 * @param uptime
	 * @param isOffline
	 */
	public void addNstdcProgress(String userId, String Course_Number, int progress,
			String uptime, String isOffline) {
		// The insert commits only once setTransactionSuccessful has run; an exception before that
		// point rolls it back in endTransaction.
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			ContentValues values = new ContentValues(); // 值列表
			values.put("userId", userId);
			values.put("Course_Number", Course_Number);
			values.put("progress", progress);
			values.put("uptime", uptime);
			values.put("isOffline", isOffline);
			db.insert(BaseDBHelper.NSTDCPROGRESS_TABLE, null, values);
			db.setTransactionSuccessful();
			Log.e("添加单视频进度", Course_Number+":"+progress+":"+uptime+":"+isOffline);
		} finally { 
			db.endTransaction();
		}
		db.close();
		Log.e("insertVedioProgress", "");
	}

	/**
	 * 删除进度
	 * @param courseId
	 */
	public void deleteProgressfoByName(String courseId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Removes every row with this course number, including duplicates left by repeated
		// inserts.
		db.delete(BaseDBHelper.NSTDCPROGRESS_TABLE, "Course_Number" + "=?",
				new String[] { courseId });
		db.close();
	}
	
	/**
	 * 根据离线含义查询数据
	 * @param isOffline
	 * @return
	 */
	public HashMap<String, String> findCourseNum(String isOffline) {
		// Maps course number to uptime; when two rows share a course number the later row read
		// replaces the earlier, so rows (A,"t1") and (A,"t2") leave {A="t2"}. An empty map means
		// no row has this flag.
		HashMap<String, String> nstdcCourseMap = new HashMap<String, String>();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query(BaseDBHelper.NSTDCPROGRESS_TABLE, new String[]{"Course_Number","uptime"}, 
				"isOffline" + "=?",
				new String[] { isOffline }, null, null, null);
		while (cursor.moveToNext()) {
			String Course_Number = cursor.getString(0);
			String uptime= cursor.getString(1);
			nstdcCourseMap.put(Course_Number, uptime);
		}
		db.close();
		cursor.close();
		return nstdcCourseMap;
	}
	/**
	 * 获取单视频进度
	 * @param Course_Number
	 */
	public int findProgress(String Course_Number) {
		// -1 when nothing matches; otherwise the first row's progress, converted from the text
		// stored in the varchar column.
		int progress = -1;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db
				.query(BaseDBHelper.NSTDCPROGRESS_TABLE, new String[] { "progress" },
						"Course_Number" + "=?",
						new String[] { Course_Number }, null, null, null);
		if (cursor.moveToNext()) {
			progress = cursor.getInt(0);
		}
		db.close();
		cursor.close();
		Log.e("查询单视频进度", Course_Number+":"+progress);
		return progress;
	}

	/**
	 * 更新单视频进度
	 * @param Course_Number
	 */
	public void updateProgress(String Course_Number, int newProgress,String uptime ,String isOffline) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("progress", newProgress);
		values.put("uptime", uptime);
		values.put("isOffline", isOffline);
		// Sets progress, uptime and flag on all rows with this course number; when there are none,
		// nothing is inserted.
		db.update(BaseDBHelper.NSTDCPROGRESS_TABLE, values, "Course_Number" + "=?",
				new String[] { Course_Number });
		db.close();
		Log.e("更新单视频进度", Course_Number+":"+newProgress+":"+uptime+":"+isOffline);
	}
	
	/**
	 * 删除离线记录
	 * @param isOffline
	 */
	public void deleteofflineInfo(String isOffline) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Removes every row whose flag equals the given string exactly, whatever its course
		// number.
		db.delete(BaseDBHelper.NSTDCPROGRESS_TABLE, "isOffline" + "=?", new String[]{isOffline});
		Log.e("单视频deleteofflineInfo", "");
		db.close();
	}

	

}
