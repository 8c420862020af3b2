/*
 * Holds one nullable start flag that begins as false, not null.
 */
package com.jx.flutter_jx.live.bean

class StartPush{
    var start:Boolean? = false
}
