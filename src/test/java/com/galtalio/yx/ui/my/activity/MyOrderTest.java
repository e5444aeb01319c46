/*
 * Tests MyOrderActivity's five pager tabs, each a fragment class listed in TABS by position, with
 * the backend started and a login done before each test. tab moves the ViewPager without
 * animation, lets the looper idle, finds the fragment of the matching class and waits until rows
 * reports the expected count. rows builds and binds a fresh holder for every adapter position of
 * non-negative view type, so it sees every item the adapter holds, not only the ones laid out. The
 * tests cover paging and per-state tab contents, failed refreshes, cancelling and paying a pending
 * order, and the course and combo detail screens.
 */
package com.galtalio.yx.ui.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galtalio.yx.AppHost;
import com.galtalio.yx.Paging;
import com.galtalio.yx.R;
import com.galtalio.yx.ui.my.fragment.OrderAllFragment;
import com.galtalio.yx.ui.my.fragment.OrderAlreadyPaidFragment;
import com.galtalio.yx.ui.my.fragment.OrderCanceledFragment;
import com.galtalio.yx.ui.my.fragment.OrderCompletedFragment;
import com.galtalio.yx.ui.my.fragment.OrderPendingPaymentFragment;
import com.galtalio.yx.ui.payment.activity.PaySuccessActivity;
import com.galtalio.yx.ui.payment.activity.PaymentActivity;
import com.galtalio.yx.untils.DataHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.galtalio.yx.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J31: the order tabs by state, cancel, continue paying, the two detail screens. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        AppHost.logIn();
    }

    /** The rows a list holds, each bound as the list binds it. */
    @SuppressWarnings("unchecked")
    public static List<View> rows(RecyclerView list) {
        // The unchecked cast lets createViewHolder and bindViewHolder be called with a plain
        // ViewHolder whatever the adapter's own type.
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        List<View> out = new ArrayList<>();
        // With no adapter yet the result is empty, so a caller waiting for a count keeps polling
        // instead of failing.
        for (int p = 0; a != null && p < a.getItemCount(); p++) {
            // Positions with a negative view type are left out, so the counts the tests expect are
            // of rows only, such as ten for a full first page.
            if (a.getItemViewType(p) >= 0) {
                // A new holder per position means rows off screen are bound too, and their texts
                // can be read without scrolling.
                RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(p));
                a.bindViewHolder(h, p);
                out.add(h.itemView);
            }
        }
        return out;
    }

    static MyOrderActivity openOrders() throws Exception {
        return AppHost.open(new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
    }

    /** Selects a tab and waits until its list holds the given number of rows. */
    public static RecyclerView tab(MyOrderActivity orders, int position, int count) throws Exception {
        ((ViewPager) orders.findViewById(R.id.viewPager)).setCurrentItem(position, false);
        // Idling lets the pager create and attach the selected fragment's view before the
        // fragments are searched.
        AppHost.idle();
        RecyclerView list = null;
        // Fragments are matched by exact class, so a subclass would not be found; if several
        // match, the last one wins.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == TABS[position]) {
                list = f.getView().findViewById(R.id.irc);
            }
        }
        final RecyclerView shown = list;
        // The failure message names the tab position that never reached its count.
        assertTrue("tab " + position, AppHost.waitFor(() -> rows(shown).size() == count, 5000));
        return list;
    }

    public static View row(RecyclerView list, String name) {
        for (View row : rows(list)) {
            // The first row whose order name equals the given name is returned.
            if (text(row, R.id.item_order_name).equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Entry order must follow the pager: 0 all, 1 pending payment, 2 paid, 3 completed, 4
     * cancelled, as the state titles in the first test show.
     */
    private static final Class<?>[] TABS = {OrderAllFragment.class, OrderPendingPaymentFragment.class,
            OrderAlreadyPaidFragment.class, OrderCompletedFragment.class, OrderCanceledFragment.class};

    @Test
    public void eachTabListsOnlyItsStateAndAllPagesLoad() throws Exception {
        MyOrderActivity orders = openOrders();
        RecyclerView all = tab(orders, 0, 10);
        com.galtalio.yx.Paging.scrollToEnd(all);
        // After the scroll the all tab holds twelve: a full page of ten and two more on the second
        // page.
        tab(orders, 0, 12);
        // Index 0 of both arrays is unused, since the loop starts at tab 1; each row of tab t must
        // show the state title at titles[t].
        int[] counts = {0, 2, 1, 3, 5};
        int[] titles = {0, R.string.order_no_pay, R.string.order_pay, R.string.order_complete, R.string.order_cancel};
        for (int t = 1; t < 5; t++) {
            for (View row : rows(tab(orders, t, counts[t]))) {
                assertEquals(orders.getString(titles[t]), text(row, R.id.item_order_state_tv));
            }
        }
        // Back to 全部 and then to pages whose views the pager dropped: they keep their rows.
        tab(orders, 0, 12);
        tab(orders, 4, counts[4]);
        tab(orders, 2, counts[2]);
    }

    @Test
    public void aFailedLoadEndsTheSpinnerOnEachTab() throws Exception {
        MyOrderActivity orders = openOrders();
        // Tab 0 expects ten here because only its first page has been loaded.
        int[] counts = {10, 2, 1, 3, 5};
        List<XRecyclerView> lists = new ArrayList<>();
        for (int t = 0; t < 5; t++) {
            lists.add((XRecyclerView) tab(orders, t, counts[t]));
        }
        // First a result the server refuses, then no network at all.
        DataHelper.setStringSF(RuntimeEnvironment.getApplication(), "token", "x");
        // Pass 0 checks refused refreshes, then stops the backend; pass 1 checks refreshes that
        // reach no server, and every list must end its refresh both times.
        for (int pass = 0; pass < 2; pass++) {
            for (XRecyclerView list : lists) {
                assertTrue(com.galtalio.yx.Paging.refreshEnds(list));
            }
            if (pass == 0) {
                AppHost.stopBackend();
            }
        }
    }

    @Test
    public void pendingOrderIsCancelledOrPaidAndAPaidOrderCannotBeCancelled() throws Exception {
        MyOrderActivity orders = openOrders();
        RecyclerView pending = tab(orders, 1, 2);
        // Cancelling one of the two pending orders must leave one row and show the cancelled
        // toast.
        row(pending, "初一数学专项训练 第11期").findViewById(R.id.item_order_cancel).performClick();
        assertTrue(AppHost.waitFor(() -> rows(pending).size() == 1, 5000));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());

        View physics = row(pending, "初二物理力学基础");
        physics.findViewById(R.id.item_order_continue).performClick();
        // Continue paying starts PaymentActivity at once on the click, carrying orderId 1 for this
        // order.
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("orderId", 0));
        Activity payment = AppHost.open(next);
        // The payment screen loads the order's name from the server, so the test waits for it
        // before paying.
        assertTrue(AppHost.waitFor(() -> ((TextView) payment.findViewById(R.id.payment_name)).getText().toString().equals("初二物理力学基础"), 5000));
        payment.findViewById(R.id.payment_btn).performClick();
        assertEquals(PaySuccessActivity.class.getName(), AppHost.waitForStart(payment, 5000).getComponent().getClassName());

        // The list still offers to cancel the order, which is paid by now.
        ShadowToast.reset();
        // The view still bound to the physics order is clicked after the payment; the list has not
        // been reloaded since.
        physics.findViewById(R.id.item_order_cancel).performClick();
        // A condition that is never true makes this a fixed 1.5-second pause, giving any cancel
        // reply time to arrive, since an absence cannot be polled for.
        AppHost.waitFor(() -> false, 1500);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(pending).size());
        // The paid tab held one order earlier and now holds two, one of them the order just paid.
        row(tab(orders, 2, 2), "初二物理力学基础");
    }

    @Test
    public void detailScreensShowTheCourseTreeAndTheComboCourses() throws Exception {
        MyOrderActivity orders = openOrders();
        RecyclerView all = tab(orders, 0, 10);
        row(all, "初一语文阅读与写作").findViewById(R.id.linear_detail).performClick();
        Intent next = shadowOf(orders).getNextStartedActivity();
        final Activity course = AppHost.open(next);
        assertTrue(course instanceof MyCourseOrderDetailActivity);
        // The course detail's tree is filled from the server, so the test waits until it has any
        // items before tapping the course video row.
        assertTrue(AppHost.waitFor(() -> ((ListView) course.findViewById(R.id.id_tree)).getCount() > 0, 5000));
        course.findViewById(R.id.linear_course_video).performClick();
        // The course video row starts a screen for course 2.
        assertEquals(2, shadowOf(course).getNextStartedActivity().getIntExtra("courseId", 0));

        row(all, "初一数学+语文同步套餐").findViewById(R.id.linear_detail).performClick();
        final Activity combo = AppHost.open(shadowOf(orders).getNextStartedActivity());
        assertTrue(combo instanceof MySetmealOrderDetailActivity);
        final XRecyclerView courses = combo.findViewById(R.id.irc);
        assertTrue(AppHost.waitFor(() -> rows(courses).size() == 2, 5000));

        // All courses came at once; a refresh that the server refuses, or that reaches no server, ends.
        Paging.scrollToEnd(courses);
        // Both combo courses came in one answer, so scrolling to the end shows the all-loaded
        // footer text.
        assertEquals("已全部加载完毕", Paging.footer(courses));
        DataHelper.setStringSF(combo, "token", "x");
        assertTrue(Paging.refreshEnds(courses));
        AppHost.stopBackend();
        assertTrue(Paging.refreshEnds(courses));
    }
}
