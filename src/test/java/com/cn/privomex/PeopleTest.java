/*
 * Covers the logged-in user tab: orders and their details, study history and homework, friends and
 * followers, search, daily share tasks, and several list-only screens. userRow() logs in, starts
 * the app, switches to the user tab and taps one of its rows; next() then picks up the activity
 * that row opened. Follow state is checked twice, through the rows shown in the app and through
 * follows(), which reads the server's follow records directly. Some tests change the server data
 * first to set up a case, such as an existing follow.
 */
package com.cn.privomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.cn.privomex.main.MainActivity;
import com.cn.privomex.model.home.BookDetailsActivity;
import com.cn.privomex.model.home.SingleVideoDetailActivity;
import com.cn.privomex.model.user.CreditRechargeActivity;
import com.cn.privomex.model.user.EveryTaskActivity;
import com.cn.privomex.model.user.FriendsInformationActivity;
import com.cn.privomex.model.user.MyFriendActivity;
import com.cn.privomex.model.user.MyHomeWorkActivity;
import com.cn.privomex.model.user.MyLessonActivity;
import com.cn.privomex.model.user.MyNewsActivity;
import com.cn.privomex.model.user.MyOrderActivity;
import com.cn.privomex.model.user.MyStudyNoteActivity;
import com.cn.privomex.model.user.OrderItemDetialsActivity;
import com.cn.privomex.model.user.SearchFriendsActivity;
import com.cn.privomex.model.user.UserinfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 29-33, 35 and 37: orders, study history and people, from the user tab. */
public class PeopleTest extends AppTest {

    /** The user tab of a logged-in user, with the given row tapped. */
    private static MainActivity userRow(int row) {
        login("13800000001", "123456");
        MainActivity main = startApp();
        main.findViewById(R.id.user).performClick();
        // The tab switch is settled before the row is tapped, so the row's view exists and is
        // attached.
        ShadowLooper.idleMainLooper();
        main.findViewById(row).performClick();
        return main;
    }

    private static boolean follows(String uid, String aid) {
        // Scans every uid/aid record and returns true on the first one matching both ids; false
        // means no record links the pair.
        for (Object o : server.data().getJSONArray("follows")) {
            if (((JSONObject) o).getString("uid").equals(uid) && ((JSONObject) o).getString("aid").equals(aid)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void ordersAndAnOrdersDetails() {
        MainActivity main = userRow(R.id.back_my_order);
        MyOrderActivity orders = next(main, MyOrderActivity.class);
        ListView list = (ListView) orders.findViewById(R.id.order_list);
        awaitRows(list, 3);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("九年级物理复习", text(row, R.id.myorder_name));
        assertEquals("订单号:20231103003", text(row, R.id.myorder_nums));
        // Tapping the second order opens its details; the fields are filled from a later reply, so
        // the test waits on the order number first.
        tap(list, 1);
        OrderItemDetialsActivity details = next(orders, OrderItemDetialsActivity.class);
        // The decor view covers the whole window, so lookups find views anywhere in the details
        // layout.
        View screen = details.getWindow().getDecorView();
        await(() -> "订单号:20231102002".equals(text(screen, R.id.orderdetail_ordernum)));
        assertEquals("收货人:张明", text(screen, R.id.goodsofname));
        assertEquals("收货地址:北京市海淀区1号", text(screen, R.id.orderdetail_address));
        assertEquals("七年级数学同步练习", text(screen, R.id.grade_book_name));
        assertEquals("32学分", text(screen, R.id.order_credit));
        assertEquals("已发货", text(screen, R.id.orderdetail_receive));
    }

    @Test
    public void studyHistoryAndHomeworkBooksFollowWatchedVideos() {
        login("13800000001", "123456");
        // Watching video 5 is what puts that video into the study history; waiting for its answer
        // list lets the screen's requests finish first.
        Intent watch = new Intent(RuntimeEnvironment.getApplication(), SingleVideoDetailActivity.class).putExtra("id", "5");
        SingleVideoDetailActivity video = Robolectric.buildActivity(SingleVideoDetailActivity.class, watch).setup().get();
        awaitRows((ListView) video.findViewById(R.id.answer_list), 1);

        MainActivity main = userRow(R.id.back_my_study_note);
        MyStudyNoteActivity notes = next(main, MyStudyNoteActivity.class);
        ListView list = (ListView) notes.findViewById(R.id.studylist);
        awaitRows(list, 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("七年级数学上册", text(row, R.id.study1));
        assertEquals("正数和负数", text(row, R.id.study3));
        tap(list, 0);
        SingleVideoDetailActivity again = next(notes, SingleVideoDetailActivity.class);
        assertEquals("5", again.getIntent().getStringExtra("id"));
        assertEquals("正数和负数例题", text(again, R.id.cate_title));

        main.findViewById(R.id.back_my_homework).performClick();
        MyHomeWorkActivity homework = next(main, MyHomeWorkActivity.class);
        GridView books = (GridView) homework.findViewById(R.id.user_gridwork);
        awaitRows(books, 1);
        tap(books, 0);
        // The homework book opens its details with a catid extra of 105; -1 is only the default
        // when the extra is missing.
        assertEquals(105, next(homework, BookDetailsActivity.class).getIntent().getIntExtra("catid", -1));
    }

    @Test
    public void friendsUnfollowFollowBackOpenAProfileAndAddFriends() {
        MainActivity main = userRow(R.id.back_friends);
        MyFriendActivity friends = next(main, MyFriendActivity.class);
        ListView mine = (ListView) friends.findViewById(R.id.list_friend);
        ListView followers = (ListView) friends.findViewById(R.id.focusmy);
        awaitRows(mine, 2);
        awaitRows(followers, 2);
        assertEquals("小红", text(mine.getAdapter().getView(0, null, mine), R.id.friend_name));

        // Unfollowing the first friend drops that row, and the server must no longer hold the 1 to
        // 2 follow.
        mine.getAdapter().getView(0, null, mine).findViewById(R.id.my_cancel).performClick();
        awaitRows(mine, 1);
        assertEquals("取消关注成功", lastToast());
        assertTrue(!follows("1", "2"));

        View third = followers.getAdapter().getView(1, null, followers);
        assertEquals("小刚", text(third, R.id.friend_name));
        // On a follower row the same button follows the user back; the friend list grows back to
        // two, and the 1 to 3 record appears on the server.
        third.findViewById(R.id.my_cancel).performClick();
        await(() -> "关注成功".equals(lastToast()));
        awaitRows(mine, 2);
        assertTrue(follows("1", "3"));

        tap(mine, 0);
        // After these changes, the first friend's profile opens with that friend's id as focusid.
        assertEquals("4", next(friends, UserinfoActivity.class).getIntent().getStringExtra("focusid"));
        friends.findViewById(R.id.add_friends).performClick();
        // The add-friends screen receives the current user's id, which is 1 here.
        assertEquals("1", next(friends, SearchFriendsActivity.class).getIntent().getStringExtra("userid"));
    }

    @Test
    public void followingBackSomeoneFollowedAlreadyIsRefused() {
        synchronized (server) {
            // With user 1 already following user 3, the follow-back is refused with a toast, and
            // the follower list keeps its two rows.
            server.data().getJSONArray("follows").add(new JSONObject().fluentPut("uid", "1").fluentPut("aid", "3"));
        }
        MainActivity main = userRow(R.id.back_friends);
        MyFriendActivity friends = next(main, MyFriendActivity.class);
        ListView followers = (ListView) friends.findViewById(R.id.focusmy);
        awaitRows(followers, 2);
        followers.getAdapter().getView(1, null, followers).findViewById(R.id.my_cancel).performClick();
        await(() -> "该用户已关注".equals(lastToast()));
        assertEquals(2, followers.getAdapter().getCount());
    }

    private static SearchFriendsActivity search() {
        // The screen is built directly with userid 1, so no tab navigation is needed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchFriendsActivity.class).putExtra("userid", "1");
        return Robolectric.buildActivity(SearchFriendsActivity.class, intent).setup().get();
    }

    @Test
    public void findPeopleByNicknameOrSchoolAndFollowOrUnfollowThem() {
        login("13800000001", "123456");
        SearchFriendsActivity search = search();
        ListView results = (ListView) search.findViewById(R.id.firends_items);
        ((EditText) search.findViewById(R.id.searchcontent)).setText("小");
        search.findViewById(R.id.searchuser).performClick();
        awaitRows(results, 4);
        View red = results.getAdapter().getView(0, null, results);
        assertEquals("小红", text(red, R.id.friend_name));
        assertEquals("取消关注", text(red, R.id.my_cancel));
        assertEquals("关注", text(results.getAdapter().getView(1, null, results), R.id.my_cancel));

        red.findViewById(R.id.my_cancel).performClick();
        // Unfollowing from the results removes that row and the 1 to 2 follow on the server.
        awaitRows(results, 3);
        assertTrue(!follows("1", "2"));

        // Switching to search by school empties the results until a new search is run.
        search.findViewById(R.id.p_study).performClick();
        assertEquals(0, results.getAdapter().getCount());
        ((EditText) search.findViewById(R.id.searchcontent)).setText("第一中学");
        search.findViewById(R.id.searchuser).performClick();
        awaitRows(results, 2);
        assertEquals("小刚", text(results.getAdapter().getView(0, null, results), R.id.friend_name));
        results.getAdapter().getView(0, null, results).findViewById(R.id.my_cancel).performClick();
        awaitRows(results, 1);
        assertEquals("关注成功", lastToast());
        assertTrue(follows("1", "3"));
    }

    @Test
    public void emptySearchDoesNothing() {
        // Nobody is logged in here; an empty query gives a toast, and no adapter is ever set on
        // the list.
        SearchFriendsActivity search = search();
        search.findViewById(R.id.searchuser).performClick();
        assertEquals("请输入搜索内容", lastToast());
        assertEquals(null, ((ListView) search.findViewById(R.id.firends_items)).getAdapter());
    }

    @Test
    public void dailyShareTasksReachTheStandIns() {
        MainActivity main = userRow(R.id.back_every_task);
        EveryTaskActivity tasks = next(main, EveryTaskActivity.class);
        ListView list = (ListView) tasks.findViewById(R.id.shared_tasks);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("分享到QQ空间", text(list.getAdapter().getView(0, null, list), R.id.shared_name));
        // Taps 0 and 3 must log one failure text under tag 111, taps 1 and 2 the other; each
        // message only needs to start with it.
        String[] heard = {"QQ分享失败", "分享失败", "分享失败", "QQ分享失败"};
        for (int i = 0; i < 4; i++) {
            // Clearing the log before each tap ensures a match can only come from that tap.
            ShadowLog.clear();
            tap(list, i);
            String expected = heard[i];
            assertTrue(expected, ShadowLog.getLogsForTag("111").stream().anyMatch(l -> l.msg.startsWith(expected)));
        }
    }

    @Test
    public void listScreensNothingOpensYetShowTheirRows() {
        // Each entry holds the activity class, its list view id and the expected row count; each
        // screen is built with no intent extras.
        Object[][] screens = {{MyLessonActivity.class, R.id.mylesson, 5}, {MyNewsActivity.class, R.id.lst_mynew, 3},
                {CreditRechargeActivity.class, R.id.recharge_list, 4},
                {FriendsInformationActivity.class, R.id.friend_lsit_subject, 3}};
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Class<? extends android.app.Activity> type = (Class<? extends android.app.Activity>) screen[0];
            android.app.Activity activity = Robolectric.buildActivity(type).setup().get();
            // The class name is the assertion message, so a failure names the screen whose count
            // was wrong.
            assertEquals(type.getSimpleName(), screen[2],
                    ((ListView) activity.findViewById((Integer) screen[1])).getAdapter().getCount());
        }
        MyLessonActivity lessons = Robolectric.buildActivity(MyLessonActivity.class).setup().get();
        ListView list = (ListView) lessons.findViewById(R.id.mylesson);
        assertEquals("数学", text(list.getAdapter().getView(1, null, list), R.id.subject_name));
        // The back view finishes the activity.
        lessons.findViewById(R.id.mylesson_back).performClick();
        assertTrue(lessons.isFinishing());
    }
}
