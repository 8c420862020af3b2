/*
 * Carries one unique code of a location adjust: its style, colour, size and sku, the warehouse and
 * current location it sits in, whether it is in stock, and the target location. All state is in
 * plain fields with getters and setters; nothing is checked or derived.
 */
package com.jx.flutter_jx.inventory.storeware;

/**
 * One unique code of a location adjust (JSON, names as the fields). inStock 0 means not in stock;
 * adjustAfterId and adjustAfterName are the target location, set before the list is saved.
 */
public class StoreGood {

    private String styleName;
    private String styleId;
    private String colorName;
    private String sizeName;
    private String code;
    private String sku;
    private String warehouseName;
    /**
     * Primitive, so it holds 0 until set.
     */
    private int warehouseId;
    /**
     * Primitive with default 0, which by the rule above reads as not in stock until a value is
     * set.
     */
    private int inStock;
    /**
     * The current location is kept by name only, while the target also has an id.
     */
    private String adjustBeforeName;
    /**
     * Boxed, so it stays null until a target location is assigned.
     */
    private Integer adjustAfterId;
    private String adjustAfterName;

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getSizeName() {
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public int getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(int warehouseId) {
        this.warehouseId = warehouseId;
    }

    public int getInStock() {
        return inStock;
    }

    public void setInStock(int inStock) {
        this.inStock = inStock;
    }

    public String getAdjustBeforeName() {
        return adjustBeforeName;
    }

    public void setAdjustBeforeName(String adjustBeforeName) {
        this.adjustBeforeName = adjustBeforeName;
    }

    public Integer getAdjustAfterId() {
        return adjustAfterId;
    }

    public void setAdjustAfterId(Integer adjustAfterId) {
        this.adjustAfterId = adjustAfterId;
    }

    public String getAdjustAfterName() {
        return adjustAfterName;
    }

    public void setAdjustAfterName(String adjustAfterName) {
        this.adjustAfterName = adjustAfterName;
    }
}
