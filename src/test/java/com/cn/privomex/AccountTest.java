/*
 * Robolectric tests that drive the account and profile screens through their views against the
 * server object from AppTest, then check both the toasts and the server's JSON data. Each test
 * builds the screen it needs or reaches it by clicking from MainActivity, types into EditTexts,
 * clicks, and uses await for work that finishes later. The private helpers chain common steps:
 * logging in, opening the user tab, requesting an SMS code, feeding camera, gallery and crop
 * results back through the shadow activity, and editing one profile row.
 */
package com.cn.privomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cn.privomex.main.ForgetPassWordActivity;
import com.cn.privomex.main.LoginActivity;
import com.cn.privomex.main.MainActivity;
import com.cn.privomex.main.RegisterActivity;
import com.cn.privomex.model.user.AboutAcitivity;
import com.cn.privomex.model.user.FeedbackActivity;
import com.cn.privomex.model.user.PersonalDataActivity;
import com.cn.privomex.model.user.SetUpActivity;
import com.cn.privomex.model.user.UserModifyActivity;
import com.cn.privomex.model.user.UserinfoActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 3-6, 25-28, 34 and 36: the account and the profile. */
public class AccountTest extends AppTest {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * A linear scan of the server's users array by userid, returning null when no user matches.
     * Callers call it again inside await, so each check reads the server data anew.
     */
    private static JSONObject user(String userid) {
        for (Object o : server.data().getJSONArray("users")) {
            if (((JSONObject) o).getString("userid").equals(userid)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /**
     * Starts the app and taps the user tab. Idling the main looper lets the tab switch finish
     * before the caller reads the views.
     */
    private static MainActivity userTab() {
        MainActivity main = startApp();
        main.findViewById(R.id.user).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void loginStoresTheUserAndTheUserTabShowsTheProfile() {
        // setup() runs the lifecycle through resume, so the views are ready to click.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Empty fields are checked name first, then password. These toasts are asserted without
        // await, so they come from the click itself.
        login.findViewById(R.id.login_ok).performClick();
        assertEquals("请输入用户名或手机号", lastToast());
        type(login, R.id.login_user_name, "13800000001");
        login.findViewById(R.id.login_ok).performClick();
        assertEquals("请输入密码", lastToast());
        type(login, R.id.login_user_passwrod, "wrong");
        login.findViewById(R.id.login_ok).performClick();
        // A wrong password toasts a failure and leaves the stored user at "-1".
        await(() -> "登录失败!".equals(lastToast()));
        assertEquals("-1", storedUser());

        // After a successful login the user JSON is stored, and the user tab shows the profile
        // panel instead of the guest panel.
        login("13800000001", "123456");
        assertTrue(storedUser().contains("\"nickname\":\"小明\""));
        MainActivity main = userTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.getuserinfo).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.unlogin).getVisibility());
        assertEquals("小明", text(main, R.id.u_name));
        assertEquals("第一中学   初一", text(main, R.id.u_school));
        assertEquals("120", text(main, R.id.u_bance));
        // The sex icon is checked by the resource id its drawable was created from.
        assertEquals(R.drawable.man, shadowOf(((android.widget.ImageView) main.findViewById(R.id.u_sex)).getDrawable())
                .getCreatedFromResId());
    }

    @Test
    public void rememberedPasswordRefillsTheFields() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.ispwd)).setChecked(true);
        type(login, R.id.login_user_name, "13800000002");
        type(login, R.id.login_user_passwrod, "wrong");
        login.findViewById(R.id.login_ok).performClick();
        await(() -> "登录失败!".equals(lastToast()));
        assertEquals("0", login.getSharedPreferences("myinfo", 0).getString("mypwd", "0"));
        type(login, R.id.login_user_passwrod, "123456");
        login.findViewById(R.id.login_ok).performClick();
        // Success finishes the screen. A fresh LoginActivity then refills the box, the name and
        // the password.
        await(login::isFinishing);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.ispwd)).isChecked());
        assertEquals("13800000002", text(again, R.id.login_user_name));
        assertEquals("123456", text(again, R.id.login_user_passwrod));
    }

    @Test
    public void thirdPartyLoginTellsTheListenerThatNoSignInServiceIsThere() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        GridView platforms = (GridView) login.findViewById(R.id.login_picture_item);
        assertEquals(3, platforms.getAdapter().getCount());
        // Positions 0 and 2 are tapped. Each must log onError under tag 111, and no user may end
        // up stored.
        for (int position : new int[] {0, 2}) {
            ShadowLog.clear();
            tap(platforms, position);
            assertTrue(ShadowLog.getLogsForTag("111").stream().anyMatch(l -> l.msg.equals("onError:")));
        }
        assertEquals("-1", storedUser());
    }

    /**
     * Types the number and taps send, then waits for the server to hold a code for that number and
     * for the button text to end with its countdown. Checks that the button can no longer be
     * clicked, and returns the code.
     */
    private static String requestCode(Activity screen, int phone, int button, String mobile) {
        type(screen, phone, mobile);
        screen.findViewById(button).performClick();
        await(() -> server.code(mobile) != null);
        Button send = (Button) screen.findViewById(button);
        await(() -> send.getText().toString().endsWith(" 秒"));
        assertFalse(send.isClickable());
        return server.code(mobile);
    }

    @Test
    public void registerWithTheSmsCode() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // A seven-digit number is refused before any code is requested.
        type(register, R.id.r_number, "1390000");
        register.findViewById(R.id.r_gvc).performClick();
        assertEquals("请输入正确的手机号!", lastToast());

        String code = requestCode(register, R.id.r_number, R.id.r_gvc, "13900000009");
        type(register, R.id.r_ycm, code);
        type(register, R.id.r_mm, "654321");
        // r_mm2 takes the nickname here, as the later checks on the stored user show.
        type(register, R.id.r_mm2, "新同学");
        register.findViewById(R.id.r_ok).performClick();
        // Without the agreement box checked, the form is refused even with a valid code.
        assertEquals("是否阅读协议", lastToast());
        ((CheckBox) register.findViewById(R.id.r_checkbox)).setChecked(true);
        register.findViewById(R.id.r_ok).performClick();
        await(register::isFinishing);
        assertEquals("注册成功!", lastToast());
        // Registration logs the new user in and appends them as the last entry of users, with the
        // number as username.
        assertTrue(storedUser().contains("\"nickname\":\"新同学\""));
        com.alibaba.fastjson.JSONArray users = server.data().getJSONArray("users");
        JSONObject added = users.getJSONObject(users.size() - 1);
        assertEquals("13900000009", added.getString("username"));
        assertEquals("654321", added.getString("password"));
    }

    @Test
    public void registerWithAWrongCodeIsRefused() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String code = requestCode(register, R.id.r_number, R.id.r_gvc, "13900000008");
        // Picks a six-digit code that is sure to differ from the real one.
        type(register, R.id.r_ycm, code.equals("000000") ? "111111" : "000000");
        type(register, R.id.r_mm, "654321");
        type(register, R.id.r_mm2, "新同学");
        ((CheckBox) register.findViewById(R.id.r_checkbox)).setChecked(true);
        register.findViewById(R.id.r_ok).performClick();
        await(() -> "注册失败!".equals(lastToast()));
        // A wrong code keeps the screen open and logs nobody in.
        assertEquals("-1", storedUser());
        assertFalse(register.isFinishing());
    }

    @Test
    public void resetThePasswordWithTheSmsCode() {
        ForgetPassWordActivity forget = Robolectric.buildActivity(ForgetPassWordActivity.class).setup().get();
        String code = requestCode(forget, R.id.fp_number, R.id.fp_gvc, "13800000003");
        type(forget, R.id.fp_ycm, code);
        type(forget, R.id.fp_mm, "abcdef");
        // Mismatched passwords are caught on the click, so the toast is checked without await.
        type(forget, R.id.fp_mm2, "abcdeg");
        forget.findViewById(R.id.fp_ok).performClick();
        assertEquals("输入的密码不一致!", lastToast());

        // With matching passwords, a wrong code is rejected only after the reset request, hence
        // await.
        type(forget, R.id.fp_ycm, code.equals("000000") ? "111111" : "000000");
        type(forget, R.id.fp_mm2, "abcdef");
        forget.findViewById(R.id.fp_ok).performClick();
        await(() -> "验证码填写错误,请重新输入".equals(lastToast()));

        type(forget, R.id.fp_ycm, code);
        forget.findViewById(R.id.fp_ok).performClick();
        await(forget::isFinishing);
        assertEquals("修改成功", lastToast());
        // Logging in with the new password shows that the server stored it.
        login("13800000003", "abcdef");
        assertTrue(storedUser().contains("\"userid\":\"3\""));
    }

    @Test
    public void guestSeesTheGuestPanelAndRowsAskForALogin() {
        MainActivity main = userTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.unlogin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.getuserinfo).getVisibility());
        // For a guest, each of these rows opens a dialog, which is closed with exitdis before the
        // next row is tried.
        for (int row : new int[] {R.id.back_myinformation, R.id.back_my_order, R.id.back_friends, R.id.back_set_up}) {
            ShadowDialog.reset();
            main.findViewById(row).performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.exitdis).performClick();
        }
        // The subjects row answers with a toast instead of a dialog.
        main.findViewById(R.id.back_my_sbujects).performClick();
        assertEquals("敬请期待!", lastToast());
        main.findViewById(R.id.gotologin).performClick();
        next(main, LoginActivity.class);
    }

    /** Takes a photo, crops it, and returns the cropped picture to the screen that asked. */
    /** A picture from a gallery whose provider gives no file path goes to the crop all the same. */
    private static void pickAvatar(Activity screen, int icon) {
        screen.findViewById(icon).performClick();
        // Item 1 of the chooser is the gallery. Its reply carries only a content URI, and a crop
        // request must still follow.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("content://gallery.example/images/1")));
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        // This crop request is taken here and never answered, so the crop result in takeAvatar is
        // the one that sets the avatar.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
    }

    private static void takeAvatar(Activity screen, int icon) {
        screen.findViewById(icon).performClick();
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 is the camera. Its result carries a 60x40 bitmap under data, and the crop result
        // carries a 20x20 one.
        shadowOf(choose).clickOnItem(0);
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap cropped = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
    }

    @Test
    public void avatarIsTakenCroppedUploadedAndTheProfileReloaded() {
        login("13800000001", "123456");
        MainActivity main = userTab();
        pickAvatar(main, R.id.usericon);
        takeAvatar(main, R.id.usericon);
        // The upload finishes later. The wait ends when user 1 has a non-empty thumb that the
        // stored user also contains, and that name must be among the server's uploads.
        await(() -> !user("1").getString("thumb").isEmpty() && storedUser().contains(user("1").getString("thumb")));
        assertTrue(server.uploads().containsKey(user("1").getString("thumb")));

        main.findViewById(R.id.back_myinformation).performClick();
        PersonalDataActivity data = next(main, PersonalDataActivity.class);
        String first = user("1").getString("thumb");
        pickAvatar(data, R.id.zi_headicon);
        takeAvatar(data, R.id.zi_headicon);
        // A second avatar from the profile screen must change the thumb away from the first
        // upload's value.
        await(() -> !user("1").getString("thumb").equals(first) && storedUser().contains(user("1").getString("thumb")));
    }

    @Test
    public void dailyCheckInAddsCreditsOnceADay() {
        login("13800000001", "123456");
        MainActivity main = userTab();
        main.findViewById(R.id.usersign).performClick();
        // The first check-in raises the amount from 120 to 125. A second check-in the same day
        // fails, and the amount does not change.
        await(() -> "已签到".equals(lastToast()));
        assertEquals("125", user("1").getString("amount"));
        main.findViewById(R.id.usersign).performClick();
        await(() -> "签到失败".equals(lastToast()));
        assertEquals("125", user("1").getString("amount"));
    }

    private static ActivityController<PersonalDataActivity> personalData() {
        login("13800000001", "123456");
        MainActivity main = userTab();
        main.findViewById(R.id.back_myinformation).performClick();
        // Builds PersonalDataActivity from the intent the user tab started, so the test holds its
        // controller and can pause and resume it.
        return Robolectric.buildActivity(PersonalDataActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /** Opens a row's edit screen, lets edit fill it, saves, and comes back to the profile. */
    private static void edit(ActivityController<PersonalDataActivity> screen, int row,
            java.util.function.Consumer<UserModifyActivity> fill) {
        PersonalDataActivity data = screen.get();
        data.findViewById(row).performClick();
        UserModifyActivity modify = next(data, UserModifyActivity.class);
        fill.accept(modify);
        modify.findViewById(R.id.modify_complete).performClick();
        await(modify::isFinishing);
        assertEquals("修改成功", lastToast());
        // Pausing and resuming the profile makes it show the saved data before the caller's
        // checks.
        screen.pause().resume();
    }

    @Test
    public void profileEditsAreStoredAndShown() {
        ActivityController<PersonalDataActivity> screen = personalData();
        PersonalDataActivity data = screen.get();
        assertEquals("小明", text(data, R.id.zi_nickname));
        edit(screen, R.id.modi_nickname, m -> type(m, R.id.modify_userinfo, "明明"));
        assertEquals("明明", text(data, R.id.zi_nickname));
        edit(screen, R.id.modi_grade, m -> type(m, R.id.modify_userinfo, "初三"));
        assertEquals("初三", text(data, R.id.zi_grade));
        edit(screen, R.id.modi_school, m -> type(m, R.id.modify_userinfo, "实验中学"));
        assertEquals("实验中学", text(data, R.id.school));
        edit(screen, R.id.modi_sex, m -> {
            // Sex is picked in a dialog, and the server stores the woman choice as "2".
            m.findViewById(R.id.modify_userinfo).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.sex_woman).performClick();
        });
        assertEquals("2", user("1").getString("sex"));
        edit(screen, R.id.modi_address, m -> {
            m.findViewById(R.id.regionname).performClick();
            // Choosing a region before a city is refused with a toast.
            assertEquals("请先选择所在城市", lastToast());
            m.findViewById(R.id.cityname).performClick();
            ListView cities = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.chooselist);
            // Waits for the city rows to load. Tapping row 1 picks the second city, whose
            // districts then open in the same chooser layout.
            awaitRows(cities, 2);
            tap(cities, 1);
            m.findViewById(R.id.regionname).performClick();
            ListView districts = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.chooselist);
            assertEquals("选择城区", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.choose1)).getText().toString());
            // Waits until the district adapter holds exactly two entries with the expected first
            // name, because the list fills only after a request.
            await(() -> districts.getAdapter() != null && districts.getAdapter().getCount() == 2
                    && "浦东新区".equals(((com.cn.privomex.frame.bean.Mymodify.modifyinfo) districts.getAdapter().getItem(0)).getName()));
            tap(districts, 0);
            type(m, R.id.address, "1号");
        });
        // The shown address joins city, district and street with no separators.
        assertEquals("上海市浦东新区1号", text(data, R.id.zi_address));
    }

    @Test
    public void emptyEditIsRefused() {
        PersonalDataActivity data = personalData().get();
        data.findViewById(R.id.modi_nickname).performClick();
        UserModifyActivity modify = next(data, UserModifyActivity.class);
        // Saving with no text is refused at once, and the edit screen stays open.
        modify.findViewById(R.id.modify_complete).performClick();
        assertEquals("请输入修改内容!", lastToast());
        assertFalse(modify.isFinishing());
    }

    @Test
    public void anotherUsersProfileByItsId() {
        // The profile is chosen by the focusid extra alone. No login is needed, and the sex shows
        // as its label.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserinfoActivity.class).putExtra("focusid", "2");
        UserinfoActivity info = Robolectric.buildActivity(UserinfoActivity.class, intent).setup().get();
        await(() -> "小红".equals(text(info, R.id.zi_nickname)));
        assertEquals("女", text(info, R.id.zi_sex));
        assertEquals("初二", text(info, R.id.zi_grade));
        assertEquals("上海市", text(info, R.id.zi_address));
        assertEquals("第二中学", text(info, R.id.school));
    }

    private static SetUpActivity settings() {
        login("13800000001", "123456");
        MainActivity main = userTab();
        main.findViewById(R.id.back_set_up).performClick();
        return next(main, SetUpActivity.class);
    }

    @Test
    public void settingsClearDataAndLogOut() {
        SetUpActivity settings = settings();
        // Clearing data and logging out both confirm through exitsure, and both leave the stored
        // user at "-1".
        settings.findViewById(R.id.remove_info).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.exitsure).performClick();
        assertEquals("清除成功", lastToast());
        assertEquals("-1", storedUser());

        // The test logs in again, so the logout has a user to remove.
        login("13800000001", "123456");
        settings.findViewById(R.id.exit_login).performClick();
        assertEquals("您确定要退出登录吗?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.exittex)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.exitsure).performClick();
        assertEquals("退出登录成功", lastToast());
        assertEquals("-1", storedUser());
    }

    @Test
    public void settingsFeedbackUpdateCheckAndAbout() {
        SetUpActivity settings = settings();
        settings.findViewById(R.id.opinion).performClick();
        FeedbackActivity feedback = next(settings, FeedbackActivity.class);
        // Empty feedback is refused on the click. Sent feedback becomes the first entry of the
        // server's feedback array.
        feedback.findViewById(R.id.feedback_commit).performClick();
        assertEquals("请输入反馈的内容", lastToast());
        type(feedback, R.id.feedback_text, "希望增加更多视频");
        feedback.findViewById(R.id.feedback_commit).performClick();
        await(feedback::isFinishing);
        assertEquals("提交成功", lastToast());
        assertEquals("希望增加更多视频", server.data().getJSONArray("feedback").getJSONObject(0).getString("content"));

        // The update check answers with a toast right away.
        settings.findViewById(R.id.update).performClick();
        assertEquals("没有可用的更新", lastToast());
        settings.findViewById(R.id.about).performClick();
        AboutAcitivity about = next(settings, AboutAcitivity.class);
        // The back button of the about screen finishes it.
        about.findViewById(R.id.about_back).performClick();
        assertTrue(about.isFinishing());
    }
}
