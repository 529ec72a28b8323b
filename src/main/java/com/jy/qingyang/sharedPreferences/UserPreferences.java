/*
 * Reads and writes the user's fields in private SharedPreferences and mirrors them into the shared
 * MyApplication.myUser, which getUser fills in place and returns rather than creating a new User.
 * Missing keys read as empty strings, zero credits and isPWSave "0".
 */
package com.jy.qingyang.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.jy.qingyang.application.MyApplication;
import com.jy.qingyang.bean.User;
import com.jy.qingyang.bean.UserInfo;

/**
 * 用户信息本地保存，文件 "UserInfo"
 */
public class UserPreferences {

    private SharedPreferences getSp(Context context) {
        return context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
    }

    /**
     * 读取保存的用户到 MyApplication.myUser
     */
    public User getUser(Context context) {
        SharedPreferences sp = getSp(context);
        User user = MyApplication.myUser;
        user.setUserID(sp.getString("userID", ""));
        user.setAccount(sp.getString("account", ""));
        user.setPassword(sp.getString("password", ""));
        user.setUsername(sp.getString("username", ""));
        user.setNeedCredit(sp.getFloat("needCredit", 0));
        user.setTotalCredit(sp.getFloat("totalCredit", 0));
        user.setIsPWSave(sp.getString("isPWSave", "0"));
        return user;
    }

    /**
     * 登录成功后保存用户，登录名即用户 ID
     */
    public void setUserPreferences(Context context, UserInfo info, String account, String password) {
        getSp(context).edit()
                .putString("userID", account)
                .putString("account", account)
                .putString("password", password)
                .putString("username", info.getUsername())
                .putFloat("needCredit", info.getNeedCredit())
                .putFloat("totalCredit", info.getTotalCredit())
                .apply();
        // apply() updates the in-memory preferences at once and writes to disk later, so this
        // reload already sees the new values.
        getUser(context);
    }

    public void setIsPWSave(Context context, String isPWSave) {
        getSp(context).edit().putString("isPWSave", isPWSave).apply();
        MyApplication.myUser.setIsPWSave(isPWSave);
    }

    public void notSavePwd(Context context) {
        // Only the stored password is blanked; MyApplication.myUser keeps its password until
        // getUser runs again.
        getSp(context).edit().putString("password", "").apply();
    }

    /**
     * 清除已登录的用户和登录密码
     */
    public void clearPreferences(Context context) {
        // account and isPWSave are kept, so the login name and the save-password choice survive;
        // myUser is untouched until getUser is called.
        getSp(context).edit().remove("userID").remove("password").remove("username")
                .remove("needCredit").remove("totalCredit").apply();
    }
}
