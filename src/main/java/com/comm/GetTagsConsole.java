/*
 * Reads bytes from an input stream on a background thread and passes what arrives to the static
 * callback held in MacCmd. For ports 1 and 2, each read of up to 64 bytes is forwarded as hex
 * text. Any other port number is handled as a framed protocol: bytes build up one at a time in
 * MacCmd.buffer1 until a 12-byte header and its payload form a frame whose checksum matches. The
 * payload of a valid frame is stored in a 1024-row history ring by getBackFinalstr and dispatched
 * by command code through callbackgogo, which picks the callback method from the port number.
 * ReadThread writes the stream and port into the outer instance, so all reading goes through those
 * shared fields.
 */
package com.comm;

import com.telriTro.MacCmd;
import com.telriTro.StringtoHex;

import java.io.InputStream;

public class GetTagsConsole {
    /**
     * Set by the ReadThread constructor and checked on every pass of run, which ends the thread
     * once it is null.
     */
    private InputStream mInputStream;
    /**
     * Selects the read mode: 1 and 2 forward raw chunks, anything else parses frames; it is also
     * passed to callbackgogo to choose the callback.
     */
    private int portno;
    /**
     * Result of the latest one-byte read in framed mode: 1 for a byte, 0 for none, -1 at end of
     * stream.
     */
    int size;
    /**
     * Number of bytes held in MacCmd.buffer1, which is both its fill count and the next write
     * position; reset to 0 after a frame is dispatched and reduced by one on each resync shift.
     */
    int addr = 0;
    short Head;
    /**
     * Next row of buffer2 to fill; it wraps from 1023 back to 0, so the oldest stored payload is
     * overwritten.
     */
    int tagaddr = 0;
    /**
     * Ring of up to 1024 stored payloads; rows are 512 bytes, and a frame only reaches storage
     * with Datalength at most 500.
     */
    byte[][] buffer2 = new byte[1024][512];
    /**
     * Single-byte target for the framed-mode reads.
     */
    byte[] buffer = new byte[1];
    /**
     * Payload of the frame being checked, copied out of MacCmd.buffer1 starting at offset 12.
     */
    byte[] tagtemp = new byte[1024];
    /**
     * Reader thread built through an outer GetTagsConsole instance; its constructor stores the
     * stream and port in that instance, so a second ReadThread on the same instance replaces both
     * for the first one as well.
     */
    public class ReadThread extends Thread {
        public ReadThread(InputStream mInputStream, int portno) {
            GetTagsConsole.this.mInputStream = mInputStream;
            GetTagsConsole.this.portno = portno;
        }
        @Override
        public void run() {
            super.run();
            // Loops until interrupted, the stream becomes null, or a framed port reaches end of
            // stream. A read that throws is printed and the loop keeps going.
            while (!isInterrupted()) {
                if (mInputStream == null)
                    return;
                // Port 2 path: each read of up to 64 bytes becomes hex text sent with command -1,
                // which callbackgogo routes to execute3.
                if (portno == 2) {
                    try {
                        // The local buffer and size shadow the fields, so this path leaves the
                        // framed-mode state untouched.
                        byte[] buffer = new byte[64];
                        if (mInputStream == null)
                            return;
                        int size = mInputStream.read(buffer);
                        // Only a positive byte count is converted and forwarded.
                        if (size > 0) {
                            String out = StringtoHex.byte2hexno(buffer, size);
                            if (out != null)
                                callbackgogo(portno, out, -1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (portno == 1) {
                    // Port 1 path, the same as port 2 except that callbackgogo routes it to
                    // execute2.
                    try {
                        byte[] buffer = new byte[64];
                        if (mInputStream == null)
                            return;
                        int size = mInputStream.read(buffer);
                        if (size > 0) {
                            String out = StringtoHex.byte2hexno(buffer, size);
                            if (out != null)
                                callbackgogo(portno, out, -1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        size = mInputStream.read(buffer, 0, 1); // Read one byte at a time
                        // End of stream ends the thread; a zero-length read just retries.
                        if (size < 0)
                            return;
                        if (size == 0)
                            continue;
                        else {
                            // Append the byte to the shared static frame buffer at position addr.
                            MacCmd.buffer1[addr] = buffer[0];
                            addr++;
                            // Nothing can be checked until the full 12-byte header is present.
                            if (addr < 12)
                                continue;
                            else {
                                // HEAD is built big-endian from bytes 0 and 1, while the five
                                // fields below are little-endian with the high byte at the odd
                                // offset; e.g. bytes 0x73, 0x00 give HEAD 0x7300, and bytes 8 and
                                // 9 of 0x05, 0x00 give Datalength 5. The header is parsed again on
                                // every byte after the twelfth and gives the same values until a
                                // shift moves the window.
                                MacCmd.ptkfram.HEAD = (short) ((((short) MacCmd.buffer1[0]) << 8) & 0xFF00 | ((short) MacCmd.buffer1[1]) & 0x00FF);
                                MacCmd.ptkfram.PTK_TPYE = (short) ((((short) MacCmd.buffer1[3]) << 8) & 0xFF00 | ((short) MacCmd.buffer1[2]) & 0x00FF);
                                MacCmd.ptkfram.ADDR = (short) (((((short) MacCmd.buffer1[5]) << 8) & 0xFF00) | (((short) MacCmd.buffer1[4]) & 0x00FF));
                                MacCmd.ptkfram.MACCMD = (short) (((((short) MacCmd.buffer1[7]) << 8) & 0xFF00) | (((short) MacCmd.buffer1[6]) & 0x00FF));
                                MacCmd.ptkfram.Datalength = (short) (((((short) MacCmd.buffer1[9]) << 8) & 0xFF00) | (((short) MacCmd.buffer1[8]) & 0x00FF));
                                MacCmd.ptkfram.CRC = (short) (((((short) MacCmd.buffer1[11]) << 8) & 0xFF00) | (((short) MacCmd.buffer1[10]) & 0x00FF));

                                // Oversized length: drop the first byte by shifting the buffer
                                // left one place, so the next byte lands at index 11 and a header
                                // starting one byte later is tried. This keeps payload copies
                                // inside tagtemp and the 512-byte rows of buffer2.
                                if (MacCmd.ptkfram.Datalength > 500) {
                                    for (int b = 0; b < addr - 1; b++) {
                                        MacCmd.buffer1[b] = MacCmd.buffer1[b + 1];
                                    }
                                    if (addr > 0) {
                                        addr--;
                                    }
                                } else if (MacCmd.ptkfram.HEAD != 0x7300) {
                                    for (int b = 0; b < addr - 1; b++) {
                                        MacCmd.buffer1[b] = MacCmd.buffer1[b + 1];
                                    }
                                    if (addr > 0) {
                                        addr--;
                                    }
                                } else {
                                    // With a good header, wait for the whole frame: for Datalength
                                    // 5 that is 17 bytes, and until then the loop keeps appending.
                                    if (addr >= MacCmd.ptkfram.Datalength + 12) {
                                        for (int t = 0; t < MacCmd.ptkfram.Datalength; t++) {
                                            tagtemp[t] = MacCmd.buffer1[t + 12];
                                        }
                                        // The checksum is computed over the payload alone and must
                                        // equal the header's CRC field; a mismatch discards the
                                        // first byte and resynchronises as above.
                                        if (StringtoHex.getjiaoyanmaNEW(tagtemp, MacCmd.ptkfram.Datalength) != MacCmd.ptkfram.CRC) {
                                            for (int b = 0; b < addr - 1; b++) {
                                                MacCmd.buffer1[b] = MacCmd.buffer1[b + 1];
                                            }
                                            if (addr > 0) {
                                                addr--;
                                            }
                                        } else {
                                            // Frame accepted: its fields and payload are printed
                                            // to standard output before dispatch.
                                            System.out.println("HEAD " + MacCmd.ptkfram.HEAD);
                                            System.out.println("PTK_TPYE " + MacCmd.ptkfram.PTK_TPYE);
                                            System.out.println("ADDR " + MacCmd.ptkfram.ADDR);
                                            System.out.println("MACCMD " + MacCmd.ptkfram.MACCMD);
                                            System.out.println("Datalength " + MacCmd.ptkfram.Datalength);
                                            System.out.println("CRC " + MacCmd.ptkfram.CRC);
                                            System.out.println("后面的数据: " + StringtoHex.byte2hexno(tagtemp, MacCmd.ptkfram.Datalength));


                                            // Each listed command code is reported with its
                                            // decimal value as the callback code (0x0A as 10, 0xc1
                                            // as 193), and each case's call to getBackFinalstr
                                            // also stores the payload in the history ring. Codes
                                            // not listed are dropped, but addr is still reset
                                            // below.
                                            switch (MacCmd.ptkfram.MACCMD) {
                                                case 0x03: {
                                                    callbackgogo(portno, getBackFinalstr(), 3); //获取芯片版本号
                                                    break;
                                                }
                                                case 0x04: {
                                                    callbackgogo(portno, getBackFinalstr(), 4); // 获取温度
                                                    break;
                                                }
                                                case 0x05: {
                                                    callbackgogo(portno, getBackFinalstr(), 5); // 设置射频开关
                                                    break;
                                                }
                                                case 0x06: {
                                                    callbackgogo(portno, getBackFinalstr(), 6); // 获取射频开关状态
                                                    break;
                                                }
                                                case 0x07: {
                                                    callbackgogo(portno, getBackFinalstr(), 7); // 设置读写状态
                                                    break;
                                                }
                                                case 0x09: {
                                                    callbackgogo(portno, getBackFinalstr(), 9); // 获取读写器的通信时的工作地址，波特率
                                                    break;
                                                }
                                                case 0x0A: {
                                                    // 获取频率成功
                                                    String buffer_after1 = getBackFinalstr();
                                                    // Splits the payload hex text on spaces into
                                                    // per-byte tokens in payload order.
                                                    String[] datas = buffer_after1.split(" ");

                                                    // Tokens 3 and 2 are joined high byte first, so
                                                    // payload bytes 2 and 3 are read little-endian; e.g.
                                                    // tokens "A0" and "23" give "23A0" = 9120, and the
                                                    // integer division below makes that 912, dropping
                                                    // any remainder.
                                                    String basestring = datas[3] + datas[2];

                                                    int math_get = Integer.parseInt(basestring, 16);
                                                    math_get = math_get / 10;
                                                    String feqcy = String.valueOf(math_get);
                                                    callbackgogo(portno, feqcy, 10); // 获取频率
                                                    break;
                                                }
                                                case 0x0C: {
                                                    callbackgogo(portno, getBackFinalstr(), 12); // 获取成功
                                                    break;
                                                }
                                                case 0x0D: {
                                                    callbackgogo(portno, getBackFinalstr(), 13); // 用户自定义数据读取成功
                                                    break;
                                                }
                                                case 0x11: {
                                                    callbackgogo(portno, getBackFinalstr(), 17); // 软硬件复位
                                                    break;
                                                }
                                                case 0x12: {
                                                    callbackgogo(portno, getBackFinalstr(), 18); // 设置工作方式
                                                    break;
                                                }
                                                case 0x14: {
                                                    callbackgogo(portno, getBackFinalstr(), 20); // 获取双天线配置
                                                    break;
                                                }
                                                case 0x18: {
                                                    callbackgogo(portno, getBackFinalstr(), 24); // 获取天线状态成功
                                                    break;
                                                }
                                                case 0x21: {
                                                    callbackgogo(portno, getBackFinalstr(), 33); // 启动TR读成功
                                                    break;
                                                }
                                                case 0x22: {
                                                    callbackgogo(portno, getBackFinalstr(), 34); // 启动TR选择读成功
                                                    break;
                                                }
                                                case 0x23: {
                                                    callbackgogo(portno, getBackFinalstr(), 35);
                                                    break;
                                                }
                                                case 0x24: {
                                                    callbackgogo(portno, getBackFinalstr(), 36); // 接收新命令
                                                    break;
                                                }
                                                case 0x25: {
                                                    callbackgogo(portno, getBackFinalstr(), 37); // 急停命令
                                                    break;
                                                }
                                                case 0x26: {
                                                    callbackgogo(portno, getBackFinalstr(), 38); // 清空基带缓存
                                                    break;
                                                }
                                                case 0x28: {

                                                    // A multi-read payload shorter than 9 bytes cannot
                                                    // hold the two bytes read below, so the first byte
                                                    // is dropped and continue restarts the read loop,
                                                    // skipping both the callback and the reset of addr.
                                                    if (MacCmd.ptkfram.Datalength - 9 < 0) {
                                                        for (int b = 0; b < addr - 1; b++) {
                                                            MacCmd.buffer1[b] = MacCmd.buffer1[b + 1];
                                                        }
                                                        if (addr > 0) {
                                                            addr--;
                                                        }
                                                        continue;
                                                    }

                                                    short currentStart = (short) (((((short) tagtemp[MacCmd.ptkfram.Datalength - 9]) << 8) & 0xFF00) | (((short) tagtemp[MacCmd.ptkfram.Datalength - 8]) & 0x00FF));
                                                    for (int i = 0; i < tagaddr; i++) {
                                                        short bufferStart = (short) (((((short) buffer2[i][MacCmd.ptkfram.Datalength - 9]) << 8) & 0xFF00) | (((short) buffer2[i][MacCmd.ptkfram.Datalength - 8]) & 0x00FF));
                                                    }
                                                    callbackgogo(portno, getBackFinalstr(), 40); // 多重读取成功
                                                    break;
                                                }
                                                case 0x29: {
                                                    callbackgogo(portno, getBackFinalstr(), 41); // 读取当前状态成功
                                                    break;
                                                }
                                                case 0x30: {
                                                    callbackgogo(portno, getBackFinalstr(), 48); // 初始化成功
                                                    break;
                                                }
                                                case 0x50: {
                                                    callbackgogo(portno, getBackFinalstr(), 80); // 设置读取的数据格式成功
                                                    break;
                                                }
                                                case 0x51: {
                                                    callbackgogo(portno, getBackFinalstr(), 81); // 获取读取的数据格式成功
                                                    break;
                                                }
                                                case 0x52: {
                                                    callbackgogo(portno, getBackFinalstr(), 82);
                                                    break;
                                                }
                                                case 0x56: {
                                                    callbackgogo(portno, getBackFinalstr(), 86); // 读取WG设置成功
                                                    break;
                                                }
                                                case 0x57: {
                                                    callbackgogo(portno, getBackFinalstr(), 87);
                                                    break;
                                                }
                                                case 0xc1: {   //读取版本号
                                                    callbackgogo(portno, getBackFinalstr(), 193);
                                                    break;
                                                }
                                                case 0xc2: {   //获取SYSCLK版本号
                                                    callbackgogo(portno, getBackFinalstr(), 194);
                                                    break;
                                                }
                                                case 0xc3: {   //获取基带版本号
                                                    callbackgogo(portno, getBackFinalstr(), 195);
                                                    break;
                                                }

                                                default:
                                                    break;
                                            }

                                            // Whether or not the command was recognised, a
                                            // dispatched frame empties the buffer, so the next
                                            // byte starts a new header at index 0.
                                            addr = 0; // clear addr
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A read or parse exception is printed, and the loop continues with addr
                        // as it was.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Routes a result by port number: 0 goes to execute with the text and the command code, while
     * 1 and 2 go to execute2 and execute3 with the text only. Any other port, a null text or an
     * absent callback delivers nothing. Framed data arrives with its port unchanged, so among
     * framed ports only 0 reaches a callback. Exceptions thrown by the callback are printed and
     * swallowed.
     */
    private void callbackgogo(int out, String need_call, int cmd){
        try
        {
            if (need_call == null)
                return;

            if (MacCmd.callBack != null)
            {
                switch (out)
                {
                    case 0:
                        MacCmd.callBack.execute(new String[] { need_call, String.valueOf(cmd) });
                        break;
                    case 1:
                        MacCmd.callBack.execute2(new String[] { need_call });
                        break;
                    case 2:
                        MacCmd.callBack.execute3(new String[] { need_call });
                        break;
                }
            }
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
    }

    /**
     * Copies the current frame's Datalength payload bytes from tagtemp into the next buffer2 row,
     * converts that row to hex text, then advances tagaddr; the wrap at 1024 means the 1025th
     * payload overwrites row 0. It must run after tagtemp is filled for the current frame. On an
     * exception it returns null, which callbackgogo ignores.
     */
    public String getBackFinalstr() {
        try {
            for (int i = 0; i < MacCmd.ptkfram.Datalength; i++) {
                buffer2[tagaddr][i] = tagtemp[i];
            }
            String buffer_addstring = StringtoHex.byte2hexno(buffer2[tagaddr], MacCmd.ptkfram.Datalength);
            tagaddr++;
            if(tagaddr>=1024)
                tagaddr = 0;
            return buffer_addstring;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Parses the trimmed text as a decimal int and returns it in canonical form, e.g. " 0042 "
     * becomes "42"; a null or non-integer input has its exception printed and yields null.
     */
    public String decodeRusult(String buffer){
        try {
            int math_get = Integer.parseInt(buffer.trim());
            return String.valueOf(math_get);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
