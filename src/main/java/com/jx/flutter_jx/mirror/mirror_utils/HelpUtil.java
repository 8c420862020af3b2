/*
 * Static fields hold the serial port, the controller and the port list shared between screens.
 * getTagByCons turns a space-separated frame payload into a tag string.
 */
package com.jx.flutter_jx.mirror.mirror_utils;

import android_serialport_api.SerialPort;

import com.comm.ModelControl;

import java.util.List;

/**
 * 魔镜各界面共用的串口读写器: 打开的串口, 控制器, 串口列表
 */
public class HelpUtil {
    public static SerialPort sp;
    public static ModelControl mc = new ModelControl();
    public static List<String> serportlt;

    /**
     * 盘存帧(0x28)的数据段 = 标签EPC + 9字节尾(读次数, RSSI, 天线...), 取EPC, 小写无空格
     */
    public static String getTagByCons(String data) {
        // Tokens are split on single spaces, so a double space adds an empty token that counts
        // toward the length.
        String[] bytes = data.trim().split(" ");
        StringBuilder epc = new StringBuilder();
        // Drops the last nine tokens: twelve tokens yield the first three joined together, and
        // nine or fewer yield an empty string.
        for (int i = 0; i < bytes.length - 9; i++) {
            epc.append(bytes[i]);
        }
        return epc.toString().toLowerCase();
    }
}
