/*
 * Holds a code and an epc string, plus an isInventory flag that starts as false.
 */
package com.jx.flutter_jx.model

class WareCode {
    var code: String? = null
    var epc: String? = null
    var isInventory: Boolean? = false
}
