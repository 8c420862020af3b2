/*
 * Plain data holder for one stock record of a single code: fifteen private fields, each with a
 * matching getter and setter and no logic between them, so any JSON mapper or table layer that
 * works through bean properties sees exactly these names. No constructor is declared, so the
 * implicit no-argument one builds an empty record whose id is 0 and whose text fields are null
 * until set.
 */
package com.jx.flutter_jx.model;

/**
 * One unique code in stock in a warehouse, as downloaded from the server; kept in the local
 * table com_jx_flutter_jx_model_EpcStock (KJDB, key id).
 */
public class EpcStock {

    /**
     * Integer key of the record; as a primitive it reads 0, not null, before setId is called, so a
     * fresh object cannot be told apart from one whose key really is 0.
     */
    private int id;
    /**
     * Text of the unique code itself; no format check is done here, so whatever the setter
     * receives is stored.
     */
    private String code;
    /**
     * Ids come paired with display names (style, color, size, warehouse); each half is set on its
     * own and nothing keeps a name in step with its id.
     */
    private String styleId;
    private String styleName;
    private String colorId;
    private String colorName;
    private String sizeId;
    private String sizeName;
    private String warehouseId;
    private String warehouseName;
    /**
     * The SKU is stored apart from the style, color and size ids and is not derived from them
     * here.
     */
    private String sku;
    /**
     * Channel, owner, creator and tenant ids are opaque text passed through unchanged.
     */
    private String channelId;
    private String ownerId;
    private String createId;
    private String tenantId;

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

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}
