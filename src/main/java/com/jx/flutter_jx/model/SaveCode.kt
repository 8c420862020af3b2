/*
 * Describes one scanned code with its bill, style, color, size, sale type and warehouse details.
 * Every field is nullable and starts as null.
 */
package com.jx.flutter_jx.model

class SaveCode {
    var id: Int? = null
    var billNo: String? = null
    var code: String? = null
    var codeInfo: String? = null
    var colorId: String? = null
    var colorName: String? = null
    var saleType: String? = null
    var sizeId: String? = null
    var sizeName: String? = null
    var singleGoods: Int? = null
    var sku: String? = null
    var status: Int? = null
    var styleId: String? = null
    var styleName: String? = null
    var warehouseId: String? = null
    var warehouseName: String? = null
    /**
     * isIn and isOut are typed as Int flags, not Boolean.
     */
    var isIn:Int?=null
    var isOut:Int?=null
}
