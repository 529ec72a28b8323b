/*
 * Carries a user's profile: name, group, department, position, address, credit figures, learn
 * count and rank, each held as a String with a get/set pair. No constructor is declared, so every
 * value is null until set. The fields are package-private, so code in the same package can read or
 * write them directly without going through the setters.
 */
package com.jy.qingyang.bean;

/**
 * 用户信息-其他用户信息
 *
 *
 */
public class ProfileInfo {
    /**
     * Unlike UserInfo, where Result, the credits, Learncount and ScoreRank are numeric, every
     * value here is text, so a caller must parse them before comparing or adding.
     */
    String Result;
    String Username;
    String Usergroup;
    String UserDepart;
    String UserZW;
    String UserAddr;
    /**
     * Nothing here relates the needed and earned credits. For example, NeedCredit "30" and
     * TotalCredit "12" are stored side by side, and no remainder is computed.
     */
    String NeedCredit;
    String NeedRequiredCredit;
    String TotalCredit;
    String RequiredCredit;
    String ElectiveCredit;
    String Learncount;
    String ScoreRank;


    public String getUserAddr() {
        return UserAddr;
    }

    public void setUserAddr(String userAddr) {
        UserAddr = userAddr;
    }

    public String getUserDepart() {
        return UserDepart;
    }

    public void setUserDepart(String userDepart) {
        UserDepart = userDepart;
    }

    public String getTotalCredit() {
        return TotalCredit;
    }

    public void setTotalCredit(String totalCredit) {
        TotalCredit = totalCredit;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public String getLearncount() {
        return Learncount;
    }

    public void setLearncount(String learncount) {
        Learncount = learncount;
    }

    public String getScoreRank() {
        return ScoreRank;
    }

    public void setScoreRank(String scoreRank) {
        ScoreRank = scoreRank;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getUsergroup() {
        return Usergroup;
    }

    public void setUsergroup(String usergroup) {
        Usergroup = usergroup;
    }

    public String getUserZW() {
        return UserZW;
    }

    public void setUserZW(String userZW) {
        UserZW = userZW;
    }

    public String getNeedCredit() {
        return NeedCredit;
    }

    public void setNeedCredit(String needCredit) {
        NeedCredit = needCredit;
    }

    public String getNeedRequiredCredit() {
        return NeedRequiredCredit;
    }

    public void setNeedRequiredCredit(String needRequiredCredit) {
        NeedRequiredCredit = needRequiredCredit;
    }

    public String getRequiredCredit() {
        return RequiredCredit;
    }

    public void setRequiredCredit(String requiredCredit) {
        RequiredCredit = requiredCredit;
    }

    public String getElectiveCredit() {
        return ElectiveCredit;
    }

    public void setElectiveCredit(String electiveCredit) {
        ElectiveCredit = electiveCredit;
    }
}
