package com.jx.flutter_jx.model;

/**
 * Device facts for the web page, as JSON {phone, macAddress, ipAddress}; phone is the model.
 */
public class Device {

    /**
     * This holds the device model, not a number. Field names match the JSON keys listed above, so
     * renaming one changes the payload.
     */
    private String phone;
    private String macAddress;
    private String ipAddress;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }
}
