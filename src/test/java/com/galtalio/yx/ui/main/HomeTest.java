/*
 * Robolectric tests of the home tab of NavigationActivity, run against the backend AppHost starts.
 * They cover what each entry and the My icon open, a pull-down drag that reloads the first row of
 * names, and each banner page's target screen and extras. setUp opens the main screen and waits
 * until the second combo and course names have text, so every test starts from loaded home
 * content. Each tap is checked through the shadow of the main activity, and each check takes the
 * next started intent in turn.
 */
package com.galtalio.yx.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galtalio.yx.AppHost;
import com.galtalio.yx.R;
import com.galtalio.yx.ui.course.activity.CourseVideoDetailActivity;
import com.galtalio.yx.ui.course.activity.TeacherInfoActivity;
import com.galtalio.yx.ui.favour.SetMealActivity;
import com.galtalio.yx.ui.favour.activity.FavourableCenterActivity;
import com.galtalio.yx.ui.favour.activity.FavourableDetailActivity;
import com.galtalio.yx.ui.favour.activity.SetMealDetailActivity;
import com.galtalio.yx.ui.h5.WebViewActivity;
import com.galtalio.yx.ui.main.activity.NavigationActivity;
import com.galtalio.yx.ui.main.fragment.MyFragment;
import com.galtalio.yx.ui.my.activity.MyLearningCard;
import com.galtalio.yx.ui.my.activity.ScholarShipActivity;
import com.galtalio.yx.ui.study.activity.ExcellentCourseActivity;
import com.galtalio.yx.widget.Lanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.galtalio.yx.AppHost.assertOpens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8 and J9: the home tab's entries, pull to refresh, the banner targets by type. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The NavigationActivity opened in setUp; every test reads views and started intents from it.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        main = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class));
        // Waits up to 5000 for both second-row names to be filled, because the course assertions
        // below compare against the shown name and need the rows bound.
        assertTrue(AppHost.waitFor(() -> ((TextView) main.findViewById(R.id.index_tao_name2)).length() > 0
                && ((TextView) main.findViewById(R.id.index_favour_name2)).length() > 0, 5000));
    }

    /**
     * Clicks the view with the given id and returns the intent that click started, taken from the
     * shadow's queue; if nothing was started, getNextStartedActivity gives null.
     */
    private Intent tap(int id) {
        AppHost.click(main.findViewById(id));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void eachEntryOpensItsScreen() {
        Intent course = tap(R.id.linear_ke2);
        assertOpens(CourseVideoDetailActivity.class, course);
        // The course extra must carry the name shown in the second course slot, and the test
        // expects course id 2 for that slot.
        assertEquals(((TextView) main.findViewById(R.id.index_favour_name2)).getText().toString(), course.getStringExtra("courseName"));
        assertEquals(2, course.getIntExtra("courseId", 0));
        Intent combo = tap(R.id.linear_tao2);
        assertOpens(SetMealDetailActivity.class, combo);
        assertEquals(2, combo.getIntExtra("comboId", 0));
        assertOpens(FavourableCenterActivity.class, tap(R.id.liear_more_ke));
        assertOpens(SetMealActivity.class, tap(R.id.liear_more_tao));
        assertOpens(ScholarShipActivity.class, tap(R.id.linear_jiangXueJing));
        assertOpens(MyLearningCard.class, tap(R.id.linear_xueXiKa));
        assertOpens(ExcellentCourseActivity.class, tap(R.id.linear_keCheng));
        // The My icon swaps the fragment in fl_body instead of starting an activity, so the check
        // goes to the fragment manager rather than to the returned intent.
        tap(R.id.img_my);
        assertTrue(((NavigationActivity) main).getSupportFragmentManager().findFragmentById(R.id.fl_body) instanceof MyFragment);
    }

    @Test
    public void pullToRefreshReloads() throws Exception {
        final TextView combo = main.findViewById(R.id.index_tao_name1);
        // Both first-row names are blanked so that the wait below can only pass once the refresh
        // has bound them again.
        combo.setText("");
        ((TextView) main.findViewById(R.id.index_favour_name1)).setText("");
        View pull = main.findViewById(R.id.pull_refresh_scrollview);
        long t = SystemClock.uptimeMillis();
        // The drag goes down at y 100, moves to 150, 300 and 450, then lifts at 450, always at x
        // 100: a 350 pixel pull with each event 20 ms after the one before.
        float[] ys = {100, 150, 300, 450, 450};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int k = 0; k < ys.length; k++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * k, actions[k], 100, ys[k], 0));
        }
        assertTrue(AppHost.waitFor(() -> combo.length() > 0
                && ((TextView) main.findViewById(R.id.index_favour_name1)).length() > 0, 5000));
        // The reloaded first combo name must equal the seeded combo title.
        assertEquals("初一数学+语文同步套餐", combo.getText().toString());
    }

    @Test
    public void bannersOpenTheirTargetsByType() throws Exception {
        // The Lanner's first child is taken as the pager that holds the banner pages.
        ViewPager pager = (ViewPager) ((Lanner) main.findViewById(R.id.lanner)).getChildAt(0);
        // screens[k] and keys[k] pair up by position; a null key means no id extra is checked for
        // that page.
        Class<?>[] screens = {CourseVideoDetailActivity.class, TeacherInfoActivity.class, FavourableDetailActivity.class,
                FavourableCenterActivity.class, SetMealDetailActivity.class, SetMealActivity.class, WebViewActivity.class};
        String[] keys = {"courseId", "teacherId", "favorableTypeId", null, "comboId", null, null};
        Intent web = null;
        for (int k = 0; k < screens.length; k++) {
            ((View) pager.getAdapter().instantiateItem(pager, k)).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertOpens(screens[k], next);
            if (keys[k] != null) {
                assertEquals(1, next.getIntExtra(keys[k], 0));
            }
            // Keeps the latest intent, which after the loop is the one for WebViewActivity.
            web = next;
        }
        String url = web.getStringExtra("url");
        // The url must point at the local backend's notice page; the url itself serves as the
        // failure message.
        assertTrue(url, url.startsWith("http://127.0.0.1:") && url.endsWith("/media/page/notice.html"));
        Activity page = AppHost.open(web);
        // Opening WebViewActivity with that same intent must make its WebView load exactly that
        // url.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
