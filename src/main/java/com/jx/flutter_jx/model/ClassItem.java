/*
 * Holds one item's icon resource id, UID, category, name and count, set once in the constructor;
 * with no setters, changing a value needs a new instance.
 */
package com.jx.flutter_jx.model;

public class ClassItem {
    private int itemIcon;
    private String itemName;
    private String itemCategory;
    private String itemUID;
    private int itemCount;

    /**
     * The parameter order is Icon, UID, Category, Name, Count, which differs from the field order.
     */
    public ClassItem(int Icon, String UID, String Category, String Name, int Count) {
        itemIcon = Icon;
        itemCategory = Category;
        itemName = Name;
        itemUID = UID;
        itemCount = Count;
    }

    public int getIcon() {
        return itemIcon;
    }

    public String getCategory() {
        return itemCategory;
    }

    public String getName() {
        return itemName;
    }

    public String getUID() {
        return itemUID;
    }

    public int getCount() {
        return itemCount;
    }
}
