package com.it.jinx.demo.inventory.storehouse;

/**
 * Body of the location adjust list request: {billNo, page}.
 */
public class StoreUpBean {

    private String billNo;
    /**
     * A page that is never set stays 0, because the field is a primitive int.
     */
    private int page;

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
