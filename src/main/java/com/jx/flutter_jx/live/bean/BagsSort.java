/*
 * Two-level category tree. Each top category holds a list of Children, and both levels return only
 * their name from toString, so an adapter that prints items shows the bare name.
 */
package com.jx.flutter_jx.live.bean;

import java.util.ArrayList;

/**
 * A goods category with its sub-categories (JSON id, name, children), shown in the two-level
 * picker by toString().
 */
public class BagsSort {

    /**
     * Primitive, so a missing id parses as 0.
     */
    private int id;
    private String name;
    /**
     * Stays null when the JSON has no children key.
     */
    private ArrayList<Children> children;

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

    public ArrayList<Children> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<Children> children) {
        this.children = children;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Static, so fastjson can create it without an enclosing BagsSort instance.
     */
    public static class Children {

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

        @Override
        public String toString() {
            return name;
        }
    }
}
