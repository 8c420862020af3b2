/*
 * Plain unit checks, without Robolectric, on the helpers the reader screens use. Every stub stock
 * code must encode to a 24-character EPC that decodes back. TagUtil.getCodeOrConventEpc must
 * accept codes, EPCs and other barcodes for a tenant. The serial checksum helpers must agree with
 * each other, and HelpUtil must take the tag out of a frame. Stub files are read relative to the
 * working directory.
 */
package com.jx.flutter_jx.rfid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.mirror.mirror_utils.HelpUtil;
import com.jx.flutter_jx.utils.EpcSecretUtil;
import com.jx.flutter_jx.utils.TagUtil;
import com.telriTro.StringtoHex;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/** The rules the reader screens rest on: tag EPC and unique code, the code forms TagUtil accepts, the serial frame CRC. */
public class TagRulesTest {

    @Test
    public void everyStockCodeMakesATagThatDecodesBackAndIsNotBlank() throws Exception {
        // Iterates the codes array of the stub stock data; each entry is an object with a code
        // field.
        for (Object o : JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/data/stock.json")))).getJSONArray("codes")) {
            String code = ((JSONObject) o).getString("code");
            String epc = TagUtil.getEpcInfo(code);
            assertEquals(24, epc.length());
            // Passing the epc as the message shows the offending value when one starts with "E".
            assertFalse(epc, epc.startsWith("E"));
            assertEquals(code, EpcSecretUtil.decodeEpc(epc));
        }
        // The first tag in the stub tag list must decode to the code the reader tests expect
        // first.
        assertEquals("1000010000171", EpcSecretUtil.decodeEpc(Files.readAllLines(Paths.get("stubs/data/tags.txt")).get(0)));
    }

    @Test
    public void getCodeOrConventEpcTakesCodesEpcsAndBarcodes() {
        // The conversion reads this static tenant id, so it is set for the test and emptied at its
        // end.
        NetworkConst.BASE_TENANTID = "113";
        assertEquals("1000010000171", TagUtil.getCodeOrConventEpc("1000010000171", "113"));
        // an old code (decimal product part, ending 24) of tenant 113 is rewritten
        assertEquals("0186A10000171", TagUtil.getCodeOrConventEpc("1000010000124", "113"));
        // A lowercase EPC is decoded to its code; a string that is neither passes through
        // unchanged.
        assertEquals("1000010000171", TagUtil.getCodeOrConventEpc("4a5c107b9d355c6a8b0d2f1e", "113"));
        assertEquals("ABC-123", TagUtil.getCodeOrConventEpc("ABC-123", "113"));
        NetworkConst.BASE_TENANTID = "";
    }

    @Test
    public void serialFramesCarryTheCrcOfTheirDataLowByteFirst() {
        // the fixed start-inventory frame 73 00 01 00 00 00 20 00 01 00 C1 C0 01
        assertEquals("C1 C0", StringtoHex.getfinaljym("01"));
        // The trailing space is tolerated; the check value 0x9001 is written low byte first as "01
        // 90".
        assertEquals("01 90", StringtoHex.getfinaljym("01 00 "));
        byte[] data = StringtoHex.toByteArray("0100");
        // a CRC of 0x8000 and above is compared with the frame's signed short field
        assertEquals((short) 0x9001, StringtoHex.getjiaoyanmaNEW(data, 2));
        assertEquals("4a5c107b9d355c6a8b0d2f1e",
                HelpUtil.getTagByCons("4A 5C 10 7B 9D 35 5C 6A 8B 0D 2F 1E 00 01 C8 01 00 00 00 00 00"));
    }
}
