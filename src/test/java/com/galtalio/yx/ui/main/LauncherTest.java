/*
 * Robolectric tests of app launch against the local backend. The first launch lands on
 * GuideActivity, whose last page starts NavigationActivity. A later launch goes straight to
 * NavigationActivity, with the home tab's course and combo names and at least five banner pages
 * filled from the backend.
 */
package com.galtalio.yx.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.galtalio.yx.AppHost;
import com.galtalio.yx.R;
import com.galtalio.yx.ui.main.activity.GuideActivity;
import com.galtalio.yx.ui.main.activity.NavigationActivity;
import com.galtalio.yx.widget.Lanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J0: splash, the guide on the first run, the main screen with the home tab's content. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Before
    public void setUp() {
        AppHost.startBackend();
    }

    @Test
    public void firstRunShowsTheGuideWhoseLastPageOpensTheMainScreen() throws Exception {
        Activity guide = AppHost.launch();
        assertTrue(guide instanceof GuideActivity);
        ViewPager pager = guide.findViewById(R.id.viewpager);
        // Jumps to page index 2 without animation; idle lets the pager lay that page out before a
        // view is clicked.
        pager.setCurrentItem(2, false);
        AppHost.idle();
        // The pager's last child is clicked as the final guide page, and that click must start the
        // main screen.
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void laterRunOpensTheMainScreenWithHomeContent() throws Exception {
        // The first launch is thrown away; it only uses up the first run, so the second launch
        // shows what a returning user gets.
        AppHost.launch();
        final Activity main = AppHost.launch();
        assertTrue(main instanceof NavigationActivity);
        assertTrue(AppHost.waitFor(() -> ((TextView) main.findViewById(R.id.index_tao_name2)).length() > 0, 5000));
        // The first course name must equal the seeded title, and the second only needs to be
        // non-empty.
        assertEquals("初一数学同步精讲（上）", ((TextView) main.findViewById(R.id.index_favour_name1)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.index_favour_name2)).length() > 0);
        assertEquals("初一数学+语文同步套餐", ((TextView) main.findViewById(R.id.index_tao_name1)).getText().toString());
        Lanner lanner = main.findViewById(R.id.lanner);
        // The banner adapter must hold five or more pages served by the backend.
        assertTrue(((ViewPager) lanner.getChildAt(0)).getAdapter().getCount() >= 5);
    }
}
