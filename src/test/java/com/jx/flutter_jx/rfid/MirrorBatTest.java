package com.jx.flutter_jx.rfid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import android_serialport_api.SerialReader;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.activity.MirrorBatActivity;
import com.jx.flutter_jx.model.BatJson;
import com.jx.flutter_jx.support.AppFlow;
import com.jx.flutter_jx.support.Server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Issue 7 job 4: the big-screen reader mode. Started with the intent JSInterface.toBat sends when BATMODE is
 * "大屏读写器" (MainWebActivity and login are not in main yet). The page's JSON (type 0) names the upload path
 * /epcstock/oprStockByCodes: the codes go into warehouse 1, where these two tags' codes already are.
 */
@RunWith(RobolectricTestRunner.class)
public class MirrorBatTest {
    private final List<String> replies = new ArrayList<>();

    @Subscribe
    public void onReply(BatJson json) {
        replies.add(json.getBatJson());
    }

    @After
    public void tearDown() {
        SerialReader.inView = null;
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void readsTagsFromTheSerialReaderAndUploadsTheirCodes() {
        Server.start();
        SerialReader.inView = Arrays.asList("4A5C107B9D355C6A8B0D2F1E", "4A5C107B9D455C6A8B0D2F1E");
        EventBus.getDefault().register(this);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MirrorBatActivity.class)
                .putExtra("JSON", "{\"type\":0,\"url\":\"/epcstock/oprStockByCodes\",\"warehouseId\":\"1\",\"stockOprType\":\"IN_STOCK\"}");
        MirrorBatActivity screen = AppFlow.launch(MirrorBatActivity.class, intent);

        tap(screen.findViewById(R.id.start));
        TextView qty = screen.findViewById(R.id.epc_qty);
        AppFlow.waitFor(() -> qty.getText().toString().equals("2"));
        tap(screen.findViewById(R.id.start));
        tap(screen.findViewById(R.id.save));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        AppFlow.waitFor(screen::isFinishing);

        JSONObject data = JSON.parseObject(replies.get(0)).getJSONObject("data");
        assertEquals(Arrays.asList("1000010000271", "1000010000171"), data.getJSONArray("codes"));
        assertTrue(data.getJSONArray("invalid").isEmpty());
    }

    /** A tap, then the main looper runs (ButterKnife's listeners take one tap per looper turn). */
    static void tap(View v) {
        v.performClick();
        AppFlow.idleFor(0);
    }

    static void click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                click(((android.view.ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
