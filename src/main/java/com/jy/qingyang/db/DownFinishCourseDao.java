/*
 * Keeps the names of courses whose download has finished, adding one table row per addFinishCourse
 * call, and answers whether a name is present. Deleting by name removes every row with that name,
 * so repeated adds are all undone by one delete.
 */
package com.jy.qingyang.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.jy.qingyang.application.MyApplication;

/**
 * 下载完成课程表
 */
public class DownFinishCourseDao {
	private BaseDBHelper helper;

	public DownFinishCourseDao(Context context) {
		// The helper stays null without a logged-in user ID, and each method uses it directly.
		if(MyApplication.myUser !=null && MyApplication.myUser.getUserID() !=null){
			helper = new BaseDBHelper(context, MyApplication.myUser.getUserID());
		}
	}

	/**
	 * 添加下载完成的课程
	 */
	public void addFinishCourse(String userId, String courseName) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues(); // 值列表
		values.put("userId", userId);
		values.put("courseName", courseName);
		db.insert(BaseDBHelper.DOWNFINISH_TABLE, null, values);
		Log.e("addFinishCourse", userId+":"+courseName);
		db.close();
	}

	/**
	 * 删除下载完成的课程
	 * @param course_Name
	 */
	public void deleteFinishCourse(String course_Name) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete(BaseDBHelper.DOWNFINISH_TABLE, BaseDBHelper.COURSE_NAME + "=?",
				new String[] { course_Name });
		Log.e("deleteFinishCourse", course_Name);
		db.close();
	}

	/**
	 * 寻找数据库是否有数据
	 */
	public boolean findFinishCourse(String courseName) {
		SQLiteDatabase db = helper.getReadableDatabase();
		boolean isExite = false;
		Cursor cursor = db.query(BaseDBHelper.DOWNFINISH_TABLE,
				new String[] { BaseDBHelper.USER_ID }, BaseDBHelper.COURSE_NAME + "=?",
				new String[] { courseName }, null, null, null);
		// Only whether a row exists matters; the selected userId value is never read.
		if (cursor.moveToNext()) {
			isExite = true;
		}
		db.close();
		cursor.close();
		Log.e("findFinishCourse", isExite+"");
		return isExite;
	}

	
}
