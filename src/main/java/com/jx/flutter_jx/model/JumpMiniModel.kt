/*
 * Holds one nullable data string, null until set, and has no other members.
 */
package com.jx.flutter_jx.model

class JumpMiniModel {

    var data:String?=null
}
