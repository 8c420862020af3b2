/*
 * Groups counted codes under one SKU with its descriptive ids and names, a tenant, a quantity and
 * the list of code strings. qty and the list size are separate values, so code that adds a code to
 * epcs must also update qty if the two are to agree.
 */
package com.jx.flutter_jx.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Counted codes of one SKU: qty and the codes themselves (epcs, never null). code is the
 * 6-character product code the codes start with.
 */
public class InventorySku {

    private String sku;
    private String code;
    private String styleId;
    private String styleName;
    private String colorId;
    private String colorName;
    private String sizeId;
    private String sizeName;
    private String tenantId;
    /**
     * Primitive count, 0 on a new object.
     */
    private int qty;
    /**
     * Created along with the object, so codes can be added to a new instance at once.
     */
    private List<String> epcs = new ArrayList<>();

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    /**
     * Returns the stored list itself, not a copy; adding to the result changes this object.
     */
    public List<String> getEpcs() {
        return epcs;
    }

    /**
     * Replaces the list with the caller's reference as given, null included, so caller and object
     * then share one list.
     */
    public void setEpcs(List<String> epcs) {
        this.epcs = epcs;
    }
}
