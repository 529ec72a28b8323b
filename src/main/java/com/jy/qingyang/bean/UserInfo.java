/*
 * Holds a user's account and learning profile: roles, remaining value, result code, name, contact
 * and personal details, department, position, address, credit and rank statistics, and a
 * first-login marker. It mixes types. Result, ScoreRank and Learncount are int. NeedCredit,
 * NeedRequiredCredit and TotalCredit are primitive float. RequiredCredit and ElectiveCredit are
 * boxed Float. It declares no constructor and, unlike several sibling beans, does not implement
 * Serializable.
 */
package com.jy.qingyang.bean;

/**
 * 用户信息
 *
 *
 */
public class UserInfo {
    private String Roles;

    private String Remain;

    /**
     * An int result code that defaults to 0, so an instance that was never filled reports 0.
     * ProfileInfo holds its Result as a String instead.
     */
    private int Result;

    private String Username;

    /**
     * PhoneNo and UserMobile are separate fields. Setting one leaves the other untouched.
     */
    private String PhoneNo;

    private String Usergroup;

    private String UserMobile;

    private String UserSex;

    private String UserEmail;

    private String UserBrith;

    private String UserPhoto;

    private String UserDegree;

    private String UserIdCard;

    private String UserDepart;

    private String UserZW;

    private String UserAddr;

    /**
     * Primitive float defaults to 0.0f, so reading it is safe before it is set. float keeps about
     * seven significant digits, so a value such as 0.1 is stored only approximately.
     */
    private float NeedCredit;

    /**
     * This is a boxed Float, so it stays null until set. For example, on a fresh instance, float f
     * = getRequiredCredit() throws NullPointerException during unboxing, while getNeedCredit()
     * simply returns 0.0.
     */
    private Float RequiredCredit;

    private float NeedRequiredCredit;

    /**
     * ScoreRank and Learncount are ints defaulting to 0, so an unset rank reads as 0 rather than
     * absent.
     */
    private int ScoreRank;

    private int Learncount;

    /**
     * TotalCredit is stored on its own. Nothing here sums RequiredCredit and ElectiveCredit, so
     * the three can disagree if set separately.
     */
    private float TotalCredit;

    /**
     * Like RequiredCredit, this boxed Float is null when unset, and unboxing it into a float
     * throws NullPointerException.
     */
    private Float ElectiveCredit;

    private String iskuaiji;

    /**
     * The flag is held as a String rather than a boolean, so callers compare text, and no valid
     * values are defined here.
     */
    private String IsFirstLogin;

    public String getIsFirstLogin() {
        return IsFirstLogin;
    }

    public void setIsFirstLogin(String isFirstLogin) {
        IsFirstLogin = isFirstLogin;
    }

    public String getIskuaiji() {
        return iskuaiji;
    }

    public void setIskuaiji(String iskuaiji) {
        this.iskuaiji = iskuaiji;
    }

    public String getUserAddr() {
        return UserAddr;
    }

    public void setUserAddr(String userAddr) {
        UserAddr = userAddr;
    }

    public String getUserDegree() {
        return UserDegree;
    }

    public void setUserDegree(String userDegree) {
        UserDegree = userDegree;
    }

    public String getUserIdCard() {
        return UserIdCard;
    }

    public void setUserIdCard(String userIdCard) {
        UserIdCard = userIdCard;
    }

    public String getUserDepart() {
        return UserDepart;
    }

    public void setUserDepart(String userDepart) {
        UserDepart = userDepart;
    }

    public Float getElectiveCredit() {
        return ElectiveCredit;
    }

    public void setElectiveCredit(Float electiveCredit) {
        ElectiveCredit = electiveCredit;
    }

    public String getUserZW() {
        return UserZW;
    }

    public void setUserZW(String userZW) {
        UserZW = userZW;
    }

    public int getScoreRank() {
        return ScoreRank;
    }

    public void setScoreRank(int scoreRank) {
        ScoreRank = scoreRank;
    }

    public int getLearncount() {
        return Learncount;
    }

    public void setLearncount(int learncount) {
        Learncount = learncount;
    }

    public int getResult() {
        return Result;
    }

    public void setResult(int result) {
        Result = result;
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

    public float getNeedCredit() {
        return NeedCredit;
    }

    public void setNeedCredit(float needCredit) {
        NeedCredit = needCredit;
    }

    public Float getRequiredCredit() {
        return RequiredCredit;
    }

    public void setRequiredCredit(Float requiredCredit) {
        RequiredCredit = requiredCredit;
    }

    public float getNeedRequiredCredit() {
        return NeedRequiredCredit;
    }

    public void setNeedRequiredCredit(float needRequiredCredit) {
        NeedRequiredCredit = needRequiredCredit;
    }

    public String getRoles() {
        return Roles;
    }

    public void setRoles(String roles) {
        Roles = roles;
    }

    public String getRemain() {
        return Remain;
    }

    public void setRemain(String remain) {
        Remain = remain;
    }

    public String getUserMobile() {
        return UserMobile;
    }

    public void setUserMobile(String userMobile) {
        UserMobile = userMobile;
    }

    public String getUserSex() {
        return UserSex;
    }

    public void setUserSex(String userSex) {
        UserSex = userSex;
    }

    public String getUserEmail() {
        return UserEmail;
    }

    public void setUserEmail(String userEmail) {
        UserEmail = userEmail;
    }

    public String getUserBrith() {
        return UserBrith;
    }

    public void setUserBrith(String userBrith) {
        UserBrith = userBrith;
    }

    public String getPhoneNo() {
        return PhoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        PhoneNo = phoneNo;
    }

    public String getUserPhoto() {
        return UserPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        UserPhoto = userPhoto;
    }

    public float getTotalCredit() {
        return TotalCredit;
    }

    public void setTotalCredit(float totalCredit) {
        TotalCredit = totalCredit;
    }

}
