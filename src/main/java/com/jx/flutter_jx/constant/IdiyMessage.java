/*
 * Defines the integer message codes used to tag requests and their results. The values run from 1
 * to 88 in steps of one, so every code is distinct. Each request code is odd, and the result code
 * declared right after it is the next even number, for example LOGIN_ACTION 1 and
 * LOGIN_ACTION_RESULT 2. Because the constants are plain ints, a switch or comparison over them
 * depends only on these values, not on the names.
 */
package com.jx.flutter_jx.constant;

/**
 * 消息标识常量
 */

public class IdiyMessage {
    /**
     * Numbering starts at 1, and each later constant adds one, so a new pair appended at the end
     * would take 89 and 90.
     */
    public static final int LOGIN_ACTION=1;//登陆
    public static final int LOGIN_ACTION_RESULT=2;//登陆
    public static final int BASE_DATA=3;//下载基础数据
    public static final int BASE_DATA_RESULT=4;//下载基础数据
    public static final int INVENTORY=5;//盘点库存
    public static final int INVENTORY_RESULT=6;
    public static final int INVENTORY_DETAIL=7;//盘点详情
    public static final int INVENTORY_DETAIL_RESULT=8;
    /**
     * The warehouse codes without comments still follow the odd/even pairing: 9/10, 11/12 and
     * 13/14, with WAREHOUSE_TRANS further down at 75/76.
     */
    public static final int WAREHOUSE=9;
    public static final int WAREHOUSE_RESULT=10;
    public static final int WAREHOUSE_ID=11;
    public static final int WAREHOUSE_ID_RESULT=12;
    public static final int WAREHOUSE_DOWNLOAD=13;//下载商品
    public static final int WAREHOUSE_DOWNLOAD_RESULT=14;
    public static final int INVENTORY_EPC=15;//盘点详细
    public static final int INVENTORY_EPC_RESULT=16;
    public static final int REFRESH_BASE_DATA=17;//刷新基础数据
    public static final int REFRESH_BASE_DATA_RESULT=18;
    public static final int INVENTORY_EPC_SAVE=19;//保存一天的盘点数据
    public static final int INVENTORY_EPC_SAVE_RESULT=20;
    public static final int INVENTORY_EPC_UPLOAD=21;//保存后上传
    public static final int INVENTORY_EPC_UPLOAD_RESULT=22;
    public static final int INVENTORY_EPC_SAVE_UPLOAD=23;//手持盘点保存数据并上传
    public static final int INVENTORY_EPC_SAVE_UPLOAD_RESULT=24;
    public static final int INVENTORY_TEMP=25;//临时盘点记录
    public static final int INVENTORY_TEMP_RESULT=26;
    public static final int INVENTORY_EPC_BARCODE=27;//通过扫描条码计算EPC码
    public static final int INVENTORY_EPC_BARCODE_RESULT=28;
    public static final int INVENTORY_TEMP_DATE=29;//根据日期获取当天录入的EPC
    public static final int INVENTORY_TEMP_DATE_RESULT=30;
    public static final int INVENTORY_DATE=31;//根据具体日期获取盘点单号
    public static final int INVENTORY_DATE_RESULT=32;
    public static final int GET_MIRROR_GOOD=33;//大屏读写器获取商品
    public static final int GET_MIRROR_GOOD_RESULT=34;
    public static final int GET_MIRROR_BANNER=35;//获取banner图片
    public static final int GET_MIRROR_BANNER_RESULT=36;
    /**
     * These banner result names put RESULT before the suffix, as in GET_INDEX_BANNER_RESULT_SUM,
     * yet the value is still request plus one: 37 and 38.
     */
    public static final int GET_INDEX_BANNER_SUM=37;//获取盘点数据
    public static final int GET_INDEX_BANNER_RESULT_SUM=38;
    public static final int GET_INDEX_BANNER_SALE=39;//获取销售数据
    public static final int GET_INDEX_BANNER_RESULT_SALE=40;
    /**
     * The request and result names differ here (FIND_PSW_DODE against FIND_PSW_CODE_RESULT), so
     * the pair is tied by value only: 41 and 42.
     */
    public static final int FIND_PSW_DODE=41;//获取验证码
    public static final int FIND_PSW_CODE_RESULT=42;
    public static final int RESET_PSW=43;//重置密码
    public static final int RESET_PSW_RESULT=44;
    public static final int GET_INDEX_BANNER_TAG=45;//获取标签数据
    public static final int GET_INDEX_BANNER_RESULT_TAG=46;
    public static final int SAVE_MIRROR=47;//大屏读写器盘点存储
    public static final int SAVE_MIRROR_RESULT=48;
    public static final int AUTHCODE_ACTION=49;//授权码登陆
    public static final int AUTHCODE_ACTION_RESULT=50;
    public static final int AUTHCODE_NEXT=51;//授权码下一步
    public static final int AUTHCODE_NEXT_RESULT=52;
    public static final int REGIST_ACTION=53;//注册
    public static final int REGIST_ACTION_RESULT=54;
    public static final int GET_SALE_LIST=55;//获取零售单列表
    public static final int GET_SALE_LIST_RESULT=56;
    /**
     * The mixed-case names GET_SALE_Detail and GET_SALE_Detail_RESULT must be referenced exactly
     * as written; their values are 57 and 58.
     */
    public static final int GET_SALE_Detail=57;//获取零售单详情
    public static final int GET_SALE_Detail_RESULT=58;
    public static final int CODE_TO_ADD=59;//零售与条码绑定
    public static final int CODE_TO_ADD_RESULT=60;
    public static final int SAVE_TO_RECORD=61;//记录上传
    public static final int SAVE_TO_RECORD_RESULT=62;
    public static final int GET_SALE_IN_LIST=63;//获取零售记录单列表
    public static final int GET_SALE_IN_LIST_RESULT=64;
    public static final int GET_PICK_LIST=65;//获取领用记录单列表
    public static final int GET_PICK_LIST_RESULT=66;
    public static final int GET_PICK_DETAIL=67;//获取领用记录单详情
    public static final int GET_PICK_DETAIL_RESULT=68;
    public static final int CODE_TO_ADD_PICK=69;//领用绑定
    public static final int CODE_TO_ADD_PICK_RESULT=70;
    /**
     * Carries the same comment text as GET_PICK_DETAIL, but its value is 71 rather than 67, so the
     * two are distinct messages.
     */
    public static final int GET_PICK_IN_DETAIL=71;//获取领用记录单详情
    public static final int GET_PICK_IN_DETAIL_RESULT=72;
    public static final int GET_TRANS_LIST=73;//进出记录表
    public static final int GET_TRANS_LIST_RESULT=74;
    public static final int WAREHOUSE_TRANS=75;//通过仓库id获取租户进出规则码
    public static final int WAREHOUSE_TRANS_RESULT=76;
    public static final int GET_TRANS_DETAIL=77;//获取进出单详情
    public static final int GET_TRANS_DETAIL_RESULT=78;
    public static final int CODE_TO_ADD_TRANS=79;//进出单绑定
    public static final int CODE_TO_ADD_TRANS_RESULT=80;
    public static final int GET_BILL_LIST=81;//获取清点记录表
    public static final int GET_BILL_LIST_RESULT=82;
    public static final int GET_BILL_DETAIL=83;//获取清点记录详情
    public static final int GET_BILL_DETAIL_RESULT=84;
    /**
     * REFRESH_BASE_DATA_COUNT and REFRESH_BASE_DATA_LIST use 85 to 88, separate from
     * REFRESH_BASE_DATA at 17/18, and they end the sequence.
     */
    public static final int REFRESH_BASE_DATA_COUNT=85;//刷新基础数据(获取数量)
    public static final int REFRESH_BASE_DATA_COUNT_RESULT=86;
    public static final int REFRESH_BASE_DATA_LIST=87;//刷新基础数据(获取商品列表)
    public static final int REFRESH_BASE_DATA_LIST_RESULT=88;


}
