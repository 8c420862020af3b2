/*
 * Carries one SKU record's data as plain fields with matching getters and setters, and no logic
 * beyond storing and returning values. Prices, quantities and flags are primitives that read as 0
 * or false until set, while text fields read as null. Fields are scattered among the accessors,
 * which in Java has no effect on the methods. The only collection is a list of TransSaveBean
 * records, which starts empty.
 */
package com.jx.flutter_jx.model;

import com.jx.flutter_jx.inventory.newbill.trans.TransSaveBean;

import java.util.ArrayList;
import java.util.List;

public class NewSku {

    private boolean delFlag;
    /**
     * createDate and updateDate are kept as long numbers, while firstTime further down is a
     * String; the class does no conversion between them.
     */
    private long createDate;
    private long updateDate;
    /**
     * smallBatchPrice, purchasePrice, largeBatchPrice and price are doubles with no rounding or
     * range check, so any value, including a negative one, is stored as given.
     */
    private double smallBatchPrice;
    private double purchasePrice;
    private String tenantId;
    private double largeBatchPrice;
    /**
     * sku, epc and code are separate String fields; no setter derives one from another.
     */
    private String sku;
    private String epc;
    /**
     * inStock is an int, not a boolean, and the getter returns whatever number was set.
     */
    private int inStock;
    private double price;
    private String code;
    /**
     * warehouseId and warehouseName here, and warehouse2Id and warehouse2Name further down, are
     * four independent fields; setting one updates none of the others.
     */
    private String warehouseId;
    private String id;
    private String createId;
    private String updateId;
    /**
     * ownerId and owner2Id further down are likewise independent.
     */
    private String ownerId;
    /**
     * isUniqueCode and isTmpEpc are ints despite their names, and no value range is enforced.
     */
    private int isUniqueCode;
    private String channelId;
    private int isTmpEpc;
    private String objectName;
    /**
     * stockPrice is a double, unlike priceStockCost and purStockCost below, which are Strings;
     * callers reading both kinds must parse the String ones themselves.
     */
    private double stockPrice;
    private String countCode;
    private String style;
    /**
     * status is an int and reads 0 when never set.
     */
    private int status;
    private String warehouseName;

    /**
     * Returns styleId, a field declared further down; the order of declarations does not matter to
     * the method.
     */
    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public double getStockPrice() {
        return stockPrice;
    }

    public void setStockPrice(double stockPrice) {
        this.stockPrice = stockPrice;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    private String imgUrl;
    private String styleId;
    /**
     * transferBillInformBillNo, colorName, sizeId, styleName and taskId are plain Strings, null
     * until set.
     */
    private String transferBillInformBillNo;
    private String colorName;
    private String sizeId;
    private String styleName;
    private String taskId;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * taskTab is declared right after its accessors, and like the other String fields it is null
     * until set.
     */
    public String getTaskTab() {
        return taskTab;
    }

    public void setTaskTab(String taskTab) {
        this.taskTab = taskTab;
    }

    private String taskTab;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSizeId() {
        return sizeId;
    }

    public void setSizeId(String sizeId) {
        this.sizeId = sizeId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public double getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(double purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public int getIsUniqueCode() {
        return isUniqueCode;
    }

    public void setIsUniqueCode(int isUniqueCode) {
        this.isUniqueCode = isUniqueCode;
    }

    public double getSmallBatchPrice() {
        return smallBatchPrice;
    }

    public void setSmallBatchPrice(double smallBatchPrice) {
        this.smallBatchPrice = smallBatchPrice;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getUpdateId() {
        return updateId;
    }

    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public int getIsTmpEpc() {
        return isTmpEpc;
    }

    public void setIsTmpEpc(int isTmpEpc) {
        this.isTmpEpc = isTmpEpc;
    }

    /**
     * Returns colorId, which is declared after its accessors and is null on a fresh instance.
     */
    public String getColorId() {
        return colorId;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public int getInStock() {
        return inStock;
    }

    public void setInStock(int inStock) {
        this.inStock = inStock;
    }

    /**
     * The boolean getter uses the is-prefix form, and delFlag defaults to false.
     */
    public boolean isDelFlag() {
        return delFlag;
    }

    public void setDelFlag(boolean delFlag) {
        this.delFlag = delFlag;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    private String colorId;

    public String getSizeName() {
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    private String sizeName;

    public double getLargeBatchPrice() {
        return largeBatchPrice;
    }

    public void setLargeBatchPrice(double largeBatchPrice) {
        this.largeBatchPrice = largeBatchPrice;
    }

    private String breakCode;

    public String getBreakCode() {
        return breakCode;
    }

    public void setBreakCode(String breakCode) {
        this.breakCode = breakCode;
    }

    public String getCountCode() {
        return countCode;
    }

    public void setCountCode(String countCode) {
        this.countCode = countCode;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    private String createUser;

    public String getEpc() {
        return epc;
    }

    public void setEpc(String epc) {
        this.epc = epc;
    }

    public String getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(String firstTime) {
        this.firstTime = firstTime;
    }

    public String getFloorAllocation() {
        return floorAllocation;
    }

    public void setFloorAllocation(String floorAllocation) {
        this.floorAllocation = floorAllocation;
    }

    public String getFloorArea() {
        return floorArea;
    }

    public void setFloorArea(String floorArea) {
        this.floorArea = floorArea;
    }

    public String getFloorRack() {
        return floorRack;
    }

    public void setFloorRack(String floorRack) {
        this.floorRack = floorRack;
    }

    public String getInStoreType() {
        return inStoreType;
    }

    public void setInStoreType(String inStoreType) {
        this.inStoreType = inStoreType;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getOwner2Id() {
        return owner2Id;
    }

    public void setOwner2Id(String owner2Id) {
        this.owner2Id = owner2Id;
    }

    /**
     * Returns the stored String as is; no numeric parsing happens here, so a malformed value
     * surfaces only where a caller parses it.
     */
    public String getPriceStockCost() {
        return priceStockCost;
    }

    public void setPriceStockCost(String priceStockCost) {
        this.priceStockCost = priceStockCost;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getPurStockCost() {
        return purStockCost;
    }

    public void setPurStockCost(String purStockCost) {
        this.purStockCost = purStockCost;
    }

    public String getRealSize() {
        return realSize;
    }

    public void setRealSize(String realSize) {
        this.realSize = realSize;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * shouldSize and realSize are both Strings; the class does not compare them or compute a
     * difference.
     */
    public String getShouldSize() {
        return shouldSize;
    }

    public void setShouldSize(String shouldSize) {
        this.shouldSize = shouldSize;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getTransferBillInformBillNo() {
        return transferBillInformBillNo;
    }

    public void setTransferBillInformBillNo(String transferBillInformBillNo) {
        this.transferBillInformBillNo = transferBillInformBillNo;
    }

    public String getTransferMsg() {
        return transferMsg;
    }

    public void setTransferMsg(String transferMsg) {
        this.transferMsg = transferMsg;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    /**
     * version is a String field with no increment or comparison logic in this class.
     */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getWarehouse2Id() {
        return warehouse2Id;
    }

    public void setWarehouse2Id(String warehouse2Id) {
        this.warehouse2Id = warehouse2Id;
    }

    public String getWarehouse2Name() {
        return warehouse2Name;
    }

    public void setWarehouse2Name(String warehouse2Name) {
        this.warehouse2Name = warehouse2Name;
    }

    /**
     * These String fields back the accessors above; none has an initializer, so each reads as null
     * on a fresh instance.
     */
    private String firstTime;
    private String floorAllocation;
    private String floorArea;
    private String floorRack;
    private String inStoreType;
    private String owner2Id;
    private String priceStockCost;
    private String progress;
    private String purStockCost;
    private String realSize;
    private String remark;
    private String shouldSize;
    private String transferMsg;
    private String updateUser;
    private String version;
    private String warehouse2Id;
    private String warehouse2Name;

    /**
     * totPrice is stored independently of price and qty. After setPrice(10.0) and setQty(3),
     * getTotPrice() still returns 0.0 until setTotPrice is called.
     */
    public double getTotPrice() {
        return totPrice;
    }

    public void setTotPrice(double totPrice) {
        this.totPrice = totPrice;
    }

    /**
     * codeQty and qty are separate counters; neither setter updates the other or totPrice.
     */
    public int getCodeQty() {
        return codeQty;
    }

    public void setCodeQty(int codeQty) {
        this.codeQty = codeQty;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    private int codeQty;
    private int qty;
    private double totPrice;
    /**
     * recordList starts as an empty ArrayList, so a fresh instance returns an empty list rather
     * than null; only setRecordList(null) makes the getter return null.
     */
    private List<TransSaveBean> recordList = new ArrayList<>();

    /**
     * Returns the stored list itself, not a copy, so adding to the result changes this object's
     * list.
     */
    public List<TransSaveBean> getRecordList() {
        return recordList;
    }

    /**
     * Stores the given list reference, so later changes the caller makes to that list show through
     * getRecordList.
     */
    public void setRecordList(List<TransSaveBean> recordList) {
        this.recordList = recordList;
    }

    /**
     * Returns bargainPrice, which reads 0.0 until setBargainPrice is called.
     */
    public double getBargainPrice() {
        return bargainPrice;
    }

    public void setBargainPrice(double bargainPrice) {
        this.bargainPrice = bargainPrice;
    }

    /**
     * The explicit 0 matches the default a double field would get anyway; this initializer and the
     * one for recordList run on each construction.
     */
    private double bargainPrice = 0;
}
