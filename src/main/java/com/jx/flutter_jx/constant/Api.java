/*
 * Holds the request addresses used by the app's network calls, grouped by feature area. Entries
 * that begin with a slash are server paths. Many end in '=', '&', '?' or '/' after some fixed
 * query parameters, so callers append a page number, an id or more parameters to complete them.
 */
package com.jx.flutter_jx.constant;

public class Api {
    /**
     * AUTHCODE, LOGIN, REGIST and PROTOCOL are the only non-final fields here, so they can be
     * reassigned while the app runs; every other entry is a constant.
     */
    public static String AUTHCODE = "/user/authCode";
    public static String LOGIN = "/user/login";
    public static String REGIST = "/user/register";
    /**
     * A complete address, not a path; the same holds for URL_UPDATE, URL_UPDATE_H5, URL_ADV_URL
     * and BIG_ELM.
     */
    public static String PROTOCOL = "https://www.vendor.example/indexs/PrivacyPolicy.html";
    public static final String GET_PSW_CODE = "/user/findPasswordCode";
    public static final String RESET_PSW = "/user/findPassword";

    public static final String LOGIN_OUT_URL = "/user/loginOut";
    public static final String URL_UPDATE = "https://www.vendor.example/file/apk/jx_update.json";
    public static final String URL_UPDATE_H5 = "https://www.vendor.example/file/apk/update_mobile.json";
    public static final String URL_ADV_URL = "https://www.vendor.example/file/apk/promotion/advertisement.json";
    public static final String URL_SEARCH = "/productStyle/page";

    //盘点任务
    public static final String GET_INVENTORY_TASK = "/erpInventoryTask/page";
    /**
     * Fixes rows=20, sord=desc, sidx=createDate and filter_EQI_flag=0 and ends with page=, so only
     * the page number is appended: appending 3 gives page=3.
     */
    public static final String GET_INVENTORY_TASK_NEW =
            "/erpInventoryTask/page?rows=20&sord=desc&sidx=createDate&filter_EQI_flag=0&page=";
    public static final String GET_INVENTORY_DETAIL = "/erpInventoryTaskDtl/listDtlWithTaskId";
    /**
     * Like GET_INVENTORY_DETAIL, a bare path with no query string, so the caller supplies every
     * parameter.
     */
    public static final String GET_INVENTORY_DETAIL_EPC =
            "/erpInventoryTaskRecord/amountCodeWithTaskId";
    public static final String UPLOAD_EPCS = "/erpInventoryTask/insertInventoryTaskWithCodes";
    /**
     * Ends with warehouse2Id=, so the warehouse id is appended directly.
     */
    public static final String GET_EXTRA_CODE =
            "/erpInventoryTask/addInventoryPcWithCodes?warehouse2Id=";

    public static final String GET_EPCS = "/epcstock/getEpcStokcList";//下载仓库库存所有epc码
    public static final String DOWNLOAD_WARE_EPC = "/epcstock/listEpcStock";

    //销售单
    public static final String GET_PRODUCTS_PAGE =
            "/product/page?sidx=createDate&sord=desc&rows=1000&page=";
    public static final String GET_WAREHOUSES = "/sysWarehouse/page";
    public static final String CREATE_CODE = "/erpSaleBill/generateTagEpcTmp";
    public static final String GET_PRODUCTS = "/product/getProductListsByDate";
    public static final String CODE_TO_ADD = "/erpSaleBill/scanCodesToOprStock";
    public static final String SALE_OUT = "/erpSaleBill/outbound";
    public static final String LIST_RECORD = "/erpSaleBill/listRecord";
    /**
     * Ends with '&', so another name=value pair can follow directly; LIST_IN is built the same way
     * and differs only in its quantity filter.
     */
    public static final String LIST_OUT =
            "/erpSaleBill/page?filter_GTI_totSaleOutQty-totOutQty=0&sord=desc&sidx=createDate&rows=10&filter_EQS_businessType=NORMAL&";
    public static final String LIST_IN =
            "/erpSaleBill/page?filter_GTI_totSaleInQty-totInQty=0&sord=desc&sidx=createDate&rows=10&filter_EQS_businessType=NORMAL&";
    /**
     * Ends with billNo=, so the bill number is appended; TRANS_DETAIL and the transfer record
     * lookups below follow the same pattern.
     */
    public static final String BILL_DETAIL =
            "/erpSaleBill/getResponseByBillNoAndSaleType?billNo=";
    public static final String DEL_CODE = "/erpSaleBill/deleteCode";
    public static final String CLEAN_LS = "/erpSaleBill/deleteAllCode";
    public static final String CLEAN_YC = "/erpSaleBill/deleteAbnormalCode";
    public static final String SAVE_TO_RECORD = "/erpSaleBill/saveIntoRecordDetails";
    public static final String MODITY_YC = "/erpSaleBill/modifyAbnormalCodes";
    public static final String SALE_IN = "/erpSaleBill/inbound";

    //仓库管理

    public static final String GET_CUSTOM_FIELD = "/sysCustomField/getCustomFieldMap";
    /**
     * The filter value (0,3) is written with raw parentheses and a comma; TRANS_IN_LIST differs
     * only in its billStatus filter.
     */
    public static final String TRANS_LIST = "/erpTransferBill/page?rows=10&sidx=createDate&sord=desc&filter_INS_billStatus=(0,3)";
    public static final String TRANS_IN_LIST = "/erpTransferBill/page?rows=10&sidx=createDate&sord=desc&filter_EQS_billStatus=3";
    public static final String TRANS_DETAIL = "/erpTransferbilldtl/list?filter_EQS_billNo=";
    public static final String TRANS_LIST_IN_RECORD =
            "/erpTransferbillrecord/findRecordByBillNo?isOut=1&dataType=1&filter_EQS_isIn=0&billNo=";
    public static final String TRANS_LIST_OUT_RECORD =
            "/erpTransferbillrecord/findRecordByBillNo?filter_EQS_isOut=0&billNo=";
    /**
     * Like DEL_PICK_OUT and DEL_PICK_IN, a bare deleteById path with no query string.
     */
    public static final String DEL_TRANS_LIST_OUT_RECORD = "/erpTransferbillrecord/deleteById";
    public static final String TRANS_IN = "/erpTransferBill/sweepInStock";
    public static final String TRANS_OUT = "/erpTransferBill/sweepOutStock";
    public static final String TRANS_ADD_CODE = "/erpTransferbillrecord/sweepBatchCode";
    public static final String TRAN_SAVE_CODE = "/erpTransferbillrecord/batchSave";
    public static final String COM_CODE_LIST = "/erpTransferbillrecord/confirmCodeList";
    /**
     * Holds the same path as ADJUST_CODE on the next line.
     */
    public static final String ADJ_TRANS_LIST_OUT_RECORD =
            "/erpTransferbillrecord/adjustCode";
    public static final String ADJUST_CODE = "/erpTransferbillrecord/adjustCode";
    public static final String GET_TRANS_CODE = "/epcstock/findInventoryInfo";

    //比例线上采购
    public static final String GET_PUBLIC_CART_GOODS =
            "/jxMall/orderMeetingStyle/findOnlineStyle/";
    //比例线上采购-下架
    public static final String GET_DOWN_GOODS =
            "/jxMall/orderMeetingStyle/downShelf";
    //采购筐
    public static final String GET_PUBLIC_CART_GOODS_BY_STYLE_ID =
            "/jxMall/orderMeetingStyle/findByStyleId/";
    //口袋仓订单
    public static final String GET_BAG_GOODS =
            "/productStyle/pubMall/anon/pagePub?rows=20&sidx=createDate&sord=desc&page=";
    public static final String INSERT_MIRROR =
            "/erpSaleBill/insertForMagicMirror";

    /**
     * Fallback image that WareSkuAdapter loads when a SKU has an empty image URL.
     */
    public static final String BIG_ELM =
            "http://image.vendor.example/product/survey/1567419586118-jpg.jpg";
    // 扫码商品
    public static final String SCAN_EPC_GOOD = "/epcstock/getEpcStockByEpc?epc=";

    /**
     * Sets rows=10 and filter_EQS_isSalesOnLine=1 before page=, so only the page number is
     * appended; its path carries the /jxProduct prefix that GET_BAG_GOODS lacks.
     */
    public static final String GET_PUBLIC_GOODS =
            "/jxProduct/productStyle/pubMall/anon/pagePub?sidx=createDate&sord=desc&rows=10&filter_EQS_isSalesOnLine=1&page=";
    public static final String GET_INDEX_BANNER_TAG = "/kpi/userTarget/getByUserAndTime"; //销售标签
    public static final String GET_INDEX_BANNER_SUM = "/customerFlowByShop/getSumInfo"; //数据概览
    public static final String GET_INDEX_BANNER_SALE = "/saleReport/salesInfo"; //销售汇总信息
    public static final String GET_PRIVATE_GOODS =
            "/jxMall/productStyleWxMall/stylePage?sidx=onSaleDate&sord=desc&rows=20&page=";
    //商品中心
    public static final String GET_DEFAULT_WARE = "/sys/shop/getCurrentShop"; //选择仓库
    /**
     * Both sort trees request level=3; the public one goes through the pubMall/anon path.
     */
    public static final String GET_PUBLIC_SORT = "/productSort/pubMall/anon/findTreeDataByLevelPub?level=3";
    public static final String GET_PRIVATE_SORT = "/productSort/findTreeDataByLevel?level=3";
    public static final String SCAN_BATCH_CODE = "/stockModifyBill/scanBatchCode"; //扫码
    //商品详情
    public static final String GET_BASIC_TOTAL_INFO = "/jxProduct/product/findProductIdInfoVo"; //基本及综合信息
    public static final String GET_BASE_PRODUCT_INFO = "/jxProduct/product/findBaseProductInfo"; //基本属性信息
    public static final String GET_SYS_AREA = "/sysTradearea/getSysTradeareaByTenantId"; //商圈
    //主播端
    public static final String GET_LIVE_LABEL = "/pubTagVal/pubMall/anon/listPub?filter_EQI_tagType=2";
    /**
     * Unlike the paged live lists below, this one fixes page=1 and rows=100, so nothing is
     * appended.
     */
    public static final String GET_LIVE_Anchor = "/pubAnchorInfo/page?page=1&rows=100&filter_EQI_status=2";
    /**
     * Paths ending in '/' take a value appended as the last path segment, as with GET_MALL_GOODS,
     * UPDATE_LIVE_STATUS and GET_MALL_DOWN_GOODS.
     */
    public static final String GET_LIVE_INFO = "/jxMall/mallLiveInfo/findById/";
    public static final String GET_MALL_GOODS = "/jxMall/mallLiveInfo/findByLiveId/";
    /**
     * A bare path with no room id in the string, unlike GET_SHUT_LIST.
     */
    public static final String LIVE_SHUT_UP = "/jxMall/mallLiveInfo/groupShutUp";
    public static final String GET_LIVE_SAVE = "/pubLiveInfo/saveOrUpdate";
    public static final String DEL_LIVE_ANNOUNCE = "/pubLiveInfo/deleteById";
    public static final String UPDATE_LIVE_STATUS = "/jxMall/mallLiveInfo/updateLiveStatus/";
    public static final String GET_MALL_DOWN_GOODS = "/jxMall/mallLiveInfo/moveLiveProduct/";
    public static final String GET_IM_USER_SIGN = "/jxMall/mallLiveInfo/getIMUserSign";
    public static final String GET_LIVE_ANNOUNCE =
            "/pubLiveInfo/page?rows=10&sord=desc&sidx=createDate&page=";
    /**
     * Fixes rows=10 and page=1 and ends with filter_EQL_id=, so an id is appended to filter the
     * list to that entry.
     */
    public static final String GET_ANNOUNCE_BYID =
            "/pubLiveInfo/page?rows=10&page=1&filter_EQL_id=";
    public static final String GET_LIVE_ANCHOR =
            "/pubAnchorInfo/page?rows=20&sord=desc&sidx=createDate&page=";
    public static final String GET_ANCHOR_INFO =
            "/pubAnchorInfo/getPubAnchorInfoById?id=";
    public static final String APPLY_LIVE_ANCHOR =
            "/pubAnchorInfo/saveOrUpdate";
    /**
     * Ends with '?', so the caller supplies the whole query string.
     */
    public static final String LIVE_INFO_DETAIL =
            "/jxMall/pubLiveInfo/getLiveInfoById?";
    public static final String SET_PUSH_READ = "/sysMessageInfo/updateStatusById";
    public static final String LIVE_STATUS = "/pubLiveInfo/updateLivsStasus";
    public static final String UP_LIVE_COUNT = "/pubLiveInfo/updateLiveCountInfo";
    public static final String RECORD_GOOD_TIME = "/pubLivetimeProduct/saveOrUpdate";
    /**
     * Ends with roomId=, so the room id is appended.
     */
    public static final String GET_SHUT_LIST = "/jxMall/mallLiveInfo/shutUpList?roomId=";

    //仓库调拨
//    扫码调拨
    public static final String GET_BILL_WARE = "/sysWarehouse/page?page=1&rows=1000";
//    出库
    public static final String PICK_OUT_LIST =
            "/erpPickoutBill/page?filter_INS_billStatus=(0,3)&rows=10&sidx=createDate&sord=desc&page=";
    /**
     * Ends with filter_EQS_billNo=, so the bill number goes last.
     */
    public static final String PICK_OUT_DETAIL =
            "/erpPickoutbilldtl/list?filter_EQS_billNo=";
    public static final String PICK_OUT = "/erpPickoutBill/sweepOutStock";
    public static final String PICK_LIST_RECORD =
            "/erpPickoutbilldtlrecord/list?filter_EQS_isOut=0&filter_EQS_billNo=";
    public static final String BATCH_OUT_SAVE = "/erpPickoutbilldtlrecord/batchSave";
    public static final String DEL_PICK_OUT = "/erpPickoutbilldtlrecord/deleteById";
    public static final String OUT_SWEEP_CODE = "/erpPickoutbilldtlrecord/outSweepBatchCode";

//    调拨入库
    public static final String GET_STORE_WARE_LIST = "/sysWarehouse/list?filter_EQS_locked=0&filter_EQS_lockedLocation=0";
    public static final String SAVE_TRANS = "/erpTransferBill/save";
    public static final String PICK_IN_DETAIL =
            "/erpPurorderbilldtl/listAndRecord?billNo=";
    /**
     * Same fixed billStatus filter, row count and sort as PICK_OUT_LIST, but for the
     * erpPurorderBill list.
     */
    public static final String PICK_IN_LIST =
            "/erpPurorderBill/page?filter_INS_billStatus=(0,3)&rows=10&sidx=createDate&sord=desc&page=";
    public static final String PICK_IN_LIST_RECORD =
            "/erpPurorderRecord/list?filter_EQS_isIn=0&filter_EQS_billNo=";
    public static final String BATCH_IN_SAVE = "/erpPurorderRecord/batchSave";
    public static final String DEL_PICK_IN = "/erpPurorderRecord/deleteById";
    public static final String PICK_IN = "/erpPurorderRecord/sweepInbound";
    public static final String IN_SWEEP_CODE = "/erpPurorderBill/mateBatchByCode";

//    货位调整
//    调整单列表
    public static final String GET_STORE_LIST = "/locationAdjust/customPage";
//    货位列表
    public static final String GET_STORE_LOCATION_LIST = "/erpLocationManagement/page?filter_EQS_locked=0&page=1&rows=100&sord=desc&sidx=createDate&filter_EQS_warehouseId=";
//    扫码调整
    public static final String LOCATION_ADJUST = "/locationAdjust/sweepBatchCode";

//    调整单明细
    public static final String GET_STORE_DETAIL = "/locationAdjustDtl/list?billNo=";
    public static final String GET_WARE_CHANNEL = "/sysWarehouse/listByChannelType";
    //单据新增
    public static final String SAVE_UPDATE = "/stockModifyBill/saveOrUpdate";
    public static final String SAVE_LOACATION = "/locationAdjust/saveOrUpdate";

    //单据页面
    public static final String IN_BILL =
            "/taskBusiness/listInStorageBillForInto?rows=10&sord=desc&sidx=createDate&page=";
    /**
     * IN_BILL and OUT_BILL share rows=10 with createDate descending and end with page=.
     */
    public static final String OUT_BILL =
            "/taskBusiness/listOutStorageBillForInto?rows=10&sord=desc&sidx=createDate&page=";
    /**
     * Ends with page=, so the page number is appended and any further parameters follow after it
     * with '&'.
     */
    public static final String GET_BILL_DETAIL =
            "/taskBusiness/listStorageDtlForInto?rows=10&page=";

//    镜子
    public static final String GET_MIRROR_BANNER =
            "/cfgDevicePhoto/getDevicePhotos?device=";

    /**
     * Ends with epc=, so the EPC value is appended, as with SCAN_EPC_GOOD.
     */
    public static final String GET_MIRROR_GOOD =
            "/tagEpc/getTagEpcByEpc?epc=";
}
