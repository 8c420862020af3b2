/*
 * Opens the home's Bluetooth tile, taps the listed A100 reader and checks that it connects, that
 * its address is stored and that an initial command is sent. The activity is then destroyed, which
 * disconnects the reader, and a new home reconnects it on its own from the stored address.
 */
package com.jx.flutter_jx.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.support.A100Reader;
import com.jx.flutter_jx.support.AppFlow;
import com.jx.flutter_jx.utils.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home's Bluetooth tile lists the paired reader, a tap connects it and its address
 * is saved; the next home reconnects it by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    @Test
    public void connectsThePairedReaderAndReconnectsItNextTime() {
        AIShopMainActivity home = Inventory.home();
        Inventory.tap(home, R.id.bluetooth_ll);
        FragmentScannerList scanners = (FragmentScannerList) Inventory.top(home);
        ListView list = scanners.getView().findViewById(R.id.scanner_list);
        // The first text of the first row is the reader's name.
        assertEquals("A100", Inventory.rowTexts(list, 0).get(0));

        Inventory.row(list, 0);
        AppFlow.waitFor(() -> "A100 连接成功".equals(Inventory.toast()));
        assertTrue(NetworkConst.mA100.isConnected());
        // The address is kept under MY_BAT_ADDRESS, which the next home reads to reconnect.
        assertEquals(A100Reader.ADDRESS, PrefUtil.getString("MY_BAT_ADDRESS", ""));
        assertTrue(A100Reader.sent().contains(">I"));

        // Destroying the activity disconnects the reader, and a toast reports it.
        Inventory.controller.pause().stop().destroy();
        AppFlow.waitFor(() -> "A100 断开连接".equals(Inventory.toast()));
        Inventory.open();
        // The new home reconnects with no tap, using only the stored address.
        AppFlow.waitFor(() -> NetworkConst.mA100.isConnected());
    }
}
