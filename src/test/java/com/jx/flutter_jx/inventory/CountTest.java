/*
 * Counts stock with the simulated A100 reader through the Inventory helpers: login, the home,
 * pairing the reader, then the count screen for a chosen warehouse row. The first test reads eight
 * tags and checks the SKU, style and piece totals and the per-SKU rows. It then deletes one tag on
 * the EPC tab. The second test types a code by hand and has a repeat of it refused. It then opens
 * a SKU's codes, sets the reader power, and clears the data so that a new read can run.
 */
package com.jx.flutter_jx.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.support.A100Reader;
import com.jx.flutter_jx.support.AppFlow;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Count a warehouse with the reader. The 8 tags in view are 3 codes of T1001-01-M,
 * 3 of T1001-02-L and 2 of J2001-03-30: 3 SKUs of 2 styles.
 */
@RunWith(RobolectricTestRunner.class)
public class CountTest {

    @Test
    public void readsTheTagsAndGroupsThemByStyleAndSku() {
        AIShopMainActivity home = Inventory.home();
        Inventory.connect(home);
        // Row 0 of the warehouse list is 总仓, as the header check below shows.
        Inventory.countIn(home, 0);
        assertEquals("仓库：总仓", Inventory.text(home, R.id.ware));

        Inventory.read(home, 8);
        assertEquals("3", Inventory.text(home, R.id.sku_qty));
        assertEquals("2", Inventory.text(home, R.id.style_qty));
        assertEquals("8", Inventory.text(home, R.id.sp_qty));
        ListView skus = home.findViewById(R.id.sku_detail_lv);
        assertEquals(3, Inventory.rows(skus));
        assertTrue(Inventory.rowTexts(skus, 0).containsAll(Arrays.asList("SKU：J2001-03-30", "数量：2")));
        assertTrue(Inventory.rowTexts(skus, 2).containsAll(Arrays.asList("SKU：T1001-02-L", "数量：3")));

        // a tag deleted on the EPC tab leaves the SKU tab's totals
        Inventory.tap(home, R.id.epc_nvv);
        ListView epcs = home.findViewById(R.id.epc_detail_lv);
        // populateItems builds the list's rows, so the long click acts on a real row.
        shadowOf(epcs).populateItems();
        // Long-clicking row 0 asks to delete that tag. Confirming it drops the piece count from 8
        // to 7.
        epcs.getOnItemLongClickListener().onItemLongClick(epcs, null, 0, 0);
        Inventory.inDialog("确认");
        Inventory.tap(home, R.id.sku_nvv);
        assertEquals("7", Inventory.text(home, R.id.sp_qty));
    }

    @Test
    public void takesTypedCodesShowsASkusCodesAndSetsThePower() {
        AIShopMainActivity home = Inventory.home();
        Inventory.connect(home);
        Inventory.countIn(home, 1);
        Inventory.tap(home, R.id.ll_scan);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.tv_show)).setText("1000040000371");
        Inventory.inDialog("确定");
        assertEquals("1", Inventory.text(home, R.id.epc_qty));
        // the same code typed again is refused
        Inventory.tap(home, R.id.ll_scan);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.tv_show)).setText("1000040000371");
        Inventory.inDialog("确定");
        assertEquals("已添加过该标签", Inventory.toast());
        // The refused repeat leaves epc_qty at 1.
        assertEquals("1", Inventory.text(home, R.id.epc_qty));

        Inventory.tap(home, R.id.sku_nvv);
        Inventory.row(home.findViewById(R.id.sku_detail_lv), 0);
        View codes = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppFlow.texts(codes).containsAll(Arrays.asList("SKU：J2001-04-32", "1000040000371")));

        Inventory.tap(home, R.id.ll_set);
        View settings = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((SeekBar) settings.findViewById(R.id.seek)).setProgress(24);
        Inventory.inDialog("确定");
        AppFlow.waitFor(() -> A100Reader.sent().contains(">P3"));

        // clearing the data lets the reader count again
        Inventory.tap(home, R.id.clean);
        Inventory.inDialog("确认");
        // The read must count up to 8 again, which passes only if the clean reset the count.
        Inventory.read(home, 8);
    }
}
