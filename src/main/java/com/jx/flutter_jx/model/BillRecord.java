/*
 * Bean for one row of the bill list, filled from JSON through its setters. Every field is text
 * except qty, a primitive int that reads 0 when the key is absent.
 */
package com.jx.flutter_jx.model;

/**
 * One stock book entry of the bill list; updateDate is epoch milliseconds as text.
 */
public class BillRecord {

    private String billNo;
    /**
     * Text holding epoch milliseconds: Long.parseLong turns "60000" into 60000, one minute after
     * the epoch, ready for a date formatter. Null or non-numeric text throws in that call.
     */
    private String updateDate;
    private String taskId;
    private String taskTabName;
    /**
     * A string, so compare it with equals rather than ==.
     */
    private String type;
    private String nickname;
    private String warehouseName;
    /**
     * A second warehouse name kept beside warehouseName; either may be null when the JSON lacks
     * it.
     */
    private String warehouse2Name;
    /**
     * Primitive, so a row without a quantity reads 0 rather than null.
     */
    private int qty;

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskTabName() {
        return taskTabName;
    }

    public void setTaskTabName(String taskTabName) {
        this.taskTabName = taskTabName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getWarehouse2Name() {
        return warehouse2Name;
    }

    public void setWarehouse2Name(String warehouse2Name) {
        this.warehouse2Name = warehouse2Name;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }
}
