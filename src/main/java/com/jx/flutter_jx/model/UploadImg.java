package com.jx.flutter_jx.model;

/**
 * Event carrying the address of an uploaded picture or video.
 */
public class UploadImg {

    /**
     * Remote address after upload; it may name a video as well as a picture.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
