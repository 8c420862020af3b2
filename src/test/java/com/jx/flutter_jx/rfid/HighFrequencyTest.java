/*
 * Runs the high-frequency reader mode. The page opens HighBatActivity, which opens the reader
 * picker because no address is saved, and the test waits on BTClient.isDeviceOpen instead of
 * counting commands. Reading, saving and the page's getCode reply then follow the same path as the
 * handheld mode, with the same two tags and expected codes.
 */
package com.jx.flutter_jx.rfid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.activity.HighBatActivity;
import com.jx.flutter_jx.activity.MainWebActivity;
import com.jx.flutter_jx.power.utils.BTClient;
import com.jx.flutter_jx.power.utils.BluetoothDeviceListPower;
import com.jx.flutter_jx.support.A100Reader;
import com.jx.flutter_jx.support.AppFlow;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The high-frequency reader mode ("高频读写器", BTClient's frames), from login and api.toBat(json). */
@RunWith(RobolectricTestRunner.class)
public class HighFrequencyTest {

    @After
    public void tearDown() {
        RfidHost.closeAll();
    }

    @Test
    public void inventoriesTagsAndHandsTheUploadedCodesToThePage() {
        MainWebActivity web = RfidHost.home();
        RfidHost.readerMode("高频读写器");
        A100Reader.install();
        // Only these two tags stay in view, so the count must settle at 2.
        A100Reader.inView.retainAll(Arrays.asList("4A5C107B9D355C6A8B0D2F1E", "4A063A408DC249CEFAA9DD08"));
        HighBatActivity screen = RfidHost.fromPage(web, api -> api.toBat(MirrorBatTest.JSON_TYPE0));
        BluetoothDeviceListPower picker = AppFlow.follow(screen);
        shadowOf((ListView) picker.findViewById(R.id.device_list)).performItemClick(0);
        // Start is tapped only after BTClient reports the picked device open.
        AppFlow.waitFor(BTClient::isDeviceOpen);

        RfidHost.tap(screen.findViewById(R.id.start));
        TextView qty = screen.findViewById(R.id.epc_qty);
        AppFlow.waitFor(() -> qty.getText().toString().equals("2"));
        RfidHost.tap(screen.findViewById(R.id.start));
        RfidHost.tap(screen.findViewById(R.id.save));
        RfidHost.clickInDialog("确认");
        AppFlow.waitFor(screen::isFinishing);

        // The codes come back in the same order as in the other reader modes.
        assertEquals(Arrays.asList("1000010000271", "1000010000171"),
                JSON.parseObject(RfidHost.pageCall("getCode")).getJSONObject("data").getJSONArray("codes"));
    }
}
