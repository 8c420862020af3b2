/*
 * Drives transfer-out and transfer-in bills through the Bills helpers, starting from the
 * stock-count home. sendsABillOut reads five codes, one of them not on the bill, and is refused at
 * save until a clean removes it. It then adjusts the abnormal code on the records tab and deletes
 * one record before the stock-out, and a second submit is refused. Afterwards only the deleted
 * record's code is still reported in stock. takesABillIn reads two codes that are both abnormal
 * and is refused at submit. It adjusts them on the EPC tab and then takes both in.
 */
package com.jx.flutter_jx.bills;

import static com.jx.flutter_jx.bills.Bills.pageView;
import static com.jx.flutter_jx.bills.Bills.tap;
import static com.jx.flutter_jx.bills.Bills.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.inventory.AIShopMainActivity;
import com.jx.flutter_jx.inventory.saleout.OutBoxActivity;
import com.jx.flutter_jx.inventory.transin.TransInDetailActivity;
import com.jx.flutter_jx.inventory.transin.TransInListActivity;
import com.jx.flutter_jx.inventory.transin.TransInSkuFragment;
import com.jx.flutter_jx.inventory.transin.TransInWareActivity;
import com.jx.flutter_jx.inventory.transin.TransInEpcFragment;
import com.jx.flutter_jx.inventory.transout.TransCodeFragment;
import com.jx.flutter_jx.inventory.transout.TransOutDetailActivity;
import com.jx.flutter_jx.inventory.transout.TransOutEpcFragment;
import com.jx.flutter_jx.inventory.transout.TransOutListActivity;
import com.jx.flutter_jx.inventory.transout.TransOutSkuFragment;
import com.jx.flutter_jx.inventory.transout.TransOutWareActivity;
import com.jx.flutter_jx.support.AppFlow;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Transfer bills out and in, from the stock-count home's tiles through the bill list,
 * its lines, the box scan (codes not on the bill are cleared before saving) and the records tab
 * (a record deleted, abnormal codes adjusted; nothing normal, nothing to take in) to the submit,
 * which is taken once.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    @Test
    public void sendsABillOut() {
        AIShopMainActivity home = Bills.homeAfterReaderConnected();
        TransOutListActivity list = Bills.tile(home, R.id.ll_dbd_out);
        ListView bills = ((PullToRefreshListView) list.findViewById(R.id.list_sale_out)).getRefreshableView();
        // The list's adapter appears only after the bills load, so the row lookup waits for it.
        AppFlow.waitFor(() -> bills.getAdapter() != null);
        Bills.open(bills, Bills.rowOf(bills, "DB20251201001"));
        TransOutDetailActivity detail = AppFlow.follow(list);
        Bills.waitRows(detail.findViewById(R.id.list), 2);
        tap(detail.findViewById(R.id.toScan));

        OutBoxActivity scan = AppFlow.follow(detail);
        Bills.read(scan, 5, "1000010000171", "1000010000271", "1000030000171", "1000020000171", "1000010000371");
        View codes = pageView(scan, TransCodeFragment.class);
        Bills.waitRows(codes.findViewById(R.id.list), 5);
        tap(codes.findViewById(R.id.save));
        // 1000020000171 is the one code not on the bill. It is the code missing from the records
        // and from the later stock check.
        assertEquals("存在非本单商品，无法保存", Bills.lastToast());
        tap(codes.findViewById(R.id.clean));
        Bills.dialogTap("确认");
        // Four codes remain after the clean: three normal ones and 1000010000371.
        Bills.waitRows(codes.findViewById(R.id.list), 4);
        tap(codes.findViewById(R.id.save));

        TransOutWareActivity ware = Bills.nextIdlingLooper(scan);
        View header = ware.getWindow().getDecorView();
        // The header counts the normal codes in ck_qty and the abnormal ones in yc_qty; the check
        // waits for 3 here.
        AppFlow.waitFor(() -> text(header, R.id.ck_qty).equals("3"));
        // 1000010000371 is of the bill's SKU but kept in 门店仓: abnormal, it holds the stock-out
        assertEquals("1", text(header, R.id.yc_qty));
        tap(ware.findViewById(R.id.sku));
        tap(pageView(ware, TransOutSkuFragment.class).findViewById(R.id.sale_out));
        assertEquals("存在异常码，无法出库", Bills.lastToast());
        ListView records = pageView(ware, TransOutEpcFragment.class).findViewById(R.id.list);
        // do_code on the abnormal row adjusts it, which brings yc_qty to 0.
        tap(records.getAdapter().getView(Bills.rowOf(records, "1000010000371"), null, records).findViewById(R.id.do_code));
        AppFlow.waitFor(() -> text(header, R.id.yc_qty).equals("0"));
        // one record is deleted again: that code stays behind
        tap(records.getAdapter().getView(Bills.rowOf(records, "1000030000171"), null, records).findViewById(R.id.do_code));
        // Waiting for ck_qty to reach 2 shows the deletion has taken effect.
        AppFlow.waitFor(() -> text(header, R.id.ck_qty).equals("2"));
        tap(ware.findViewById(R.id.sku));
        View sku = pageView(ware, TransOutSkuFragment.class);
        tap(sku.findViewById(R.id.sale_out));
        // The success dialog names the bill, which proves the stock-out went through.
        AppFlow.waitFor(() -> Bills.dialogTexts().contains("订单号：DB20251201001"));
        Bills.dialogTap("确定");
        tap(sku.findViewById(R.id.sale_out));
        // A second tap after the stock-out is refused, so the submit is taken only once.
        assertEquals("已出库，请勿重复操作", Bills.lastToast());

        // Of the three codes checked under "1", only the deleted record's code is still reported
        // in stock; the two sent out are gone.
        assertEquals(Arrays.asList("1000030000171"), Bills.inStock("1", "1000010000171", "1000010000271", "1000030000171"));
        tap(Bills.find(ware.findViewById(R.id.topBar), "返回"));
        AppFlow.follow(ware);
    }

    @Test
    public void takesABillIn() {
        AIShopMainActivity home = Bills.homeAfterReaderConnected();
        TransInListActivity list = Bills.tile(home, R.id.ll_dbd_in);
        ListView bills = ((PullToRefreshListView) list.findViewById(R.id.list_sale_out)).getRefreshableView();
        AppFlow.waitFor(() -> bills.getAdapter() != null);
        Bills.open(bills, Bills.rowOf(bills, "DB20251202001"));
        TransInDetailActivity detail = AppFlow.follow(list);
        Bills.waitRows(detail.findViewById(R.id.list), 2);
        tap(detail.findViewById(R.id.toScan));

        OutBoxActivity scan = AppFlow.follow(detail);
        Bills.read(scan, 2, "1000060000371", "1000050000371");
        View codes = pageView(scan, TransCodeFragment.class);
        Bills.waitRows(codes.findViewById(R.id.list), 2);
        tap(codes.findViewById(R.id.save));

        // sent from 门店仓 but still in its stock: both records are abnormal until adjusted
        TransInWareActivity ware = Bills.nextIdlingLooper(scan);
        View header = ware.getWindow().getDecorView();
        // Waiting for yc_qty to reach 2 confirms that both read codes landed as abnormal before
        // the submit is tried.
        AppFlow.waitFor(() -> text(header, R.id.yc_qty).equals("2"));
        tap(ware.findViewById(R.id.sku));
        tap(pageView(ware, TransInSkuFragment.class).findViewById(R.id.sale_out));
        assertEquals("存在异常码，无法入库", Bills.lastToast());
        tap(ware.findViewById(R.id.epc));
        // One tap of tz_yc on the EPC tab adjusts both abnormal codes, moving them into ck_qty.
        tap(pageView(ware, TransInEpcFragment.class).findViewById(R.id.tz_yc));
        AppFlow.waitFor(() -> text(header, R.id.ck_qty).equals("2"));
        assertEquals("0", text(header, R.id.yc_qty));

        tap(ware.findViewById(R.id.sku));
        tap(pageView(ware, TransInSkuFragment.class).findViewById(R.id.sale_out));
        AppFlow.waitFor(() -> Bills.dialogTexts().contains("订单号：DB20251202001"));
        // Both codes are reported in stock under "1" while the success dialog is still up, before
        // it is dismissed.
        assertEquals(2, Bills.inStock("1", "1000060000371", "1000050000371").size());
        Bills.dialogTap("确定");
        tap(Bills.find(ware.findViewById(R.id.topBar), "返回"));
        AppFlow.follow(ware);
    }
}
