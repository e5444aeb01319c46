/*
 * Robolectric tests of the message list opened from the My tab's message icon, against the local
 * backend. They cover what each message type opens, the unread count clearing after reading,
 * paging that loads each page once, edit mode with select and delete, and the spinner ending when
 * a load fails. myTab logs in and picks the My tab; openList taps the icon and opens the started
 * list. titles and row read the list by scrolling through every position, since only bound rows
 * can be inspected. The last delete test also checks that deletions persist on a fresh visit.
 */
package com.galtalio.yx.ui.message.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtalio.yx.AppHost;
import com.galtalio.yx.Paging;
import com.galtalio.yx.R;
import com.galtalio.yx.ui.course.activity.CourseVideoDetailActivity;
import com.galtalio.yx.ui.course.activity.TeacherInfoActivity;
import com.galtalio.yx.ui.favour.activity.FavourableDetailActivity;
import com.galtalio.yx.ui.favour.activity.SetMealDetailActivity;
import com.galtalio.yx.untils.DataHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.galtalio.yx.AppHost.click;
import static com.galtalio.yx.AppHost.text;

/** J27: the message list from the My tab, each message type, paging, edit mode and delete. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {
    /**
     * Title of the welcome item, which must be gone for good after all messages are deleted.
     */
    private static final String WELCOME = "欢迎来到家校优学！";

    @Before
    public void setUp() {
        AppHost.startBackend();
    }

    @Test
    public void opensEachTypeAndReadingClearsTheUnreadCount() throws Exception {
        Activity nav = myTab();
        // The seeded account starts with 15 unread messages; the wait fails if the count never
        // reads 15.
        assertTrue(AppHost.waitFor(() -> "15".equals(text(nav, R.id.tv_message_count)), 5000));
        Activity list = openList(nav);
        RecyclerView irc = list.findViewById(R.id.irc);

        // The started intent is opened as a real activity so that the detail screen itself can be
        // checked, not only its extras.
        Activity news = AppHost.open(tap(list, row(irc, "学习资讯")));
        assertTrue(AppHost.waitFor(() -> "图集（2)".equals(text(news, R.id.tv_img_count)), 5000));
        assertEquals("预习三步法：通读、标注、提问。", text(news, R.id.tv_content));
        click(news.findViewById(R.id.message_img));
        Activity photos = AppHost.open(AppHost.waitForStart(news, 5000));
        assertTrue(photos instanceof PhotoViewActivity);
        // The photo viewer must start on the first of the two photos.
        assertEquals("1/2", text(photos, R.id.photo_tv_index));

        Activity teacher = AppHost.open(tap(list, row(irc, "名师介绍")));
        assertTrue(AppHost.waitFor(() -> "王丽".equals(text(teacher, R.id.teacher_name)), 5000));
        click(teacher.findViewById(R.id.linear_teacher));
        Intent info = AppHost.waitForStart(teacher, 5000);
        assertEquals(TeacherInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(1, info.getIntExtra("teacherId", 0));

        // These types start their target screen straight from the list, with the linked item's id
        // as an extra.
        Intent course = tap(list, row(irc, "新课上线"));
        assertEquals(CourseVideoDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(1, course.getIntExtra("courseId", 0));
        Intent combo = tap(list, row(irc, "套餐推荐"));
        assertEquals(SetMealDetailActivity.class.getName(), combo.getComponent().getClassName());
        assertEquals(2, combo.getIntExtra("comboId", 0));
        Intent offer = tap(list, row(irc, "优惠活动"));
        assertEquals(FavourableDetailActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals(1, offer.getIntExtra("favorableTypeId", 0));
        Intent link = tap(list, row(irc, "平台公告"));
        // The notice row opens its page as an ACTION_VIEW intent on the url rather than as an
        // in-app screen.
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString().endsWith("/media/page/notice.html"));

        // Leaving to tab 0 and coming back shows the My tab afresh; with the messages read above,
        // the count must hide.
        click(((ViewGroup) nav.findViewById(R.id.tab_layout)).getChildAt(0));
        click(((ViewGroup) nav.findViewById(R.id.tab_layout)).getChildAt(2));
        assertTrue(AppHost.waitFor(() -> nav.findViewById(R.id.tv_message_count).getVisibility() == View.GONE, 5000));
    }

    @Test
    public void pagingLoadsEachPageOnce() throws Exception {
        Activity list = openList(myTab());
        RecyclerView irc = list.findViewById(R.id.irc);
        // The first page gives 11 distinct titles; non-message items have no title view, so titles
        // skips them.
        assertEquals(11, titles(irc).size());
        Paging.scrollToEnd(irc);
        // After the second page the adapter holds 18 items for 16 titles, so two items carry no
        // title.
        assertTrue(AppHost.waitFor(() -> irc.getAdapter().getItemCount() == 18, 5000));
        List<String> all = titles(irc);
        assertEquals(16, all.size());
        assertTrue(all.contains("每日学习小贴士 1"));
        // A second scroll to the end must not fetch again: after a 1000 pause the count is still
        // 18 and the footer shows the all-loaded text.
        Paging.scrollToEnd(irc);
        AppHost.waitFor(() -> false, 1000);
        assertEquals(18, irc.getAdapter().getItemCount());
        assertTrue(AppHost.texts(list).contains("已全部加载完毕"));

        // Select-all and delete take the rows of every page.
        click(list.findViewById(R.id.tv_edit));
        click(list.findViewById(R.id.message_all_checked));
        click(list.findViewById(R.id.message_delete));
        assertTrue(AppHost.toast("删除成功"));
        assertEquals(0, titles(irc).size());
    }

    @Test
    public void aFailedLoadEndsTheSpinner() throws Exception {
        Activity list = openList(myTab());
        XRecyclerView irc = list.findViewById(R.id.irc);
        // Replaces the saved token with x before the refresh, so the refresh runs without the
        // logged-in token, and its spinner must still stop.
        DataHelper.setStringSF(RuntimeEnvironment.getApplication(), "token", "x");
        assertTrue(Paging.refreshEnds(irc));
        AppHost.stopBackend();
        // With the backend stopped, a load-more shows the loading footer at once and must remove
        // it once the request fails.
        Paging.scrollToEnd(irc);
        assertEquals("正在加载...", Paging.footer(irc));
        assertTrue(AppHost.waitFor(() -> Paging.footer(irc) == null, 5000));
    }

    @Test
    public void aMessageWithoutPhotosOpens() throws Exception {
        Activity list = openList(myTab());
        Intent news = tap(list, row(list.findViewById(R.id.irc), "学习资讯"));
        // 欢迎加入, seeded six messages before 学习资讯, has no photos.
        int plain = news.getIntExtra("id", 0) - 6;
        for (Class<?> screen : new Class<?>[] {MyMessageImageTextActivity.class, MyMessageTeacherActivity.class}) {
            Activity shown = AppHost.open(new Intent(list, screen).putExtra("id", plain));
            // Waiting until the latest dialog is no longer showing means the reply has been bound
            // before the photo count is read.
            assertTrue(AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));
            // With no photos, the photo count text stays empty on both detail screens.
            assertEquals("", text(shown, R.id.tv_img_count));
        }
    }

    @Test
    public void deletesNoneOneOrAllSelected() throws Exception {
        Activity list = openList(myTab());
        XRecyclerView irc = list.findViewById(R.id.irc);
        click(list.findViewById(R.id.tv_edit));
        assertEquals("完成", text(list, R.id.tv_edit));
        // Deleting with nothing selected only shows a toast, and all 11 titles stay.
        click(list.findViewById(R.id.message_delete));
        assertEquals("请选择可删除数据", ShadowToast.getTextOfLatestToast());
        assertEquals(11, titles(irc).size());

        click(row(irc, "平台公告"));
        // Scrolled away and back, the row still shows its own tick.
        titles(irc);
        assertTrue(row(irc, "平台公告").findViewById(R.id.item_message_checked).getBackground() instanceof BitmapDrawable);
        click(list.findViewById(R.id.message_delete));
        assertTrue(AppHost.toast("删除成功"));
        assertFalse(titles(irc).contains("平台公告"));
        assertEquals(10, titles(irc).size());
        // Cleared so that the toast check below can only match a toast raised by this second
        // delete.
        ShadowToast.reset();
        click(list.findViewById(R.id.message_delete));
        assertEquals("请选择可删除数据", ShadowToast.getTextOfLatestToast());

        // With four more gone, the page after the rows left is empty: the load ends.
        for (String title : new String[] {"学习资讯", "名师介绍", "优惠活动", "套餐推荐"}) {
            click(row(irc, title));
        }
        click(list.findViewById(R.id.message_delete));
        assertTrue(AppHost.toast("删除成功"));
        Paging.scrollToEnd(irc);
        // The loading footer appears at once and must vanish when the empty page arrives.
        assertEquals("正在加载...", Paging.footer(irc));
        assertTrue(AppHost.waitFor(() -> Paging.footer(irc) == null, 5000));

        click(list.findViewById(R.id.message_all_checked));
        // Selecting all must switch message_all_unChecked's label to the unselect-all text.
        assertEquals("取消全选", text(list, R.id.message_all_unChecked));
        ShadowToast.reset();
        click(list.findViewById(R.id.message_delete));
        assertTrue(AppHost.toast("删除成功"));
        assertEquals(0, titles(irc).size());

        // The deleted messages and the welcome item stay away on a new visit.
        Activity again = openList(myTab());
        // A fresh login and list must show neither the deleted titles nor the welcome item, while
        // the seeded tips are still listed.
        List<String> left = titles(again.findViewById(R.id.irc));
        assertFalse(left.contains(WELCOME) || left.contains("平台公告") || left.contains("学习资讯"));
        assertTrue(left.contains("每日学习小贴士 1"));
    }

    /**
     * Logs in through AppHost and picks tab 2; it returns the main screen itself, not the tab's
     * view.
     */
    private static Activity myTab() throws Exception {
        Activity nav = AppHost.open(AppHost.logIn());
        click(((ViewGroup) nav.findViewById(R.id.tab_layout)).getChildAt(2));
        return nav;
    }

    /**
     * Taps the message icon, opens the intent it started, and waits for more than two adapter
     * items so that the backend's rows are bound before callers read them.
     */
    private static Activity openList(Activity nav) throws Exception {
        click(nav.findViewById(R.id.img_message));
        Activity list = AppHost.open(AppHost.waitForStart(nav, 5000));
        RecyclerView irc = list.findViewById(R.id.irc);
        assertTrue(AppHost.waitFor(() -> irc.getAdapter().getItemCount() > 2, 5000));
        return list;
    }

    /**
     * Clicks a row and returns the intent started from the given activity within 5000.
     */
    private static Intent tap(Activity from, View row) {
        click(row);
        return AppHost.waitForStart(from, 5000);
    }

    /**
     * Runs the main looper for 100 ms so a scroll lays out its rows before they are read.
     */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The titles of all rows, in order, seen by scrolling the list through. */
    private static List<String> titles(RecyclerView irc) {
        // A LinkedHashSet keeps first-seen order and drops titles met again at overlapping scroll
        // positions, so two rows with the same title count once.
        LinkedHashSet<String> seen = new LinkedHashSet<>();
        // Scrolls to every adapter position, headers and footer included, one frame each.
        for (int p = 0; p < irc.getAdapter().getItemCount(); p++) {
            irc.scrollToPosition(p);
            frame();
            for (int c = 0; c < irc.getChildCount(); c++) {
                // Only message rows have item_message_title; other items give null and are
                // skipped.
                TextView t = irc.getChildAt(c).findViewById(R.id.item_message_title);
                if (t != null) {
                    seen.add(t.getText().toString());
                }
            }
        }
        return new ArrayList<>(seen);
    }

    private static View row(RecyclerView irc, String title) {
        for (int p = 0; p < irc.getAdapter().getItemCount(); p++) {
            irc.scrollToPosition(p);
            frame();
            for (int c = 0; c < irc.getChildCount(); c++) {
                View v = irc.getChildAt(c);
                TextView t = v.findViewById(R.id.item_message_title);
                if (t != null && title.equals(t.getText().toString())) {
                    // Returns the row's rela_item child, the view the tests click, rather than the
                    // item root.
                    return v.findViewById(R.id.rela_item);
                }
            }
        }
        // Fails the test if no row with exactly that title is found at any position.
        throw new AssertionError("no row " + title);
    }
}
