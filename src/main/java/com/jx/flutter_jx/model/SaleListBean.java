/*
 * One bill row: bill number, customer and business names, a creation time text, warehouse id and
 * name, a shop value and four integer quantities. It has accessors only, so any formatting of the
 * time or comparison of quantities is done by callers.
 */
package com.jx.flutter_jx.model;

/**
 * One row of the purchase, sale and transfer bill lists. createDate is epoch milliseconds as
 * text; the tot* quantities are the ordered and the already handled amounts.
 */
public class SaleListBean {

    private String billNo;
    private String customerName;
    private String businessName;
    /**
     * Held as text, so making a date from it needs Long.parseLong first; for example "0" gives the
     * start of 1970 in UTC.
     */
    private String createDate;
    private String warehouseId;
    private String warehouseName;
    /**
     * shop is a plain string with no link to warehouseId.
     */
    private String shop;
    /**
     * Four separate int totals, each 0 on a new object or when not set; no difference between them
     * is stored here, and one computed by a caller can come out negative.
     */
    private int totSaleInQty;
    private int totInQty;
    private int totSaleOutQty;
    private int totOutQty;

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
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

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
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

    public String getShop() {
        return shop;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }

    public int getTotSaleInQty() {
        return totSaleInQty;
    }

    public void setTotSaleInQty(int totSaleInQty) {
        this.totSaleInQty = totSaleInQty;
    }

    public int getTotInQty() {
        return totInQty;
    }

    public void setTotInQty(int totInQty) {
        this.totInQty = totInQty;
    }

    public int getTotSaleOutQty() {
        return totSaleOutQty;
    }

    public void setTotSaleOutQty(int totSaleOutQty) {
        this.totSaleOutQty = totSaleOutQty;
    }

    public int getTotOutQty() {
        return totOutQty;
    }

    public void setTotOutQty(int totOutQty) {
        this.totOutQty = totOutQty;
    }
}
