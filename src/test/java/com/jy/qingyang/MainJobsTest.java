/*
 * Drives two app-wide flows of the main screen through Robolectric. The first is the start-up
 * version check, which offers an update, downloads it and reports the finished download in a
 * notification. The second is the back-key quit, which must ask first, then pause running
 * downloads, close every open screen and drop event-bus registration. Both tests build
 * MainActivity instances and wait on their background work rather than calling app internals.
 */
package com.jy.qingyang;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.KeyEvent;

import android.widget.ListView;
import android.widget.RadioButton;

import com.jy.qingyang.activity.MainActivity;
import com.jy.qingyang.application.MyApplication;
import com.jy.qingyang.downmanager.DownFileInfo;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainJobsTest extends AppTest {

    @Test
    public void updateIsOfferedAndDownloadedOrAlreadyLatest() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("有新版本1.1(当前系统版本是1.0)", shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowNotificationManager bar = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE));
        waitFor(() -> bar.getNotification(1) != null && "新版本下载完成".equals(shadowOf(bar.getNotification(1)).getContentTitle()));
        // Backend serves .apk bodies of 40960 bytes plus a hash-derived extra, so a saved file
        // above 40960 bytes shows the body reached external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "qingyang.apk").length() > 40960);

        // With the installed version name raised to the offered 1.1, the next start-up check finds
        // nothing newer, so a fresh MainActivity must toast instead of offering the update.
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionName = "1.1";
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> "已经是最新版本".equals(latestToast()));
    }

    @Test
    public void backAsksThenQuitPausesDownloadsAndFinishesEveryScreen() {
        MainActivity main = loggedIn();
        main.findViewById(R.id.per_set).performClick();
        Activity settings = next(main);
        ((RadioButton) main.radioGroup.getChildAt(0)).setChecked(true);
        ListView courses = (ListView) main.findViewById(R.id.homeLikeLv);
        waitFor(() -> courses.getCount() == 5);
        // Per the note, the fifth row is a course of four chapters; the down button below queues
        // one download for each.
        courses.performItemClick(null, 4, 4); // 党史十讲, four chapters
        Activity player = next(main);
        ListView nodes = (ListView) player.findViewById(R.id.nodeListView);
        waitFor(() -> nodes.getCount() == 4);
        player.findViewById(R.id.down).performClick();
        // Copied before quitting, so the loop below still sees all four entries whatever the quit
        // does to the shared list.
        List<DownFileInfo> downloads = new ArrayList<DownFileInfo>(MyApplication.list);
        assertEquals(4, downloads.size());
        // A full back press, down then up, must only raise the confirmation; the main screen keeps
        // running until the positive button is tapped.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog quit = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定退出吗？", shadowOf(quit).getTitle().toString());
        assertFalse(main.isFinishing());
        quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The settings screen opened earlier must close too, not only the main screen.
        waitFor(() -> main.isFinishing() && settings.isFinishing());
        int paused = 0;
        for (DownFileInfo download : downloads) { // paused, or finished before the quit
            assertTrue(download.getState() == 2 || download.getState() == 4);
            paused += download.getState() == 2 ? 1 : 0;
        }
        // At least one download must still have been running and so been paused, and the map of
        // active downloads must be empty after the quit.
        assertTrue(paused > 0);
        assertTrue(MyApplication.downloadInfoMap.isEmpty());
        // a closed main screen no longer hears the event bus
        MainActivity closed = Robolectric.buildActivity(MainActivity.class).setup().destroy().get();
        assertFalse(EventBus.getDefault().isRegistered(closed));
    }
}
