/*
 * Plain holder for one user's account fields, with getters and setters. The string fields start as
 * empty strings and IsPWSave as "0", while SimInfo starts null and the two credit totals start at
 * 0.
 */
package com.jy.qingyang.bean;

/**
 * 当前登录用户
 */
public class User {
    private String UserID = "";
    private String Account = "";
    private String Password = "";
    private String Username = "";
    /**
     * The credits are floats, so they can hold fractional values such as 0.5.
     */
    private float NeedCredit;
    private float TotalCredit;
    private String IsPWSave = "0";
    /**
     * SimInfo has no default, so getSimInfo returns null until it is set, unlike the other
     * strings.
     */
    private String SimInfo;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public float getNeedCredit() {
        return NeedCredit;
    }

    public void setNeedCredit(float needCredit) {
        NeedCredit = needCredit;
    }

    public float getTotalCredit() {
        return TotalCredit;
    }

    public void setTotalCredit(float totalCredit) {
        TotalCredit = totalCredit;
    }

    public String getIsPWSave() {
        return IsPWSave;
    }

    public void setIsPWSave(String isPWSave) {
        IsPWSave = isPWSave;
    }

    public String getSimInfo() {
        return SimInfo;
    }

    public void setSimInfo(String simInfo) {
        SimInfo = simInfo;
    }
}
