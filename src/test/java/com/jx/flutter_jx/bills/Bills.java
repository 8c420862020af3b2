/*
 * Helpers that drive the app's bill screens the way a user would, for Robolectric tests. They sign
 * in, reach the stock-count home, tap tiles and views, open list rows, type searches, drag, and
 * tap dialog buttons, while the reader is fed through A100Reader.inView. Almost every action ends
 * with AppFlow.idleFor so that posted work runs before the next step. Waits go either through
 * until, which advances the app clock 100 ms a turn under a 20 s wall-clock limit, or through
 * AppFlow.waitFor. A new screen is reached by first seeing its start request in
 * shadowOf(...).peekNextStartedActivity and only then calling AppFlow.follow.
 */
package com.jx.flutter_jx.bills;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.activity.MainWebActivity;
import com.jx.flutter_jx.constant.JSInterface;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.inventory.AIShopMainActivity;
import com.jx.flutter_jx.inventory.saleout.OutBoxActivity;
import com.jx.flutter_jx.support.A100Reader;
import com.jx.flutter_jx.support.AppFlow;
import com.jx.flutter_jx.support.Session;
import com.jx.flutter_jx.support.Server;
import com.jx.flutter_jx.utils.EpcSecretUtil;
import com.jx.flutter_jx.view.JViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the bill tests share: the session, the stock-count home with the reader connected, reads, the user's gestures and dialogs. */
final class Bills {
    private Bills() {
    }

    /**
     * From the app's start: signs in on the login screen, the main web page's bridge opens the
     * stock-count home (api.toInventory()), and the reader is connected there (蓝牙连接).
     */
    static AIShopMainActivity homeAfterConnectToast() {
        // The wait for the home's start request goes through until, so the app clock keeps moving
        // while the web page's request is pending.
        AIShopMainActivity home = nextAdvancingClock(toInventory());
        tap(home, R.id.bluetooth_ll);
        open(home.findViewById(R.id.scanner_list), 0);
        // Success here is judged by the toast text, not by the reader's own state as in
        // homeAfterReaderConnected.
        waitToast("A100 连接成功");
        // Back leaves the scanner list for the home, and idleFor(0) runs what the back press
        // posted before the home is handed out.
        home.onBackPressed();
        AppFlow.idleFor(0);
        return home;
    }

    /**
     * From the app's start: signs in on the login screen, the main web page's bridge opens the
     * stock-count home (api.toInventory()), and the A100 handheld is connected there (蓝牙连接).
     */
    static AIShopMainActivity homeAfterReaderConnected() {
        // This is the same route as homeAfterConnectToast, but the waits go through
        // AppFlow.waitFor and the scanner list is left through its own back view.
        AIShopMainActivity home = nextIdlingLooper(toInventory());
        tap(home.findViewById(R.id.bluetooth_ll));
        open(home.findViewById(R.id.scanner_list), 0);
        // The null check comes first, so isConnected is only called once NetworkConst.mA100 has
        // been set.
        AppFlow.waitFor(() -> NetworkConst.mA100 != null && NetworkConst.mA100.isConnected());
        tap(home.findViewById(R.id.scanner_back));
        return home;
    }

    /** Signs in on the login screen and asks the main web page's bridge for the stock-count home. */
    private static MainWebActivity toInventory() {
        // Server and A100Reader are set up before the login and before any bridge call runs.
        Server.start();
        A100Reader.install();
        MainWebActivity web = (MainWebActivity) Session.login("13800000000", "123456");
        JSInterface api = new JSInterface(web);
        // The bridge ignores calls within 2 s of the last one (the clock restarts with each test).
        while (shadowOf(web).peekNextStartedActivity() == null) {
            api.toInventory();
            // 2500 ms is more than the 2 s gap, so each retry falls outside it, and the loop ends
            // as soon as the web page has asked to start a screen.
            AppFlow.idleFor(2500);
        }
        return web;
    }

    /** Opens a bill list with its tile on the home and waits for its first page. */
    static <T extends Activity> T list(Activity home, int tile) {
        tap(home, tile);
        T list = nextAdvancingClock(home);
        // The count includes the pull list's header row, so more than 1 means at least one bill
        // has arrived.
        until(() -> rows(listView(list)) > 1);
        return list;
    }

    static ListView listView(Activity screen) {
        // Lists opened through list() keep their rows in a PullToRefreshListView with id
        // list_sale_out, and the adapter sits on its inner refreshable ListView.
        return ((PullToRefreshListView) screen.findViewById(R.id.list_sale_out)).getRefreshableView();
    }

    /** Types a bill number into the search box and searches. */
    static void search(Activity list, String text) {
        EditText search = list.findViewById(R.id.et_search);
        search.setText(text);
        // The editor action with IME_ACTION_SEARCH stands for the keyboard's search key, and
        // idleFor(0) lets the search's posted work start.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppFlow.idleFor(0);
    }

    /** Searches a list for a bill, opens it and waits for its lines. */
    static <T extends Activity> T bill(Activity list, String billNo) {
        search(list, billNo);
        // Exactly 2 rows means the header plus the one matching bill, which is why position 1 is
        // opened next.
        until(() -> rows(listView(list)) == 2);
        open(listView(list), 1);
        T detail = nextAdvancingClock(list);
        until(() -> rows((ListView) detail.findViewById(R.id.list)) > 0);
        return detail;
    }

    /** From a bill's lines: the box scan reads the tags in view and saves the n codes matched to the bill. */
    static <T extends Activity> T scanAndSave(Activity detail, int n) {
        tap(detail, R.id.toScan);
        // The box scan screen is started from the detail's toScan view and followed once its start
        // request is seen.
        OutBoxActivity box = nextAdvancingClock(detail);
        scan(box, n);
        Fragment codes = page(box, 1);
        // Page 1 holds the codes matched to the bill. For n = 2 the box count must first read "2",
        // then two code rows must show, and only then is save tapped.
        until(() -> rows((ListView) codes.getView().findViewById(R.id.list)) == n);
        tap(codes.getView().findViewById(R.id.save));
        // The save starts the next screen, and that screen is returned.
        return nextAdvancingClock(box);
    }

    /** Starts and stops the reader on the box scan once n tags are in (stopping saves them). */
    static void scan(OutBoxActivity box, int n) {
        tap(box, R.id.start);
        // bqs shows how many tags are in; ""+n gives the text to expect, so n = 3 waits for "3",
        // and the second tap on start stops the reader.
        until(() -> ((TextView) box.findViewById(R.id.bqs)).getText().toString().equals("" + n));
        tap(box, R.id.start);
    }

    /** Page i of a screen's tabs. */
    static Fragment page(Activity a, int i) {
        JViewPager pager = a.findViewById(R.id.jv_pager);
        // The adapter is cast to FragmentPagerAdapter and asked for item i, where i counts from 0.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    /** On a confirm screen: the SKU tab's 入库 / 出库 button. */
    static void submit(Activity ware) {
        // The SKU tab is tapped first, and only then is page 1's view looked up for sale_out.
        tap(ware, R.id.sku);
        tap(page(ware, 1).getView().findViewById(R.id.sale_out));
    }

    static String text(Activity a, int id) {
        // This fails with a cast error if the id is not a TextView, and with a null error if the
        // screen lacks it.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The tags the reader sees: the EPCs of these unique codes. */
    static void inView(String... codes) {
        // Clearing first makes each call replace what the reader sees, so inView() with no codes
        // leaves it empty; each code gets the same suffix as in read() before encodeEpc.
        A100Reader.inView.clear();
        for (String code : codes) {
            A100Reader.inView.add(EpcSecretUtil.encodeEpc(code + "00000000000"));
        }
    }

    /** The screen the app opens next, once it has asked for it (after a reply, say). */
    static <T extends Activity> T nextAdvancingClock(Activity from) {
        // Waiting through until moves the app clock on while polling, whereas nextIdlingLooper
        // waits through AppFlow.waitFor.
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        return AppFlow.follow(from);
    }

    /** Waits until the screen starts another (after a server reply) and returns that one. */
    static <T extends Activity> T nextIdlingLooper(Activity from) {
        AppFlow.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return AppFlow.follow(from);
    }

    /** Lets the app run (its clock too, 100 ms a turn, real time for the network) until the condition holds. */
    static void until(BooleanSupplier condition) {
        // The 20 s limit is wall-clock time and is separate from the app clock, which each turn
        // advances by 100 ms; if the condition holds after three turns, the app clock has moved
        // 300 ms.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            AppFlow.idleFor(100);
            try {
                // The real sleep between turns gives replies that arrive on other threads time to
                // land.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
    }

    /** A tap, then the main looper runs (ButterKnife's listeners take one tap per looper turn). */
    static void tap(View v) {
        v.performClick();
        AppFlow.idleFor(0);
    }

    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** Taps the first visible view under root that shows exactly this text. */
    static boolean tap(View root, String text) {
        // An invisible view stops the search of its whole subtree, so a hidden button with the
        // text is never tapped.
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        // The text must match in full. The search is depth-first in child order, and the first
        // match is tapped and ends it.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            tap(root);
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tap(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void tapInDialog(String text) {
        // This uses the latest dialog Robolectric recorded. The boolean result is dropped, so an
        // absent text leads to no tap and no failure, unlike dialogTap.
        Dialog d = ShadowDialog.getLatestDialog();
        tap(d.getWindow().getDecorView(), text);
    }

    /** Opens row i of a list (adapter position, so a pull-to-refresh list counts its header). */
    static void open(ListView list, int position) {
        // No row view is passed, and the position doubles as the row id.
        list.performItemClick(null, position, position);
        AppFlow.idleFor(0);
    }

    /** The texts a screen shows. */
    static String shown(Activity a) {
        // Texts are joined with spaces, so a contains check on the result can also match across
        // two neighbouring views.
        return String.join(" ", AppFlow.texts(a.getWindow().getDecorView()));
    }

    /** Waits until the screen shows this text. */
    static void waitText(Activity a, String text) {
        until(() -> shown(a).contains(text));
    }

    static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void waitToast(String text) {
        // showedToast looks at every toast shown so far, while lastToast sees only the latest one.
        until(() -> ShadowToast.showedToast(text));
    }

    /** A finger drag on the view from its middle by dy pixels (up when negative). */
    static void drag(View v, int dy) {
        // Event times start at the app clock's uptime and coordinates are in the view's own frame;
        // with a height of 800 and dy of -300, the finger goes down at y 400 and moves to 370, 340
        // and so on until it lifts at 100.
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        AppFlow.idleFor(0);
    }

    static int rows(ListView list) {
        // The count is 0 while no adapter is set, so waits can poll before the first reply.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** Opens a home tile and returns the screen it starts. */
    static <T extends Activity> T tile(Activity home, int id) {
        // Unlike list(), this follows right after the tap with no wait, so it relies on the tap
        // itself asking for the screen.
        tap(home.findViewById(id));
        return AppFlow.follow(home);
    }

    /** The reader sees these codes' tags: start, wait until the scan screen counts them all, stop. */
    static void read(Activity scan, int count, String... codes) {
        // The encoding is the same as in inView. count is given separately from the codes because
        // the scan screen's bqs count is what is awaited: read(scan, 2, a, b) waits for "2".
        List<String> tags = new ArrayList<>();
        for (String code : codes) {
            tags.add(EpcSecretUtil.encodeEpc(code + "00000000000"));
        }
        A100Reader.inView.clear();
        A100Reader.inView.addAll(tags);
        TextView start = scan.findViewById(R.id.start);
        tap(start);
        TextView bqs = scan.findViewById(R.id.bqs);
        // bqs is looked up once and polled through AppFlow.waitFor.
        AppFlow.waitFor(() -> bqs.getText().toString().equals(String.valueOf(count)));
        tap(start);
    }

    /** Taps the button with this text in the dialog on top. */
    static void dialogTap(String text) {
        // Visibility is not checked here. When nothing matches, the failure lists the dialog's
        // texts.
        View button = find(dialogRoot(), text);
        if (button == null) {
            throw new AssertionError("no " + text + " in " + dialogTexts());
        }
        tap(button);
    }

    /** The dialog on top. */
    static View dialogRoot() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The texts of the dialog on top. */
    static List<String> dialogTexts() {
        return AppFlow.texts(dialogRoot());
    }

    static View find(View root, String text) {
        // The search is depth-first with an exact text match and does not check visibility; it
        // returns null when nothing matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Waits until the list shows this many rows. */
    static void waitRows(ListView list, int n) {
        // The count includes any header row that a pull list adds.
        AppFlow.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
    }

    /** The position of the row whose texts name the bill (the header row of a pull list counts). */
    static int rowOf(ListView list, String billNo) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows whose item is null are skipped. For each remaining row a fresh view is built
            // and its texts are searched for billNo as a substring, so the first containing row
            // wins.
            if (list.getAdapter().getItem(i) != null
                    && String.join(" ", AppFlow.texts(list.getAdapter().getView(i, null, list))).contains(billNo)) {
                return i;
            }
        }
        throw new AssertionError(billNo + " not listed");
    }

    /** The view of a tab page (several pages hold the same ids). */
    static View pageView(androidx.fragment.app.FragmentActivity screen, Class<?> page) {
        // The search runs through the fragment manager rather than the pager adapter, so ids that
        // several pages share are found inside the page of the given class; getView() may still be
        // null if that page has no view yet.
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Which of the codes the server has in stock in the warehouse (its stock check of a new transfer). */
    static List<String> inStock(String warehouseId, String... codes) {
        // This posts the warehouse id and the codes, as a JSON array, straight to Server without
        // going through the app. It returns the code field of each entry in data.rightEpc, and the
        // tests read an empty list as not in stock there.
        JSONObject data = JSON.parseObject(Server.post(Net.BASE_URL + "/epcstock/findInventoryInfo",
                "{\"warehouseId\":\"" + warehouseId + "\",\"codeList\":" + JSON.toJSONString(codes) + "}")).getJSONObject("data");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < data.getJSONArray("rightEpc").size(); i++) {
            out.add(data.getJSONArray("rightEpc").getJSONObject(i).getString("code"));
        }
        return out;
    }
}
