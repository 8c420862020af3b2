/*
 * One local row with an integer key and seven text fields for an address, user name, phone,
 * tenant, picture address, login time and token. Nothing here requires any field except id, so
 * fields that are never set stay null.
 */
package com.jx.flutter_jx.model;

/**
 * Local table row (KJDB, table com_jx_flutter_jx_model_UrlEntity). Row 1 keeps the server
 * address and row 2 the last signed-in user; the ids are assigned by the caller.
 */
public class UrlEntity {

    /**
     * Primitive key, 0 on a new object; because callers assign ids, a missed setId call leaves the
     * key at 0.
     */
    private int id;
    private String url;
    private String userName;
    private String phone;
    private String tenantId;
    private String imageUrl;
    /**
     * Login time is kept as text with no format enforced here.
     */
    private String loginTime;
    /**
     * The token is a plain string, stored and returned unchanged.
     */
    private String token;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
