/*
 * Takes over a view's touch handling with a timer. A press posts a delayed Runnable on the given
 * Handler, and lifting, cancelling or dragging outside the view removes it. The listener therefore
 * runs only after an uninterrupted press of delayMillis.
 */
package com.jx.flutter_jx.utils;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * 自定义时长的长按: 手指按住view满delayMillis才触发, 抬起、取消或移出view即作废
 */
public class LongClickUtils {

    public static void setLongClick(final Handler handler, final View view, final long delayMillis, final View.OnLongClickListener listener) {
        final Runnable longClick = new Runnable() {
            @Override
            public void run() {
                listener.onLongClick(view);
            }
        };
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Any pending run is removed first so a repeated down event never leaves
                        // two scheduled.
                        handler.removeCallbacks(longClick);
                        handler.postDelayed(longClick, delayMillis);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Event coordinates are relative to the view, so a point below 0 or beyond
                        // its width or height is outside it.
                        if (event.getX() < 0 || event.getY() < 0 || event.getX() > v.getWidth() || event.getY() > v.getHeight()) {
                            handler.removeCallbacks(longClick);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        handler.removeCallbacks(longClick);
                        break;
                }
                // Returning true consumes every event, so the view's own click and long-click
                // handling never run.
                return true;
            }
        });
    }
}
