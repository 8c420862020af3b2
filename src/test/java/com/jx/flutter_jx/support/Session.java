package com.jx.flutter_jx.support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.activity.login.LoginActivity;
import com.jx.flutter_jx.activity.splash.SplashActivity;
import com.jx.flutter_jx.utils.PrefUtil;

import java.time.Duration;

/** Brings the app from its start to a logged-in screen, as a returning user does. */
public final class Session {
    private Session() {
    }

    /**
     * Starts the app at the splash with the guide already seen, follows it to the login screen, logs in with
     * the agreement ticked and returns the screen the login opened.
     */
    public static Activity login(String phone, String password) {
        // The order matters: reach the login screen, submit, wait for the login to start the next
        // screen, then move to it.
        return AppFlow.follow(started(submit(toLogin(), phone, password)));
    }

    /** Starts the app at the splash as a returning user (guide seen, not logged in) and returns the login screen. */
    public static LoginActivity toLogin() {
        // Must come before the splash opens, since the app's first requests go to this server.
        Server.start();
        // Without this the splash shows the guide instead of going on to the login.
        PrefUtil.putBoolean("First", false);
        return AppFlow.follow(started(AppFlow.launch(SplashActivity.class, new Intent())));
    }

    /** Types phone and password on the login screen, ticks the agreement and taps login. */
    public static LoginActivity submit(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        ((CheckBox) login.findViewById(R.id.check)).setChecked(true);
        // Uses click, not performClick, so the tap's posted work runs before returning.
        click(login.findViewById(R.id.login));
        return login;
    }

    /** Runs the app's clock and the network until the activity has started another one; returns it. */
    public static <T extends Activity> T started(T from) {
        // This is a wall-clock limit. Each pass advances the main looper 200 ms and sleeps 20 ms
        // of real time, so network threads can answer.
        long end = System.currentTimeMillis() + 20000;
        // peek leaves the intent in place for AppFlow.follow to take.
        while (shadowOf(from).peekNextStartedActivity() == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return from;
    }

    /**
     * Taps the view and runs what the tap posted: ButterKnife's click listeners take no tap until the one
     * before has been let through the main looper.
     */
    public static void click(View view) {
        view.performClick();
        // idle runs only what is due now; it does not advance the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the visible view under root whose text is the given one (e.g. a dialog's button). */
    public static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no view with text " + text);
        }
        click(v);
    }

    private static View find(View v, String text) {
        // An invisible view hides its whole subtree, so a hidden view with the same text is never
        // tapped.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Exact text match; the first hit in depth-first order wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
