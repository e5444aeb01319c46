/*
 * Robolectric tests of the My tab of the main screen against the local backend. They check the
 * summary a logged-in user sees (name, balance, unread count) and what each of its eight entries
 * opens, logged in or out. StudyTabTest.main and StudyTabTest.tab open the screen and pick tab
 * position 2. One test marks every message read through a direct backend request and checks that
 * the count hides. Another logs the same account in from outside and checks that the app then
 * drops its stored token.
 */
package com.galtalio.yx.ui.main.fragment;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.galtalio.yx.AppHost;
import com.galtalio.yx.R;
import com.galtalio.yx.ui.login.LoginActivity;
import com.galtalio.yx.ui.message.activity.MyMessageActivity;
import com.galtalio.yx.ui.my.activity.BalanceActivity;
import com.galtalio.yx.ui.my.activity.MyCollectedActivity;
import com.galtalio.yx.ui.my.activity.MyLearningCard;
import com.galtalio.yx.ui.my.activity.MyOrderActivity;
import com.galtalio.yx.ui.my.activity.MyScholarActivity;
import com.galtalio.yx.ui.my.activity.MySettingsActivity;
import com.galtalio.yx.ui.my.activity.PersonalDetailsActivity;
import com.galtalio.yx.untils.DataHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J25: the My tab's summary and entries; its eight views come by the binder's literal ids. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    /**
     * ENTRIES and SCREENS pair up by position: a tap on ENTRIES[k] is expected to start
     * SCREENS[k].
     */
    private static final int[] ENTRIES = {R.id.img_message, R.id.img_my_head, R.id.rela_yu, R.id.rela_jiang,
            R.id.rela_xue, R.id.rela_shou, R.id.rela_ding, R.id.rela_she};
    private static final Class<?>[] SCREENS = {MyMessageActivity.class, PersonalDetailsActivity.class,
            BalanceActivity.class, MyScholarActivity.class, MyLearningCard.class, MyCollectedActivity.class,
            MyOrderActivity.class, MySettingsActivity.class};

    @Before
    public void setUp() {
        AppHost.startBackend();
    }

    /**
     * Taps every entry in order and reads the next started intent each time; logged out, only
     * rela_xue and rela_she open their own screens, and the other six must start LoginActivity.
     */
    private static void assertEntries(Activity main, View my, boolean loggedIn) {
        for (int k = 0; k < ENTRIES.length; k++) {
            AppHost.click(my.findViewById(ENTRIES[k]));
            boolean open = loggedIn || ENTRIES[k] == R.id.rela_xue || ENTRIES[k] == R.id.rela_she;
            assertEquals((open ? SCREENS[k] : LoginActivity.class).getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void loggedInShowsNameBalanceUnreadCountAndOpensEachEntry() throws Exception {
        Activity main = StudyTabTest.main(true);
        View my = StudyTabTest.tab(main, 2);
        final TextView balance = my.findViewById(R.id.tv_my_yu);
        final TextView count = my.findViewById(R.id.tv_message_count);
        // Balance and unread count come from the backend after the tab shows, so this waits for
        // more than two balance characters and a visible count.
        assertTrue(AppHost.waitFor(() -> balance.length() > 2 && count.getVisibility() == View.VISIBLE, 5000));
        // The balance is the currency sign, a space, a whole part with no leading zero and two
        // decimals: ¥ 12.50 passes, ¥ 0.50 fails.
        assertTrue(balance.getText().toString().matches("¥ [1-9]\\d*\\.\\d\\d"));
        assertEquals("小明", ((TextView) my.findViewById(R.id.tv_username)).getText().toString());
        assertTrue(Integer.parseInt(count.getText().toString()) > 0);
        assertEntries(main, my, true);

        // Everything read: the count hides.
        String host = main.getString(R.string.PXJYHostCDProduce);
        // Sets both last-read ids to 99999 on the backend, sending the app's saved token as the
        // token header, so the account has no unread messages left.
        HttpURLConnection c = (HttpURLConnection) new URL(host
                + "/notification/setLastReadMsgId?lastMsgId=99999&lastUserPushMsgId=99999").openConnection();
        c.setRequestProperty("token", DataHelper.getStringSF(main, "token"));
        assertEquals(200, c.getResponseCode());
        c.disconnect();
        // Switches to the Study tab and back, so the My tab is shown afresh and loads its summary
        // again.
        StudyTabTest.tab(main, 1);
        final View again = StudyTabTest.tab(main, 2);
        assertTrue(AppHost.waitFor(() -> ((TextView) again.findViewById(R.id.tv_my_yu)).length() > 1, 5000));
        // The condition is never true, so this call only lets time pass for the count reply before
        // the visibility check; its result is not asserted.
        AppHost.waitFor(() -> false, 300);
        assertEquals(View.GONE, again.findViewById(R.id.tv_message_count).getVisibility());
    }

    @Test
    public void loggedOutShowsLoginAndTheEntriesThatNeedItOpenTheLogin() throws Exception {
        Activity main = StudyTabTest.main(false);
        View my = StudyTabTest.tab(main, 2);
        assertEquals("登录/注册", ((TextView) my.findViewById(R.id.tv_username)).getText().toString());
        assertEquals(View.GONE, my.findViewById(R.id.tv_message_count).getVisibility());
        assertEntries(main, my, false);
    }

    @Test
    public void aLoginElsewhereAnsweredAfterTheTabWasLeftStillLogsOut() throws Exception {
        Activity main = StudyTabTest.main(true);
        // Logs the same account in from outside the app, which the test relies on to replace the
        // token the app holds.
        HttpURLConnection c = (HttpURLConnection) new URL(main.getString(R.string.PXJYHostProduce) + "/user/login").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("{\"userName\":\"13000000000\",\"userPassword\":\""
                + com.galtalio.yx.untils.UiUtils.getBase64("PASSWORD_PLACEHOLDER") + "\"}").getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
        c.disconnect();
        // The My tab asks with the replaced token, and is left before the answer comes.
        android.view.ViewGroup tabs = main.findViewById(R.id.tab_layout);
        // Opens the My tab and at once returns to tab 0, so the answer to the My tab's request
        // arrives after the tab was left.
        tabs.getChildAt(2).performClick();
        ((FragmentActivity) main).getSupportFragmentManager().executePendingTransactions();
        tabs.getChildAt(0).performClick();
        ((FragmentActivity) main).getSupportFragmentManager().executePendingTransactions();
        // The stored token must still be cleared within 5000 even though the tab that asked is no
        // longer shown.
        assertTrue(AppHost.waitFor(() -> AppHost.pref("token") == null, 5000));
    }
}
