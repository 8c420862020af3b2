package com.jx.flutter_jx.live.bean;

/**
 * A live announcement tag (JSON id, name); select marks it chosen in the tag grid.
 */
public class Label {

    private Integer id;
    private String name;
    /**
     * Defaults to false, so every tag starts unselected until setSelect(true) is called.
     */
    private boolean select;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
