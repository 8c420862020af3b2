package com.jx.flutter_jx.model;

/**
 * Event from the search result lists: code 0 opens the SKU search and code 1 the style search
 * for product.
 */
public class Search {

    /**
     * Only 0 and 1 choose a search; any other value matches neither.
     */
    private int code;
    private Product product;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }
}
