/*
 * Holds one sales meeting record as a mutable bean whose getters and setters read and write fields
 * directly, without checks. Next to the creator and updater fields it carries meeting and anchor
 * ids, room name and id, start and end strings, two status values, and push and play address
 * strings. Several getters return Object for String fields, so callers cast them. The class has no
 * toString, equals or hashCode, so printing shows the default class-name-and-hash form and
 * comparison is by identity.
 */
package com.jx.flutter_jx.live.bean;

public class SalesMeetingInfoEntity {


    /**
     * id and meetingId are separate fields; writing one leaves the other untouched.
     */
    private Integer id;
    private Integer meetingId;
    private String createId;
    private Long createDate;
    private String updateId;
    private Long updateDate;
    private Boolean delFlag;
    private Object remark;
    private Object createUser;
    private Object createName;
    private Object updateName;
    private String tenantId;
    /**
     * Primitive int, so it defaults to 0 instead of null and an unset anchor cannot be told apart
     * from 0.
     */
    private int anchorId;
    private String imgUrl;
    private String liveName;
    private String liveRoomId;
    /**
     * The schedule values are Strings, unlike createDate and updateDate, which are Long; nothing
     * here parses or checks their format.
     */
    private String liveStartDate;
    private String actLiveDate;
    private String liveEndDate;
    /**
     * liveStatus is an Integer while status below is a Boolean; each is set on its own and may be
     * null.
     */
    private Integer liveStatus;
    private Boolean status;
    private String liveType;
    private Object tradeAreaId;
    private String pushUrl;
    private String pushServe;
    private String pushKey;
    private String playUrlRTMP;
    private String playUrlFlv;
    private String playUrlM3U8;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getMeetingId() {
        return meetingId;
    }

    /**
     * The parameter is named id but is written to meetingId; the id field is set only through
     * setId.
     */
    public void setMeetingId(Integer id) {
        this.meetingId = id;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public String getUpdateId() {
        return updateId;
    }

    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }

    public Long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Long updateDate) {
        this.updateDate = updateDate;
    }

    public Boolean getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(Boolean delFlag) {
        this.delFlag = delFlag;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public Object getCreateUser() {
        return createUser;
    }

    public void setCreateUser(Object createUser) {
        this.createUser = createUser;
    }

    public Object getCreateName() {
        return createName;
    }

    public void setCreateName(Object createName) {
        this.createName = createName;
    }

    public Object getUpdateName() {
        return updateName;
    }

    public void setUpdateName(Object updateName) {
        this.updateName = updateName;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * Never null; it returns 0 when no anchor was set.
     */
    public int getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(int anchorId) {
        this.anchorId = anchorId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLiveName() {
        return liveName;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public String getLiveStartDate() {
        return liveStartDate;
    }

    public void setLiveStartDate(String liveStartDate) {
        this.liveStartDate = liveStartDate;
    }

    /**
     * Declared as Object although the field and setter use String, so callers need `(String)
     * getActLiveDate()`; String.valueOf on an unset value gives "null".
     */
    public Object getActLiveDate() {
        return actLiveDate;
    }

    public void setActLiveDate(String actLiveDate) {
        this.actLiveDate = actLiveDate;
    }

    /**
     * Same Object return as getActLiveDate, so a cast is needed to use it as text.
     */
    public Object getLiveEndDate() {
        return liveEndDate;
    }

    public void setLiveEndDate(String liveEndDate) {
        this.liveEndDate = liveEndDate;
    }

    public Integer getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(Integer liveStatus) {
        this.liveStatus = liveStatus;
    }

    /**
     * May return null, so `if (getStatus())` throws NullPointerException when unset.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public Object getTradeAreaId() {
        return tradeAreaId;
    }

    public void setTradeAreaId(Object tradeAreaId) {
        this.tradeAreaId = tradeAreaId;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getPushServe() {
        return pushServe;
    }

    public void setPushServe(String pushServe) {
        this.pushServe = pushServe;
    }

    /**
     * Returns the String field as Object; callers must cast it.
     */
    public Object getPushKey() {
        return pushKey;
    }

    public void setPushKey(String pushKey) {
        this.pushKey = pushKey;
    }

    /**
     * Returns Object, while getPlayUrlFlv returns String, so the three play URL getters cannot be
     * handled by one String-typed path.
     */
    public Object getPlayUrlRTMP() {
        return playUrlRTMP;
    }

    public void setPlayUrlRTMP(String playUrlRTMP) {
        this.playUrlRTMP = playUrlRTMP;
    }

    public String getPlayUrlFlv() {
        return playUrlFlv;
    }

    public void setPlayUrlFlv(String playUrlFlv) {
        this.playUrlFlv = playUrlFlv;
    }

    /**
     * Object return like getPlayUrlRTMP; cast to String before use.
     */
    public Object getPlayUrlM3U8() {
        return playUrlM3U8;
    }

    public void setPlayUrlM3U8(String playUrlM3U8) {
        this.playUrlM3U8 = playUrlM3U8;
    }
}
