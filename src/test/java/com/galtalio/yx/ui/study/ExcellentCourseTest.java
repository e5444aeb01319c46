/*
 * Tests the excellent-course screen, where a grade list swaps a fragment into fl_body. Before any
 * grade is chosen the fragment is the recommended page; after, it is a course list filtered by
 * subject and version and paged. The grade helper clicks a grade row and returns that fragment's
 * list. The pick helper opens a subject or version popup and chooses a row by its text, and the
 * tests wait on row counts through Paging. The backend is started and the activity opened before
 * each test.
 */
package com.galtalio.yx.ui.study;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtalio.yx.AppHost;
import com.galtalio.yx.Paging;
import com.galtalio.yx.R;
import com.galtalio.yx.bean.FilterText;
import com.galtalio.yx.ui.course.activity.CourseVideoDetailActivity;
import com.galtalio.yx.ui.favour.SetMealActivity;
import com.galtalio.yx.ui.favour.activity.FavourableCenterActivity;
import com.galtalio.yx.ui.study.activity.ExcellentCourseActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12: the recommended page, courses by grade filtered by subject and textbook version, paging, the empty view. */
@RunWith(RobolectricTestRunner.class)
public class ExcellentCourseTest {

    private ExcellentCourseActivity activity;

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        activity = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), ExcellentCourseActivity.class));
    }

    /**
     * The fragment is looked up on each call because choosing a grade replaces it in fl_body. A
     * held reference would point at the old page.
     */
    private View page() {
        Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.fl_body);
        return f.getView();
    }

    private XRecyclerView grade(int row) {
        ListView grades = activity.findViewById(R.id.irc);
        // The child index is the row minus the first visible position, since ListView children
        // cover only the visible rows. idle lets the fragment swap finish before the new list is
        // looked up.
        grades.performItemClick(grades.getChildAt(row - grades.getFirstVisiblePosition()), row, row);
        AppHost.idle();
        return page().findViewById(R.id.irc);
    }

    /** Opens the subject or version popup and picks the row named text. */
    private void pick(int filter, String text) throws Exception {
        AppHost.click(page().findViewById(filter));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rows = popup.getContentView().findViewById(R.id.lv_dialog);
        // Each row is matched on FilterText.getText and its view is built from the adapter rather
        // than taken from a child. A text that no row has fails the test.
        for (int k = 0; k < rows.getAdapter().getCount(); k++) {
            if (text.equals(((FilterText) rows.getAdapter().getItem(k)).getText())) {
                rows.performItemClick(rows.getAdapter().getView(k, null, rows), k, k);
                return;
            }
        }
        throw new AssertionError("no filter " + text);
    }

    @Test
    public void recommendedPageOpensCombosAndOffers() throws Exception {
        AppHost.click(page().findViewById(R.id.img_tao));
        assertEquals(SetMealActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        AppHost.click(page().findViewById(R.id.img_ke));
        assertEquals(FavourableCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGradeIsFilteredBySubjectAndVersionAndPagedToTheEnd() throws Exception {
        final XRecyclerView irc = grade(5); // 初一, gradeId 7: 17 courses
        // The first page holds 10 of the 17 courses. Scrolling to the end loads the remaining 7,
        // after which the footer reads the all-loaded text.
        assertTrue(Paging.waitRows(irc, 10));
        Paging.scrollToEnd(irc);
        assertTrue(Paging.waitRows(irc, 17));
        assertTrue(AppHost.waitFor(() -> "已全部加载完毕".equals(Paging.footer(irc)), 3000));

        pick(R.id.rela_subject, "数学");
        // The subject filter leaves 8 courses for this grade, and adding the version filter leaves
        // 4. Adapter position 2 is expected to be the course whose name is checked below.
        assertTrue(Paging.waitRows(irc, 8));
        assertEquals("数学", ((TextView) page().findViewById(R.id.tv_subject)).getText().toString());
        pick(R.id.rela_version, "人教版");
        assertTrue(Paging.waitRows(irc, 4));
        // The list is scrolled to the top and laid out again so that position 2 has a bound view
        // holder to click.
        irc.scrollToPosition(0);
        Paging.layout(irc);
        irc.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.linear_detail).performClick();
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseVideoDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("初一数学同步精讲（上）", course.getStringExtra("courseName"));

        pick(R.id.rela_version, "沪科版");
        // A version with no courses shows the empty view and leaves zero rows in the list.
        assertTrue(AppHost.waitFor(() -> page().findViewById(R.id.linear_no_course).getVisibility() == View.VISIBLE, 5000));
        assertEquals(0, Paging.rows(irc));

        // Each pick sends its own page-1 request; the next pick waits for its answer, as the
        // screen counts pages from whichever answers arrive.
        pick(R.id.rela_version, "全部");
        assertTrue(Paging.waitRows(irc, 8));
        pick(R.id.rela_subject, "全部");
        // Clearing both filters brings back the grade's 10-row first page and hides the empty
        // view, and paging reaches all 17 again.
        assertTrue(Paging.waitRows(irc, 10));
        assertEquals(View.GONE, page().findViewById(R.id.linear_no_course).getVisibility());
        Paging.scrollToEnd(irc);
        assertTrue(Paging.waitRows(irc, 17));
    }

    @Test
    public void aFailedPageEndsTheLoading() throws Exception {
        final XRecyclerView irc = grade(5);
        assertTrue(Paging.waitRows(irc, 10));
        // With the backend stopped, the next page and a refresh both fail, and the list must still
        // leave its loading and refreshing states.
        AppHost.stopBackend();
        assertTrue(Paging.loadMoreEnds(irc));
        assertTrue(Paging.refreshEnds(irc));
    }

    @Test
    public void aGradeWithoutCoursesShowsTheEmptyView() throws Exception {
        // The backend has no courses for the grade at row 10.
        grade(10); // 高三
        assertTrue(AppHost.waitFor(() -> page().findViewById(R.id.linear_no_course).getVisibility() == View.VISIBLE, 5000));
    }
}
