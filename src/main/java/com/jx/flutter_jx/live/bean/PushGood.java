package com.jx.flutter_jx.live.bean;

/**
 * Event of a good pushed to the live viewers; also sent as JSON in a room message. no is its
 * number in the bag, counted from 1.
 */
public class PushGood {

    /**
     * Counted from 1, so add 1 to a list position when filling this and subtract 1 before indexing
     * back. 0 means it was never set.
     */
    private int no;
    private String styleId;
    private String imgUrl;
    private String brandName;
    private String name;
    /**
     * Boxed, so price may be null, both from JSON and before setPrice. Format it only after a null
     * check.
     */
    private Double price;

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }
}
