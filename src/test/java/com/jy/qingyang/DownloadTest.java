/*
 * Runs one course through the whole offline cycle in a single test: download from its player,
 * listing under my downloads, pause and resume after the shared download map is cleared, playback
 * from disk with no network, and clearing. Chapter files live under
 * GobalConstants.URL.downrootPath in a folder named after the course, as C1005-n.mp4, and the test
 * writes and deletes them itself to set up each state. Steps reuse activities and list rows opened
 * by earlier steps, so their order matters.
 */
package com.jy.qingyang;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jy.qingyang.activity.MainActivity;
import com.jy.qingyang.application.MyApplication;
import com.jy.qingyang.http.GobalConstants;
import com.jy.qingyang.view.VideoControlView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DownloadTest extends AppTest {

    /**
     * The course's download folder; chapter(n) builds the path expected for chapter n, with n from
     * 1 to 4.
     */
    private static final File COURSE = new File(GobalConstants.URL.downrootPath, "党史十讲");

    private static File chapter(int n) {
        return new File(COURSE, "C1005-" + n + ".mp4");
    }

    /**
     * The row's R.id.button label both shows the chapter's download state and is clicked to toggle
     * it.
     */
    private static TextView state(ListView rows, int n) {
        return (TextView) rows.getChildAt(n).findViewById(R.id.button);
    }

    @Test
    public void downloadPauseResumePlayOfflineAndClear() throws Exception {
        MainActivity main = loggedIn();
        main.findViewById(R.id.per_mycourse).performClick();
        Activity courses = next(main);
        ListView list = ((PullToRefreshListView) courses.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        waitFor(() -> screen(courses).contains("党史十讲"));
        // Taps position 1 with its row view, which opens the course's player; the node list must
        // then reach 4 chapters before the download starts.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Activity player = next(courses);
        ListView nodes = (ListView) player.findViewById(R.id.nodeListView);
        waitFor(() -> nodes.getCount() == 4);
        // chapter 1 is already on disk: it is found and not fetched again
        COURSE.mkdirs();
        // The marker text is read back once the download is done; if chapter 1 were fetched again,
        // the file's content would differ.
        Files.write(chapter(1).toPath(), "已下载".getBytes(StandardCharsets.UTF_8));
        player.findViewById(R.id.down).performClick();
        assertEquals("正在下载.....", latestToast());
        // Only chapters 2 to 4 are waited on, since chapter 1 was placed by hand.
        waitFor(() -> chapter(2).exists() && chapter(3).exists() && chapter(4).exists());
        assertEquals("已下载", new String(Files.readAllBytes(chapter(1).toPath()), StandardCharsets.UTF_8));
        // my downloads: the course with its cached count, then its chapters
        main.findViewById(R.id.per_download).performClick();
        Activity downloads = next(main);
        // The count of 4 out of 4 includes the chapter placed by hand, so a file already on disk
        // counts as cached.
        waitFor(() -> screen(downloads).contains("缓存数 4/4"));
        ListView courseRows = (ListView) downloads.findViewById(R.id.downCourse_listview);
        courseRows.getChildAt(0).performClick();
        String shown = screen(next(downloads));
        // A finished chapter's row reads its title, 100% and the finished label on consecutive
        // lines; the first and last chapters are checked.
        assertTrue(shown, shown.contains("第一讲 建党\n100%\n下载完成") && shown.contains("第四讲 改革开放\n100%\n下载完成"));
        // after a restart with chapter 4 unfinished: pause it, then resume it
        MyApplication.downMap.clear();
        // The deletion must succeed; with the shared map emptied and the file gone, chapter 4 has
        // no trace of its earlier download, as after a restart.
        assertTrue(chapter(4).delete());
        courseRows.getChildAt(0).performClick();
        Activity restarted = next(downloads);
        ListView rows = (ListView) restarted.findViewById(R.id.downNode_listview);
        // Row 3 is chapter 4; after one click and a settled looper its label must read the pause
        // text, and a second click must bring back the file and the finished label.
        state(rows, 3).performClick();
        settle();
        assertEquals("暂停", state(rows, 3).getText().toString());
        state(rows, 3).performClick();
        waitFor(() -> chapter(4).exists() && "下载完成".equals(state(rows, 3).getText().toString()));
        // offline, a chapter plays from its file
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection, so chapter 1 must play from its
        // file: the VideoView's path equals that file's path.
        shadowOf(net).setActiveNetworkInfo(null);
        rows.getChildAt(0).performClick();
        Activity offline = next(restarted);
        VideoControlView video = (VideoControlView) offline.findViewById(R.id.common_videoView);
        assertEquals(chapter(1).getPath(), shadowOf(video.videoView).getVideoPath());
        // clear: the files and the course are gone
        restarted.findViewById(R.id.clear_file).performClick();
        // Confirms the clear dialog; settle then lets the deletion run before the folder is
        // checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(COURSE.exists());
        main.findViewById(R.id.per_download).performClick();
        // A freshly opened downloads screen must show its empty-state text once the course is
        // cleared.
        assertTrue(screen(next(main)).contains("暂无下载的课程"));
    }
}
