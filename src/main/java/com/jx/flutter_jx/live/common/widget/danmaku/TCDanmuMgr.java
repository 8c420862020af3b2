/*
 * Thin guard around a danmaku view. Every call checks for a view first, so calls before
 * setDanmakuView or after destroy do nothing.
 */
package com.jx.flutter_jx.live.common.widget.danmaku;

import android.content.Context;

import master.flame.danmaku.controller.IDanmakuView;

/**
 * 弹幕管理: 把 "标题内容" 一行行交给弹幕控件, 随界面暂停/恢复/销毁
 */
public class TCDanmuMgr {

    private IDanmakuView mDanmakuView;

    /**
     * The context is accepted but not stored.
     */
    public TCDanmuMgr(Context context) {
    }

    public void setDanmakuView(IDanmakuView danmakuView) {
        mDanmakuView = danmakuView;
    }

    /**
     * @param avatarUrl 发送者头像(弹幕控件只显示文字, 不显示头像)
     * @param title     弹幕主题, 如 "通知："
     * @param content   弹幕内容
     */
    public void addDanmu(String avatarUrl, String title, String content) {
        if (mDanmakuView != null) {
            // Title and content are joined with no separator, so "通知：" and "hi" show as "通知：hi".
            // avatarUrl is not used.
            mDanmakuView.addDanmaku(title + content);
        }
    }

    public void resume() {
        if (mDanmakuView != null) {
            mDanmakuView.resume();
        }
    }

    public void pause() {
        if (mDanmakuView != null) {
            mDanmakuView.pause();
        }
    }

    public void destroy() {
        if (mDanmakuView != null) {
            mDanmakuView.release();
            // Nulling the view after release turns later resume, pause and addDanmu calls into
            // no-ops.
            mDanmakuView = null;
        }
    }
}
