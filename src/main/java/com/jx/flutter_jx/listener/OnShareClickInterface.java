package com.jx.flutter_jx.listener;

/**
 * Callback receiving the title and content to share.
 */
public interface OnShareClickInterface {
    /**
     * 分享点击事件
     *
     * @param shareTitle
     * @param shareContent
     */
    public void onShareClick(String shareTitle, String shareContent);
}
