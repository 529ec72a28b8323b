/*
 * Collects fixed values shared by the request classes: server addresses, file paths on external
 * storage and the names sent as the method parameter. URL and Method are nested holders with only
 * static final fields, so nothing needs to be created, and values are read as GobalConstants.URL.x
 * or GobalConstants.Method.x. Every path calls Environment.getExternalStorageDirectory once, when
 * URL is first loaded, so a later change of storage is not reflected.
 */
package com.jy.qingyang.http;

import android.os.Environment;

public class GobalConstants {
	public static class URL {
		
		/**
		 * The platform number is kept as text.
		 */
		public  static final String PlatformNo = "1";
		public  static final String uriHead = "http://portal.example";
		public  static final String UPDATEURL = "http://update.example:8080/update/qingyang/androidupdate.ini";
		public static final String APKURL="http://download.example/app.apk";

		/**
		 * Built from uriHead, so changing uriHead also moves this address.
		 */
		public static final String DEFAULTPREFIX = uriHead+"/ipad/default.aspx";
		// 文件保存在SD卡上的文件夹名
		public static final String downrootPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/jyzxvideo/";
		
		// 下载到sd卡的课程小节信息列表文件
		public static final String downNodePath = Environment
				.getExternalStorageDirectory().getAbsolutePath()
				+ "/jyzx/courseNode.myclass";
		// 下载到sd卡的课程信息列表文件
		public static final String downCoursePath = Environment
				.getExternalStorageDirectory().getAbsolutePath()
				+ "/jyzx/course.myclass";
		// 下载到的课程具体的下载信息文件
		public static final String downthreadPath = Environment
				.getExternalStorageDirectory().getAbsolutePath()
				+ "/jyzx/downinfo.thread";
	}

	/**
	 * 接口方法名
	 */
	public class Method{
		/**
		 * Each value equals its own field name, case included. Some method names are not listed
		 * here: GetProfileInfo writes ValidateUser inline, and GetReturnTest writes UpdateUserExam
		 * inline.
		 */
		public static final String getBookSort="getBookSort";
		public static final String getChannelInfoList="getChannelInfoList";
		public static final String getArticleInfoList="getArticleInfoList";
		public static final String getBookInfoList="getBookInfoList";
		public static final String getArticleChannelInfoList="getArticleChannelInfoList";
		public static final String getBookChapterInfoList="getBookChapterInfoList";
		public static final String SyncUserStudyData = "SyncUserStudyData";
		public static final String getCourseInfoList = "getCourseInfoList";
		public static final String UploadTimeNode = "UploadTimeNode";
		public static final String GetExam = "GetExam";
		public static final String GetExamList = "GetExamList";
		public static final String getNoticeInfoList="getNoticeInfoList";
		public static final String CheckLoginStatus = "CheckLoginStatus";
		public static final String getRankInfoList="getRankInfoList";
		public static final String getTrainningClass="getTrainningClass";
		public static final String getNoticeInfoContent="getNoticeInfoContent";
		public static final String getUserCourseInfo="getUserCourseInfo";
	}

}
