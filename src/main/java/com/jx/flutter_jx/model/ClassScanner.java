package com.jx.flutter_jx.model;

/**
 * A reader row of the scanner list: icon and signal drawables, device name and MAC address.
 */
public class ClassScanner {

    /**
     * Set only in the constructor, with no setters. A row is replaced rather than updated.
     */
    private int icon;
    private String name;
    private String mac;
    private int type;

    public ClassScanner(int icon, String name, String mac, int type) {
        this.icon = icon;
        this.name = name;
        this.mac = mac;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public int getType() {
        return type;
    }
}
