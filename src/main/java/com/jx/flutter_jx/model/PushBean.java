package com.jx.flutter_jx.model;

/**
 * Event handing a bill number to the web page (javascript pushBillNo, as JSON).
 */
public class PushBean {

    /**
     * The page receives this name as the JSON key; renaming the field renames the key.
     */
    private String billNo;

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }
}
