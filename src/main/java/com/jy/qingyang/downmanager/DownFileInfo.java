/*
 * Pairs a course, an optional Node and a download URL with the local path derived from them. It
 * also holds mutable state and progress fields that are updated as the download runs.
 */
package com.jy.qingyang.downmanager;

import com.jy.qingyang.bean.Node;
import com.jy.qingyang.http.GobalConstants;

/**
 * 一个下载任务：文件为 downrootPath + 课程名 + "/" + infoName + ".mp4"，
 * infoName 为小节 ID（单文件课程为课程名）；state 1 下载中, 2 暂停, 3 等待中, 4 下载完成
 */
public class DownFileInfo {
    private String courseName;
    private Node node;
    private String url;
    private String infoName;
    private String sdPath;
    private int state;
    /**
     * A percentage from 0 to 100.
     */
    private int progress;

    public DownFileInfo(String courseName, Node node, String url) {
        this.courseName = courseName;
        this.node = node;
        this.url = url;
        // With a node the file is named by its node ID; with a null node the course name is used,
        // so a single-file course saves as course/course.mp4 under the download root.
        this.infoName = node != null ? node.getNodeID() : courseName;
        this.sdPath = GobalConstants.URL.downrootPath + courseName;
    }

    public String getCourseName() {
        return courseName;
    }

    public Node getNode() {
        return node;
    }

    public String getUrl() {
        return url;
    }

    public String getInfoName() {
        return infoName;
    }

    public String getSdPath() {
        return sdPath;
    }

    public String getFilePath() {
        return sdPath + "/" + infoName + ".mp4";
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
