/*
 * One test adjusts a code out of stock and back in. The out tile opens the box scan directly,
 * where a code with no stock anywhere blocks the save until it is cleared. After the save, the
 * server shows the code gone from warehouse "1". The in tile goes through the warehouse picker to
 * the same box scan, and saving there puts the code back in stock.
 */
package com.jx.flutter_jx.bills;

import static com.jx.flutter_jx.bills.Bills.pageView;
import static com.jx.flutter_jx.bills.Bills.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.inventory.AIShopMainActivity;
import com.jx.flutter_jx.inventory.adjust.AdjustCodeFragment;
import com.jx.flutter_jx.inventory.adjust.WareChooseActivity;
import com.jx.flutter_jx.inventory.saleout.OutBoxActivity;
import com.jx.flutter_jx.support.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Stock adjust bills from the home's tiles: out of stock straight from the box scan,
 * into a chosen warehouse's stock through the warehouse picker. Codes the adjust cannot move
 * (out: not in stock) hold the adjust until they are cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class StockAdjustTest {

    @Test
    public void takesACodeOutOfStockAndPutsItBack() {
        AIShopMainActivity home = Bills.homeAfterReaderConnected();
        // The out tile opens the box scan directly, with no list in between.
        OutBoxActivity out = Bills.tile(home, R.id.ll_tzd_out);
        // 1000050000471 is a code of the product that no stock holds
        Bills.read(out, 2, "1000050000171", "1000050000471");
        View codes = pageView(out, AdjustCodeFragment.class);
        Bills.waitRows(codes.findViewById(R.id.list), 2);
        tap(codes.findViewById(R.id.save));
        // While the code that no stock holds is in the list, the save is refused with a toast.
        assertEquals("存在异常码，无法调整", Bills.lastToast());
        tap(codes.findViewById(R.id.clean));
        // The clean's confirmation removes that code, leaving one row.
        Bills.dialogTap("确认");
        Bills.waitRows(codes.findViewById(R.id.list), 1);
        tap(codes.findViewById(R.id.save));
        Bills.dialogTap("确认");
        // The result dialog shows an order number starting with TZ.
        AppFlow.waitFor(() -> Bills.dialogTexts().toString().contains("订单号：TZ"));
        // The server no longer lists the code in stock for warehouse "1".
        assertTrue(Bills.inStock("1", "1000050000171").isEmpty());

        WareChooseActivity chooser = Bills.tile(home, R.id.ll_tzd_in);
        ListView wares = chooser.findViewById(R.id.list_ware);
        // The picker lists exactly one warehouse, and it is chosen and confirmed.
        Bills.waitRows(wares, 1);
        Bills.open(wares, 0);
        Bills.dialogTap("确认");
        OutBoxActivity in = AppFlow.follow(chooser);
        // The code just taken out is read again.
        Bills.read(in, 1, "1000050000171");
        View inCodes = pageView(in, AdjustCodeFragment.class);
        Bills.waitRows(inCodes.findViewById(R.id.list), 1);
        tap(inCodes.findViewById(R.id.save));
        Bills.dialogTap("确认");
        AppFlow.waitFor(() -> Bills.dialogTexts().toString().contains("订单号：TZ"));
        // Warehouse "1" holds the code again.
        assertEquals(1, Bills.inStock("1", "1000050000171").size());
    }
}
