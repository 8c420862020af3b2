/*
 * Master record of one SKU: its product code, style, color and size as ids and names, the SKU
 * text, a price, tenant and change-time text, an upCode and upTenantId pair and an integer stock
 * number. Only accessors exist and nothing is parsed, so turning price or updateDate into numbers
 * is done by callers.
 */
package com.jx.flutter_jx.model;

/**
 * One SKU of the goods master data, kept in the local table com_jx_flutter_jx_model_Product
 * (KJDB, key id) per tenant. code is the 6-character product code that starts every unique
 * code; updateDate is the server's change time in epoch milliseconds, as text.
 */
public class Product {

    /**
     * Primitive key, 0 until set.
     */
    private int id;
    private String code;
    private String colorId;
    private String colorName;
    private String sizeId;
    private String sizeName;
    private String styleId;
    private String styleName;
    private String sku;
    /**
     * Price is kept as text, so a value such as "99.00" stays exactly as received and must be
     * parsed before arithmetic; a null or malformed value fails at that parse, not here.
     */
    private String price;
    private String tenantId;
    /**
     * Being text, two change times compared as strings follow numeric order only when both have
     * the same number of digits; for example "999" sorts after "1000".
     */
    private String updateDate;
    /**
     * upCode and upTenantId are a separate code and tenant pair, stored with no link to code and
     * tenantId.
     */
    private String upCode;
    private String upTenantId;
    /**
     * Primitive int, 0 when no stock number has been set.
     */
    private int stockNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getUpCode() {
        return upCode;
    }

    public void setUpCode(String upCode) {
        this.upCode = upCode;
    }

    public String getUpTenantId() {
        return upTenantId;
    }

    public void setUpTenantId(String upTenantId) {
        this.upTenantId = upTenantId;
    }

    public int getStockNum() {
        return stockNum;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }
}
