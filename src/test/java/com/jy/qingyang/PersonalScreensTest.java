/*
 * Exercises the personal tab's entries end to end against Backend: course lists split by
 * completion, the question board, training-class sign-up, the class and e-book screens hosted as
 * fragments of the main screen, and paged book and chapter lists. A screen opened by a tap is
 * taken with next and then judged by its visible text after waiting for its loads. The shared
 * helpers find list rows by adapter position and scroll lists toward their end.
 */
package com.jy.qingyang;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import com.jy.qingyang.activity.CommectActivity;
import com.jy.qingyang.activity.MainActivity;
import com.jy.qingyang.view.XListView;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalScreensTest extends AppTest {

    /** Taps an entry of the personal tab and starts the screen it opens. */
    private static <T extends Activity> T open(MainActivity main, int entry) {
        main.findViewById(entry).performClick();
        return next(main);
    }

    /** Row {@code i} (after the header rows) of a laid-out list. */
    private static View row(ListView list, int i) {
        // getChildAt indexes laid-out children, so the header count is added and the first visible
        // position taken off: with one header, first visible 0 and i 1, it returns child 2. Only
        // rows currently laid out can be reached.
        return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
    }

    @Test
    public void myCoursesUnfinishedAndFinished() {
        Activity courses = open(loggedIn(), R.id.per_mycourse);
        // The default view lists unfinished courses and button2 switches to finished ones, so each
        // list lacks what the other holds.
        waitFor(() -> screen(courses).contains("党史十讲"));
        assertTrue(screen(courses).contains("新时代思想概论"));
        assertFalse(screen(courses).contains("党章学习专题"));
        courses.findViewById(R.id.button2).performClick();
        waitFor(() -> screen(courses).contains("党章学习专题"));
        assertFalse(screen(courses).contains("党史十讲"));
    }

    @Test
    public void qaBoardReplyAndAsk() {
        MainActivity main = loggedIn();
        Activity board = open(main, R.id.per_commect);
        waitFor(() -> screen(board).contains("考试可以考几次？"));
        // the older post shows both of its replies, with their authors
        View post = row((ListView) board.findViewById(R.id.commectLv), 1);
        String replies = text(post.findViewById(R.id.item_commectLv));
        assertTrue(text(post).contains("学时什么时候统计？"));
        assertTrue(replies, replies.contains("张三") && replies.contains("看完课程后即时统计。")
                && replies.contains("王五") && replies.contains("每晚零点也会汇总一次。"));
        // an empty question is refused
        board.findViewById(R.id.putQueBtn).performClick();
        // The refused ask screen stays open; a later tap on putQueBtn starts a second one.
        Activity empty = next(board);
        empty.findViewById(R.id.subBtn).performClick();
        assertEquals("请输入问题", latestToast());
        // reply to the newest post, then ask a question
        row((ListView) board.findViewById(R.id.commectLv), 0).findViewById(R.id.commectIv).performClick();
        ((EditText) board.findViewById(R.id.commectEt)).setText("可以考 3 次");
        board.findViewById(R.id.commectSubRat).performClick();
        waitFor(() -> "评论成功".equals(latestToast()));
        board.findViewById(R.id.putQueBtn).performClick();
        Activity ask = next(board);
        ((EditText) ask.findViewById(R.id.questionEt)).setText("培训班在哪里报名？");
        ask.findViewById(R.id.subBtn).performClick();
        // An accepted question closes the ask screen, unlike the empty one above.
        waitFor(ask::isFinishing);
        // both are on the board when it is opened again
        Activity again = open(main, R.id.per_commect);
        // The new reply and question come back from Backend's in-memory data, so they last only
        // until that data is reloaded.
        waitFor(() -> screen(again).contains("培训班在哪里报名？"));
        assertTrue(screen(again).contains("可以考 3 次"));
        // a closed board no longer hears the event bus
        CommectActivity closed = Robolectric.buildActivity(CommectActivity.class).setup().destroy().get();
        assertFalse(EventBus.getDefault().isRegistered(closed));
    }

    @Test
    public void trainingClassSignUpOnce() {
        Activity pxb = open(loggedIn(), R.id.per_pxb);
        ListView classes = (ListView) pxb.findViewById(R.id.pxbLv);
        waitFor(() -> screen(pxb).contains("基层党务工作者培训班"));
        // Backend's sign-up handler removes the user, then adds them back, and answers 1 only when
        // the user was absent before: the first tap gets 1, the second 0, which the app shows as
        // the duplicate toast.
        row(classes, 0).findViewById(R.id.courseBmRat).performClick();
        waitFor(() -> "报名成功".equals(latestToast()));
        row(classes, 0).findViewById(R.id.courseBmRat).performClick();
        waitFor(() -> "不可重复报名".equals(latestToast()));
    }

    @Test
    public void classGardenSignUpCancelDetailsAndBack() {
        MainActivity main = loggedIn();
        main.findViewById(R.id.per_class).performClick();
        settle();
        // The class screen is a fragment inside the main screen rather than an activity of its
        // own, so its views are reached through GetClassFragment once the tap has settled.
        View garden = main.GetClassFragment().getView();
        ListView classes = (ListView) garden.findViewById(R.id.listview);
        waitFor(() -> text(garden).contains("基层党务工作者培训班"));
        assertEquals("报名", sign(classes).getText().toString());
        sign(classes).performClick();
        waitFor(() -> sign(classes).getText().toString().equals("取消"));
        // Here the view with id cancel opens the class details screen; the sign-up state flips
        // only through the signup view.
        row(classes, 0).findViewById(R.id.cancel).performClick();
        String details = screen(next(main));
        assertTrue(details, details.contains("春季中青年干部培训班") && details.contains("报名状态:已报名"));
        sign(classes).performClick();
        waitFor(() -> sign(classes).getText().toString().equals("报名"));
        // back goes home; the personal tab opens again
        garden.findViewById(R.id.icon_back).performClick();
        // Child 3 of the radio group is the personal tab; per_class showing again proves the back
        // icon left the main screen usable.
        main.radioGroup.getChildAt(3).performClick();
        settle();
        assertTrue(main.findViewById(R.id.per_class).isShown());
    }

    private static TextView sign(ListView classes) {
        return (TextView) row(classes, 0).findViewById(R.id.signup);
    }

    @Test
    public void eBooksCategoryBookChapterRead() {
        MainActivity main = loggedIn();
        main.findViewById(R.id.per_ebook).performClick();
        settle();
        View shelf = main.GetEbookFragment().getView();
        waitFor(() -> text(shelf).contains("朝花夕拾"));
        // The newline-joined text is the first category's heading, its more link and two of its
        // books, then the next category's heading.
        assertTrue(text(shelf), text(shelf).contains("政治理论\n更多 >\n共产党宣言\n矛盾论\n文学经典"));
        row((ListView) shelf.findViewById(R.id.ebooklist), 0).findViewById(R.id.linearLayout).performClick();
        Activity books = next(main);
        waitFor(() -> screen(books).contains("矛盾论"));
        assertFalse(screen(books).contains("朝花夕拾"));
        GridView grid = ((PullToRefreshGridView) books.findViewById(R.id.pull_to_refresh_gridview)).getRefreshableView();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Activity chapters = next(books);
        waitFor(() -> screen(chapters).contains("资产者和无产者"));
        assertTrue(screen(chapters).contains("共产党宣言"));
        ListView list = (ListView) chapters.findViewById(R.id.chapter_listview);
        // Backend numbers chapters as book id times 100 plus position plus one, and its text-file
        // handler turns that back into a chapter index, so list position 1 yields the heading 第2章.
        list.performItemClick(list.getChildAt(1), 1, 1);
        // The reader is not started on the click itself, so the test waits until a start is queued
        // before taking it.
        waitFor(() -> shadowOf(chapters).peekNextStartedActivity() != null);
        String page = screen(next(chapters));
        assertTrue(page, page.contains("第2章 资产者和无产者"));
        // back goes home; the personal tab opens again
        shelf.findViewById(R.id.book_back).performClick();
        main.radioGroup.getChildAt(3).performClick();
        settle();
        assertTrue(main.findViewById(R.id.per_ebook).isShown());
    }

    @Test
    public void chapterPageAskedForOfflineLoadsOnceOnline() {
        MainActivity main = loggedIn();
        main.findViewById(R.id.per_ebook).performClick();
        settle();
        View shelf = main.GetEbookFragment().getView();
        waitFor(() -> text(shelf).contains("呐喊"));
        // image2 in row 1 opens a book's chapter list directly, without the category screen.
        row((ListView) shelf.findViewById(R.id.ebooklist), 1).findViewById(R.id.image2).performClick();
        Activity chapters = next(main);
        ListView list = (ListView) chapters.findViewById(R.id.chapter_listview);
        waitFor(() -> list.getCount() == 20);
        ConnectivityManager net = (ConnectivityManager) chapters.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        // With no active network the end-of-list load is refused with the 无网络 toast; once the
        // saved NetworkInfo is restored, the same scroll loads one more row.
        shadowOf(net).setActiveNetworkInfo(null);
        scrollToEnd(list);
        assertEquals("无网络", latestToast());
        shadowOf(net).setActiveNetworkInfo(online);
        scrollToEnd(list);
        waitFor(() -> list.getCount() == 21);
    }

    @Test
    public void bookListLoadsMorePages() {
        Activity books = open(loggedIn(), R.id.per_book);
        XListView list = (XListView) books.findViewById(R.id.bookLv);
        waitFor(() -> list.getCount() == 12); // a page of 10 books between header and footer
        assertTrue(screen(books).contains("共产党宣言"));
        scrollToEnd(list);
        assertFalse(screen(books).contains("华盖集"));
        // After scrolling, the last laid-out child is the footer, and its first child is the 查看更多
        // text that asks for the next page.
        TextView more = (TextView) ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0);
        assertEquals("查看更多", more.getText().toString());
        more.performClick();
        // Moves the main looper's clock on by one second so callbacks that the tap posted with a
        // delay get to run before waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> list.getCount() == 13);
        scrollToEnd(list);
        assertTrue(screen(books).contains("华盖集"));
    }

    private static void scrollToEnd(ListView list) {
        // Selects position count-2, the row just before the last, then settles so the list lays
        // out near its end and any end-of-list loading can run. In an XListView the last position
        // is the footer.
        list.setSelection(list.getCount() - 2);
        settle();
    }
}
