/*
 * Robolectric tests of the account flows against the test backend: tab switching, login and the
 * remembered login, registration with a work-unit pick, password change, profile editing, the
 * credit summary, settings with logout, and the personal tab's entries. Screens started by one
 * activity are built from the recorded Intent. A finishing screen's result is handed back with
 * receiveResult, as Android would do. Network-driven results are awaited with waitFor conditions
 * and not with fixed delays.
 */
package com.jy.qingyang;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.jy.qingyang.activity.*;
import com.jy.qingyang.application.MyApplication;
import com.jy.qingyang.bean.User;
import com.jy.qingyang.bean.UserInfo;
import com.jy.qingyang.http.ValidateUser;
import com.jy.qingyang.sharedPreferences.UserPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J3, J6–J11, J22: tabs, login, registration and the personal tab's screens. */
public class AccountTest extends AppTest {

    private static String shown(MainActivity main) {
        // What the current tab shows, as text collected from the fragment container.
        return text(main.findViewById(R.id.main_fragment_container));
    }

    private static void fill(Activity a, int[] ids, String... values) {
        // ids and values are matched by position, so there must be at least as many values as ids.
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
        // The screen is built from the Intent that was really started, so its extras reach it.
        // Only the button click happens here, and callers wait for the result.
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        fill(login, new int[]{R.id.username, R.id.pwd}, user, password);
        login.findViewById(R.id.login_bt).performClick();
        return login;
    }

    /** These values reached the server in request bodies only, never in a URL. */
    private static void notInUrls(String... values) {
        for (String value : values) {
            // Compares against the string form of every recorded URL. A failure shows all the
            // URLs.
            assertFalse(Backend.urls.toString(), Backend.urls.toString().contains(value));
        }
    }

    private static <T extends Activity> T open(MainActivity main, int entry) {
        // T is inferred from the caller's variable, so each caller names the screen it expects the
        // entry to open.
        main.findViewById(entry).performClick();
        return next(main);
    }

    @Test
    public void tabsSwitchAndPersonalAsksLoginFirst() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, 1);
        waitFor(() -> shown(main).contains("政治理论"));
        tab(main, 2);
        waitFor(() -> shown(main).contains("干教资讯"));
        // Checks that the second tab replaced the first tab's content and was not stacked on top
        // of it.
        assertTrue(shown(main), !shown(main).contains("政治理论"));
        tab(main, 3);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // A logged-out tap on the personal tab starts the login screen and leaves the first tab
        // checked.
        assertTrue(((RadioButton) main.radioGroup.getChildAt(0)).isChecked());
        LoginActivity login = login(intent, "test", "123456");
        waitFor(login::isFinishing);
        // Passes the login screen's result back. Only then does MainActivity switch to the
        // personal tab.
        shadowOf(main).receiveResult(intent, shadowOf(login).getResultCode(), null);
        waitFor(() -> shown(main).contains("我的学分"));
        assertTrue(((RadioButton) main.radioGroup.getChildAt(3)).isChecked());
        // Shows the user's name, and the news tab's content is gone.
        assertTrue(shown(main), shown(main).contains("学员:张三") && !shown(main).contains("干教资讯"));
        tab(main, 0);
        waitFor(() -> shown(main).contains("首页") && !shown(main).contains("我的学分"));
    }

    @Test
    public void loginWrongPasswordThenRightOneRemembered() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, 3);
        Intent intent = shadowOf(main).getNextStartedActivity();
        LoginActivity login = login(intent, "test", "654321");
        waitFor(() -> "密码错误".equals(latestToast()));
        // A failed login leaves the user ID empty.
        assertEquals("", MyApplication.myUser.getUserID());
        // Remembering is switched on before the successful login, so that login is the one saved.
        login.findViewById(R.id.rememberpw_iv).performClick();
        fill(login, new int[]{R.id.pwd}, "123456");
        login.findViewById(R.id.login_bt).performClick();
        waitFor(login::isFinishing);
        assertEquals("test", MyApplication.myUser.getUserID());
        shadowOf(main).receiveResult(intent, shadowOf(login).getResultCode(), null);
        waitFor(() -> shown(main).contains("学员:张三"));
        String head = shown(main);
        assertTrue(head, head.contains("学员:张三") && head.contains("规定学分:20.0") && head.contains("已获学分:3.0"));
        // the next start: MyApplication.onCreate restores the saved user, the login screen is pre-filled
        MyApplication.myUser = new User();
        new UserPreferences().getUser(RuntimeEnvironment.getApplication());
        assertEquals("张三", MyApplication.myUser.getUsername());
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("test", textOf(again, R.id.username));
        assertEquals("123456", textOf(again, R.id.pwd));
    }

    @Test
    public void registerWithWorkUnitThenLogIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("NeedCallback", true)).setup().get();
        login.findViewById(R.id.register_bt).performClick();
        RegisterActivity reg = next(login);
        reg.findViewById(R.id.register_Btn).performClick();
        // An empty form is rejected before any request is sent.
        assertEquals("用户名不能为空", latestToast());
        fill(reg, new int[]{R.id.reg_userNameEt, R.id.reg_passwordEt, R.id.reg_passwordConfirmEt, R.id.reg_emailEt,
                        R.id.reg_nameEt, R.id.reg_phoneEt, R.id.reg_idEt},
                "zhaoqi", "abc123", "abc123", "zq@example.com", "赵七", "13800000009", "510105199001010019");
        reg.findViewById(R.id.workTv).performClick();
        Intent pick = shadowOf(reg).getNextStartedActivity();
        SelectActivity select = Robolectric.buildActivity(SelectActivity.class, pick).setup().get();
        ListView groups = (ListView) select.findViewById(R.id.lv);
        // The work-unit list loads asynchronously, and the click below needs all three groups to
        // be present.
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 3);
        shadowOf(groups).performItemClick(1);
        assertTrue(select.isFinishing());
        // The selection screen's result Intent carries the chosen unit back to registration.
        shadowOf(reg).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("青羊区教育局", textOf(reg, R.id.workTv));
        reg.findViewById(R.id.register_Btn).performClick();
        waitFor(reg::isFinishing);
        assertEquals("注册成功", latestToast());
        // The password and ID number must have gone only in request bodies.
        notInUrls("abc123", "510105199001010019");
        // Logs in with the new account on the same login screen that started registration.
        fill(login, new int[]{R.id.username, R.id.pwd}, "zhaoqi", "abc123");
        login.findViewById(R.id.login_bt).performClick();
        waitFor(login::isFinishing);
        assertEquals("赵七", MyApplication.myUser.getUsername());
    }

    @Test
    public void changePasswordLogsOutAndNewOneWorks() {
        MainActivity main = loggedIn();
        SetPwdAcitivity set = open(main, R.id.per_pwd);
        int[] fields = {R.id.pw_pldPwEt, R.id.pw_newPwEt, R.id.pw_confirmnewPwEt};
        fill(set, fields, "111111", "abcdef", "abcdef");
        set.findViewById(R.id.pw_submitBtn).performClick();
        // A wrong old password is reported and the screen stays open.
        assertEquals("旧密码不正确", latestToast());
        // The & would split a form field if it were not encoded. Logging in with it afterwards
        // shows it was stored whole.
        fill(set, fields, "123456", "abc&def", "abc&def");
        set.findViewById(R.id.pw_submitBtn).performClick();
        waitFor(set::isFinishing);
        assertEquals("修改密码成功", latestToast());
        notInUrls("123456", "abc&def");
        // A successful change logs the user out and sends them back to MainActivity.
        assertEquals("", MyApplication.myUser.getUserID());
        assertEquals(MainActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        tab(main, 3);
        LoginActivity login = login(shadowOf(main).getNextStartedActivity(), "test", "abc&def");
        waitFor(login::isFinishing);
        assertEquals("test", MyApplication.myUser.getUserID());
    }

    @Test
    public void profileLoadsAndSavedEditsComeBack() {
        MainActivity main = loggedIn();
        InfromationModificationActivity info = open(main, R.id.per_info);
        waitFor(() -> textOf(info, R.id.name_Et).equals("张三"));
        assertEquals("男", textOf(info, R.id.sex_Tv));
        assertEquals("1980-01-01", textOf(info, R.id.birth_Tv));
        assertEquals("test@example.com", textOf(info, R.id.email_Et));
        fill(info, new int[]{R.id.mobelPhone_Et}, "");
        info.findViewById(R.id.submitBtn).performClick();
        // Leaving the mobile number empty blocks saving.
        assertEquals("手机号不能为空", latestToast());
        fill(info, new int[]{R.id.mobelPhone_Et}, "13900000002");
        info.findViewById(R.id.sexLat).performClick();
        AlertDialog wheel = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) shadowOf(wheel).getView()).setValue(1);
        wheel.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> textOf(info, R.id.sex_Tv).equals("女"));
        info.findViewById(R.id.birth_Tv).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month index 4 shows as 05.
        date.updateDate(1981, 4, 6);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> textOf(info, R.id.birth_Tv).equals("1981-05-06"));
        info.findViewById(R.id.education_Tv).performClick();
        wheel = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) shadowOf(wheel).getView()).setValue(2);
        wheel.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> textOf(info, R.id.education_Tv).equals("本科"));
        fill(info, new int[]{R.id.address_Et}, "草市街2号");
        info.findViewById(R.id.submitBtn).performClick();
        waitFor(info::isFinishing);
        assertEquals("修改个人信息成功", latestToast());
        notInUrls("123456");
        // Reads the profile straight from the backend to check that the edits were stored on the
        // server and are not only shown on screen.
        UserInfo saved = new ValidateUser("test", "123456", null).connect();
        assertEquals("本科", saved.getUserDegree());
        assertEquals("草市街2号", saved.getUserAddr());
        // Reopening the screen shows the saved values, including the ones picked from the dialogs.
        InfromationModificationActivity again = open(main, R.id.per_info);
        waitFor(() -> textOf(again, R.id.name_Et).equals("张三"));
        assertEquals("女", textOf(again, R.id.sex_Tv));
        assertEquals("1981-05-06", textOf(again, R.id.birth_Tv));
        assertEquals("13900000002", textOf(again, R.id.mobelPhone_Et));
    }

    @Test
    public void creditSummaryShowsTheUsersFigures() {
        MainActivity main = loggedIn();
        MyScoreActivity score = open(main, R.id.per_myscore);
        // Waits for the studied-hours line, which appears once the summary has loaded. The
        // expected strings include the screen's exact spacing.
        waitFor(() -> screen(score).contains("已修学时:  3.0"));
        String s = screen(score);
        assertTrue(s, s.contains("用户名:张三") && s.contains("工作职位:  科员") && s.contains("应修学时:  20"));
        assertTrue(s, s.contains("已修必修学时: 3.0") && s.contains("选课数量:  3") && s.contains("工作单位:  青羊区委组织部"));
    }

    @Test
    public void settingsContactUpdateAndLogout() {
        MainActivity main = loggedIn();
        MoreSetActivity set = open(main, R.id.per_set);
        // covered by the settings screen, the main screen has its state saved, as Android does
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, new Bundle());
        set.findViewById(R.id.MoreSetAboutUs).performClick();
        // The about entry shows only a dialog with the service phone number.
        assertEquals("客服电话000-0000000", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The update dialog appears only after the backend replies, so the test waits for a dialog
        // that is newer than this one.
        Dialog before = ShadowDialog.getLatestDialog();
        set.findViewById(R.id.MoreSetUP).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        assertEquals("更新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        set.findViewById(R.id.exit).performClick();
        // Confirms the logout dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(set::isFinishing);
        // Logout clears the user and restarts MainActivity.
        assertEquals("", MyApplication.myUser.getUserID());
        assertEquals(MainActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> shown(main).contains("首页"));
        assertTrue(((RadioButton) main.radioGroup.getChildAt(0)).isChecked());
        // The personal data is gone and the first tab is checked again.
        assertTrue(shown(main), !shown(main).contains("张三") && !shown(main).contains("我的学分"));
        // Reloading the saved preferences still gives no user, so logout also cleared the stored
        // login.
        new UserPreferences().getUser(RuntimeEnvironment.getApplication());
        assertEquals("", MyApplication.myUser.getUserID());
    }

    @Test
    public void personalTabShowsUserAndOpensEachEntry() {
        MainActivity main = loggedIn();
        assertTrue(shown(main), shown(main).contains("学员:张三") && shown(main).contains("已获学分:3.0"));
        int[] entries = {R.id.per_mycourse, R.id.per_myscore, R.id.per_info, R.id.per_pwd, R.id.per_download,
                R.id.per_pxb, R.id.per_commect, R.id.per_book, R.id.per_set};
        Class<?>[] screens = {MyCourseActivity.class, MyScoreActivity.class, InfromationModificationActivity.class,
                SetPwdAcitivity.class, DownloadActivity.class, PxbActivity.class, CommectActivity.class,
                BookListActivity.class, MoreSetActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // Each getNextStartedActivity call takes exactly one recorded Intent, so the entries
            // and screens arrays stay paired by index.
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // These two entries change the fragment inside MainActivity and do not start a new screen.
        main.findViewById(R.id.per_class).performClick();
        waitFor(() -> shown(main).startsWith("班级园地") && main.findViewById(R.id.listview).isShown());
        main.findViewById(R.id.per_ebook).performClick();
        // The e-book list replaces the class page, whose text must be gone.
        waitFor(() -> main.findViewById(R.id.ebooklist).isShown() && !shown(main).contains("班级园地"));
    }
}
