/*
 * Holds one nullable string, batJson, which stays null until assigned.
 */
package com.jx.flutter_jx.model

class BatJson {
    var batJson:String?=null
}
