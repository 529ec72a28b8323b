/*
 * Serializable course record carrying catalogue data, playback and download URLs, purchase state,
 * progress, local download bookkeeping and a list of Node items. Two name fields and two number
 * fields sit side by side. Their getters fall back from one field to the other, so whichever field
 * was filled still yields a value.
 */
package com.jy.qingyang.bean;

import java.io.Serializable;
import java.util.List;

public class CourseListInfo implements Serializable {
    /**
     * Fixed at 1, so adding fields keeps previously serialized objects readable; changing a
     * field's type can still break reading them.
     */
    private static final long serialVersionUID = 1L;
    private int index;
    /**
     * Boxed Long, so it is null until set_id is called.
     */
    private Long _id;
    //名称
    private String CourseName;

    private String ChannelID;

    /**
     * This String and several others start as an empty string rather than null, so their getters
     * return "" when unset.
     */
    private String CourseCredit = "";

    private String selectIdentifier;
    private String currentProgress = "";
    private String Credit_hour;

    private String ImageLocalPath;

    private String LastNodeID;

    private String LastLocation;

    /**
     * Two separate fields; getCourseNumber and getCourse_Number each prefer a different one.
     */
    private String Course_Number, CourseNumber;

    private String Teachername = "";

    private String DESCRIPTION;


    private String Course_Name = "";

    private String Duration = "";

    private String BeginTime;

    private String EndTime;

    /**
     * CourseType (a String) and Course_Type (an int) are independent; setting one does not change
     * the other.
     */
    private String CourseType;

    private String Score;

    /**
     * 保存文件的本地地址
     */
    private String localFilePath;
    /**
     * Plain longs, so both read 0 until set.
     */
    private long totalSize;
    private long currentSize;
    private String haveDown;
    private List<Node> nodeList;
    private int Course_Type;

    private String Course_img;
    private String RelateCourse;
    private String DOWNLOAD_URL;
    private String DOWNLOAD_URL_LOW;
    private String ONLINE_URL;
    /**
     * An int that reads 0 when never set.
     */
    private int IsBuy;
    private String CoursePrice;

    private String Course_CreateDate;

    /**
     * Returns the stored list itself, which is null until set. Node is Serializable, so
     * serializing this object also needs the list implementation to be Serializable.
     */
    public List<Node> getNodeList() {
        return nodeList;
    }

    public void setNodeList(List<Node> nodeList) {
        this.nodeList = nodeList;
    }

    public int getCourse_Type() {
        return Course_Type;
    }

    public void setCourse_Type(int course_Type) {
        Course_Type = course_Type;
    }

    public String getCourseType() {
        return CourseType;
    }

    public void setCourseType(String courseType) {
        CourseType = courseType;
    }

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        Score = score;
    }

    public String getHaveDown() {
        return haveDown;
    }

    public void setHaveDown(String haveDown) {
        this.haveDown = haveDown;
    }

    /**
     * Fills Course_Name rather than CourseName, so getCourse_Name returns this value only while
     * CourseName stays null.
     */
    public CourseListInfo(String courseType, String ONLINE_URL, String course_Name) {
        CourseType = courseType;
        this.ONLINE_URL = ONLINE_URL;
        this.Course_Name = course_Name;
    }

    public CourseListInfo() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getSelectIdentifier() {
        return selectIdentifier;
    }

    public void setSelectIdentifier(String selectIdentifier) {
        this.selectIdentifier = selectIdentifier;
    }

    /**
     * Prefers Course_Number and falls back to CourseNumber. With Course_Number "A" and
     * CourseNumber "B" this returns "A", while getCourse_Number returns "B". If only one is set,
     * both getters return it; if neither is set, both return null.
     */
    public String getCourseNumber() {
        return Course_Number == null ? CourseNumber : Course_Number;
    }

    /**
     * Writes CourseNumber, which getCourseNumber reads only when Course_Number is null.
     */
    public void setCourseNumber(String courseNumber) {
        CourseNumber = courseNumber;
    }

    /**
     * Returns CourseName when set, otherwise Course_Name, which starts as an empty string. A fresh
     * object therefore yields "" here but null from getCourseName.
     */
    public String getCourse_Name() {
        return CourseName == null ? Course_Name : CourseName;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public String getImageLocalPath() {
        return ImageLocalPath;
    }

    public void setImageLocalPath(String imageLocalPath) {
        ImageLocalPath = imageLocalPath;
    }

    public String getCredit_hour() {
        return Credit_hour;
    }

    public void setCredit_hour(String credit_hour) {
        Credit_hour = credit_hour;
    }

    public String getCourse_CreateDate() {
        return Course_CreateDate;
    }

    public void setCourse_CreateDate(String course_CreateDate) {
        Course_CreateDate = course_CreateDate;
    }

    /**
     * Returns the raw field, with no fallback to Course_Name.
     */
    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Uses the reverse preference of getCourseNumber: CourseNumber first, then Course_Number.
     */
    public String getCourse_Number() {
        return CourseNumber == null ? Course_Number : CourseNumber;
    }

    /**
     * Writes Course_Number, which getCourse_Number reads only when CourseNumber is null.
     */
    public void setCourse_Number(String course_Number) {
        Course_Number = course_Number;
    }

    /**
     * Visible through getCourse_Name only while CourseName is null.
     */
    public void setCourse_Name(String course_Name) {
        Course_Name = course_Name;
    }

    public String getCourseCredit() {
        return CourseCredit;
    }

    public void setCourseCredit(String courseCredit) {
        CourseCredit = courseCredit;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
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

    public String getLastLocation() {
        return LastLocation;
    }

    public void setLastLocation(String lastLocation) {
        LastLocation = lastLocation;
    }

    public String getLastNodeID() {
        return LastNodeID;
    }

    public void setLastNodeID(String lastNodeID) {
        LastNodeID = lastNodeID;
    }

    public String getTeachername() {
        return Teachername;
    }

    public void setTeachername(String teachername) {
        Teachername = teachername;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public void setDESCRIPTION(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getDOWNLOAD_URL() {
        return DOWNLOAD_URL;
    }

    public void setDOWNLOAD_URL(String DOWNLOAD_URL) {
        this.DOWNLOAD_URL = DOWNLOAD_URL;
    }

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

    public String getRelateCourse() {
        return RelateCourse;
    }

    public void setRelateCourse(String relateCourse) {
        RelateCourse = relateCourse;
    }

    public String getChannelID() {
        return ChannelID;
    }

    public void setChannelID(String channelID) {
        ChannelID = channelID;
    }

    public String getCourse_img() {
        return Course_img;
    }

    public void setCourse_img(String course_img) {
        Course_img = course_img;
    }

    public int getIsBuy() {
        return IsBuy;
    }

    public void setIsBuy(int isBuy) {
        IsBuy = isBuy;
    }

    public String getCoursePrice() {
        return CoursePrice;
    }

    public void setCoursePrice(String coursePrice) {
        CoursePrice = coursePrice;
    }
}
