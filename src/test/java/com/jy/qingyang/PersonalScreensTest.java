package com.jy.qingyang;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import com.jy.qingyang.activity.MainActivity;
import com.jy.qingyang.view.XListView;

import org.junit.Test;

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
        return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
    }

    @Test
    public void myCoursesUnfinishedAndFinished() {
        Activity courses = open(loggedIn(), R.id.per_mycourse);
        waitFor(() -> screen(courses).contains("党史十讲"));
        assertTrue(screen(courses).contains("新时代思想概论"));
        assertFalse(screen(courses).contains("党章学习专题"));
        courses.findViewById(R.id.button2).performClick();
        waitFor(() -> screen(courses).contains("党章学习专题"));
        assertFalse(screen(courses).contains("党史十讲"));
    }
}
