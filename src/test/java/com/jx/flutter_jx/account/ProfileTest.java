/*
 * Drives the profile screen after a login made through Session.login: the user's fields, the three
 * device pickers and where they store their choice, cache clearing, the change-password screen and
 * log out. Each test starts from openProfile, which logs in and opens the profile through the
 * JSInterface bridge of the main screen. The new InfoActivity is kept in info, which the text and
 * pick helpers read. NetworkConst.BLU_LENGTH is static and lives across tests in the process, so
 * it is put back to 785 after each one.
 */
package com.jx.flutter_jx.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.activity.info.InfoActivity;
import com.jx.flutter_jx.activity.info.ResetActivity;
import com.jx.flutter_jx.activity.login.LoginActivity;
import com.jx.flutter_jx.activity.splash.SplashActivity;
import com.jx.flutter_jx.constant.JSInterface;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.model.UrlEntity;
import com.jx.flutter_jx.support.AppFlow;
import com.jx.flutter_jx.support.Session;
import com.jx.flutter_jx.utils.PrefUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The profile screen after a login: the user, device pickers, cache, change password, log out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Screen the login leaves open; the bridge call on it starts the profile.
     */
    private Activity main;
    private InfoActivity info;

    @Before
    public void openProfile() {
        main = Session.login("13800000000", "123456");
        info = open();
    }

    /** The web page's personal-centre call (api.toInfo) opens the profile. */
    private InfoActivity open() {
        new JSInterface(main).toInfo();
        // follow takes the activity main started. Calling open again builds a new profile, which
        // the cache test uses so the screen shows a file written after the first open.
        return AppFlow.follow(main);
    }

    @After
    public void paperBack() {
        // A test that picks item 1 on the ll_ble row sets the static field to 569, and later tests
        // would see that value without this reset.
        NetworkConst.BLU_LENGTH = 785;
    }

    private String text(int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    /**
     * Opens the row's picker dialog and chooses the entry at the zero-based index item, so 1 is
     * the second choice.
     */
    private void pick(int row, int item) {
        Session.click(info.findViewById(row));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void showsTheUserAndSavesTheDevicesPicked() {
        assertEquals("张店长", text(R.id.name));
        assertEquals("13800000000", text(R.id.phone));
        assertEquals("店长", text(R.id.role));
        assertEquals("V 1.0.33", text(R.id.version));
        pick(R.id.ll_bat, 1);
        pick(R.id.ll_scan, 1);
        pick(R.id.ll_ble, 1);
        assertTrue(PrefUtil.getBoolean("ISBAT", false));
        assertEquals("手持拍", PrefUtil.getString("BATMODE", ""));
        assertTrue(PrefUtil.getBoolean("ISSCAN", false));
        assertEquals("蓝牙扫码枪", text(R.id.is_scan));
        // Item 1 of the ll_ble picker stores 569 both in preferences and in the static field. The
        // default of 785 makes the check fail if the key was never written.
        assertEquals(569, PrefUtil.getInt("BLU_LENGTH", 785));
        assertEquals(569, NetworkConst.BLU_LENGTH);
        // the next start reads the paper width back
        NetworkConst.BLU_LENGTH = 785;
        Session.started(AppFlow.launch(SplashActivity.class, new Intent()));
        assertEquals(569, NetworkConst.BLU_LENGTH);
    }

    @Test
    public void clearingTheCacheEmptiesItAndShowsZero() throws Exception {
        // A 4096-byte file in the cache directory makes the cache size non-zero before the profile
        // is reopened.
        File file = new File(info.getCacheDir(), "h5.bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[4096]);
        }
        info = open();
        assertNotEquals("0K", text(R.id.cache));
        Session.click(info.findViewById(R.id.ll_cache));
        // Nothing is deleted until the confirm dialog is accepted.
        Session.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        assertEquals("0K", text(R.id.cache));
        assertFalse(file.exists());
    }

    @Test
    public void changePasswordOpensWithTheUsersPhone() {
        Session.click(info.findViewById(R.id.to_reset));
        ResetActivity reset = AppFlow.follow(info);
        assertEquals("13800000000", ((TextView) reset.findViewById(R.id.phone)).getText().toString());
        assertTrue(AppFlow.texts(reset.getWindow().getDecorView()).contains("修改密码"));
    }

    @Test
    public void logOutClearsTheSessionAndReturnsToLogin() {
        Session.click(info.findViewById(R.id.exit));
        Session.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        assertTrue(AppFlow.follow(Session.started(info)) instanceof LoginActivity);
        // The default "x" would come back if the key were missing, so these checks prove that log
        // out set the values to empty rather than leaving them unset.
        assertEquals("", PrefUtil.getString("TOKEN", "x"));
        assertEquals("", PrefUtil.getString("PHONE", "x"));
        // Log out also removes the UrlEntity row with id 2 from the kjdb store.
        assertNull(NetworkConst.kjdb.findById(2, UrlEntity.class));
        assertEquals("", PrefUtil.getString("TRADEAREAID", ""));
    }
}
