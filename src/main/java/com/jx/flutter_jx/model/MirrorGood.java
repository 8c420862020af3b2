/*
 * Describes one good by its code, tag and SKU, with style, color and size as ids and names, plus a
 * picture address, a sale type and a price. It is a plain bean with a setter for each field and no
 * logic.
 */
package com.jx.flutter_jx.model;

/**
 * A good put on the smart mirror by its tag; also the event that removes it.
 */
public class MirrorGood {

    private String code;
    private String colorName;
    /**
     * Tag text as read; the other fields describe the good the tag belongs to.
     */
    private String epc;
    private String sku;
    private String sizeName;
    private String styleName;
    /**
     * Picture address kept as plain text; nothing here loads or checks it.
     */
    private String imgUrl;
    private String colorId;
    private String sizeId;
    private String styleId;
    /**
     * Sale type is free text, not an enum, so any string is accepted.
     */
    private String saleType;
    /**
     * Price as a double, 0.0 on a new object; binary floating point cannot hold most decimal cents
     * exactly (0.1 is stored as a nearby value), so sums shown to users need rounding.
     */
    private double price;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getEpc() {
        return epc;
    }

    public void setEpc(String epc) {
        this.epc = epc;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getSizeName() {
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getColorId() {
        return colorId;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public String getSizeId() {
        return sizeId;
    }

    public void setSizeId(String sizeId) {
        this.sizeId = sizeId;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public String getSaleType() {
        return saleType;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
