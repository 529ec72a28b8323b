/*
 * Drives the main screen's course-centre and news bottom tabs and checks that each shows its
 * channels as tabs, that each channel's page lists only its own rows, and that tapping a row opens
 * the right screen. The helpers work from what is on screen: tab opens a bottom tab and waits for
 * it, pageWith scans the pager's children for the page whose visible text holds a known row, and
 * pick selects a channel tab and waits for that page. Taps made before login rely on
 * HomeScreensTest.logIn answering the login screen; the test then starts whatever the main
 * activity launched next.
 */
package com.jy.qingyang;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;

import com.jy.qingyang.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.jy.qingyang.HomeScreensTest.shownView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J20-J21: the course centre and news tabs. */
public class CourseCentreTest extends AppTest {

    /** Opens bottom tab {@code index} and waits for its channel tabs and a page showing {@code row}. */
    private static MainActivity tab(int index, String row) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.radioGroup.getChildAt(index)).setChecked(true);
        // Both conditions must hold at once, so a tab strip with no loaded page yet does not count
        // as ready; waitFor fails the test after its 400 tries.
        waitFor(() -> shownView(main, R.id.tabs) != null && pageWith(main, row) != null);
        return main;
    }

    /** The channel page (a list in the pager) that shows this row. */
    private static ListView pageWith(Activity activity, String row) {
        // shownView gives null when the pager is hidden or absent; the loop guard covers that
        // case, and the method then returns null, which waitFor treats as not ready yet.
        ViewGroup pager = (ViewGroup) shownView(activity, R.id.vp_view);
        for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Pages are matched by content, not by index, because a ViewPager keeps neighbouring
            // pages as children beside the selected one; a page counts only if its visible text
            // holds the row.
            if (text(page).contains(row)) {
                return (ListView) page;
            }
        }
        return null;
    }

    /**
     * Selects channel tab number channel (0-based) in the tab strip on screen and waits until some
     * page shows the row.
     */
    private static void pick(Activity activity, int channel, String row) {
        ((TabLayout) shownView(activity, R.id.tabs)).getTabAt(channel).select();
        waitFor(() -> pageWith(activity, row) != null);
    }

    @Test
    public void j20_courseChannelsAsTabsAndACourseTappedBeforeLoginPlaysAfterIt() {
        MainActivity main = tab(1, "新时代思想概论");
        // text puts each visible TextView on its own line, so the four channel titles come out in
        // tab order, each ending in a newline.
        assertEquals("政治理论\n文化素养\n经济发展\n党史学习\n", text(shownView(main, R.id.tabs)));
        String shown = text(pageWith(main, "新时代思想概论"));
        // The first channel's page must hold its own course and none of the second channel's.
        assertTrue(shown, shown.contains("党章学习专题") && !shown.contains("中华优秀传统文化"));

        pick(main, 1, "公文写作基础");
        ListView culture = pageWith(main, "公文写作基础");
        shown = text(culture);
        assertTrue(shown, shown.contains("中华优秀传统文化") && !shown.contains("新时代思想概论"));
        // Taps adapter position 1 while logged out; logIn asserts that this opened the login
        // screen, answers it, and then the main activity's next started screen must name that
        // channel's course.
        culture.performItemClick(null, 1, 0);
        HomeScreensTest.logIn(main);
        shown = screen(next(main));
        assertTrue(shown, shown.contains("课程名:公文写作基础"));
    }

    @Test
    public void j20_aCourseTappedOnATabReturnedToIsThatTabsOwn() {
        // Logged in from the start, so a tapped course opens its screen directly with no login
        // step.
        MainActivity main = loggedIn();
        ((RadioButton) main.radioGroup.getChildAt(1)).setChecked(true);
        waitFor(() -> shownView(main, R.id.tabs) != null && pageWith(main, "新时代思想概论") != null);
        // Keeps this list view before switching channels, so the later tap goes to this same
        // object.
        ListView politics = pageWith(main, "新时代思想概论");
        pick(main, 1, "公文写作基础");
        // back on the first tab, tapped while that tab loads again
        ((TabLayout) shownView(main, R.id.tabs)).getTabAt(0).select();
        // The tap lands on the kept first-channel list while its page is loading again; the screen
        // that opens must be that channel's course at position 1, not the second channel's course
        // at the same position.
        politics.performItemClick(null, 1, 0);
        String shown = screen(next(main));
        assertTrue(shown, shown.contains("课程名:党章学习专题"));
    }

    @Test
    public void j21_articleChannelsAsTabsAndAnArticleOpens() {
        // Bottom tab 2 holds the news channels; its first page is recognised by one of its article
        // titles.
        MainActivity main = tab(2, "全区干部教育培训工作会议召开");
        assertEquals("干教资讯\n党校动态\n锦绣青羊\n", text(shownView(main, R.id.tabs)));
        String shown = text(pageWith(main, "全区干部教育培训工作会议召开"));
        // The first channel's page must show its own second article and no row containing the
        // second channel's keyword.
        assertTrue(shown, shown.contains("网络学院新课程上线") && !shown.contains("党校"));

        pick(main, 1, "党校春季主体班开班");
        ListView school = pageWith(main, "党校春季主体班开班");
        shown = text(school);
        assertTrue(shown, shown.contains("党校教师赴基层调研") && !shown.contains("全区"));
        // Article rows open through the click on their R.id.layout view rather than an item click,
        // so the test clicks inside the list's second child; the opened page's WebView must load
        // article 5.
        school.getChildAt(1).findViewById(R.id.layout).performClick();
        assertEquals("http://portal.example/article/5.html", HomeScreensTest.url(next(main)));
    }
}
