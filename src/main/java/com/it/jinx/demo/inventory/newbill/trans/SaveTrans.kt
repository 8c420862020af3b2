/*
 * Mutable holder for a bill's SKU detail lines, warehouse and unit ids, totals, remark, number and
 * status, all nullable and starting null.
 */
package com.it.jinx.demo.inventory.newbill.trans

import com.jx.flutter_jx.model.NewSku

class SaveTrans{
    var dtlList : List<NewSku>? = null
    var warehouseId : Int? = null
    var warehouse2Id : Int? = null
    var oldWarehouseId : Int? = null
    var unitId : Int? = null
    var unit2Id : Int? = null
    var oldUnitId : Int? = null
    var totQty : Int? = null
    var totPrice : Double? = null
    var remark : String? = null
    /**
     * actQty is typed String, unlike the Int totQty.
     */
    var actQty : String? = null
    var billNo : String? = null
    var billStatus : Int? = null
}
