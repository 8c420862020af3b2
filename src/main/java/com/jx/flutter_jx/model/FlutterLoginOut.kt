/*
 * Wraps the nullable logout flag passed to the constructor in a mutable property.
 */
package com.jx.flutter_jx.model

class FlutterLoginOut(loginOut:Boolean?) {

    var loginOut:Boolean?=loginOut
}
