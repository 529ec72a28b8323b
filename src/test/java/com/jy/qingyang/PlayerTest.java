/*
 * Covers course playback: a single video, a chapter course whose chapters advance on completion
 * and whose progress reaches the server, progress saved offline and sent later, comments under a
 * video, and an H5 course. Courses are opened from the home tab by name. PlayVideoActivity is
 * built through an ActivityController from the intent the main screen started, so each test
 * pauses, stops and destroys it itself. Progress is checked by reopening the course and reading
 * the percentage shown.
 */
package com.jy.qingyang;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.VideoView;

import com.jy.qingyang.activity.MainActivity;
import com.jy.qingyang.activity.PlayH5Activity;
import com.jy.qingyang.activity.PlayVideoActivity;
import com.jy.qingyang.db.NstdcProgressDao;
import com.jy.qingyang.db.VedioProgressDao;
import com.jy.qingyang.view.VideoControlView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayerTest extends AppTest {

    /**
     * The offline test stops Backend, so it is restarted after every test; start returns at once
     * when this class copy already serves the ports.
     */
    @After
    public void backendUp() {
        Backend.start();
    }

    /** Taps the home tab's course row with this name. */
    private static void tap(MainActivity main, String name) {
        ((RadioButton) main.radioGroup.getChildAt(0)).setChecked(true);
        ListView courses = (ListView) main.findViewById(R.id.homeLikeLv);
        waitFor(() -> courses.getCount() == 5);
        for (int i = 0; i < 5; i++) {
            // Each row is built from the adapter with no convertView, so names are read whether or
            // not the row is laid out; every row with a matching name is clicked.
            if (((TextView) courses.getAdapter().getView(i, null, courses).findViewById(R.id.coueseNameTv)).getText().equals(name)) {
                courses.performItemClick(null, i, i);
            }
        }
    }

    private static ActivityController<PlayVideoActivity> play(MainActivity main, String name) {
        tap(main, name);
        // getNextStartedActivity takes the intent off the queue, so each call consumes one started
        // screen.
        return Robolectric.buildActivity(PlayVideoActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    private static VideoView video(PlayVideoActivity play) {
        return ((VideoControlView) play.findViewById(R.id.common_videoView)).videoView;
    }

    /** Opens 党史十讲 (chapters 1-2 done), plays chapter 3 to its end and leaves. */
    private static void watchChapter3(MainActivity main, Runnable beforeEnd) throws InterruptedException {
        ActivityController<PlayVideoActivity> c = play(main, "党史十讲");
        ListView chapters = (ListView) c.get().findViewById(R.id.nodeListView);
        waitFor(() -> chapters.getCount() == 4);
        // Settling lets the second delivery of the chapter list finish before the selection below,
        // so it cannot reset the playing chapter.
        settle(); // the chapter list comes twice
        assertEquals("http://video.example/video/C1005/C1005-1.mp4", shadowOf(video(c.get())).getVideoPath());
        // Backend names chapter videos after the course and the position plus one, so position 2
        // plays C1005-3, and finishing it moves the player on to C1005-4.
        chapters.performItemClick(null, 2, 2);
        assertEquals("http://video.example/video/C1005/C1005-3.mp4", shadowOf(video(c.get())).getVideoPath());
        beforeEnd.run();
        shadowOf(video(c.get())).getOnCompletionListener().onCompletion(null);
        assertEquals("http://video.example/video/C1005/C1005-4.mp4", shadowOf(video(c.get())).getVideoPath());
        c.get().findViewById(R.id.playbackIv).performClick();
        c.pause().stop().destroy();
        // Joining every thread of this class name makes sure the study upload has ended before
        // anything reads the progress back.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass().getSimpleName().equals("PostUserStudyInfoListThread")) t.join();
        }
    }

    private static void showsProgress75(MainActivity main) {
        PlayVideoActivity again = play(main, "党史十讲").get();
        // Backend counts the share of nodes marked C, so 75.00% means three of the four chapters
        // are done.
        waitFor(() -> screen(again).contains("进度:75.00%"));
    }

    @Test
    public void playsTheVideoOrTheChaptersAndReportsProgress() throws Exception {
        MainActivity main = loggedIn();
        PlayVideoActivity single = play(main, "新时代思想概论").get();
        assertEquals("http://video.example/video/C1001.mp4", shadowOf(video(single)).getVideoPath());
        assertFalse(single.findViewById(R.id.nodeList).isShown());
        watchChapter3(main, () -> { });
        showsProgress75(main);
    }

    @Test
    public void progressWatchedOfflineIsSentOnResumeOnline() throws Exception {
        MainActivity main = loggedIn();
        ConnectivityManager net = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        watchChapter3(main, () -> {
            shadowOf(net).setActiveNetworkInfo(null);
            Backend.stop();
        });
        // the single video, watched offline up to 2:05
        ActivityController<PlayVideoActivity> single = play(main, "新时代思想概论");
        // 125000 ms is 2 min 5 s, which the offline store keeps for C1001 as 000205.
        video(single.get()).seekTo(125000);
        single.pause().stop().destroy();
        assertEquals("000205", new NstdcProgressDao(main).findCourseNum("offline").get("C1001"));
        // online again while the server is still down: the offline rows stay for the next try
        shadowOf(net).setActiveNetworkInfo(online);
        // A fresh MainActivity retries sending the offline rows; with the server down they must
        // remain.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(new VedioProgressDao(main).findCourselist("offline").isEmpty());
        assertFalse(new NstdcProgressDao(main).findCourseNum("offline").isEmpty());
        // start also reloads stubs/data.json and drops earlier changes, so the 75% read afterwards
        // can only come from the rows sent now.
        Backend.start();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(new VedioProgressDao(main).findCourselist("offline").isEmpty());
        assertTrue(new NstdcProgressDao(main).findCourseNum("offline").isEmpty());
        showsProgress75(main);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes, so the comment rows are laid out below the video
    public void detailsCommentsAndANewComment() {
        MainActivity main = loggedIn();
        PlayVideoActivity play = play(main, "新时代思想概论").get();
        waitFor(() -> screen(play).contains("讲得很透彻"));
        assertTrue(screen(play).contains("讲师:王教授"));
        // An empty comment is refused with a toast before anything is sent.
        play.findViewById(R.id.commectBtn).performClick();
        assertEquals("请输入评论内容", latestToast());
        ((EditText) play.findViewById(R.id.commectEt)).setText("很有收获");
        play.findViewById(R.id.commectBtn).performClick();
        waitFor(() -> "评论成功".equals(latestToast()));
        PlayVideoActivity again = play(main, "新时代思想概论").get();
        waitFor(() -> screen(again).contains("很有收获"));
    }

    @Test
    public void h5CourseLoadsItsPage() {
        MainActivity main = loggedIn();
        tap(main, "中华优秀传统文化");
        PlayH5Activity h5 = next(main);
        // Backend gives courses of type bytime an H5 page under courses.example instead of a video
        // path, and this screen loads it into its WebView.
        assertEquals("http://courses.example/h5/C1003.html", shadowOf((WebView) h5.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
