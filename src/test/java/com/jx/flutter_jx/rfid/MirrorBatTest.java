/*
 * Runs the big-screen mode, whose reader is the static SerialReader fake: inView decides which
 * tags answer, and tearDown resets it to null so no test sees another's tags. The first test
 * reads, saves and checks the page's getCode reply while an observer records which thread changes
 * the list. The second checks that a cleared list reads the same tags again. JSON_TYPE0 is shared
 * with the handheld and high-frequency tests.
 */
package com.jx.flutter_jx.rfid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.DataSetObserver;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import android_serialport_api.SerialReader;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.activity.MainWebActivity;
import com.jx.flutter_jx.activity.MirrorBatActivity;
import com.jx.flutter_jx.support.AppFlow;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The big-screen reader mode, from login and the page's api.toBat(json). The page's JSON (type 0,
 * the vendor's page is not here) names /epcstock/oprStockByCodes: the codes go into warehouse 1, where these two
 * tags' codes already are.
 */
@RunWith(RobolectricTestRunner.class)
public class MirrorBatTest {
    /**
     * MainWebTest shows toBat passing such page JSON on unchanged as the JSON extra.
     */
    static final String JSON_TYPE0 = "{\"type\":0,\"url\":\"/epcstock/oprStockByCodes\",\"warehouseId\":\"1\",\"stockOprType\":\"IN_STOCK\"}";

    @After
    public void tearDown() {
        SerialReader.inView = null;
    }

    @Test
    public void readsTagsFromTheSerialReaderAndHandsTheUploadedCodesToThePage() {
        MainWebActivity web = RfidHost.home();
        RfidHost.readerMode("大屏读写器");
        SerialReader.inView = Arrays.asList("4A5C107B9D355C6A8B0D2F1E", "4A063A408DC249CEFAA9DD08");
        MirrorBatActivity screen = RfidHost.fromPage(web, api -> api.toBat(JSON_TYPE0));

        // a device lets only the main thread change the list's rows
        List<Thread> changedOn = new CopyOnWriteArrayList<>();
        ((ListView) screen.findViewById(R.id.list_view)).getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changedOn.add(Thread.currentThread());
            }
        });
        RfidHost.tap(screen.findViewById(R.id.start));
        TextView qty = screen.findViewById(R.id.epc_qty);
        AppFlow.waitFor(() -> qty.getText().toString().equals("2"));
        // Exactly two change notifications, one per tag, both on the main looper's thread; a
        // change from any other thread would show up as a different entry.
        assertEquals(Collections.nCopies(2, Looper.getMainLooper().getThread()), changedOn);
        RfidHost.tap(screen.findViewById(R.id.start));
        RfidHost.tap(screen.findViewById(R.id.save));
        RfidHost.clickInDialog("确认");
        AppFlow.waitFor(screen::isFinishing);

        JSONObject data = JSON.parseObject(RfidHost.pageCall("getCode")).getJSONObject("data");
        assertEquals(Arrays.asList("1000010000271", "1000010000171"), data.getJSONArray("codes"));
        // Both codes were accepted, so nothing is listed as invalid.
        assertTrue(data.getJSONArray("invalid").isEmpty());
    }

    @Test
    public void aClearedListReadsTheSameTagsAgain() {
        MainWebActivity web = RfidHost.home();
        RfidHost.readerMode("大屏读写器");
        SerialReader.inView = Arrays.asList("4A5C107B9D355C6A8B0D2F1E", "4A063A408DC249CEFAA9DD08");
        MirrorBatActivity screen = RfidHost.fromPage(web, api -> api.toBat(JSON_TYPE0));
        TextView qty = screen.findViewById(R.id.epc_qty);
        RfidHost.tap(screen.findViewById(R.id.start));
        AppFlow.waitFor(() -> qty.getText().toString().equals("2"));
        RfidHost.tap(screen.findViewById(R.id.start));
        // Reading is stopped before clearing, which must be confirmed in a dialog.
        RfidHost.tap(screen.findViewById(R.id.clean));
        RfidHost.clickInDialog("确认");
        assertEquals("0", qty.getText().toString());

        RfidHost.tap(screen.findViewById(R.id.start));
        // The same tags count from zero again, so clearing also forgets which tags were already
        // seen.
        AppFlow.waitFor(() -> qty.getText().toString().equals("2"));
    }
}
