/*
 * Holds one record's fields as a plain mutable value object, plus a nested RecordListBean type for
 * the rows kept in its recordList. Every field is private and reached only through a matching
 * getter and setter that read or assign it directly, with no checks, conversions or derived
 * values. The outer object and its rows are linked only by the recordList reference. The nested
 * class is static, so a row keeps no pointer back to the object that lists it. No call order is
 * required: any field may be set or read at any time, and unset fields keep Java defaults.
 */
package com.jx.flutter_jx.inventory.transin;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one gives an instance whose numbers are
 * 0, booleans false, and Strings and recordList null until a setter runs.
 */
public class TransInBean {

    /**
     * The quantity fields outQty, codeQty, inQty and qty are int and start at 0, so an unset
     * quantity cannot be told apart from a real zero.
     */
    private int outQty;
    /**
     * The price fields are double. Nothing in this class keeps a total in step with a unit price:
     * setting price 12.5 and qty 4 leaves totPrice at whatever was last stored, or 0.0 if it was
     * never set.
     */
    private double totPrice;
    private int id;
    private String sku;
    private String billNo;
    /**
     * This is an int rather than a boolean, so any int value is accepted, and the class gives no
     * meaning to particular values.
     */
    private int isUniqueCode;
    private String stockVal;
    private int codeQty;
    private int inQty;
    private String inVal;
    private String warehouse2Id;
    private String warehouseId;
    private String createId;
    private String colorName;
    private int qty;
    private double actPrice;
    /**
     * This status is a String, but status in RecordListBean is an int, so a caller must convert
     * one side before comparing the two.
     */
    private String status;
    private String sizeId;
    /**
     * updateDate and createDate are plain longs; the class does not fix their unit or starting
     * point.
     */
    private long updateDate;
    private String colorId;
    private String styleName;
    /**
     * As a primitive boolean, this reads false when never set. Its getter is named isDelFlag, not
     * getDelFlag.
     */
    private boolean delFlag;
    private String sizeName;
    private String unitId;
    private String channelId;
    private long createDate;
    private String outVal;
    private double totActPrice;
    private String imgUrl;
    private String tenantId;
    private double price;
    private String inStatus;
    private String updateId;
    private String styleId;
    private String unit2Id;
    private String ownerId;
    private String outStatus;

    /**
     * Returns the stored reference itself, so a caller that adds or removes rows changes this
     * object's rows. It is null until setRecordList runs.
     */
    public List<RecordListBean> getRecordList() {
        return recordList;
    }

    /**
     * Keeps the given reference without copying. Later changes to the caller's list show up here,
     * and passing null clears the rows.
     */
    public void setRecordList(List<RecordListBean> recordList) {
        this.recordList = recordList;
    }

    /**
     * Declared after its accessors, which Java allows; field order has no effect on behaviour.
     */
    private List<RecordListBean> recordList;

    /**
     * Being static, a row can be created on its own, for example new TransInBean.RecordListBean().
     * It repeats many outer field names but holds its own copies, so setting sku on a row does not
     * change the outer sku.
     */
    public static class RecordListBean {

        private String warehouse2Id;
        private String warehouseId;
        private String createId;
        /**
         * isIn and isOut are ints defaulting to 0. Nothing here limits them to particular values
         * or keeps them consistent with each other.
         */
        private int isIn;
        private int status;
        private String sizeId;
        private long updateDate;
        /**
         * code, remark, dataType, isIn, isOut, warehouseName and warehouse2Name exist only on
         * rows; the outer class has no matching fields.
         */
        private String code;
        private int id;
        private String billNo;
        private String sku;
        private String colorId;
        private String remark;
        private int dataType;
        private String styleName;
        private boolean delFlag;
        private String warehouse2Name;
        private String sizeName;
        private String unitId;
        private String channelId;
        private long createDate;
        private String warehouseName;
        private String colorName;
        private String tenantId;
        private int isOut;
        private String ownerId;
        private String unit2Id;
        private String updateId;
        private String styleId;

        public String getWarehouse2Id() {
            return warehouse2Id;
        }

        public void setWarehouse2Id(String warehouse2Id) {
            this.warehouse2Id = warehouse2Id;
        }

        public String getWarehouseId() {
            return warehouseId;
        }

        public void setWarehouseId(String warehouseId) {
            this.warehouseId = warehouseId;
        }

        public String getCreateId() {
            return createId;
        }

        public void setCreateId(String createId) {
            this.createId = createId;
        }

        public int getIsIn() {
            return isIn;
        }

        public void setIsIn(int isIn) {
            this.isIn = isIn;
        }

        /**
         * Returns an int that reads 0 when unset, unlike the outer getStatus, which returns a
         * String that reads null when unset.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getSizeId() {
            return sizeId;
        }

        public void setSizeId(String sizeId) {
            this.sizeId = sizeId;
        }

        public long getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(long updateDate) {
            this.updateDate = updateDate;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getBillNo() {
            return billNo;
        }

        /**
         * A row's billNo is stored separately from the outer billNo. Nothing here checks that rows
         * carry the same bill number as the object that lists them.
         */
        public void setBillNo(String billNo) {
            this.billNo = billNo;
        }

        public String getSku() {
            return sku;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public String getColorId() {
            return colorId;
        }

        public void setColorId(String colorId) {
            this.colorId = colorId;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getDataType() {
            return dataType;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public String getStyleName() {
            return styleName;
        }

        public void setStyleName(String styleName) {
            this.styleName = styleName;
        }

        /**
         * Same default as the outer flag: false until set, with no link between a row's flag and
         * the outer one.
         */
        public boolean isDelFlag() {
            return delFlag;
        }

        public void setDelFlag(boolean delFlag) {
            this.delFlag = delFlag;
        }

        public String getWarehouse2Name() {
            return warehouse2Name;
        }

        public void setWarehouse2Name(String warehouse2Name) {
            this.warehouse2Name = warehouse2Name;
        }

        public String getSizeName() {
            return sizeName;
        }

        public void setSizeName(String sizeName) {
            this.sizeName = sizeName;
        }

        public String getUnitId() {
            return unitId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public String getWarehouseName() {
            return warehouseName;
        }

        public void setWarehouseName(String warehouseName) {
            this.warehouseName = warehouseName;
        }

        public String getColorName() {
            return colorName;
        }

        public void setColorName(String colorName) {
            this.colorName = colorName;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public int getIsOut() {
            return isOut;
        }

        public void setIsOut(int isOut) {
            this.isOut = isOut;
        }

        public String getOwnerId() {
            return ownerId;
        }

        public void setOwnerId(String ownerId) {
            this.ownerId = ownerId;
        }

        public String getUnit2Id() {
            return unit2Id;
        }

        public void setUnit2Id(String unit2Id) {
            this.unit2Id = unit2Id;
        }

        public String getUpdateId() {
            return updateId;
        }

        public void setUpdateId(String updateId) {
            this.updateId = updateId;
        }

        public String getStyleId() {
            return styleId;
        }

        public void setStyleId(String styleId) {
            this.styleId = styleId;
        }
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getUnit2Id() {
        return unit2Id;
    }

    public void setUnit2Id(String unit2Id) {
        this.unit2Id = unit2Id;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getInStatus() {
        return inStatus;
    }

    public void setInStatus(String inStatus) {
        this.inStatus = inStatus;
    }

    public String getUpdateId() {
        return updateId;
    }

    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getOutQty() {
        return outQty;
    }

    public void setOutQty(int outQty) {
        this.outQty = outQty;
    }

    public double getTotPrice() {
        return totPrice;
    }

    public void setTotPrice(double totPrice) {
        this.totPrice = totPrice;
    }

    /**
     * The outer id is an int defaulting to 0, so a bean whose id was never set reads as id 0. Each
     * row's id is independent of it.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public int getIsUniqueCode() {
        return isUniqueCode;
    }

    public void setIsUniqueCode(int isUniqueCode) {
        this.isUniqueCode = isUniqueCode;
    }

    public String getStockVal() {
        return stockVal;
    }

    public void setStockVal(String stockVal) {
        this.stockVal = stockVal;
    }

    public int getCodeQty() {
        return codeQty;
    }

    public void setCodeQty(int codeQty) {
        this.codeQty = codeQty;
    }

    /**
     * inQty, outQty, qty and codeQty are stored independently. For example, setting qty 10 and
     * inQty 4 does not change outQty or any other amount.
     */
    public int getInQty() {
        return inQty;
    }

    public void setInQty(int inQty) {
        this.inQty = inQty;
    }

    public String getWarehouse2Id() {
        return warehouse2Id;
    }

    public void setWarehouse2Id(String warehouse2Id) {
        this.warehouse2Id = warehouse2Id;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public double getActPrice() {
        return actPrice;
    }

    public void setActPrice(double actPrice) {
        this.actPrice = actPrice;
    }

    /**
     * Returns null when unset, so a caller comparing it must allow for null, whereas the row's int
     * status would read 0.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSizeId() {
        return sizeId;
    }

    public void setSizeId(String sizeId) {
        this.sizeId = sizeId;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public String getColorId() {
        return colorId;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    /**
     * inVal, outVal and stockVal are plain Strings, and no parsing or number conversion happens
     * here.
     */
    public String getInVal() {
        return inVal;
    }

    public void setInVal(String inVal) {
        this.inVal = inVal;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public boolean isDelFlag() {
        return delFlag;
    }

    public void setDelFlag(boolean delFlag) {
        this.delFlag = delFlag;
    }

    public String getSizeName() {
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getOutVal() {
        return outVal;
    }

    public void setOutVal(String outVal) {
        this.outVal = outVal;
    }

    public double getTotActPrice() {
        return totActPrice;
    }

    public void setTotActPrice(double totActPrice) {
        this.totActPrice = totActPrice;
    }

    /**
     * Stored as a plain String, with no format check on set or get.
     */
    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getOutStatus() {
        return outStatus;
    }

    /**
     * As with every setter here, the value replaces the old one at once, with no validation and no
     * effect on any other field.
     */
    public void setOutStatus(String outStatus) {
        this.outStatus = outStatus;
    }
}
