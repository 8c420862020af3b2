/*
 * Declares an empty class, so an instance carries only its type.
 */
package com.jx.flutter_jx.live.bean

class OutageEvent {
    // 断流模式
}
