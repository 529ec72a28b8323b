package com.jy.qingyang;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.jy.qingyang.activity.*;
import com.jy.qingyang.application.MyApplication;
import com.jy.qingyang.sharedPreferences.UserPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J3, J6–J11, J22: tabs, login, registration and the personal tab's screens. */
public class AccountTest extends AppTest {

    private static String shown(MainActivity main) {
        return text(main.findViewById(R.id.main_fragment_container));
    }

    private static void fill(Activity a, int[] ids, String... values) {
        for (int i = 0; i < ids.length; i++) {
            ((EditText) a.findViewById(ids[i])).setText(values[i]);
        }
    }

    private static String textOf(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Checks a bottom tab; for the personal tab while logged out this starts the login screen. */
    private static void tab(MainActivity main, int index) {
        ((RadioButton) main.radioGroup.getChildAt(index)).setChecked(true);
    }

    private static LoginActivity login(Intent intent, String user, String password) {
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        fill(login, new int[]{R.id.username, R.id.pwd}, user, password);
        login.findViewById(R.id.login_bt).performClick();
        return login;
    }

    private static <T extends Activity> T open(MainActivity main, int entry) {
        main.findViewById(entry).performClick();
        return next(main);
    }

    @Test
    public void changePasswordLogsOutAndNewOneWorks() {
        MainActivity main = loggedIn();
        SetPwdAcitivity set = open(main, R.id.per_pwd);
        int[] fields = {R.id.pw_pldPwEt, R.id.pw_newPwEt, R.id.pw_confirmnewPwEt};
        fill(set, fields, "111111", "abcdef", "abcdef");
        set.findViewById(R.id.pw_submitBtn).performClick();
        assertEquals("旧密码不正确", latestToast());
        fill(set, fields, "123456", "abcdef", "abcdef");
        set.findViewById(R.id.pw_submitBtn).performClick();
        waitFor(set::isFinishing);
        assertEquals("修改密码成功", latestToast());
        assertEquals("", MyApplication.myUser.getUserID());
        assertEquals(MainActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        tab(main, 3);
        LoginActivity login = login(shadowOf(main).getNextStartedActivity(), "test", "abcdef");
        waitFor(login::isFinishing);
        assertEquals("test", MyApplication.myUser.getUserID());
    }

    @Test
    public void settingsContactUpdateAndLogout() {
        MainActivity main = loggedIn();
        MoreSetActivity set = open(main, R.id.per_set);
        // covered by the settings screen, the main screen has its state saved, as Android does
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, new Bundle());
        set.findViewById(R.id.MoreSetAboutUs).performClick();
        assertEquals("客服电话000-0000000", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        Dialog before = ShadowDialog.getLatestDialog();
        set.findViewById(R.id.MoreSetUP).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        assertEquals("更新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        set.findViewById(R.id.exit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(set::isFinishing);
        assertEquals("", MyApplication.myUser.getUserID());
        assertEquals(MainActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> shown(main).contains("首页"));
        assertTrue(((RadioButton) main.radioGroup.getChildAt(0)).isChecked());
        assertTrue(shown(main), !shown(main).contains("张三") && !shown(main).contains("我的学分"));
        new UserPreferences().getUser(RuntimeEnvironment.getApplication());
        assertEquals("", MyApplication.myUser.getUserID());
    }
}
