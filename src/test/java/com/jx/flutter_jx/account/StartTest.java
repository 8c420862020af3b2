/*
 * Covers the splash screen against the stub server started by Server.start. It checks first-run
 * guide routing, the ad timing with the ad on and off, a saved session opening the main screen,
 * the app and H5 update checks, and SplashActivity.compareVersion. Each test can post its own
 * vendor reply. After each test the reply is reset to ad on with new_version 1.0.34, the state the
 * other tests rely on. The "First" preference decides whether the guide shows, and tests set it to
 * false to skip the guide.
 */
package com.jx.flutter_jx.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.activity.MainWebActivity;
import com.jx.flutter_jx.activity.login.LoginActivity;
import com.jx.flutter_jx.activity.splash.LaunchActivity;
import com.jx.flutter_jx.activity.splash.SplashActivity;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.support.AppFlow;
import com.jx.flutter_jx.support.Server;
import com.jx.flutter_jx.support.Session;
import com.jx.flutter_jx.utils.PrefUtil;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash: its ad, routing and the two update checks; the first-run guide. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Stub endpoint whose JSON reply drives the splash: ad_open, new_version and h5_update.
     */
    private static final String VENDOR = "http://www.vendor.example/stub/vendor";

    @Before
    public void server() {
        Server.start();
    }

    @After
    public void vendorBack() {
        // Restores the default vendor reply, so a test that turns the ad off or changes the
        // version does not leak into the next test.
        Server.post(VENDOR, "{\"ad_open\":true,\"new_version\":\"1.0.34\"}");
    }

    private static SplashActivity splash() {
        return AppFlow.launch(SplashActivity.class, new Intent());
    }

    @Test
    public void firstRunShowsTheGuideWhoseLastPageOpensLoginAndIsNotShownAgain() {
        LaunchActivity guide = AppFlow.follow(Session.started(splash()));
        ViewPager pages = guide.findViewById(R.id.vp_img);
        // The guide has four pages; index 3 is the last, where bt_to leads on.
        assertEquals(4, pages.getAdapter().getCount());
        pages.setCurrentItem(3);
        Session.click(guide.findViewById(R.id.bt_to));
        assertFalse(PrefUtil.getBoolean("First", true));
        assertTrue(AppFlow.follow(guide) instanceof LoginActivity);
        // A second splash start, with First now false, skips the guide and goes straight to login.
        assertTrue(AppFlow.follow(Session.started(splash())) instanceof LoginActivity);
    }

    @Test
    public void adOnShowsTheImageThenCountsDownAndMovesOnAfterFiveSeconds() {
        PrefUtil.putBoolean("First", false);
        SplashActivity splash = splash();
        // The ad image arrives asynchronously, so the timing starts only once it is visible.
        AppFlow.waitFor(() -> splash.findViewById(R.id.adv).getVisibility() == View.VISIBLE);
        AppFlow.idleFor(2000);
        assertEquals(View.GONE, splash.findViewById(R.id.splash).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.stip).getVisibility());
        AppFlow.idleFor(1500);
        assertTrue(((TextView) splash.findViewById(R.id.skip_tv)).getText().toString().startsWith("跳过："));
        // After 3.5 seconds nothing has started. Another 4 seconds makes 7.5 in all, which is past
        // the five-second countdown.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        AppFlow.idleFor(4000);
        assertTrue(AppFlow.follow(splash) instanceof LoginActivity);
    }

    @Test
    public void adOffMovesOnAfterThreeSeconds() {
        Server.post(VENDOR, "{\"ad_open\":false}");
        PrefUtil.putBoolean("First", false);
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = Session.started(splash());
        // The uptime clock must have advanced at least 3000 ms, which shows the splash waited
        // three seconds even with no ad.
        assertTrue(SystemClock.uptimeMillis() - start >= 3000);
        assertEquals(View.GONE, splash.findViewById(R.id.adv).getVisibility());
        assertTrue(AppFlow.follow(splash) instanceof LoginActivity);
    }

    @Test
    public void savedSessionOpensTheMainScreen() {
        // A stored phone counts as a saved session, and the stored username is copied into
        // NetworkConst.USERNAME.
        PrefUtil.putString("PHONE", "13800000000");
        PrefUtil.putString("USERNAME", "张店长");
        assertTrue(AppFlow.follow(Session.started(splash())) instanceof MainWebActivity);
        assertEquals("张店长", NetworkConst.USERNAME);
    }

    @Test
    public void newerAppVersionSetsTheUpdateFlagAndAChangedH5NumberClearsTheCacheOnce() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.js");
        assertTrue(cached.createNewFile());
        // update_flag is static and may still be true from an earlier test, so it is cleared
        // first.
        NetworkConst.update_flag = false;
        Server.post(VENDOR, "{\"h5_update\":7}");
        splash();
        // h5_update 7 differs from the stored UPDATE_H5 (the default -1 here), so the cache is
        // wiped and 7 is stored. The default new_version 1.0.34 is above the app's 1.0.33, so
        // update_flag is set.
        AppFlow.waitFor(() -> PrefUtil.getInt("UPDATE_H5", -1) == 7 && NetworkConst.update_flag);
        assertFalse(cached.exists());

        assertTrue(cached.createNewFile());
        // This reply has no h5_update and a version equal to the app's. The flag therefore drops
        // and the new cached file is left alone.
        Server.post(VENDOR, "{\"new_version\":\"1.0.33\"}");
        splash();
        AppFlow.waitFor(() -> !NetworkConst.update_flag);
        assertTrue(cached.exists());
    }

    @Test
    public void versionsCompareByNumberPartByPart() {
        assertEquals(0, SplashActivity.compareVersion("1.0.33", "1.0.33"));
        assertEquals(1, SplashActivity.compareVersion("1.0.34", "1.0.33"));
        // Parts compare as numbers, so 10 ranks above 9, although as strings "1.9" would sort
        // after "1.10".
        assertEquals(1, SplashActivity.compareVersion("1.10", "1.9"));
        assertEquals(-1, SplashActivity.compareVersion("1.2", "1.2.1"));
        // A missing part counts as zero: 1.2.1 is above 1.2, while 1.2.0 equals it.
        assertEquals(0, SplashActivity.compareVersion("1.2.0", "1.2"));
    }
}
