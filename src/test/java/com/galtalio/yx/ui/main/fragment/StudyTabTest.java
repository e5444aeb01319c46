/*
 * Robolectric tests of the Study tab. They cover a logged-in course list loaded page by page with
 * days left and progress, the tap that opens a course, the selected tab surviving a rotation, and
 * the empty view shown logged out. The class also holds tab and main, helpers MyTabTest uses to
 * open the main screen and pick a tab. List sizes are checked through the XRecyclerView adapter's
 * count, which includes header and footer items as well as course rows.
 */
package com.galtalio.yx.ui.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galtalio.yx.AppHost;
import com.galtalio.yx.R;
import com.galtalio.yx.ui.course.activity.CourseVideoDetailActivity;
import com.galtalio.yx.ui.main.activity.NavigationActivity;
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

/** J24: the Study tab, my courses with days left and progress, paging; the empty view. */
@RunWith(RobolectricTestRunner.class)
public class StudyTabTest {

    @Before
    public void setUp() {
        AppHost.startBackend();
    }

    /** Opens the main screen, logged in or not, and taps the tab; answers the tab's view. */
    public static View tab(Activity main, int position) {
        AppHost.click(((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(position));
        // Position 1 maps to the tag studyFragment and any other position to myFragment, so
        // callers pass only 1 or 2.
        String tag = position == 1 ? "studyFragment" : "myFragment";
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    public static Activity main(boolean loggedIn) throws Exception {
        // Logged in, the intent comes from AppHost.logIn; otherwise a plain NavigationActivity
        // intent starts the app with no login.
        Intent intent = loggedIn ? AppHost.logIn()
                : new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class);
        return AppHost.open(intent);
    }

    @Test
    public void myCoursesShowDaysLeftAndProgressPageByPageAndOpenTheCourse() throws Exception {
        Activity main = main(true);
        View study = tab(main, 1);
        final XRecyclerView list = study.findViewById(R.id.irc);
        // The refresh header, the list's header, the rows, the footer.
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getItemCount() == 13, 5000));
        assertEquals(View.GONE, study.findViewById(R.id.linear_no_course).getVisibility());
        com.galtalio.yx.Paging.scrollToEnd(list);
        // The demo account owns 13 courses: the second page brings the last 3.
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getItemCount() == 16, 5000));
        // Position 2 is the first course row, after the refresh header and the list header.
        list.scrollToPosition(2);
        AppHost.idle();
        View row = list.getLayoutManager().findViewByPosition(2);
        // Bought in the last days, valid for a year.
        assertTrue(((TextView) row.findViewById(R.id.item_study_day)).getText().toString().matches("剩余3[56]\\d天"));
        String percent = ((TextView) row.findViewById(R.id.item_study_progress)).getText().toString();
        // The percent text is the bar's whole-number progress followed by .0%: progress 40 must
        // read 40.0%.
        assertEquals(percent, ((ProgressBar) row.findViewById(R.id.progess_view)).getProgress() + ".0%");
        AppHost.click(row.findViewById(R.id.linear_study));
        Intent course = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseVideoDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(((TextView) row.findViewById(R.id.item_study_name)).getText().toString(), course.getStringExtra("courseName"));
    }

    @Test
    public void aTabShowsItsPageAloneAndKeepsItAcrossARotation() throws Exception {
        org.robolectric.android.controller.ActivityController<NavigationActivity> controller = org.robolectric.Robolectric
                .buildActivity(NavigationActivity.class, new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class)).setup();
        tab(controller.get(), 1);
        tab(controller.get(), 2);
        // After picking Study and then My, only one page view may sit in fl_body; the Study page's
        // view must not stay beside the My page.
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.fl_body)).getChildCount());
        // recreate tears the activity down and rebuilds it from its saved state; the chosen tab 2
        // and the single My page in fl_body must survive it.
        controller.recreate();
        AppHost.idle();
        NavigationActivity main = controller.get();
        assertEquals(2, ((com.flyco.tablayout.CommonTabLayout) main.findViewById(R.id.tab_layout)).getCurrentTab());
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.fl_body)).getChildCount());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_body) instanceof MyFragment);
    }

    @Test
    public void loggedOutTheEmptyViewOpensTheCoursesByGrade() throws Exception {
        // Built with a controller rather than AppHost.open so the same activity can be paused and
        // resumed later in the test.
        org.robolectric.android.controller.ActivityController<NavigationActivity> controller = org.robolectric.Robolectric
                .buildActivity(NavigationActivity.class, new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class)).setup();
        Activity main = controller.get();
        View study = tab(main, 1);
        assertEquals(View.VISIBLE, study.findViewById(R.id.linear_no_course).getVisibility());
        AppHost.click(study.findViewById(R.id.tv_study_course));
        assertEquals(ExcellentCourseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        AppHost.click(study.findViewById(R.id.img_study_course));
        assertEquals(ExcellentCourseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Logged in meanwhile, the tab shows the courses under their header again.
        controller.pause();
        AppHost.logIn();
        controller.resume();
        final XRecyclerView list = study.findViewById(R.id.irc);
        // Ten rows, the same size as one page in the logged-in test.
        assertTrue(AppHost.waitFor(() -> com.galtalio.yx.Paging.rows(list) == 10, 5000));
        assertEquals(View.VISIBLE, study.findViewById(R.id.head_img).getVisibility());
        // A refresh that cannot reach the server ends its spinner.
        AppHost.stopBackend();
        assertTrue(com.galtalio.yx.Paging.refreshEnds(list));
    }
}
