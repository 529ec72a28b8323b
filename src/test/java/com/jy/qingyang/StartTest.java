/*
 * Checks that a cold start shows the home tab's carousel headline and its five courses.
 */
package com.jy.qingyang;

import android.widget.ListView;

import com.jy.qingyang.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void homeShowsCarouselAndFiveCourses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView courses = (ListView) main.findViewById(R.id.homeLikeLv);
        // The adapter is set only once the list has loaded, so it is checked for null first.
        waitFor(() -> courses.getAdapter() != null && courses.getAdapter().getCount() == 5);
        String shown = screen(main);
        assertTrue(shown, shown.contains("首页") && shown.contains("全区干部教育培训工作会议召开"));
        assertTrue(shown, shown.contains("新时代思想概论"));
    }
}
