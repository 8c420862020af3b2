/*
 * Holds the server base address and mobile page address as mutable statics.
 */
package com.jx.flutter_jx.constant;

/**
 * 网络常量类
 */
public class Net {

    public static String BASE_URL = "http://admin.uat.example";
    public static   String H5_MAIN = "http://mobile.dev2.example/";

}
