/*
 * Three Robolectric tests drive MainWebActivity through a barcode scan and check where the digits
 * of CODE end up. A camera scan started through the page API and a scan gun typing keys both end
 * as a javascript:getAndroidCode call that WebScreen records. With NetworkConst.isInventory set,
 * the scan instead reaches a registered EventBus subscriber and no such call follows. CameraFeed
 * is installed as a shadow for every test.
 */
package com.jx.flutter_jx.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.jx.flutter_jx.activity.MainWebActivity;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.model.ScanCode;
import com.jx.flutter_jx.support.AppFlow;
import com.jx.flutter_jx.support.CameraFeed;
import com.jx.flutter_jx.utils.ActivityUtil;
import com.jx.flutter_jx.zxing.android.CaptureActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A barcode for the page from the camera or a scan gun, and for native screens as a ScanCode event. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraFeed.class)
public class ScanTest {
    /**
     * Only digits may appear here, since the key test turns each character into KEYCODE_0 plus its
     * offset.
     */
    private static final String CODE = "1000010000171";

    @Test
    public void cameraScanGoesToThePage() {
        MainWebActivity web = WebScreen.open();
        WebScreen.api().scanCode();
        // follow hands back the activity that web started, here the capture screen opened by
        // scanCode; waiting until it finishes lets its result reach the page before the assertion.
        CaptureActivity capture = AppFlow.follow(web);
        AppFlow.waitFor(capture::isFinishing);
        assertEquals("javascript:getAndroidCode('" + CODE + "')", WebScreen.lastJs());
    }

    @Test
    public void scanGunKeysGoToThePage() {
        MainWebActivity web = WebScreen.open();
        for (char c : (CODE + "\n").toCharArray()) {
            // Android's digit key codes are consecutive, so '7' gives KEYCODE_0 + 7, which is
            // KEYCODE_7; the trailing '\n' becomes ENTER, after which the page call is expected.
            int key = c == '\n' ? KeyEvent.KEYCODE_ENTER : KeyEvent.KEYCODE_0 + (c - '0');
            // Each character is sent as a down event followed by an up event.
            web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        assertEquals("javascript:getAndroidCode('" + CODE + "')", WebScreen.lastJs());
    }

    @Test
    public void aNativeScreenGetsTheScanAsAnEvent() {
        MainWebActivity web = WebScreen.open();
        // A static flag that is set before the scan so the result goes to subscribers rather than
        // to the page.
        NetworkConst.isInventory = true;
        NativeScreen screen = new NativeScreen();
        // The subscriber is registered before the capture screen starts so the post is not missed,
        // and unregistered after it because the default EventBus is shared by the whole process.
        EventBus.getDefault().register(screen);
        ActivityUtil.start(web, CaptureActivity.class, false);
        AppFlow.waitFor(((CaptureActivity) AppFlow.follow(web))::isFinishing);
        EventBus.getDefault().unregister(screen);
        assertEquals(CODE, screen.code);
        // The last string given to the WebView still starts with http, so no getAndroidCode call
        // followed this scan.
        assertTrue(WebScreen.lastJs().startsWith("http"));
    }

    /** What a native screen (BatCodeActivity, WareInventoryActivity, ...) does with a scan. */
    public static class NativeScreen {
        /**
         * Null until a ScanCode event arrives.
         */
        String code;

        /**
         * No threadMode is given, so EventBus delivers on the posting thread.
         */
        @Subscribe
        public void onScan(ScanCode scan) {
            code = scan.getCode();
        }
    }
}
