/*
 * Holds one nullable closeLive flag that defaults to false rather than null.
 */
package com.jx.flutter_jx.model

class LiveEvent {
    var closeLive: Boolean?=false
}
