/*
 * A single test builds a new transfer. It picks the receiving warehouse, with the sending one
 * preset to 总仓 and a same-warehouse pick refused, and reads two codes. The one flagged abnormal
 * against the sender's stock is removed. The bill is then saved and sent out straight from the
 * save dialog, and the server's stock check confirms the code has left.
 */
package com.jx.flutter_jx.bills;

import static com.jx.flutter_jx.bills.Bills.pageView;
import static com.jx.flutter_jx.bills.Bills.tap;
import static com.jx.flutter_jx.bills.Bills.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.inventory.AIShopMainActivity;
import com.jx.flutter_jx.inventory.newbill.trans.NewTransCodeFragment;
import com.jx.flutter_jx.inventory.newbill.trans.NewTransScanActivity;
import com.jx.flutter_jx.inventory.newbill.trans.NewTransSkuFragment;
import com.jx.flutter_jx.inventory.newbill.trans.NewTransWareActivity;
import com.jx.flutter_jx.inventory.transout.TransOutSkuFragment;
import com.jx.flutter_jx.inventory.transout.TransOutWareActivity;
import com.jx.flutter_jx.support.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A new transfer from the home's tile: warehouses (not the same one twice), reading the
 * goods and checking them against the sending warehouse's stock, saving the bill and sending it out
 * at once.
 */
@RunWith(RobolectricTestRunner.class)
public class NewTransferTest {

    @Test
    public void savesANewTransferAndSendsItOut() {
        AIShopMainActivity home = Bills.homeAfterReaderConnected();
        NewTransWareActivity wares = Bills.tile(home, R.id.ll_xzdb);
        assertEquals("总仓", text(wares.getWindow().getDecorView(), R.id.ware_out));
        // The tap is repeated on each poll until the warehouse dialog is showing.
        AppFlow.waitFor(() -> {
            tap(wares.findViewById(R.id.ware_in));
            return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
        });
        // Item 0 is the same warehouse as the sender, so the pick is refused with a toast.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("出库仓库不可与入库仓库一致", Bills.lastToast());
        tap(wares.findViewById(R.id.ware_in));
        // Item 1 is then accepted as the receiving warehouse.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("门店仓", text(wares.getWindow().getDecorView(), R.id.ware_in));
        tap(wares.findViewById(R.id.toScan));

        NewTransScanActivity scan = AppFlow.follow(wares);
        // Both codes must be counted before the code list is checked.
        Bills.read(scan, 2, "1000040000171", "1000040000371");
        ListView codes = pageView(scan, NewTransCodeFragment.class).findViewById(R.id.list);
        Bills.waitRows(codes, 2);
        // the second code is in 门店仓's stock, not the sender's: it is dropped before saving
        View error = codes.getAdapter().getView(1, null, codes);
        assertTrue(AppFlow.texts(error).contains("状态：异常"));
        // do_code on the abnormal row removes it, leaving one code.
        tap(error.findViewById(R.id.do_code));
        Bills.waitRows(codes, 1);
        tap(scan.findViewById(R.id.sku));
        tap(pageView(scan, NewTransSkuFragment.class).findViewById(R.id.save));
        // The save opens a dialog that offers 直接出库, and its button is awaited before it is tapped.
        AppFlow.waitFor(() -> Bills.find(Bills.dialogRoot(), "直接出库") != null);
        Bills.dialogTap("直接出库");

        // The send-out screen is started after a server reply, so the wait goes through
        // nextIdlingLooper.
        TransOutWareActivity ware = Bills.nextIdlingLooper(scan);
        // ck_qty must show the one remaining code before the SKU tab's sale_out is tapped.
        AppFlow.waitFor(() -> text(ware.getWindow().getDecorView(), R.id.ck_qty).equals("1"));
        tap(ware.findViewById(R.id.sku));
        tap(pageView(ware, TransOutSkuFragment.class).findViewById(R.id.sale_out));
        AppFlow.waitFor(() -> Bills.dialogTexts().contains("出库成功"));
        // After the send-out, the server no longer lists the code in stock for warehouse "1".
        assertTrue(Bills.inStock("1", "1000040000171").isEmpty());
        Bills.dialogTap("确定");
        // Going back through the top bar's 返回 starts another screen, and following it checks that
        // it asked for one.
        tap(Bills.find(ware.findViewById(R.id.topBar), "返回"));
        AppFlow.follow(ware);
    }
}
