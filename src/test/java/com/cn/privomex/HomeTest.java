/*
 * Drives the home tab and the screens it opens under Robolectric, against the server shared
 * through AppTest, whose data a test may trim before it starts any screen. Tests start the app
 * with startApp or build one screen from an intent, log in with login, follow each started
 * activity with next, and wait with await or awaitRows, because grids and lists fill only when
 * replies are delivered on the main looper. Popups and dialogs are read from the latest ones
 * Robolectric recorded, so each check reads them straight after the click that opened them.
 */
package com.cn.privomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.cn.privomex.imagelook.MyImagePagerActivity;
import com.cn.privomex.main.MainActivity;
import com.cn.privomex.model.home.AllVideoActivity;
import com.cn.privomex.model.home.BookDetailsActivity;
import com.cn.privomex.model.home.CheetaeAntelopeActivity;
import com.cn.privomex.model.home.ClassTypeActivity;
import com.cn.privomex.model.home.MoreBooksActivity;
import com.cn.privomex.model.home.SingleVideoDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Jobs 7-16: the home tab and what it opens. */
public class HomeTest extends AppTest {

    private static GridView grid(Activity a, int id) {
        return (GridView) a.findViewById(id);
    }

    /**
     * The most recent popup window recorded for the application; opening another popup replaces
     * it, so callers read it right after the click that shows the one they want.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * True only when a dialog has been recorded and is still showing; it does not check which
     * dialog it is, so callers use it straight after the tap that should raise the login prompt.
     */
    private static boolean loginDialogShown() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void homeTabShowsBannerSubjectsVideosAndBooks() throws Exception {
        MainActivity main = startApp();
        // The banner pager and the subject grid are read without waiting, while the two video
        // grids and the two book grids fill from replies and are awaited; the expected counts
        // follow the server's data.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.adv_pager)).getAdapter().getCount());
        assertEquals(10, grid(main, R.id.grid_home_tab).getAdapter().getCount());
        awaitRows(grid(main, R.id.grid_home_video), 2);
        awaitRows(grid(main, R.id.grid_home_video2), 6);
        awaitRows(grid(main, R.id.home_hot_book), 7);
        awaitRows(grid(main, R.id.home_new_book), 7);
        android.widget.ListAdapter newest = grid(main, R.id.grid_home_video2).getAdapter();
        // Row 0 is built fresh and then passed back as the convert view for row 5, so the second
        // check covers a recycled row taking the new item's name.
        View row = newest.getView(0, null, null);
        assertEquals("Unit 1 词汇", text(row, R.id.video_name));
        row = newest.getView(5, row, null);
        assertEquals("《春》朗读与赏析", text(row, R.id.video_name));

        // SwipeRefreshLayout exposes no getter for its refresh listener, so the private mListener
        // field is read by reflection and onRefresh is called directly, as a pull-down gesture
        // would.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.id_swipe_ly))).onRefresh();
        assertEquals("刷新", lastToast());
    }

    @Test
    public void emptyListsShowTheirNoDataViews() {
        // The server's data is changed under the server's own monitor, before any screen sends a
        // request, so every reply in this test sees the emptied arrays.
        synchronized (server) {
            server.data().getJSONArray("videos").clear();
            server.data().getJSONArray("books").clear();
            server.data().getJSONArray("subjects").clear();
        }
        MainActivity main = startApp();
        // Each no-data view is awaited in turn, as the four lists are answered by separate replies
        // that can arrive in any order.
        for (int id : new int[] {R.id.rel_hotvideo_no_data, R.id.rel_newvideo_no_data, R.id.rel_hotbook_no_data,
                R.id.rel_newbook_no_data}) {
            View noData = main.findViewById(id);
            await(() -> noData.getVisibility() == View.VISIBLE);
        }
        assertEquals(View.GONE, main.findViewById(R.id.grid_home_video).getVisibility());
        // A subject tapped while there are none opens nothing.
        tap(grid(main, R.id.grid_home_tab), 0);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void homeLeftBeforeItsRepliesTakesNoneOfThem() {
        // The screen is set up, paused, stopped and destroyed while this thread holds the server's
        // monitor, so any reply that needs that monitor can only come back after the screen is
        // gone.
        synchronized (server) {
            server.data().getJSONArray("videos").clear();
            // MainActivity is built straight from an intent whose url extra is an empty array,
            // without going through the splash.
            Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("url", new Object[0]))
                    .setup().pause().stop().destroy();
        }
        // There is no assertion: the test passes when the late replies, delivered by waiting for
        // the server to go quiet and then idling one second, throw nothing on the destroyed
        // screen.
        await(() -> server.quiet(100));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    @Test
    public void subjectWithNoGradesStillListsItsBooks() {
        synchronized (server) {
            server.data().getJSONArray("grades").clear();
        }
        MainActivity main = startApp();
        tap(grid(main, R.id.grid_home_tab), 0);
        MoreBooksActivity books = next(main, MoreBooksActivity.class);
        awaitRows(grid(books, R.id.more_grid), 4);
        books.findViewById(R.id.r_lj).performClick();
        // awaitRows also needs a non-null adapter, so waiting for zero rows checks that the grade
        // popup still gets its list when no grades exist.
        awaitRows((ListView) popup().getContentView().findViewById(R.id.pop_grade), 0);
    }

    @Test
    public void subjectOpensItsBooksNarrowedByGradeAndEdition() {
        MainActivity main = startApp();
        tap(grid(main, R.id.grid_home_tab), 0);
        MoreBooksActivity books = next(main, MoreBooksActivity.class);
        assertEquals("语文", text(books, R.id.title));
        GridView grid = grid(books, R.id.more_grid);
        // Worked through the data: the subject lists 4 books, grade 0 narrows them to 2, edition 1
        // narrows them to 1, and grade 2 leaves none, which shows the no-data view.
        awaitRows(grid, 4);

        books.findViewById(R.id.r_lj).performClick();
        ListView grades = (ListView) popup().getContentView().findViewById(R.id.pop_grade);
        assertTrue(popup().isShowing());
        awaitRows(grades, 3);
        tap(grades, 0);
        awaitRows(grid, 2);
        assertEquals("初一", text(books, R.id.nj));

        books.findViewById(R.id.r_pb).performClick();
        ListView editions = (ListView) popup().getContentView().findViewById(R.id.pop_edition);
        awaitRows(editions, 2);
        // Row 1 is built into the view first made for row 0, so the recycled row must show the
        // second edition's name.
        assertEquals("北师大版", text(editions.getAdapter().getView(1, editions.getAdapter().getView(0, null, editions),
                editions), R.id.tv_title));
        tap(editions, 1);
        awaitRows(grid, 1);
        assertEquals("北师大版", text(books, R.id.pb));

        // The grades list found at the first opening is tapped again without looking the popup up
        // anew, so this step holds only while reopening keeps that same list in the popup.
        books.findViewById(R.id.r_lj).performClick();
        tap(grades, 2);
        View noData = books.findViewById(R.id.rel_no_data);
        await(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, grid.getVisibility());
    }

    @Test
    public void allVideosNeedALoginToOpenOne() {
        MainActivity main = startApp();
        main.findViewById(R.id.home_video_all).performClick();
        AllVideoActivity all = next(main, AllVideoActivity.class);
        assertEquals("热门视频", text(all, R.id.tv_VideoType));
        GridView grid = grid(all, R.id.hot_video_grid);
        awaitRows(grid, 6);
        // Without a login the tap only raises a dialog, and its confirm button starts
        // LoginActivity; after login stores the reply, the same tap starts the video screen with
        // the first video's id.
        tap(grid, 0);
        assertTrue(loginDialogShown());
        ShadowDialog.getLatestDialog().findViewById(R.id.exitsure).performClick();
        next(all, com.cn.privomex.main.LoginActivity.class);

        login("13800000001", "123456");
        tap(grid, 0);
        Intent video = shadowOf(all).getNextStartedActivity();
        assertEquals(SingleVideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("1", video.getStringExtra("id"));
    }

    @Test
    public void allHotBooksOpenABooksDetails() {
        MainActivity main = startApp();
        main.findViewById(R.id.textView4).performClick();
        ClassTypeActivity hot = next(main, ClassTypeActivity.class);
        assertEquals("热门教材", text(hot, R.id.title));
        GridView grid = grid(hot, R.id.more_grid_book);
        awaitRows(grid, 7);
        tap(grid, 0);
        BookDetailsActivity details = next(hot, BookDetailsActivity.class);
        TextView title = (TextView) details.findViewById(R.id.tv_cateTitle);
        await(() -> "七年级语文上册".equals(title.getText().toString()));
    }

    /**
     * Opens the details screen directly with only a catid extra, the one value the tests vary.
     */
    private static BookDetailsActivity bookDetails(int catid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailsActivity.class).putExtra("catid", catid);
        return Robolectric.buildActivity(BookDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void bookDetailsListChaptersAndALessonNeedsALogin() {
        BookDetailsActivity details = bookDetails(101);
        ExpandableListView chapters = (ExpandableListView) details.findViewById(R.id.expandablelistview);
        await(() -> chapters.getExpandableListAdapter() != null);
        assertEquals(3, chapters.getExpandableListAdapter().getGroupCount());
        TextView grade = (TextView) details.findViewById(R.id.tv_cateGrade);
        await(() -> "初一".equals(grade.getText().toString()));
        // Group 2 has no children, so expanding it only raises a toast.
        chapters.expandGroup(2);
        assertEquals("子内容暂无，敬请期待！", lastToast());

        chapters.expandGroup(0);
        // With group 0 expanded, flat position 0 is the group header and position 1 is its first
        // child, which is the lesson that needs a login.
        chapters.performItemClick(null, 1, 0);
        assertTrue(loginDialogShown());
        login("13800000001", "123456");
        chapters.performItemClick(null, 1, 0);
        Intent lesson = shadowOf(details).getNextStartedActivity();
        assertEquals(CheetaeAntelopeActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals("10001", lesson.getStringExtra("catid"));
    }

    @Test
    public void unknownBookShowsTheNoDataView() {
        BookDetailsActivity details = bookDetails(999);
        View noData = details.findViewById(R.id.rel_no_data);
        await(() -> noData.getVisibility() == View.VISIBLE);
    }

    private static CheetaeAntelopeActivity lesson(String catid) {
        // Logs in first, because the lesson screen is otherwise never reached from the book
        // details in these tests.
        login("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheetaeAntelopeActivity.class)
                .putExtra("catid", catid).putExtra("title", "春");
        return Robolectric.buildActivity(CheetaeAntelopeActivity.class, intent).setup().get();
    }

    @Test
    public void lessonShowsTopicsVideoAnswerCommentsAndGoesFullScreen() {
        synchronized (server) {
            // The second video's answer pictures are emptied so that switching to the second topic
            // later has an answer with no pictures, against the first answer's two.
            server.data().getJSONArray("videos").getJSONObject(1).getJSONArray("daanpic").clear();
        }
        CheetaeAntelopeActivity lesson = lesson("10001");
        ViewPager pager = (ViewPager) lesson.findViewById(R.id.ca_viewpager);
        await(() -> pager.getAdapter() != null);
        GridView topics = (GridView) lesson.findViewById(R.id.topic_gv);
        awaitRows(topics, 2);
        assertEquals("《春》课后练习", text(topics.getAdapter().getView(1, topics.getAdapter().getView(0, null, topics),
                topics), R.id.topic_title));
        ListView answers = (ListView) lesson.findViewById(R.id.answer_list);
        awaitRows(answers, 1);
        View row = answers.getAdapter().getView(0, null, answers);
        GridView pictures = (GridView) row.findViewById(R.id.gridviewone);
        assertEquals(2, pictures.getAdapter().getCount());
        // The score button moves the pager to page 2, where the comment list fills.
        lesson.findViewById(R.id.ca_score).performClick();
        assertEquals(2, pager.getCurrentItem());
        awaitRows((ListView) lesson.findViewById(R.id.student_comment), 2);

        tap(topics, 1);
        assertEquals("《春》课后练习", text(lesson, R.id.cate_title));
        // The row recycled for the new answer, which has no pictures, keeps none of the old ones.
        await(() -> text(answers.getAdapter().getView(0, row, answers), R.id.answer).contains("课后练习"));
        // pictures is the grid inside that recycled row; a null adapter shows the earlier answer's
        // pictures were dropped.
        assertNull(pictures.getAdapter());

        CheckBox fullScreen = (CheckBox) lesson.findViewById(R.id.ck_videoscreen);
        // Checking the box asks for landscape and hides the top bar; unchecking asks for portrait
        // and shows the bottom bar again.
        fullScreen.setChecked(true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, lesson.getRequestedOrientation());
        assertEquals(View.GONE, lesson.findViewById(R.id.relative_top).getVisibility());
        fullScreen.setChecked(false);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, lesson.getRequestedOrientation());
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.relative_bottom).getVisibility());
    }

    @Test
    public void lessonWithoutVideosRefusesAComment() {
        CheetaeAntelopeActivity lesson = lesson("10005");
        // The view is looked up on each poll and checked for null, so the wait keeps going until
        // it can be found.
        await(() -> lesson.findViewById(R.id.rel_no_data_topic) != null
                && lesson.findViewById(R.id.rel_no_data_topic).getVisibility() == View.VISIBLE);
        lesson.findViewById(R.id.ca_score).performClick();
        // Gives the main looper 100 ms after the page switch before text is entered.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        ((EditText) lesson.findViewById(R.id.edt_sh)).setText("好");
        lesson.findViewById(R.id.score_update).performClick();
        assertEquals("无记录不可评论", lastToast());
    }

    /**
     * Logs in before starting the app, then opens the first hot video, so comments and answers can
     * be used without a prompt.
     */
    private static SingleVideoDetailActivity hotVideo() {
        login("13800000001", "123456");
        MainActivity main = startApp();
        GridView hot = grid(main, R.id.grid_home_video);
        awaitRows(hot, 2);
        tap(hot, 0);
        return next(main, SingleVideoDetailActivity.class);
    }

    @Test
    public void singleVideoShowsAnswerCommentsAndGoesFullScreen() {
        SingleVideoDetailActivity video = hotVideo();
        assertEquals("《春》朗读与赏析", text(video, R.id.cate_title));
        awaitRows((ListView) video.findViewById(R.id.answer_list), 1);
        awaitRows((ListView) video.findViewById(R.id.student_comment), 2);
        ((CheckBox) video.findViewById(R.id.ck_videoscreen)).setChecked(true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
        assertEquals(View.GONE, video.findViewById(R.id.relative_bottom).getVisibility());
    }

    @Test
    public void commentIsStoredAndShownAndEmptyTextIsRefused() {
        SingleVideoDetailActivity video = hotVideo();
        ListView comments = (ListView) video.findViewById(R.id.student_comment);
        awaitRows(comments, 2);
        // Clicking send with no text entered is refused and nothing is posted.
        video.findViewById(R.id.score_update).performClick();
        assertEquals("请输入评论内容", lastToast());

        ((EditText) video.findViewById(R.id.edt_sh)).setText("很有用");
        ((RatingBar) video.findViewById(R.id.star03)).setRating(3.5f);
        video.findViewById(R.id.score_update).performClick();
        awaitRows(comments, 3);
        assertEquals("评论成功", lastToast());
        // The new comment is the third one stored on the first video, after the two it already
        // had.
        JSONArray stored = server.data().getJSONArray("videos").getJSONObject(0).getJSONArray("comments");
        assertEquals("很有用", stored.getJSONObject(2).getString("content"));
        assertEquals("11.5", stored.getJSONObject(2).getString("score"));
    }

    @Test
    public void shareReachesTheStandInsAndTheListenersHearTheOutcome() {
        SingleVideoDetailActivity video = hotVideo();
        // targets and heard are parallel arrays: each share target is paired with the log message
        // expected under tag 111 once that share reports its outcome.
        int[] targets = {R.id.share_sina, R.id.share_weixin, R.id.share_qq, R.id.share_qqk};
        String[] heard = {"分享失败", "分享失败", "QQ分享失败", "QQ分享失败"};
        for (int i = 0; i < targets.length; i++) {
            // The log is cleared before each target, so a match can only come from the share just
            // tapped.
            ShadowLog.clear();
            video.findViewById(R.id.ca_share).performClick();
            popup().getContentView().findViewById(targets[i]).performClick();
            // Each click on a target must close the share popup, and the next pass opens it again.
            assertFalse(popup().isShowing());
            String expected = heard[i];
            assertTrue(expected, ShadowLog.getLogsForTag("111").stream().anyMatch(l -> l.msg.startsWith(expected)));
        }
    }

    @Test
    public void answerPictureOpensTheImagePager() {
        SingleVideoDetailActivity video = hotVideo();
        ListView answers = (ListView) video.findViewById(R.id.answer_list);
        awaitRows(answers, 1);
        GridView pictures = (GridView) answers.getAdapter().getView(0, null, answers).findViewById(R.id.gridviewone);
        // Tapping picture index 1 must open the image pager on item 1, and its counter then reads
        // the second of two.
        tap(pictures, 1);
        MyImagePagerActivity pager = next(video, MyImagePagerActivity.class);
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.image_content)).getCurrentItem());
        assertEquals("2/2", text(pager, R.id.image_size));
    }
}
