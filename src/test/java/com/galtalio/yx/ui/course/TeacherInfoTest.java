/*
 * Opens TeacherInfoActivity for teacher 1 and checks its header and its paged XRecyclerView of
 * courses against the seeded backend. teacher() returns only once the first page of ten rows is in
 * the adapter. The first test scrolls until sixteen rows and the all-loaded footer show, then taps
 * a row and reads the intent it starts. The second test checks that a failed next page, a failed
 * refresh and an empty refresh each let the loading stop.
 */
package com.galtalio.yx.ui.course;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galtalio.yx.AppHost;
import com.galtalio.yx.Paging;
import com.galtalio.yx.R;
import com.galtalio.yx.ui.course.activity.CourseVideoDetailActivity;
import com.galtalio.yx.ui.course.activity.TeacherInfoActivity;
import com.galtalio.yx.ui.favour.FavourableTest;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13: a teacher and the teacher's courses, paged to the end. */
@RunWith(RobolectricTestRunner.class)
public class TeacherInfoTest {

    @Before
    public void setUp() {
        AppHost.startBackend();
    }

    /** Opens teacher 1's page and waits for its first ten courses. */
    private static Activity teacher() throws Exception {
        // findViewById can answer null before the layout is in place, so the wait checks for the
        // list before counting its rows. Counting through Paging.rows leaves out the refresh
        // header, the header view and the footer.
        final Activity teacher = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), TeacherInfoActivity.class).putExtra("teacherId", 1));
        assertTrue(AppHost.waitFor(() -> teacher.findViewById(R.id.irc) != null
                && Paging.rows((XRecyclerView) teacher.findViewById(R.id.irc)) == 10, 5000));
        return teacher;
    }

    @Test
    public void teacherAndCoursesPagedToTheEnd() throws Exception {
        final Activity teacher = teacher();
        final XRecyclerView irc = teacher.findViewById(R.id.irc);
        assertEquals("王丽", ((TextView) teacher.findViewById(R.id.teacher_name)).getText().toString());
        Paging.scrollToEnd(irc);
        // Ten rows grow to sixteen, so the second page brought the remaining six. The footer then
        // stays visible with its all-loaded hint instead of hiding.
        assertTrue(Paging.waitRows(irc, 16));
        assertTrue(AppHost.waitFor(() -> "已全部加载完毕".equals(Paging.footer(irc)), 3000));

        // The row must be laid out before findViewHolderForAdapterPosition can return it. Position
        // 2 is the first course row after the refresh header (0) and the one header view (1), and
        // its tap opens courseId 1.
        irc.scrollToPosition(2);
        AppHost.idle();
        irc.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.linear_detail).performClick();
        Intent course = shadowOf(teacher).getNextStartedActivity();
        assertEquals(CourseVideoDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(1, course.getIntExtra("courseId", 0));
    }

    @Test
    public void failedOrEmptyPagesEndTheLoading() throws Exception {
        final XRecyclerView irc = teacher().findViewById(R.id.irc);
        // No network: the next page and a refresh fail.
        AppHost.stopBackend();
        assertTrue(Paging.loadMoreEnds(irc));
        assertTrue(Paging.refreshEnds(irc));

        // No courses left on the server: an empty page.
        AppHost.startBackend();
        // Emptying the stored course list after the restart makes the refresh come back with no
        // courses. That must also end the refresh.
        FavourableTest.stored("courses").clear();
        assertTrue(Paging.refreshEnds(irc));
    }
}
