/*
 * Mutable holder of an id and seven nullable integer counts, all null until set.
 */
package com.jx.flutter_jx.model

class BoxNum {
    var id: Int? = null
    var bq: Int? = null
    var cf: Int? = null
    var fbd: Int? = null
    var ks: Int? = null
    var sku: Int? = null
    var yc: Int? = null
    var zs: Int? = null
}
