/*
 * Plain holder for a user's id, nickname and avatar, filled once by the constructor into public
 * fields.
 */
package com.jx.flutter_jx.live.common.msg;

public class TCSimpleUserInfo {
  public String userid;
  public String nickname;
  public String avatar;

  public TCSimpleUserInfo(String userId, String nickname, String avatar) {
    this.userid = userId;
    this.nickname = nickname;
    this.avatar = avatar;
  }
}
