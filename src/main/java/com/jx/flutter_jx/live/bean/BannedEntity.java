/*
 * Bean for one muted viewer in a room, filled from JSON through its setters. The two counters are
 * primitives and default to 0 when absent.
 */
package com.jx.flutter_jx.live.bean;

/**
 * A viewer banned from chatting in a live room (JSON). shutUpTime is when the ban ends, in
 * epoch seconds; shutUpQty counts the bans.
 */
public class BannedEntity {

    private String nickname;
    private String headImgUrl;
    private String liveRoomId;
    private String userId;
    /**
     * Stored in seconds, not milliseconds. To compare with System.currentTimeMillis(), divide that
     * value by 1000: a ban ending at 1000 is over once the clock reads 1000000 ms or more.
     */
    private long shutUpTime;
    /**
     * Number of bans; also 0 when the field is missing from the JSON.
     */
    private int shutUpQty;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getShutUpTime() {
        return shutUpTime;
    }

    public void setShutUpTime(long shutUpTime) {
        this.shutUpTime = shutUpTime;
    }

    public int getShutUpQty() {
        return shutUpQty;
    }

    public void setShutUpQty(int shutUpQty) {
        this.shutUpQty = shutUpQty;
    }
}
