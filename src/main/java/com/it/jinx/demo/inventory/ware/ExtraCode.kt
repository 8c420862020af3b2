/*
 * Holds nullable warehouse, style, color and size names plus code, SKU and style id, all starting
 * null.
 */
package com.it.jinx.demo.inventory.ware

class ExtraCode {
    var warehouseName: String? = null
    var styleName: String? = null
    var colorName: String? = null
    var sizeName: String? = null
    var code: String? = null
    var sku: String? = null
    var styleId: String? = null
}
