package com.jx.flutter_jx.model;

/**
 * Event asking the web screen to save the picture at url.
 */
public class SaveImg {

    /**
     * Only the address travels; the receiver does the download and the save.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
