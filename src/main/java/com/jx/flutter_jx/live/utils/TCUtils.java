/*
 * Static helpers for the live screens: formatting a second count as clock text, and loading an
 * image URL with a default drawable.
 */
package com.jx.flutter_jx.live.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.Locale;

/**
 * 直播界面的小工具
 */
public class TCUtils {

    /**
     * 秒数转为 "HH:mm:ss", 如 3725 → "01:02:05"
     */
    public static String formattedTime(long second) {
        // Hours are not wrapped at 24, so 90000 seconds gives "25:00:00".
        return String.format(Locale.CHINA, "%02d:%02d:%02d", second / 3600, second % 3600 / 60, second % 60);
    }

    /**
     * 加载网络图片, 地址为空时显示默认图
     */
    public static void showPicWithUrl(Context context, ImageView view, String url, int defResId) {
        // A null or empty URL shows the resource directly and skips Glide.
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(defResId);
        } else {
            Drawable def = context.getResources().getDrawable(defResId);
            // The same default drawable serves as the placeholder while loading and as the error
            // image.
            Glide.with(context).load(url).apply(new RequestOptions().placeholder(def).error(def)).into(view);
        }
    }
}
