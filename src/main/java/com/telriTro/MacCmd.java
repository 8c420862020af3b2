/*
 * Defines the numeric codes of a reader's MAC protocol frames, both the command codes sent to the
 * device (CMD_*) and the codes of frames it returns (RCP_CMD_*), and it holds process-wide static
 * state. That state is a 1024-byte buffer, a callback, a string list and a string queue. The
 * nested ptkfram holds one set of frame header fields. The class has no methods, so any order of
 * use or hand-off through this state is decided by the code that reads and writes these fields.
 */
package com.telriTro;

import com.comm.callbackimp.CallBack;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

//mac协议字段定义
public class MacCmd
{
	//CMD
	public static final int CMD_READER_RESET = 0x0003;         //复位
	/**
	 * 0x0004 is also the value of RCP_CMD_NIMPLMNT_01, and 0x0005 below is also
	 * RCP_CMD_NIMPLMNT_02, so a bare code cannot show which group it came from.
	 */
	public static final int CMD_SET_FACTORY = 0x0004;			//设备出厂化
	public static final int CMD_HARDWARE_VERSION = 0x0005;		//获取硬件版本
	public static final int CMD_FIRMWARE_VERSION = 0x0006;		//获取软件版本
	public static final int CMD_PRODUCT_SERIAL = 0x0007;		//获取产品序列号
	public static final int CMD_PRODUCT_NAME = 0x0008;			//获取产品名称
	public static final int CMD_PRODUCT_ADDRESS = 0x0009;       //读取模块地址
	public static final int CMD_CLOSE_POWER_SET = 0x000A;		//设置关闭天线等待指令
	public static final int CMD_INV_TIME = 0x000C;
	public static final int CMD_REG_MACTH = 0x0021;
	public static final int CMD_INV_CONFIRME = 0x0020;			//连续操作或定期询问操作确认
	public static final int CMD_TAGSTATUS_SELECT = 0x0050;      //设置标签操作状态(标签状态选择)
	public static final int CMD_TAGSTATUS_CHANGE = 0x0051;      //查询或设置标签的操作状态

	public static final int CMD_PATXON_TIME = 0x0056;//获取发射时间
	/**
	 * The codes are not listed in numeric order: 0x0052 sits between 0x0056 and 0x000D.
	 */
	public  static final  int  CMD_TAG_SESSION = 0x0052;	//设置6C标签操作状态
	public static final int CMD_ANTENNA_INVMOD = 0x000D;			//天线询查模式设置

	public static final int CMD_GPIO_MOD = 0x000E;				//设置io4模式
	public static final int CMD_GPIO_CONFIG = 0x000F;			//io4输出输出配置

	public static final int CMD_LOWPOWER_CONFIG = 0x0011;		//低功耗配置管理

	public static final int CMD_SLEEP_CONFIG = 0x0012;			//休眠时间配置
	public static final int CMD_ANTICOL_CONFIG = 0x0018;		//超时配置

	public static final int CMD_TAG_RSSIFILTER = 0x0014;
	public static final int CMD_ICCARDBACK =  0x00c3;
	public static final int CMD_READMENORY = 0x00C2;              //读标签(epc6C)

	public static final int CMD_WRITEMENORY = 0x00C1;//写标签(epc)
	public static final int CMD_18K6C_ERASE = 0x0057;
	public static final int CMD_18K6C_LOCK = 0x0023;			//设置6C标签锁定(银牌)
	public static final int CMD_18K6C_KILL = 0X0024;			//设置6C标签锁定(烧毁)

	public static final int CMD_REGION_CONFIG = 0x001b;		//设置最大最小频率
	public static final int CMD_FREQ_TAPCONFIG = 0x001c;		//设置跳频范围


	public static final int CMD_CONFIG_FREQCH = 0x001D;		//扩频模式(干扰规避设置)



	/**
	 * Codes of frames returned by the device; their values overlap the CMD_* range above.
	 */
	public static final int RCP_CMD_NIMPLMNT_01 = 0x0004;				//未实现指令回执
	public static final int RCP_CMD_NIMPLMNT_02 = 0x0005;				//未实现指令回执

	public static final int RCP_CMD_READ_C_UII = 0x0028;				//盘存指令返回数据
	public static final int RCP_CMD_INV_CYCEND = 0x0029;				//盘存结束贞

	public static final int RCP_CMD_WRITE_C_DT = 0x0030;				//设置6c标签数据贞
	public static final int RCP_CMD_READ_C_USER_DT = 0x0022;			//读取6c标签数据
	public static final int RCP_CMD_BLOCKPERMALOCK_C = 0x0083;			//设置6c标签锁定(银牌)

	public static final int RCP_CMD_BLOCKERASE_C_DT = 0x0036;
	public static final int RCP_CMD_HEARTPACKET = 0x0031;				//心跳包
	public static final int RCP_CMD_SETKILL_KEY = 0X0026;

	public static final int RCP_CMD_SETACESS_KEY = 0X0025;

	/**
	 * 0XFA is 250, far above the other return codes.
	 */
	public static final int RCP_CMD_SET_REGION = 0XFA;					//设置工作频率命令贞

	/**
	 * The array reference is final, but its 1024 bytes can be changed by any code, and all users
	 * share the one array.
	 */
	public static final  byte[] buffer1 = new byte[1024];
	/**
	 * Starts as null; any code reading it before something assigns a callback gets null.
	 */
	public static CallBack callBack = null;
	/**
	 * These collections are static and have no size limit, so their contents last for the life of
	 * the class and grow until something removes entries.
	 */
	public static List<String> tagsList = new ArrayList<>();
	public static Queue<String> queue = new LinkedList<String>();


	/**
	 * Every field is static, so the class holds only one set of header values at a time, and
	 * creating instances adds no state.
	 */
	public static class ptkfram {
		/**
		 * These fields are signed shorts, so a header value above 0x7FFF reads back as negative,
		 * for example 0x8000 as -32768.
		 */
		public static short HEAD;             // 同步头
		public static short PTK_TPYE;         // PKT帧类型
		public static short ADDR;             // 地址帧
		public static short MACCMD;           // PTK帧命令
		public static short Datalength;       // 数据长度
		public static short CRC;              // CRC校验
	}
}
