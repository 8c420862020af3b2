/*
 * Runs the handheld reader mode from the web page into BatCodeActivity against the fake
 * A100Reader, counting connections by the commands the fake received. The tests cover an address
 * already saved in preferences, picking a reader once and having the next screen reuse it, and
 * picking again through the Bluetooth button. They also clear the list when no reader object
 * exists. The mode, the installed fake and the tags in view are set before fromPage opens the
 * screen, and RfidHost.closeAll() runs after each test.
 */
package com.jx.flutter_jx.rfid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.activity.BatCodeActivity;
import com.jx.flutter_jx.activity.MainWebActivity;
import com.jx.flutter_jx.power.utils.BluetoothDeviceListPower;
import com.jx.flutter_jx.support.A100Reader;
import com.jx.flutter_jx.support.AppFlow;
import com.jx.flutter_jx.utils.PrefUtil;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The handheld A100 mode ("手持拍"), from login and the page's api.toBat(json). */
@RunWith(RobolectricTestRunner.class)
public class HandheldTest {

    @After
    public void tearDown() {
        RfidHost.closeAll();
    }

    /**
     * Counts each ">r1" command sent to the fake; the tests treat each as one connection, so the
     * count rises by one per screen or pick.
     */
    private static long connects() {
        return A100Reader.sent().stream().filter(">r1"::equals).count();
    }

    @Test
    public void readsTheSavedReaderAndHandsTheUploadedCodesToThePage() {
        MainWebActivity web = RfidHost.home();
        RfidHost.readerMode("手持拍");
        A100Reader.install();
        A100Reader.inView.retainAll(Arrays.asList("4A5C107B9D355C6A8B0D2F1E", "4A063A408DC249CEFAA9DD08"));
        // With an address saved, the screen connects without opening the picker.
        PrefUtil.putString("MY_BAT_ADDRESS", A100Reader.ADDRESS);
        BatCodeActivity screen = RfidHost.fromPage(web, api -> api.toBat(MirrorBatTest.JSON_TYPE0));
        AppFlow.waitFor(() -> connects() == 1);

        RfidHost.tap(screen.findViewById(R.id.start));
        TextView qty = screen.findViewById(R.id.epc_qty);
        AppFlow.waitFor(() -> qty.getText().toString().equals("2"));
        // The second tap on start stops reading once the count has reached 2; save and confirm
        // then finish the screen.
        RfidHost.tap(screen.findViewById(R.id.start));
        RfidHost.tap(screen.findViewById(R.id.save));
        RfidHost.clickInDialog("确认");
        AppFlow.waitFor(screen::isFinishing);

        // The page's getCode reply carries the uploaded codes, in this order, under data.codes.
        assertEquals(Arrays.asList("1000010000271", "1000010000171"),
                JSON.parseObject(RfidHost.pageCall("getCode")).getJSONObject("data").getJSONArray("codes"));
    }

    @Test
    public void picksTheReaderOnceAndReconnectsToItNextTime() {
        MainWebActivity web = RfidHost.home();
        RfidHost.readerMode("手持拍");
        A100Reader.install();
        BatCodeActivity first = RfidHost.fromPage(web, api -> api.toBat(MirrorBatTest.JSON_TYPE0));
        // No address is saved here, so the screen opens the picker, whose first row is the device
        // name and address on two lines.
        BluetoothDeviceListPower picker = AppFlow.follow(first);
        ListView devices = picker.findViewById(R.id.device_list);
        assertEquals("A100\n" + A100Reader.ADDRESS, devices.getItemAtPosition(0));
        shadowOf(devices).performItemClick(0);
        AppFlow.waitFor(() -> connects() == 1);
        RfidHost.close(first);

        AppFlow.idleFor(2000);
        BatCodeActivity next = RfidHost.fromPage(web, api -> api.toBat(MirrorBatTest.JSON_TYPE0));
        AppFlow.waitFor(() -> connects() == 2);
        // The second screen connects again (count 2) without starting any activity, so the reader
        // picked before is reused.
        assertEquals(null, shadowOf(next).getNextStartedActivity());
    }

    @Test
    public void theBluetoothButtonConnectsAnotherPickedReader() {
        MainWebActivity web = RfidHost.home();
        RfidHost.readerMode("手持拍");
        A100Reader.install();
        BatCodeActivity screen = RfidHost.fromPage(web, api -> api.toBat(MirrorBatTest.JSON_TYPE0));
        shadowOf((ListView) AppFlow.follow(screen).findViewById(R.id.device_list)).performItemClick(0);
        AppFlow.waitFor(() -> connects() == 1);

        // The bt button opens the picker again while a reader is connected, and picking gives a
        // second connect.
        RfidHost.tap(screen.findViewById(R.id.bt));
        shadowOf((ListView) AppFlow.follow(screen).findViewById(R.id.device_list)).performItemClick(0);
        AppFlow.waitFor(() -> connects() == 2);
    }

    @Test
    public void clearWorksBeforeAnyReaderIsPicked() {
        // the reader object is kept across screens: none was made yet in a fresh app
        ReflectionHelpers.setStaticField(BatCodeActivity.class, "mA100", null);
        MainWebActivity web = RfidHost.home();
        RfidHost.readerMode("手持拍");
        BatCodeActivity screen = RfidHost.fromPage(web, api -> api.toBat(MirrorBatTest.JSON_TYPE0));
        // The picker is left without a choice, so no reader is made.
        AppFlow.follow(screen).finish();

        RfidHost.tap(screen.findViewById(R.id.clean));
        RfidHost.clickInDialog("确认");
        // Clearing still resets the count to "0" when no reader exists.
        assertEquals("0", ((TextView) screen.findViewById(R.id.epc_qty)).getText().toString());
    }
}
