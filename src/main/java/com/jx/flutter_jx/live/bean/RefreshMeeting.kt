/*
 * Declares a class with no members, so an instance holds no data.
 */
package com.jx.flutter_jx.live.bean

class RefreshMeeting {
    // 刷新会议
}
