/*
 * Exercises CourseVideoDetailActivity against the seeded backend: owned and unowned courses,
 * buying, a frozen course, saved progress, paid lessons, the wifi prompt and phone calls,
 * switching definition, the catalogue, collecting and sharing. Most tests go through open, which
 * clears the toast record and starts the page with courseId and courseName. open then hands the
 * page to loaded. loaded waits until either the details or some toast have arrived, then idles
 * once more so work posted by that answer runs before views are read. Tests call AppHost.logIn
 * first where they need the account that owns course 1. Without it, the buy button leads to the
 * login screen.
 */
package com.galtalio.yx.ui.course.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.galtalio.yx.AppHost;
import com.galtalio.yx.R;
import com.galtalio.yx.ui.login.LoginActivity;
import com.galtalio.yx.ui.my.activity.MyCollectedActivity;
import com.galtalio.yx.ui.my.activity.MyCollectedActivityTest;
import com.galtalio.yx.ui.my.activity.MyOrderTest;
import com.galtalio.yx.ui.payment.activity.PaymentActivity;
import com.galtalio.yx.untils.DataHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.galtalio.yx.AppHost.text;
import static com.galtalio.yx.AppHost.toast;

/** J14-J19 on the course page, opened with courseId and courseName as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class CoursePageTest {
    static final String MATH = "初一数学同步精讲（上）"; // course 1, owned by the demo account
    static final String PHYSICS = "初二物理力学基础"; // course 4, not owned

    @Before
    public void setUp() {
        AppHost.startBackend();
    }

    /** Runs what the last click posted (butterknife enables clicks again through a post). */
    static CourseVideoDetailActivity open(int courseId, String name) throws Exception {
        // An earlier page's toast would end the wait for this one's details.
        ShadowToast.reset();
        return loaded(AppHost.open(new Intent(RuntimeEnvironment.getApplication(), CourseVideoDetailActivity.class)
                .putExtra("courseId", courseId).putExtra("courseName", name)));
    }

    /**
     * Either condition ends the wait. A page that toasts instead of playing, such as the frozen
     * course, would otherwise hold the wait for its full five seconds. If neither condition holds
     * in time, the test fails here.
     */
    static CourseVideoDetailActivity loaded(final CourseVideoDetailActivity page) throws Exception {
        assertTrue(AppHost.waitFor(() -> page.getCourseDetailInfo() != null || ShadowToast.getTextOfLatestToast() != null, 5000));
        AppHost.idle();
        return page;
    }

    static boolean shown(View root, int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both read as hidden. The id must exist under
        // root, or this throws.
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Clicks the row of a tree list that shows the label. */
    static void clickRow(ListView list, String label) {
        // getView with no view to recycle builds a fresh row for each position, so its texts can
        // be read without laying the list out. Only the first matching row is clicked, and the
        // search returns at once. A chapter click expands or collapses the tree and changes
        // getCount.
        for (int k = 0; k < list.getAdapter().getCount(); k++) {
            View row = list.getAdapter().getView(k, null, list);
            if (AppHost.texts(row).contains(label)) {
                list.performItemClick(row, k, k);
                AppHost.idle();
                return;
            }
        }
        // No row with the label fails the test, naming the label.
        throw new AssertionError("no row " + label);
    }

    static View popup() {
        // The most recent PopupWindow shown anywhere in the app. Callers tap the catalogue or
        // definition button just before reading it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void ownedCourseShowsDetailsAndHidesTheBuyBar() throws Exception {
        // Once logged in, course 1 is owned, so the buy bar is hidden and the comment tab shows.
        // Both prices are shown with ￥ and one decimal place.
        AppHost.logIn();
        CourseVideoDetailActivity page = open(1, MATH);
        assertFalse(shown(page.getWindow().getDecorView(), R.id.rela_bottom));
        assertTrue(shown(page.getWindow().getDecorView(), R.id.tv_comment));
        assertEquals("￥99.0", text(page, R.id.discount_price1));
        assertEquals("￥199.0", text(page, R.id.original_price1));
        assertEquals(MATH, text(page, R.id.play_course_name));
        // texts gathers only visible, non-empty TextViews. So the teacher's name, the progress and
        // the lesson count must all be on screen.
        assertTrue(AppHost.texts(page).containsAll(java.util.Arrays.asList("王丽", "0.0%", "共6节课")));
    }

    @Test
    public void buyingAsksForLoginThenOpensPayment() throws Exception {
        // Without a login, the page shows its buy bar, and the buy tap goes to LoginActivity.
        CourseVideoDetailActivity page = open(4, PHYSICS);
        assertTrue(shown(page.getWindow().getDecorView(), R.id.rela_bottom));
        assertFalse(shown(page.getWindow().getDecorView(), R.id.tv_comment));
        page.findViewById(R.id.tv_buy).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // After logging in, the reopened page starts PaymentActivity with the course id 4, type 1
        // and orderId 0. Each value differs from the -1 default, which shows the extra was set.
        AppHost.logIn();
        page = open(4, PHYSICS);
        page.findViewById(R.id.tv_buy).performClick();
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(4, pay.getIntExtra("id", -1));
        assertEquals(1, pay.getIntExtra("type", -1));
        assertEquals(0, pay.getIntExtra("orderId", -1));
    }

    @Test
    public void frozenCourseSaysSoAndUnhooksItsControls() throws Exception {
        // The frozen course is reached from the collection list, as a user would reach it. Its row
        // is found by its shown title and tapped through linear_detail. The toast record is
        // cleared first, so only the page's own toast can satisfy the wait.
        Activity list = MyCollectedActivityTest.openCollection();
        ShadowToast.reset();
        for (View row : MyOrderTest.rows((RecyclerView) list.findViewById(R.id.irc))) {
            if (AppHost.texts(row).contains("初三化学总复习（已冻结）")) {
                AppHost.click(row.findViewById(R.id.linear_detail));
            }
        }
        // waitForStart picks up the intent the tap started. The page never builds a player, so
        // player stays null.
        CourseVideoDetailActivity page = loaded(AppHost.open(AppHost.waitForStart(list, 5000)));
        assertTrue(toast("该课程已被冻结"));
        assertNull(page.player);
        ShadowToast.reset();
        // With its controls unhooked, a collect tap shows no toast within half a second, and the
        // catalogue button opens no popup.
        page.findViewById(R.id.linear_collect).performClick();
        AppHost.waitFor(() -> false, 500);
        assertNull(ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.img_catalog).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void playingResumesCountsAndSavesProgress() throws Exception {
        AppHost.logIn();
        // Built with its own controller rather than AppHost.open, so the test can pause, stop and
        // destroy this one page itself in the middle of the test.
        ActivityController<CourseVideoDetailActivity> first = Robolectric.buildActivity(CourseVideoDetailActivity.class,
                new Intent().putExtra("courseId", 1).putExtra("courseName", MATH)).setup();
        CourseVideoDetailActivity page = loaded(first.get());
        // Course 1 starts at lesson 101 in hd and plays at once. The count text is awaited rather
        // than read, because it has not always changed by the time the page has loaded.
        assertTrue(page.player.getUrl().endsWith("/media/video/101_hd.mp4"));
        assertTrue(page.player.isPlaying());
        assertTrue(AppHost.waitFor(() -> "138".equals(text(page, R.id.tv_video_count)), 5000));
        // Seeks to 125000 ms, then presses back. On the next visit this place shows as 02:05 (125
        // s = 2 min 5 s).
        page.player.seekTo(125000, false);
        page.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(page.isFinishing());
        // Destroying the page must unregister its call listener, so the telephony event flags drop
        // to LISTEN_NONE. The one-second wait gives pending work time to finish before the course
        // is opened again.
        first.pause().stop().destroy();
        // Closed, the page no longer listens to calls.
        assertEquals(android.telephony.PhoneStateListener.LISTEN_NONE, shadowOf((TelephonyManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).getEventFlags());
        AppHost.waitFor(() -> false, 1000);

        // The reopened page offers to resume at the saved place. play_reset_time instead restarts
        // the lesson at 0 s.
        CourseVideoDetailActivity again = open(1, MATH);
        assertTrue(AppHost.waitFor(() -> shown(again.getWindow().getDecorView(), R.id.app_video_play_time), 5000));
        assertEquals("02:05", text(again, R.id.play_last_time));
        assertTrue(AppHost.texts(again).contains("2.6%"));
        again.findViewById(R.id.play_reset_time).performClick();
        assertEquals(0, again.player.getCurrentPosition() / 1000);
        AppHost.idle();
        // replay_next moves to lesson 102. Idling the main looper eleven simulated minutes brings
        // that lesson to its end, where the replay panel shows.
        again.findViewById(R.id.app_video_replay_next).performClick();
        assertTrue(AppHost.waitFor(() -> again.player.getUrl().endsWith("/102_hd.mp4"), 5000));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(11));
        assertTrue(shown(again.getWindow().getDecorView(), R.id.app_video_replay));
        // A third page opened after that resumes at 102 with a higher progress figure. The second
        // page is still open, so it can still take the tap checked next.
        AppHost.waitFor(() -> false, 1000);
        CourseVideoDetailActivity third = open(1, MATH);
        assertTrue(third.player.getUrl().endsWith("/102_hd.mp4"));
        assertTrue(AppHost.texts(third).contains("15.3%"));
        // 下一节 on the end panel plays the next lesson without the panel.
        again.findViewById(R.id.app_video_replay_next).performClick();
        assertTrue(AppHost.waitFor(() -> again.player.getUrl().endsWith("/103_hd.mp4"), 5000));
        assertFalse(shown(again.getWindow().getDecorView(), R.id.app_video_replay));
    }

    @Test
    public void ownedAndFreeLessonsPlayPaidOnesOfACourseNotOwnedDoNot() throws Exception {
        // Course 4 is not owned. Lesson 401 plays, but the next-lesson button toasts the payment
        // notice.
        AppHost.logIn();
        CourseVideoDetailActivity page = open(4, PHYSICS);
        assertTrue(page.player.getUrl().endsWith("/media/video/401_hd.mp4"));
        page.findViewById(R.id.app_video_replay_next).performClick();
        assertTrue(toast("该视频播放需要付费"));
        page.findViewById(R.id.img_catalog).performClick();
        ListView tree = popup().findViewById(R.id.id_tree);
        // The chapter row must be expanded first so its lessons become rows. The toast record is
        // cleared so that only the lesson tap's toast counts. The player stays on 401 afterwards.
        clickRow(tree, "第一章 基础知识");
        ShadowToast.reset();
        clickRow(tree, "第2节 典型例题");
        assertTrue(toast("该视频播放需要付费"));
        assertTrue(page.player.getUrl().endsWith("/401_hd.mp4"));

        CourseVideoDetailActivity owned = open(1, MATH);
        // The catalog opens once its list has come.
        assertTrue(AppHost.waitFor(() -> owned.getSubjectList() != null, 5000));
        owned.findViewById(R.id.img_catalog).performClick();
        tree = popup().findViewById(R.id.id_tree);
        // In the owned course, the second chapter's second lesson plays, and the page's video id
        // becomes 105.
        clickRow(tree, "第二章 整式的加减");
        clickRow(tree, "第2节 合并同类项");
        assertTrue(AppHost.waitFor(() -> owned.player.getUrl().endsWith("/105_hd.mp4"), 5000));
        assertEquals(105, owned.getVideoId());
    }

    @Test
    public void wifiReminderAsksFirstAndACallPausesThePlayer() throws Exception {
        // Setting the iswifi preference before opening makes the page hold playback and ask
        // through a dialog. alert_yes then starts it.
        DataHelper.setBooleanSF(RuntimeEnvironment.getApplication(), "iswifi", true);
        CourseVideoDetailActivity page = open(1, MATH);
        assertFalse(page.player.isPlaying());
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.getWindow().findViewById(R.id.alert_yes).performClick();
        assertTrue(page.player.isPlaying());

        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // A ringing call pauses the player, and going idle again resumes it. Each idle lets the
        // page's call listener take the new state.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        AppHost.idle();
        assertFalse(page.player.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "10086");
        AppHost.idle();
        assertTrue(page.player.isPlaying());

        CourseVideoDetailActivity declined = open(1, MATH);
        // Declining the same question on a fresh page finishes that page.
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.alert_cancle).performClick();
        assertTrue(declined.isFinishing());
    }

    @Test
    public void definitionPopupPlaysTheChosenUrlAtTheSamePlace() throws Exception {
        // The place set by seekTo (30000 ms) survives the change of definition: the new url plays
        // from 30 s.
        AppHost.logIn();
        CourseVideoDetailActivity page = open(1, MATH);
        page.player.seekTo(30000, false);
        page.findViewById(R.id.app_tv_definition).performClick();
        popup().findViewById(R.id.tv_chao).performClick();
        assertEquals("超清", text(page, R.id.app_tv_definition));
        assertTrue(page.player.getUrl().endsWith("/101_sd.mp4"));
        assertEquals(30, page.player.getCurrentPosition() / 1000);
        // The choice is kept: playing from the start again uses it.
        AppHost.idle();
        // AppHost.click idles after the tap, as the page's click handlers need before the next
        // tap. The restarted lesson still uses the chosen url.
        AppHost.click(page.findViewById(R.id.play_reset_time));
        assertTrue(page.player.getUrl().endsWith("/101_sd.mp4"));
    }

    @Test
    public void catalogueTabShowsTheChaptersAndPlaysALesson() throws Exception {
        AppHost.logIn();
        CourseVideoDetailActivity page = open(1, MATH);
        android.support.v4.view.ViewPager pager = page.findViewById(R.id.viewPager);
        // Item 1 of the pager is the catalogue. The half-second wait lets its list arrive.
        pager.setCurrentItem(1);
        AppHost.waitFor(() -> false, 500);
        ListView tree = pager.findViewById(R.id.id_tree);
        // The collapsed tree has two chapter rows. Expanding the first adds its three lessons, 2 +
        // 3 = 5. The second click on that chapter collapses the tree back to 2.
        assertEquals(2, tree.getAdapter().getCount());
        clickRow(tree, "第一章 有理数");
        assertEquals(5, tree.getAdapter().getCount());
        clickRow(tree, "第3节 绝对值");
        assertTrue(AppHost.waitFor(() -> page.player.getUrl().endsWith("/103_hd.mp4"), 5000));
        clickRow(tree, "第一章 有理数");
        assertEquals(2, tree.getAdapter().getCount());
    }

    @Test
    public void collectTwiceTogglesAndTheListFollows() throws Exception {
        AppHost.logIn();
        // Course 6 starts uncollected. The first tap collects it, and the collection screen then
        // lists it. Each later tap toggles the state, with a toast naming the new one.
        CourseVideoDetailActivity page = open(6, "三年级语文看图写话");
        page.findViewById(R.id.linear_collect).performClick();
        assertTrue(toast("已收藏"));
        Activity list = AppHost.open(new Intent(page, MyCollectedActivity.class));
        assertTrue(AppHost.waitFor(() -> AppHost.texts(list).contains("三年级语文看图写话"), 5000));
        page.findViewById(R.id.linear_collect).performClick();
        assertTrue(toast("已取消收藏"));
        page.findViewById(R.id.linear_collect).performClick();
        assertTrue(toast("已收藏"));
    }

    @Test
    public void shareSendsTheCourseLinkToTheChosenPlatform() throws Exception {
        // ShareAction.SHARED holds the shares made. It is cleared so that index 0 is this test's
        // share.
        ShareAction.SHARED.clear();
        CourseVideoDetailActivity page = open(1, MATH);
        page.findViewById(R.id.tv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.weixinRelayout).performClick();
        assertTrue(toast("分享成功"));
        ShareAction shared = ShareAction.SHARED.get(0);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        // The link and the thumbnail url are built on the host string the app reads from
        // R.string.PXJYHostProduce. The title is the course name and the description comes from
        // the course details.
        String host = page.getString(R.string.PXJYHostProduce);
        assertEquals(host + "/course/1/detail", shared.getMedia().getUrl());
        assertEquals(MATH, shared.getMedia().getTitle());
        assertTrue(shared.getMedia().getThumbImage().getImageUrl().startsWith(host + "/media/"));
        assertTrue(shared.getMedia().getDescription().startsWith("省级骨干教师"));

        // Without its details (no network) the page offers no share.
        AppHost.stopBackend();
        CourseVideoDetailActivity offline = open(1, MATH);
        Dialog latest = ShadowDialog.getLatestDialog();
        offline.findViewById(R.id.tv_share).performClick();
        assertEquals(latest, ShadowDialog.getLatestDialog());
    }
}
