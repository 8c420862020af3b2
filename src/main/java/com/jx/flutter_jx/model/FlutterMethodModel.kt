/*
 * Keeps the nullable string passed in at construction in the mutable params property.
 */
package com.jx.flutter_jx.model

class FlutterMethodModel(jsonStr:String?) {

    var params:String?=jsonStr
}
