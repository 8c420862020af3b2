/*
 * Holds one goods record as a mutable bean: each private field has a public getter and setter that
 * read or write it directly, with no validation, conversion or derived values. The fields cover
 * creator and updater ids and dates, a delete flag, tenant and style identity, several price and
 * stock figures, level and attribute codes next to matching name strings, and images. A separate
 * isSelect flag carries a per-instance selection state and is the only field left out of toString.
 * Every reference field starts as null until a setter runs, and fields typed as Object accept a
 * value of any type.
 */
package com.jx.flutter_jx.live.bean;

import java.util.List;

/**
 * There is no equals or hashCode override, so two instances with identical field values compare
 * unequal and collections such as a List match them only by identity.
 */
public class LiveBagGoods {

    /**
     * Boxed Integer, null until set; unboxing it into an int while it is still null throws
     * NullPointerException.
     */
    private Integer id;
    private String createId;
    /**
     * Held as a Long with no conversion here, and null until set, like updateDate and wxMallDate.
     */
    private Long createDate;
    private String updateId;
    private Long updateDate;
    /**
     * Boolean has three states: null, true and false. A bare `if (getDelFlag())` throws
     * NullPointerException when unset, while Boolean.TRUE.equals(getDelFlag()) treats null as
     * false.
     */
    private Boolean delFlag;
    /**
     * Typed Object, so any value can be stored here; callers must check the runtime type before
     * casting, as with the other Object fields below.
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
     * Prices are Double, so sums are not exact decimals: 0.1 + 0.2 yields 0.30000000000000004.
     */
    private Double wxMallPrice;
    private String wxMallStyleName;
    private Long wxMallDate;
    private String styleName;
    /**
     * One String holds all the ids rather than a list; nothing in this class splits or checks it,
     * and the same holds for colorNames, sizeIds and sizeNames.
     */
    private String colorIds;
    private String colorNames;
    private String sizeIds;
    private String sizeNames;
    private Double purchasePrice;
    /**
     * price, purchasePrice, largeBatchPrice, smallBatchPrice and wxMallPrice are stored
     * independently; setting one never changes the others.
     */
    private Double price;
    private Double largeBatchPrice;
    private Double smallBatchPrice;
    private Object specialOffer;
    private Boolean protectStyle;
    /**
     * oneLevel and twoLevel are Strings while threeLevel is Object, so the three levels cannot be
     * handled by the same code path without a type check.
     */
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
     * Kept apart from mallStockQty; the two counts are never synced by this class.
     */
    private Integer stockQty;
    /**
     * Independent of imgUrlList: setting the list does not update this single URL, and the reverse
     * also holds.
     */
    private String imgUrl;
    /**
     * Integer, so only whole numbers fit; null until set.
     */
    private Integer discount;
    private String mallBasePriceType;
    private Object favorite;
    private Object mallSetting;
    /**
     * Stored by reference and null by default; the setter keeps the caller's list, so later
     * changes to that list show through the getter.
     */
    private List<String> imgUrlList;
    /**
     * Primitive boolean, so it defaults to false rather than null and can never be unboxed into a
     * NullPointerException.
     */
    private boolean isSelect;

    /**
     * The accessor pair isSelect/setSelect forms a JavaBeans property named "select", not
     * "isSelect".
     */
    public boolean isSelect() {
        return isSelect;
    }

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

    /**
     * Returns the boxed value as stored, so the caller gets null when createDate was never set.
     */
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
     * Returns the Boolean unchanged, including null, so callers decide how an unset flag counts.
     */
    public Boolean getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(Boolean delFlag) {
        this.delFlag = delFlag;
    }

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

    /**
     * Returns only the mallStockQty count; stockQty is read through getStockQty.
     */
    public Integer getMallStockQty() {
        return mallStockQty;
    }

    public void setMallStockQty(Integer mallStockQty) {
        this.mallStockQty = mallStockQty;
    }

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

    public Object getSpecialOffer() {
        return specialOffer;
    }

    public void setSpecialOffer(Object specialOffer) {
        this.specialOffer = specialOffer;
    }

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

    /**
     * May return null; comparing it with `>` against an int unboxes it and throws when null.
     */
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
     * Returns the same list instance that was set, not a copy, so callers that modify it change
     * this object's state.
     */
    public List<String> getImgUrlList() {
        return imgUrlList;
    }

    /**
     * Keeps the given reference as is; passing null clears the list.
     */
    public void setImgUrlList(List<String> imgUrlList) {
        this.imgUrlList = imgUrlList;
    }

    @Override
    public String toString() {
        // Builds the text by plain concatenation: String fields are wrapped in single quotes and
        // the others are not, and a null prints as the word null. For example, with id 5 and tag
        // unset the output contains "id=5" and "tag='null'". imgUrlList prints through List's own
        // toString, such as "[a.jpg, b.jpg]".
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
