/*
 * Static helpers shared across the app: logging, click throttling, HTTP setup with the current
 * token, device and network details, date formatting, ListView sizing, web view settings and
 * file-to-Base64. Logging depends on NetworkConst.logFlag. initNet reads NetworkConst.Appcontext,
 * TOKEN and USER_AGENT, so these must be set before it runs. The two throttles keep their last
 * accepted time in static fields shared by every caller.
 */
package com.jx.flutter_jx.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.SystemClock;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jx.flutter_jx.constant.NetworkConst;
import com.tencent.smtt.sdk.WebSettings;
import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.NoHttp;

import org.kymjs.kjframe.KJHttp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 通用工具: 日志, 防重复点击, 网络初始化, 设备信息, 日期格式
 */
public class JXUtils {

    private static final String TAG = "jx_log";
    private static final String FULL_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String MINUTE_TIME = "yyyy-MM-dd HH:mm";

    /**
     * Both start at -10000 so the first call always passes: elapsedRealtime is at least 0, and the
     * difference is at least 10000.
     */
    private static long lastClick = -10000;
    private static long lastLongClick = -10000;

    public static void mLog(String msg) {
        mLog(TAG, msg);
    }

    public static void mLog(String tag, String msg) {
        if (NetworkConst.logFlag) {
            // String.valueOf turns a null message into "null".
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static String getEditTextStr(EditText editText) {
        // Leading and trailing whitespace is removed.
        return editText.getText().toString().trim();
    }

    /**
     * 距上次放行不足1秒返回false, 否则放行返回true
     */
    public static boolean isFastRefresh() {
        // elapsedRealtime is monotonic, so changing the wall clock does not affect the throttle.
        long now = SystemClock.elapsedRealtime();
        // Rejected calls do not move lastClick: accepted at 5000, a call at 5600 is refused (600 <
        // 1000), and one at 6000 passes.
        if (now - lastClick < 1000) {
            return false;
        }
        lastClick = now;
        return true;
    }

    /**
     * 距上次放行不足2秒返回false, 否则放行返回true
     */
    public static boolean isFastLongRefresh() {
        long now = SystemClock.elapsedRealtime();
        // Same rule with 2000 ms and a separate field, so the two throttles never block each
        // other.
        if (now - lastLongClick < 2000) {
            return false;
        }
        lastLongClick = now;
        return true;
    }

    /**
     * 用当前TOKEN重建网络请求(NoHttp全局请求头, KJHttp)
     */
    public static void initNet() {
        // The token header is fixed when NoHttp is set up, so this must run again whenever
        // NetworkConst.TOKEN changes.
        NoHttp.initialize(InitializationConfig.newBuilder(NetworkConst.Appcontext)
                .addHeader("token", NetworkConst.TOKEN)
                .addHeader("User-Agent", NetworkConst.USER_AGENT)
                .build());
        // Replaces the previous KJHttp in NetworkConst.KJH with a new one carrying the current
        // token.
        NetworkConst.KJH = new KJHttp();
        NetworkConst.KJH.addHeader("token", NetworkConst.TOKEN);
    }

    /**
     * 系统UA, 非ASCII字符转成\\uXXXX(请求头只能用ASCII)
     */
    public static String getUserAgent() {
        // The http.agent property can be null, so a fallback is built from the release and model.
        String agent = System.getProperty("http.agent");
        if (agent == null) {
            agent = "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL;
        }
        StringBuilder sb = new StringBuilder();
        for (char c : agent.toCharArray()) {
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static boolean isApkInDebug(Context context) {
        // FLAG_DEBUGGABLE is set for debuggable builds.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 设备MAC地址(优先wlan0), 取不到返回""
     */
    public static String getNewMac() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            // wlan0 is put first so its address wins; it may show up again further down, but the
            // loop returns at the first interface with an address.
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            if (wlan != null) {
                all.add(0, wlan);
            }
            for (NetworkInterface nif : all) {
                byte[] mac = nif.getHardwareAddress();
                // Loopback and some virtual interfaces report no hardware address and are skipped.
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // %02X prints each signed byte as two unsigned uppercase hex digits followed
                    // by a colon.
                    sb.append(String.format("%02X:", b));
                }
                // Drops the trailing colon, leaving the form "AA:BB:CC:DD:EE:FF".
                return sb.substring(0, sb.length() - 1);
            }
        } catch (Exception e) {
            mLog("获取MAC异常" + e);
        }
        return "";
    }

    /**
     * 本机IPv4地址, 取不到返回""
     */
    public static String getIpAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // Returns the first non-loopback IPv4 address in enumeration order; IPv6
                    // addresses are skipped.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            mLog("获取IP异常" + e);
        }
        return "";
    }

    /**
     * 屏幕像素 宽*高
     */
    public static String getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Raw pixel counts, e.g. "1080*1920".
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /**
     * 蓝牙是否已打开
     */
    public static boolean isBtConnect() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth gives a null adapter. The result reports whether the adapter
        // is switched on, not whether any device is connected.
        return adapter != null && adapter.isEnabled();
    }

    /**
     * UHF原始EPC转唯一码
     */
    public static String toEpc(String epc) {
        // Throws IllegalArgumentException from EpcSecretUtil unless the input is 24 hex digits.
        return EpcSecretUtil.decodeEpc(epc);
    }

    public static String dateToString(long time) {
        return new SimpleDateFormat(FULL_TIME).format(new Date(time));
    }

    /**
     * 毫秒数文本转时间, 不是数字时原样返回
     */
    public static String dateToString2(String time) {
        try {
            // Text that is not a number comes back unchanged, e.g. "abc" returns "abc".
            return dateToString(Long.parseLong(time));
        } catch (NumberFormatException e) {
            return time;
        }
    }

    public static String dateToString3(Date date) {
        return new SimpleDateFormat(MINUTE_TIME).format(date);
    }

    public static String getToady2() {
        return dateToString3(new Date());
    }

    /**
     * "yyyy-MM-dd HH:mm"格式转Date, 格式不对返回null
     */
    public static Date strToDate(String time) {
        try {
            // parse reads from the start of the text and ignores anything after a matching prefix,
            // such as appended seconds.
            return new SimpleDateFormat(MINUTE_TIME).parse(time);
        } catch (ParseException e) {
            mLog("时间格式异常" + time);
            return null;
        }
    }

    /**
     * ListView高度设为全部条目高度之和
     */
    public static void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A fresh view is built for each row and measured unconstrained (0 means UNSPECIFIED
            // with size 0).
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n rows have n-1 dividers, e.g. three rows of 100 px with 2 px dividers give 304; max
        // keeps an empty list at 0.
        params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    /**
     * H5页面设置: JS, 本地存储, 缓存
     */
    public static void setH5Local(WebSettings settings, Context context) {
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        // 放在缓存目录下, 清除缓存(DataCleanManager)时一并清掉
        settings.setAppCachePath(new File(context.getCacheDir(), "appcache").getPath());
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
    }

    public static String fileToBase64(File file) {
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length at open time.
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            // read may return fewer bytes than asked, so the loop repeats until the buffer is full
            // or the stream ends.
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            // Only the off bytes actually read are encoded; NO_WRAP leaves out line breaks.
            return Base64.encodeToString(bytes, 0, off, Base64.NO_WRAP);
        } catch (IOException e) {
            mLog("文件转base64异常" + e);
            return "";
        }
    }
}
