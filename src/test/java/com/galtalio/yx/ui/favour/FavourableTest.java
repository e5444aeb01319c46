/*
 * Checks the offer centre and an offer's detail screen under Robolectric, against a backend
 * started before each test. The tests page the centre to its end, open an offer and then one of
 * its courses, and make sure loading ends when pages fail or come back empty. The static helpers
 * stored and settles are also used by SetMealTest. stored reaches into the running backend's store
 * by reflection so a test can empty its data, and settles opens a list screen and waits for its
 * first refresh to finish.
 */
package com.galtalio.yx.ui.favour;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galtalio.yx.AppHost;
import com.galtalio.yx.Paging;
import com.galtalio.yx.R;
import com.galtalio.yx.ui.course.activity.CourseVideoDetailActivity;
import com.galtalio.yx.ui.favour.activity.FavourableCenterActivity;
import com.galtalio.yx.ui.favour.activity.FavourableDetailActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J10: the favourable centre with paging, one offer and its courses. */
@RunWith(RobolectricTestRunner.class)
public class FavourableTest {

    @Before
    public void setUp() {
        AppHost.startBackend();
    }

    @Test
    public void centrePagesToTheEndAndAnOfferOpensItsCourses() throws Exception {
        // The centre holds 13 offers shown 10 to a page: there is no footer after the first page,
        // 13 rows after one more page, and then the all-loaded footer.
        Activity centre = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), FavourableCenterActivity.class));
        XRecyclerView irc = centre.findViewById(R.id.irc);
        assertTrue(Paging.waitRows(irc, 10));
        assertNull(Paging.footer(irc));
        Paging.scrollToEnd(irc);
        assertTrue(Paging.waitRows(irc, 13));
        assertTrue(AppHost.waitFor(() -> "已全部加载完毕".equals(Paging.footer(irc)), 3000));
        // Another scroll after the end must not fetch again. The fixed 500 ms pause gives any such
        // request time to show up before the count is checked to be still 13.
        Paging.scrollToEnd(irc);
        AppHost.waitFor(() -> false, 500);
        assertEquals(13, Paging.rows(irc));

        irc.scrollToPosition(2);
        AppHost.idle();
        // scrollToPosition and idle make sure position 2 has a bound holder, because
        // findViewHolderForAdapterPosition returns null for positions that are not laid out.
        irc.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.linear_favour).performClick();
        Intent detail = org.robolectric.Shadows.shadowOf(centre).getNextStartedActivity();
        assertEquals(FavourableDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("favorableTypeId", 0));

        final Activity offer = AppHost.open(detail);
        XRecyclerView courses = offer.findViewById(R.id.irc);
        assertTrue(Paging.waitRows(courses, 3));
        assertEquals("开学季五折优惠", ((TextView) offer.findViewById(R.id.tv_favorableTypeName)).getText().toString());
        // Offer 1 lists 3 courses. The one at position 2 is expected to open course 1, with its
        // name passed as an extra.
        courses.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.linear_detail).performClick();
        Intent course = org.robolectric.Shadows.shadowOf(offer).getNextStartedActivity();
        assertEquals(CourseVideoDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(1, course.getIntExtra("courseId", 0));
        assertEquals("初一数学同步精讲（上）", course.getStringExtra("courseName"));
    }

    /** A collection the backend holds (a field of its store), for a server that has none of it. */
    public static java.util.Map<?, ?> stored(String name) throws Exception {
        // Looks up the private field of server.Store by the given name and returns the map object
        // held in it by the running backend. Clearing that map therefore changes what the backend
        // serves. An unknown name throws NoSuchFieldException.
        java.lang.reflect.Field field = server.Store.class.getDeclaredField(name);
        field.setAccessible(true);
        return (java.util.Map<?, ?>) field.get(server.Backend.running().store);
    }

    /** Opens a list screen and waits until its first load has put the refresh header to rest. */
    static boolean settles(Intent intent) throws Exception {
        Activity screen = AppHost.open(intent);
        XRecyclerView irc = screen.findViewById(R.id.irc);
        // Returns false if the refresh header is still active after 5 s.
        return AppHost.waitFor(() -> !Paging.refreshing(irc), 5000);
    }

    @Test
    public void failedOrEmptyPagesEndTheLoading() throws Exception {
        // These intents are reused: each settles call opens a new activity from the same intent.
        Intent centre = new Intent(RuntimeEnvironment.getApplication(), FavourableCenterActivity.class);
        Intent offer = new Intent(RuntimeEnvironment.getApplication(), FavourableDetailActivity.class).putExtra("favorableTypeId", 1);
        Activity list = AppHost.open(centre);
        XRecyclerView irc = list.findViewById(R.id.irc);
        assertTrue(Paging.waitRows(irc, 10));
        // No network: the next page, a refresh and an offer's courses fail.
        AppHost.stopBackend();
        // With the backend down, the next page, a refresh and the offer's course page must all end
        // their loading.
        assertTrue(Paging.loadMoreEnds(irc));
        assertTrue(Paging.refreshEnds(irc));
        assertTrue(settles(offer));

        // An offer without courses, then no offers at all: empty pages.
        AppHost.startBackend();
        ((com.alibaba.fastjson.JSONObject) stored("favourables").get(1)).getJSONArray("courseIds").clear();
        // The statement above empties offer 1's courseIds in the live store, so this opening sees
        // an offer with no courses.
        assertTrue(settles(offer));
        // With every offer removed, the centre's first page is empty.
        stored("favourables").clear();
        assertTrue(settles(centre));
    }

    @Test
    public void anOfferNotStartedSaysSo() throws Exception {
        // Offer 2 has not started: its 2 courses still load, but the state label reads 未开始 and a
        // toast says so.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavourableDetailActivity.class).putExtra("favorableTypeId", 2);
        Activity offer = AppHost.open(intent);
        assertTrue(Paging.waitRows((XRecyclerView) offer.findViewById(R.id.irc), 2));
        assertEquals("未开始", ((TextView) offer.findViewById(R.id.tv_favorable_state2)).getText().toString());
        assertEquals("优惠未开始", ShadowToast.getTextOfLatestToast());
    }
}
