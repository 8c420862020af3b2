/*
 * Holds the same five text values as TraceSourceBatchInfoModel (product, style, type, base and
 * merchant ids) through plain accessors; because it is a distinct class, a receiver can tell it
 * apart from the batch event by its type alone.
 */
package com.jx.flutter_jx.model;

/**
 * Event from the web page asking to scan a traceability QR code for the product given.
 */
public class TraceSourceInfoModel {

    private String productId;
    private String styleId;
    /**
     * Every field starts null, so a reader must handle absent values.
     */
    private String type;
    private String baseId;
    private String merchantId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBaseId() {
        return baseId;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }
}
