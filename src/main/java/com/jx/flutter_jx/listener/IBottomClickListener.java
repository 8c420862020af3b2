/*
 * Callback that reports the position of the clicked item.
 */
package com.jx.flutter_jx.listener;

public interface IBottomClickListener {
    /**
     * 回调
     *
     * @param position
     */
    void onItemClick(int position);
}
