/*
 * Collects code lists, SaveCode records and StoreGood entries in one object, together with
 * warehouse, bill, stock operation, location and sale type strings.
 */
package com.jx.flutter_jx.model

import com.jx.flutter_jx.inventory.storeware.StoreGood

class UpCode {
    /**
     * codeList and codes are two separate String lists; filling one does not fill the other.
     */
    var codeList: List<String>?= null
    var recordFormList: List<SaveCode>? = null
    var list: List<StoreGood>? = null
    var warehouseId: String?=null
    var billNo:String?=null
    var billType:String?=null
    var stockOprType: String?=null
    var locationId: String?=null
    var saleType: String?=null
    var inStock: Int?=null
    var codes: List<String>?=null
    var remark: String?=null
}
