/*
 * Measures and empties the app's internal cache directory, and the external one when external
 * storage is mounted. getTotalCacheSize sums file lengths recursively through getFolderSize and
 * formats the total with getFormatSize. clearAllCache walks the same two roots with deleteDir,
 * which removes their contents but keeps each root directory.
 */
package com.jx.flutter_jx.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存大小计算与清除(内部缓存目录 + 外部缓存目录, 含WebView缓存)
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // The external cache counts only while storage is mounted; if getExternalCacheDir still
        // returns null, getFolderSize treats it as 0 bytes.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * 删除目录下的全部内容, 目录本身保留
     */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        // listFiles returns null on an I/O error or when access is denied, and this is treated as
        // nothing to delete.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // A subfolder is emptied first because File.delete fails on a directory that is
                // not empty.
                deleteDir(child);
            }
            // The result of delete is ignored, so a file that cannot be removed stays without any
            // notice.
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 字节数转 "0K", "12.3KB", "1.2MB" ...
     */
    private static String getFormatSize(double size) {
        double kb = size / 1024;
        // Totals under 1024 bytes are shown as "0K".
        if (kb < 1) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = kb;
        int unit = 0;
        // Divides until the value is below 1024 or the unit reaches TB; e.g. 1,572,864 bytes gives
        // kb 1536, then 1.5 in MB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Rounds to two decimals, half up, then strips trailing zeros: 1.50 becomes "1.5MB" and
        // 2.00 becomes "2KB".
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + units[unit];
    }
}
