package com.jx.flutter_jx.model;

/**
 * One banner picture of the mirror.
 */
public class WxBanner {

    /**
     * Text as given; nothing here checks that it is a loadable address.
     */
    private String pic;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
