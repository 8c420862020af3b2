package com.jx.flutter_jx.rfid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.activity.MainWebActivity;
import com.jx.flutter_jx.activity.info.InfoActivity;
import com.jx.flutter_jx.constant.JSInterface;
import com.jx.flutter_jx.support.AppFlow;
import com.jx.flutter_jx.support.Session;
import com.jx.flutter_jx.support.Server;
import com.jx.flutter_jx.utils.JXUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The host's part for the reader screens: login, the reader mode of the profile screen, the page's bridge. */
final class RfidHost {
    /**
     * Controllers of the screens fromPage opened, kept so closeAll can destroy them.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private RfidHost() {
    }

    /** The app from its login: user 13800000000 signs in and the main web screen comes up. */
    static MainWebActivity home() {
        Server.start();
        // screens of earlier tests are never destroyed: drop their event subscriptions and tap debounce
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // Set far in the past so the first tap of a test is never taken as a repeat of a tap from
        // an earlier test.
        ReflectionHelpers.setStaticField(JXUtils.class, "lastClick", -10000L);
        ReflectionHelpers.setStaticField(JXUtils.class, "lastLongClick", -10000L);
        return (MainWebActivity) Session.login("13800000000", "123456");
    }

    /** Picks the reader mode ("手持拍", "高频读写器", "大屏读写器") in the profile screen, which the host opens. */
    static void readerMode(String mode) {
        InfoActivity info = AppFlow.launch(InfoActivity.class, new Intent());
        info.findViewById(R.id.ll_bat).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks every item whose text equals mode. If nothing matches, no click happens and the
        // mode stays as it was.
        for (int i = 0; i < picker.getListView().getCount(); i++) {
            if (mode.equals(String.valueOf(picker.getListView().getItemAtPosition(i)))) {
                shadowOf(picker.getListView()).performItemClick(i);
            }
        }
        info.finish();
    }

    /** The screen the page opens through the bridge (window.api). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T fromPage(MainWebActivity web, Consumer<JSInterface> call) {
        // The bridge object the web view registered as "api". The call is expected to start one
        // activity on the spot.
        call.accept((JSInterface) shadowOf((WebView) MainWebActivity.webView.getView()).getJavascriptInterface("api"));
        // Null if the call started nothing, which then fails on getComponent.
        Intent next = shadowOf(web).getNextStartedActivity();
        try {
            ActivityController<T> screen = Robolectric.buildActivity(
                    (Class<T>) Class.forName(next.getComponent().getClassName()), next).setup();
            // Kept so closeAll can pause, stop and destroy it after the test.
            opened.add(screen);
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Closes a screen the page opened, as the system destroys it. */
    static void close(Activity screen) {
        // Iterates over a copy because matching controllers are removed inside the loop.
        for (ActivityController<?> c : new ArrayList<>(opened)) {
            if (c.get() == screen) {
                c.pause().stop().destroy();
                opened.remove(c);
            }
        }
    }

    /** After each test: the screens the page opened are destroyed (their reader connections end). */
    static void closeAll() {
        // Each close removes the first controller, so the loop ends once all are destroyed.
        while (!opened.isEmpty()) {
            close(opened.get(0).get());
        }
    }

    /** The text the app last handed to a function of the page, e.g. javascript:getCode('...'). */
    static String pageCall(String function) {
        String url = shadowOf((WebView) MainWebActivity.webView.getView()).getLastLoadedUrl();
        String prefix = "javascript:" + function + "('";
        if (url == null || !url.startsWith(prefix)) {
            throw new AssertionError("page last got " + url);
        }
        Matcher escape = Pattern.compile("\\\\u([0-9a-f]{4})").matcher(url.substring(prefix.length(), url.length() - 2));
        StringBuffer text = new StringBuffer();
        while (escape.find()) {
            // quoteReplacement keeps a decoded "$" or "\" from being read as a group reference.
            escape.appendReplacement(text, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(escape.group(1), 16))));
        }
        return escape.appendTail(text).toString();
    }

    /** A tap, then the main looper runs (ButterKnife's listeners take one tap per looper turn). */
    static void tap(View v) {
        v.performClick();
        // A zero duration runs only the tasks already due, without moving the clock.
        AppFlow.idleFor(0);
    }

    /** Clicks the view of the latest dialog that shows this text. */
    static void clickInDialog(String text) {
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static void click(View root, String text) {
        // Every matching TextView is clicked, so repeated texts all get a click.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
