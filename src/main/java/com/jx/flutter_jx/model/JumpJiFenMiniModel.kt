/*
 * Wraps a single nullable string, data, which is null until assigned.
 */
package com.jx.flutter_jx.model

class JumpJiFenMiniModel {

    var data:String?=null


}
