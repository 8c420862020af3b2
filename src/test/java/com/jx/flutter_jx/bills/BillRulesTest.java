/*
 * Each test starts from the home activity after the connect toast, passes the codes it needs to
 * inView, and opens a sale-out bill by number from the sale-out list. It then works through the
 * scan and outbound screens with the Bills helpers, waiting on on-screen text with until and on
 * toasts with waitToast.
 */
package com.jx.flutter_jx.bills;

import static com.jx.flutter_jx.bills.Bills.*;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.inventory.AIShopMainActivity;
import com.jx.flutter_jx.inventory.saleout.OutBoxActivity;
import com.jx.flutter_jx.inventory.saleout.OutWareActivity;
import com.jx.flutter_jx.inventory.saleout.SaleOutDetailActivity;
import com.jx.flutter_jx.inventory.saleout.SaleOutListActivity;
import com.jx.flutter_jx.support.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the bill screens rest on, on sale-out bills (from the app's start to the sale-out list). */
@RunWith(RobolectricTestRunner.class)
public class BillRulesTest {

    /** Sent out once: the screen refuses a second tap, the server a second outbound of the same bill. */
    @Test
    public void aBillIsNotSubmittedTwice() {
        AIShopMainActivity home = homeAfterConnectToast();
        inView("1000050000271");
        SaleOutDetailActivity detail = bill(list(home, R.id.ll_xsd_out), "XS26010010");
        // The one code given to inView is the quantity 1 waited for on the outbound screen.
        OutWareActivity ware = scanAndSave(detail, 1);
        until(() -> text(ware, R.id.ck_qty).equals("1"));
        submit(ware);
        // Waits on OutWareActivity's static success flag before closing the confirmation dialog.
        until(() -> OutWareActivity.success);
        tapInDialog("确定");
        // This is the screen's own check: tapping sale_out again on page 1 is refused with a
        // toast.
        tap(page(ware, 1).getView().findViewById(R.id.sale_out));
        waitToast("已出库，请勿重复操作");

        tap(ware.findViewById(R.id.topBar), "返回");
        // A fresh outbound screen for the same bill shows the same quantity, so this time the
        // refusal comes from the server.
        OutWareActivity again = AppFlow.launch(OutWareActivity.class, new Intent(RuntimeEnvironment.getApplication(), OutWareActivity.class));
        until(() -> text(again, R.id.ck_qty).equals("1"));
        submit(again);
        waitToast("没有可出库的商品，请勿重复出库");
    }

    /** Codes not on the bill and codes read twice keep the codes from being saved until they are cleared. */
    @Test
    public void abnormalCodesAreClearedBeforeSaving() {
        AIShopMainActivity home = homeAfterConnectToast();
        // The same code twice plus one more code: one duplicate and one code not on bill
        // XS26010006, so fbd and cf each show 1.
        inView("1000010000171", "1000010000171", "1000020000171");
        SaleOutDetailActivity detail = bill(list(home, R.id.ll_xsd_out), "XS26010006");
        tap(detail, R.id.toScan);
        OutBoxActivity box = nextAdvancingClock(detail);
        scan(box, 3);
        View codes = page(box, 1).getView();
        until(() -> text(box, R.id.fbd).equals("1") && text(box, R.id.cf).equals("1"));
        // Saving is refused first for the foreign code, then, once clean has removed it, for the
        // duplicate; each clear asks for confirmation.
        tap(codes.findViewById(R.id.save));
        waitToast("存在非本单商品，无法保存");
        tap(codes.findViewById(R.id.clean));
        tapInDialog("确认");
        tap(codes.findViewById(R.id.save));
        waitToast("存在重复商品，无法保存");
        tap(codes.findViewById(R.id.clean_cf));
        tapInDialog("确认");
        tap(codes.findViewById(R.id.save));
        // With both cleared, one of the three codes remains, and the save moves on to an outbound
        // screen showing quantity 1.
        OutWareActivity ware = nextAdvancingClock(box);
        until(() -> text(ware, R.id.ck_qty).equals("1"));
    }

    /** The SKU tab counts the scanned codes per bill line against what is left to send out. */
    @Test
    public void scannedCodesAreTalliedPerSku() {
        AIShopMainActivity home = homeAfterConnectToast();
        // Three codes against a line with two left to send out, so the SKU tab reports the excess.
        inView("1000020000171", "1000020000271", "1000020000371");
        SaleOutDetailActivity detail = bill(list(home, R.id.ll_xsd_out), "XS26010007");
        tap(detail, R.id.toScan);
        OutBoxActivity box = nextAdvancingClock(detail);
        scan(box, 3);
        // sps must count all three scans before the SKU tab is opened.
        until(() -> text(box, R.id.sps).equals("3"));
        tap(box, R.id.sku);
        String sku = shown(box);
        assertTrue(sku, sku.contains("待出库：2") && sku.contains("本次扫码：3") && sku.contains("是否正常：货品超量"));
    }
}
