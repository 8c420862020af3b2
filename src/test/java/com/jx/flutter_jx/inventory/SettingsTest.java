/*
 * Opens the reader settings from a connected home, chooses a volume option and a seek position,
 * and applies them. The test checks the power label, the success toast, the commands sent to the
 * reader and the two saved preferences.
 */
package com.jx.flutter_jx.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.SeekBar;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.support.A100Reader;
import com.jx.flutter_jx.support.AppFlow;
import com.jx.flutter_jx.utils.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reader power and buzzer volume are sent to the reader and kept. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void sendsPowerAndVolumeToTheReader() {
        AIShopMainActivity home = Inventory.home();
        Inventory.connect(home);
        Inventory.tap(home, R.id.ll_set);
        SetScanActivity settings = AppFlow.follow(home);

        Inventory.tap(settings, R.id.vl_2);
        ((SeekBar) settings.findViewById(R.id.seek)).setProgress(20);
        // The label shows the power derived from seek progress 20, not the raw progress.
        assertEquals("功率:23", Inventory.text(settings, R.id.gl));
        Inventory.tap(settings, R.id.set);
        assertEquals("设置成功", Inventory.toast());
        // The commands are sent asynchronously; once the volume command has arrived, the power
        // command must already be there.
        AppFlow.waitFor(() -> A100Reader.sent().contains(">V1"));
        assertTrue(A100Reader.sent().contains(">P7"));
        assertEquals(1, PrefUtil.getInt("SOUND", -1));
        // RATE keeps the raw seek progress (20), not the displayed power.
        assertEquals(20, PrefUtil.getInt("RATE", -1));
    }
}
