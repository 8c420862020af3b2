/*
 * Mutable holder for one live broadcast: ids, anchor, name, image URL, tags, product lists, start
 * and end times, view and like counts, and create and update fields. Every property is nullable
 * and starts null except isOpen.
 */
package com.jx.flutter_jx.live.bean

import java.util.Date

class Announce{
    var id : Int? = null
    var tenantId : String? = null
    var anchorId : Int? = null
    var anchor : Anchor? = null
    var imgUrl : String? = null
    var liveName : String? = null
    var tags : List<Label>? = null
    var liveProducts : String? = null
    var liveStartDate : Date? = null
    var liveStatus : Int? = null
    var liveTags : String? = null
    var products : List<BagGoods>? = null
    var liveEndDate : Date? = null
    var viewCount : Int? = null
    var likesCount : Int? = null
    var liveRoomId : String? = null
    var liveType : String? = null
    /**
     * isOpen starts as false rather than null, though null may still be assigned.
     */
    var isOpen : Boolean? = false
    var tradeareaId : String? = null
    var updateId : String? = null
    /**
     * Update and create times are Long values, while the live start and end use java.util.Date.
     */
    var updateDate : Long? = null
    var createId : String? = null
    var createDate : Long? = null
    var styleWxMallVos : List<BagGoods>? = null

    /**
     * The text stops at tradeareaId, so the update, create and styleWxMallVos fields never show in
     * it.
     */
    override fun toString(): String {
        return "Announce(id=$id, tenantId=$tenantId, anchorId=$anchorId, anchor=$anchor, imgUrl=$imgUrl, liveName=$liveName, tags=$tags, liveProducts=$liveProducts, liveStartDate=$liveStartDate, liveStatus=$liveStatus, liveTags=$liveTags, products=$products, liveEndDate=$liveEndDate, viewCount=$viewCount, likesCount=$likesCount, liveRoomId=$liveRoomId, liveType=$liveType, isOpen=$isOpen, tradeareaId=$tradeareaId)"
    }
}
