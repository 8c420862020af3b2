/*
 * Robolectric tests of the login screen, driven through the Session and AppFlow helpers. They
 * cover a rejected password, a successful login with everything it stores, and the back press that
 * leaves the app.
 */
package com.jx.flutter_jx.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import com.jx.flutter_jx.activity.MainWebActivity;
import com.jx.flutter_jx.activity.login.LoginActivity;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.model.UrlEntity;
import com.jx.flutter_jx.support.AppFlow;
import com.jx.flutter_jx.support.Session;
import com.jx.flutter_jx.utils.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        // waitFor keeps checking until the service's rejection message appears as the latest
        // toast.
        LoginActivity login = Session.submit(Session.toLogin(), "13800000000", "000000");
        AppFlow.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // No token is stored after a failed login, and the latest dialog is no longer showing.
        assertEquals("", PrefUtil.getString("TOKEN", ""));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rightPasswordSavesTheUserAndOpensTheMainScreen() {
        // Session.login returns the activity the login ends on.
        Activity main = Session.login("13800000000", "123456");
        assertTrue(main instanceof MainWebActivity);
        assertEquals("13800000000", PrefUtil.getString("PHONE", ""));
        assertEquals(NetworkConst.TOKEN, PrefUtil.getString("TOKEN", ""));
        assertEquals("张店长", NetworkConst.userInfo.getNickname());
        assertTrue(PrefUtil.getString("USER", "").contains("\"tenantId\":\"113\""));
        // The phone number is also written to the local database row with id 2.
        assertEquals("13800000000", NetworkConst.kjdb.findById(2, UrlEntity.class).getPhone());
        // the three calls queued after the login
        AppFlow.waitFor(() -> !PrefUtil.getString("TRADEAREAID", "").isEmpty() && !PrefUtil.getString("LOCAL", "").isEmpty());
        // WAREID and WARENAME are checked only after the wait, because they are filled by requests
        // that finish after the main screen opens.
        assertEquals("1", PrefUtil.getString("WAREID", ""));
        assertEquals("总仓", PrefUtil.getString("WARENAME", ""));
        assertEquals("2001", PrefUtil.getString("TRADEAREAID", ""));
        assertEquals("颜色", NetworkConst.getLocalField().getCOLOR_NAME());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() {
        LoginActivity login = Session.toLogin();
        // The first back press only shows a warning and keeps the activity; the second, within two
        // seconds, finishes it.
        login.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        login.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(login.isFinishing());
    }
}
