/*
 * Drives a stocktake from the home screen through upload. It connects, counts eight tag reads and
 * uploads them, then opens the newest record in the upload tab. The test checks that the record's
 * detail shows the totals the server computed from that count.
 */
package com.jx.flutter_jx.inventory;

import static org.junit.Assert.assertEquals;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.support.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The uploaded count is stored by the server, listed first in the records'
 * upload tab, and its detail shows the server's totals and SKU lines.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    @Test
    public void uploadsTheCountAndShowsItInTheRecords() {
        AIShopMainActivity home = Inventory.home();
        Inventory.connect(home);
        Inventory.countIn(home, 0);
        Inventory.read(home, 8);
        Inventory.tap(home, R.id.ll_upload);
        AppFlow.waitFor(() -> "盘点数据上传成功".equals(Inventory.toast()));

        // The record is opened only after the upload toast appears, so that the new count is
        // already stored and is expected first in the upload tab.
        InventoryDetailActivity detail = Inventory.record(home, 0, 1);
        AppFlow.waitFor(() -> Inventory.text(detail, R.id.epc_qty).equals("8"));
        // The eight reads group into three SKUs across two styles, so the SKU list has three rows.
        assertEquals("3", Inventory.text(detail, R.id.sku_qty));
        assertEquals("2", Inventory.text(detail, R.id.style_qty));
        assertEquals(3, Inventory.rows(detail.findViewById(R.id.sku_detail_lv)));
    }
}
