/*
 * Runs a login check off the main thread and turns its numeric result into callbacks. login
 * records the credentials and starts LoginTask with them and the device ID. The task's background
 * step calls ValidateUser, and its main-thread step hands the UserInfo to onLogin. onLogin saves
 * the user and credentials to preferences and reports success for result 1 or 6. It reports an
 * error message for a null result, for codes 2 to 5, or for any other code.
 */
package com.jy.qingyang.presenter;

import android.content.Context;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;

import com.jy.qingyang.bean.UserInfo;
import com.jy.qingyang.http.ValidateUser;
import com.jy.qingyang.interf.CallBack;
import com.jy.qingyang.sharedPreferences.UserPreferences;

public class LoginPresenter {
    private CallBack.LogincallBack callBack;
    private Context mContext;
    private UserPreferences userPreferences;
    /**
     * Kept from the latest login call so that onLogin can store them with the returned user info.
     */
    private String username, password;

    public LoginPresenter(CallBack.LogincallBack callBack, Context context) {
        this.callBack = callBack;
        mContext = context;
        userPreferences = new UserPreferences();
    }

    /**
     * 设备的IMEI号码
     * 唯一标识
     */
    public String getImei(Context context) {
        TelephonyManager mTelephonyManager = (TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);
        mTelephonyManager.getSubscriberId();
        return mTelephonyManager.getDeviceId();
    }

    public void login(String userid, String psd) {
        username = userid;
        password = psd;
        // Argument order matters: LoginTask reads user ID, password and device ID at index 0, 1
        // and 2.
        new LoginTask().execute(userid, psd, getImei(mContext));
    }

    private class LoginTask extends AsyncTask<String, Void, String> {
        UserInfo info;

        @Override
        protected String doInBackground(String... params) {
            info = new ValidateUser(params[0], params[1], params[2]).connect();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            onLogin(info);
        }
    }

    public void onLogin(UserInfo info) {
        // A null info means the validation call returned nothing, so it is reported as a request
        // error rather than through a result code.
        if (info == null) {
            callBack.onErrorLogin("网络请求错误");
        } else {
            switch (info.getResult()) {
                case 1:
                    userPreferences.setUserPreferences(mContext, info, username, password);
                    callBack.onSucLogin(info);
                    break;
                case 2:
                    callBack.onErrorLogin("密码错误");
                    break;
                case 3:
                    callBack.onErrorLogin("账号停用");
                    break;
                case 4:
                    callBack.onErrorLogin("账号不存在");
                    break;
                case 5:
                    callBack.onErrorLogin("服务未开通");
                    break;
                case 6:
                    userPreferences.setUserPreferences(mContext, info, username, password);
                    callBack.onSucLogin(info);
                    break;
                default:
                    callBack.onErrorLogin("未知错误");
                    break;
            }
        }

    }

}
