/*
 * Holds nullable ids, room id, and view and like counts for a live.
 */
package com.jx.flutter_jx.live.bean

class UpLive {
    var id : Int? = null
    var anchorId : Int? = null
    var liveRoomId : String? = null
    var viewCount : Int? = null
    var likesCount : Int? = null
}
