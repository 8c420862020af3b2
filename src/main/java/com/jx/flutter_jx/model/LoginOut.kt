/*
 * Keeps the nullable boolean given at construction in a mutable loginOut property.
 */
package com.jx.flutter_jx.model

class LoginOut(loginOut:Boolean?) {

    var loginOut:Boolean?=loginOut
}
