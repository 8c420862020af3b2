package com.jx.flutter_jx.inventory;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.FragmentViewPageAdapter;
import com.jx.flutter_jx.activity.MainWebActivity;
import com.jx.flutter_jx.activity.login.LoginActivity;
import com.jx.flutter_jx.constant.JSInterface;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.inventory.ware.ChooseWareActivity;
import com.jx.flutter_jx.inventory.ware.WareActivity;
import com.jx.flutter_jx.inventory.ware.WareInventoryActivity;
import com.jx.flutter_jx.support.A100Reader;
import com.jx.flutter_jx.support.AppFlow;
import com.jx.flutter_jx.support.Server;
import com.jx.flutter_jx.utils.EpcSecretUtil;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PrefUtil;
import com.jx.flutter_jx.view.JViewPager;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** What the stock-count tests share: the session, the home, and the user's gestures. */
final class Inventory {
    private Inventory() {
    }

    /** The main web screen the login opened; its page's bridge opens the home. */
    static MainWebActivity web;
    /** The home the bridge opened; {@link #controller} closes it. */
    static ActivityController<AIShopMainActivity> controller;

    /**
     * The app from its login: user 13800000000 signs in, the main web screen comes up, the A100
     * reader is paired, and the page opens the stock-count home (api.toInventory()).
     */
    static AIShopMainActivity home() {
        // a reader an earlier test's home left connected in this process
        if (NetworkConst.mA100 != null) {
            // A reader left running would still be attached when the new home pairs one.
            NetworkConst.mA100.stop();
        }
        Server.start();
        // Cleared so that the wait below passes only once this login stores it again, not on a
        // value an earlier test left.
        PrefUtil.putString("TRADEAREAID", "");
        LoginActivity login = AppFlow.launch(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        ((CheckBox) login.findViewById(R.id.check)).setChecked(true);
        login.findViewById(R.id.login).performClick();
        // Both must hold: the main screen has been started and the login has stored TRADEAREAID.
        AppFlow.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null && !PrefUtil.getString("TRADEAREAID", "").isEmpty());
        web = AppFlow.follow(login);
        // The reader is installed after the login and before the home opens, so the home pairs
        // with it.
        A100Reader.install();
        return open();
    }

    /** The page calls api.toInventory(); waits until the home's product sync closes its loading dialog. */
    static AIShopMainActivity open() {
        // Reset so the wait below passes only on this home's own sync, not a count an earlier test
        // left.
        NetworkConst.PRODUCT_COUNT = 0L;
        // An earlier test may have left a recent tap time that would swallow the bridge's taps.
        allowTaps();
        ((JSInterface) shadowOf((WebView) MainWebActivity.webView.getView()).getJavascriptInterface("api")).toInventory();
        // The home the bridge started is built from its intent here, so the test holds its
        // controller.
        controller = Robolectric.buildActivity(AIShopMainActivity.class, shadowOf(web).getNextStartedActivity()).setup();
        // Both must hold: the loading dialog is closed and at least one product has been synced.
        AppFlow.waitFor(() -> !showing(ShadowDialog.getLatestDialog()) && NetworkConst.PRODUCT_COUNT > 0);
        return controller.get();
    }

    /** Connects the reader through the home's Bluetooth tile, then goes back to the tiles. */
    static void connect(AIShopMainActivity home) {
        tap(home, R.id.bluetooth_ll);
        row(home.findViewById(R.id.scanner_list), 0);
        // The connect finishes only once the success toast shows.
        AppFlow.waitFor(() -> "A100 连接成功".equals(toast()));
        home.onBackPressed();
        AppFlow.idleFor(0);
    }

    /** From the tiles: 盘点, picks the warehouse at row n and opens the count screen for it. */
    static FragmentInventoryNewList countIn(AIShopMainActivity home, int n) {
        tap(home, R.id.inventory_ll);
        tap(home, R.id.ll_ware);
        // Waits for the picker and for more than n rows, so row n exists before it is tapped.
        AppFlow.waitFor(() -> top(home) instanceof FragmentWareChoose && rows(home.findViewById(R.id.list_ware)) > n);
        row(home.findViewById(R.id.list_ware), n);
        // Picking a warehouse asks for a 确认 before it is taken.
        inDialog("确认");
        AppFlow.idleFor(0);
        tap(home, R.id.to_inventory);
        return (FragmentInventoryNewList) top(home);
    }

    /** On the count screen: starts the reader, waits for the n tags in view, stops it. */
    static void read(AIShopMainActivity home, int n) {
        tap(home, R.id.ll_start);
        // epc_qty is compared as text, so n is turned into a string.
        AppFlow.waitFor(() -> text(home, R.id.epc_qty).equals("" + n));
        tap(home, R.id.ll_start);
    }

    /** Back to the tiles, 盘点记录, tab (0 uploaded, 1 drafts), then opens the record at list row n. */
    static InventoryDetailActivity record(AIShopMainActivity home, int tab, int n) {
        // A count screen may sit several fragments deep; back is pressed until the tiles are on
        // top.
        while (!(top(home) instanceof HomeFragment)) {
            home.onBackPressed();
            AppFlow.idleFor(0);
        }
        tap(home, R.id.inventory_record_ll);
        RecordActivity records = AppFlow.follow(home);
        // Tab 0 is the uploaded records, any other value the drafts.
        tap(records, tab == 0 ? R.id.upload : R.id.save);
        FragmentViewPageAdapter pages = (FragmentViewPageAdapter) ((JViewPager) records.findViewById(R.id.jv_pager)).getAdapter();
        ListView list = ((PullToRefreshListView) pages.getItem(tab).getView().findViewById(R.id.list_upload)).getRefreshableView();
        // More than n rows are needed, so row n exists before it is tapped.
        AppFlow.waitFor(() -> rows(list) > n);
        row(list, n);
        return AppFlow.follow(records);
    }

    /** Ends the app's double-tap guards (JXUtils keeps the last tap time for the whole process). */
    static void allowTaps() {
        // Half of Long.MIN_VALUE, so the current time minus this value still fits in a long; minus
        // Long.MIN_VALUE itself would overflow.
        ReflectionHelpers.setStaticField(JXUtils.class, "lastClick", Long.MIN_VALUE / 2);
        ReflectionHelpers.setStaticField(JXUtils.class, "lastLongClick", Long.MIN_VALUE / 2);
    }

    /** The tags the reader sees: the EPCs of these unique codes, or the tag itself where it starts with "E" (blank). */
    static void inView(String... codes) {
        A100Reader.inView.clear();
        for (String code : codes) {
            // Codes are padded to the 24 characters the EPC encoding takes: "1000010000171" (13)
            // plus 11 zeros. A code shorter than 13 makes substring throw; any longer code is cut
            // to 24.
            A100Reader.inView.add(code.startsWith("E") ? code : EpcSecretUtil.encodeEpc((code + "00000000000").substring(0, 24)));
        }
    }

    /** From the tiles: 智能盘点, picks the warehouse at row n, downloads its stock and opens the stocktake. */
    static WareInventoryActivity stocktake(AIShopMainActivity home, int n) {
        tap(home, R.id.inventory_ware);
        ChooseWareActivity choose = AppFlow.follow(home);
        tap(choose, R.id.ll_ware);
        WareActivity wares = AppFlow.follow(choose);
        ListView list = wares.findViewById(R.id.list_ware);
        AppFlow.waitFor(() -> rows(list) > n);
        row(list, n);
        inDialog("确认");
        allowTaps();
        tap(choose, R.id.download);
        AppFlow.waitFor(() -> {
            // Each pass lets 300 ms of looper time run, so the download can finish and start the
            // stocktake.
            AppFlow.idleFor(300);
            return shadowOf(choose).peekNextStartedActivity() != null;
        });
        return AppFlow.follow(choose);
    }

    static boolean showing(Dialog d) {
        // A dialog counts only if one exists and is showing.
        return d != null && d.isShowing();
    }

    /** A tap, then the main looper runs. */
    static void tap(View v) {
        v.performClick();
        AppFlow.idleFor(0);
    }

    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** Taps 返回 on the screen's top bar. */
    static void back(Activity a) {
        tap(find(a.findViewById(R.id.topBar), "返回"));
    }

    /** Taps the view showing the text in the latest dialog (e.g. its 确认 button). */
    static void inDialog(String text) {
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    static View find(View v, String text) {
        // Only a visible TextView matches, so hidden views with the same text are skipped; the
        // first match depth-first wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.getVisibility() == View.VISIBLE) {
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
        // Nothing found gives null, which makes a following tap throw.
        return null;
    }

    /** Taps row n of a list (its item click). */
    static void row(ListView list, int n) {
        // The rows are laid out first so the item click acts on a populated list.
        shadowOf(list).populateItems();
        // The row view is built fresh from the adapter, and n doubles as the item id.
        list.performItemClick(list.getAdapter().getView(n, null, list), n, n);
        AppFlow.idleFor(0);
    }

    static int rows(ListView list) {
        // 0 before the adapter is set, so waits can poll a list that has not loaded yet.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts the list's adapter shows in its rows. */
    static List<String> rowTexts(ListView list, int n) {
        // Builds the row's view fresh from the adapter, so it works whether the row is on screen
        // or not.
        return AppFlow.texts(list.getAdapter().getView(n, null, list));
    }

    /** The index of the first row of the list showing the text. */
    static int rowWith(ListView list, String text) {
        for (int i = 0; i < rows(list); i++) {
            if (rowTexts(list, i).contains(text)) {
                return i;
            }
        }
        // -1 when no row shows the text.
        return -1;
    }

    /** The screen shown over the home (the top fragment of home_bar). */
    static Fragment top(AIShopMainActivity home) {
        // Pending transactions run first, so a just-committed fragment is counted.
        home.getSupportFragmentManager().executePendingTransactions();
        List<Fragment> all = home.getSupportFragmentManager().getFragments();
        // Searched from the last fragment, so the most recently added visible one is returned.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).isVisible()) {
                return all.get(i);
            }
        }
        return null;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
