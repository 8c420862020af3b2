/*
 * Holds one audience member's id, name, avatar and raw JSON info, and can fill the name and avatar
 * from that JSON.
 */
package com.welvitra.roomutil.commondef;

import org.json.JSONException;
import org.json.JSONObject;

public class AudienceInfo {
	public String userID;		//用户id
	public String userName;		//用户昵称
	public String userAvatar;	//用户头像
	public String userInfo;		//用户信息，为json格式
	
	//解析用户信息
	public void transferUserInfo() {
		try
		{
			JSONObject json = new JSONObject(this.userInfo);
			// optString gives an empty string for a missing key, so an absent field overwrites any
			// earlier value with an empty string.
			this.userName = json.optString("userName");
			this.userAvatar = json.optString("userAvatar");
		}
		catch (JSONException e)
		{
			// When parsing fails, both fields stay unchanged and the caller gets no error.
			e.printStackTrace();
		}
	}
}
