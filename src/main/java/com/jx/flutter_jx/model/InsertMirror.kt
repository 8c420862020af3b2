/*
 * Holds one code with its SKU, color, size, style and sale type strings, all null until set.
 */
package com.jx.flutter_jx.model

class InsertMirror {
    var code: String? = null
    var sku: String? = null
    var colorId: String? = null
    var sizeId: String? = null
    var styleId: String? = null
    var saleType: String? = null
}
