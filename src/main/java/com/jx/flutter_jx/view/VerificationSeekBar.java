package com.jx.flutter_jx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 滑动验证条: 拖到最右端才算通过(调用方松手时比较getProgress与getMax, 不到头则归零)
 */
public class VerificationSeekBar extends SeekBar {

    public VerificationSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
