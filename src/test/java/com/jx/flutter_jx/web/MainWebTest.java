/*
 * Exercises MainWebActivity and the JSInterface it registers as "api": loading the H5 page,
 * passing back presses to the page, the native state the page reads, and which native activity
 * each bridge call starts. Every test calls WebScreen.open() first. getNextStartedActivity takes
 * each intent off the queue, so consecutive checks see consecutive starts.
 */
package com.jx.flutter_jx.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebResourceResponse;

import com.alibaba.fastjson.JSONObject;
import com.jx.flutter_jx.activity.BatCodeActivity;
import com.jx.flutter_jx.activity.MainWebActivity;
import com.jx.flutter_jx.activity.info.InfoActivity;
import com.jx.flutter_jx.activity.login.LoginActivity;
import com.jx.flutter_jx.constant.JSInterface;
import com.jx.flutter_jx.inventory.AIShopMainActivity;
import com.jx.flutter_jx.live.LiveAnnounceActivity;
import com.jx.flutter_jx.live.anchor.AnchorListActivity;
import com.jx.flutter_jx.mirror.MirrorBannerActivity;
import com.jx.flutter_jx.utils.PrefUtil;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main web screen, its bridge state and the native screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MainWebTest {

    @Test
    public void opensTheH5MainPageWithTheBridgeAndBackGoesThroughThePage() throws Exception {
        MainWebActivity web = WebScreen.open();
        assertEquals("http://mobile.dev2.example/#/null", WebScreen.lastJs());
        assertTrue(WebScreen.web().getJavascriptInterface("api") instanceof JSInterface);
        // the WebView asks for the page: the Sonic session hands over what it fetched from the H5 host
        android.webkit.WebView view = (android.webkit.WebView) MainWebActivity.webView.getView();
        // Called as the WebView would call it; the returned body must be the fetched main page.
        WebResourceResponse page = WebScreen.web().getWebViewClient().shouldInterceptRequest(view, "http://mobile.dev2.example/");
        assertTrue(new String(page.getData().readAllBytes(), StandardCharsets.UTF_8).contains("智慧门店"));
        WebScreen.web().setCanGoBack(true);
        web.onBackPressed();
        // While the page can go back, back is handed to the page's goBack() and the screen stays.
        assertEquals("javascript:goBack()", WebScreen.lastJs());
        WebScreen.web().setCanGoBack(false);
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void thePageReadsNativeState() {
        WebScreen.open();
        JSInterface api = WebScreen.api();
        // The bridge's token is the one in the TOKEN preference, and it is not empty.
        assertEquals(PrefUtil.getString("TOKEN", null), api.getToken());
        assertTrue(api.getToken().length() > 0);
        assertEquals("13800000000", JSONObject.parseObject(api.getUserInfo()).getString("phone"));
        assertTrue(JSONObject.parseObject(api.getDeviceInfo()).containsKey("macAddress"));
        assertTrue(api.getStatusBarHeight() > 0);
        // Both flags are false on a fresh screen, before any reader or printer has been used.
        assertFalse(api.getBatFlag());
        assertFalse(api.getBTPrint());
        // An unsaved key reads as an empty string; a saved value reads back unchanged.
        assertEquals("", api.getWebJson("cart"));
        api.saveWebJson("cart", "[1,2]");
        assertEquals("[1,2]", api.getWebJson("cart"));
    }

    @Test
    public void expiredSessionGoesToLoginAndPersonalCentreOpensInfo() {
        MainWebActivity web = WebScreen.open();
        WebScreen.api().toInfo();
        assertEquals(InfoActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        WebScreen.api().toLogin();
        assertEquals(LoginActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        // toLogin clears the stored token to an empty string and finishes the web screen.
        assertEquals("", PrefUtil.getString("TOKEN", ""));
        assertTrue(web.isFinishing());
    }

    @Test
    public void inventoryAndMainActivityOpenTheNativeHome() {
        MainWebActivity web = WebScreen.open();
        WebScreen.api().toInventory();
        assertEquals(AIShopMainActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        // toMainActivity with "pickIn" also starts AIShopMainActivity, and the web screen ends up
        // finishing.
        WebScreen.api().toMainActivity("pickIn");
        assertEquals(AIShopMainActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        assertTrue(web.isFinishing());
    }

    @Test
    public void theNativeModulesOpenTheirScreens() {
        MainWebActivity web = WebScreen.open();
        // With this BATMODE, toBat opens BatCodeActivity and passes the page JSON unchanged as the
        // JSON extra.
        PrefUtil.putString("BATMODE", "手持拍");
        WebScreen.api().toBat("{\"url\":\"/erpSaleBill/uploadCode\"}");
        Intent bat = shadowOf(web).getNextStartedActivity();
        assertEquals(BatCodeActivity.class.getName(), bat.getComponent().getClassName());
        assertEquals("{\"url\":\"/erpSaleBill/uploadCode\"}", bat.getStringExtra("JSON"));
        WebScreen.api().toMirror();
        assertEquals(MirrorBannerActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        WebScreen.api().toAnchorList();
        assertEquals(AnchorListActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        // The bridge method's name is used as it stands.
        WebScreen.api().toAnnpounceList();
        assertEquals(LiveAnnounceActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }
}
