/*
 * Holds a mutable list of channel type strings, which starts as an empty list.
 */
package com.it.jinx.demo.inventory.newbill.trans

class NewWare {
    var channelType:List<String> = ArrayList()
}
