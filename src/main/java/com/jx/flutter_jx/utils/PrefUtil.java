package com.jx.flutter_jx.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jx.flutter_jx.base.App;
import com.jx.flutter_jx.constant.NetworkConst;

/**
 * 本地配置存取(SharedPreferences), 写入立即提交
 */
public class PrefUtil {

    private static final String NAME = "jx_config";

    private static SharedPreferences sp() {
        // App.getContext() is used until NetworkConst.Appcontext has been set.
        Context context = NetworkConst.Appcontext != null ? NetworkConst.Appcontext : App.getContext();
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        // The raw map is read instead of typed getters, so a value stored under another type does
        // not throw ClassCastException. getString renders any type as text.
        Object value = sp().getAll().get(key);
        return value == null ? defValue : String.valueOf(value);
    }

    public static void putString(String key, String value) {
        // commit writes to disk before returning and blocks the calling thread.
        sp().edit().putString(key, value).commit();
    }

    public static int getInt(String key, int defValue) {
        // A stored string that is not an integer makes parseInt throw NumberFormatException.
        Object value = sp().getAll().get(key);
        if (value instanceof Integer) {
            return (Integer) value;
        }
        // H5存入(saveWebJson)的值都是字符串
        return value instanceof String ? Integer.parseInt((String) value) : defValue;
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        // A stored string other than "true" (any case) reads as false, not defValue.
        Object value = sp().getAll().get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // H5存入(saveWebJson)的值都是字符串 "true"/"false"
        return value instanceof String ? Boolean.parseBoolean((String) value) : defValue;
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).commit();
    }

    public static void remove(String key) {
        sp().edit().remove(key).commit();
    }
}
