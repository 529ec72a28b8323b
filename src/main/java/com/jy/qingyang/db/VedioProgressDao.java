/*
 * Saves multi-video course progress keyed by course name: the current node position, the user's
 * study data and the node list, the last two as Gson JSON, plus an isOffline flag string.
 * insertVedioProgress adds a row without checking for one, and updateVedioProgress only changes
 * rows that already exist, so isExite or findPosition tell a caller which of the two applies.
 * Reads use the first row for a course name, while the isOffline methods return or delete every
 * row with a flag value.
 */
package com.jy.qingyang.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.jy.qingyang.application.MyApplication;
import com.jy.qingyang.bean.Node;
import com.jy.qingyang.bean.UserStudyInfoList;

import java.util.ArrayList;
import java.util.List;

/**
 * 多视频进度表
 */
public class VedioProgressDao {
	private BaseDBHelper helper;

	/** create table */
	String sqlProgressInfo = "create table progressTable(_id integer primary key autoincrement,userId varchar(50), courseName varchar(50), nodePosition varchar(200), userStudyDataInfo varchar(200),nodeList varchar(50), isOffline varchar(50) )";

	public VedioProgressDao(Context context) {
		if(MyApplication.myUser !=null && MyApplication.myUser.getUserID() !=null){
			// The helper stays null without a logged-in user ID, and each method uses it directly.
			helper = new BaseDBHelper(context, MyApplication.myUser.getUserID());
		}
	}

	/***********************多视频操作***********************/
	/**
	 * 插入多视频进度
	 * @param userId
	 * @param courseName
	 * @param nodePositon
	 * @param userStudyDataInfo
	 * @param nodeList
	 * @param isOffline
	 */
	public void insertVedioProgress(String userId, String courseName,
			int nodePositon, UserStudyInfoList userStudyDataInfo,List<Node> nodeList, String isOffline) {
		Gson gson = new Gson();
		// Study data and node list are stored as JSON text; findCourseInfo decodes the study data,
		// while findCourselist hands both back as raw JSON strings.
		String userStudyDataJson = gson.toJson(userStudyDataInfo);
		String nodelist = gson.toJson(nodeList);
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			ContentValues values = new ContentValues(); // 值列表
			values.put("userId", userId);
			values.put("courseName", courseName);
			// The position is put as an int into a varchar column, so SQLite keeps it as text;
			// findPosition reads it with getInt and findCourselist with getString.
			values.put("nodePosition", nodePositon);
			values.put("userStudyDataInfo", userStudyDataJson);
			values.put("nodeList", nodelist);
			values.put("isOffline", isOffline);
			db.insert(BaseDBHelper.PROGRESS_TABLE, null, values);
			db.setTransactionSuccessful();
			Log.e("insertVedioProgress", courseName + ":" + nodePositon + ":"
					+ nodelist + ":" + isOffline);
		} finally { // 处理提交事务
			db.endTransaction();
		}
		db.close();
	}

	/**
	 * 更新多视频进度
	 * @param courseName 
	 * @param nodePositon
	 * @param userStudyDataInfo
	 * @param nodeList
	 * @param isOffline
	 */
	public void updateVedioProgress(String courseName,
			int nodePositon, UserStudyInfoList userStudyDataInfo,List<Node> nodeList, String isOffline) {
		Gson gson = new Gson();
		String userStudyDataJson = gson.toJson(userStudyDataInfo);
		String nodelist = gson.toJson(nodeList);
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			ContentValues values = new ContentValues(); // 值列表
			values.put("nodePosition", nodePositon);
			values.put("userStudyDataInfo", userStudyDataJson);
			values.put("nodeList", nodelist);
			values.put("isOffline", isOffline);
			// Matches on course name only, so every row with that name is updated, and userId and
			// courseName stay as inserted.
			db.update(BaseDBHelper.PROGRESS_TABLE, values, "courseName" + "=?", new String[] { courseName });
			db.setTransactionSuccessful();
			Log.e("insertVedioProgress", courseName + ":" + nodePositon + ":"
					+ nodelist + ":" + isOffline);
		} finally { // 处理提交事务
			db.endTransaction();
		}
		db.close();
	}
	
	/**
	 * 删除离线记录
	 * 
	 * @param isOffline
	 */
	public void deleteofflineInfo(String isOffline) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Deletes every row with this flag value, across all courses.
		db.delete(BaseDBHelper.PROGRESS_TABLE, "isOffline" + "=?", new String[]{isOffline});
		Log.e("多视频deleteofflineInfo", "");
		db.close();
	}
	
	/**
	 * 删除进度
	 * @param courseName
	 */
	public void deleteDownInfoByName(String courseName) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete(BaseDBHelper.PROGRESS_TABLE, "courseName" + "=?",
				new String[] { courseName });
		db.close();
	}
	
	/**
	 * 根据课程获取学习信息
	 * @param courseName
	 * @return
	 */
	public UserStudyInfoList findCourseInfo(String courseName) {
		// Starts as the empty string, for which Gson returns null, so a course with no row yields
		// null rather than an exception.
		String  courseinfo = "";
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query(BaseDBHelper.PROGRESS_TABLE,
				new String[] { "userStudyDataInfo" }, "courseName" + "=?",
				new String[] { courseName }, null, null, null);
		if (cursor.moveToNext()) {
			courseinfo= cursor.getString(0);
		}
		db.close();
		cursor.close();
		Gson gson = new Gson();
		return gson
				.fromJson(courseinfo, UserStudyInfoList.class);
	}
	
	/**
	 * 根据离线含义查询数据
	 * @param isOffline
	 * @return
	 */
	public ArrayList<List<String>> findCourselist(String isOffline) {
		// Each inner list holds four strings in fixed order: course name, node position, study
		// data JSON and node list JSON, so a row for course "X" at position 3 gives
		// ["X","3",json,json].
		ArrayList<List<String>> results = new ArrayList<List<String>>();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query(BaseDBHelper.PROGRESS_TABLE, new String[]{"courseName","nodePosition","userStudyDataInfo","nodeList"}, 
				"isOffline" + "=?",
				new String[] { isOffline }, null, null, null);
		while (cursor.moveToNext()) {
			ArrayList<String> result = new ArrayList<String>();
			result .add(cursor.getString(0));
			// The "" prefix turns a null position into the text "null" instead of a null element.
			result .add(""+cursor.getString(1));
			result .add(cursor.getString(2));
			result .add(cursor.getString(3));
			results.add(result);
		}
		db.close();
		cursor.close();
		return results;
	}
	/**
	 * 查找多视频进度
	 * @param courseName
	 * @return
	 */
	public int findPosition(String courseName){
		// -1 signals that no row has this course name, so it cannot be confused with a stored
		// position of 0.
		int nodePosition = -1;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query(BaseDBHelper.PROGRESS_TABLE,
				new String[] { "nodePosition" }, "courseName" + "=?",
				new String[] { courseName }, null, null, null);
		if (cursor.moveToNext()) {
			nodePosition= cursor.getInt(0);
		}
		db.close();
		cursor.close();
		Log.e("findPosition", courseName + ":" + nodePosition);
		return nodePosition;
	}
	
	/**
	 * 查看数据库有没有该数据
	 * @param courseName
	 * @return
	 */
	public boolean isExite(String courseName) {
		boolean isExite = false;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query(BaseDBHelper.PROGRESS_TABLE,
				new String[] { BaseDBHelper.USER_ID }, "courseName" + "=?",
				new String[] { courseName }, null, null, null);
		// Only the first matching row is checked, and it counts as present only when its userId is
		// not null; a row inserted with a null userId reports false.
		if (cursor.moveToNext()) {
			String userId = cursor.getString(0);
			if(userId==null){
				isExite = false;
			}else {
				isExite = true;
			}
		}
		db.close();
		cursor.close();
		return isExite;
	}
	

}
