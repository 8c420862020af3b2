package com.jx.flutter_jx.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.activity.MainWebActivity;
import com.jx.flutter_jx.activity.login.FindPsActivity;
import com.jx.flutter_jx.activity.login.LoginActivity;
import com.jx.flutter_jx.activity.login.NetSetActivity;
import com.jx.flutter_jx.activity.login.ProtocolActivity;
import com.jx.flutter_jx.activity.login.RegistActivity;
import com.jx.flutter_jx.activity.login.RegistSuccessActivity;
import com.jx.flutter_jx.constant.Api;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.support.AppFlow;
import com.jx.flutter_jx.support.Server;
import com.jx.flutter_jx.support.Session;
import com.jx.flutter_jx.utils.PrefUtil;
import com.jx.flutter_jx.view.VerificationSeekBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login screen's other ways: register, forgotten password, privacy page, server choice. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The server these tests use, and the value Net.BASE_URL returns to after each test.
     */
    private static final String ADMIN = "http://admin.uat.example";

    @After
    public void releaseServers() {
        // Net's fields are static and outlive a test, so a test that switches servers must not
        // leak its choice into the next.
        Net.BASE_URL = ADMIN;
        Net.H5_MAIN = "http://mobile.dev2.example/";
    }

    /** The code the stand-in server sent to the phone. */
    private static String code(String phone) {
        // Reads the sent code back from the server instead of a phone; a reply without a data
        // object ends in a NullPointerException.
        return JSON.parseObject(Server.post(ADMIN + "/stub/account/code?phone=" + phone, "{}")).getJSONObject("data").getString("code");
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void toast(String text) {
        // Waits instead of asserting at once because the toast follows an asynchronous reply.
        AppFlow.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRegisteredUserCanLogIn() {
        String phone = "13700000001";
        LoginActivity login = Session.toLogin();
        Session.click(login.findViewById(R.id.to_regist));
        RegistActivity regist = AppFlow.follow(login);
        type(regist, R.id.phone, phone);
        Session.click(regist.findViewById(R.id.get_code));
        // The code button first opens a slide check that must be passed before any code is sent.
        Dialog slide = ShadowDialog.getLatestDialog();
        VerificationSeekBar bar = slide.findViewById(R.id.sb_progress);
        bar.setProgress(bar.getMax());
        // setProgress alone never fires the touch callbacks, so the release of the drag is fired
        // by hand.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        toast("验证码已发送");
        type(regist, R.id.code, code(phone));
        ((CheckBox) regist.findViewById(R.id.checkbox)).setChecked(true);
        Session.click(regist.findViewById(R.id.next));
        RegistSuccessActivity second = AppFlow.follow(Session.started(regist));
        type(second, R.id.company, "新店服饰");
        type(second, R.id.contacts, "王老板");
        type(second, R.id.password, "abc123");
        type(second, R.id.psw_confirm, "abc123");
        Session.click(second.findViewById(R.id.regist));
        toast("注册成功，请重新登录");
        // Only the second step closes; the login screen underneath is reused for the sign-in
        // below.
        assertTrue(second.isFinishing());

        assertTrue(AppFlow.follow(Session.started(Session.submit(login, phone, "abc123"))) instanceof MainWebActivity);
        // The company typed at registration is what the login stores as NetworkConst.UNIT.
        assertEquals("新店服饰", NetworkConst.UNIT);
    }

    @Test
    public void aForgottenPasswordIsReplacedAndTheOldOneStopsWorking() {
        LoginActivity login = Session.toLogin();
        Session.click(login.findViewById(R.id.forget));
        FindPsActivity find = AppFlow.follow(login);
        type(find, R.id.phone, "13900000000");
        Session.click(find.findViewById(R.id.get_code));
        toast("验证码已发送");
        type(find, R.id.code, code("13900000000"));
        type(find, R.id.password, "abc654");
        type(find, R.id.psw_confirm, "abc654");
        Session.click(find.findViewById(R.id.sure));
        toast("密码修改成功");
        assertTrue(find.isFinishing());
        // A password other than the new one is refused with the server's message.
        Session.submit(login, "13900000000", "654321");
        toast("账号或密码错误");
        assertTrue(AppFlow.follow(Session.started(Session.submit(login, "13900000000", "abc654"))) instanceof MainWebActivity);
    }

    @Test
    public void thePrivacyPageLoadsTheVendorsPolicy() {
        LoginActivity login = Session.toLogin();
        Session.click(login.findViewById(R.id.protocol));
        ProtocolActivity page = AppFlow.follow(login);
        android.webkit.WebView web = (android.webkit.WebView) ProtocolActivity.webView.getView();
        assertEquals(Api.PROTOCOL, shadowOf(web).getLastLoadedUrl());
        assertTrue(page.findViewById(R.id.wb).isShown());
    }

    @Test
    public void aDebugBuildLetsTheServersBeChosenAndKeepsThem() {
        // Robolectric's app is not debuggable by default; the flag has to be set before the login
        // screen opens for the server button to appear.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        LoginActivity login = Session.toLogin();
        // BASE_URL starts at the vendor address here, and the picks below replace it.
        assertEquals("https://admin.vendor.example", Net.BASE_URL);
        Session.click(login.findViewById(R.id.set));
        NetSetActivity set = AppFlow.follow(login);
        // Both picks must be made before sure, which saves them and closes the screen.
        for (int id : new int[]{R.id.back2, R.id.font3, R.id.sure}) {
            Session.click(set.findViewById(id));
        }
        assertTrue(set.isFinishing());
        assertEquals(ADMIN, PrefUtil.getString("BASE_URL", ""));
        assertEquals("http://mobile.dev2.example/", PrefUtil.getString("H5_MAIN", ""));
        assertEquals(ADMIN, Net.BASE_URL);
        // the next start reads them back, and the login goes there
        Net.BASE_URL = "";
        assertTrue(Session.login("13800000000", "123456") instanceof MainWebActivity);
        assertEquals(ADMIN, Net.BASE_URL);
    }

    @Test
    public void theServerButtonIsHiddenInAReleaseBuild() {
        // No debug flag here, so the app counts as a release build.
        assertEquals(View.GONE, Session.toLogin().findViewById(R.id.set).getVisibility());
    }
}
