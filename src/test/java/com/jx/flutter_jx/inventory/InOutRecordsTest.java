/*
 * Opens the in/out records from the home, waits for an out record on the default tab, then
 * switches to the in tab and opens a purchase-in record. Its detail shows the record's type and
 * its lines per SKU, and each list is awaited because it loads asynchronously.
 */
package com.jx.flutter_jx.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.support.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The in/out records (the server's log of stock operations), out tab first, then
 * the in tab and one record's lines per SKU.
 */
@RunWith(RobolectricTestRunner.class)
public class InOutRecordsTest {

    @Test
    public void listsOutAndInRecordsAndARecordsLines() {
        AIShopMainActivity home = Inventory.home();
        Inventory.tap(home, R.id.ll_djjl);
        BillListActivity records = AppFlow.follow(home);
        ListView list = ((PullToRefreshListView) records.findViewById(R.id.list_sale_out)).getRefreshableView();
        // A match must sit above position 0; this test reads the first record at row 1 and treats
        // row 0 as the list's header.
        AppFlow.waitFor(() -> Inventory.rowWith(list, "单号：XS20251202001") > 0);

        Inventory.tap(records, R.id.in);
        AppFlow.waitFor(() -> Inventory.rowWith(list, "单号：CG20251201001") > 0);
        // The first record on the in tab must be the purchase-in one, which is then opened.
        assertTrue(Inventory.rowTexts(list, 1).contains("业务类型：采购入库"));
        Inventory.row(list, 1);
        BillDetailActivity detail = AppFlow.follow(records);
        assertEquals("入库类型：采购入库", Inventory.text(detail, R.id.type));
        ListView lines = ((PullToRefreshListView) detail.findViewById(R.id.list_view)).getRefreshableView();
        // The record has 3 SKU lines, one of them with quantity 2.
        AppFlow.waitFor(() -> Inventory.rows(lines) == 3);
        assertTrue(Inventory.rowWith(lines, "数量：2") > 0);
    }
}
