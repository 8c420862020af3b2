/*
 * Two sale-out tests. The first reads three tags, opens bill XS26010001, saves the matched codes,
 * submits them, goes back to the home and checks that the bill has left the list. The second saves
 * one tag, clears the box, rescans with nothing in view and checks that the tag list stays empty.
 */
package com.jx.flutter_jx.bills;

import static com.jx.flutter_jx.bills.Bills.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.inventory.AIShopMainActivity;
import com.jx.flutter_jx.inventory.saleout.OutBoxActivity;
import com.jx.flutter_jx.inventory.saleout.OutWareActivity;
import com.jx.flutter_jx.inventory.saleout.SaleOutDetailActivity;
import com.jx.flutter_jx.inventory.saleout.SaleOutListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Sale out, from the app's start (login, main web page, stock-count home, tile): list → bill →
 * box scan with the reader → codes saved → outbound → back to the home.
 */
@RunWith(RobolectricTestRunner.class)
public class SaleOutTest {

    @Test
    public void scansABillsGoodsAndSendsThemOut() {
        AIShopMainActivity home = homeAfterConnectToast();
        // Three tags are in view while the bill's lines show 数量：2, and the confirm screen is
        // expected to count 3 (ck_qty).
        inView("1000040000171", "1000040000271", "1000050000171");
        SaleOutListActivity list = list(home, R.id.ll_xsd_out);
        SaleOutDetailActivity detail = bill(list, "XS26010001");
        waitText(detail, "数量：2");

        OutWareActivity ware = scanAndSave(detail, 3);
        until(() -> text(ware, R.id.ck_qty).equals("3"));
        submit(ware);
        until(() -> OutWareActivity.success);
        // The success dialog is closed before the screen's texts are read.
        tapInDialog("确定");
        assertTrue(shown(ware).contains("是否正常：完成"));
        tap(ware.findViewById(R.id.topBar), "返回");
        // getNextStartedActivity takes the recorded start request off the queue while checking
        // that it targets the home.
        assertEquals(AIShopMainActivity.class.getName(), shadowOf(ware).getNextStartedActivity().getComponent().getClassName());

        // The bill is done: the list of bills still to send out no longer has it.
        search(list, "XS26010001");
        // One row is just the header, so the search no longer finds the bill.
        until(() -> rows(listView(list)) == 1);
    }

    /** A box cleared after a save stays empty: the saved tags do not come back when the box page shows again. */
    @Test
    public void aClearedBoxStaysEmpty() {
        AIShopMainActivity home = homeAfterConnectToast();
        inView("1000040000371");
        SaleOutDetailActivity detail = bill(list(home, R.id.ll_xsd_out), "XS26010002");
        tap(detail, R.id.toScan);
        OutBoxActivity box = nextAdvancingClock(detail);
        scan(box, 1);
        // OutBoxActivity.isCodeSave is a static flag that turns true once the stop has saved the
        // tags.
        until(() -> OutBoxActivity.isCodeSave);
        tap(box, R.id.epc);
        // Page 0 holds the tag list; tags stays the same ListView, which is checked again after
        // the clear.
        ListView tags = page(box, 0).getView().findViewById(R.id.epc_list);
        assertEquals(1, rows(tags));

        tap(page(box, 0).getView().findViewById(R.id.clean));
        // The reader now sees nothing, so the rescan must settle at a count of 0.
        inView();
        scan(box, 0);
        tap(box, R.id.epc);
        // After the box page is shown again, the saved tag is not back.
        assertEquals(0, rows(tags));
    }
}
