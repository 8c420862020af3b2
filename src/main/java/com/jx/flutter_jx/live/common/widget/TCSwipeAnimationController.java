package com.jx.flutter_jx.live.common.widget;

/**
 * 左右滑动隐藏/显示直播间控件的动画控制(主播界面保留此字段, 未启用)
 */
public class TCSwipeAnimationController {
}
