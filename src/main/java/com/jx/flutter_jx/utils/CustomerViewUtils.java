/*
 * Builds styled text in which given character ranges get one fixed highlight colour and,
 * optionally, bold.
 */
package com.jx.flutter_jx.utils;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.List;

/**
 * 自定义控件的文字样式
 */
public class CustomerViewUtils {

    /**
     * Opaque ARGB colour used for every highlighted range.
     */
    private static final int TIME_COLOR = 0xFFE53935;

    /**
     * 把文字中给定的 [起, 止) 段(如倒计时的数字)标成醒目的颜色
     *
     * @param bold 这些段是否同时加粗
     */
    public static CharSequence getMixedText(String text, List<int[]> indexes, boolean bold) {
        SpannableString s = new SpannableString(text);
        for (int[] range : indexes) {
            // Each int[] is {start, end} with the end excluded, e.g. {3, 5} styles characters 3
            // and 4; EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge unstyled.
            s.setSpan(new ForegroundColorSpan(TIME_COLOR), range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (bold) {
                s.setSpan(new StyleSpan(Typeface.BOLD), range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return s;
    }
}
