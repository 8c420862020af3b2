/*
 * Stores the constructor's nullable string as shareDataStr, which callers can later reassign.
 */
package com.jx.flutter_jx.model

class FlutterShareModel(jsonStr:String?) {

    var shareDataStr:String?=jsonStr
}
