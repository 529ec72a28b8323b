/*
 * Records playback progress per video ID for node videos, with the owning course stored beside it
 * as Gson JSON. addNodeProgress always inserts a new row, findNodeProgress reads the first row for
 * a video ID, and updateNodeProgress overwrites progress on every row with that ID. A caller that
 * wants one row per video therefore checks with findNodeProgress before choosing insert or update.
 */
package com.jy.qingyang.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.jy.qingyang.application.MyApplication;
import com.jy.qingyang.bean.CourseListInfo;

/**
 * node视频进度表
 */
public class NodeProgressDao {
	private BaseDBHelper helper;

	/** create table */
	String nodeProgress = "create table nodeProgressTable(_id integer primary key autoincrement,userId varchar(50),CourseListInfo varchar(50),videoName varchar(50),videoID varchar(50),progress varchar(50))";

	public NodeProgressDao(Context context) {
		// The helper stays null without a logged-in user ID, and each method uses it directly.
		if(MyApplication.myUser !=null && MyApplication.myUser.getUserID() !=null){
			helper = new BaseDBHelper(context, MyApplication.myUser.getUserID());
		}
	}

	/***********************NODE视频操作***********************/
	/**
	 * 添加node视频进度
	 * @param CourseListInfo 
	 * @param videoName
	 * @param videoID
	 * @param progress 
	 */
	public void addNodeProgress(String userId, CourseListInfo CourseListInfo, String videoName, String videoID,
			int progress) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		Gson gson = new Gson();
		// Serialised before the insert so the CourseListInfo column holds JSON text; nothing in
		// this class decodes it again.
		String courseListInfoJson = gson.toJson(CourseListInfo); 
		try {
			ContentValues values = new ContentValues(); // 值列表
			values.put("userId", userId);
			values.put("CourseListInfo", courseListInfoJson);
			values.put("videoName", videoName);
			values.put("videoID", videoID);
			values.put("progress", progress);
			db.insert(BaseDBHelper.NODEPROGRESS_TABLE, null, values);
			db.setTransactionSuccessful();
			Log.e("添加node视频进度", videoID+":"+progress);
		} finally { 
			db.endTransaction();
		}
		db.close();
	}

	/**
	 * 获取node视频进度
	 * @param videoID
	 */
	public int findNodeProgress(String videoID) {
		// -1 is returned when no row has this video ID, so a stored progress of 0 can be told
		// apart from no record.
		int progress = -1;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db
				.query(BaseDBHelper.NODEPROGRESS_TABLE, new String[] { "progress" },
						"videoID" + "=?",
						new String[] { videoID }, null, null, null);
		if (cursor.moveToNext()) {
			// getInt converts the text kept in the varchar progress column back to a number, e.g.
			// "75" gives 75.
			progress = cursor.getInt(0);
		}
		db.close();
		cursor.close();
		Log.e("查询node视频进度", videoID+":"+progress);
		return progress;
	}

	/**
	 *更新node视频进度
	 * @param videoID
	 * @param newProgress 
	 */
	public void updateNodeProgress(String videoID, int newProgress) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("progress", newProgress);
		// Updates all rows with this video ID; when there are none it changes nothing and adds no
		// row.
		db.update(BaseDBHelper.NODEPROGRESS_TABLE, values, "videoID" + "=?",
				new String[] { videoID });
		db.close();
		Log.e("更新单视频进度", videoID+":"+newProgress);
	}

}
