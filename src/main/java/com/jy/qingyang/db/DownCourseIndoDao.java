/*
 * Stores one row per downloaded course, with the course description and its download-file records
 * serialised to JSON by Gson and decoded again on lookup. Lookups by course name read only the
 * first matching row, while deletion removes every row with that name, and inserts do not check
 * for an existing row. Each method opens the database, runs one statement and closes it.
 */
package com.jy.qingyang.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.qingyang.application.MyApplication;
import com.jy.qingyang.bean.CourseListInfo;
import com.jy.qingyang.downmanager.DownFileInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载课程信息表
 */
public class DownCourseIndoDao {
	/**
	 * Left null when there is no logged-in user ID, and every method dereferences it, so this Dao
	 * has to be created after a user is set.
	 */
	private BaseDBHelper helper;

	/**
	 * @param context
	 */
	public DownCourseIndoDao(Context context) {
		if(MyApplication.myUser !=null && MyApplication.myUser.getUserID() !=null){
			helper = new BaseDBHelper(context, MyApplication.myUser.getUserID());
		}
	}


	/**
	 * 添加下载信息
	 * @param userId
	 * @param courseName
	 * @param courseListinfo
	 * @param infoLists
	 */
	public void insertDownCoureseInfo(String userId, String courseName,CourseListInfo courseListinfo,List<DownFileInfo> infoLists) {
		Gson gson = new Gson();
		// Both objects become JSON text before the transaction so the columns hold strings;
		// findCourseInfo, findCourseList and findCourseInfoList reverse this.
		String courseListInfoJson = gson.toJson(courseListinfo); 
		String infolist = gson.toJson(infoLists); 
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try{
			ContentValues values = new ContentValues(); // 值列表
			values.put("userId", userId);
			values.put("courseName", courseName);
			values.put("courseListInfo", courseListInfoJson);
			values.put("infoLists", infolist);
			db.insert(BaseDBHelper.DOWNCOURSE_TABLE, null, values);
			db.setTransactionSuccessful();  //设置事物处理成功，不设置会自动回滚不提交。
		}finally{   //处理提交事务
			db.endTransaction();
		}
		db.close();
	}

	/**
	 * 删除下载信息
	 * @param coursename
	 */
	public void deleteDownInfoByName(String coursename) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete(BaseDBHelper.DOWNCOURSE_TABLE, BaseDBHelper.COURSE_NAME + "=?",
				new String[] { coursename });
		db.close();
	}

	/**
	 * 根据课程名获取课程信息
	 * @param courseName
	 * @return
	 */
	public CourseListInfo findCourseInfo(String courseName) {
		String  courseinfo = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		// SQLite matches column names case-insensitively, so "courseListinfo" reads the
		// courseListInfo column.
		Cursor cursor = db.query(BaseDBHelper.DOWNCOURSE_TABLE,
				new String[] { "courseListinfo" }, BaseDBHelper.COURSE_NAME + "=?",
				new String[] { courseName }, null, null, null);
		if (cursor.moveToNext()) {
			courseinfo= cursor.getString(0);
		}
		db.close();
		cursor.close();
		Gson gson = new Gson();
		// With no matching row courseinfo stays null, and Gson returns null for null input, so the
		// caller gets null rather than an exception.
		return gson.fromJson(courseinfo,CourseListInfo.class);
	}
	
	/**
	 * Returns one decoded CourseListInfo per row for this user in query order, or an empty list
	 * when the user has none.
	 */
	public List<CourseListInfo> findCourseList(String userId) {
		Gson gson = new Gson();
		List<CourseListInfo> CourseList = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query(BaseDBHelper.DOWNCOURSE_TABLE,
				new String[] { "courseListinfo" }, BaseDBHelper.USER_ID + "=?",
				new String[] { userId }, null, null, null);
		if(cursor!=null){
			CourseList = new ArrayList<CourseListInfo>();
			while(cursor.moveToNext()){
				String courseinfo= cursor.getString(0);
				CourseListInfo courseListInfo= gson.fromJson(courseinfo,CourseListInfo.class);
				CourseList.add(courseListInfo);
				
			}
	
		}
		db.close();
		cursor.close();
		return CourseList;
	}
	
	public List<DownFileInfo> findCourseInfoList(String courseName) {
		String courseinfo = "";
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query(BaseDBHelper.DOWNCOURSE_TABLE,
				new String[] { "infoLists" }, BaseDBHelper.COURSE_NAME + "=?",
				new String[] { courseName }, null, null, null);
		if (cursor.moveToNext()) {
			courseinfo= cursor.getString(0);
		}
		Gson gson = new Gson();
		// The TypeToken keeps the generic element type so Gson builds DownFileInfo objects rather
		// than untyped maps.
		Type type = new TypeToken<List<DownFileInfo>>() {
		}.getType();
		// With no matching row courseinfo is the empty string, for which Gson returns null.
		List<DownFileInfo> list= gson.fromJson(courseinfo,type);
		db.close();
		cursor.close();
		return list;
	}
	
	

}
