package com.telriTro;

/**
 * 串口帧的十六进制文本与字节互转, 以及帧数据段的校验码(CRC-16, 反射多项式0xA001, 初值0).
 */
public class StringtoHex {

    /**
     * 前len个字节转成两位十六进制, 以空格分隔, 如 {0x73,0x00} → "73 00"
     */
    public static String byte2hexno(byte[] b, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", b[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * 数据段前len个字节的校验码, 与帧头的CRC字段(short)比较
     */
    public static short getjiaoyanmaNEW(byte[] data, int len) {
        int crc = 0;
        for (int i = 0; i < len; i++) {
            crc ^= data[i] & 0xFF;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
            }
        }
        return (short) crc;
    }

    /**
     * 无空格的十六进制文本转字节, 如 "7300" → {0x73,0x00}
     */
    public static byte[] toByteArray(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    /**
     * 数据段(十六进制文本, 空格随意)的校验码, 低字节在前, 如 "01" → "C1 C0"
     */
    public static String getfinaljym(String hex) {
        byte[] data = toByteArray(hex.replace(" ", ""));
        int crc = getjiaoyanmaNEW(data, data.length) & 0xFFFF;
        return String.format("%02X %02X", crc & 0xFF, crc >> 8);
    }

    /**
     * 由"命令(2字节) 值 00"组成整帧: 设置帧头, 数据段为那一个值字节, 如 "09 00 01 00" → "73 00 01 00 00 00 09 00 01 00 C1 C0 01"
     */
    public static String getconnm(String body) {
        String[] parts = body.trim().split(" +");
        String data = parts[2];
        return "73 00 01 00 00 00 " + parts[0] + " " + parts[1] + " 01 00 " + getfinaljym(data) + " " + data;
    }

    /**
     * 十进制时间转两字节数据段, 低字节在前, 如 "300" → "2C 01"
     */
    public static String strtohexbytime(String time) {
        int t = Integer.parseInt(time.trim());
        return String.format("%02X %02X", t & 0xFF, (t >> 8) & 0xFF);
    }
}
