/*
 * Mutable holder of six text fields with plain accessors. Nothing is validated, so each field
 * stays null until its setter runs.
 */
package com.jx.flutter_jx.model;

/**
 * The bill being worked on, handed between screens through NetworkConst.billInfo.
 */
public class BillInfo {

    /**
     * Stored exactly as given; it is neither trimmed nor checked.
     */
    private String billNo;
    /**
     * Kept beside warehouseName but set independently, so the two match only when the caller sets
     * both.
     */
    private String warehouseId;
    private String warehouseName;
    private String customerName;
    private String businessName;
    private String shopName;

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
