/*
 * Mutable holder for one bill line: style, color, size and SKU names, plus nullable in, out and
 * sale quantities.
 */
package com.jx.flutter_jx.model

class BillDetail {
    var colorName: String? = null
    var count: Int? = null
    var styleId: String? = null
    var inQty: Int? = null
    var outQty: Int? = null
    var saleInQty : Int ?= null
    var saleOutQty : Int ?= null
    var sizeName: String? = null
    var sku: String? = null
    var styleName:String?=null
    /**
     * Unlike the other fields, codes starts as an empty list rather than null, so callers can add
     * to it directly.
     */
    var codes: MutableList<String>? = ArrayList()
}
