/*
 * Drives the look and shop tabs, starting from MainActivity, through the screens they open, and
 * checks rows and texts against the test server's data. Most tests start the app and switch tabs
 * through tab(), then follow each started activity with next() and wait for asynchronous lists
 * with awaitRows. Several tests change the server's JSON data mid-test to force a different next
 * reply (reordering, emptying or failing); they do so inside synchronized (server) so the change
 * is made as one step relative to other code locking on the server. A fake contacts provider, drag
 * gestures and the latest popup window let the tests reach the invite, pull-to-refresh and filter
 * paths.
 */
package com.cn.privomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cn.privomex.main.MainActivity;
import com.cn.privomex.model.look.ExchangeLearningActivity;
import com.cn.privomex.model.look.InviteFriendsActivity;
import com.cn.privomex.model.look.LearnListActivity;
import com.cn.privomex.model.look.LearnMallActivity;
import com.cn.privomex.model.look.LearningNewspapersActivity;
import com.cn.privomex.model.look.ReplayActivity;
import com.cn.privomex.model.shop.PaidActivity;
import com.cn.privomex.model.shop.ShopBookDetailsActivity;
import com.cn.privomex.refresh.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 17-24: the look and shop tabs and what they open. */
public class LookShopTest extends AppTest {

    /** The phone's contacts, as the contacts provider answers a phone query. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded, so queries can then be made against
            // it.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns are exactly the requested projection, so every column the app
            // asks for exists: display_name gets the name, data1 the number, and every other
            // column the id. The two contacts give two rows.
            MatrixCursor rows = new MatrixCursor(projection);
            for (String[] contact : new String[][] {{"1", "张老师", "13900001111"}, {"2", "李同学", "13900002222"}}) {
                MatrixCursor.RowBuilder row = rows.newRow();
                for (String column : projection) {
                    row.add(column.equals("display_name") ? contact[1] : column.equals("data1") ? contact[2] : contact[0]);
                }
            }
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            // No type, insertion, deletion or update is supported; these overrides only satisfy
            // ContentProvider.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static MainActivity tab(int tab) {
        // Idling the main looper after the tab click runs the posted work, so the tab's views are
        // ready before the test looks at them.
        MainActivity main = startApp();
        main.findViewById(tab).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static PopupWindow popup() {
        // Returns the most recent popup shown in the application, or null if none has been shown
        // yet.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void inviteShowsThePhonesContacts() {
        // The provider must be registered under the contacts authority before the invite screen
        // runs its query.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        MainActivity main = tab(R.id.look);
        main.findViewById(R.id.look_invite_friends).performClick();
        InviteFriendsActivity invite = next(main, InviteFriendsActivity.class);
        ListView contacts = (ListView) invite.findViewById(R.id.inf_phone_name);
        assertEquals(2, contacts.getAdapter().getCount());
        // Position 1 is the second fake contact, so its name and number must appear in the row.
        View row = contacts.getAdapter().getView(1, null, contacts);
        assertEquals("李同学", text(row, R.id.inf_name));
        assertEquals("13900002222", text(row, R.id.inf_phone));
        invite.findViewById(R.id.ic_back).performClick();
        assertTrue(invite.isFinishing());
    }

    @Test
    public void friendsDynamicsNeedALoginAndShowFollowedPosts() {
        MainActivity main = tab(R.id.look);
        main.findViewById(R.id.look_learn_mall).performClick();
        // Without a login, the tap shows a dialog instead of opening the screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        login("13800000001", "123456");
        main.findViewById(R.id.look_learn_mall).performClick();
        LearnMallActivity mall = next(main, LearnMallActivity.class);
        ListView posts = (ListView) mall.findViewById(R.id.learn_mall_list);
        awaitRows(posts, 3);
        View first = posts.getAdapter().getView(0, null, posts);
        assertEquals("初三复习计划。", text(first, R.id.tv_content));
        View withReply = posts.getAdapter().getView(2, null, posts);
        assertEquals("小红", text(withReply, R.id.tv_nickname));
        assertEquals("我也学完了！", text(withReply, R.id.tv_huifu_content));
        assertEquals("小明", text(withReply, R.id.tv_huifu_nickname));
        View noPicture = posts.getAdapter().getView(1, null, posts);
        assertEquals(View.GONE, noPicture.findViewById(R.id.iv_contentpic).getVisibility());
        // Passing the picture-less row as convertView checks recycling: the reused view must show
        // the reply block and picture again, both of which that row had hidden.
        View recycled = posts.getAdapter().getView(2, noPicture, posts);
        assertEquals("今天学完了《春》，收获很多。", text(recycled, R.id.tv_content));
        assertEquals("我也学完了！", text(recycled, R.id.tv_huifu_content));
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.linear_huifu).getVisibility());
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.iv_contentpic).getVisibility());
    }

    @Test
    public void replyToAPostIsStoredAndTheListReloads() {
        login("13800000001", "123456");
        // The screen is built directly, skipping the tab, because only the reply flow is under
        // test.
        LearnMallActivity mall = Robolectric.buildActivity(LearnMallActivity.class).setup().get();
        ListView posts = (ListView) mall.findViewById(R.id.learn_mall_list);
        awaitRows(posts, 3);
        posts.getAdapter().getView(2, null, posts).findViewById(R.id.tv_reply).performClick();
        ReplayActivity reply = next(mall, ReplayActivity.class);
        assertEquals("今天学完了《春》，收获很多。", text(reply, R.id.tv_content));
        ListView replies = (ListView) reply.findViewById(R.id.reply_list);
        awaitRows(replies, 2);

        reply.findViewById(R.id.btn_reply).performClick();
        // An empty reply is rejected with a toast, and nothing is sent.
        assertEquals("回复内容不能为空", lastToast());
        EditText input = (EditText) reply.findViewById(R.id.et_reply);
        // Robolectric's activity reports only the focus a test sets; typing puts it here.
        shadowOf(reply).setCurrentFocus(input);
        input.setText("一起加油");
        reply.findViewById(R.id.btn_reply).performClick();
        // Sending the reply reloads the list to three rows, and the new text lands in the last
        // row; the input is cleared afterwards.
        awaitRows(replies, 3);
        assertEquals("一起加油", text(replies.getAdapter().getView(2, null, replies), R.id.tv_huifu_content));
        assertEquals("", input.getText().toString());
    }

    @Test
    public void learningNewspapers() {
        MainActivity main = tab(R.id.look);
        main.findViewById(R.id.look_learning_newspapers).performClick();
        LearningNewspapersActivity papers = next(main, LearningNewspapersActivity.class);
        ListView list = (ListView) papers.findViewById(R.id.newspapers_list);
        awaitRows(list, 3);
        assertEquals("语文周报", text(list.getAdapter().getView(0, null, list), R.id.tv_title));
        // Row 0's view is passed in as convertView, so the title must be replaced with row 1's.
        View recycled = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals("中学生学习报 第2期", text(recycled, R.id.tv_title));
    }

    @Test
    public void studyDynamicsOfAGrade() {
        login("13800000001", "123456");
        MainActivity main = tab(R.id.look);
        main.findViewById(R.id.look_exchange_learning).performClick();
        ExchangeLearningActivity exchange = next(main, ExchangeLearningActivity.class);
        // The exchange screen opens its grade popup by itself, so the test waits until the popup
        // is showing rather than clicking anything.
        await(() -> popup() != null && popup().isShowing());
        ListView grades = (ListView) popup().getContentView().findViewById(R.id.pop_grade);
        awaitRows(grades, 3);
        tap(grades, 0);
        assertEquals("初一", text(exchange, R.id.nj));
        ListView posts = (ListView) exchange.findViewById(R.id.study_list);
        awaitRows(posts, 2);

        synchronized (server) {
            // With the first post removed from the server, choosing the second grade below returns
            // no rows, so the no-data view is shown.
            server.data().getJSONArray("posts").remove(0);
        }
        // This click reopens the grade choice; the same popup list is then reused for the second
        // tap.
        exchange.findViewById(R.id.r_lj).performClick();
        tap(grades, 1);
        View noData = exchange.findViewById(R.id.rel_no_data);
        await(() -> noData.getVisibility() == View.VISIBLE);
    }

    private static void drag(View view, float fromY, float toY) {
        // All events share one down time t; the ten moves are spaced 10 ms apart, and the up comes
        // at t + 120.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        // The moves step evenly from fromY to toY; for 5 to 600 each step is 59.5 px, so the
        // gesture passes through the list's pull threshold gradually rather than in one jump.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10,
                    fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void creditRankingOnceEachWithRefreshAndLoadMore() {
        MainActivity main = tab(R.id.look);
        main.findViewById(R.id.look_learning_list).performClick();
        LearnListActivity ranking = next(main, LearnListActivity.class);
        XListView list = (XListView) ranking.findViewById(R.id.total_list);
        // The list counts its header and footer rows too.
        awaitRows(list, 5 + 2);
        // Position 0 is the header, so the top-ranked user is at position 1.
        View top = list.getAdapter().getView(1, null, list);
        assertEquals("小华", text(top, R.id.tv_nickname));
        assertEquals("300学分", text(top, R.id.cl_score));
        assertEquals("1st", text(top, R.id.Ranking));
        assertEquals("小红", text(list.getAdapter().getView(2, null, list), R.id.tv_nickname));

        synchronized (server) {
            // Giving the third user a higher amount and then pulling down makes the refreshed
            // ranking put that user first.
            server.data().getJSONArray("users").getJSONObject(2).put("amount", "999");
        }
        drag(list, 5, 600);
        await(() -> "小刚".equals(text(list.getAdapter().getView(1, null, list), R.id.tv_nickname)));

        synchronized (server) {
            server.data().getJSONArray("users").getJSONObject(0).put("amount", "5000");
        }
        // The last child is the footer; clicking it loads more, and the reload reflects the first
        // user's new amount at the top.
        list.getChildAt(list.getChildCount() - 1).performClick();
        await(() -> "小明".equals(text(list.getAdapter().getView(1, null, list), R.id.tv_nickname)));

        // A refresh that fails closes its header too.
        synchronized (server) {
            // Without the users array the refresh fails; the header spinner shows while the
            // request runs, and the failure toast must also hide it.
            server.data().remove("users");
        }
        drag(list, 5, 600);
        assertEquals(View.VISIBLE, list.findViewById(R.id.xlistview_header_progressbar).getVisibility());
        await(() -> "请求失败".equals(lastToast()));
        assertEquals(View.GONE, list.findViewById(R.id.xlistview_header_progressbar).getVisibility());
    }

    @Test
    public void shopTabShowsBooksAndRechargeWithTabsAndFilterPopups() {
        MainActivity main = tab(R.id.shop);
        GridView books = (GridView) main.findViewById(R.id.shop_gridview);
        awaitRows(books, 4);
        View book = books.getAdapter().getView(1, null, books);
        assertEquals("七年级数学同步练习", text(book, R.id.shopbook_name));
        assertEquals("32学分", text(book, R.id.shopbook_price));

        ViewPager pages = (ViewPager) main.findViewById(R.id.fshop_viewpager);
        // The recharge tab moves the pager to page 1; idling then lets that page build its
        // four-row list.
        main.findViewById(R.id.text_recharge).performClick();
        assertEquals(1, pages.getCurrentItem());
        ShadowLooper.idleMainLooper();
        assertEquals(4, ((ListView) main.findViewById(R.id.recharge_list)).getAdapter().getCount());
        main.findViewById(R.id.text_class).performClick();
        assertEquals(0, pages.getCurrentItem());

        // Each pair is a filter button and a view inside the popup it opens; clicking that view
        // must dismiss the popup.
        for (int[] filter : new int[][] {{R.id.shop_grade, R.id.grade_l}, {R.id.shop_lesson, R.id.shoplesson_l},
                {R.id.shop_version, R.id.shopversion_l}}) {
            main.findViewById(filter[0]).performClick();
            PopupWindow shown = popup();
            assertTrue(shown.isShowing());
            shown.getContentView().findViewById(filter[1]).performClick();
            assertFalse(shown.isShowing());
        }
    }

    @Test
    public void shopBookDetailsAndItsBuyButton() {
        MainActivity main = tab(R.id.shop);
        GridView books = (GridView) main.findViewById(R.id.shop_gridview);
        awaitRows(books, 4);
        tap(books, 2);
        ShopBookDetailsActivity details = next(main, ShopBookDetailsActivity.class);
        TextView name = (TextView) details.findViewById(R.id.shopbookdetail__name);
        // The details arrive asynchronously, so the test waits for the name before checking the
        // other fields, which are filled from the same reply.
        await(() -> "八年级英语阅读".equals(name.getText().toString()));
        assertEquals("北京师范大学出版社", text(details, R.id.shopbookdetail__press));
        assertEquals("八年级英语课外阅读。", text(details, R.id.shopbookdetail_text));
        assertEquals("25学分", text(details, R.id.shopbookdetail_credits));
        details.findViewById(R.id.shop_buy).performClick();
        next(details, PaidActivity.class);

        // A book id the server does not know produces the no-data toast instead of details.
        Robolectric.buildActivity(ShopBookDetailsActivity.class, new android.content.Intent(details,
                ShopBookDetailsActivity.class).putExtra("bookid", "999")).setup();
        await(() -> "暂无数据".equals(lastToast()));
    }

    @Test
    public void shopLeftBeforeItsListFailsTakesNoReply() {
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(
                MainActivity.class, new android.content.Intent().putExtra("url", new Object[0])).setup();
        // Removing the book list, opening the shop tab and tearing the activity down all happen
        // while the server is locked, so the failing list reply can only come after the screen is
        // destroyed.
        synchronized (server) {
            server.data().remove("shopbooks");
            main.get().findViewById(R.id.shop).performClick();
            ShadowLooper.idleMainLooper();
            main.pause().stop().destroy();
        }
        // Waiting until the server has been quiet for 100 ms, then idling the looper, delivers the
        // late failure to the destroyed screen; the test passes if that throws nothing.
        await(() -> server.quiet(100));
        ShadowLooper.idleMainLooper();
    }
}
