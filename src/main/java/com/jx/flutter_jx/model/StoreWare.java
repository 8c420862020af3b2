package com.jx.flutter_jx.model;

/**
 * A warehouse of the location adjust picker (JSON id, name); the picker shows toString().
 */
public class StoreWare {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The picker shows this text, so changing it changes the label of every row.
     */
    @Override
    public String toString() {
        return name;
    }
}
