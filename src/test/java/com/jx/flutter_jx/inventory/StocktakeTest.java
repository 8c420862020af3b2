package com.jx.flutter_jx.inventory;

import static org.junit.Assert.assertEquals;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.inventory.ware.ExtraActivity;
import com.jx.flutter_jx.inventory.ware.WareInventoryActivity;
import com.jx.flutter_jx.power.utils.BluetoothDeviceListPower;
import com.jx.flutter_jx.support.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Stocktake of 总仓 against its stock (12 codes, 2 of each of 6 SKUs). Of the 8 tags
 * in view, 6 are codes of 总仓 (3 SKUs complete) and 2 are kept in 门店仓: surplus. The upload is
 * the newest count in the records.
 */
@RunWith(RobolectricTestRunner.class)
public class StocktakeTest {

    @Test
    public void countsAgainstTheWarehouseStockAndUploads() {
        AIShopMainActivity home = Inventory.home();
        Inventory.connect(home);
        WareInventoryActivity count = Inventory.stocktake(home, 0);
        assertEquals("0/12", Inventory.text(count, R.id.progress));
        assertEquals(6, Inventory.rows(count.findViewById(R.id.listView)));

        Inventory.tap(count, R.id.ll_start);
        AppFlow.waitFor(() -> Inventory.text(count, R.id.progress).equals("6/12")
                && Inventory.text(count, R.id.extra).equals("盘盈数量：2 >>"));
        Inventory.tap(count, R.id.ll_start);

        Inventory.tap(count, R.id.extra);
        // a rotation rebuilds the surplus screen
        ExtraActivity extra = AppFlow.<ExtraActivity>followControlled(count).recreate().get();
        AppFlow.waitFor(() -> Inventory.rows(extra.findViewById(R.id.list)) == 2);
        assertEquals("盘盈商品数量：2", Inventory.text(extra, R.id.total));
        Inventory.back(extra);

        Inventory.allowTaps();
        Inventory.tap(count, R.id.ll_upload);
        Inventory.inDialog("确认");
        AppFlow.waitFor(count::isFinishing);
        InventoryDetailActivity detail = Inventory.record(home, 0, 1);
        AppFlow.waitFor(() -> Inventory.text(detail, R.id.epc_qty).equals("8"));
    }

    @Test
    public void asksForTheReaderWhenNoneIsConnected() {
        AIShopMainActivity home = Inventory.home();
        WareInventoryActivity count = Inventory.stocktake(home, 1);
        assertEquals("请连接手持拍", Inventory.toast());
        BluetoothDeviceListPower readers = AppFlow.follow(count);
        Inventory.row(readers.findViewById(R.id.device_list), 0);
        AppFlow.waitFor(() -> NetworkConst.mA100.isConnected());

        Inventory.tap(count, R.id.ll_start);
        AppFlow.waitFor(() -> Inventory.text(count, R.id.progress).equals("2/6"));
        // a rotation rebuilds the count from the same codes
        count.recreate();
        AppFlow.idleFor(0);
    }
}
