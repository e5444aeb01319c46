/*
 * Drives learning-card activation on MyLearningCard against a backend started before each test and
 * closed after it. enterCard types a card number and password, taps next, and opens whatever
 * screen starts within three seconds. complete fills the school and a grade on that form,
 * confirms, checks the success toast and opens the screen that follows. One test activates while
 * logged in and follows the credited amount into BalanceActivity's paged history. The other
 * activates while logged out, registering a phone, then shows that the same card and a wrong pair
 * are both refused.
 */
package com.galtalio.yx.ui.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtalio.yx.AppHost;
import com.galtalio.yx.R;
import com.galtalio.yx.untils.DataHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

import static com.galtalio.yx.ui.my.activity.MyOrderTest.rows;
import static com.galtalio.yx.AppHost.text;
import static com.galtalio.yx.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J30 learning cards and J28 the balance they credit. */
@RunWith(RobolectricTestRunner.class)
public class LearningCardTest {

    @Before
    public void setUp() {
        AppHost.startBackend();
    }

    @After
    public void tearDown() {
        AppHost.closeAll();
    }

    /** Enters a card on the first screen; answers the screen it opens, or null. */
    static Activity enterCard(String number, String password) throws Exception {
        // The card screen is built from the application context, so it does not depend on any
        // activity left open by an earlier step.
        Activity card = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), MyLearningCard.class));
        type(card, R.id.edit_card_number, number);
        type(card, R.id.edit_card_password, password);
        card.findViewById(R.id.tv_card_next).performClick();
        // A null intent means the card screen never moved on, which is how a refused card shows;
        // the test at the end then reads the toast instead.
        Intent next = AppHost.waitForStart(card, 3000);
        return next == null ? null : AppHost.open(next);
    }

    /** Fills school and grade and confirms; answers CompelteActivity. */
    static Activity complete(Activity form) throws Exception {
        type(form, R.id.card_edt_schoolName, "合肥市第八中学");
        ((ViewGroup) form.findViewById(R.id.flow_layout)).getChildAt(6).performClick();
        form.findViewById(R.id.card_btn_ok).performClick();
        Intent next = AppHost.waitForStart(form, 5000);
        // The toast is read only after the next screen has started, so it belongs to this confirm
        // and not to an earlier step.
        assertEquals("激活成功", ShadowToast.getTextOfLatestToast());
        return AppHost.open(next);
    }

    @Test
    public void cardCreditsTheBalanceWhoseHistoryPages() throws Exception {
        AppHost.logIn();
        Activity form = enterCard("YX20240001", "123456");
        // Logged in, the verification-code row is GONE; the logged-out path in registerWithCard is
        // the one that types a code.
        assertEquals(View.GONE, form.findViewById(R.id.rela_code).getVisibility());
        Activity done = complete(form);
        // This card credits ¥100.0; the card used in the registration test credits ¥200.0.
        assertEquals("¥100.0", ((TextView) done.findViewById(R.id.tv_money)).getText().toString());
        done.findViewById(R.id.tv_yu).performClick();
        // The click on tv_yu is expected to start the balance screen at once, so the next started
        // intent is read without polling.
        Activity balance = AppHost.open(shadowOf(done).getNextStartedActivity());
        assertTrue(balance instanceof BalanceActivity);
        final XRecyclerView history = balance.findViewById(R.id.irc);
        // Ten rows is a full first page; after scrolling to the end the count reaches 13, so the
        // second page adds three.
        assertTrue(AppHost.waitFor(() -> rows(history).size() == 10, 5000));
        // Lays the list out so that findViewById on it can reach tv_count and tv_content.
        com.galtalio.yx.Paging.layout(history);
        assertEquals("460.00", ((TextView) history.findViewById(R.id.tv_count)).getText().toString());
        // The 460.00 total splits as 400.00 plus 60.00, both formatted through the balance_tv
        // string.
        assertEquals(balance.getString(R.string.balance_tv, "400.00", "60.00"), ((TextView) history.findViewById(R.id.tv_content)).getText().toString());
        // Row 0 is the newest entry, the card just activated, credited +100.00 to match the ¥100.0
        // above.
        assertEquals("学习卡充值", text(rows(history).get(0), R.id.item_type));
        assertEquals("+100.00", text(rows(history).get(0), R.id.item_income));
        com.galtalio.yx.Paging.scrollToEnd(history);
        assertTrue(AppHost.waitFor(() -> rows(history).size() == 13, 5000));

        // A refresh that the server refuses, or that reaches no server, ends.
        DataHelper.setStringSF(balance, "token", "x");
        // The token "x" replaces the stored one, so this refresh is answered with a refusal; the
        // next one, after stopBackend, gets no answer at all.
        assertTrue(com.galtalio.yx.Paging.refreshEnds(history));
        AppHost.stopBackend();
        assertTrue(com.galtalio.yx.Paging.refreshEnds(history));
    }

    /** Activates a card while logged out, registering the phone with it; answers CompelteActivity. */
    public static Activity registerWithCard(String phone, String card, String password) throws Exception {
        final Activity form = enterCard(card, password);
        type(form, R.id.card_edt_username, phone);
        type(form, R.id.card_edt_password, "abc12345");
        form.findViewById(R.id.btn_get_code).performClick();
        // The code is sent in the background, so the test polls until the backend has recorded one
        // for this phone and then types that same code.
        assertTrue(AppHost.waitFor(() -> Backend.lastCode(phone) != null, 5000));
        type(form, R.id.card_edt_code, Backend.lastCode(phone));
        return complete(form);
    }

    @Test
    public void registersWithTheCardWhichThenCountsAsUsed() throws Exception {
        Activity done = registerWithCard("13900000002", "YX20240002", "234567");
        assertEquals("¥200.0", ((TextView) done.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("13900000002", DataHelper.getStringSF(done, "phoneNumber"));
        // Registration stores the phone number under "phoneNumber" but leaves nothing under
        // "password".
        assertNull(DataHelper.getStringSF(done, "password"));

        // Reusing the card just activated returns null from enterCard, because no next screen
        // starts.
        assertNull(enterCard("YX20240002", "234567"));
        assertEquals("该学习卡已被使用", ShadowToast.getTextOfLatestToast());
        assertNull(enterCard("YX20240003", "000000"));
        assertEquals("卡号或密码错误", ShadowToast.getTextOfLatestToast());
    }
}
