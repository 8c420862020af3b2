package com.jx.flutter_jx.bills;

import static com.jx.flutter_jx.bills.Bills.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.inventory.AIShopMainActivity;
import com.jx.flutter_jx.inventory.pickout.PickOutDetailActivity;
import com.jx.flutter_jx.inventory.pickout.PickOutListActivity;
import com.jx.flutter_jx.inventory.pickout.PickOutWareActivity;
import com.jx.flutter_jx.inventory.saleout.OutBoxActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Purchase return, from the app's start (login, main web page, stock-count home, tile): the
 * dress in the shop's warehouse goes back to the supplier.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseReturnTest {

    @Test
    public void sendsAPurchaseReturnOut() {
        AIShopMainActivity home = homeAfterConnectToast();
        inView("1000050000371");
        PickOutListActivity list = list(home, R.id.ll_ctd_out);
        PickOutDetailActivity detail = bill(list, "CT26010001");
        waitText(detail, "已出库：0");

        PickOutWareActivity ware = scanAndSave(detail, 1);
        until(() -> text(ware, R.id.ck_qty).equals("1"));
        submit(ware);
        until(() -> PickOutWareActivity.success);
        waitText(ware, "是否正常：完成");
        tap(find(ware.findViewById(R.id.topBar), "返回"));
        nextAdvancingClock(ware);
    }

    /**
     * 清空非本单 drops the duplicate too, so the box can then be saved; a code of the bill's SKU
     * kept in 门店仓 is abnormal and holds the return.
     */
    @Test
    public void clearingNonBillCodesAlsoClearsDuplicates() {
        AIShopMainActivity home = homeAfterConnectToast();
        inView("1000060000171", "1000060000171", "1000050000171", "1000060000371");
        PickOutDetailActivity detail = bill(list(home, R.id.ll_ctd_out), "CT26010002");
        tap(detail, R.id.toScan);
        OutBoxActivity box = nextAdvancingClock(detail);
        scan(box, 4);
        View codes = page(box, 1).getView();
        until(() -> text(box, R.id.fbd).equals("1") && text(box, R.id.cf).equals("1"));
        tap(codes.findViewById(R.id.clean));
        tapInDialog("确认");
        tap(codes.findViewById(R.id.save));
        assertNotEquals("存在重复商品，无法保存", lastToast());
        PickOutWareActivity ware = nextAdvancingClock(box);
        until(() -> text(ware, R.id.ck_qty).equals("1") && text(ware, R.id.yc_qty).equals("1"));
        submit(ware);
        assertEquals("存在异常码，无法出库", lastToast());
    }
}
