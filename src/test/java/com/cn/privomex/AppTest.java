package com.cn.privomex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cn.privomex.main.LogoAcitivity;
import com.cn.privomex.main.MainActivity;
import com.cn.privomex.stub.ApiServer;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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

    /** Idles the main looper, where Volley and the image loaders deliver, until the condition holds. */
    protected static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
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
        ActivityController<LogoAcitivity> logo = Robolectric.buildActivity(LogoAcitivity.class)
                .create().start().postCreate(null).resume();
        List<?> urls;
        try {
            java.lang.reflect.Field field = LogoAcitivity.class.getDeclaredField("url");
            field.setAccessible(true);
            urls = (List<?>) field.get(logo.get());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        await(() -> !urls.isEmpty());
        logo.visible();
        Intent main = shadowOf(logo.get()).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }
}
