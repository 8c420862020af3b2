package com.jx.flutter_jx.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.support.A100Reader;
import com.jx.flutter_jx.support.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 8 job 5: a count saved as a local draft (task "TEMP…"), with an unread tag among them, is reopened from the records. */
@RunWith(RobolectricTestRunner.class)
public class DraftTest {

    @Test
    public void savesTheCountAsADraftAndReopensIt() {
        AIShopMainActivity home = Inventory.home();
        Inventory.connect(home);
        // Adds the blank tag to the 8 tags in view, making 9.
        A100Reader.inView.add(CountRulesTest.BLANK);
        Inventory.countIn(home, 0);
        // The blank tag counts as an EPC (9) but adds no SKU or style: still 3 and 2.
        Inventory.read(home, 9);
        Inventory.tap(home, R.id.ll_save);
        AppFlow.waitFor(() -> Inventory.text(home, R.id.inventory_task_no).startsWith("TEMP113"));
        assertEquals("盘点数据暂存成功", Inventory.toast());
        String taskId = Inventory.text(home, R.id.inventory_task_no);

        // Tab 1 holds drafts; row 0 is taken by the list's header, so the first draft is row 1.
        InventoryDetailActivity detail = Inventory.record(home, 1, 1);
        AppFlow.waitFor(() -> Inventory.text(detail, R.id.inventory_task_no).equals(taskId));
        assertEquals("9", Inventory.text(detail, R.id.epc_qty));
        assertEquals("3", Inventory.text(detail, R.id.sku_qty));
        assertEquals("2", Inventory.text(detail, R.id.style_qty));
        assertEquals(9, Inventory.rows(detail.findViewById(R.id.epc_detail_lv)));
        // The draft's menu is shown; it is the way to upload it later.
        assertTrue(detail.findViewById(R.id.showMenu).isShown());
    }
}
