/*
 * Opens a per-user SQLite database and creates the five tables that the Dao classes read and
 * write: downloaded courses, finished downloads, multi-video progress, single-video progress and
 * node-video progress. Each Dao builds its own helper from the current user's ID, so each user
 * gets a separate database file. Table names are exposed as constants, but the Daos write several
 * column names as literals that must match the create statements here.
 */
package com.jy.qingyang.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 用户数据对应的表
 */
public class BaseDBHelper extends SQLiteOpenHelper {
	
	/**
	 * At version 1, onCreate runs for a new file; onUpgrade runs only when this number differs
	 * from the version stored in an existing file.
	 */
	public static final int DB_VERSION = 1;

	public static final String DB_NAME = "_jyzx.db";

	public static final String DOWNCOURSE_TABLE = "downCourseTable";
	public static final String DOWNFINISH_TABLE = "downFinishTable";
	public static final String PROGRESS_TABLE = "progressTable";
	public static final String NSTDCPROGRESS_TABLE = "nstdcProgressTable";
	public static final String NODEPROGRESS_TABLE = "nodeProgressTable";
	
	// 表字段
	public static final String USER_ID = "userId";
	
	public static final String COURSE_NAME = "courseName";
	public static final String COURSELIST_INFO = "courseListInfo";
	public static final String INFO_LISTS = "infoLists";


	/** create table */
	String sqlDownInfo = "create table downCourseTable(_id integer primary key autoincrement,userId varchar(50), courseName varchar(50), courseListInfo varchar(200),infoLists varchar(200))";
	String downFinishCourse = "create table downFinishTable(_id integer primary key autoincrement,userId varchar(50), courseName varchar(50))";
	/**
	 * The progress and position columns are declared varchar, so under SQLite type affinity the
	 * ints the Daos put are stored as text and read back with getInt.
	 */
	String nstdcProgress = "create table nstdcProgressTable(_id integer primary key autoincrement,userId varchar(50),Course_Number varchar(50),progress varchar(50),uptime varchar(50),isOffline varchar(50))";
	String sqlProgressInfo = "create table progressTable(_id integer primary key autoincrement,userId varchar(50), courseName varchar(50), nodePosition varchar(200), userStudyDataInfo varchar(200),nodeList varchar(50),isOffline varchar(50) )";
	String nodeProgress = "create table nodeProgressTable(_id integer primary key autoincrement,userId varchar(50),CourseListInfo varchar(50),videoName varchar(50),videoID varchar(50),progress varchar(50))";
	public BaseDBHelper(Context context, String useID) {
		 // The user ID is prefixed to the file name, so ID "1001" opens "1001_jyzx.db" and a
		 // different ID opens a different file.
		 super(context, useID + DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		db.execSQL(sqlDownInfo);
		db.execSQL(sqlProgressInfo);
		db.execSQL(downFinishCourse);
		db.execSQL(nstdcProgress);
		db.execSQL(nodeProgress);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (newVersion != oldVersion) {
			/** 用于升级的 */
			db.execSQL(sqlDownInfo);
			db.execSQL(sqlProgressInfo);
			db.execSQL(downFinishCourse);
			db.execSQL(nstdcProgress);
			db.execSQL(nodeProgress);
		}
	}

}
