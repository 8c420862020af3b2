package com.jx.flutter_jx.web;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.activity.MainWebActivity;
import com.jx.flutter_jx.activity.login.LoginActivity;
import com.jx.flutter_jx.constant.JSInterface;
import com.jx.flutter_jx.support.AppFlow;
import com.jx.flutter_jx.support.Server;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PromptManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** The host's part for the web screen: opens it, calls the bridge as the page does, reads what comes back. */
final class WebScreen {
    private WebScreen() {
    }

    /** The app from its login: user 13800000000 signs in and the main web screen comes up. */
    static MainWebActivity open() {
        Server.start();
        // statics outlive a test: a loading dialog and event subscribers of an earlier test's screens are gone with them
        ReflectionHelpers.setStaticField(PromptManager.class, "dialog", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = AppFlow.launch(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        ((CheckBox) login.findViewById(R.id.check)).setChecked(true);
        passGuards();
        login.findViewById(R.id.login).performClick();
        AppFlow.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return AppFlow.follow(login);
    }

    /** The bridge object the page sees as window.api, with its click guards passed. */
    static JSInterface api() {
        passGuards();
        return (JSInterface) web().getJavascriptInterface("api");
    }

    /** The app's double-tap guards (JXUtils) keep their last time across tests: let the next tap through. */
    private static void passGuards() {
        ReflectionHelpers.setStaticField(JXUtils.class, "lastClick", Long.MIN_VALUE / 2);
        ReflectionHelpers.setStaticField(JXUtils.class, "lastLongClick", Long.MIN_VALUE / 2);
    }

    static org.robolectric.shadows.ShadowWebView web() {
        return shadowOf((android.webkit.WebView) MainWebActivity.webView.getView());
    }

    /** The last javascript: call native code made into the page. */
    static String lastJs() {
        return web().getLastLoadedUrl();
    }

    /** The argument of a javascript:fn('...') call, with the \\uXXXX escapes decoded. */
    static String jsArg(String call) {
        String s = call.substring(call.indexOf("('") + 2, call.lastIndexOf("')"));
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '\\' && s.charAt(i + 1) == 'u') {
                out.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
                i += 5;
            } else {
                out.append(s.charAt(i));
            }
        }
        return out.toString();
    }

    /** The request the screen made for a result from the activity class or action named (other starts are passed over). */
    static Intent requestFor(Activity caller, String classOrAction) {
        AppFlow.waitFor(() -> {
            ShadowActivity.IntentForResult next = shadowOf(caller).peekNextStartedActivityForResult();
            if (next == null || classOrAction.equals(next.intent.getAction())
                    || next.intent.getComponent() != null && classOrAction.equals(next.intent.getComponent().getClassName())) {
                return next != null;
            }
            shadowOf(caller).getNextStartedActivityForResult();
            return false;
        });
        return shadowOf(caller).getNextStartedActivityForResult().intent;
    }

    /** Hands the result the started activity set back to the activity that asked for it, as the system does. */
    static void returnResult(Activity caller, Intent request, Activity started) {
        ShadowActivity shadow = shadowOf(started);
        shadowOf(caller).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
    }
}
