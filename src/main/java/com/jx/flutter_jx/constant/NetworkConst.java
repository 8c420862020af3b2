/*
 * Holds the app's shared state as public static fields: the logged-in user's session, the selected
 * warehouse, sound and rate settings, bluetooth message codes, and cached helpers and lists.
 * Session data moves between these fields and PrefUtil through three methods. getUser loads the
 * fields at startup, saveUser writes the login fields back, and clearUser overwrites the stored
 * values with defaults at logout. The preference keys, such as the "IMGEURL" spelling, must match
 * exactly across all three methods, or values are silently lost. getLocalField parses a JSON
 * settings object from preferences once and then returns the cached instance.
 */
package com.jx.flutter_jx.constant;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.OSS;
import com.it.jinx.demo.inventory.storeware.LocationBean;
import com.jx.flutter_jx.model.BillDetail;
import com.jx.flutter_jx.model.BillInfo;
import com.jx.flutter_jx.model.BillRecord;
import com.jx.flutter_jx.model.LocalField;
import com.jx.flutter_jx.model.UploadEpc;
import com.jx.flutter_jx.model.UserInfo;
import com.jx.flutter_jx.model.Warehouse;
import com.jx.flutter_jx.utils.AppManager;
import com.jx.flutter_jx.utils.PrefUtil;
import com.jx.flutter_jx.utils.RRUA100API;
import com.jx.flutter_jx.utils.TagItemHelper;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJDB;
import org.kymjs.kjframe.KJHttp;

public class NetworkConst {

    /**
     * -1 marks "no user"; getUser and clearUser use the same -1 default, so the two stay
     * consistent.
     */
    public static int ID = -1;
    public static String TOKEN = "";

    public static String PHONE = "";
    public static String USERNAME = "";
    public static String BASE_TENANTID = "";
    public static boolean ISMIRROR = false;
    public static String IMAGEURL = "";
    public static KJHttp KJH;
    /**
     * Kept as a long in memory but stored as a decimal string under "UPDATEDATE", which getUser
     * parses back with Long.valueOf.
     */
    public static long UPDATEDATE = 0;
    public static String ROLE = "";
    public static String SHOP = "";
    public static String UNIT = "";
    public static String SHOPID = "";
    public static String CHANNELID = "";
    public static int VIPPOINTS = 0; // 积分数
    public static UserInfo userInfo = new UserInfo();

    public static String userInfoStr = "";
    public static String MAC = ""; // 连接的蓝牙MAC
    public static final String SCANNER_ADDR = "11:22:33:44:55:66";

    //红ID
    public static final String MY_HIGH_ADDRESS = "MY_HIGH_ADDRESS";
    //蓝牙ID
    public static final String MY_BAT_ADDRESS = "MY_BAT_ADDRESS";

    /**
     * The 785 default must match the fallback in getUser. Of the three methods, only getUser reads
     * this key; saveUser and clearUser never write it.
     */
    public static int BLU_LENGTH = 785;
    public static int PAPER_WIDTH = 110;

    public static final int REQUEST_CODE_SELECT_IMG = 101;
    public static final int REQUEST_VIDEO_CODE = 102;
    public static final int REQUEST_VIDEO_NOW = 103;

    /****** 蓝牙广播常量标识 ******/
    public static final int MESSAGE_STATE_CHANGE = 1;  //状态改变
    /**
     * With MESSAGE_STATE_CHANGE = 1, these codes run from 1 to 30 without gaps or repeats, so a
     * switch over them is unambiguous; a new code should take 31.
     */
    public static final int MESSAGE_READ = 2;  //读取
    public static final int MESSAGE_WRITE = 3;  //写入
    public static final int MESSAGE_DEVICE_ADDRESS = 4;  //获取蓝牙设备
    public static final int MESSAGE_LOST = 5;  //失去连接
    public static final int MESSAGE_TOAST = 6; //提示消息
    public static final int MESSAGE_START = 7;  //启动
    public static final int MESSAGE_STOP = 8;  //停止
    public static final int MESSAGE_BATTERY = 9;  //电池电量
    public static final int MESSAGE_VOLUME = 10; //音量
    public static final int MESSAGE_CONTINUOUS = 11;  //连续
    public static final int MESSAGE_REPORT = 12;  //返回
    public static final int MESSAGE_RFPOWER = 13;  //射频功率
    public static final int MESSAGE_FOUND = 14;  //识别
    public static final int MESSAGE_THRESHOLD = 15;  //门限
    public static final int MESSAGE_UNIT = 16; //单位
    public static final int MESSAGE_TAG = 17; //标签
    public static final int MESSAGE_CLEAR = 18; //清除
    public static final int MESSAGE_FIND = 19; //搜索
    public static final int MESSAGE_SEARCH_FINISH = 20; //搜索完成
    public static final int MESSAGE_ERROR = 21; //操作错误
    public static final int MESSAGE_BARCODE = 22; //条码
    public static final int MESSAGE_TAG_COUNT = 23;
    public static final int MESSAGE_MENU_ENABLE = 24;
    public static final int MESSAGE_TEMPERATURE = 25;
    public static final int MESSAGE_EPC_SIZE = 26;
    public static final int MESSAGE_LANGUAGE = 27;
    public static final int MESSAGE_MODEL = 28;
    public static final int MESSAGE_SESSION = 29;
    public static final int MESSAGE_READSPEED = 30;

    public static String roleDataLevel = "";

    public static Context Appcontext;

    public static RRUA100API mA100;

    public static int isSearch = 0;

    public static boolean ISINPOOL = false;

    public static int nullTagNum = 0;

    // 退出登录时清除保存的用户信息
    public static void clearUser() {
        // Only ISMIRROR and warehouse are reset in memory; every other static field keeps its
        // value until getUser reloads the cleared preferences.
        ISMIRROR = false;
        PrefUtil.putInt("ID", -1);
        PrefUtil.putString("TOKEN", "");
        PrefUtil.putString("PHONE", "");
        PrefUtil.putString("USERNAME", "");
        PrefUtil.putString("TENANTID", "");
        PrefUtil.putBoolean("MIRROR", false);
        PrefUtil.putString("IMGEURL", "");
        // Stored as the string "0", so Long.valueOf in getUser still parses it after logout.
        PrefUtil.putString("UPDATEDATE", String.valueOf(0));
        PrefUtil.putString("ROLE", "");
        PrefUtil.putString("SHOP", "");
        PrefUtil.putString("UNIT", "");
        PrefUtil.putString("SHOPID", "");
        PrefUtil.putString("CHANNELID", "");
        PrefUtil.putInt("VIPPOINTS", 0);
        PrefUtil.putString("USER", "");

        PrefUtil.putString("WAREID", "");
        PrefUtil.putString("WARENAME", "");
        warehouse = new Warehouse();

        // SOUND and RATE are written with their current values, so these settings survive logout
        // and are not reset.
        PrefUtil.putInt("SOUND", SOUND);
        PrefUtil.putInt("RATE", RATE);

        PrefUtil.putBoolean("ISBAT", false);
        PrefUtil.putString("BATMODE", "不使用");
        PrefUtil.putBoolean("ISSCAN", false);
        PrefUtil.putString("SCANMODE", "摄像头");
    }

    public static void getUser(){
        ID = PrefUtil.getInt("ID",-1);
        TOKEN = PrefUtil.getString("TOKEN","");
        PHONE = PrefUtil.getString("PHONE","");
        USERNAME = PrefUtil.getString("USERNAME","");
        BASE_TENANTID = PrefUtil.getString("TENANTID","");
        ISMIRROR = PrefUtil.getBoolean("MIRROR", false);
        IMAGEURL = PrefUtil.getString("IMGEURL","");
        // Long.valueOf throws NumberFormatException for a non-numeric string. The writers shown
        // here only ever store String.valueOf of a long or "0".
        UPDATEDATE = Long.valueOf(PrefUtil.getString("UPDATEDATE","0"));
        ROLE = PrefUtil.getString("ROLE","");
        SHOP = PrefUtil.getString("SHOP","");
        UNIT = PrefUtil.getString("UNIT","");
        SHOPID = PrefUtil.getString("SHOPID","");
        CHANNELID = PrefUtil.getString("CHANNELID","");
        VIPPOINTS = PrefUtil.getInt("VIPPOINTS",0);
        userInfoStr = PrefUtil.getString("USER","");
        BLU_LENGTH = PrefUtil.getInt("BLU_LENGTH",785);

        WAREID = PrefUtil.getString("WAREID","");
        WARENAME = PrefUtil.getString("WARENAME","");
        // A non-empty WAREID marks a warehouse as chosen and copies its id and name into the
        // shared warehouse object. When WAREID is empty, isChoose becomes false but warehouse
        // keeps whatever it held; after clearUser that is the fresh Warehouse created there.
        if (!WAREID.equals("")) {
            isChoose = true;
            warehouse.setWareHouseId(WAREID);
            warehouse.setWareHouseName(WARENAME);
        } else {
            isChoose = false;
        }

        // The fallbacks 3 and 27 match the field initialisers, so a first run and an uninitialised
        // field give the same values.
        SOUND = PrefUtil.getInt("SOUND",3);
        RATE = PrefUtil.getInt("RATE",27);
    }

    /**
     * Persists only the login fields; WAREID, WARENAME, SOUND, RATE and BLU_LENGTH are not written
     * here. It must run after the fields are filled at login, so that the next getUser restores
     * them.
     */
    public static void saveUser(){
        PrefUtil.putInt("ID",ID);
        PrefUtil.putString("TOKEN",TOKEN);
        PrefUtil.putString("PHONE",PHONE);
        PrefUtil.putString("USERNAME",USERNAME);
        PrefUtil.putString("TENANTID",BASE_TENANTID);
        PrefUtil.putBoolean("MIRROR", ISMIRROR);
        PrefUtil.putString("IMGEURL", IMAGEURL);
        PrefUtil.putString("UPDATEDATE",String.valueOf(UPDATEDATE));
        PrefUtil.putString("ROLE",ROLE);
        PrefUtil.putString("SHOP",SHOP);
        PrefUtil.putString("UNIT",UNIT);
        PrefUtil.putString("SHOPID",SHOPID);
        PrefUtil.putString("CHANNELID",CHANNELID);
        PrefUtil.putInt("VIPPOINTS",VIPPOINTS);
        PrefUtil.putString("USER",userInfoStr);
    }

    public static OSS oss;
    public static final String UPDATE_H5 = "UPDATE_H5";

    public static AppManager appManager;


    // 帐薄用到
    public static int Bill = -1;
    /**
     * billInfo stays null until assigned, so readers must check for null.
     */
    public static BillInfo billInfo = null;
    /**
     * conLists is one shared list; every caller mutates the same instance.
     */
    public static List<BillDetail> conLists = new ArrayList<>(); // 商品列表缓存
    public static BillRecord billRecord = new BillRecord();// 帐薄流水信息，针对一笔

    // 选中的仓库ID
    public static String WAREID = "";

    public static String WARENAME = "";

    /**
     * The default equals PRIVATE_MALL's value, "WX_MALL".
     */
    public static String MALL_TYLE = "WX_MALL";

    public static boolean isChoose = false;

    public static Warehouse warehouse = new Warehouse();

    public static int SOUND = 3;

    public static int RATE = 27;

    public static TagItemHelper itemHelper;

    public static LocationBean locationBean;

    //默认商城分类
    public static final String PUBLIC_MALL = "PUBMALL";

    public static final String PRIVATE_MALL = "WX_MALL";

    public static final String TRADEAREAID = "TRADEAREAID";

    /**
     * Unrelated to the "MIRROR" preference key that clearUser, getUser and saveUser use for
     * ISMIRROR.
     */
    public static final String MIRROR = "594";

    public static String TEMP = "TEMP";

    //日志开关
    public static boolean logFlag = true;

    public static KJDB kjdb;
    //Fragment页面名称
    public static String HOME = "home", BASEDATA = "basedata", WAREHOUSE = "warehouse", WAREBOX = "warebox",
            RECORD = "record", BLUETOOTH = "bluetooth", SETTING = "setting", JXCLOUD = "jxcloud", SEARCHGOOD = "searchgood";
    /**
     * The three EPC type codes are 1 for normal, 0 for no-exist and -1 for exist.
     */
    public static int EPCTYPE_NORMAL = 1;
    public static int EPCTYPE_NO_EXIST = 0;
    public static int EPCTYPE_EXIST = -1;

    public static String USER_AGENT = "";

    //web
    public static String webString = null;

    public static long PRODUCT_COUNT = 0L;

    public static int TAGCOUNT = 0;//入库数

    public static boolean update_flag = false;

    public static String registPhone = "";

    public static boolean isScan = false;

    public static boolean uploadActivity = false;

    public static boolean isWaterMark = false;

    public static boolean isInventory =false;//是否盘点

    //退出登录
    public static boolean MYLOGINOUT = true;

    public static boolean isGT = false;//靠近标识

    public static String LOGIN_TIME = "";

    /**
     * A query suffix that, per its comment, is appended to a video URL to request an image
     * instead.
     */
    public static String isVideoToImg = "?x-oss-process=video/snapshot,t_3000,m_fast";//视频地址切换为图地址

    /**
     * uploadEpcs is a single shared list that persists across screens until a caller clears it.
     */
    public static ArrayList<UploadEpc> uploadEpcs = new ArrayList<>();
    //存放各个用户自定义字段配置
    private static LocalField localField = null;
    /**
     * Returns the cached instance once it has been set, so later changes to the "LOCAL" preference
     * are not re-read during this process.
     */
    public static LocalField getLocalField() {
        if (null == localField) {
            try {
                // An empty or absent "LOCAL" value means nothing has been saved, so defaults are
                // used instead of parsing. For example, a first run gives "" and yields new
                // LocalField().
                if (PrefUtil.getString("LOCAL", "").equals("")) {
                    localField = new LocalField();
                } else {
                    localField = JSON.parseObject(PrefUtil.getString("LOCAL", ""), LocalField.class);
                }
            } catch (Exception e) {
                // Any parse failure also falls back to defaults, and that fallback is cached like
                // a successful parse.
                localField = new LocalField();
            }
        }
        return localField;
    }
}
