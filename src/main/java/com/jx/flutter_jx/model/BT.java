package com.jx.flutter_jx.model;

/**
 * Event carrying the MAC address of the Bluetooth reader picked by the user.
 */
public class BT {

    private String address;

    /**
     * With this constructor address stays null until setAddress is called.
     */
    public BT() {
    }

    public BT(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
