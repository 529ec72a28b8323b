package com.jy.qingyang.downmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jy.qingyang.adapter.DownNodeAdapter;
import com.jy.qingyang.adapter.DownloadCourseAdapter;
import com.jy.qingyang.application.MyApplication;
import com.jy.qingyang.db.DownCourseIndoDao;
import com.jy.qingyang.db.DownFinishCourseDao;

import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Course-video downloads on xUtils. A task's key is infoName + courseName: its handle lives in
 * MyApplication.downloadInfoMap, its live state and progress in MyApplication.downMap.
 */
public class DownManager {
    private static DownManager instance;
    /**
     * One transfer at a time, the others wait (state 3). xUtils locks each file under a hash of its
     * path that can miss the tail (it reads only length() bytes of a Chinese path, into a double),
     * so the chapters of one course can share a lock and, run side by side, fail with
     * FileLockedException.
     */
    private static final Executor EXECUTOR = new PriorityExecutor(1, true);
    private DownNodeAdapter downNodeAdapter;
    private DownloadCourseAdapter downCourseAdapter;
    private Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized DownManager getInstance() {
        if (instance == null) {
            instance = new DownManager();
        }
        return instance;
    }

    public void setAdapter(DownNodeAdapter adapter) {
        downNodeAdapter = adapter;
    }

    public void setDownCourseAdapter(DownloadCourseAdapter adapter) {
        downCourseAdapter = adapter;
    }

    /**
     * Starts or resumes the task unless it is already running.
     */
    public void download(DownFileInfo info) {
        String key = info.getInfoName() + info.getCourseName();
        if (MyApplication.downloadInfoMap.containsKey(key)) {
            return;
        }
        info.setState(3);
        MyApplication.downMap.put(key, info);
        Iterator<DownFileInfo> it = MyApplication.list.iterator();
        while (it.hasNext()) {
            DownFileInfo old = it.next();
            if (key.equals(old.getInfoName() + old.getCourseName())) {
                it.remove();
            }
        }
        MyApplication.list.add(info);

        RequestParams params = new RequestParams(info.getUrl());
        params.setSaveFilePath(info.getFilePath());
        params.setAutoResume(true);
        params.setExecutor(EXECUTOR);
        DownCallback callback = new DownCallback(info, key);
        callback.cancelable = x.http().get(params, callback);
        MyApplication.downloadInfoMap.put(key, callback.cancelable);
        refresh();
    }

    /**
     * Stops the transfer; the partial file stays and the next download resumes it. The task stays
     * in MyApplication.list, which MainActivity iterates while calling this.
     */
    public void pause(DownFileInfo info) {
        String key = info.getInfoName() + info.getCourseName();
        Callback.Cancelable cancelable = MyApplication.downloadInfoMap.remove(key);
        if (cancelable != null) {
            cancelable.cancel();
        }
        info.setState(2);
        MyApplication.downMap.put(key, info);
        refresh();
    }

    private void refresh() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (downNodeAdapter != null) {
                    downNodeAdapter.notifyDataSetChanged();
                }
                if (downCourseAdapter != null) {
                    downCourseAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Marks the course finished once every task stored for it has its file on disk.
     */
    private void recordFinishedCourse(String courseName) {
        Context context = MyApplication.getContext();
        List<DownFileInfo> tasks = new DownCourseIndoDao(context).findCourseInfoList(courseName);
        DownFinishCourseDao finishDao = new DownFinishCourseDao(context);
        if (tasks == null || finishDao.findFinishCourse(courseName)) {
            return;
        }
        for (DownFileInfo task : tasks) {
            if (!new File(task.getFilePath()).exists()) {
                return;
            }
        }
        finishDao.addFinishCourse(MyApplication.myUser.getUserID(), courseName);
    }

    private class DownCallback implements Callback.ProgressCallback<File> {
        private DownFileInfo info;
        private String key;
        private Callback.Cancelable cancelable;

        DownCallback(DownFileInfo info, String key) {
            this.info = info;
            this.key = key;
        }

        /**
         * False once the task was paused or restarted under a new handle.
         */
        private boolean isCurrent() {
            return MyApplication.downloadInfoMap.get(key) == cancelable;
        }

        @Override
        public void onWaiting() {
            if (isCurrent()) {
                info.setState(3);
                refresh();
            }
        }

        @Override
        public void onStarted() {
            if (isCurrent()) {
                info.setState(1);
                refresh();
            }
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            if (isCurrent() && total > 0) {
                info.setState(1);
                info.setProgress((int) (current * 100 / total));
                refresh();
            }
        }

        @Override
        public void onSuccess(File result) {
            if (isCurrent()) {
                MyApplication.downloadInfoMap.remove(key);
            }
            info.setState(4);
            info.setProgress(100);
            MyApplication.list.remove(info);
            recordFinishedCourse(info.getCourseName());
            MyApplication.getContext().sendBroadcast(new Intent("com.jyzx.update"));
            refresh();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Log.e("DownManager", key, ex);
            if (isCurrent()) {
                MyApplication.downloadInfoMap.remove(key);
                info.setState(2);
                refresh();
            }
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    }
}
