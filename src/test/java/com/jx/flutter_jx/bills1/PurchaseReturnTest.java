package com.jx.flutter_jx.bills1;

import static com.jx.flutter_jx.bills1.Bills.*;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.inventory.AIShopMainActivity;
import com.jx.flutter_jx.inventory.pickout.PickOutDetailActivity;
import com.jx.flutter_jx.inventory.pickout.PickOutListActivity;
import com.jx.flutter_jx.inventory.pickout.PickOutWareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Issue 10, purchase return, from the app's start (login, main web page, stock-count home, tile): the
 * dress in the shop's warehouse goes back to the supplier.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseReturnTest {

    @Test
    public void sendsAPurchaseReturnOut() {
        AIShopMainActivity home = home();
        // One code is in view, so exactly one is matched and saved.
        inView("1000050000371");
        PickOutListActivity list = list(home, R.id.ll_ctd_out);
        PickOutDetailActivity detail = bill(list, "CT26010001");
        // Nothing has gone out before the scan.
        waitText(detail, "已出库：0");

        PickOutWareActivity ware = scanAndSave(detail, 1);
        until(() -> text(ware, R.id.ck_qty).equals("1"));
        submit(ware);
        // The success flag is set once the outbound reply is handled; the row then reads 完成.
        until(() -> PickOutWareActivity.success);
        waitText(ware, "是否正常：完成");
    }
}
