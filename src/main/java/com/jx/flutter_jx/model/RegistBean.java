/*
 * Holds the four registration values as plain strings. The getter names give the JSON property
 * names unitName, nickname, phone and password, and no field is checked or changed here.
 */
package com.jx.flutter_jx.model;

/**
 * Body of the account registration request, sent as JSON.
 */
public class RegistBean {

    private String unitName;
    private String nickname;
    private String phone;
    private String password;

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
