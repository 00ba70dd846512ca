/*
 * Drives the app through Robolectric against the test server that AppTest provides. It checks that
 * the splash screen opens MainActivity with three banner URLs, that the splash waits for a banner
 * reply held back behind the server's lock, and that recreating MainActivity still shows one
 * HomeFragment. It also checks that each bottom tab swaps the fragment, the text colours, the
 * icons and the action bar. shownFragment is shared by the tests to find the one visible fragment
 * in the container.
 */
package com.cn.privomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.privomex.main.LoginActivity;
import com.cn.privomex.main.LogoAcitivity;
import com.cn.privomex.main.MainActivity;
import com.cn.privomex.model.home.HomeFragment;
import com.cn.privomex.model.look.LookFragment;
import com.cn.privomex.model.shop.ShopFragment;
import com.cn.privomex.model.user.UserFragment;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Jobs 1 and 2: the start and the tabs. */
public class StartTest extends AppTest {

    /**
     * These arrays are parallel and indexed by tab: 0 is home, 1 look, 2 shop and 3 user; the loop
     * in eachTabSwapsFragmentColoursIconsAndActionBar reads all of them with one index.
     */
    private static final int[] TABS = {R.id.home, R.id.look, R.id.shop, R.id.user};
    private static final int[] TEXTS = {R.id.home_txt, R.id.look_txt, R.id.shop_txt, R.id.user_txt};
    private static final int[] IMAGES = {R.id.home_img, R.id.look_img, R.id.shop_img, R.id.user_img};
    /**
     * Drawable resource ids that a tab's icon must be created from while that tab is selected;
     * COMMON holds the ids for tabs that are not selected.
     */
    private static final int[] SELECTED = {R.drawable.ic_home_pre, R.drawable.ic_look_pre,
            R.drawable.ic_shop_pre, R.drawable.ic_user_pre};
    private static final int[] COMMON = {R.drawable.ic_home, R.drawable.ic_look, R.drawable.ic_shop,
            R.drawable.ic_user};
    private static final Class<?>[] FRAGMENTS = {HomeFragment.class, LookFragment.class,
            ShopFragment.class, UserFragment.class};

    @Test
    public void splashOpensMainWithTheBannerAndTheHomeTab() {
        MainActivity main = startApp();
        // The splash passes the banner URLs to MainActivity as a serializable extra named "url",
        // read back here as an Object array.
        Object[] urls = (Object[]) main.getIntent().getSerializableExtra("url");
        assertEquals(3, urls.length);
        assertTrue(((String) urls[0]).startsWith("http://" + server.host() + "/img/"));
        assertEquals(HomeFragment.class, shownFragment(main).getClass());
        assertNotNull(main.getActionBar().getCustomView().findViewById(R.id.imageView1));
        for (int tab : TABS) {
            assertNotNull(main.findViewById(tab));
        }
    }

    @Test
    public void splashWaitsForALateBannerReply() {
        ActivityController<LogoAcitivity> logo;
        // The splash is built and given four seconds of main-looper time while this test holds
        // server's lock; no activity may start in that window.
        synchronized (server) {
            logo = Robolectric.buildActivity(LogoAcitivity.class).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertNull(shadowOf(logo.get()).getNextStartedActivity());
        }
        // Once the lock is released, the test waits until the splash finishes, then expects the
        // intent it started to carry three banner URLs.
        await(logo.get()::isFinishing);
        Intent main = shadowOf(logo.get()).getNextStartedActivity();
        assertEquals(3, ((Object[]) main.getSerializableExtra("url")).length);
    }

    @Test
    public void recreatedMainShowsOneHomeFragment() {
        // MainActivity is started directly with an empty URL array, so no splash or banner request
        // is involved.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("url", new Object[0])).setup();
        main.recreate();
        // After recreate, shownFragment fails if two visible fragments sit in the container, so
        // any fragment added a second time would be caught here.
        assertEquals(HomeFragment.class, shownFragment(main.get()).getClass());
    }

    @Test
    public void eachTabSwapsFragmentColoursIconsAndActionBar() {
        MainActivity main = startApp();
        int select = main.getResources().getColor(R.color.nav_txt_select);
        int common = main.getResources().getColor(R.color.nav_txt_common);
        // Clicks run look, shop, user and then home, because home is already shown at start and
        // clicking it first would prove nothing; ending on home checks the return to it.
        for (int i : new int[] {1, 2, 3, 0}) {
            main.findViewById(TABS[i]).performClick();
            // Idling the main looper lets the fragment transaction started by the click take
            // effect before the shown fragment is read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(FRAGMENTS[i], shownFragment(main).getClass());
            for (int j = 0; j < 4; j++) {
                // Only the clicked tab i may have the selected text colour and icon; every other
                // tab j must show the common ones.
                assertEquals(i == j ? select : common, ((TextView) main.findViewById(TEXTS[j])).getCurrentTextColor());
                assertEquals(i == j ? SELECTED[j] : COMMON[j],
                        shadowOf(((ImageView) main.findViewById(IMAGES[j])).getDrawable()).getCreatedFromResId());
            }
            View bar = main.getActionBar().getCustomView();
            // The banner image view appears in the custom action bar only on the home tab, and the
            // login view only on the user tab.
            assertEquals(i == 0, bar.findViewById(R.id.imageView1) != null);
            assertEquals(i == 3, bar.findViewById(R.id.login) != null);
        }
        // The loop ends on home, so the user tab is clicked again before its login view is
        // pressed; pressing it must start LoginActivity.
        main.findViewById(R.id.user).performClick();
        main.getActionBar().getCustomView().findViewById(R.id.login).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Scans every fragment of the support manager and keeps the one that sits in
     * fragment_container and is visible; a second match fails the test, and null is returned when
     * none is visible.
     */
    private static Fragment shownFragment(MainActivity main) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fragment_container && f.isVisible()) {
                assertNull("one fragment shown", shown);
                shown = f;
            }
        }
        return shown;
    }
}
