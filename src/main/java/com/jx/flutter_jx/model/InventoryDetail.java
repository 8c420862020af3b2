/*
 * Container for one task's header values plus two lists, one of per-code rows and one of per-SKU
 * rows. It only holds references and computes nothing, so countQty, countSku and countStyle are
 * not checked against the sizes of those lists.
 */
package com.jx.flutter_jx.model;

import java.util.List;

/**
 * Header and lines of one stock-taking task as shown on the detail screens; the counts are
 * text as the server sends them.
 */
public class InventoryDetail {

    private String taskId;
    /**
     * The counts are String, so callers must parse them before any arithmetic; a null or
     * non-numeric value is stored as is and only fails at that parse.
     */
    private String countQty;
    private String countSku;
    private String countStyle;
    private String remark;
    private String createDate;
    private String userName;
    /**
     * Both lists start null, unlike the pre-filled code list of InventorySku, so readers must
     * check for null before iterating.
     */
    private List<InventoryEpc> epcList;
    private List<InventorySku> skuList;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getCountQty() {
        return countQty;
    }

    public void setCountQty(String countQty) {
        this.countQty = countQty;
    }

    public String getCountSku() {
        return countSku;
    }

    public void setCountSku(String countSku) {
        this.countSku = countSku;
    }

    public String getCountStyle() {
        return countStyle;
    }

    public void setCountStyle(String countStyle) {
        this.countStyle = countStyle;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<InventoryEpc> getEpcList() {
        return epcList;
    }

    /**
     * The setter keeps the caller's list reference, so later changes to that list show through
     * getEpcList.
     */
    public void setEpcList(List<InventoryEpc> epcList) {
        this.epcList = epcList;
    }

    public List<InventorySku> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<InventorySku> skuList) {
        this.skuList = skuList;
    }
}
