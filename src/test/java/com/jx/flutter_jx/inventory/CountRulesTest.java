/*
 * Checks the counting rules on the home count screen and the warehouse stocktake screen, driving
 * the simulated reader through the Inventory helpers. inView sets which tags the reader will
 * report, countIn or stocktake opens a count for a warehouse choice, and read runs the reader
 * until the given number of tags arrives. Drafts are checked straight in the local database
 * through drafts(), and their records are reopened with Inventory.record.
 */
package com.jx.flutter_jx.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.inventory.ware.ExtraActivity;
import com.jx.flutter_jx.inventory.ware.WareInventoryActivity;
import com.jx.flutter_jx.model.InventoryTask;
import com.jx.flutter_jx.support.AppFlow;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** The rules the counts rest on: SKU grouping, counted / missing / surplus, and a draft kept until uploaded. */
@RunWith(RobolectricTestRunner.class)
public class CountRulesTest {
    /**
     * A tag code that is read but counts under no SKU: reading 4 tags that include it gives a
     * total of 3.
     */
    static final String BLANK = "E20000000000000000000001";

    @Test
    public void codesOfNoLocalProductGroupApartAndBlankTagsCountNowhere() {
        AIShopMainActivity home = Inventory.home();
        Inventory.connect(home);
        Inventory.inView("1000010000171", "1000010000271", "9999990000171", BLANK);
        Inventory.countIn(home, 0);
        Inventory.read(home, 4);

        assertEquals("3", Inventory.text(home, R.id.sp_qty));
        ListView skus = home.findViewById(R.id.sku_detail_lv);
        assertEquals(2, Inventory.rows(skus));
        // The code with no local product gets its own row marked 未匹配到本地数据 (no local data matched)
        // with quantity 1, listed before the matched SKU.
        assertTrue(Inventory.rowTexts(skus, 0).containsAll(Arrays.asList("SKU：未匹配到本地数据", "数量：1")));
        assertTrue(Inventory.rowTexts(skus, 1).containsAll(Arrays.asList("SKU：T1001-01-M", "数量：2")));
    }

    @Test
    public void stockCodesCountOncePerSkuAndOthersAreSurplus() {
        AIShopMainActivity home = Inventory.home();
        Inventory.connect(home);
        Inventory.inView("1000010000171", "1000010000271", "1000020000171", "1000010000371", "9999990000171");
        WareInventoryActivity count = Inventory.stocktake(home, 0);
        Inventory.tap(count, R.id.ll_start);
        AppFlow.waitFor(() -> Inventory.text(count, R.id.extra).equals("盘盈数量：2 >>"));
        // The second tap on ll_start stops the reading; progress 3/12 counts only the three stock
        // codes matched out of twelve.
        Inventory.tap(count, R.id.ll_start);
        assertEquals("3/12", Inventory.text(count, R.id.progress));

        ListView skus = count.findViewById(R.id.listView);
        int done = Inventory.rowWith(skus, "SKU：T1001-01-M");
        // The assertions place the completed SKU (2 of 2 counted) at row 5, the last of the six
        // rows.
        assertEquals(5, done);
        assertTrue(Inventory.rowTexts(skus, done).contains("盘点进度：2/2"));
        // Opening T1001-02-L's row shows its codes dialog, with 1 counted and 1 missing of its two
        // stock codes.
        Inventory.row(skus, Inventory.rowWith(skus, "SKU：T1001-02-L"));
        View codes = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppFlow.texts(codes).containsAll(Arrays.asList("已盘：1", "未盘：1")));

        Inventory.tap(count, R.id.extra);
        ExtraActivity extra = AppFlow.follow(count);
        // Of the two surplus codes, one is listed as a row and the other is counted under 无法识别
        // (unrecognisable).
        AppFlow.waitFor(() -> Inventory.rows(extra.findViewById(R.id.list)) == 1);
        assertEquals("无法识别：1", Inventory.text(extra, R.id.unable));
    }

    @Test
    public void aDraftSavedAgainKeepsItsTaskAndLeavesOnUpload() {
        AIShopMainActivity home = Inventory.home();
        Inventory.connect(home);
        Inventory.countIn(home, 0);
        Inventory.read(home, 8);
        Inventory.tap(home, R.id.ll_save);
        AppFlow.waitFor(() -> Inventory.text(home, R.id.inventory_task_no).startsWith("TEMP"));
        String taskId = Inventory.text(home, R.id.inventory_task_no);

        ListView epcs = home.findViewById(R.id.epc_detail_lv);
        Inventory.tap(home, R.id.epc_nvv);
        // populateItems lays out the list's rows, so the long-click handler has an item at
        // position 0 to delete.
        shadowOf(epcs).populateItems();
        epcs.getOnItemLongClickListener().onItemLongClick(epcs, null, 0, 0);
        Inventory.inDialog("确认");
        Inventory.tap(home, R.id.ll_save);
        AppFlow.waitFor(() -> drafts().size() == 1 && drafts().get(0).getCountTask() == 7);
        assertEquals(taskId, drafts().get(0).getTaskId());

        // In these tests record(home, 1, 1) opens the draft and record(home, 0, 1) the uploaded
        // record.
        InventoryDetailActivity detail = Inventory.record(home, 1, 1);
        AppFlow.waitFor(() -> Inventory.text(detail, R.id.epc_qty).equals("7"));
        Inventory.tap(detail, R.id.showMenu);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup menu's click listener is called directly with its upload item, as a user's
        // menu choice would be.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.upload));
        AppFlow.waitFor(() -> "盘点数据上传成功".equals(Inventory.toast()));
        assertEquals(0, drafts().size());
        InventoryDetailActivity uploaded = Inventory.record(home, 0, 1);
        AppFlow.waitFor(() -> Inventory.text(uploaded, R.id.epc_qty).equals("7"));
    }

    @Test
    public void anOldAndANewTagOfAProductCountUnderItsSku() {
        // The product is added before Inventory.home so that the home's product download includes
        // it.
        SearchTest.addN9001();
        AIShopMainActivity home = Inventory.home();
        Inventory.connect(home);
        Inventory.inView("1000010000124", "0186A10000271");
        Inventory.countIn(home, 0);
        Inventory.read(home, 2);
        ListView skus = home.findViewById(R.id.sku_detail_lv);
        assertEquals(1, Inventory.rows(skus));
        assertTrue(Inventory.rowTexts(skus, 0).containsAll(Arrays.asList("SKU：N9001-01-M", "数量：2")));
    }

    /**
     * Reads every InventoryTask stored in the local database; the tests treat each row as a draft,
     * and the count goes back to 0 after an upload.
     */
    static List<InventoryTask> drafts() {
        return NetworkConst.kjdb.findAll(InventoryTask.class);
    }
}
