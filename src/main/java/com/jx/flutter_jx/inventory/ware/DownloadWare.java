/*
 * Carries the page number and warehouse for one page request of the stock code list.
 */
package com.jx.flutter_jx.inventory.ware;

/**
 * Body of one page request of /epcstock/listEpcStock: {page, warehouseId}.
 */
public class DownloadWare {

    private int page;
    /**
     * Boxed, so a null warehouse stays null instead of becoming 0.
     */
    private Integer warehouseId;

    public DownloadWare() {
    }

    public DownloadWare(int page, Integer warehouseId) {
        this.page = page;
        this.warehouseId = warehouseId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public Integer getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(Integer warehouseId) {
        this.warehouseId = warehouseId;
    }
}
