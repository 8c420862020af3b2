// Stand-in for the NoHttp library (com.yanzhenjie.nohttp.Logger), written for this project.
package com.yanzhenjie.nohttp;

import android.util.Log;

/** NoHttp's log: silent unless setDebug(true). */
public class Logger {

    private static volatile boolean sDebug;
    private static volatile String sTag = "NoHttp";

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void setTag(String tag) {
        sTag = tag;
    }

    public static void i(String msg) {
        if (sDebug) {
            Log.i(sTag, msg);
        }
    }
}
