/*
 * Fires onMultiClick only when a click comes within 500 ms of the last recorded click;
 * lastClickTime is static, so every instance shares it.
 */
package com.jx.flutter_jx.listener;

import android.view.View;

/**
 * @描述：双击监听器
 *
 */

public abstract class DoubleClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime <= MIN_CLICK_DELAY_TIME) {
            onMultiClick(v);
        } else {
            // A second quick click does not update the time, so a third within 500 ms of the first
            // also fires.
            lastClickTime = currentTime;
        }
    }

    public abstract void onMultiClick(View v);
}
