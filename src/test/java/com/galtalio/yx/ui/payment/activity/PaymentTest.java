/*
 * Buys courses and a combo through the payment screen against the test backend, then checks what
 * changed: the balance, owned courses, the study tab, the balance history and the order tabs.
 * Course pages come from coursePage and the combo page from an intent. payFrom then presses buy
 * and waits until the payment screen shows the item's name, and the tests press pay and follow the
 * screens it starts. WeChat is checked in two ways. Choosing it on the payment screen gets an
 * unpaid answer from the backend. Delivering PayResp results to WXPayEntryActivity through the
 * WeChat SDK's message channel covers cancelled, paid and failed.
 */
package com.galtalio.yx.ui.payment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galtalio.yx.AppHost;
import com.galtalio.yx.R;
import com.galtalio.yx.ui.course.activity.CourseVideoDetailActivity;
import com.galtalio.yx.ui.favour.activity.SetMealDetailActivity;
import com.galtalio.yx.ui.main.activity.NavigationActivity;
import com.galtalio.yx.ui.main.fragment.StudyFragment;
import com.galtalio.yx.ui.my.activity.BalanceActivity;
import com.galtalio.yx.ui.my.activity.LearningCardTest;
import com.galtalio.yx.ui.my.activity.MyOrderActivity;
import com.galtalio.yx.ui.my.activity.MyOrderTest;
import com.galtalio.yx.ui.study.activity.ExcellentCourseActivity;
import com.galtalio.yx.untils.DataHelper;
import com.galtalio.yx.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.galtalio.yx.ui.my.activity.MyOrderTest.rows;
import static com.galtalio.yx.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J23: paying by balance or by WeChat, and the result screens. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts the backend before it opens any screen or logs in.
        AppHost.startBackend();
    }

    @After
    public void tearDown() {
        // Runs after each test, so the activities opened by one test are closed before the next
        // test begins.
        AppHost.closeAll();
    }

    /**
     * Builds a condition for AppHost.waitFor that is true once the TextView with the given id
     * holds exactly text. The view is read inside the lambda, so each poll sees the current text.
     */
    private static Callable<Boolean> shows(final Activity a, final int id, final String text) {
        return () -> ((TextView) a.findViewById(id)).getText().toString().equals(text);
    }

    /**
     * Opens the course page for courseId and returns only once its details have loaded. Later
     * checks on the buy bar then see the owned state of the loaded course rather than the empty
     * layout.
     */
    private static CourseVideoDetailActivity coursePage(int courseId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseVideoDetailActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseName", " ");
        CourseVideoDetailActivity page = AppHost.open(intent);
        // The course's play count shows once its details have come.
        assertTrue(AppHost.waitFor(() -> ((TextView) page.findViewById(R.id.tv_video_count)).length() > 0, 5000));
        return page;
    }

    /** Opens the payment screen from the buy button of a course or combo page. */
    private static Activity payFrom(Activity page, String name) throws Exception {
        // The intent started by the click is taken from the page's shadow. The name is polled
        // because the payment screen fills it only after loading.
        page.findViewById(R.id.tv_buy).performClick();
        Activity payment = AppHost.open(shadowOf(page).getNextStartedActivity());
        assertTrue(payment instanceof PaymentActivity);
        assertTrue(AppHost.waitFor(shows(payment, R.id.payment_name, name), 5000));
        return payment;
    }

    @Test
    public void courseBoughtByBalanceIsOwnedAndTheResultScreenLeadsOn() throws Exception {
        AppHost.logIn();
        Activity payment = payFrom(coursePage(5), "高一数学函数专题");
        // The balance is 360.0 before paying. After the 199 course, the history row shows -199.00
        // and 161.00, since 360 − 199 = 161.
        assertEquals("账户余额：¥ 360.0", ((TextView) payment.findViewById(R.id.payment_balance)).getText().toString());
        payment.findViewById(R.id.payment_btn).performClick();
        // The intent started by paying is kept so that the result screen can be opened a second
        // time after pay_again and pay_comment have been pressed.
        Intent result = AppHost.waitForStart(payment, 5000);
        Activity success = AppHost.open(result);
        assertEquals("购买课程", ((TextView) success.findViewById(R.id.payment_title)).getText().toString());
        success.findViewById(R.id.pay_again).performClick();
        assertEquals(ExcellentCourseActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
        AppHost.idle();
        success.findViewById(R.id.pay_comment).performClick();
        // pay_comment carries the courseId of the course just bought, 5, and pay_course leads to
        // the same course, which is then checked as owned.
        assertEquals(5, shadowOf(success).getNextStartedActivity().getIntExtra("courseId", 0));
        success = AppHost.open(result);
        success.findViewById(R.id.pay_course).performClick();
        CourseVideoDetailActivity owned = coursePage(shadowOf(success).getNextStartedActivity().getIntExtra("courseId", 0));
        // An owned course hides the bottom bar that holds the buy button.
        assertEquals(View.GONE, owned.findViewById(R.id.rela_bottom).getVisibility());
        assertTrue(studyTabLists("高一数学函数专题"));

        BalanceActivity balance = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), BalanceActivity.class));
        final RecyclerView history = balance.findViewById(R.id.irc);
        assertTrue(AppHost.waitFor(() -> rows(history).size() > 0, 5000));
        assertEquals("购买：高一数学函数专题", text(rows(history).get(0), R.id.item_type));
        assertEquals("-199.00", text(rows(history).get(0), R.id.item_income));
        assertEquals("161.00", text(rows(history).get(0), R.id.item_balance));
    }

    /**
     * Opens the main screen at position 1 and takes the list from whichever StudyFragment is
     * attached. It waits for rows, then reports whether any row's name equals name. list stays
     * null when no StudyFragment is attached.
     */
    private static boolean studyTabLists(String name) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class);
        intent.putExtra("position", 1);
        NavigationActivity main = AppHost.open(intent);
        RecyclerView list = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof StudyFragment) {
                list = f.getView().findViewById(R.id.irc);
            }
        }
        final RecyclerView courses = list;
        assertTrue(AppHost.waitFor(() -> rows(courses).size() > 0, 5000));
        for (View row : rows(courses)) {
            if (text(row, R.id.item_study_name).equals(name)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void comboGivesItsCoursesAndTooLittleBalanceIsRefusedChangingNothing() throws Exception {
        // A fresh user registered with a learning card starts from that card's balance rather than
        // the 360 of the logged-in user.
        LearningCardTest.registerWithCard("13900000003", "YX20240002", "234567");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetMealDetailActivity.class);
        intent.putExtra("comboId", 1);
        Activity payment = payFrom(AppHost.open(intent), "初一数学+语文同步套餐");
        payment.findViewById(R.id.payment_btn).performClick();
        Intent next = AppHost.waitForStart(payment, 5000);
        // The combo's result intent carries type 2. Courses 1 and 2, which the combo contains, are
        // now owned, so their bottom bars are hidden.
        assertEquals(2, next.getIntExtra("type", 0));
        assertEquals(View.GONE, coursePage(1).findViewById(R.id.rela_bottom).getVisibility());
        assertEquals(View.GONE, coursePage(2).findViewById(R.id.rela_bottom).getVisibility());

        // 1 yuan is left; the course costs 199.
        Activity second = payFrom(coursePage(5), "高一数学函数专题");
        // Toasts are reset so the check below can only match a toast raised by this click.
        ShadowToast.reset();
        second.findViewById(R.id.payment_btn).performClick();
        assertTrue(AppHost.toast("余额不足"));
        // A refused payment starts no screen. Reopening shows the balance still at 1.0, and the
        // earlier combo order is still listed, so the refusal changed nothing.
        assertNull(shadowOf(second).getNextStartedActivity());
        Activity again = payFrom(coursePage(5), "高一数学函数专题");
        assertEquals("账户余额：¥ 1.0", ((TextView) again.findViewById(R.id.payment_balance)).getText().toString());
        MyOrderActivity orders = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
        assertEquals("初一数学+语文同步套餐", text(MyOrderTest.row(MyOrderTest.tab(orders, 0, 1), "初一数学+语文同步套餐"), R.id.item_order_name));
    }

    @Test
    public void weChatPayAnswersUnpaidAndTheOrderStaysPending() throws Exception {
        AppHost.logIn();
        Activity payment = payFrom(coursePage(5), "高一数学函数专题");
        ((android.widget.RadioButton) payment.findViewById(R.id.payment_rb_other)).setChecked(true);
        payment.findViewById(R.id.payment_btn).performClick();
        // The backend answers this order as unpaid, so the screen toasts payment_wx_failed and
        // starts nothing. The order then appears in the orders list and the balance stays at
        // 360.0.
        assertTrue(AppHost.waitFor(() -> payment.getString(R.string.payment_wx_failed).equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertNull(shadowOf(payment).getNextStartedActivity());
        MyOrderActivity orders = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
        MyOrderTest.row(MyOrderTest.tab(orders, 1, 3), "高一数学函数专题");
        assertEquals("账户余额：¥ 360.0", ((TextView) payFrom(coursePage(5), "高一数学函数专题").findViewById(R.id.payment_balance)).getText().toString());
    }

    /** Delivers a pay result to the app the way WeChat does, and opens the screen it starts. */
    private static Activity weChatAnswers(int errCode) throws Exception {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        return AppHost.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void weChatResultScreenShowsCancelledPaidOrFailed() throws Exception {
        // Every result finishes the entry screen. Code -2 toasts a cancel, 0 toasts success and
        // stores payok as ok, and -1 shows the code itself as the toast.
        assertTrue(weChatAnswers(-2).isFinishing());
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertTrue(weChatAnswers(0).isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("ok", DataHelper.getStringSF(RuntimeEnvironment.getApplication(), "payok"));
        assertTrue(weChatAnswers(-1).isFinishing());
        assertEquals("-1", ShadowToast.getTextOfLatestToast());
    }
}
