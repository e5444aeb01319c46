/*
 * Drives the course detail screen under Robolectric against a local backend with a logged-in user,
 * and checks three things: the material tab (lesson PDFs, lesson navigation through the speed dial
 * and the embedded PDF viewer), the comment tab (paging, rating filters, empty state and failures)
 * and writing a comment. Each test opens a course through CoursePageTest.open and reaches a tab
 * through tab. It then polls the views with AppHost.waitFor, because the screen fills in
 * asynchronously. The helpers menu and rows read fixed view ids and child positions, so they
 * depend on the layouts as they stand.
 */
package com.galtalio.yx.ui.course.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.galtalio.yx.AppHost;
import com.galtalio.yx.Paging;
import com.galtalio.yx.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.galtalio.yx.ui.course.activity.CoursePageTest.MATH;
import static com.galtalio.yx.ui.course.activity.CoursePageTest.clickRow;
import static com.galtalio.yx.ui.course.activity.CoursePageTest.open;
import static com.galtalio.yx.ui.course.activity.CoursePageTest.popup;
import static com.galtalio.yx.ui.course.activity.CoursePageTest.shown;
import static com.galtalio.yx.AppHost.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J20-J22: the material and comment tabs of the course page, and writing a comment. */
@RunWith(RobolectricTestRunner.class)
public class CourseTabsTest {
    /**
     * Course 3 is used twice: for the empty comment list and for the write test, which expects
     * exactly one comment after posting, so both rely on this course starting with none.
     */
    static final String ENGLISH = "初一英语语法全解"; // course 3: owned, no comments

    /**
     * Runs before every test: the backend is started first and the user logged in second, which is
     * the state every test here begins from.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        AppHost.logIn();
    }

    /**
     * Moves the pager to the page at index and returns that fragment's root view. The tests use
     * index 2 for the material tab and index 3 for the comment tab.
     */
    static View tab(CourseVideoDetailActivity page, int index) throws Exception {
        ViewPager pager = page.findViewById(R.id.viewPager);
        pager.setCurrentItem(index);
        // A condition that never holds makes waitFor a plain 300 ms pause, giving the pager time
        // to create and lay out the fragment before its view is read.
        AppHost.waitFor(() -> false, 300);
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** Clicks the speed dial's entry with the title. */
    static void menu(View material, String title) {
        // Child 1 of the dial is clicked to open it, and child 0 is read as the container of its
        // entries. The first entry whose texts contain the title is clicked; if none matches, the
        // test fails with the title in the message.
        ViewGroup dial = material.findViewById(R.id.fab_speed);
        dial.getChildAt(1).performClick();
        ViewGroup items = (ViewGroup) dial.getChildAt(0);
        for (int k = 0; k < items.getChildCount(); k++) {
            if (AppHost.texts(items.getChildAt(k)).contains(title)) {
                AppHost.click(items.getChildAt(k));
                return;
            }
        }
        throw new AssertionError("no entry " + title);
    }

    /**
     * The adapter holds two items besides the comments, so they are subtracted: an item count of
     * 12 means 10 comment rows.
     */
    static int rows(View comments) {
        return ((RecyclerView) comments.findViewById(R.id.irc)).getAdapter().getItemCount() - 2;
    }

    @Test
    public void materialShowsTheLessonsPdfAndOpensTheViewer() throws Exception {
        // Opens course 1 and waits for lesson 1's material before checking the navigation limits
        // and the viewer.
        CourseVideoDetailActivity page = open(1, MATH);
        View material = tab(page, 2);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(material).contains("第1节 正数和负数"), 5000));
        // Expects the course name, the size label "3M" and a single text that puts course, chapter
        // and lesson on separate lines.
        assertTrue(AppHost.texts(material).containsAll(java.util.Arrays.asList(MATH, "3M",
                MATH + "\n第一章 有理数\n第1节 正数和负数\n")));
        menu(material, "上一节");
        assertTrue(toast("已经是第一节了"));
        menu(material, "下一节");
        assertTrue(AppHost.waitFor(() -> AppHost.texts(material).contains("第2节 数轴"), 5000));
        menu(material, "目录");
        // The catalogue opens as a popup holding a tree list. The chapter row is clicked first so
        // that lesson 3's row under it can then be clicked.
        ListView tree = popup().findViewById(R.id.id_tree);
        clickRow(tree, "第一章 有理数");
        clickRow(tree, "第3节 绝对值");
        assertTrue(toast("该教材未上传"));

        // Tapping the size link is expected to show the in-page WebView.
        material.findViewById(R.id.tv_download).performClick();
        WebView viewer = material.findViewById(R.id.webview);
        assertTrue(viewer.getVisibility() == View.VISIBLE);
        // Builds the expected URL the same way the viewer is fed: the host string resource plus
        // the PDF path, Base64-encoded from its UTF-8 bytes, then passed as the file parameter of
        // the bundled pdf.js viewer page.
        String link = page.getString(R.string.PXJYHostProduce) + "/media/pdf/102.pdf";
        assertEquals("file:///android_asset/pdfjs/web/viewer.html?file="
                + java.util.Base64.getEncoder().encodeToString(link.getBytes("UTF-8")), shadowOf(viewer).getLastLoadedUrl());
        // The viewer's scripts read no other local file and reach no other origin.
        assertFalse(viewer.getSettings().getAllowFileAccessFromFileURLs());
        assertFalse(viewer.getSettings().getAllowUniversalAccessFromFileURLs());

        // With lesson 2 playing, 下一节 reaches lesson 3, which has no material: no size link is left.
        AppHost.idle();
        // AppHost.idle lets pending work finish before the player's next control is tapped.
        // Waiting on the player URL makes sure the switch is done before the material menu is used
        // again.
        page.findViewById(R.id.app_video_replay_next).performClick();
        assertTrue(AppHost.waitFor(() -> page.player.getUrl().endsWith("/102_hd.mp4"), 5000));
        menu(material, "下一节");
        assertTrue(AppHost.waitFor(() -> AppHost.texts(material).contains("第3节 绝对值"), 5000));
        assertFalse(material.findViewById(R.id.tv_download).isShown());
    }

    @Test
    public void commentsPageAndFilterWithTheirCounts() throws Exception {
        // Comments arrive ten to a page: the first page shows 10 of the 12 counted in 全部(12).
        CourseVideoDetailActivity page = open(1, MATH);
        View comments = tab(page, 3);
        assertTrue(AppHost.waitFor(() -> rows(comments) == 10, 5000));
        assertTrue(AppHost.texts(comments).containsAll(java.util.Arrays.asList("全部(12)", "好评(8)", "中评(2)", "差评(2)")));
        RecyclerView list = comments.findViewById(R.id.irc);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppHost.idle();
        // After jumping to the last position, the list is told its scroll went idle, which is the
        // point where it asks for the next page; that page brings the total to 12.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertTrue(AppHost.waitFor(() -> rows(comments) == 12, 5000));

        // The filters are checked against the counts in their labels: 中评 gives 2, 好评 8, 差评 2, and
        // 全部 returns to a first page of 10.
        comments.findViewById(R.id.rela_review).performClick();
        assertTrue(AppHost.waitFor(() -> rows(comments) == 2, 5000));
        AppHost.idle();
        // Each filter's count differs from the one before, so that each wait sees its own answer.
        comments.findViewById(R.id.rela_favorable_comment).performClick();
        assertTrue(AppHost.waitFor(() -> rows(comments) == 8, 5000));
        AppHost.idle();
        comments.findViewById(R.id.rela_negative_comment).performClick();
        assertTrue(AppHost.waitFor(() -> rows(comments) == 2, 5000));
        AppHost.idle();
        comments.findViewById(R.id.rela_total).performClick();
        assertTrue(AppHost.waitFor(() -> rows(comments) == 10, 5000));

        // Course 3 has no comments, so the empty view is shown and the list is hidden.
        CourseVideoDetailActivity none = open(3, ENGLISH);
        View empty = tab(none, 3);
        assertTrue(AppHost.waitFor(() -> shown(empty, R.id.linear_empty), 5000));
        assertFalse(shown(empty, R.id.irc));
    }

    @Test
    public void aFailedCommentPageEndsTheLoading() throws Exception {
        // The backend is stopped once the first page is shown. Both load-more and pull-to-refresh
        // must then end their loading state; the Paging helpers report whether each did.
        CourseVideoDetailActivity page = open(1, MATH);
        View comments = tab(page, 3);
        assertTrue(AppHost.waitFor(() -> rows(comments) == 10, 5000));
        XRecyclerView irc = comments.findViewById(R.id.irc);
        AppHost.stopBackend();
        assertTrue(Paging.loadMoreEnds(irc));
        assertTrue(Paging.refreshEnds(irc));
    }

    @Test
    public void aCommentOnAnOwnedCourseHidesTheButtonAndShowsWithItsRating() throws Exception {
        // The comment button starts a separate form activity with courseId 3. The test opens that
        // form itself and afterwards hands its result back to the page with receiveResult, because
        // the shadow only records the start.
        CourseVideoDetailActivity page = open(3, ENGLISH);
        page.findViewById(R.id.tv_comment).performClick();
        Intent write = shadowOf(page).getNextStartedActivity();
        assertEquals(3, write.getIntExtra("courseId", 0));
        Activity form = AppHost.open(write);
        ((RatingBar) form.findViewById(R.id.comment_rating)).setRating(3);
        ((EditText) form.findViewById(R.id.comment_edt_content)).setText("讲得很细");
        form.findViewById(R.id.comment_btn).performClick();
        assertTrue(toast("评论成功"));
        assertTrue(form.isFinishing());
        shadowOf(page).receiveResult(write, shadowOf(form).getResultCode(), null);
        // Once the result is delivered, the comment button on the page is hidden.
        assertFalse(shown(page.getWindow().getDecorView(), R.id.tv_comment));

        View comments = tab(page, 3);
        assertTrue(AppHost.waitFor(() -> rows(comments) == 1, 5000));
        // A rating of 3 is counted under 中评, so the tab reads 全部(1) and 中评(1) and shows the posted
        // text.
        assertTrue(AppHost.texts(comments).containsAll(java.util.Arrays.asList("全部(1)", "中评(1)", "讲得很细")));
        assertEquals(3f, ((RatingBar) comments.findViewById(R.id.item_star)).getRating(), 0f);
        // Reopening the course checks that the button stays hidden on a freshly loaded page, not
        // only after a result is delivered.
        CourseVideoDetailActivity again = open(3, ENGLISH);
        assertFalse(shown(again.getWindow().getDecorView(), R.id.tv_comment));
    }
}
