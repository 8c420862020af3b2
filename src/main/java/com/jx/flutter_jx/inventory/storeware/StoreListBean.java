/*
 * Carries one row of the location adjust bill list: bill number, adjusted quantity, creator,
 * warehouse and target location names, and creation time.
 */
package com.jx.flutter_jx.inventory.storeware;

/**
 * One location adjust bill of the list (JSON); createDate is epoch milliseconds.
 */
public class StoreListBean {

    private String billNo;
    /**
     * Primitive, so it reads 0 when never set.
     */
    private int adjustQty;
    private String createName;
    private String warehouseName;
    private String adjustAfterName;
    /**
     * Boxed, so it is null when never set; unboxing it to long then throws NullPointerException.
     */
    private Long createDate;

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public int getAdjustQty() {
        return adjustQty;
    }

    public void setAdjustQty(int adjustQty) {
        this.adjustQty = adjustQty;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getAdjustAfterName() {
        return adjustAfterName;
    }

    public void setAdjustAfterName(String adjustAfterName) {
        this.adjustAfterName = adjustAfterName;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }
}
