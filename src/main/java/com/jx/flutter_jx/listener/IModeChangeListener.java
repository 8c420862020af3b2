/*
 * Callback that passes a mode number plus untyped varargs for the implementer to interpret.
 */
package com.jx.flutter_jx.listener;

/**
 * 回调接口，自动处理多类型，使多类型数据回调，让使用者自己去处理
 *
 */

public interface IModeChangeListener {
    public void onModeChanged(int whichMode, Object... data);
}
