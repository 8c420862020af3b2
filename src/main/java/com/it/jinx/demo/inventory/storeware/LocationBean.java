/*
 * Plain get/set holder for a warehouse and a location, each kept as an id plus a display name; the
 * two pairs are set independently, so one can be filled while the other is still empty.
 */
package com.it.jinx.demo.inventory.storeware;

/**
 * The warehouse and location chosen for a location adjust; a null id means not chosen yet.
 */
public class LocationBean {

    /**
     * Boxed Integer rather than int, so an unset id stays null instead of defaulting to 0.
     */
    private Integer warehouseId;
    private String warehouseName;
    private Integer locationId;
    private String locationName;

    public Integer getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(Integer warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public Integer getLocationId() {
        return locationId;
    }

    public void setLocationId(Integer locationId) {
        this.locationId = locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }
}
