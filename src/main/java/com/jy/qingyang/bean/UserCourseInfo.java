/*
 * Records one course as a user sees it: identifiers, type, credit, study window, progress, resume
 * point, teacher, duration, description, two download addresses, a streaming address and an index.
 * Every field is a package-private String with a get/set pair. With no constructor declared, all
 * values are null until set. It is Serializable without a declared serialVersionUID, so changing
 * the field set alters the computed version and stops older serialized copies from loading.
 */
package com.jy.qingyang.bean;

import java.io.Serializable;

/**
 * 课程信息
 *
 *
 */
public class UserCourseInfo implements Serializable {
    String CourseNumber;//课程号

    String CourseName;//课程名

    String CourseType;//类型

    String CourseCredit;//学分

    String BeginTime;//开始时间

    String ChannelID;

    /**
     * This field starts with a lowercase letter, unlike its neighbours, and is exposed as
     * getCurrentProgress. Its content is free text and is never checked against any range.
     */
    String currentProgress;//当前进度

    String EndTime;//课程结束学习时间

    /**
     * LastLocation and LastNodeID together describe where study stopped. UserStudyInfoList has
     * fields with the same names, but nothing in this class copies values between the two.
     */
    String LastLocation;//课程的位置

    String LastNodeID;//节点id

    String Teachername;//教师名

    /**
     * The duration is a string, so its unit and format are whatever the source supplied.
     */
    String Duration;//课程的时间长度

    String DESCRIPTION;//课程描述

    /**
     * DOWNLOAD_URL and DOWNLOAD_URL_LOW are set independently. No logic here falls back from one
     * to the other when one is null.
     */
    String DOWNLOAD_URL;//课程下载地址

    String DOWNLOAD_URL_LOW;//低品质的课程下载地址

    String ONLINE_URL;//在线课程访问地址

    /**
     * This field is lowercase and reached through getIndex and setIndex. It is separate from
     * CourseNumber, and nothing keeps the two consistent.
     */
    String index;//课程号索引

    public String getDOWNLOAD_URL_LOW() {
        return DOWNLOAD_URL_LOW;
    }

    public void setDOWNLOAD_URL_LOW(String DOWNLOAD_URL_LOW) {
        this.DOWNLOAD_URL_LOW = DOWNLOAD_URL_LOW;
    }

    public String getONLINE_URL() {
        return ONLINE_URL;
    }

    public void setONLINE_URL(String ONLINE_URL) {
        this.ONLINE_URL = ONLINE_URL;
    }

    public String getDOWNLOAD_URL() {
        return DOWNLOAD_URL;
    }

    public void setDOWNLOAD_URL(String DOWNLOAD_URL) {
        this.DOWNLOAD_URL = DOWNLOAD_URL;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public void setDESCRIPTION(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }

    public String getTeachername() {
        return Teachername;
    }

    public void setTeachername(String teachername) {
        Teachername = teachername;
    }

    public String getLastNodeID() {
        return LastNodeID;
    }

    public void setLastNodeID(String lastNodeID) {
        LastNodeID = lastNodeID;
    }

    public String getLastLocation() {
        return LastLocation;
    }

    public void setLastLocation(String lastLocation) {
        LastLocation = lastLocation;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(String currentProgress) {
        this.currentProgress = currentProgress;
    }

    public String getChannelID() {
        return ChannelID;
    }

    public void setChannelID(String channelID) {
        ChannelID = channelID;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public String getCourseCredit() {
        return CourseCredit;
    }

    public void setCourseCredit(String courseCredit) {
        CourseCredit = courseCredit;
    }

    public String getCourseType() {
        return CourseType;
    }

    public void setCourseType(String courseType) {
        CourseType = courseType;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public String getCourseNumber() {
        return CourseNumber;
    }

    public void setCourseNumber(String courseNumber) {
        CourseNumber = courseNumber;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
