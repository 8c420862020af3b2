/*
 * Drives the page's BTprint call against BtPrinter, which records the printed bytes. A receipt is
 * checked as a raster image with a fixed header, a whole number of 70-byte rows and a 3-byte
 * trailer. A label is checked as TSPL text decoded as GBK. A failed connect opens the device list,
 * where the picked printer then prints, and with Bluetooth off the adapter is switched on and
 * nothing is printed. printPage is shared by the connected cases: it waits for the print screen,
 * renders its page and expects the screen to finish within a second.
 */
package com.jx.flutter_jx.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.ListView;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.activity.MainWebActivity;
import com.jx.flutter_jx.support.AppFlow;
import com.jx.flutter_jx.support.BtPrinter;
import com.jx.flutter_jx.support.PageRenderer;
import com.jx.flutter_jx.utils.print.BluetoothDeviceList;
import com.jx.flutter_jx.utils.print.PrintActiviy;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Receipt and label printing from the page over Bluetooth, and picking a printer when connecting fails. */
@RunWith(RobolectricTestRunner.class)
public class PrintTest {
    /**
     * Receipt HTML shared by four tests.
     */
    private static final String RECEIPT = "<h3>销售小票</h3><p>单号：XS0001</p>";

    @Test
    public void aReceiptIsPrintedAsAnEscPosRasterImage() {
        BtPrinter.install();
        MainWebActivity web = WebScreen.open();
        WebScreen.api().BTprint(RECEIPT, BtPrinter.ADDRESS, 80, 0);
        printPage(web);
        // getBTPrint reports true once the print has gone out.
        assertTrue(WebScreen.api().getBTPrint());
        byte[] out = BtPrinter.printed();
        // ESC @, ESC a 1, ESC ! 0x30, then GS v 0 0 of (785 / 110) * 80 = 560 dots = 70 bytes a row
        assertEquals("1b 40 1b 61 01 1b 21 30 1d 76 30 00 46 00", hex(out, 14));
        // The row count is the little-endian 16-bit value in bytes 14 and 15, right after the
        // header checked above.
        int rows = (out[14] & 0xFF) | (out[15] & 0xFF) << 8;
        // The total is 16 header bytes, 70 bytes for each row and 3 trailing bytes; for 100 rows
        // that is 16 + 7000 + 3 = 7019.
        assertEquals(16 + 70 * rows + 3, out.length);
        assertEquals("1b 64 0a", hex(java.util.Arrays.copyOfRange(out, out.length - 3, out.length), 3));
    }

    @Test
    public void aLinkThatDropsWhilePrintingLeavesThePrinterDisconnected() throws IOException {
        BtPrinter.install();
        MainWebActivity web = WebScreen.open();
        // the link drops: every byte sent on the socket fails
        Files.createDirectories(BtPrinter.OUT);
        WebScreen.api().BTprint(RECEIPT, BtPrinter.ADDRESS, 80, 0);
        printPage(web);
        // With every send failing, getBTPrint stays false after the print screen closes.
        assertFalse(WebScreen.api().getBTPrint());
    }

    @Test
    public void aLabelIsPrintedAsTspl() {
        BtPrinter.install();
        WebScreen.open();
        WebScreen.api().BTprint("{\"data\":[{\"tempWidth\":60,\"tempHeight\":40,\"tenantName\":\"嘉兴服饰\",\"shopName\":\"一号店\","
                + "\"goodsMapList\":[{\"key\":\"price\",\"name\":\"零售价\",\"value\":89.0},{\"key\":\"styleId\",\"name\":\"款号\",\"value\":\"T1001\"}],"
                + "\"barCode\":\"1000010000171\",\"qrCode\":\"T1001\"}]}", BtPrinter.ADDRESS, 60, 114);
        // PRINT 1 is the last command, so waiting for it lets the next assertion compare the
        // complete output.
        AppFlow.waitFor(() -> new String(BtPrinter.printed(), Charset.forName("GBK")).contains("PRINT 1"));
        assertEquals("SIZE 60 mm,40 mm\r\nGAP 2 mm,0 mm\r\nDIRECTION 0,0\r\nSET RESPONSE ON\r\nREFERENCE 0,0\r\nDENSITY 10\r\nCLS\r\n"
                + "TEXT 0,40,\"TSS20.BF2\",0,1,1,\"嘉兴服饰\"\r\nTEXT 0,72,\"TSS20.BF2\",0,1,1,\"一号店\"\r\n"
                + "TEXT 0,104,\"TSS20.BF2\",0,1,1,\"款号：T1001\"\r\nTEXT 0,144,\"TSS30.BF2\",0,1,1,\"零售价：89.0\"\r\n"
                + "BARCODE 0,186,\"128\",80,1,0,2,2,\"1000010000171\"\r\nQRCODE 180,318,L,4,A,0,\"T1001\"\r\n"
                + "TEXT 194,430,\"TSS24.BF2\",0,1,1,\"T1001\"\r\nPRINT 1\r\n", new String(BtPrinter.printed(), Charset.forName("GBK")));
    }

    @Test
    public void aFailedConnectionLetsThePrinterBePicked() {
        BtPrinter.install();
        MainWebActivity web = WebScreen.open();
        // An empty address makes the connect fail, which shows the failure toast and starts the
        // device list.
        WebScreen.api().BTprint(RECEIPT, "", 80, 0);
        Intent request = WebScreen.requestFor(web, BluetoothDeviceList.class.getName());
        assertTrue(ShadowToast.showedToast("打印机连接失败"));
        assertFalse(WebScreen.api().getBTPrint());
        BluetoothDeviceList picker = AppFlow.follow(web);
        ListView paired = picker.findViewById(R.id.paired_devices);
        // Each paired entry reads as the device name, a line break, then its address.
        assertEquals("GP-Printer\n" + BtPrinter.ADDRESS, paired.getItemAtPosition(0));
        paired.performItemClick(null, 0, 0);
        // Hands the picker's result back to the page screen, which then connects to the chosen
        // printer.
        WebScreen.returnResult(web, request, picker);
        printPage(web);
        // More than the 16-byte raster header means image rows were written.
        assertTrue(BtPrinter.printed().length > 16);
    }

    @Test
    public void withBluetoothOffItIsSwitchedOnInstead() {
        BtPrinter.install();
        MainWebActivity web = WebScreen.open();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        WebScreen.api().BTprint(RECEIPT, BtPrinter.ADDRESS, 80, 0);
        // The print call turns the adapter on instead of printing.
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        AppFlow.idleFor(1000);
        // Even after a second of timers, no byte has been written.
        assertEquals(0, BtPrinter.printed().length);
    }

    /** Follows the connected printer to the print screen, lets the page render and the print go out. */
    private static void printPage(MainWebActivity web) {
        // peekNextStartedActivity leaves the intent in place, so follow below can still take it.
        AppFlow.waitFor(() -> shadowOf(web).peekNextStartedActivity() != null);
        assertTrue(ShadowToast.showedToast("打印机连接成功"));
        PrintActiviy print = AppFlow.follow(web);
        PageRenderer.render(print.findViewById(R.id.my_web), 400);
        AppFlow.idleFor(1000);
        // The print screen closes itself once the page has rendered and the print has been sent.
        assertTrue(print.isFinishing());
    }

    /**
     * Formats the first n bytes as lowercase two-digit hex separated by spaces, so 0x1b, 0x40
     * gives "1b 40". Negative bytes print as their unsigned value, and n must not exceed the array
     * length.
     */
    private static String hex(byte[] bytes, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(i == 0 ? "" : " ").append(String.format("%02x", bytes[i]));
        }
        return sb.toString();
    }
}
