package com.jx.flutter_jx.model;

/**
 * A warehouse: the server's id and name (wareHouseId, wareHouseName) and its shop. Also a
 * local table row (KJDB, key id) looked up by wareHouseName and tenantId.
 */
public class Warehouse {

    /**
     * Local table key, separate from the server's wareHouseId.
     */
    private int id;
    /**
     * Capital H in wareHouse; the server's keys use this spelling, so keep it.
     */
    private String wareHouseId;
    private String wareHouseName;
    private String shopId;
    private String tenantId;

    public Warehouse() {
    }

    /**
     * Leaves id 0 and shopId and tenantId null; lookups match on tenantId, so set it before
     * saving.
     */
    public Warehouse(String wareHouseId, String wareHouseName) {
        this.wareHouseId = wareHouseId;
        this.wareHouseName = wareHouseName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWareHouseId() {
        return wareHouseId;
    }

    public void setWareHouseId(String wareHouseId) {
        this.wareHouseId = wareHouseId;
    }

    public String getWareHouseName() {
        return wareHouseName;
    }

    public void setWareHouseName(String wareHouseName) {
        this.wareHouseName = wareHouseName;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}
