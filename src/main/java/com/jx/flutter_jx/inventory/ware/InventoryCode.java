package com.jx.flutter_jx.inventory.ware;

/**
 * One code in stock of the chosen warehouse, read from /epcstock/listEpcStock (JSON) and kept in
 * the local table com_jx_flutter_jx_inventory_ware_InventoryCode (KJDB, key id). imgUrl is ""
 * when the good has no picture.
 */
public class InventoryCode {

    /**
     * Key of the local table, so two codes with the same id map to one row.
     */
    private int id;
    private String code;
    private String sku;
    private String styleId;
    private String styleName;
    private String colorName;
    private String sizeName;
    /**
     * Starts as "" so a code without a picture has a non-null value. A later setImgUrl(null)
     * replaces this default, so callers can still get null.
     */
    private String imgUrl = "";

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
}
