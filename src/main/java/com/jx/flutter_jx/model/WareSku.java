/*
 * Holds one SKU row of a warehouse count: style, colour and size labels, an image URL, a count, a
 * finish flag and the WareCode entries that belong to it. Every member is a plain get/set pair
 * with no checks, so callers must keep qty, isFinish and epcs consistent with each other.
 */
package com.jx.flutter_jx.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One SKU of a warehouse stock take: its codes (epcs, never null), how many of them are
 * counted (qty) and isFinish, 1 once all are counted (the list sorts unfinished first).
 */
public class WareSku {

    private String sku;
    private String styleId;
    private String styleName;
    private String colorName;
    private String sizeName;
    private String imgUrl;
    private int qty;
    private int isFinish;
    /**
     * Starts as an empty list so a new SKU can take codes without a null check; setEpcs swaps in
     * the caller's list reference as is.
     */
    private List<WareCode> epcs = new ArrayList<>();

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    /**
     * Returns the live list, so adding to or removing from it changes this SKU directly.
     */
    public List<WareCode> getEpcs() {
        return epcs;
    }

    public void setEpcs(List<WareCode> epcs) {
        this.epcs = epcs;
    }
}
