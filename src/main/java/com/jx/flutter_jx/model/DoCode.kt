/*
 * Pairs a nullable boolean flag with a nullable integer id, both null initially.
 */
package com.jx.flutter_jx.model

class DoCode {
    var flag: Boolean? = null
    var id: Int? = null
}
