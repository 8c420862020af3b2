/*
 * Walks the location-adjust flow from the stock-count home using the Bills helpers. It opens the
 * bill list and one bill's lines, then creates a new adjust: warehouse, a location found by
 * searching its name, and a box scan. The scan page holds two codes. Saving is refused while the
 * code kept in another warehouse is there. Clean removes that code, upload sends the rest, and the
 * final save shows the adjust number and empties the list.
 */
package com.jx.flutter_jx.bills;

import static com.jx.flutter_jx.bills.Bills.pageView;
import static com.jx.flutter_jx.bills.Bills.tap;
import static com.jx.flutter_jx.bills.Bills.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.inventory.AIShopMainActivity;
import com.jx.flutter_jx.inventory.saleout.OutBoxActivity;
import com.jx.flutter_jx.inventory.storeware.LocationChooseActivity;
import com.jx.flutter_jx.inventory.storeware.StoreCodeFragment;
import com.jx.flutter_jx.inventory.storeware.StoreDetailActivity;
import com.jx.flutter_jx.inventory.storeware.StoreListActivity;
import com.jx.flutter_jx.inventory.storeware.StoreWareActivity;
import com.jx.flutter_jx.support.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Location adjust bills from the home's tile: the list and a bill's lines, then a new
 * adjust (warehouse, target location found by name, box scan) whose codes move to the location. A code of
 * another warehouse holds the adjust (and the upload as a count) until it is cleared; the saved codes
 * leave the list.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationAdjustTest {

    @Test
    public void showsBillsAndMovesCodesToALocation() {
        AIShopMainActivity home = Bills.homeAfterReaderConnected();
        StoreListActivity bills = Bills.tile(home, R.id.ll_store);
        ListView rows = ((PullToRefreshListView) bills.findViewById(R.id.list_store)).getRefreshableView();
        // The list's adapter is set only once the bills load, so opening a row before then would
        // find nothing.
        AppFlow.waitFor(() -> rows.getAdapter() != null);
        Bills.open(rows, Bills.rowOf(rows, "KW20251201001"));
        // a rotation rebuilds the bill's screen
        StoreDetailActivity detail = AppFlow.<StoreDetailActivity>followControlled(bills).recreate().get();
        ListView lines = detail.findViewById(R.id.list_view);
        Bills.waitRows(lines, 1);
        assertTrue(AppFlow.texts(lines.getAdapter().getView(0, null, lines)).contains("A区-01"));

        tap(bills.findViewById(R.id.create));
        StoreWareActivity ware = AppFlow.follow(bills);
        // The warehouse list may not be ready on the first tap, so the tap is repeated until a
        // picker dialog is showing.
        AppFlow.waitFor(() -> {
            tap(ware.findViewById(R.id.ll_ware));
            return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
        });
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        tap(ware.findViewById(R.id.ll_store));
        LocationChooseActivity locations = AppFlow.follow(ware);
        ListView places = locations.findViewById(R.id.list_ware);
        // Two locations show before the search; the text 02 narrows them to one row, which is then
        // chosen.
        Bills.waitRows(places, 2);
        ((EditText) locations.findViewById(R.id.et_ware)).setText("02");
        tap(locations.findViewById(R.id.search));
        Bills.waitRows(places, 1);
        Bills.open(places, 0);
        Bills.dialogTap("确认");
        assertEquals("A区-02", text(ware.getWindow().getDecorView(), R.id.tv_location));
        tap(ware.findViewById(R.id.toScan));

        OutBoxActivity scan = AppFlow.follow(ware);
        // 1000040000371 is kept in 门店仓, not in the chosen 总仓
        Bills.read(scan, 2, "1000060000171", "1000040000371");
        View codes = pageView(scan, StoreCodeFragment.class);
        ListView list = codes.findViewById(R.id.list);
        Bills.waitRows(list, 2);
        tap(codes.findViewById(R.id.save));
        // The code from the other warehouse blocks the save with this toast.
        assertEquals("存在异常码，无法调整", Bills.lastToast());
        tap(codes.findViewById(R.id.clean));
        Bills.dialogTap("确认");
        // After the confirmed clean, only the code kept in the chosen warehouse remains.
        Bills.waitRows(list, 1);
        tap(codes.findViewById(R.id.upload));
        Bills.dialogTap("确认");
        // The upload finishes asynchronously, so the test waits for its success toast before
        // saving.
        AppFlow.waitFor(() -> "上传成功".equals(Bills.lastToast()));
        tap(codes.findViewById(R.id.save));
        Bills.dialogTap("确认");
        AppFlow.waitFor(() -> Bills.dialogTexts().toString().contains("调整单号：KW"));
        // Saved codes leave the scan list, so it ends empty.
        assertEquals(0, list.getAdapter().getCount());
    }
}
