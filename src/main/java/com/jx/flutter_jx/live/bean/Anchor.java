/*
 * Plain fastjson bean for one anchor, filled through its setters and read by
 * AnchorInfoActivity.setView. Every numeric field is a boxed Integer, so a key missing from the
 * JSON leaves that field null instead of 0.
 */
package com.jx.flutter_jx.live.bean;

import java.util.List;

/**
 * A live anchor (JSON). status: 0 under review, 1 rejected, 2 approved. photos holds the life
 * photos (imgType 0), the ID card sides (1) and the verification video (2).
 */
public class Anchor {

    private Integer id;
    private String name;
    private String phone;
    /**
     * Shown after 身高： on the detail screen; a null value prints as "null" through string
     * concatenation.
     */
    private Integer stature;
    private Integer weight;
    private String imgUrl;
    /**
     * Used directly as an index into the three status labels, so it is unboxed at that point.
     */
    private Integer status;
    private Integer fansNum;
    private Integer liveNum;
    /**
     * Iterated by setView and split by each entry's imgType. Order within each type is kept, so
     * the first two type-1 entries are the ones displayed.
     */
    private List<PubAnchorPhoto> photos;
    /**
     * Stored as text, unlike the Integer id; the anchor detail screen does not read it.
     */
    private String tradeareaId;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getStature() {
        return stature;
    }

    public void setStature(Integer stature) {
        this.stature = stature;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getFansNum() {
        return fansNum;
    }

    public void setFansNum(Integer fansNum) {
        this.fansNum = fansNum;
    }

    public Integer getLiveNum() {
        return liveNum;
    }

    public void setLiveNum(Integer liveNum) {
        this.liveNum = liveNum;
    }

    public List<PubAnchorPhoto> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PubAnchorPhoto> photos) {
        this.photos = photos;
    }

    public String getTradeareaId() {
        return tradeareaId;
    }

    public void setTradeareaId(String tradeareaId) {
        this.tradeareaId = tradeareaId;
    }
}
