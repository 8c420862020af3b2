// Stand-in for the Tencent LiteAV SDK (com.tencent.rtmp.TXLog), written for this project: writes to the platform log.
package com.tencent.rtmp;

import android.util.Log;

public class TXLog {

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
