/*
 * Record of one counted code within a task. It holds the code in two forms, the task, warehouse
 * and tenant it belongs to, the SKU split into style, color and size with their names, and an
 * integer status. Every field is set and read through plain accessors with no checks, so keeping
 * epc and epcCode consistent is up to the code that fills the object.
 */
package com.jx.flutter_jx.model;

/**
 * One counted tag or code. epc is the decoded unique code ("--" for a blank card), epcCode
 * the raw tag as read; epcType is NetworkConst.EPCTYPE_NORMAL, EPCTYPE_NO_EXIST or EPCTYPE_EXIST
 * and is uploaded as the code status. Kept in the local table
 * com_jx_flutter_jx_model_InventoryEpc (KJDB, key id) for local tasks.
 */
public class InventoryEpc {

    /**
     * Primitive key, 0 until assigned.
     */
    private int id;
    private String epc;
    /**
     * Raw form of the code held in epc; the two are independent strings here and neither is
     * computed from the other.
     */
    private String epcCode;
    private String taskId;
    private String warehouseId;
    private String tenantId;
    private String sku;
    private String colorId;
    private String colorName;
    private String sizeId;
    private String sizeName;
    private String styleId;
    private String styleName;
    /**
     * Status as a primitive int, so an object that was never given a status reads 0; whether 0
     * matches one of the named status values depends on those constants.
     */
    private int epcType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEpc() {
        return epc;
    }

    public void setEpc(String epc) {
        this.epc = epc;
    }

    public String getEpcCode() {
        return epcCode;
    }

    public void setEpcCode(String epcCode) {
        this.epcCode = epcCode;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getColorId() {
        return colorId;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getSizeId() {
        return sizeId;
    }

    public void setSizeId(String sizeId) {
        this.sizeId = sizeId;
    }

    public String getSizeName() {
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public int getEpcType() {
        return epcType;
    }

    /**
     * Any int is accepted; nothing here limits the value to the known statuses.
     */
    public void setEpcType(int epcType) {
        this.epcType = epcType;
    }
}
