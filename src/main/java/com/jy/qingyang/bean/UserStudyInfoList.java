/*
 * Records one course's study progress: course number, start time, current progress, resume
 * location and node, stream address and the list of chapter Nodes, plus a Long _id and a lookup id
 * string. The no-argument constructor leaves everything null. The six-argument one sets only the
 * course fields, so _id, FileUserStudyInfoListFindID and ONLINE_URL must be filled through their
 * setters.
 */
package com.jy.qingyang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 学习信息
 *
 *
 */
public class UserStudyInfoList implements Serializable {
    /**
     * A fixed version id lets serialized copies still load after fields are added, with the new
     * fields getting default values. Serializing an instance succeeds only if NodeList and each of
     * its Node elements can be serialized.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed Long, so it is null until set and cannot be unboxed to a long before then.
     */
    private Long _id;

    private String FileUserStudyInfoListFindID;

    private String CourseNumber;//课程号

    private String StartTime;//学习的开始时间

    private String CurrentProgress;//当前进度

    private String LastLocation;//记录时在线课程的位置

    private String LastNodeID;//记录时在线课程的位置节点

    private String ONLINE_URL;//多媒体的流地址

    private List<Node> NodeList;//在线课程的章节列表


    public String getONLINE_URL() {
        return ONLINE_URL;
    }

    public void setONLINE_URL(String ONLINE_URL) {
        this.ONLINE_URL = ONLINE_URL;
    }

    public String getFileUserStudyInfoListFindID() {
        return FileUserStudyInfoListFindID;
    }

    public void setFileUserStudyInfoListFindID(String fileUserStudyInfoListFindID) {
        FileUserStudyInfoListFindID = fileUserStudyInfoListFindID;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public UserStudyInfoList() {

    }

    /**
     * The list is kept by reference, not copied, so later changes to the caller's list show up in
     * this object.
     */
    public UserStudyInfoList(String courseNumber, String startTime, String currentProgress, String lastLocation, String lastNodeID, List<Node> nodeList) {
        CourseNumber = courseNumber;
        StartTime = startTime;
        CurrentProgress = currentProgress;
        LastLocation = lastLocation;
        LastNodeID = lastNodeID;
        NodeList = nodeList;
    }

    public String getCourseNumber() {
        return CourseNumber;
    }

    public void setCourseNumber(String courseNumber) {
        CourseNumber = courseNumber;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getCurrentProgress() {
        return CurrentProgress;
    }

    public void setCurrentProgress(String currentProgress) {
        CurrentProgress = currentProgress;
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

    public List<Node> getNodeList() {
        return NodeList;
    }

    /**
     * The parameter shares the field's name, so the assignment needs this. to reach the field.
     */
    public void setNodeList(List<Node> NodeList) {
        this.NodeList = NodeList;
    }
}
