/*
 * Groups three nullable lists of SaveCode, TransSaveBean and StoreGood entries, each null until
 * assigned.
 */
package com.jx.flutter_jx.model

import com.jx.flutter_jx.inventory.newbill.trans.TransSaveBean
import com.jx.flutter_jx.inventory.storeware.StoreGood

class BoxSku {
    var listEpc: List<SaveCode>? = null
    var listCode:List<TransSaveBean>?=null
    var listStore: List<StoreGood>? = null
}
