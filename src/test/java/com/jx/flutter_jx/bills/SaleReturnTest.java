package com.jx.flutter_jx.bills;

import static com.jx.flutter_jx.bills.Bills.*;
import static org.junit.Assert.assertEquals;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.inventory.AIShopMainActivity;
import com.jx.flutter_jx.inventory.salein.InWareActivity;
import com.jx.flutter_jx.inventory.salein.SaleInDetailActivity;
import com.jx.flutter_jx.inventory.salein.SaleInListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Sale return, from the app's start (login, main web page, stock-count home, tile): the
 * returned coat's code is still in stock, so it comes in as an abnormal code; 调整异常码 fixes it and the
 * return goes in.
 */
@RunWith(RobolectricTestRunner.class)
public class SaleReturnTest {

    @Test
    public void fixesTheAbnormalCodeAndTakesTheReturnIn() {
        AIShopMainActivity home = homeAfterConnectToast();
        inView("1000060000171");
        SaleInListActivity list = list(home, R.id.ll_xtd_in);
        SaleInDetailActivity detail = bill(list, "XT26010001");
        waitText(detail, "已入库：0");

        InWareActivity ware = scanAndSave(detail, 1);
        until(() -> text(ware, R.id.yc_qty).equals("1"));
        assertEquals("0", text(ware, R.id.ck_qty));
        submit(ware);
        assertEquals("存在异常码，无法入库", lastToast());
        tap(ware, R.id.tz_yc);
        until(() -> text(ware, R.id.ck_qty).equals("1"));
        assertEquals("0", text(ware, R.id.yc_qty));
        submit(ware);
        until(() -> InWareActivity.success);
        waitText(ware, "是否正常：完成");
    }
}
