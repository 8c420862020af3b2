package com.jx.flutter_jx.utils;

import android.view.KeyEvent;

/**
 * 扫码枪(外接键盘)按键解析: 按下的字符依次收集, 回车时把整串交给监听
 */
public class ScanGunKeyEventHelper {

    public interface OnScanSuccessListener {
        void onScanSuccess(String barcode);
    }

    private final StringBuilder buffer = new StringBuilder();
    private OnScanSuccessListener listener;
    private boolean shift;

    public ScanGunKeyEventHelper(OnScanSuccessListener listener) {
        this.listener = listener;
    }

    /**
     * 每个按键的按下与抬起都会传进来
     */
    public void analysisKeyEvent(KeyEvent event) {
        int code = event.getKeyCode();
        if (code == KeyEvent.KEYCODE_SHIFT_LEFT || code == KeyEvent.KEYCODE_SHIFT_RIGHT) {
            shift = event.getAction() == KeyEvent.ACTION_DOWN;
            return;
        }
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        if (code == KeyEvent.KEYCODE_ENTER) {
            String barcode = buffer.toString();
            buffer.setLength(0);
            if (listener != null && barcode.length() > 0) {
                listener.onScanSuccess(barcode);
            }
            return;
        }
        int c = event.getUnicodeChar(shift || event.isShiftPressed() ? KeyEvent.META_SHIFT_ON : 0);
        if (c > 0) {
            buffer.append((char) c);
        }
    }

    /**
     * 页面离开时丢弃未完成的输入
     */
    public void onDestroy() {
        buffer.setLength(0);
        shift = false;
    }
}
