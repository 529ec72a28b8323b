/*
 * Checks the home screen's entry points in Robolectric: each test starts a fresh MainActivity,
 * taps a button or row, and follows the activity it launched with next. Screens that need a user
 * go through logIn, which fills in the login screen the tap opened, waits for it to finish and
 * hands RESULT_OK back so the caller can go on to its target. Lists are checked by row counts from
 * rows, which leave out headers and footers, and by the visible text that screen and text collect;
 * web pages are checked by the URL or HTML their WebView last loaded. logIn, url and shownView are
 * also used by CourseCentreTest.
 */
package com.jy.qingyang;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jy.qingyang.activity.LoginActivity;
import com.jy.qingyang.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12-J19: the home screen and the screens its buttons open. */
public class HomeScreensTest extends AppTest {

    private static MainActivity home() {
        // A fresh activity with no user logged in, since the base setup resets the user before
        // each test.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Answers the login screen that {@code from} opened as user "test" and hands the result back. */
    static void logIn(Activity from) {
        // Precondition: the last activity from started must be the login screen; the assertion
        // fails otherwise, and a null intent would throw before reaching it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText("test");
        ((EditText) login.findViewById(R.id.pwd)).setText("123456");
        // The same user and password loggedIn uses, which the backend data knows.
        login.findViewById(R.id.login_bt).performClick();
        // A successful login finishes the login screen; if it never does, waitFor fails after
        // about 20 seconds.
        waitFor(login::isFinishing);
        // Delivers the result as if the login screen had returned it, which lets from go on to the
        // screen first tapped.
        shadowOf(from).receiveResult(intent, Activity.RESULT_OK, null);
    }

    /** Drags the list by dy pixels (positive: down from the top; negative: up at the end). */
    static void pull(View list, int dy) {
        // All four events share t as their down time, 10 ms apart, with x fixed at 10 and y
        // starting at 300; dy 200 drags from 300 to 350 to 400, and dy -200 from 300 to 200 to
        // 100.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 300 + dy / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 300 + dy, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
    }

    static String url(Activity page) {
        // The page's WebView gives the last URL handed to loadUrl, or null if nothing was loaded
        // yet.
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    static int rows(ListView list) {
        // Gives -1 while the list has no adapter, which no wait condition accepts; otherwise
        // headers and footers are subtracted, so an adapter counting one header and 2 data rows
        // reads 3 - 1 - 0 = 2.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void j12_carouselOpensArticleAndLikedCoursePlaysAfterLogin() {
        MainActivity main = home();
        // The carousel image only exists once its data has arrived, so it is waited on before the
        // click.
        waitFor(() -> main.findViewById(R.id.image_lunbo) != null);
        main.findViewById(R.id.image_lunbo).performClick();
        assertEquals("http://portal.example/article/1.html", url(next(main)));

        ListView liked = (ListView) main.findViewById(R.id.homeLikeLv);
        // Waits for all five liked courses; the item click at position 3 passes no row view, and
        // while logged out it leads to login first.
        waitFor(() -> rows(liked) == 5);
        liked.performItemClick(null, 3, 0);
        logIn(main);
        String shown = screen(next(main));
        assertTrue(shown, shown.contains("课程名:新发展理念与高质量发展"));
    }

    @Test
    public void j13_searchShowsOnlyMatchesAndOpensThem() {
        MainActivity main = home();
        main.findViewById(R.id.icon_search).performClick();
        Activity search = next(main);
        search.findViewById(R.id.search_startSearchBtn).performClick();
        // An empty query only raises this toast; no result list is checked.
        assertEquals("搜索内容不能为空", latestToast());

        ((EditText) search.findViewById(R.id.search_et)).setText("党");
        search.findViewById(R.id.search_startSearchBtn).performClick();
        ListView courses = (ListView) search.findViewById(R.id.search_courseLV);
        // Only the two matching courses may be listed; the third course's absence shows the
        // results are filtered.
        waitFor(() -> rows(courses) == 2);
        String shown = screen(search);
        assertTrue(shown, shown.contains("党章学习专题") && shown.contains("党史十讲") && !shown.contains("新时代思想概论"));
        // Position 1 with id 1 must open the second matched course's screen.
        courses.performItemClick(null, 1, 1);
        shown = screen(next(search));
        assertTrue(shown, shown.contains("课程名:党史十讲"));
        // a search that finds nothing empties the list and says so
        ((EditText) search.findViewById(R.id.search_et)).setText("无此课程");
        search.findViewById(R.id.search_startSearchBtn).performClick();
        // The count drops to 0 rather than -1, so the list keeps its adapter with no rows, and a
        // toast says nothing was found.
        waitFor(() -> rows(courses) == 0);
        assertEquals("搜索内容不存在", latestToast());

        ((RadioButton) main.radioGroup.getChildAt(2)).setChecked(true);
        // With bottom tab 2 shown, two search icons exist in the tree; shownView returns the
        // visible one, where main.findViewById could return the hidden home copy.
        waitFor(() -> shownView(main, R.id.tabs) != null);
        shownView(main, R.id.icon_search).performClick();
        search = next(main);
        ((EditText) search.findViewById(R.id.search_et)).setText("党校");
        search.findViewById(R.id.search_startSearchBtn).performClick();
        ListView articles = (ListView) search.findViewById(R.id.search_articleLV);
        // The article search fills its own list, separate from the course list, and must list
        // exactly the two matching articles.
        waitFor(() -> rows(articles) == 2);
        shown = screen(search);
        assertTrue(shown, shown.contains("党校春季主体班开班") && shown.contains("党校教师赴基层调研") && !shown.contains("青羊"));
        // The first shown row's R.id.layout opens that article; the page must load article 4.
        shownView(search, R.id.layout).performClick();
        assertEquals("http://portal.example/article/4.html", url(next(search)));
    }

    @Test
    public void j14_myCourseColumnsThenAColumnsPagedList() {
        MainActivity main = home();
        main.findViewById(R.id.coursecenter).performClick();
        // My courses need a user, so login comes between the tap and the columns screen.
        logIn(main);
        Activity columns = next(main);
        ListView list = (ListView) columns.findViewById(R.id.listView);
        // getChildCount counts the row views laid out, here one per column, 2 in all.
        waitFor(() -> list.getChildCount() == 2);
        String shown = screen(columns);
        // Each column shows its title, a more link, then its courses in order.
        assertTrue(shown, shown.contains("已看课程\n更多 >\n党章学习专题\n再看课程\n更多 >\n党史十讲\n新时代思想概论"));

        // The more link in the second column opens that column's paged list, whose first line is
        // the column title.
        list.getChildAt(1).findViewById(R.id.linearLayout).performClick();
        Activity all = next(columns);
        PullToRefreshListView pulled = (PullToRefreshListView) all.findViewById(R.id.pull_to_refresh_listview);
        waitFor(() -> rows(pulled.getRefreshableView()) == 2);
        shown = screen(all);
        assertTrue(shown, shown.startsWith("再看课程\n") && shown.contains("党史十讲") && shown.contains("新时代思想概论"));
        // An upward drag at the end of the list asks for the next page; the loading label must
        // show, then go away, and the row count must stay at 2.
        pull(pulled, -200);
        assertTrue(screen(all).contains("正在加载..."));
        waitFor(() -> !screen(all).contains("正在加载..."));
        assertEquals(2, rows(pulled.getRefreshableView()));
    }

    @Test
    public void j15_partySchoolAndQingyangNewsOpenTheirArticles() {
        MainActivity main = home();
        main.findViewById(R.id.studyguide).performClick();
        Activity school = next(main);
        ListView list = (ListView) school.findViewById(R.id.dynamicLv);
        // The party school list must show its heading and both its articles.
        waitFor(() -> rows(list) == 2);
        String shown = screen(school);
        assertTrue(shown, shown.contains("党校动态\n") && shown.contains("党校春季主体班开班") && shown.contains("党校教师赴基层调研"));
        // Position 2 must open article 5 in the opened page's WebView.
        list.performItemClick(null, 2, 0);
        assertEquals("http://portal.example/article/5.html", url(next(school)));

        main.findViewById(R.id.mycourse).performClick();
        Activity qingyang = next(main);
        ListView list2 = (ListView) qingyang.findViewById(R.id.dynamicLv);
        waitFor(() -> rows(list2) == 2);
        shown = screen(qingyang);
        // The second screen uses the same layout id but must show its own heading and no party
        // school rows.
        assertTrue(shown, shown.contains("锦绣青羊\n") && shown.contains("青羊文化街区焕新开放") && !shown.contains("党校"));
    }

    @Test
    public void j16_cadreNewsPagedListOpensAnArticle() {
        MainActivity main = home();
        main.findViewById(R.id.news).performClick();
        Activity news = next(main);
        PullToRefreshListView pulled = (PullToRefreshListView) news.findViewById(R.id.pull_to_refresh_listview);
        waitFor(() -> rows(pulled.getRefreshableView()) == 2);
        String shown = screen(news);
        assertTrue(shown, shown.startsWith("干教资讯\n") && shown.contains("全区干部教育培训工作会议召开") && shown.contains("网络学院新课程上线") && !shown.contains("党校"));
        // A downward drag from the top refreshes; afterwards the list must again hold exactly 2
        // rows, and position 1 opens article 1.
        pull(pulled, 200);
        assertTrue(screen(news).contains("正在加载..."));
        waitFor(() -> !screen(news).contains("正在加载..."));
        assertEquals(2, rows(pulled.getRefreshableView()));
        pulled.getRefreshableView().performItemClick(null, 1, 0);
        assertEquals("http://portal.example/article/1.html", url(next(news)));
    }

    @Test
    public void j17_noticeListAndANoticesContent() {
        MainActivity main = home();
        main.findViewById(R.id.home_peixun).performClick();
        Activity notices = next(main);
        PullToRefreshListView pulled = (PullToRefreshListView) notices.findViewById(R.id.pull_to_refresh_listview);
        waitFor(() -> rows(pulled.getRefreshableView()) == 2);
        String shown = screen(notices);
        assertTrue(shown, shown.contains("关于开展春季网络培训的通知") && shown.contains("在线考试安排"));
        pulled.getRefreshableView().performItemClick(null, 1, 0);
        WebView body = (WebView) next(notices).findViewById(R.id.webView);
        waitFor(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null);
        // The notice body reaches the WebView through loadDataWithBaseURL, and the HTML is
        // compared character for character, markup included.
        assertEquals("<p>各单位：</p><p>春季网络培训于3月15日开始，请<b class=\"key\">按时参学</b>。</p>", shadowOf(body).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void j18_takeAnExamAndTheServerScoresIt() {
        MainActivity main = home();
        main.findViewById(R.id.olinetest).performClick();
        logIn(main);
        Activity exams = next(main);
        PullToRefreshListView pulled = (PullToRefreshListView) exams.findViewById(R.id.pull_to_refresh_listview);
        waitFor(() -> rows(pulled.getRefreshableView()) == 2);
        String shown = screen(exams);
        // Before any attempt each exam shows a best score of 0.
        assertTrue(shown, shown.contains("党章党规知识测试") && shown.contains("经济常识小测") && shown.contains("考试最高分 :0"));
        pulled.getRefreshableView().performItemClick(null, 1, 0);
        Activity exam = next(exams);
        // Question 1 of 6 is a true-or-false item with two options, each on its own line.
        waitFor(() -> screen(exam).contains("1/6\n第1题，判断题:党章是党的根本大法。\nA   正确\nB   错误"));
        exam.findViewById(R.id.next).performClick();
        // Moving on with no answer is refused with a toast.
        assertEquals("请选择答案", latestToast());
        // Clicks for questions 1 to 4: the first true-or-false option, one choice, another choice,
        // then all four choices on the multiple-choice question.
        int[][] clicks = {{R.id.judgeText1}, {R.id.chooseText1}, {R.id.chooseText2}, {R.id.chooseText1, R.id.chooseText2, R.id.chooseText3, R.id.chooseText4}};
        for (int[] question : clicks) {
            for (int option : question) {
                exam.findViewById(option).performClick();
            }
            exam.findViewById(R.id.next).performClick();
        }
        shown = screen(exam);
        // After four answered questions the fifth is the written one.
        assertTrue(shown, shown.contains("第5题，问答题:简述党员的义务之一。"));
        ((EditText) exam.findViewById(R.id.question)).setText("学习党章");
        // back on the multiple-choice question its stored choices show; forward again, the essay keeps its text
        exam.findViewById(R.id.above).performClick();
        for (int option : clicks[3]) {
            // Each stored choice is drawn with the selected background resource, which shows the
            // answers were kept.
            assertEquals(R.drawable.test_backgroud02, shadowOf(exam.findViewById(option).getBackground()).getCreatedFromResId());
        }
        exam.findViewById(R.id.next).performClick();
        assertEquals("学习党章", ((EditText) exam.findViewById(R.id.question)).getText().toString());
        exam.findViewById(R.id.next).performClick();
        ((EditText) exam.findViewById(R.id.question)).setText("永不叛党");
        // The click after question 6's text is the last one and raises the submit dialog.
        exam.findViewById(R.id.next).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Confirming submits; the exam screen must finish and show the success toast.
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(exam::isFinishing);
        assertEquals("提交成功", latestToast());

        pull(pulled, 200);
        // A refresh of the exam list must bring the server's score of 100.
        waitFor(() -> screen(exams).contains("考试最高分 :100"));
    }

    @Test
    public void j19_rankingsOfStudentsCoursesAndDepartments() {
        MainActivity main = home();
        main.findViewById(R.id.ranking).performClick();
        Activity ranking = next(main);
        // The students tab shows first, ordered by total hours with the higher total ranked first.
        waitFor(() -> screen(ranking).contains("序号\n学员\n总学时\n1\n李四\n4.0\n2\n张三\n3.0\n3\n"));
        // each list that arrives shows the students again, so a tab is picked until its list is in
        waitFor(() -> ranking.findViewById(R.id.classRanking).performClick()
                && screen(ranking).contains("序号\n课程名称\n次数\n1\n党章学习专题\n2\n2\n新时代思想概论\n2\n3\n"));
        // performClick returns true when a click listener ran, so the text is only checked after a
        // click that was handled; the departments list is ranked by average hours.
        waitFor(() -> ranking.findViewById(R.id.departmentRanking).performClick()
                && screen(ranking).contains("序号\n部门\n平均学时\n1\n青羊区教育局\n4.0\n2\n青羊区委组织部\n1.5\n3\n青羊区卫生局\n0.0\n"));
    }

    /** The view with this id that is on screen (fragments hidden behind the shown one have their own). */
    static View shownView(Activity activity, int id) {
        // Searches the whole window depth-first from the decor view and returns the first match on
        // screen.
        return find(activity.getWindow().getDecorView(), id);
    }

    private static View find(View view, int id) {
        // A hidden view ends the search of its whole subtree, so a hidden fragment's copy of the
        // id is never returned; isShown also needs each ancestor visible and the view attached.
        if (!view.isShown()) {
            return null;
        }
        // A matching view is returned before its children are searched.
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no shown view has the id, which the wait conditions treat as not ready.
        return null;
    }
}
