package com.jx.flutter_jx.bills2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.activity.MainWebActivity;
import com.jx.flutter_jx.constant.JSInterface;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.inventory.AIShopMainActivity;
import com.jx.flutter_jx.support.A100Reader;
import com.jx.flutter_jx.support.AppFlow;
import com.jx.flutter_jx.support.Session;
import com.jx.flutter_jx.support.Server;
import com.jx.flutter_jx.utils.EpcSecretUtil;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the bills-2 tests share: the stock-count home with the reader connected, reads, taps and dialogs. */
final class Bills2 {
    private Bills2() {
    }

    /**
     * From the app's start: signs in on the login screen, the main web page's bridge opens the
     * stock-count home (api.toInventory()), and the A100 handheld is connected there (蓝牙连接).
     */
    static AIShopMainActivity home() {
        Server.start();
        A100Reader.install();
        MainWebActivity web = (MainWebActivity) Session.login("13800000000", "123456");
        JSInterface api = new JSInterface(web);
        // the bridge takes one call in 2 s (its clock restarts with each test)
        while (shadowOf(web).peekNextStartedActivity() == null) {
            api.toInventory();
            // 2500 ms of app clock is past the bridge's 2 s window, so the next call is taken.
            AppFlow.idleFor(2500);
        }
        AIShopMainActivity home = next(web);
        tap(home.findViewById(R.id.bluetooth_ll));
        // Row 0 of the scanner list is the reader installed above.
        row(home.findViewById(R.id.scanner_list), 0);
        // Waits on the connection state in NetworkConst.mA100 rather than on the connect toast.
        AppFlow.waitFor(() -> NetworkConst.mA100 != null && NetworkConst.mA100.isConnected());
        // Leaves the scanner list through its own back button, so the tiles can be tapped.
        tap(home.findViewById(R.id.scanner_back));
        return home;
    }

    /** Waits until the screen starts another (after a server reply) and returns that one. */
    static <T extends Activity> T next(Activity from) {
        // peek leaves the intent queued, so AppFlow.follow can still take it.
        AppFlow.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return AppFlow.follow(from);
    }

    /** Opens a home tile and returns the screen it starts. */
    static <T extends Activity> T tile(Activity home, int id) {
        tap(home.findViewById(id));
        // Follows without waiting, which holds only when the tile starts its screen on the tap
        // itself; screens started after a reply need next().
        return AppFlow.follow(home);
    }

    /** The reader sees these codes' tags: start, wait until the scan screen counts them all, stop. */
    static void read(Activity scan, int count, String... codes) {
        List<String> tags = new ArrayList<>();
        for (String code : codes) {
            // Same encoding as Bills.inView: each code plus the fixed zero suffix.
            tags.add(EpcSecretUtil.encodeEpc(code + "00000000000"));
        }
        // Replaces the tags in view, so earlier reads do not add to the count.
        A100Reader.inView.clear();
        A100Reader.inView.addAll(tags);
        TextView start = scan.findViewById(R.id.start);
        tap(start);
        TextView bqs = scan.findViewById(R.id.bqs);
        // count is what the scan screen must show, given separately from the codes; the wait is
        // bounded by AppFlow.waitFor.
        AppFlow.waitFor(() -> bqs.getText().toString().equals(String.valueOf(count)));
        // The second tap on the same button stops the read.
        tap(start);
    }

    /** A tap, then the main looper runs (ButterKnife's listeners take one tap per looper turn). */
    static void tap(View v) {
        v.performClick();
        AppFlow.idleFor(0);
    }

    /** Taps the button with this text in the dialog on top. */
    static void dialogTap(String text) {
        // Unlike Bills.tap, the match ignores visibility; a missing button fails with the dialog's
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
        // Exact text match, depth-first, first hit in tree order, with visible and hidden views
        // alike.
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

    /** Taps the row of a list (pull-to-refresh lists count their header row first). */
    static void row(ListView list, int position) {
        // A null view is passed, with the position used as the id; the position is the adapter
        // position.
        list.performItemClick(null, position, position);
        AppFlow.idleFor(0);
    }

    /** Waits until the list shows this many rows. */
    static void rows(ListView list, int n) {
        // Waits for this exact count; a list with no adapter yet keeps the wait going.
        AppFlow.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
    }

    /** The position of the row whose texts name the bill (the header row of a pull list counts). */
    static int rowOf(ListView list, String billNo) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows with a null item are skipped before a view is built for them.
            if (list.getAdapter().getItem(i) != null
                    && String.join(" ", AppFlow.texts(list.getAdapter().getView(i, null, list))).contains(billNo)) {
                // The adapter position is returned, header included, ready for row().
                return i;
            }
        }
        throw new AssertionError(billNo + " not listed");
    }

    /** The view of a tab page (several pages hold the same ids). */
    static View page(androidx.fragment.app.FragmentActivity screen, Class<?> page) {
        // The first fragment of the class wins; an id lookup on the activity could hit another
        // page with the same id.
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

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Which of the codes the server has in stock in the warehouse (its stock check of a new transfer). */
    static List<String> inStock(String warehouseId, String... codes) {
        // Posts straight to the server, bypassing the screens; only the codes under rightEpc are
        // returned, in the server's order.
        JSONObject data = JSON.parseObject(Server.post(Net.BASE_URL + "/epcstock/findInventoryInfo",
                "{\"warehouseId\":\"" + warehouseId + "\",\"codeList\":" + JSON.toJSONString(codes) + "}")).getJSONObject("data");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < data.getJSONArray("rightEpc").size(); i++) {
            out.add(data.getJSONArray("rightEpc").getJSONObject(i).getString("code"));
        }
        return out;
    }
}
