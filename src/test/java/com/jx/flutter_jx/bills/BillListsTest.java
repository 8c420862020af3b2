/*
 * A single test walks four bill lists in turn from the same home activity. It uses the Bills
 * helpers to open each list, read its ListView and wait with until for content that loads
 * asynchronously.
 */
package com.jx.flutter_jx.bills;

import static com.jx.flutter_jx.bills.Bills.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.inventory.AIShopMainActivity;
import com.jx.flutter_jx.inventory.pickin.PickInListActivity;
import com.jx.flutter_jx.inventory.pickout.PickOutListActivity;
import com.jx.flutter_jx.inventory.salein.SaleInListActivity;
import com.jx.flutter_jx.inventory.saleout.SaleOutListActivity;
import com.jx.flutter_jx.support.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The bill lists, each opened with its tile on the stock-count home from the app's
 * start: ten bills a page, pull up for the next page, search by bill number; a purchase order without
 * its warehouse is not opened.
 */
@RunWith(RobolectricTestRunner.class)
public class BillListsTest {

    @Test
    public void pagesSearchesAndOpensBills() {
        AIShopMainActivity home = homeAfterConnectToast();
        SaleOutListActivity saleOut = list(home, R.id.ll_xsd_out);
        ListView rows = listView(saleOut);
        // The ListView holds one row besides the bills, hence the -1, so the first page shows
        // exactly 10 bills.
        assertEquals(10, rows(rows) - 1);
        // The last row is selected and the list dragged up by 400 pixels to request the next page;
        // until then waits for more than ten bills.
        rows.setSelection(rows(rows) - 1);
        AppFlow.idleFor(0);
        drag(saleOut.findViewById(R.id.list_sale_out), -400);
        until(() -> rows(rows) - 1 > 10);

        SaleInListActivity saleIn = list(home, R.id.ll_xtd_in);
        search(saleIn, "XT26010002");
        // Two rows means the one matching bill plus the extra row.
        until(() -> rows(listView(saleIn)) == 2);
        assertTrue(shown(saleIn).contains("门店名称：二号店"));

        PickInListActivity pickIn = list(home, R.id.ll_cgd_in);
        search(pickIn, "CG26010002");
        until(() -> rows(listView(pickIn)) == 2);
        // Opening the incomplete purchase order shows a toast and starts no activity.
        open(listView(pickIn), 1);
        assertEquals("请把该订单填写完整后进行入库", lastToast());
        assertEquals(null, shadowOf(pickIn).getNextStartedActivity());

        PickOutListActivity pickOut = list(home, R.id.ll_ctd_out);
        assertTrue(shown(pickOut).contains("单号：CT26010002"));
    }
}
