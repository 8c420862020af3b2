/*
 * Bundles two code string lists with warehouse, stock operation, sale type and bill number
 * strings.
 */
package com.jx.flutter_jx.model

class UploadCode {
    var code: List<String>?=null
    var codeList: List<String>?=null
    var warehouseId: String?=null
    var stockOprType: String?=null
    var saleType: String?=null
    var billNo: String?=null
}
