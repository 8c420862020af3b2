/*
 * Colours the status bar and reports its height in pixels; setStatusBar uses the light-icon flag
 * only from API 23.
 */
package com.jx.flutter_jx.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.graphics.ColorUtils;

/**
 * 状态栏颜色与高度
 */
public class StatusBarUtil {

    /**
     * 设置状态栏颜色, 浅色背景时状态栏图标改为深色
     */
    public static void setStatusBar(Activity activity, int color) {
        Window window = activity.getWindow();
        // Translucent status must be off and system-bar backgrounds on, or setStatusBarColor has
        // no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // Luminance runs from 0 to 1, so white (1.0) turns the icons dark while black (0) leaves
        // them; the flag is only ever added here, never cleared.
        if (Build.VERSION.SDK_INT >= 23 && ColorUtils.calculateLuminance(color) > 0.5) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 状态栏高度(px)
     */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // Reads the platform dimen from system resources, so no activity is needed; gives 0 when
        // the resource is not found.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
