/*
 * Drives the scholarship screen against the test backend. The logged-in run reaches the screen
 * from the navigation screen and waits for the rules text. It then shares the red packet to WeChat
 * through the share sheet, opens the records list and pages it. The logged-out run checks that the
 * records list ends its refresh, both when the backend refuses and when the backend is gone, and
 * that sharing records nothing when the rules never loaded.
 */
package com.galtalio.yx.ui.my.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galtalio.yx.AppHost;
import com.galtalio.yx.Paging;
import com.galtalio.yx.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.galtalio.yx.AppHost.click;

/** J29: the scholarship rules from the home tab, the red packet shared to WeChat, my records. */
@RunWith(RobolectricTestRunner.class)
public class ScholarShipActivityTest {

    @Before
    public void setUp() {
        // This runs before each test, so every screen's requests get answers; the second test
        // stops the backend itself partway through.
        AppHost.startBackend();
    }

    @Test
    public void readsTheRulesSharesTheRedPacketAndListsMyRecords() throws Exception {
        // The screen from logIn is opened as the first screen, so the scholarship entry is reached
        // as a logged-in user would reach it.
        Activity nav = AppHost.open(AppHost.logIn());
        click(nav.findViewById(R.id.linear_jiangXueJing));
        Activity ship = AppHost.open(AppHost.waitForStart(nav, 5000));
        TextView rules = ship.findViewById(R.id.tv_guize);
        // The rules arrive from a request, so the text is polled for up to 5000 ms rather than
        // read once.
        assertTrue(AppHost.waitFor(() -> rules.getText().toString().startsWith("邀请好友注册并购买课程，即可获得奖学金。\n1."), 5000));

        click(ship.findViewById(R.id.tv_get_scholar));
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.weixinRelayout));
        // ShareAction.SHARED keeps every share made so far, so its last entry is the one made by
        // this click.
        ShareAction shared = ShareAction.SHARED.get(ShareAction.SHARED.size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        assertEquals("您有新的¥10元红包，快快领取", shared.getMedia().getTitle());
        assertTrue(shared.getMedia().getUrl().contains("/scholarship/getScholarshipMoney?shareScholarshipId="));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        click(ship.findViewById(R.id.tv_my_scholar));
        Activity mine = AppHost.open(AppHost.waitForStart(ship, 5000));
        RecyclerView irc = mine.findViewById(R.id.irc);
        // The refresh header, the scholar header, 10 records and the footer.
        assertTrue(AppHost.waitFor(() -> irc.getAdapter().getItemCount() == 13, 5000));
        // Scrolling to the end asks for the next page; the count going from 13 to 15 means that
        // page brought two more records.
        com.galtalio.yx.Paging.scrollToEnd(irc);
        assertTrue(AppHost.waitFor(() -> irc.getAdapter().getItemCount() == 15, 5000));
        assertTrue(AppHost.texts(mine).contains("138****1234"));
    }

    @Test
    public void loggedOutMyRecordsEndTheirRefreshAndWithoutTheRulesNothingIsShared() throws Exception {
        Activity ship = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), ScholarShipActivity.class));
        click(ship.findViewById(R.id.tv_my_scholar));
        Activity mine = AppHost.open(AppHost.waitForStart(ship, 5000));
        XRecyclerView irc = mine.findViewById(R.id.irc);
        // Logged out, the first load ends with a login toast, and the list must still leave its
        // refreshing state.
        assertTrue(AppHost.waitFor(() -> !Paging.refreshing(irc), 5000));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // With the backend stopped, further requests fail, and refreshEnds checks that the list
        // still ends its refresh.
        AppHost.stopBackend();
        assertTrue(Paging.refreshEnds(irc));

        // The count is taken before a fresh screen is opened without a backend, so the last assert
        // shows that the click added no share.
        int shared = ShareAction.SHARED.size();
        Activity again = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), ScholarShipActivity.class));
        click(again.findViewById(R.id.tv_get_scholar));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.weixinRelayout));
        assertEquals(shared, ShareAction.SHARED.size());
    }
}
