/*
 * Lists integer codes for the kinds of reader operations, from starting and stopping an inventory
 * to tag memory, branch-control and key operations. Every value in the class is distinct, so a
 * code maps to exactly one name. The numbering is not a plain sequence: it has blocks written in
 * decimal and in hex, one negative value and several gaps, so the actual numbers matter more than
 * the order of declaration.
 */
package com.telriTro;

public class ModelType {

	/**
	 * STARTINV through SET_SLEEP_CONFIG run without gaps from 0 to 25.
	 */
	public static final int STARTINV = 0;
	public static final int STOPINV = 1;
	public static final int STARTREADCARD = 2;
	public static final int WRITETAG = 3;
	public static final int SETANTENNA = 4;
	public static final int  GETANTENNA = 5;
	public static final int GREENON = 6;
	public static final int GREENOFF = 7;
	public static final int REDON = 8;
	public static final int  REDOFF = 9;
	public static final int GETHDVER = 10;
	public static final int REG_MACTH = 11;
	public static final int READER_RESET = 12;
	public static final int SET_FACTORY = 13;
	public static final int FIRMWARE_VERSION = 14;
	public static final int GET_PRODUCT_SERIAL = 15;
	public static final int SET_PRODUCT_SERIAL = 16;
	public static final int GET_PRODUCT_ADDRESS = 17;
	public static final int SET_PRODUCT_ADDRESS = 18;
	public static final int GET_ANTENNA_INVTIME = 19;
	public static final int SET_ANTENNA_INVTIME = 20;
	public static final int GET_ANTENNA_INVMOD = 21;
	public static final int SET_ANTENNA_INVMOD = 22;
	public static final int SET_LOWPOWER_CONFIG = 23;
	public static final int GET_SLEEP_CONFIG = 24;
	public static final int SET_SLEEP_CONFIG = 25;
	/**
	 * LINEINIT is the only negative code, at -10, apart from all the other values.
	 */
	public static final int LINEINIT = -10;
	/**
	 * This block runs from 32 to 41 in decimal, which leaves 26 to 31 unused.
	 */
	public static final int GET_TAG_RSSIFILTER = 32;
	public static final int SET_TAG_RSSIFILTER = 33;
	public static final int GET_ANTICOL_CONFIG = 34;
	public static final int SET_ANTICOL_CONFIG = 35;
	public static final int GET_TAGSTATUS_SELECT = 36;
	public static final int SET_TAGSTATUS_SELECT = 37;
	public static final int GET_TAGSTATUS_CHANGE = 38;
	public static final int SET_TAGSTATUS_CHANGE = 39;
	public static final int GET_TAG_SESSION = 40;
	public static final int SET_TAG_SESSION = 41;
	/**
	 * 0xc2 is 194 and 0xc1 is 193, the same values as MacCmd.CMD_READMENORY and
	 * MacCmd.CMD_WRITEMENORY.
	 */
	public static final int STARTREADMENORY = 0xc2;     //读数据
	public static final int WIRTEMENORY = 0xc1;         //写数据



	/**
	 * 0x32 is 50, just above the GET_PATXON_TIME and SET_PATXON_TIME pair at 48 and 49.
	 */
	public static final int EIGHTTEENKSIXC_ERASE = 0x32;    //银牌设置电子标签数据

	public static final int TOTSTARTINV = 0X33;
	public static final int TOTSTOPINV = 0X34;

	public static final int GETFENZHICONTROL = 0X36;      //获取分支复位
	public static final int OPENFENZHICONTROL = 0X35;    //打开分支复位
	/**
	 * These codes are hex, so 0X39 is 57 and the next one, 0X40, is 64, which skips 58 to 63; the
	 * 0x35 to 0x45 block covers 53 to 57 and 64 to 69.
	 */
	public static final int SELECTFENZHICONTROL1 = 0X37;   //第一复位
	public static final int SELECTFENZHICONTROL2 = 0X38;
	public static final int SELECTFENZHICONTROL3 = 0X39;
	public static final int SELECTFENZHICONTROL4 = 0X40;
	public static final int SELECTFENZHICONTROL5 = 0X41;
	public static final int SELECTFENZHICONTROL6 = 0X42;
	public static final int SELECTFENZHICONTROL7 = 0X43;
	public static final int SELECTFENZHICONTROL8 = 0X44;
	public static final int RESETFENZHICONTROL = 0X45;   //关闭分支复位
	public static final int SENDCMDDIRECTLY = 0X46;       //指令直接发送



	public static final int EGKSIXCLOCK = 0X47;     //lock
	public static final int EGKSIXKILL = 0X48;

	/**
	 * 0X50 is 80 and 0X49 is 73, so the two key codes are not next to each other.
	 */
	public static final  int SETKILLKEY = 0X50;
	public static final  int SETACESSKEY = 0X49;

	/**
	 * 0x0030 is 48 and 0x0031 is 49, which fill part of the gap after 41; they do not match
	 * MacCmd.CMD_PATXON_TIME, which is 0x0056.
	 */
	public static  final  int GET_PATXON_TIME = 0x0030;//判断发射时间
	public static final int SET_PATXON_TIME = 0x0031;//判断发射时间
}
