/*
 * Holds a set of item, price, warehouse and transfer values as plain private fields, each with a
 * getter and a setter. No method validates, converts or derives anything. Every setter stores its
 * argument as given, null included, and every getter returns the stored value. The class defines
 * no equals, hashCode or toString, so two instances holding the same values are still unequal
 * under Object's identity equality.
 */
package com.jx.flutter_jx.inventory.newbill.trans;

/**
 * 货品实体
 *
 */

public class TransSaveBean {
    /**
     * Every String field starts null and every numeric field starts at zero unless noted, so a new
     * instance reads as null and 0 until its setters run.
     */
    private String id;
    /**
     * Prices are doubles, so sums of them can carry binary rounding error; for example, 0.1 + 0.2
     * gives 0.30000000000000004.
     */
    private double price;
    private String ownerId;
    /**
     * warehouseId and warehouseName are set separately, and nothing here keeps the name matching
     * the id.
     */
    private String warehouseId;
    private String warehouseName;
    private String styleId;
    /**
     * sku is stored apart from styleId, colorId and sizeId; no method builds one from the others
     * or splits it into them.
     */
    private String sku;
    private String colorId;
    private String sizeId;
    private double largeBatchPrice;
    private double smallBatchPrice;
    private double purchasePrice;
    private String inStoreType;
    /**
     * isUniqueCode, inStock and isTmpEpc are ints rather than booleans, so callers compare
     * numbers, and the setters accept any int.
     */
    private int isUniqueCode;
    private int inStock;
    private String channelId;
    private String version;
    private String countCode;
    /**
     * realSize and shouldSize are strings, so equals compares text: "5" and "05" are unequal even
     * if both mean the same number.
     */
    private String realSize;
    private String shouldSize;
    private String breakCode;
    private String objectName;
    private String owner2Id;
    private double stockPrice;
    /**
     * style is a third field beside styleId and styleName, and all three are set independently.
     */
    private String style;
    /**
     * Stored as strings, unlike the other cost and price fields, so arithmetic on them needs
     * parsing first, and parsing null or non-numeric text throws.
     */
    private String priceStockCost;
    private String purStockCost;
    private String remark;
    private String createUser;
    private String updateUser;
    /**
     * createDate and updateDate are longs that start at 0, while firstTime is kept as a string.
     */
    private long createDate;
    private long updateDate;
    private String floorArea;
    private String floorAllocation;
    private String floorRack;
    private String imgUrl;
    private String firstTime;
    private String epc;
    /**
     * warehouse2Id and warehouse2Name sit beside warehouseId and warehouseName; the class does not
     * relate the two pairs.
     */
    private String warehouse2Id;
    /**
     * The explicit 0 matches the default an int field would get anyway; setStatus replaces it with
     * any int.
     */
    private int status = 0;
    private String transferMsg;//调拨消息
    private String transferBillInformBillNo;//调拨单号
    private String warehouse2Name;
    /**
     * Starts at 0.0, so an unset bargain price reads as zero rather than as absent.
     */
    private double bargainPrice = 0d;
    private String code;//条码
    private String sizeName;
    private String colorName;
    private String styleName;

    private String taskId;
    /**
     * A primitive boolean, so it starts false and cannot hold an unknown state.
     */
    private boolean delFlag;
    private String tenantId;
    private String taskTab;
    private String createId;
    private String updateId;
    private String progress;
    private int isTmpEpc;

    public String getStyleId() {
        return styleId;
    }

    /**
     * Stores the reference as given, with no trim or null check, so passing null clears the value.
     */
    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    /**
     * Returns 0.0 until setStockPrice is called, as with every double getter here.
     */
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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTaskTab() {
        return taskTab;
    }

    public void setTaskTab(String taskTab) {
        this.taskTab = taskTab;
    }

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

    /**
     * Takes the raw long without any range check.
     */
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
     * Named in the JavaBean form for boolean properties, so bean-based tools expose this as a
     * property named delFlag.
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

    public String getSizeName() {
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public double getLargeBatchPrice() {
        return largeBatchPrice;
    }

    public void setLargeBatchPrice(double largeBatchPrice) {
        this.largeBatchPrice = largeBatchPrice;
    }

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

    public String getShouldSize() {
        return shouldSize;
    }

    public void setShouldSize(String shouldSize) {
        this.shouldSize = shouldSize;
    }

    public int getStatus() {
        return status;
    }

    /**
     * No range check, so negative values are stored as given.
     */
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

    public double getBargainPrice() {
        return bargainPrice;
    }

    /**
     * Accepts negative, infinite or NaN values, since the argument is not checked.
     */
    public void setBargainPrice(double bargainPrice) {
        this.bargainPrice = bargainPrice;
    }
}
