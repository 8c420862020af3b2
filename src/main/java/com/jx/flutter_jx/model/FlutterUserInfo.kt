/*
 * Declares a class with no properties or methods, so its instances carry no data.
 */
package com.jx.flutter_jx.model

class FlutterUserInfo
