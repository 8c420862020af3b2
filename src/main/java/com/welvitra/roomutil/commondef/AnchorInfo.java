package com.welvitra.roomutil.commondef;

/**
 * 房间内的主播（连麦者）信息
 */
public class AnchorInfo {
	/**
	 * Plain holder with no initialisers, so both fields stay null until set.
	 */
	public String userID;		//用户id
	public String userName;		//用户昵称
}
