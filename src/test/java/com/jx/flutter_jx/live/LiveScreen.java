package com.jx.flutter_jx.live;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.activity.MainWebActivity;
import com.jx.flutter_jx.constant.JSInterface;
import com.jx.flutter_jx.support.AppFlow;
import com.jx.flutter_jx.support.Server;
import com.jx.flutter_jx.support.Session;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PrefUtil;

import com.yuyh.library.imgsel.ui.ISListActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The host's part for the live screens: the session, screens, list rows, dialogs and toasts. */
final class LiveScreen {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private LiveScreen() {
    }

    /** Before each test: the stand-in server, the permissions the live screens ask for, no subscriptions of earlier tests. */
    static void prepare() {
        // Started first, because home() logs in through it and announce() and RoomDevice post to
        // it.
        Server.start();
        // screens of earlier tests are never destroyed here: drop their event subscriptions
        ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        // nor the good an earlier show was presenting
        TCBaseAnchorActivity.styleId = null;
        ListAssistantBaseActivity.styleId = null;
        // Granted on the application up front, so the camera, microphone and picker screens find
        // their runtime permissions held and ask for nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The app from its start: user 13800000000 logs in and the main web screen comes up. */
    static MainWebActivity home() {
        prepare();
        // Emptied before login so the wait below only ends once this login has stored an id. A
        // value left by an earlier test would end it at once.
        PrefUtil.putString("TRADEAREAID", "");
        MainWebActivity web = (MainWebActivity) Session.login("13800000000", "123456");
        AppFlow.waitFor(() -> !PrefUtil.getString("TRADEAREAID", "").isEmpty());
        return web;
    }

    /** The screen the page opens through the bridge (window.api), e.g. api -> api.toAnchorList(). */
    static <T extends Activity> T fromPage(MainWebActivity web, java.util.function.Consumer<JSInterface> call) {
        // Puts the last click far in the past, so a guard on lastClick cannot swallow this bridge
        // call. Half of MIN_VALUE keeps now minus lastClick from overflowing: any millisecond time
        // below about 4.6e18 gives a difference under Long.MAX_VALUE.
        ReflectionHelpers.setStaticField(JXUtils.class, "lastClick", Long.MIN_VALUE / 2);
        // The object registered as "api" is called directly from the WebView shadow, as the page
        // would call it, with no JavaScript run.
        call.accept((JSInterface) shadowOf((WebView) MainWebActivity.webView.getView()).getJavascriptInterface("api"));
        return AppFlow.follow(web);
    }

    /** The announcement list of a tab (WxMallListFragment or PubMallFragment) of the announcements screen. */
    static ListView announceList(FragmentActivity screen, Class<?> tab) {
        // Only fragments already added are searched. A tab not yet created ends in the
        // AssertionError below.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                // The pull-to-refresh wrapper is not the list itself; the inner ListView holds the
                // adapter.
                return ((PullToRefreshListView) f.getView().findViewById(R.id.list_live)).getRefreshableView();
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /** The announcements screen, as the page opens it. */
    static LiveAnnounceActivity announcements() {
        return fromPage(home(), JSInterface::toAnnpounceList);
    }

    /** Taps a view after the screen has settled (ButterKnife drops a tap that follows another at once). */
    static void tap(View v) {
        // Runs pending main-thread work first, so the tap does not land right behind an earlier
        // one.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        v.performClick();
    }

    /** A picture or video file on the phone's shared storage (DCIM), where the pickers find it. */
    static File media(String name) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The result is not checked: if the folder still does not exist, the write below fails and
        // turns into an AssertionError.
        dir.mkdirs();
        File file = new File(dir, name);
        try {
            // The bytes only mark the file; pick() finds rows by name.
            Files.write(file.toPath(), ("picture " + name).getBytes());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** Chooses these pictures in the picture list the caller opened, and hands the choice back to it. */
    static void pick(Activity caller, String... names) {
        // Consumes the picker request the caller started most recently; the caller must have
        // started one for result just before.
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        // Robolectric starts no activity by itself, so the picker is launched here with the
        // caller's own intent.
        Activity picker = AppFlow.launch(ISListActivity.class, request);
        ListView list = (ListView) find(picker.getWindow().getDecorView(), ListView.class);
        for (String name : names) {
            // Every row equal to a name is clicked, in the order the names are given. A name with
            // no row is simply not chosen.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (name.equals(list.getAdapter().getItem(i))) {
                    list.performItemClick(null, i, i);
                }
            }
        }
        // The first Button in depth-first order is taken as the confirm button.
        find(picker.getWindow().getDecorView(), Button.class).performClick();
        // The picker's result is delivered by hand, against the same request, as the caller would
        // receive it.
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Depth-first search that also tests the root itself. Returns the first match, or null.
     */
    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static int count(AdapterView<?> list) {
        Adapter a = list.getAdapter();
        // Counts only data rows: header and footer views are left out by asking the wrapped
        // adapter. No adapter counts as 0.
        return a == null ? 0 : (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a).getCount();
    }

    /** Row i of a list as its adapter builds it (headers skipped); its buttons work like the shown row's. */
    static View row(AdapterView<?> list, int i) {
        Adapter a = list.getAdapter();
        if (a instanceof HeaderViewListAdapter) {
            a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        }
        // Positions count from the first data row, because the wrapped adapter is used. A null
        // convertView builds a new row each call.
        return a.getView(i, null, list);
    }

    static List<String> rowTexts(AdapterView<?> list, int i) {
        return AppFlow.texts(row(list, i));
    }

    /** The first row showing this text, or -1. */
    static int rowWith(AdapterView<?> list, String text) {
        // Each step builds row views afresh, so the cost grows with the list length.
        for (int i = 0; i < count(list); i++) {
            if (rowTexts(list, i).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** Waits for a row showing this text and returns it. */
    static View waitRow(AdapterView<?> list, String text) {
        AppFlow.waitFor(() -> rowWith(list, text) >= 0);
        // The index is looked up again after the wait, as the earlier lookups ran inside the
        // condition.
        return row(list, rowWith(list, text));
    }

    static Dialog dialog() {
        // The dialog shown most recently anywhere in the test, not only on the current screen.
        return ShadowDialog.getLatestDialog();
    }

    static List<String> dialogTexts() {
        return AppFlow.texts(dialog().getWindow().getDecorView());
    }

    /** Clicks the view of the latest dialog that shows this text. */
    static void clickInDialog(String text) {
        click(dialog().getWindow().getDecorView(), text);
    }

    static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in " + AppFlow.texts(root));
        }
        v.performClick();
    }

    private static View find(View v, String text) {
        // Needs the whole text to match exactly; contentEquals also compares styled text. Only the
        // view's own visibility is checked, not its parents'.
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())
                && v.getVisibility() == View.VISIBLE) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** An announcement as the server keeps it now. */
    static com.alibaba.fastjson.JSONObject announce(int id) {
        // Filters by id and takes the first row. An id with no announcement fails on the empty
        // rows array.
        String reply = Server.post("http://admin.uat.example/pubLiveInfo/page?rows=10&page=1&filter_EQL_id=" + id, "");
        return com.alibaba.fastjson.JSON.parseObject(reply).getJSONObject("data").getJSONArray("rows").getJSONObject(0);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
