package com.jx.flutter_jx.live.bean;

/**
 * Event asking to take a good off the live bag: its list position and its id.
 */
public class DownGood {

    /**
     * index is a plain int that defaults to 0. id is boxed and may be null.
     */
    private int index;
    private Integer id;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
