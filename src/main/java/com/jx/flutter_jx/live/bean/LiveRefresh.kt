/*
 * Carries one nullable live room string, which is null until set.
 */
package com.jx.flutter_jx.live.bean

class LiveRefresh {
    var liveRoom : String? =null
}
