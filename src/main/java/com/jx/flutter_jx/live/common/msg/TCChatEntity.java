/*
 * Holds one chat message: sender name, sender URL, user id, content and an integer type, each
 * exposed through a getter and setter. Equality and hashing look only at type, sender name and
 * content. Two messages with the same type, sender name and text therefore count as equal even
 * when their user id or URL differ.
 */
package com.jx.flutter_jx.live.common.msg;

public class TCChatEntity {
  private String grpSendUrl;
  private String grpSendName;
  private String userId;
  private String content;
  private int type;

  public String getGrpSendUrl() {
    return grpSendUrl;
  }

  public void setGrpSendUrl(String grpSendUrl) {
    this.grpSendUrl = grpSendUrl;
  }

  /**
   * Returns an empty string instead of null when no name is set. setSenderName and setGrpSendName
   * both write this same field.
   */
  public String getSenderName() {
    return grpSendName == null ? "" : grpSendName;
  }

  public String getGrpSendName() {
    return grpSendName;
  }

  public void setGrpSendName(String grpSendName) {
    this.grpSendName = grpSendName;
  }

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public void setSenderName(String grpSendName) {
    this.grpSendName = grpSendName;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String context) {
    this.content = context;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof TCChatEntity)) return false;
    TCChatEntity that = (TCChatEntity) obj;
    if (this.getType() != that.getType()) return false;
    if (grpSendName != null) {
      if (!grpSendName.equals(that.grpSendName)) return false;
    } else if (that.grpSendName != null) return false;
    if (this.getContent() != null)
      return this.getContent().equals(that.getContent());
    else if (that.getContent() != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Mixes the same three fields that equals compares, so equal objects get equal hashes. A null
    // name or null content adds 0.
    int result = grpSendName != null ? grpSendName.hashCode() : 0;
    result = 31 * result + (getContent() != null ? getContent().hashCode() : 0);
    result = 31 * result + getType();
    return result;
  }
}
