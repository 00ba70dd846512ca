package com.cn.privomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.privomex.main.LoginActivity;
import com.cn.privomex.main.LogoAcitivity;
import com.cn.privomex.main.MainActivity;
import com.cn.privomex.stub.ApiServer;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Runs each test in Robolectric with the app's API host pointed at the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final ApiServer server;

    static {
        try {
            server = ApiServer.start();
        } catch (java.io.IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private long volleyThreads;

    @Before
    public void resetServer() throws java.io.IOException {
        server.reset();
        volleyThreads = volleyThreads();
    }

    /**
     * Lets the replies to this test's requests arrive within it, not in the next test; the screens
     * have sent them through the app's one queue, starting no Volley threads of their own.
     */
    @After
    public void settle() {
        await(() -> server.quiet(100));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(volleyThreads, volleyThreads());
    }

    private static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.isAlive() && t instanceof com.android.volley.CacheDispatcher).count();
    }

    /** Idles the main looper, where Volley and the image loaders deliver, until the condition holds. */
    protected static void await(BooleanSupplier done) {
        awaitIdling(done, Duration.ofMillis(10));
    }

    /** Waits for the condition, idling the main looper and moving its clock on by step each time. */
    private static void awaitIdling(BooleanSupplier done, Duration step) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(step);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Starts the app as the phone would: the launcher activity, whose banner request is let finish
     * before the splash ends, then the MainActivity it opens.
     */
    protected static MainActivity startApp() {
        // Robolectric runs view animations on Choreographer frames that move the clock on by
        // themselves. Paused, each frame waits for the clock, which moves 1 ms per wait here, so
        // the frames that let the reply through still run, but the 3 s splash cannot end before
        // the banner reply.
        ShadowChoreographer.setPaused(true);
        ActivityController<LogoAcitivity> logo = Robolectric.buildActivity(LogoAcitivity.class).create();
        List<?> urls;
        try {
            java.lang.reflect.Field field = LogoAcitivity.class.getDeclaredField("url");
            field.setAccessible(true);
            urls = (List<?>) field.get(logo.get());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        awaitIdling(() -> !urls.isEmpty(), Duration.ofMillis(1));
        ShadowChoreographer.setPaused(false);
        logo.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent main = shadowOf(logo.get()).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /** Logs in through LoginActivity and waits until the reply is stored. */
    protected static void login(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_user_name)).setText(mobile);
        ((EditText) login.findViewById(R.id.login_user_passwrod)).setText(password);
        login.findViewById(R.id.login_ok).performClick();
        await(login::isFinishing);
    }

    /** The activity that from started last, created and shown; it must be of the given class. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("started: " + intent, intent != null && type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the list's adapter holds the given number of rows. */
    protected static void awaitRows(AdapterView<?> list, int rows) {
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
    }

    /** Taps a row of a list or grid. */
    protected static void tap(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getItemIdAtPosition(position));
    }

    /** The text of a TextView found under the given view or on the given screen. */
    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static String lastToast() {
        shadowOf(Looper.getMainLooper()).idle();
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    protected static String storedUser() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).getString("userinfo", "-1");
    }
}
