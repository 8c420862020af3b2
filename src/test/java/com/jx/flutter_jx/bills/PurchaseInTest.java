/*
 * One test takes a purchase order in: it reads two codes, opens bill CG26010001, saves the two
 * matched codes from the box scan and submits them on the confirm screen. It then checks the
 * finished state and that a search no longer finds the order.
 */
package com.jx.flutter_jx.bills;

import static com.jx.flutter_jx.bills.Bills.*;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.inventory.AIShopMainActivity;
import com.jx.flutter_jx.inventory.pickin.PickInDetailActivity;
import com.jx.flutter_jx.inventory.pickin.PickInListActivity;
import com.jx.flutter_jx.inventory.pickin.PickInWareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Purchase in, from the app's start (login, main web page, stock-count home, tile): two new
 * coats' codes are matched to the purchase order, saved and taken into stock.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseInTest {

    @Test
    public void takesNewCodesOfAPurchaseOrderIn() {
        AIShopMainActivity home = homeAfterConnectToast();
        // The tags are put in view before the list opens, so they are already there when the box
        // scan starts the reader.
        inView("1000060000471", "1000060000571");
        PickInListActivity list = list(home, R.id.ll_cgd_in);
        PickInDetailActivity detail = bill(list, "CG26010001");
        // The bill's lines must show a quantity of 2 before scanning, which matches the two codes
        // in view.
        waitText(detail, "数量：2");

        PickInWareActivity ware = scanAndSave(detail, 2);
        until(() -> text(ware, R.id.ck_qty).equals("2"));
        submit(ware);
        // PickInWareActivity.success is a static flag read across screens, and the wait holds
        // until the submit sets it.
        until(() -> PickInWareActivity.success);
        waitText(ware, "是否正常：完成");

        // Done orders leave the list.
        search(list, "CG26010001");
        // One row is only the pull list's header, so the search found no order.
        until(() -> rows(listView(list)) == 1);
    }
}
