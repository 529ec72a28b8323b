/*
 * Sets up process-wide libraries when the app starts and holds static state shared across screens:
 * the signed-in user, download bookkeeping collections, the application context and a main-thread
 * Handler. onCreate runs before any activity is created, so other code can rely on these statics
 * only after it has run.
 */
package com.jy.qingyang.application;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.jy.qingyang.bean.CourseListInfo;
import com.jy.qingyang.bean.User;
import com.jy.qingyang.downmanager.DownFileInfo;
import com.jy.qingyang.sharedPreferences.UserPreferences;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.bugly.crashreport.CrashReport;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.HashMap;

import org.xutils.common.Callback;
import org.xutils.x;

public class MyApplication extends Application{
	/**
	 * Filled in onCreate and null until then.
	 */
	private static Context context;
	private static MyApplication instance;
	/**
	 * Starts as an empty User. The adapter reads the user id from it when enrolling or
	 * withdrawing.
	 */
	public static User myUser=new User();	//当前用户信息
	/**
	 * These collections live for the whole process and are shared by reference; nothing here
	 * clears them.
	 */
	public static ArrayList<DownFileInfo> list = new ArrayList<DownFileInfo>();
	public static HashMap<String,DownFileInfo> progressMap = new HashMap<String,DownFileInfo>();
	public static ArrayList<CourseListInfo> courselist = new ArrayList<CourseListInfo>();
	public static HashMap<String,Callback.Cancelable> downloadInfoMap=new HashMap<String,Callback.Cancelable>();
	public static HashMap<String,DownFileInfo> downMap=new HashMap<String,DownFileInfo>();
	/**
	 * Constructed in onCreate on the main thread, so runnables posted to it run on the main
	 * thread.
	 */
	public static  Handler mainHandler;

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void onCreate() {
		super.onCreate();
		// Must be set before the UserPreferences call below, which is given this field.
		context=getApplicationContext();
		mainHandler=new Handler();
		initImageLoader(context);
		NoHttp.initialize(this);
		x.Ext.init(this);
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
			new UserPreferences().getUser(MyApplication.context);

	}
	
	public static  MyApplication getInstance() {
		if(instance==null){
		 instance=new MyApplication();
		}
		return instance;
	}

	/**
	 * Held only in memory on this object, so it starts false in each new process.
	 */
	private boolean cachedIgnore=false;
	public void ignoreflowfee(boolean ignore){
		cachedIgnore=ignore;
	}
	
	public boolean getIgnoreflowfee(){
		return cachedIgnore;
	}

	public void initImageLoader(Context context) {
        // Thread priority is NORM_PRIORITY-2, that is 5-2=3, below normal so image work yields to
        // the UI. LIFO serves the most recent request first, disk-cache files are named by an MD5
        // of the image URI, and only one size of each image is kept in memory.
        ImageLoaderConfiguration config=new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY-2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }

	public static Context getContext() {
		return context;
	}

}
