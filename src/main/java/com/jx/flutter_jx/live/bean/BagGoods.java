/*
 * Holds one goods record as a plain mutable data holder: each field is private and reached only
 * through a getter and setter pair that reads or writes it directly, with no validation, defaults
 * or derived values. Most fields use wrapper types or Object, so each stays null until a setter
 * assigns it, while the selection flag is a primitive boolean that starts false. Instances share
 * no state and need no call order. toString joins most fields into one labelled line for logging.
 */
package com.jx.flutter_jx.live.bean;

import java.util.List;

/**
 * No constructor is declared, so the compiler supplies a public no-argument one. An instance
 * starts empty and is filled field by field through the setters.
 */
public class BagGoods {

    /**
     * Boxed Integer rather than int, so an unset id stays null. Comparing two ids with == compares
     * references and can be false for equal values outside the small cached range, so compare them
     * with equals.
     */
    private Integer id;
    private String createId;
    /**
     * Both date fields are Long and may be null. Unboxing a null one into a long, for example in
     * arithmetic, throws NullPointerException.
     */
    private Long createDate;
    private String updateId;
    private Long updateDate;
    /**
     * Boolean with three states: true, false and null. Using getDelFlag() directly in an if
     * condition unboxes it and throws NullPointerException when nothing was set, so test it
     * against Boolean.TRUE instead.
     */
    private Boolean delFlag;
    /**
     * Typed as Object, so this and the other Object fields accept a value of any type. Code that
     * reads them must check the runtime type before casting, or a ClassCastException follows.
     */
    private Object remark;
    private Object createUser;
    private Object createName;
    private Object updateName;
    private String tenantId;
    private Integer productStId;
    private String styleId;
    private String tag;
    private Integer seqNo;
    private Integer status;
    private Integer mallStockQty;
    /**
     * Prices are stored as Double, a binary floating-point type, so values such as 0.1 are not
     * held exactly and sums can show small rounding errors. Round or format them before display.
     */
    private Double wxMallPrice;
    private String wxMallStyleName;
    private Long wxMallDate;
    private String styleName;
    /**
     * Colour and size ids and names are each kept as a single String rather than a list. This
     * class never splits or parses them, so any separator format is left to the code that sets and
     * reads them.
     */
    private String colorIds;
    private String colorNames;
    private String sizeIds;
    private String sizeNames;
    private Double purchasePrice;
    private Double price;
    private Double onLinePrice;
    private Double largeBatchPrice;
    private Double smallBatchPrice;
    private Double orderMeetingPrice;
    private Object specialOffer;
    private Boolean protectStyle;
    private String oneLevel;
    private String twoLevel;
    private Object threeLevel;
    private String oneLevelName;
    private String twoLevelName;
    private String brandCode;
    private String pattern;
    private Object year;
    private Object season;
    private Object sex;
    private String brandName;
    private Object supplierName;
    private String patternName;
    private String seasonName;
    private Object execStandard;
    private Object securityType;
    private Object materialStatus;
    private String execStandardName;
    private String securityTypeName;
    /**
     * This count and mallStockQty are stored independently, so setting one never changes the
     * other.
     */
    private Integer stockQty;
    private String imgUrl;
    /**
     * An Integer that nothing in this class applies to any price field, so any price after
     * discount must be computed by the caller.
     */
    private Integer discount;
    private String mallBasePriceType;
    private Object favorite;
    private Object mallSetting;
    /**
     * The list is stored and returned as the same reference, not a copy, so a caller that changes
     * the list returned by getImgUrlList also changes the one this object holds.
     */
    private List<String> imgUrlList;

    /**
     * Named isSelect, so its accessors follow the boolean bean pattern for a property called
     * select: isSelect() and setSelect(boolean). Unlike the Boolean flags it can never be null.
     */
    private boolean isSelect;

    /**
     * Returns the field directly; the is prefix is the accessor form bean conventions use for a
     * primitive boolean.
     */
    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Overwrites the flag in place, so every holder of a reference to this same instance sees the
     * new selection state.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public String getUpdateId() {
        return updateId;
    }

    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }

    public Long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Long updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * Returns the boxed Boolean exactly as stored, which is null when no value was set.
     */
    public Boolean getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(Boolean delFlag) {
        this.delFlag = delFlag;
    }

    /**
     * Returns whatever object was set, with its runtime type unchanged, or null if nothing was
     * set.
     */
    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public Object getCreateUser() {
        return createUser;
    }

    public void setCreateUser(Object createUser) {
        this.createUser = createUser;
    }

    public Object getCreateName() {
        return createName;
    }

    public void setCreateName(Object createName) {
        this.createName = createName;
    }

    public Object getUpdateName() {
        return updateName;
    }

    public void setUpdateName(Object updateName) {
        this.updateName = updateName;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public Integer getProductStId() {
        return productStId;
    }

    public void setProductStId(Integer productStId) {
        this.productStId = productStId;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Integer getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(Integer seqNo) {
        this.seqNo = seqNo;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getMallStockQty() {
        return mallStockQty;
    }

    public void setMallStockQty(Integer mallStockQty) {
        this.mallStockQty = mallStockQty;
    }

    /**
     * Returns the stored Double with no rounding and no fallback to another price field; null when
     * unset.
     */
    public Double getWxMallPrice() {
        return wxMallPrice;
    }

    public void setWxMallPrice(Double wxMallPrice) {
        this.wxMallPrice = wxMallPrice;
    }

    public String getWxMallStyleName() {
        return wxMallStyleName;
    }

    public void setWxMallStyleName(String wxMallStyleName) {
        this.wxMallStyleName = wxMallStyleName;
    }

    public Long getWxMallDate() {
        return wxMallDate;
    }

    public void setWxMallDate(Long wxMallDate) {
        this.wxMallDate = wxMallDate;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public String getColorIds() {
        return colorIds;
    }

    public void setColorIds(String colorIds) {
        this.colorIds = colorIds;
    }

    public String getColorNames() {
        return colorNames;
    }

    public void setColorNames(String colorNames) {
        this.colorNames = colorNames;
    }

    public String getSizeIds() {
        return sizeIds;
    }

    public void setSizeIds(String sizeIds) {
        this.sizeIds = sizeIds;
    }

    public String getSizeNames() {
        return sizeNames;
    }

    public void setSizeNames(String sizeNames) {
        this.sizeNames = sizeNames;
    }

    public Double getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(Double purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    /**
     * This value is read only through this getter, because the toString output does not include
     * it.
     */
    public Double getOnLinePrice() {
        return onLinePrice;
    }

    public void setOnLinePrice(Double onLinePrice) {
        this.onLinePrice = onLinePrice;
    }

    public Double getLargeBatchPrice() {
        return largeBatchPrice;
    }

    public void setLargeBatchPrice(Double largeBatchPrice) {
        this.largeBatchPrice = largeBatchPrice;
    }

    public Double getSmallBatchPrice() {
        return smallBatchPrice;
    }

    public void setSmallBatchPrice(Double smallBatchPrice) {
        this.smallBatchPrice = smallBatchPrice;
    }

    /**
     * Like onLinePrice, this value is absent from the toString output, so check it here when
     * debugging.
     */
    public Double getOrderMeetingPrice() {
        return orderMeetingPrice;
    }

    public void setOrderMeetingPrice(Double orderMeetingPrice) {
        this.orderMeetingPrice = orderMeetingPrice;
    }

    public Object getSpecialOffer() {
        return specialOffer;
    }

    public void setSpecialOffer(Object specialOffer) {
        this.specialOffer = specialOffer;
    }

    /**
     * Returns null, not false, when the value was never set, so unboxing it needs a null check
     * first.
     */
    public Boolean getProtectStyle() {
        return protectStyle;
    }

    public void setProtectStyle(Boolean protectStyle) {
        this.protectStyle = protectStyle;
    }

    public String getOneLevel() {
        return oneLevel;
    }

    public void setOneLevel(String oneLevel) {
        this.oneLevel = oneLevel;
    }

    public String getTwoLevel() {
        return twoLevel;
    }

    public void setTwoLevel(String twoLevel) {
        this.twoLevel = twoLevel;
    }

    public Object getThreeLevel() {
        return threeLevel;
    }

    public void setThreeLevel(Object threeLevel) {
        this.threeLevel = threeLevel;
    }

    public String getOneLevelName() {
        return oneLevelName;
    }

    public void setOneLevelName(String oneLevelName) {
        this.oneLevelName = oneLevelName;
    }

    public String getTwoLevelName() {
        return twoLevelName;
    }

    public void setTwoLevelName(String twoLevelName) {
        this.twoLevelName = twoLevelName;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public Object getYear() {
        return year;
    }

    public void setYear(Object year) {
        this.year = year;
    }

    public Object getSeason() {
        return season;
    }

    public void setSeason(Object season) {
        this.season = season;
    }

    public Object getSex() {
        return sex;
    }

    public void setSex(Object sex) {
        this.sex = sex;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public Object getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(Object supplierName) {
        this.supplierName = supplierName;
    }

    public String getPatternName() {
        return patternName;
    }

    public void setPatternName(String patternName) {
        this.patternName = patternName;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public void setSeasonName(String seasonName) {
        this.seasonName = seasonName;
    }

    public Object getExecStandard() {
        return execStandard;
    }

    public void setExecStandard(Object execStandard) {
        this.execStandard = execStandard;
    }

    public Object getSecurityType() {
        return securityType;
    }

    public void setSecurityType(Object securityType) {
        this.securityType = securityType;
    }

    public Object getMaterialStatus() {
        return materialStatus;
    }

    public void setMaterialStatus(Object materialStatus) {
        this.materialStatus = materialStatus;
    }

    public String getExecStandardName() {
        return execStandardName;
    }

    public void setExecStandardName(String execStandardName) {
        this.execStandardName = execStandardName;
    }

    public String getSecurityTypeName() {
        return securityTypeName;
    }

    public void setSecurityTypeName(String securityTypeName) {
        this.securityTypeName = securityTypeName;
    }

    public Integer getStockQty() {
        return stockQty;
    }

    public void setStockQty(Integer stockQty) {
        this.stockQty = stockQty;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Integer getDiscount() {
        return discount;
    }

    public void setDiscount(Integer discount) {
        this.discount = discount;
    }

    public String getMallBasePriceType() {
        return mallBasePriceType;
    }

    public void setMallBasePriceType(String mallBasePriceType) {
        this.mallBasePriceType = mallBasePriceType;
    }

    public Object getFavorite() {
        return favorite;
    }

    public void setFavorite(Object favorite) {
        this.favorite = favorite;
    }

    public Object getMallSetting() {
        return mallSetting;
    }

    public void setMallSetting(Object mallSetting) {
        this.mallSetting = mallSetting;
    }

    /**
     * Returns the stored list itself. Changes the caller makes to it are seen by this object, and
     * the result is null if setImgUrlList was never called.
     */
    public List<String> getImgUrlList() {
        return imgUrlList;
    }

    /**
     * Keeps the passed reference as is, null included. Later changes the caller makes to that list
     * show through this object.
     */
    public void setImgUrlList(List<String> imgUrlList) {
        this.imgUrlList = imgUrlList;
    }

    /**
     * Builds the text by string concatenation. Null fields print as the word null, and Object
     * fields print through their own toString.
     */
    @Override
    public String toString() {
        // The label is LiveBagGoods rather than the class name. String fields are wrapped in
        // single quotes while numbers, booleans and Object fields are not, so id 5 and tag x print
        // as id=5 and tag='x'. The output leaves out onLinePrice, orderMeetingPrice and the
        // selection flag.
        return "LiveBagGoods{" +
                "id=" + id +
                ", createId='" + createId + '\'' +
                ", createDate=" + createDate +
                ", updateId='" + updateId + '\'' +
                ", updateDate=" + updateDate +
                ", delFlag=" + delFlag +
                ", remark=" + remark +
                ", createUser=" + createUser +
                ", createName=" + createName +
                ", updateName=" + updateName +
                ", tenantId='" + tenantId + '\'' +
                ", productStId=" + productStId +
                ", styleId='" + styleId + '\'' +
                ", tag='" + tag + '\'' +
                ", seqNo=" + seqNo +
                ", status=" + status +
                ", mallStockQty=" + mallStockQty +
                ", wxMallPrice=" + wxMallPrice +
                ", wxMallStyleName='" + wxMallStyleName + '\'' +
                ", wxMallDate=" + wxMallDate +
                ", styleName='" + styleName + '\'' +
                ", colorIds='" + colorIds + '\'' +
                ", colorNames='" + colorNames + '\'' +
                ", sizeIds='" + sizeIds + '\'' +
                ", sizeNames='" + sizeNames + '\'' +
                ", purchasePrice=" + purchasePrice +
                ", price=" + price +
                ", largeBatchPrice=" + largeBatchPrice +
                ", smallBatchPrice=" + smallBatchPrice +
                ", specialOffer=" + specialOffer +
                ", protectStyle=" + protectStyle +
                ", oneLevel='" + oneLevel + '\'' +
                ", twoLevel='" + twoLevel + '\'' +
                ", threeLevel=" + threeLevel +
                ", oneLevelName='" + oneLevelName + '\'' +
                ", twoLevelName='" + twoLevelName + '\'' +
                ", brandCode='" + brandCode + '\'' +
                ", pattern='" + pattern + '\'' +
                ", year=" + year +
                ", season=" + season +
                ", sex=" + sex +
                ", brandName='" + brandName + '\'' +
                ", supplierName=" + supplierName +
                ", patternName='" + patternName + '\'' +
                ", seasonName='" + seasonName + '\'' +
                ", execStandard=" + execStandard +
                ", securityType=" + securityType +
                ", materialStatus=" + materialStatus +
                ", execStandardName='" + execStandardName + '\'' +
                ", securityTypeName='" + securityTypeName + '\'' +
                ", stockQty=" + stockQty +
                ", imgUrl='" + imgUrl + '\'' +
                ", discount=" + discount +
                ", mallBasePriceType='" + mallBasePriceType + '\'' +
                ", favorite=" + favorite +
                ", mallSetting=" + mallSetting +
                ", imgUrlList=" + imgUrlList +
                '}';
    }
}
