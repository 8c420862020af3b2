/*
 * Summary of one SKU for the mirror: a count, display texts for name, color and size, a price and
 * the list of code strings.
 */
package com.jx.flutter_jx.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Mirror goods of one SKU with their codes (epcs, never null).
 */
public class MirrorSku {

    /**
     * count is kept apart from epcs.size(); nothing here makes them equal.
     */
    private int count;
    private String sku;
    private String name;
    private String color;
    private String size;
    private double price;
    private List<String> epcs = new ArrayList<>();

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Returns the live list, not a copy; setEpcs swaps in the caller's reference.
     */
    public List<String> getEpcs() {
        return epcs;
    }

    public void setEpcs(List<String> epcs) {
        this.epcs = epcs;
    }
}
