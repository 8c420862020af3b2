package com.jx.flutter_jx.live.bean;

/**
 * A picture or video of an anchor; imgType 0 life photo, 1 ID card, 2 video.
 */
public class PubAnchorPhoto {

    private String imgUrl;
    /**
     * A primitive, so a missing imgType reads as 0 and the entry counts as a life photo.
     */
    private int imgType;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getImgType() {
        return imgType;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }
}
