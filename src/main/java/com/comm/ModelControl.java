/*
 * Drives a serial-attached reader. It lists serial device paths, opens and closes SerialPort
 * objects, and starts a ReadThread over an input stream. Through the static MethodCalled, it turns
 * a numeric command code and a map of string parameters into a hex frame written to the port. The
 * instance methods do not keep a port; callers pass the SerialPort in and must sequence opening,
 * starting the reader thread on its stream, and sending commands themselves. The only instance
 * state the methods use is mReadThread, which is replaced each time initReturnBySerialPort runs.
 * MethodCalled only writes and never reads a reply.
 */
package com.comm;

import android_serialport_api.SerialPort;
import android_serialport_api.SerialPortFinder;

import com.telriTro.StringtoHex;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adds serial helpers and a command encoder to GetTagsConsole. Every write goes through the static
 * MethodCalled, which needs no instance, while the reader thread belongs to the instance.
 */
public class ModelControl extends GetTagsConsole
{
	List<String> tagsList= new ArrayList<String>();
	/**
	 * Reader from the last initReturnBySerialPort call; each new call interrupts the previous one
	 * before replacing it, so only the newest started thread stays referenced here.
	 */
	ReadThread mReadThread;
	
/**
 * 获取串口列表
 */
public List<String> getSerialList()
{
	// Copies every path from SerialPortFinder.getAllDevicesPath into a new list in the same order.
	// An empty device array gives an empty list, while any exception gives null, so callers must
	// handle both.
	SerialPortFinder mSerialPortFinder = new SerialPortFinder();
	try{
		List<String> list=new ArrayList<String>();
		String[]drivers=mSerialPortFinder.getAllDevicesPath();
		for(int i=0;i<drivers.length;i++)
		{
			list.add(drivers[i]);
		}
		return list;
	}catch (Exception e) {
		e.printStackTrace();
		return null;
	}

}
/**
 * 打开串口
 */
public SerialPort getSerialPort(String path,int rate)
{
	try {
		// Opens the device at path with the given rate and 0 as the third SerialPort argument; a
		// throwing constructor is printed and becomes null instead of propagating.
		return new SerialPort(new File(path), rate, 0);
	} catch (Exception e) {
		e.printStackTrace();
		return null;
	}
}
/**
 * 打开串口
 */
public int openSerialPort(SerialPort serial,String path,int rate,int baudrate)
{
	try {
		// Acts only when serial is null, so an already open port is left alone and 0 is returned.
		// A non-empty path with a rate other than -1 selects that device and rate; otherwise /dev
		// at 115200 is used.
		if(serial==null){
		if(path.length()!=0&&rate!=-1)
			serial = new SerialPort(new File(path), rate, 0);
		else
			serial =new SerialPort(new File("/dev"), 115200, 0);
		}
	} catch (Exception e) {
		e.printStackTrace();
		// Any constructor failure, or a null path where path.length() throws, is reported as -1; 0
		// only means no exception occurred.
		return -1;
	}
	return 0;
}
public int initReturnBySerialPort(InputStream inputstream,int flag)
{
	try{
		// interrupt only signals the old thread and does not wait for it, so the old and new
		// readers may run at the same time for a while.
		if(mReadThread != null){
			mReadThread.interrupt();
		}
		// The new thread is stored before start, so mReadThread refers to it even if start throws
		// and -1 is returned.
		mReadThread = new ReadThread(inputstream,flag);
		mReadThread.start();
	}catch (Exception e) {
		e.printStackTrace();
		return -1;
	}
	return 0;
}
/**
 * 关闭串口
 */
public int closeSerialPort(SerialPort serial,int rate)
{
	try {
		// A null port counts as already closed and returns 0; -1 is returned only when close
		// itself throws.
		if(serial!=null)
			serial.close();
	} catch (Exception e) {
		e.printStackTrace();
		return -1;
	}
	return 0;
}
/**
 * 调用rfid模块的相关方法
 */
public static boolean MethodCalled(SerialPort serial,int baudrate,int msg,Map map)
{
	
	// Most cases follow the same steps: build a space-separated hex string, strip the spaces,
	// convert it with StringtoHex.toByteArray, write the bytes one at a time and flush. Frames
	// that take parameters are a fixed prefix, then a two-token length, then the getfinaljym
	// result for the payload, then the payload. true means the write finished without an
	// exception, not that the device accepted the command. An exception from a null serial, a null
	// map or a non-numeric parseInt value is printed and reaches the final return false.
	switch(msg)
	{
		case 0:
			//启动盘仓扫描
			try {
				// Fixed frame that never touches map, so map may be null for this code; it differs
				// from code 1 only in its last three tokens.
				OutputStream out = serial.getOutputStream();
				String user_bytes1="73 00 01 00 00 00 20 00 01 00 C1 C0 01";
				String user_bytes = user_bytes1.replace(" ", "");
				// toByteArray gets the spaceless string. The bytes are written one at a time and
				// then flushed, so the whole frame is pushed out before true is returned.
				byte[]bf=StringtoHex.toByteArray(user_bytes);
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) 
			{
				e.printStackTrace();
				break;
			}
		case 1:
			//关闭全新通道的扫描(超高频)
			try {
				OutputStream out = serial.getOutputStream();
				// These bytes are the same ones code 52 sends; code 52 also prints them.
				String user_bytes1="73 00 01 00 00 00 20 00 01 00 00 00 00";
				String user_bytes = user_bytes1.replace(" ", "");
				byte[]bf=StringtoHex.toByteArray(user_bytes);
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 2:
			//抢读命令
			try {
				OutputStream out = serial.getOutputStream();
				String user_str1="73 00 01 00 00 00 22 00";
				// match and bank are copied as hex text, each followed by a 00 token. pwd is
				// inserted as given, so it must already be space-separated hex.
				String user_str2=(String)map.get("match")+" 00";
				String user_str3=(String)map.get("pwd");
				String user_str4=(String)map.get("bank")+" 00";
				String user_str5=(String)map.get("head");
				// head and datalen arrive as decimal text and become two-digit lower-case hex
				// followed by 00: head 5 gives 05 00, and head 16 gives 10 00.
				int one=Integer.parseInt(user_str5);
				user_str5=Integer.toHexString(one);
				if(user_str5.length()<2)
					user_str5="0"+user_str5;
				user_str5=user_str5+" 00";
				
				String user_str6=(String)map.get("datalen");
				int two=Integer.parseInt(user_str6);
				user_str6=Integer.toHexString(two);
				if(user_str6.length()<2)
					user_str6="0"+user_str6;
				user_str6=user_str6+" 00";
				String temp = user_str2+" "+user_str3+" "+user_str4+" "+user_str5+" "+user_str6;
				// The length counts space-separated tokens of the payload, not characters. With
				// match 01, pwd 00 00 00 00, bank 03, head 0 and datalen 4, the payload is 01 00
				// 00 00 00 00 03 00 00 00 04 00, which is 12 tokens, so the length piece is 0c 00.
				int temp_two = temp.split(" ").length;
				String length = Integer.toHexString(temp_two);
				if(length.length()<2)
					length="0"+length;
				String user_bytes2=length+" 00";
				String user_bytes3=StringtoHex.getfinaljym(temp);
				// The pieces are joined without separators. This works only because every space is
				// removed before toByteArray, while the token count above relied on the spaced
				// temp string.
				String user_bytes = user_str1+user_bytes2+user_bytes3+user_str2+user_str3+user_str4+user_str5+user_str6;
				
				System.out.println("准备读卡的命令:"+user_bytes);
				byte[]bf=StringtoHex.toByteArray(user_bytes.replace(" ", ""));
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 3:
			//写卡
			try {
				OutputStream out = serial.getOutputStream();
				String user_str1="73 00 01 00 00 00 30 00 ";
				// datalen and head are decimal text turned into two-digit hex as in code 2;
				// datalen is also kept as an int for the length check below.
				int one=Integer.parseInt((String)map.get("datalen"));
				String two=Integer.toHexString(one);
				if(two.length()<2)
					two="0"+two;
				int three=Integer.parseInt((String)map.get("head"));
				String tree=Integer.toHexString(three);
				if(tree.length()<2)
					tree="0"+tree;
				String user_str2=(String)map.get("match")+" 00";
				String user_str3=(String)map.get("pwd");
				String user_str4=(String)map.get("bank")+" 00";
				String user_str5=tree+" 00";
				String user_str6=two+" 00";
				String user_str7=null;
				String user_bytes2=null;
				String user_bytes3=null;
				String writedata=(String)map.get("writedata");
				//数据为空或长度不一致时，长度、校验和数据段保持为null
				if(writedata.length()!=0)
				{
					// writedata must hold two space-separated tokens per datalen unit: datalen 2
					// needs four tokens, such as 11 22 33 44. A mismatch is only reported on
					// standard output, and a null writedata throws at the length call above, which
					// makes the method return false.
					if(writedata.split(" ").length!=one*2)
					{
						System.out.println("长度不一致");
					}
					else
					{
						user_str7=(String)map.get("writedata");
						// For matching data, the length counts the tokens of every parameter
						// including the data, as in code 2.
						String temp = user_str2+" "+user_str3+" "+user_str4+" "+user_str5+" "+user_str6+" "+user_str7;
						int temp_two = temp.split(" ").length;
						String length = Integer.toHexString(temp_two);
						if(length.length()<2)
							length="0"+length;
						user_bytes2=length+" 00";
						user_bytes3=StringtoHex.getfinaljym(temp);
					}
				}
				String user_bytes = user_str1+user_bytes2+user_bytes3+user_str2+user_str3+user_str4+user_str5+user_str6+user_str7;
				
				System.out.println("准备写卡的命令:"+user_bytes);
				byte[]bf=StringtoHex.toByteArray(user_bytes.replace(" ", ""));
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 4:
			//设置天线
			try {
				OutputStream out = serial.getOutputStream();
				String user_str1="73 00 01 00 00 00 0A 00 04 00 ";
				String user_str2=(String)map.get("anntno");
				String user_str3="";
				String power="";
				String user_str4="";
				// An empty atnpower sends nothing yet still returns true, so callers cannot tell a
				// skipped setting from a sent one.
				if(!"".equals((String)map.get("atnpower")))
				{
					// The power value is multiplied by 10, written as hex and left-padded to four
					// digits: atnpower 30 gives 300, then hex 12c, then padded 012c.
					power=Integer.toHexString(Integer.parseInt((String)map.get("atnpower"))*10);
					if(power.length()==1)
					{
						power="000"+power;
					}
					else if(power.length()==2)
					{
						power="00"+power;
					}
					else if(power.length()==3)
					{
						power="0"+power;
					}
					
					// The four hex digits are split into two tokens with the low byte first, so
					// 012c becomes 2c 01. getfinaljym then receives anntno and these tokens
					// concatenated directly.
					user_str3=power.substring(2, 4)+" "+power.substring(0,2);
					user_str4=StringtoHex.getfinaljym(user_str2+user_str3);
					String send_bytes=user_str1+user_str4+user_str2+user_str3;
					
					byte[]bf=StringtoHex.toByteArray(send_bytes.replace(" ", ""));
					for(int i=0;i<bf.length;i++)
					{
						out.write(bf[i]);
					}
					out.flush();
				}
				else
				{
					return true;
				}

				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 5:
			//查询天线
			try {
				OutputStream out = serial.getOutputStream();
				String user_str1="73 00 00 00 00 00 0A 00 02 00 ";
				// anntno alone is the payload and the only getfinaljym input; the two tokens where
				// codes 2 and 11 put a computed length are fixed in the prefix here.
				String user_str2=(String)map.get("anntno");
				String user_str3=StringtoHex.getfinaljym(user_str2);

				String user_bytes = user_str1+user_str3+user_str2;
				byte[]bf=StringtoHex.toByteArray(user_bytes.replace(" ", ""));
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 6:
			//查询连接状态
			try {
				OutputStream out = serial.getOutputStream();
				// Codes 6 to 9 pass four tokens to StringtoHex.getconnm and send the full frame it
				// returns; nothing is added here.
				String user_bytes1=StringtoHex.getconnm("09 00 01 00");
				String user_bytes = user_bytes1.replace(" ", "");
				byte[]bf=StringtoHex.toByteArray(user_bytes);
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 7:
			//连接模块
			try {
				OutputStream out = serial.getOutputStream();
				// Differs from code 6 only in the third token passed to getconnm.
				String user_bytes1=StringtoHex.getconnm("09 00 00 00");
				String user_bytes = user_bytes1.replace(" ", "");
				byte[]bf=StringtoHex.toByteArray(user_bytes);
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 8:
			//发送io输出
			try {
				OutputStream out = serial.getOutputStream();
				String user_bytes1=StringtoHex.getconnm("0a 00 01 00");
				String user_bytes = user_bytes1.replace(" ", "");
				byte[]bf=StringtoHex.toByteArray(user_bytes);
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 9:
			//接收io输出返回数据
			try {
				OutputStream out = serial.getOutputStream();
				// Differs from code 8 only in the third token, the same way code 7 differs from
				// code 6.
				String user_bytes1=StringtoHex.getconnm("0a 00 00 00");
				String user_bytes = user_bytes1.replace(" ", "");
				byte[]bf=StringtoHex.toByteArray(user_bytes);
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 10:
			//校准串口通信
			try {
				OutputStream out = serial.getOutputStream();
				// Fixed frame with no map access. Codes 12 to 15, 17, 21, 32, 34, 36, 38, 40 and
				// 48 also send fixed frames ending in FF FF and ignore map.
				String user_bytes1="73 00 00 00 00 00 05 00 00 00 FF FF";
				String user_bytes = user_bytes1.replace(" ", "");
				byte[]bf=StringtoHex.toByteArray(user_bytes);
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 11:
			//设置盘存标签上电滤波参数
			try {
				OutputStream out = serial.getOutputStream();
				String user_str1="73 00 01 00 00 00 21 00 ";
				String user_str2="";
				// The four filter values are hex text joined without separators, so each must
				// carry its own spacing; their concatenation is both the payload and the
				// getfinaljym input.
				String user_str3=(String)map.get("MATCHTYPE");
				String user_str4=(String)map.get("MATCHOFFSET");
				String user_str5=(String)map.get("EPCLENGTH");
				String user_str6=(String)map.get("EPC_REG");
				
				user_str2=StringtoHex.getfinaljym(user_str3+user_str4+user_str5+user_str6);
				
				// Here the length is a byte count: spaces are stripped and the hex characters are
				// halved. For MATCHTYPE 01, MATCHOFFSET 00, EPCLENGTH 0C and EPC_REG 00 that is 8
				// characters, so 4, sent as 04 00.
				String length=Integer.toHexString((user_str3+user_str4+user_str5+user_str6).replace(" ", "").length()/2);
				if(length.length()==1)
					length="0"+length;
				length=length+" 00";
				
				String user_bytes = user_str1+length+user_str2+user_str3+user_str4+user_str5+user_str6;
				
				byte[]bf=StringtoHex.toByteArray(user_bytes.replace(" ", ""));
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 12:
			//调协基带参数
			try {
				OutputStream out = serial.getOutputStream();
				String user_bytes1="73 00 01 00 00 00 03 00 00 00 FF FF";
				String user_bytes = user_bytes1.replace(" ", "");
				byte[]bf=StringtoHex.toByteArray(user_bytes);
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 13:
			//复位epc标签
			try {
				OutputStream out = serial.getOutputStream();
				String user_bytes1="73 00 01 00 00 00 04 00 00 00 FF FF";
				String user_bytes = user_bytes1.replace(" ", "");
				byte[]bf=StringtoHex.toByteArray(user_bytes);
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 14:
			//校准串口信号
			try {
				OutputStream out = serial.getOutputStream();
				String user_bytes1="73 00 00 00 00 00 06 00 00 00 FF FF";
				String user_bytes = user_bytes1.replace(" ", "");
				byte[]bf=StringtoHex.toByteArray(user_bytes);
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 15:
			//校准时间
			try {
				OutputStream out = serial.getOutputStream();
				String user_bytes1="73 00 00 00 00 00 07 00 00 00 FF FF";
				String user_bytes = user_bytes1.replace(" ", "");
				byte[]bf=StringtoHex.toByteArray(user_bytes);
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 16:
			//校准通信参数
			try {
				OutputStream out = serial.getOutputStream();
				String serial_str=(String)map.get("serialno");
				String user_bytes1="";
				String user_bytes = user_bytes1.replace(" ", "");
				byte[]bf=StringtoHex.toByteArray(user_bytes);
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 17:
			//获取天线基带参数
			try {
				OutputStream out = serial.getOutputStream();
				String user_bytes1="73 00 00 00 00 00 09 00 00 00 FF FF";
				String user_bytes = user_bytes1.replace(" ", "");
				byte[]bf=StringtoHex.toByteArray(user_bytes);
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 18:
		case 19:
			try {
				OutputStream out = serial.getOutputStream();
				String user_str1="73 00 00 00 00 00 0C 00 02 00 ";
				// Codes 18 and 19 share this body and send identical frames; it matches code 5
				// except for the command token in the prefix, and anntno is again the whole
				// payload.
				String user_str2=(String)map.get("anntno");
				String user_str3=StringtoHex.getfinaljym(user_str2);

				String user_bytes = user_str1+user_str3+user_str2;
				byte[]bf=StringtoHex.toByteArray(user_bytes.replace(" ", ""));
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 20:
			//设置天线盘点时间
			try {
				OutputStream out = serial.getOutputStream();
				String user_str1="73 00 01 00 00 00 0C 00 04 00";
				String user_str2=(String)map.get("anntno");
				String user_str3="";
				// anntinvtime is parsed as decimal, written as hex and padded to four digits,
				// without the scaling that code 4 applies: 500 gives 1f4, then 01f4, sent as f4
				// 01.
				String power=Integer.toHexString(Integer.parseInt((String)map.get("anntinvtime"),10));
				if(power.length()==3)
					power="0"+power;
				else if(power.length()==2)
					power="00"+power;
				else if(power.length()==1)
					power="000"+power;
				
				user_str3=power.substring(2, 4)+" "+power.substring(0,2);
				// getfinaljym covers only anntno and the time tokens, not the prefix.
				String user_str4=StringtoHex.getfinaljym(user_str2+user_str3);
				String send_bytes=user_str1+user_str4+user_str2+user_str3;
				
				byte[]bf=StringtoHex.toByteArray(send_bytes.replace(" ", ""));
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 21:
			try {
				OutputStream out = serial.getOutputStream();
				String user_bytes1="73 00 00 00 00 00 0D 00 00 00 FF FF";
				String user_bytes = user_bytes1.replace(" ", "");
				byte[]bf=StringtoHex.toByteArray(user_bytes);
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 22:
			//设置盘点模式
			try {
				OutputStream out = serial.getOutputStream();
				// invmodtype selects one of two fixed frames. A value other than 0 or 1 matches
				// neither inner case and leaves user_bytes empty, while non-numeric text throws
				// and the method returns false.
				int flag=Integer.parseInt((String)map.get("invmodtype"));
				String user_bytes="";
				switch(flag)
				{
					case 0:
						user_bytes="73 00 01 00 00 00 0D 00 02 00 00 00 00 00";
						break;
					case 1:
						user_bytes="73 00 01 00 00 00 0D 00 02 00 01 90 01 00";
						break;
				}
				user_bytes=user_bytes.replace(" ", "");
				byte[]bf=StringtoHex.toByteArray(user_bytes);
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 23:
			//设置低功耗参数
			try {
				OutputStream out = serial.getOutputStream();
				String user_str1="73 00 01 00 00 00 11 00 02 00 ";
				
				// lowpowermod is followed by a 00 token and a trailing space; the same text feeds
				// getfinaljym and becomes the payload.
				String user_str2=(String)map.get("lowpowermod")+" 00 ";
				String user_str3=StringtoHex.getfinaljym(user_str2);
				
				String user_bytes =user_str1+user_str3+user_str2;
				user_bytes=user_bytes.replace(" ", "");
				byte[]bf=StringtoHex.toByteArray(user_bytes);
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 24:
			//查询低功耗参数
			try {
				OutputStream out = serial.getOutputStream();
				// Unlike the other fixed query frames, this one ends with a single FF token.
				String user_bytes1="73 00 00 00 00 00 12 00 00 00 FF";
				String user_bytes = user_bytes1.replace(" ", "");
				byte[]bf=StringtoHex.toByteArray(user_bytes);
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 25:
			//设置休眠时间
			try {
				OutputStream out = serial.getOutputStream();
				String user_str1= "73 00 01 00 00 00 12 00 02 00 ";
				
				// sleepConfigTime is converted by StringtoHex.strtohexbytime, and the converted
				// text, not the raw entry, is both the payload and the getfinaljym input.
				String configSleepTime=(String)map.get("sleepConfigTime");
				String user_str3=StringtoHex.strtohexbytime(configSleepTime);
				String user_str4=StringtoHex.getfinaljym(user_str3);
				
				String user_bytes =user_str1+user_str4+user_str3;
				user_bytes=user_bytes.replace(" ", "");
				byte[]bf=StringtoHex.toByteArray(user_bytes);
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 32:
		//重置参数
		try {
			OutputStream out = serial.getOutputStream();
			String user_bytes1="73 00 00 00 00 00 14 00 00 00 FF FF";
			String user_bytes = user_bytes1.replace(" ", "");
			byte[]bf=StringtoHex.toByteArray(user_bytes);
			for(int i=0;i<bf.length;i++)
			{
				out.write(bf[i]);
			}
			out.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			break;
		}
		case 33:
			//设置标签过滤的RSSI的状态
			try {
				OutputStream out = serial.getOutputStream();
				String user_str1="";
				// The two choices end with the same tokens as the two frames of code 22, under
				// command token 14 instead of 0D.
				String flag=(String)map.get("tagRssifilter");
				// flag.equals is called on the map value, so a missing tagRssifilter throws and
				// the method returns false. Codes 37, 39 and 41 compare from the literal side and
				// just leave the string empty instead.
				if(flag.equals("0"))
				{
					user_str1="73 00 01 00 00 00 14 00 02 00 00 00 00 00";
				}
				else if(flag.equals("1"))
				{
					user_str1="73 00 01 00 00 00 14 00 02 00 01 90 01 00";
				}
				
				user_str1 = user_str1.replace(" ", "");
				byte[]bf=StringtoHex.toByteArray(user_str1);
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 34:
			try {
				OutputStream out = serial.getOutputStream();
				String user_bytes1="73 00 00 00 00 00 18 00 00 00 FF FF";
				String user_bytes = user_bytes1.replace(" ", "");
				byte[]bf=StringtoHex.toByteArray(user_bytes);
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 35:
			//设置工作模式的Q参数
			try {
				OutputStream out = serial.getOutputStream();
				// Each Q value is decimal text turned into hex with a single 0 prepended, so
				// values 0 to 15 give two digits, for example 4 becomes 04 00.
				String qmod="0"+Integer.toHexString(Integer.parseInt((String)map.get("qmod")))+" 00 ";
				String qvalue="0"+Integer.toHexString(Integer.parseInt((String)map.get("qvalue")))+" 00 ";
				String qmin="0"+Integer.toHexString(Integer.parseInt((String)map.get("qmin")))+" 00 ";
				String qmax="0"+Integer.toHexString(Integer.parseInt((String)map.get("qmax")))+" 00";
				//发送顺序为qmod、qvalue、qmax、qmin
				String user_str2=qmod+qvalue+qmax+qmin;
				
				String user_str1=StringtoHex.getfinaljym(user_str2);
				
				// The tokens 08 00 are fixed; they match the eight tokens that the four values
				// produce when each is 0 to 15. getfinaljym covers the payload in its send order.
				String user_bytes ="73 00 01 00 00 00 18 00 08 00"+user_str1+user_str2;
				user_bytes=user_bytes.replace(" ", "");
				byte[]bf=StringtoHex.toByteArray(user_bytes);
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
			//------------标签会话控制的时候多出一个标签状态-----------
		case 36:
			//查询标签状态
			try {
				OutputStream out = serial.getOutputStream();
				String user_bytes1="73 00 00 00 00 00 50 00 00 00 FF FF";
				String user_bytes = user_bytes1.replace(" ", "");
				byte[]bf=StringtoHex.toByteArray(user_bytes);
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 37:
			//设置标签状态
			try {
				OutputStream out = serial.getOutputStream();

				String user_bytes1="";
				// tagstatus 0 and 1 select the two frames. Any other value, or a missing entry,
				// leaves the string empty, because the comparison starts from the literal.
				if("0".equals((String)map.get("tagstatus")))
				{
					user_bytes1="73 00 01 00 00 00 50 00 01 00 00 00 00";
				}
				else if("1".equals((String)map.get("tagstatus")))
				{
					user_bytes1="73 00 01 00 00 00 50 00 01 00 C1 C0 01";
				}
				
				user_bytes1 = user_bytes1.replace(" ", "");
				byte[]bf=StringtoHex.toByteArray(user_bytes1);
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 38:
			//查询标签状态的改变
			try {
				OutputStream out = serial.getOutputStream();
				String user_bytes1="73 00 00 00 00 00 51 00 00 00 FF FF";
				String user_bytes = user_bytes1.replace(" ", "");
				byte[]bf=StringtoHex.toByteArray(user_bytes);
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 39:
			//设置标签状态改变
			try {
				OutputStream out = serial.getOutputStream();
				String user_bytes="";
				// Same two tail variants as code 37, with command token 51 instead of 50.
				if("0".equals((String)map.get("tagstatuschange")))
				{
					user_bytes="73 00 01 00 00 00 51 00 01 00 00 00 00";
				}
				else if("1".equals((String)map.get("tagstatuschange")))
				{
					user_bytes="73 00 01 00 00 00 51 00 01 00 C1 C0 01";
				}
				user_bytes=user_bytes.replace(" ", "");
				byte[]bf=StringtoHex.toByteArray(user_bytes);
				
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 40:
			//查询标签会话
			try {
				OutputStream out = serial.getOutputStream();
				
				System.out.println("73 00 00 00 00 00 52 00 00 00 FF FF");
				String user_bytes1="73 00 00 00 00 00 52 00 00 00 FF FF";
				String user_bytes = user_bytes1.replace(" ", "");
				byte[]bf=StringtoHex.toByteArray(user_bytes);
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 41:
			//设置标签会话
			try {
				OutputStream out = serial.getOutputStream();
				//'S0', 'S1', 'S2', 'S3'
				String user_bytes="";
				// tagsession 0 to 3 each map to a fixed frame; the first two reuse the tails of
				// codes 37 and 39.
				if("0".equals((String)map.get("tagsession")))
				{
					user_bytes="73 00 01 00 00 00 52 00 01 00 00 00 00";
				}
				else if("1".equals((String)map.get("tagsession")))
				{
					user_bytes="73 00 01 00 00 00 52 00 01 00 C1 C0 01";
				}
				else if("2".equals((String)map.get("tagsession")))
				{
					user_bytes="73 00 01 00 00 00 52 00 01 00 81 C1 02";
				}
				else if("3".equals((String)map.get("tagsession")))
				{
					user_bytes="73 00 01 00 00 00 52 00 01 00 40 01 03";
				}
				user_bytes=user_bytes.replace(" ", "");
				byte[]bf=StringtoHex.toByteArray(user_bytes);
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
			
			
		case 48:
			//查询生产编号
			try {
				OutputStream out = serial.getOutputStream();
				String user_bytes1="73 00 00 00 00 00 56 00 00 00 FF FF";
				String user_bytes = user_bytes1.replace(" ", "");
				byte[]bf=StringtoHex.toByteArray(user_bytes);
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 49:
			//设置发卡停留时间
			try {
				OutputStream out = serial.getOutputStream();
				String user_str1="73 00 01 00 00 00 56 00 02 00 ";
				
				System.out.println((String)map.get("patxontime"));
				// patxontime is printed, converted by strtohexbytime and used the same way code 25
				// uses sleepConfigTime, under a different prefix.
				String user_str2=StringtoHex.strtohexbytime((String)map.get("patxontime"));
				String user_str3=StringtoHex.getfinaljym(user_str2);
				
				String send_bytes=user_str1+user_str3+user_str2;
				System.out.println(send_bytes);
				
				byte[]bf=StringtoHex.toByteArray(send_bytes.replace(" ", ""));
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 50:
			try {
				OutputStream out = serial.getOutputStream();
				String user_str2="";
				
				// The payload order is matchlen with a 00 token, password as given, bank with 00,
				// then epcaddr and cnt as decimal turned into hex with a single leading 0.
				user_str2+=(String)map.get("matchlen")+" 00 ";
				
				user_str2+=((String)map.get("password"));
				
				user_str2+=" "+((String)map.get("bank"))+" 00";
				
				user_str2+=" 0"+Integer.toHexString(Integer.parseInt((String)map.get("epcaddr")))+" 00";
				
				user_str2+=" 0"+Integer.toHexString(Integer.parseInt((String)map.get("cnt")))+" 00";
				
				// The length counts space-separated tokens, as in code 2. With matchlen 00,
				// password 00 00 00 00, bank 01, epcaddr 2 and cnt 6, the payload is 00 00 00 00
				// 00 00 01 00 02 00 06 00, which is 12 tokens, giving 0c 00.
				String length = Integer.toHexString(user_str2.split(" ").length);
				if(length.length()==1)
					length="0"+length;
				length+=" 00";
				
				String user_str1=StringtoHex.getfinaljym(user_str2);
				
				String user_bytes ="73 00 01 00 00 00 57 00 "+length+user_str1+user_str2;
				
				System.out.println(user_bytes);
				
				byte[]bf=StringtoHex.toByteArray(user_bytes.replace(" ", ""));
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
			
			
			
		case 51:
			//设置载波信号
			try {
				OutputStream out = serial.getOutputStream();
				String user_str1="73 00 01 00 00 00 20 00 02 00 ";
				// ctid gets a separating space before cmatch, and both are copied as given. The
				// tokens before the getfinaljym result are fixed as 02 00 in the prefix.
				String user_str2=(String)map.get("ctid")+" ";
				String user_str3=(String)map.get("cmatch");
				String user_str4=StringtoHex.getfinaljym(user_str2+user_str3);
				
				
				String send_bytes=user_str1+user_str4+user_str2+user_str3;
				System.out.println(send_bytes);
				
				byte[]bf=StringtoHex.toByteArray(send_bytes.replace(" ", ""));
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 52:
			//关闭寻卡
			try {
				OutputStream out = serial.getOutputStream();
				System.out.println("73 00 01 00 00 00 20 00 01 00 00 00 00");
				String user_bytes1="73 00 01 00 00 00 20 00 01 00 00 00 00";
				String user_bytes = user_bytes1.replace(" ", "");
				byte[]bf=StringtoHex.toByteArray(user_bytes);
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 53:
			//初始化
			try {
				OutputStream out = serial.getOutputStream();
				// Codes 53 to 68 send short fixed frames from a second family that starts with eb;
				// they have no length or getfinaljym piece and read nothing from map.
				System.out.println("eb 02 7d 9c 1b");
				String user_bytes1="eb 02 7d 9c 1b";
				String user_bytes = user_bytes1.replace(" ", "");
				byte[]bf=StringtoHex.toByteArray(user_bytes);
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 54:
			//查询出卡
			try {
				OutputStream out = serial.getOutputStream();
				System.out.println("eb 02 7d 0c 8b");
				String user_bytes1="eb 02 7d 0c 8b";
				String user_bytes = user_bytes1.replace(" ", "");
				byte[]bf=StringtoHex.toByteArray(user_bytes);
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 55:
			//发废卡
			try {
				OutputStream out = serial.getOutputStream();
				System.out.println("eb 03 7c 8b 0a 00");
				String user_bytes1="eb 03 7c 8b 0a 00";
				String user_bytes = user_bytes1.replace(" ", "");
				byte[]bf=StringtoHex.toByteArray(user_bytes);
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 56:
			//打开UID票箱
			try {
				OutputStream out = serial.getOutputStream();
				System.out.println("eb 03 7c ab 0a 20");
				String user_bytes1="eb 03 7c ab 0a 20";
				String user_bytes = user_bytes1.replace(" ", "");
				byte[]bf=StringtoHex.toByteArray(user_bytes);
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 57:
			//打开UID出卡位
			try {
				OutputStream out = serial.getOutputStream();
				System.out.println("eb 03 7c cb 0a 40");
				String user_bytes1="eb 03 7c cb 0a 40";
				String user_bytes = user_bytes1.replace(" ", "");
				byte[]bf=StringtoHex.toByteArray(user_bytes);
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		// No case exists between 57 and 64, so codes 58 to 63 reach default and return false
		// without writing.
		case 64:
			//打开UID入卡位
			try {
				OutputStream out = serial.getOutputStream();
				System.out.println("eb 03 7c eb 0a 60");
				String user_bytes1="eb 03 7c eb 0a 60";
				String user_bytes = user_bytes1.replace(" ", "");
				byte[]bf=StringtoHex.toByteArray(user_bytes);
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 65:
			//打开UID夹马位
			try {
				OutputStream out = serial.getOutputStream();
				System.out.println("eb 03 7c 0b 0a 80");
				String user_bytes1="eb 03 7c 0b 0a 80";
				String user_bytes = user_bytes1.replace(" ", "");
				byte[]bf=StringtoHex.toByteArray(user_bytes);
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 66:
			//收卡
			try {
				OutputStream out = serial.getOutputStream();
				System.out.println("eb 03 7c 2b 0a a0");
				String user_bytes1="eb 03 7c 2b 0a a0";
				String user_bytes = user_bytes1.replace(" ", "");
				byte[]bf=StringtoHex.toByteArray(user_bytes);
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 67:
			//收废卡
			try {
				OutputStream out = serial.getOutputStream();
				System.out.println("eb 03 7c 4b 0a c0");
				String user_bytes1="eb 03 7c 4b 0a c0";
				String user_bytes = user_bytes1.replace(" ", "");
				byte[]bf=StringtoHex.toByteArray(user_bytes);
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 68:
			//路由到UID入卡位
			try {
				OutputStream out = serial.getOutputStream();
				System.out.println("eb 03 7c 6b 0a e0");
				String user_bytes1="eb 03 7c 6b 0a e0";
				String user_bytes = user_bytes1.replace(" ", "");
				byte[]bf=StringtoHex.toByteArray(user_bytes);
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 69:
			//设置开关量 
			try {
				// The eight fixed frames are sent in array order, each with its own write loop and
				// flush.
				String[]user_strs={"eb 03 7c 9e 1d 00","eb 03 7c 9d 1d 01",
						"eb 03 7c a0 1d 02","eb 03 7c 9f 1d 03",
						"eb 03 7c 9a 1d 04","eb 03 7c 99 1d 05",
						"eb 03 7c 9c 1d 06","eb 03 7c 9b 1d 07"};
				for(int i=0;i<8;i++)
				{
					OutputStream out = serial.getOutputStream();
					String user_bytes = user_strs[i];
					System.out.println(user_strs[i]);
					String user_bytes1 = user_bytes.replace(" ", "");
					byte[]bf=StringtoHex.toByteArray(user_bytes1);
					
					for(int j=0;j<bf.length;j++)
					{
						out.write(bf[j]);
					}
					out.flush();
					// A 10 ms pause separates the frames. If the sleep is interrupted, the catch
					// returns false after only part of the sequence has been written.
					Thread.sleep(10);
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 70:
			//自定义命令
			try {
				OutputStream out = serial.getOutputStream();
				// cmddata is sent as a complete frame: it is uppercased and stripped of spaces,
				// and no prefix, length or getfinaljym piece is added. toString on a missing entry
				// throws, which makes the method return false.
				String user_bytes1=map.get("cmddata").toString().toUpperCase();
				
				String user_bytes = user_bytes1.replace(" ", "");
				byte[]bf=StringtoHex.toByteArray(user_bytes);
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 71:
			try {
				OutputStream out = serial.getOutputStream();
				String user_str1="73 00 01 00 00 00 23 00";
				
				// The payload is matchen, password, bank and locktype joined without separators;
				// the same text feeds getfinaljym.
				String user_str2=(String)map.get("matchen");
				String user_str3=(String)map.get("password");
				String user_str4=(String)map.get("bank");
				String user_str5=(String)map.get("locktype");
				String user_str6=StringtoHex.getfinaljym(user_str2+user_str3+user_str4+user_str5);
				
				String user_str7=user_str2+user_str3+user_str4+user_str5;
				// The length is the byte count of the stripped hex, as in code 11: 20 hex
				// characters give 10, written as 0a 00.
				int length=user_str7.replace(" ", "").length()/2;
				String user_str8=Integer.toHexString(length);
				if(user_str8.length()==1)
					user_str8="0"+user_str8;
				user_str8+=" 00";
				
				String user_bytes =user_str1+user_str8+user_str6+user_str2+user_str3+user_str4+user_str5;
				System.out.println(user_bytes);
				
				byte[]bf=StringtoHex.toByteArray(user_bytes.replace(" ", ""));
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 72:
			try {
				OutputStream out = serial.getOutputStream();
				String user_str1="73 00 01 00 00 00 24 00";
				
				// Same layout as code 71 but with only matchen and password in the payload and
				// command token 24.
				String user_str2=(String)map.get("matchen");
				String user_str3=(String)map.get("password");
				String user_str4=StringtoHex.getfinaljym(user_str2+user_str3);
				
				String user_str5=user_str2+user_str3;
				int length=user_str5.replace(" ", "").length()/2;
				String user_str6=Integer.toHexString(length);
				if(user_str6.length()==1)
					user_str6="0"+user_str6;
				user_str6+=" 00";
				
				String user_bytes =user_str1+user_str6+user_str4+user_str2+user_str3;
				System.out.println(user_bytes);
				
				byte[]bf=StringtoHex.toByteArray(user_bytes.replace(" ", ""));
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 73:
			//访问密码
			try {
				OutputStream out = serial.getOutputStream();
				String user_str1="73 00 01 00 00 00 25 00";
				
				String user_str2=(String)map.get("matchen");
				String user_str3=(String)map.get("accesspassword");
				String user_str4=(String)map.get("newaccesspassword");
				String user_str5=StringtoHex.getfinaljym(user_str2+user_str3+user_str4);
				
				String user_str6=user_str2+user_str3+user_str4;
				int length=user_str6.replace(" ", "").length()/2;
				String user_str7=Integer.toHexString(length);
				if(user_str7.length()==1)
					user_str7="0"+user_str7;
				user_str7+=" 00";
				
				String user_bytes =user_str1+user_str7+user_str5+user_str2+user_str3+user_str4;
				System.out.println(user_bytes);
				
				byte[]bf=StringtoHex.toByteArray(user_bytes.replace(" ", ""));
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 80:
			//灭活密码
			try {
				OutputStream out = serial.getOutputStream();
				String user_str1="73 00 01 00 00 00 26 00";
				
				// Same layout as code 73, with newkillpassword in place of newaccesspassword and
				// command token 26 instead of 25.
				String user_str2=(String)map.get("matchen");
				String user_str3=(String)map.get("accesspassword");
				String user_str4=(String)map.get("newkillpassword");
				String user_str5=StringtoHex.getfinaljym(user_str2+user_str3+user_str4);
				
				String user_str6=user_str2+user_str3+user_str4;
				int length=user_str6.replace(" ", "").length()/2;
				String user_str7=Integer.toHexString(length);
				if(user_str7.length()==1)
					user_str7="0"+user_str7;
				user_str7+=" 00";
				
				String user_bytes =user_str1+user_str7+user_str5+user_str2+user_str3+user_str4;
				System.out.println(user_bytes);
				
				byte[]bf=StringtoHex.toByteArray(user_bytes.replace(" ", ""));
				for(int i=0;i<bf.length;i++)
				{
					out.write(bf[i]);
				}
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case 193:
			//写普通MF卡
				try {
					OutputStream out = serial.getOutputStream();
					// Codes 193 and 194 carry fixed tokens, 19 00 and 09 00, where other codes put
					// a computed length, and nothing here checks the parameters against them.
					String user_str1="73 00 01 00 00 00 C1 00 19 00";
						
						String user_str2=(String)map.get("keymod");
						String user_str3=(String)map.get("password");
						String user_str4=(String)map.get("sector");
						String user_str5=(String)map.get("block");
						String user_str6=(String)map.get("data");
						
						// Spaces are inserted between the parts only for the getfinaljym input; in
						// the sent frame the parts are joined directly, and every space is
						// stripped anyway.
						String user_str7=StringtoHex.getfinaljym(user_str2+" "+user_str3+" "+user_str4+" "+user_str5+" "+user_str6);
						
						String user_bytes =user_str1+user_str7+user_str2+user_str3+user_str4+user_str5+user_str6;
						System.out.println("准备写卡的命令:"+user_bytes.replace(" ", "").toUpperCase());
					byte[]bf=StringtoHex.toByteArray(user_bytes.replace(" ", ""));
					for(int i=0;i<bf.length;i++)
					{
						out.write(bf[i]);
					}
					out.flush();
					return true;
				} catch (Exception e) 
				{
					e.printStackTrace();
					break;
				}
				
		case 194:
			//Type A高速读卡
				try {
					OutputStream out = serial.getOutputStream();
					String user_str1="73 00 00 00 00 00 C2 00 09 00";
						
						String user_str2=(String)map.get("keymod");
						String user_str3=(String)map.get("password");
						String user_str4=(String)map.get("sector");
						String user_str5=(String)map.get("block");
						
						// Unlike code 193, the getfinaljym input ends with an extra trailing space
						// and has no data part.
						String user_str7=StringtoHex.getfinaljym(user_str2+" "+user_str3+" "+user_str4+" "+user_str5+" ");
						
						String user_bytes =user_str1+user_str7+user_str2+user_str3+user_str4+user_str5;
						System.out.println("准备读卡的命令:"+user_bytes.replace(" ", "").toUpperCase());
					byte[]bf=StringtoHex.toByteArray(user_bytes.replace(" ", ""));
					for(int i=0;i<bf.length;i++)
					{
						out.write(bf[i]);
					}
					out.flush();
					return true;
				} catch (Exception e) 
				{
					e.printStackTrace();
					break;
				}
		// -1 and -10 return true without touching serial or map, so they succeed even with a null
		// port.
		case -1:
			return true;
		case -10:
			return true;
		
		// Codes with no case, such as 26 to 31, 42 to 47, 58 to 63, 74 to 79 and 81 to 192, return
		// false without writing anything.
		default:
			return false;
	}
	// Reached only through a catch block's break, so false here means an exception stopped the
	// command.
	return false;
}
}
