package com.jx.flutter_jx.model;

/**
 * A storage location of a warehouse (JSON id, locationName).
 */
public class StoreLocation {

    /**
     * Integer, so a missing id stays null instead of turning into 0.
     */
    private Integer id;
    private String locationName;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }
}
