/*
 * Holds a nullable live time, live id and style id, all starting null.
 */
package com.jx.flutter_jx.live.bean

class RecordGood {
    var liveTime : Long? = null
    var liveId : String? = null
    var styleId:String? = null
}
