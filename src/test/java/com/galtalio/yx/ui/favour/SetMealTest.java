/*
 * Checks the combo list and a combo's detail screen under Robolectric, against a backend started
 * before each test. The tests page the list, open a combo, and try to buy it first logged out and
 * then logged in. They also check the states that block buying and that loading ends on refused,
 * failed or empty pages. FavourableTest.stored is reused to empty the backend's combo data, and
 * FavourableTest.settles to wait for each screen's first load.
 */
package com.galtalio.yx.ui.favour;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galtalio.yx.AppHost;
import com.galtalio.yx.Paging;
import com.galtalio.yx.R;
import com.galtalio.yx.ui.favour.activity.SetMealDetailActivity;
import com.galtalio.yx.ui.login.LoginActivity;
import com.galtalio.yx.ui.payment.activity.PaymentActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11: the combo list, one combo with its courses and state, buying it. */
@RunWith(RobolectricTestRunner.class)
public class SetMealTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
    }

    @Test
    public void aComboFromTheListIsBoughtAfterLoggingIn() throws Exception {
        Activity list = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), SetMealActivity.class));
        XRecyclerView irc = list.findViewById(R.id.irc);
        // The first page's rows are awaited before scrolling to the end, which leads to the
        // all-loaded footer.
        assertTrue(Paging.waitRows(irc, 5));
        Paging.scrollToEnd(irc);
        assertTrue(AppHost.waitFor(() -> "已全部加载完毕".equals(Paging.footer(irc)), 3000));
        irc.scrollToPosition(2);
        AppHost.idle();
        // As in the offer centre, the holder at position 2 is bound first; its intent must carry
        // comboId 1.
        irc.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.linear_favour).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(1, detail.getIntExtra("comboId", 0));

        final Activity combo = AppHost.open(detail);
        assertTrue(Paging.waitRows((XRecyclerView) combo.findViewById(R.id.irc), 2));
        // Waiting for the buy button to be enabled keeps the click from landing before the combo's
        // details have arrived.
        assertTrue(AppHost.waitFor(() -> combo.findViewById(R.id.tv_buy).isEnabled(), 3000));
        assertEquals("初一数学+语文同步套餐", ((TextView) combo.findViewById(R.id.tv_favorableTypeName)).getText().toString());
        // While logged out, buying opens the login screen instead of payment.
        combo.findViewById(R.id.tv_buy).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(combo).getNextStartedActivity().getComponent().getClassName());

        AppHost.logIn();
        // After logIn the same button opens payment with id 1, type 2 and orderId 0. orderId is
        // read with a default of -1, so the check fails if the extra is missing.
        AppHost.click(combo.findViewById(R.id.tv_buy));
        Intent pay = shadowOf(combo).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(1, pay.getIntExtra("id", 0));
        assertEquals(2, pay.getIntExtra("type", 0));
        assertEquals(0, pay.getIntExtra("orderId", -1));
    }

    @Test
    public void refusedFailedOrEmptyPagesEndTheLoading() throws Exception {
        Intent combo = new Intent(RuntimeEnvironment.getApplication(), SetMealDetailActivity.class).putExtra("comboId", 1);
        Intent list = new Intent(RuntimeEnvironment.getApplication(), SetMealActivity.class);
        // No such combo: the server refuses its courses.
        assertTrue(FavourableTest.settles(new Intent(combo).putExtra("comboId", 99)));
        ((com.alibaba.fastjson.JSONObject) FavourableTest.stored("combos").get(1)).getJSONArray("courseIds").clear();
        // Combo 1, with its courseIds emptied in the live store by the statement above, gives an
        // empty course page; combo 99, which does not exist, is refused before that.
        assertTrue(FavourableTest.settles(combo));
        // With every combo removed, the list's first page is empty.
        FavourableTest.stored("combos").clear();
        assertTrue(FavourableTest.settles(list));
        // With the backend down, both screens must still end their refresh.
        AppHost.stopBackend();
        assertTrue(FavourableTest.settles(combo));
        assertTrue(FavourableTest.settles(list));
    }

    @Test
    public void statesOtherThanOnSaleShowTheirLabelAndCannotBeBought() throws Exception {
        // Combos 3, 4 and 5 pair in order with the labels: k = 0 opens combo 3 and expects 未开始.
        // Each combo shows its label, a toast with 套餐 in front of it, a disabled buy button and a
        // bottom bar that stays visible.
        String[] labels = {"未开始", "已结束", "已下架"};
        for (int k = 0; k < 3; k++) {
            final Activity combo = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), SetMealDetailActivity.class).putExtra("comboId", 3 + k));
            final TextView state = combo.findViewById(R.id.tv_favorable_state2);
            // The state label stays empty until the detail arrives, so its length is used as the
            // wait condition.
            assertTrue(AppHost.waitFor(() -> state.getText().length() > 0, 5000));
            assertEquals(labels[k], state.getText().toString());
            assertEquals("套餐" + labels[k], ShadowToast.getTextOfLatestToast());
            assertFalse(combo.findViewById(R.id.tv_buy).isEnabled());
            assertEquals(View.VISIBLE, combo.findViewById(R.id.rela_bottom).getVisibility());
        }
    }
}
