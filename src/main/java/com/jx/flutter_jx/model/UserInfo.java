/*
 * Bean describing the signed-in user: string ids and names for account, channel, shop, supplier,
 * tenant and unit, role details, several integer counters, a long update time, a boxed
 * checkBusiness, four boolean switches and a list of permission codes. All members are plain
 * accessors, so a fastjson round trip maps each getter and setter pair to one property, and no
 * value is checked or derived here.
 */
package com.jx.flutter_jx.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user, filled by LoginController after login and kept as JSON (fastjson) in
 * the USER preference, from where the web page reads it. permCodeLists starts empty and is
 * refilled on each login; online_mall keeps its underscore as the JSON name.
 */
public class UserInfo {

    private String account;
    private String channelId;
    private String imageUrl;
    private String name;
    private String nickname;
    private String phone;
    /**
     * Role data level and role type are text, not numbers or enums, so comparisons against them
     * must be done as strings.
     */
    private String roleDataLevel;
    private String roleName;
    private String roleType;
    private String shopId;
    private String shopName;
    private String supplier;
    private String supplierName;
    /**
     * sysErpDeploy is free text as well.
     */
    private String sysErpDeploy;
    private String tenantId;
    private String unitName;
    /**
     * The int fields default to 0 when absent, so a missing id and a real id of 0 look the same.
     */
    private int id;
    /**
     * dateCount, inventoryLocal, roleId, sex and vipPoints are plain ints with no range enforced,
     * so any int is accepted, negatives included.
     */
    private int dateCount;
    private int inventoryLocal;
    private int roleId;
    private int sex;
    private int vipPoints;
    /**
     * Held as a long, so a millisecond count such as 1,700,000,000,000 fits without overflow,
     * which an int (maximum 2,147,483,647) could not hold.
     */
    private long updateDate;
    /**
     * Boxed Integer, so null means no value was sent; unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer checkBusiness;
    /**
     * The boolean switches read false until set; their getters use the is prefix, so bean mapping
     * names them checkInitSku, checkJump and payStatus.
     */
    private boolean checkInitSku;
    private boolean checkJump;
    private boolean payStatus;
    /**
     * Because the field name has an underscore, the accessors are isOnline_mall and
     * setOnline_mall; renaming the field without them changes the property name that bean mapping
     * sees.
     */
    private boolean online_mall;
    /**
     * Starts as an empty list, so a user with no permissions still gives a list that can be
     * iterated.
     */
    private List<String> permCodeLists = new ArrayList<>();

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRoleDataLevel() {
        return roleDataLevel;
    }

    public void setRoleDataLevel(String roleDataLevel) {
        this.roleDataLevel = roleDataLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getSysErpDeploy() {
        return sysErpDeploy;
    }

    public void setSysErpDeploy(String sysErpDeploy) {
        this.sysErpDeploy = sysErpDeploy;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDateCount() {
        return dateCount;
    }

    public void setDateCount(int dateCount) {
        this.dateCount = dateCount;
    }

    public int getInventoryLocal() {
        return inventoryLocal;
    }

    public void setInventoryLocal(int inventoryLocal) {
        this.inventoryLocal = inventoryLocal;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getVipPoints() {
        return vipPoints;
    }

    public void setVipPoints(int vipPoints) {
        this.vipPoints = vipPoints;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public Integer getCheckBusiness() {
        return checkBusiness;
    }

    public void setCheckBusiness(Integer checkBusiness) {
        this.checkBusiness = checkBusiness;
    }

    public boolean isCheckInitSku() {
        return checkInitSku;
    }

    public void setCheckInitSku(boolean checkInitSku) {
        this.checkInitSku = checkInitSku;
    }

    public boolean isCheckJump() {
        return checkJump;
    }

    public void setCheckJump(boolean checkJump) {
        this.checkJump = checkJump;
    }

    public boolean isPayStatus() {
        return payStatus;
    }

    public void setPayStatus(boolean payStatus) {
        this.payStatus = payStatus;
    }

    public boolean isOnline_mall() {
        return online_mall;
    }

    public void setOnline_mall(boolean online_mall) {
        this.online_mall = online_mall;
    }

    /**
     * Returns the live list; adding or removing entries changes this object and anything sharing
     * the list.
     */
    public List<String> getPermCodeLists() {
        return permCodeLists;
    }

    /**
     * Stores the caller's reference as given; if null is passed, getPermCodeLists returns null
     * from then on.
     */
    public void setPermCodeLists(List<String> permCodeLists) {
        this.permCodeLists = permCodeLists;
    }
}
