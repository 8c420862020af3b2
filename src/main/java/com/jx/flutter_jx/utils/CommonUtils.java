/*
 * Static helpers for a connectivity check, left zero padding, a hex-digit test and
 * millisecond-to-text dates.
 */
package com.jx.flutter_jx.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 网络状态, 字符串与日期工具
 */
public class CommonUtils {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo gives null, which is reported as not
        // connected.
        return info != null && info.isConnected();
    }

    /**
     * 不足对应长度, 前部补零; 超长原样返回
     */
    public static String insertZero(String code, int length) {
        StringBuilder sb = new StringBuilder(code);
        // Pads on the left until the length is reached, e.g. insertZero("42", 5) gives "00042".
        while (sb.length() < length) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    /**
     * 是否为十六进制数字串
     */
    public static boolean isHexNumberRex(String str) {
        // A null input returns false, and an empty string fails because "+" needs at least one
        // digit.
        return str != null && str.matches("[0-9A-Fa-f]+");
    }

    /**
     * 毫秒数转 "yyyy-MM-dd HH:mm:ss"
     */
    public static String dateFormat(long time) {
        // Builds a new formatter on each call, using the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }
}
