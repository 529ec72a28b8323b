/*
 * Describes one training class: its id, name, sign-in window, start and end dates, host group,
 * venue, plan, main id, synopsis, target, credits and an int flag. It implements Serializable but
 * declares no serialVersionUID, so the JVM computes one from the class's shape, and adding or
 * removing a field breaks reading of previously serialized copies. All dates are unparsed strings.
 */
package com.jy.qingyang.bean;

import java.io.Serializable;

/**
 * 班级实体
 *
 *
 */
public class TrainClassInfo implements Serializable {
    private int tc_ID;// 班级ID

    private String tc_Name;// 班级名称

    /**
     * The sign-in window and the class dates are independent strings, so nothing checks that
     * sign-in ends before tc_StartTime or that each start precedes its end.
     */
    private String tc_SignStartTime;// 签到开始日期

    private String tc_SignEndTime;// 签到结束日期

    private String tc_StartTime;// 开始日期

    private String tc_EndTime;// 结束日期

    private String tc_HostedGroup;// 承办单位

    private String tc_HostedAdd;// 举办地点

    private String tc_Plan;// 培训计划

    /**
     * The int defaults to 0 when unset.
     */
    private int tc_MainID;

    private String tc_Synopsis;// 班级概述

    private String tc_Target;// 培训目标

    /**
     * The credit is held as text, unlike TestInfo's float Credit_hour, so a caller must parse it
     * before doing any arithmetic. A value such as "2.5" stays a string here.
     */
    private String tc_ClassCredits;// 学分

    private int tc_isup;

    public int getTc_ID() {
        return tc_ID;
    }

    public void setTc_ID(int tc_ID) {
        this.tc_ID = tc_ID;
    }

    public String getTc_Name() {
        return tc_Name;
    }

    public void setTc_Name(String tc_Name) {
        this.tc_Name = tc_Name;
    }

    public String getTc_SignStartTime() {
        return tc_SignStartTime;
    }

    public void setTc_SignStartTime(String tc_SignStartTime) {
        this.tc_SignStartTime = tc_SignStartTime;
    }

    public String getTc_SignEndTime() {
        return tc_SignEndTime;
    }

    public void setTc_SignEndTime(String tc_SignEndTime) {
        this.tc_SignEndTime = tc_SignEndTime;
    }

    public String getTc_StartTime() {
        return tc_StartTime;
    }

    public void setTc_StartTime(String tc_StartTime) {
        this.tc_StartTime = tc_StartTime;
    }

    public String getTc_EndTime() {
        return tc_EndTime;
    }

    public void setTc_EndTime(String tc_EndTime) {
        this.tc_EndTime = tc_EndTime;
    }

    public String getTc_HostedGroup() {
        return tc_HostedGroup;
    }

    public void setTc_HostedGroup(String tc_HostedGroup) {
        this.tc_HostedGroup = tc_HostedGroup;
    }

    public String getTc_HostedAdd() {
        return tc_HostedAdd;
    }

    public void setTc_HostedAdd(String tc_HostedAdd) {
        this.tc_HostedAdd = tc_HostedAdd;
    }

    public String getTc_Plan() {
        return tc_Plan;
    }

    public void setTc_Plan(String tc_Plan) {
        this.tc_Plan = tc_Plan;
    }

    public int getTc_MainID() {
        return tc_MainID;
    }

    public void setTc_MainID(int tc_MainID) {
        this.tc_MainID = tc_MainID;
    }

    public String getTc_Synopsis() {
        return tc_Synopsis;
    }

    public void setTc_Synopsis(String tc_Synopsis) {
        this.tc_Synopsis = tc_Synopsis;
    }

    public String getTc_Target() {
        return tc_Target;
    }

    public void setTc_Target(String tc_Target) {
        this.tc_Target = tc_Target;
    }

    public String getTc_ClassCredits() {
        return tc_ClassCredits;
    }

    public void setTc_ClassCredits(String tc_ClassCredits) {
        this.tc_ClassCredits = tc_ClassCredits;
    }

    public int getTc_isup() {
        return tc_isup;
    }

    public void setTc_isup(int tc_isup) {
        this.tc_isup = tc_isup;
    }
}
