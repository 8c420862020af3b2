/*
 * Pairs a nullable epc string with a nullable wy string, both initially null.
 */
package com.jx.flutter_jx.model

class NewIn {
    var epc: String? = null
    var wy: String? = null
}
