/*
 * Talks to a reader device over a Bluetooth socket using frames whose first byte is the count of
 * bytes that follow, then the device address, a command byte and data, with a two-byte CRC at the
 * end. connect() must succeed first, because it opens the streams that every exchange uses. A
 * command method builds a frame, seals it with getCRC, sends it with SendMsg, and then RecvMsg
 * polls the shared RecvBuff until a whole frame arrives whose address and status byte the caller
 * reads. Inventory_G2 instead hands the stream to GetInventoryData, which splits many frames apart
 * and merges the tags it finds into the static lsTagList and dtIndexMap. All state is static, so
 * only one exchange can safely run at a time.
 */
package com.jx.flutter_jx.power.utils;

import android.bluetooth.BluetoothSocket;
import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BTClient {
    public static long CmdTime = 500;
    private static int RecvLength;
    /**
     * Device address used in outgoing frames; every successful response overwrites it with the
     * response's byte 1.
     */
    public static byte ComAddr;
    /**
     * Must be assigned by the caller before connect(); connect() and close() both set it to null.
     */
    public static BluetoothSocket _socket;
    private static InputStream is;              //输入流,用来接收蓝牙数据
    private static OutputStream os;         //输出流,用来发送蓝牙数据
    public static String tagid = "";
    /**
     * Timestamps shared by RecvMsg and GetInventoryData: time1 is when the wait began, time3 when
     * the last valid inventory frame was seen, and time2 is the current poll.
     */
    private static long time1, time2, time3;
    /**
     * Receive buffer for single-response commands; RecvLength counts how many bytes of it are
     * filled.
     */
    private static byte[] RecvBuff = new byte[64 * 1024];
    public static List<InventoryTagMap> lsTagList = new ArrayList<InventoryTagMap>();
    /**
     * Maps a tag ID string to its index in lsTagList, so both must be cleared together or the
     * stored indexes point at the wrong entries.
     */
    public static Map<String, Integer> dtIndexMap = new LinkedHashMap<String, Integer>();
    public static int result = 0;
    public static boolean DeviceOpen;

    public static void SetDeviceOpen(boolean open) {
        DeviceOpen = open;
    }

    public static boolean isDeviceOpen() {
        return DeviceOpen;
    }

    /**
     * Computes a reflected CRC-16 with polynomial 0x8408 and initial value 0xFFFF over
     * data[0..poslen-1]. It writes the low byte at data[poslen] and the high byte at
     * data[poslen+1], so the array needs two spare bytes after the payload.
     */
    public static void getCRC(byte[] data, int poslen) {


        int current_crc_value = 0xFFFF;
        for (int i = 0; i < poslen; i++) {


            current_crc_value = current_crc_value
                    ^ (data[i] & 0xFF);


            for (int j = 0; j < 8; j++) {


                if ((current_crc_value & 0x01) != 0)

                    current_crc_value = (current_crc_value >> 1)
                            ^ 0x8408;

                else

                    current_crc_value = (current_crc_value >> 1);

            }

        }
        // Low byte first; CheckCRC relies on this order.
        data[poslen] = (byte) (current_crc_value & 0x00FF);
        data[poslen + 1] = (byte) ((current_crc_value >> 8) & 0x00FF);

    }

    /**
     * poslen here is the full frame length with its CRC included. Running the same CRC over a
     * frame and its correct low-first CRC leaves a remainder of zero. The result is written into
     * the two bytes after the frame, which overwrites them.
     */
    public static boolean CheckCRC(byte[] data, int poslen) {
        getCRC(data, poslen);
        if (data[poslen + 1] == 0 && data[poslen] == 0) {
            return true;

        }
        return false;
    }

    /**
     * On success returns 0 with is and os ready. If connecting fails, the socket is closed and set
     * to null, so the caller must supply a new one before retrying.
     */
    public static int connect() {
        if (_socket != null) {
            try {
                _socket.connect();
                is = _socket.getInputStream();
                os = _socket.getOutputStream();
                return 0;
            } catch (IOException e) {
                try {
                    _socket.close();
                    _socket = null;
                } catch (IOException e2) {
                    return -1;
                }
            }
        }
        return -1;
    }

    /**
     * Returns 0 when there is no socket. If closing a stream throws, the method returns -1 and
     * _socket stays set.
     */
    public static int close() {
        if (_socket != null) {
            try {
                is.close();
                os.close();
                _socket.close();
                _socket = null;
                return 0;
            } catch (IOException e) {
                return -1;
            }
        }
        return 0;
    }

    /**
     * One entry per distinct tag ID, holding the RSSI from its latest read and how many times it
     * has been read.
     */
    public static class InventoryTagMap {
        public String strEPC;
        public int nReadCount;
        public String strRSSI;
    }


    public static void ArrayClear(byte[] Msg, int Size) {
        for (int i = 0; i < Size; i++) {
            Msg[i] = 0;
        }
    }

    /**
     * 将字节数组转换成16进制字符串
     * src：转换目标
     * offset：目标起始位置
     * length：目标截取长度
     */
    public static String bytesToHexString(byte[] src, int offset, int length) {
        String stmp = "";
        StringBuilder sb = new StringBuilder("");
        for (int n = 0; n < length; n++) {
            // Masking with 0xFF keeps negative bytes from turning into eight-digit hex; for
            // example {0x0A, 0xFF} gives "0AFF".
            stmp = Integer.toHexString(src[n + offset] & 0xFF);
            sb.append((stmp.length() == 1) ? "0" + stmp : stmp);
        }
        return sb.toString().toUpperCase().trim();
    }

    /**
     * Convert hex string to byte[]
     *
     * @return byte[]
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        char[] hexChars = hexString.toCharArray();
        // Integer division drops a trailing character from an odd-length string, so "ABC" yields
        // the single byte 0xAB.
        byte[] d = new byte[hexString.length() / 2];
        for (int i = 0; i < d.length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }


    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * Before writing, a single read discards any stale bytes already waiting, so they cannot be
     * taken as part of the reply. It returns -1 only if an IOException occurs.
     */
    public static int SendMsg(byte[] Msg) {
        try {
            RecvLength = 0;
            if (is.available() > 0)
                is.read(RecvBuff);
            ArrayClear(RecvBuff, 256);
            RecvLength = 0;
            os.write(Msg);
            // Msg[0] + 1 is the full frame length, since byte 0 counts the bytes after itself.
            Log.d("SendMsg", bytesToHexString(Msg, 0, Msg[0] + 1));
        } catch (IOException e) {
            return -1;
        }
        return 0;
    }

    /**
     * Polls every 20 ms for up to 2000 ms, appending each read into RecvBuff at RecvLength. It
     * returns 0 once the buffer holds exactly RecvBuff[0] + 1 bytes with a valid CRC, and -1 on a
     * bad CRC, a timeout or an I/O error.
     */
    public static int RecvMsg() {
        int len;
        try {
            byte[] TmpBuff = new byte[1024 * 2 + 512];
            time1 = System.currentTimeMillis();
            while (true) {
                if ((System.currentTimeMillis() - time1) >= 2000)
                    return -1;
                SystemClock.sleep(20);
                if (is.available() > 0) {
                    len = is.read(TmpBuff);
                    if (len > 0) {
                        Log.d("RecvMsg", bytesToHexString(TmpBuff, 0, len));
                        System.arraycopy(TmpBuff, 0, RecvBuff, RecvLength, len);
                        RecvLength += len;
                        // For example, a reply starting with 0x05 is complete at 6 bytes: the
                        // length byte, address, command, status and two CRC bytes.
                        if (RecvBuff[0] + 1 == RecvLength && RecvBuff[0] > 3) {
                            if (CheckCRC(RecvBuff, RecvLength)) {
                                return 0;
                            }
                            return -1;
                        }
                    }
                }
            }
        } catch (IOException e) {
            return -1;
        }

    }

    /**
     * The request frame, including its last byte, is written as fixed bytes rather than sealed by
     * getCRC. Address 255 is used because ComAddr may not be known yet. The method returns the
     * status byte, or -1.
     */
    public static int GetReaderInfo(byte[] Version, byte[] Power, byte[] band, byte[] Fre) {
        byte[] bufSend = new byte[5];
        byte Icmd = 25;
        try {
            bufSend[0] = 4;
            bufSend[1] = (byte) 255;
            bufSend[2] = 33;
            bufSend[3] = Icmd;
            bufSend[4] = -107;
            CmdTime = 500;
            RecvLength = 0;
            SendMsg(bufSend);
            if (RecvMsg() == 0) {
                ComAddr = RecvBuff[1];
                Version[0] = RecvBuff[4];
                Version[1] = RecvBuff[5];
                Power[0] = RecvBuff[10];
                // Bits 7-6 of byte 8 become bits 3-2 and bits 7-6 of byte 9 become bits 1-0. For
                // example, bytes 0xC5 and 0x41 give band 0x0D, Fre[0] 0x05 and Fre[1] 0x01.
                band[0] = (byte) (((RecvBuff[8] & 0xc0 & 0xff) >> 4) | ((RecvBuff[9] & 0xff) >> 6));
                Fre[0] = (byte) (RecvBuff[8] & 0x3f);
                Fre[1] = (byte) (RecvBuff[9] & 0x3f);
                return RecvBuff[3];
            }
        } catch (Exception e) {
        }
        return -1;
    }


    public static int SetPower(byte Pwr) {
        byte[] bufSend = new byte[6];
        byte Icmd = 47;
        try {
            // Six bytes are sent: length 5, address, command, power and two CRC bytes computed
            // over the first four.
            bufSend[0] = 5;
            bufSend[1] = (byte) (ComAddr & 255);
            bufSend[2] = Icmd;
            bufSend[3] = Pwr;
            getCRC(bufSend, 4);
            CmdTime = 500;
            RecvLength = 0;
            SendMsg(bufSend);
            if (RecvMsg() == 0) {
                ComAddr = RecvBuff[1];
                return RecvBuff[3];
            }
        } catch (Exception e) {
        }
        return -1;
    }

    public static int SetRegion(byte MaxFre, byte MinFre) {
        byte[] bufSend = new byte[7];
        byte Icmd = 34;
        try {
            bufSend[0] = 6;
            bufSend[1] = (byte) (ComAddr & 255);
            bufSend[2] = Icmd;
            bufSend[3] = (byte) (MaxFre & 255);
            bufSend[4] = (byte) (MinFre & 255);
            getCRC(bufSend, 5);
            CmdTime = 500;
            RecvLength = 0;
            SendMsg(bufSend);
            if (RecvMsg() == 0) {
                ComAddr = RecvBuff[1];
                return RecvBuff[3];
            }
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * Reads a stream of inventory frames into RecvData, checks each one, and returns 0 when an end
     * status arrives after tags were seen, 1 when it arrives with none, 238 for a 0xEE command
     * byte, 48 on one of the timeouts and -1 on an I/O error.
     */
    public static int GetInventoryData() {
        byte[] buff = new byte[300];
        byte[] RecvData = new byte[64 * 1024];
        byte[] TmpBuff = new byte[256];
        int RecvLen, len;
        boolean isRecv = false;
        boolean findTag = false;
        try {
            time3 = time1 = System.currentTimeMillis();
            RecvLen = 0;
            while (true) {
                if (is.available() > 0) {
                    len = is.read(TmpBuff);
                } else {
                    SystemClock.sleep(10);
                    len = 0;
                }
                if (len > 0) {
                    System.arraycopy(TmpBuff, 0, RecvData, RecvLen, len);
                    RecvLen += len;

                    while (RecvLen > 0) {
                        try {
                            int nrecvlen = RecvData[0] & 0xFF;
                            // Resynchronises by dropping one byte at a time while more than three
                            // bytes are held and the head cannot start a valid frame: a length
                            // under 4, a command byte other than 0x01, or a different address.
                            if ((RecvLen & 0xFF) > 3 && ((RecvData[0] & 0xFF) < 4 || (RecvData[2] & 0xFF) != 0x01 || (RecvData[1] & 0xFF) != (ComAddr & 0xFF))) {
                                System.arraycopy(RecvData, 1, RecvData, 0, RecvLen - 1);
                                RecvLen -= 1;
                                continue;
                            }

                            // Wait for more data until the whole frame, RecvData[0] + 1 bytes, is
                            // buffered.
                            if (RecvLen < nrecvlen + 1) {
                                break;
                            }

                            System.arraycopy(RecvData, 0, buff, 0, nrecvlen + 1);

                            // A bad CRC may mean the frame start was wrong, so only one byte is
                            // dropped and parsing tries again from the next byte.
                            if (!CheckCRC(buff, nrecvlen + 1)) {
                                RecvLen -= 1;
                                if (RecvLen > 0) {
                                    System.arraycopy(RecvData, 1, RecvData, 0, RecvLen);
                                    continue;
                                } else {
                                    RecvLen = 0;
                                    break;
                                }
                            }

                            if (buff[3] == 0x01 || buff[3] == 0x02 || buff[3] == 0x03) {
                                int CardNum = buff[4] & 0xFF;
                                if (CardNum > 0) {
                                    findTag = true;

                                    // Each tag record is a length byte, that many ID bytes and one
                                    // RSSI byte. For example, a length of 12 at loc 5 puts the ID
                                    // in bytes 6 to 17, the RSSI at 18 and the next record at 19.
                                    int loc = 5;
                                    for (int m = 0; m < CardNum; m++) {
                                        String tagID = "";
                                        String strRSSI = "";
                                        int cardidlen = buff[loc] & 0xFF;
                                        for (int n = 0; n < cardidlen; n++) {
                                            tagID = tagID + String.format("%02X", buff[loc + 1 + n]);
                                        }
                                        // The RSSI byte is stored as a signed decimal, so 0xC8
                                        // becomes "-56".
                                        strRSSI = String.valueOf(buff[loc + 1 + cardidlen]);


                                        // A tag already seen, in this call or an earlier one, has
                                        // its count and RSSI updated rather than being added
                                        // again.
                                        Integer find = dtIndexMap.get(tagID);
                                        if (find == null) {
                                            InventoryTagMap oneTag = new InventoryTagMap();
                                            oneTag.strEPC = tagID;
                                            oneTag.strRSSI = strRSSI;
                                            oneTag.nReadCount = 1;
                                            lsTagList.add(oneTag);
                                            dtIndexMap.put(tagID, lsTagList.size() - 1);
                                        } else {
                                            InventoryTagMap oneTag = lsTagList.get(find);
                                            oneTag.strRSSI = strRSSI;
                                            oneTag.nReadCount = oneTag.nReadCount + 1;
                                        }
                                        loc += cardidlen + 2;
                                    }
                                }
                                Log.d("RecvMsg", bytesToHexString(buff, 0, buff[0] + 1));
                            }

                            time3 = System.currentTimeMillis();
                            // These status values end the inventory. Status 0x03 is absent, so a
                            // 0x03 frame is consumed and reading continues.
                            if ((RecvData[3] & 0xFF) == 0x01 || (RecvData[3] & 0xFF) == 0x02 || (RecvData[3] & 0xFF) == 0xFB || (RecvData[3] & 0xFF) == 0xF8 || (RecvData[3] & 0xFF) == 0xF9 || (RecvData[3] & 0xFF) == 0xFD || (RecvData[3] & 0xFF) == 0xFE || (RecvData[3] & 0xFF) == 0xFF) {
                                if (findTag)
                                    return 0;
                                else
                                    return 1;
                            }

                            if ((RecvData[2] & 0xFF) == 0xEE) {
                                return 238;
                            }


                            // Removes the frame just handled and shifts the remaining bytes to the
                            // front of the buffer.
                            RecvLen -= nrecvlen + 1;
                            if (RecvLen > 0) {
                                System.arraycopy(RecvData, nrecvlen + 1, RecvData, 0, RecvLen);
                            } else {
                                RecvLen = 0;
                                break;
                            }
                        } catch (Exception ex) {
                            // 解析出錯時忽略,繼續處理緩衝區
                            ex.toString();
                        }


                    }
                    isRecv = true;


                }
                time2 = System.currentTimeMillis();

                /*
                 *重試機制,4秒內未收到任何資料,則返回
                 */
                if ((time2 - time1) > 4 * 1000 && !isRecv) {
                    return 48;
                }

                /*
                 *重試機制,距上一筆有效資料超過4秒,則返回
                 */
                if ((time2 - time3) > 4 * 1000 && time3 != 0) {
                    return 48;
                }

                /*
                 *超時機制,網路等待時間超過2分鐘,則網路超時
                 */
                if ((time2 - time1) >= 1 * 120000) {
                    return 48;

                }

            }

        } catch (Exception ex) {
            return -1;
        }
    }

    /**
     * Sends frame length 6 (Q and session only), or 8 when TIDFlag is nonzero so that AdrTID and
     * LenTID are included, with the CRC after them. The result of GetInventoryData is also stored
     * in the static result field.
     */
    public static int Inventory_G2(byte QValue, byte Session, byte AdrTID, byte LenTID, byte TIDFlag) {
        try {
            byte[] bufSend = new byte[2 * 10];
            bufSend[1] = (byte) (ComAddr & 255);
            bufSend[2] = 1;
            bufSend[3] = QValue;
            bufSend[4] = Session;
            if (TIDFlag == 0) {
                bufSend[0] = 6;
                getCRC(bufSend, 5);
            } else {
                bufSend[0] = 6 + 2;
                bufSend[5] = AdrTID;
                bufSend[6] = LenTID;
                getCRC(bufSend, 7);
            }
            RecvLength = 0;
            SendMsg(bufSend);
            result = GetInventoryData();
            return result;
        } catch (Exception ex) {

        }

        return -1;
    }
}
