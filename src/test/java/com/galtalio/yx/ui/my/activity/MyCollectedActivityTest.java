/*
 * Tests the collection list reached from the My tab, against a backend started before each test.
 * openCollection logs in, taps the third tab and the collection row, opens the screen that starts,
 * and by default waits for an adapter count of six: four collected courses plus the refresh header
 * and footer, as the later count of twelve for ten rows shows. The tests read prices and open a
 * course, cancel every collect until the empty view appears, make refreshes fail, and add collects
 * over HTTP so that a cancel leaves the second page empty. firstRow skips children that are not
 * course rows.
 */
package com.galtalio.yx.ui.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galtalio.yx.AppHost;
import com.galtalio.yx.Paging;
import com.galtalio.yx.R;
import com.galtalio.yx.ui.course.activity.CourseVideoDetailActivity;
import com.galtalio.yx.untils.DataHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.galtalio.yx.AppHost.click;

/** J32: my collection from the My tab: prices, open a course, cancel collects. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectedActivityTest {

    @Before
    public void setUp() {
        AppHost.startBackend();
    }

    @Test
    public void listsWithPricesAndOpensACourse() throws Exception {
        Activity list = openCollection();
        List<String> texts = AppHost.texts(list);
        // Course 5 has a discount (original price second), course 2 likewise; the newest collect comes first.
        int at = texts.indexOf("高一数学函数专题");
        assertEquals("￥199.0", texts.get(at + 1));
        assertEquals("￥299.0", texts.get(at + 2));
        assertTrue(texts.contains("初一语文阅读与写作"));
        RecyclerView irc = list.findViewById(R.id.irc);
        // firstRow is the newest collect, course 5, which the started intent must carry as
        // courseId 5 with its name.
        click(firstRow(irc).findViewById(R.id.linear_detail));
        Intent course = AppHost.waitForStart(list, 5000);
        assertEquals(CourseVideoDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(5, course.getIntExtra("courseId", 0));
        assertEquals("高一数学函数专题", course.getStringExtra("courseName"));
    }

    @Test
    public void cancellingTheLastCollectShowsTheEmptyView() throws Exception {
        Activity list = openCollection();
        RecyclerView irc = list.findViewById(R.id.irc);
        View empty = list.findViewById(R.id.layout_collect_null);
        // Four collects are cancelled one by one: with left at 3 the count drops from 6 to 5, and
        // with left at 0 it reaches 2, the header and footer only, when the empty view must show.
        for (int left = 3; left >= 0; left--) {
            assertEquals(View.GONE, empty.getVisibility());
            click(firstRow(irc).findViewById(R.id.item_cancel));
            // A lambda can only capture an effectively final local, and left changes each pass, so
            // its value is copied into rows.
            final int rows = left;
            assertTrue(AppHost.waitFor(() -> irc.getAdapter().getItemCount() == rows + 2, 5000));
        }
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertFalse(AppHost.texts(list).contains("取消收藏"));

        // The server forgot them too.
        Activity again = openCollection(false);
        assertTrue(AppHost.waitFor(() -> again.findViewById(R.id.layout_collect_null).getVisibility() == View.VISIBLE, 5000));
    }

    @Test
    public void aRefreshThatIsRefusedOrReachesNoServerEnds() throws Exception {
        Activity list = openCollection();
        XRecyclerView irc = list.findViewById(R.id.irc);
        DataHelper.setStringSF(list, "token", "x");
        assertTrue(Paging.refreshEnds(irc));
        AppHost.stopBackend();
        assertTrue(Paging.refreshEnds(irc));
    }

    @Test
    public void aCancelThatEmptiesTheNextPageEndsTheLoadMore() throws Exception {
        // Eleven collects: page 1 shows ten; one cancelled, page 2 is empty.
        AppHost.logIn();
        // Seven collects, courses 11 to 17, join the four the account already has, giving eleven.
        for (int course = 11; course <= 17; course++) {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                    RuntimeEnvironment.getApplication().getString(R.string.PXJYHostProduce) + "/collect/addCollect").openConnection();
            c.setDoOutput(true);
            // The request carries the token stored by logIn, so the login above must come first.
            c.setRequestProperty("token", AppHost.pref("token"));
            c.getOutputStream().write(("{\"courseId\":" + course + "}").getBytes("UTF-8"));
            assertEquals(200, c.getResponseCode());
            c.disconnect();
        }
        Activity list = openCollection(false);
        XRecyclerView irc = list.findViewById(R.id.irc);
        // Ten rows, the refresh header and the footer.
        assertTrue(AppHost.waitFor(() -> irc.getAdapter().getItemCount() == 12, 5000));
        click(firstRow(irc).findViewById(R.id.item_cancel));
        // Eleven counts nine rows after the cancel, plus header and footer; ten collects remain on
        // the server.
        assertTrue(AppHost.waitFor(() -> irc.getAdapter().getItemCount() == 11, 5000));
        Paging.scrollToEnd(irc);
        // The footer shows loading while the second page is asked for; ten remaining collects fill
        // page 1 exactly, so page 2 comes back empty and the footer must go away.
        assertEquals("正在加载...", Paging.footer(irc));
        assertTrue(AppHost.waitFor(() -> Paging.footer(irc) == null, 5000));
    }

    public static Activity openCollection() throws Exception {
        return openCollection(true);
    }

    private static Activity openCollection(boolean rows) throws Exception {
        // logIn answers the main screen's intent, which is opened here.
        Activity nav = AppHost.open(AppHost.logIn());
        // Index 2 of the tab layout is the My tab.
        click(((ViewGroup) nav.findViewById(R.id.tab_layout)).getChildAt(2));
        click(nav.findViewById(R.id.rela_shou));
        Activity list = AppHost.open(AppHost.waitForStart(nav, 5000));
        RecyclerView irc = list.findViewById(R.id.irc);
        if (rows) {
            assertTrue(AppHost.waitFor(() -> irc.getAdapter().getItemCount() == 6, 5000));
        }
        return list;
    }

    /**
     * The refresh header and the footer have no linear_detail, so the first child that has one is
     * the first course row.
     */
    private static View firstRow(RecyclerView irc) {
        for (int c = 0; c < irc.getChildCount(); c++) {
            if (irc.getChildAt(c).findViewById(R.id.linear_detail) != null) {
                return irc.getChildAt(c);
            }
        }
        // No course row laid out fails the test with its own message.
        throw new AssertionError("no row");
    }
}
