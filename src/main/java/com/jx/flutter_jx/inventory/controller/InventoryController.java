package com.jx.flutter_jx.inventory.controller;

import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.jx.flutter_jx.base.BaseController;
import com.jx.flutter_jx.constant.BaseResponse;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.inventory.FragmentInventoryNewList;
import com.jx.flutter_jx.model.EpcStock;
import com.jx.flutter_jx.model.InventoryDetail;
import com.jx.flutter_jx.model.InventoryEpc;
import com.jx.flutter_jx.model.InventorySku;
import com.jx.flutter_jx.model.InventoryTask;
import com.jx.flutter_jx.model.Product;
import com.jx.flutter_jx.model.RResult;
import com.jx.flutter_jx.model.UpCode;
import com.jx.flutter_jx.model.UploadEpc;
import com.jx.flutter_jx.utils.EpcSecretUtil;
import com.jx.flutter_jx.utils.HttpUtil;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.TagUtil;
import com.jx.flutter_jx.utils.Util;

import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * db and mListener are not declared here and are inherited. Every reply mode sent to mListener is
 * the request mode plus one, for example 5 answered by 6 and 83 by 84.
 */
public class InventoryController extends BaseController {
    /**
     * Static, so one value is shared by every instance and survives from one request to the next;
     * each mode that needs it overwrites it before calling its helper.
     */
    public static String taskId;
    public static String sku;
    public static String code;
    /**
     * Holds the list from the last upload request (modes 21 and 23) and is handed straight to
     * uploadSaveEpcs.
     */
    private List<InventoryEpc> epcs;
    public static String warehouseId;

    public static int page;

    /**
     * Page size for both local and server task lists; the local queries also hard-code "limit 10",
     * so the two must be changed together.
     */
    private int rows = 10;
    /**
     * Cache of stock records for tag lookups. Mode 15 replaces it with the caller's list, and
     * getEpcStocks reloads it from the database only while it is null or empty.
     */
    public static List<EpcStock> epcStocks;


    /**
     * Arguments in data are read by position and cast, so a caller that passes them in another
     * order or type gets a ClassCastException instead of a reply.
     */
    @Override
    protected void handleMessage(int mode, Object... data) {
        switch (mode) {
            case 5:
                page = (int) data[0];
                mListener.onModeChanged(6, findTasks());
                break;
            case 7:
                // findSkuDetail reads page from the static field for a server task, so all three
                // values are stored first.
                taskId = (String) data[0];
                sku = (String) data[1];
                page = (int) data[2];
                mListener.onModeChanged(8,
                        findSkuDetail(taskId, sku));
                break;
            case 15:
                code = (String) data[0];
                warehouseId = (String) data[1];
                // A caller-supplied stock list replaces the cache, so getEpcStocks will not reload
                // from the database while this list is non-empty.
                epcStocks = (List<EpcStock>) data[2];
                mListener.onModeChanged(16,
                        findEpcDetail(code));
                break;
            case 17:
                String token = (String) data[0];
                // With no token no reply is sent at all, so the listener never receives mode 18
                // for that request.
                if (!TextUtils.isEmpty(token)) {
                    mListener.onModeChanged(
                            18,
                            getBaseProducts(token));
                }
                break;
            case 19:
                // Unlike mode 21, the tag list comes first here, then the warehouse, then the task
                // id.
                warehouseId = (String) data[1];
                taskId = (String) data[2];
                mListener.onModeChanged(20,
                        checkTaskId(taskId, (List<InventoryEpc>) data[0]));
                break;
            case 21:
                taskId = (String) data[0];
                warehouseId = (String) data[1];
                epcs = (List<InventoryEpc>) data[2];
                mListener.onModeChanged(22,
                        uploadSaveEpcs(taskId, epcs));
                break;
            case 23:
                // Passing a null task id to uploadSaveEpcs means no local draft rows are deleted
                // after the upload.
                warehouseId = (String) data[1];
                epcs = (List<InventoryEpc>) data[0];
                // An empty or null list gets no reply, so mode 24 is only sent when something was
                // uploaded.
                if (epcs != null && epcs.size() > 0) {
                    mListener
                            .onModeChanged(24,
                                    uploadSaveEpcs(null, epcs));
                }
                break;
            case 25:
                page = (int) data[0];
                mListener.onModeChanged(26,
                        findTempTasks());
                break;
            case 27:
                code = (String) data[0];
                warehouseId = (String) data[1];
                mListener.onModeChanged(
                        28,
                        findBarcodeEpcDetail(code));
                break;
            case 29:
                page = (int) data[0];
                // data[1] and data[2] are the start and end day texts used to build the createDate
                // window in findTempTasks.
                mListener.onModeChanged(
                        30,
                        findTempTasks((String) data[1], (String) data[2]));
                break;
            case 31:
                page = (int) data[0];
                mListener.onModeChanged(32,
                        findTasks((String) data[1], (String) data[2]));
                break;
            case 55:
                // The page here is passed as text and goes straight into the request URL, unlike
                // the int page of the task modes.
                mListener.onModeChanged(56, getOutBillList((String) data[0], (String) data[1], (String) data[2]));
                break;
            case 57:
                mListener.onModeChanged(58, getBillDetail((String) data[0], (String) data[1]));
                break;
            case 59:
                // data[1] is the list of scanned codes sent in the request body.
                mListener.onModeChanged(60, codeToAdd((String) data[0], (List<String>) data[1], (String) data[2], (String) data[3]));
                break;

            case 63:
                mListener.onModeChanged(64, getInBillList((String) data[0], (String) data[1], (String) data[2]));
                break;
            case 65:
                // data[0] chooses the purchase-order list (true) or the pick-out list (false).
                mListener.onModeChanged(66, getPickList((Boolean) data[0], (String) data[1], (String) data[2]));
                break;
            case 67:
                mListener.onModeChanged(68, getPickDetail((String) data[0], (Boolean) data[1]));
                break;
            case 69:
                // The last argument chooses the purchase-order endpoint (true) or the pick-out
                // endpoint (false) in pickCodeToAdd.
                mListener.onModeChanged(70, pickCodeToAdd((String) data[0], (List<String>) data[1], (String) data[2], (String) data[3], (Boolean) data[4]));
                break;
            case 71:
                mListener.onModeChanged(72, getPickInDetail((String) data[0]));
                break;

            case 73:
                // Arguments arrive as page, warehouse filter fragment, direction flag and search
                // text, in that order.
                mListener.onModeChanged(74, getTransList((String) data[0], (String) data[1], (Boolean) data[2], (String) data[3]));
                break;
            case 77:
                mListener.onModeChanged(78, getTranDetail((String) data[0]));
                break;
            case 79:
                mListener.onModeChanged(80, transCodeToAdd((String) data[0], (List<String>) data[1], (String) data[2], (Boolean) data[3]));
                break;

            case 81:
                mListener.onModeChanged(82, getBillList((Boolean) data[0], (String) data[1]));
                break;
            case 83:
                // The Boolean first argument selects the three-argument getBillDetail overload,
                // not the two-String one used by mode 57.
                mListener.onModeChanged(84, getBillDetail((Boolean) data[0], (String) data[1], (String) data[2]));
                break;
            default:
                break;
        }
    }

    /**
     * 获取基础数据
     */
    public boolean getBaseProducts(String token) {

        String tenantId = NetworkConst.BASE_TENANTID;

        // The value after upDateTime= is left blank, so the request carries no date.
        String path = Net.BASE_URL
                + "/product/getProductListsByDate?upDateTime=";
        JXUtils.mLog("PATH===" + path);
        String resultStr = HttpUtil.executeGetMethod(path, token);
        // BaseResponse wraps the payload; getData yields the product array as JSON text that
        // getProductList parses.
        BaseResponse base = JSON.parseObject(resultStr, BaseResponse.class);
        List<Product> products = getProductList(base.getData());
        // The result is true only when at least one product was parsed and every save or update
        // finished without an exception.
        return saveProducts(products);
    }

    /**
     * 转化商品json为对象
     */
    protected List<Product> getProductList(String resultString) {
        List<Product> products = new ArrayList<Product>();
        try {
            JSONArray productsData = new JSONArray(resultString);
            for (int i = 0; i < productsData.length(); i++) {
                JSONObject temp = productsData.getJSONObject(i);
                Product product = new Product();
                product.setCode(temp.getString("code"));
                product.setColorName(temp.getString("colorName"));
                product.setStyleId(temp.getString("styleId"));
                product.setStyleName(temp.getString("styleName"));
                product.setSizeName(temp.getString("sizeName"));
                product.setSku(temp.getString("sku"));
                product.setPrice(temp.getString("price"));

                // org.json reports a JSON null as the text "null", which is mapped to 0 so getInt
                // is never called on it.
                product.setStockNum("null".equals(temp.getString("stockNum")) ? 0
                        : temp.getInt("stockNum"));
                // Rows are tagged with the current tenant so the per-tenant queries in
                // saveProducts and addEpc find them.
                product.setTenantId(NetworkConst.BASE_TENANTID);
                products.add(product);
            }
        } catch (JSONException e) {
            // A bad record ends the loop, but the products parsed before it are still returned and
            // saved.
            Log.e("Message", "商品数据转换异常 :" + e.getMessage());
        }
        return products;
    }

    /**
     * 保存商品信息到本地数据库,已有的则更新
     */
    private boolean saveProducts(List<Product> products) {
        try {
            if (products != null && products.size() > 0) {
                for (Product p : products) {
                    // Upsert keyed on code and tenant: a missing row is inserted, an existing one
                    // is updated.
                    List<Product> temp = db.findAllByWhere(Product.class,
                            "code = " + sqlString(p.getCode()) + " and tenantId = '"
                                    + NetworkConst.BASE_TENANTID + "'");
                    if (temp == null || temp.size() < 1) {
                        db.save(p);
                    } else {
                        db.update(p);
                    }
                }
                // The count covers every Product row in the table, with no tenant filter.
                NetworkConst.PRODUCT_COUNT = (long) db.findAll(Product.class).size();
                return true;
            }
        } catch (Exception e) {
            Log.i("message", "基础数据数量获取异常");
        }
        // Reached for a null or empty list and after any exception, so callers cannot tell
        // "nothing to save" from a failure.
        return false;
    }

    /**
     * 分批上传盘点唯一码,成功后删除本地临时任务
     */
    private boolean uploadSaveEpcs(String taskId, List<InventoryEpc> epcs) {
        List<UploadEpc> uploadEpcs;
        List<InventoryEpc> allUpload = new ArrayList<>();
        // The batches are subList views over this copy, but the InventoryEpc objects are shared,
        // so code rewrites below also change the caller's objects.
        allUpload.addAll(epcs);
        // The filter is built before the loop; a null taskId becomes the quoted text 'null'
        // through sqlString.
        String where = "taskId =" + sqlString(taskId) + " and tenantId = '" + NetworkConst.BASE_TENANTID + "'";
        // Batches hold at most 15000 codes: 32000 codes give ceil(32000 / 15000) = 3 batches, and
        // an empty list gives 0 batches, so result stays true.
        int upLoadCount = (int) Math.ceil((double) allUpload.size() / (double) 15000);
        JXUtils.mLog("请求次数==" + upLoadCount);
        boolean result = true;
        // The "&& result" test stops at the first batch that fails, so later batches are never
        // sent.
        for (int k = 0; k < upLoadCount && result; k++) {
            List<InventoryEpc> upload;
            boolean isLast = false;
            if (k == upLoadCount - 1) {
                JXUtils.mLog("最后一次");
                // Only the last batch runs to the end of the list; for 32000 codes it covers
                // indexes 30000 to 31999.
                upload = allUpload.subList(k * 15000, allUpload.size());
                isLast = true;
            } else {
                upload = allUpload.subList(k * 15000, (k + 1) * 15000);
            }
            JXUtils.mLog("第0次==" + upload.size());
            uploadEpcs = new ArrayList<UploadEpc>();
            List<InventoryEpc> upLoadList = new ArrayList<>();
            if (upload != null && upload.size() > 0) {
                for (InventoryEpc epc : upload) {
                    try {
                        // Codes containing a hyphen are not sent, including the "--" entries that
                        // checkTaskId drops.
                        if (!epc.getEpc().contains("-")) {
                            // An old-format code is rewritten in place to the new format before
                            // being sent.
                            if (TagUtil.isOldUniqueCode(epc.getEpc())) {
                                epc.setEpc(TagUtil
                                        .getNewUniqueCode(epc.getEpc(), NetworkConst.BASE_TENANTID));
                            }
                            UploadEpc uploadepc = new UploadEpc();
                            uploadepc.setCode(epc.getEpc());
                            uploadepc.setCodeStatus(String.valueOf(epc
                                    .getEpcType()));
                            // A tag with no warehouse of its own falls back to the currently
                            // selected warehouse.
                            uploadepc
                                    .setWarehouse2Id(epc.getWarehouseId() != null ? epc
                                            .getWarehouseId() : NetworkConst.warehouse.getWareHouseId());
                            uploadEpcs.add(uploadepc);
                        }

                    } catch (Exception e) {
                        JXUtils.mLog("====" + e.toString());
                    }
                }
                String path = Net.BASE_URL
                        + "/erpInventoryTask/insertInventoryTaskWithCodes";
                try {
                    // every batch's response decides the result
                    if (isLast) {
                        // Only the last batch copies the server's message into
                        // FragmentInventoryNewList.message for the screen to show.
                        String fTaskid = HttpUtil.executePostMethod(path,
                                NetworkConst.TOKEN, JSON.toJSONString(uploadEpcs));
                        JXUtils.mLog("上传==" + fTaskid);
                        JSONObject json = new JSONObject(fTaskid);
                        if ("200".equals(json.getString("status"))) {
                            result = true;
                        } else {
                            try {
                                FragmentInventoryNewList.message = json.getString("message");
                            } catch (Exception e) {
                                JXUtils.mLog("Exception-----" + e);
                            }
                            result = false;
                        }
                    } else {
                        // An earlier batch that throws or is rejected sets result to false, which
                        // stops the remaining batches.
                        String reply = HttpUtil.executePostMethod(path,
                                NetworkConst.TOKEN, JSON.toJSONString(uploadEpcs));
                        // A status other than "200", or a reply that cannot be parsed, makes
                        // result false.
                        result = "200".equals(new JSONObject(reply).getString("status"));
                    }
                } catch (Exception e) {
                    result = false;
                    JXUtils.mLog("Exception :" + e);
                }

            }
        }


        // The draft's tags and task row are removed only when a task id was given and every batch
        // succeeded.
        if (taskId != null && result) {
            db.deleteByWhere(InventoryEpc.class,
                    where);
            db.deleteByWhere(InventoryTask.class,
                    where);
        }
        return result;
    }

    /**
     * 保存新的epcs
     */
    private String checkTaskId(String taskId, List<InventoryEpc> epcs) {
        String where = "taskId =" + sqlString(taskId) + " and tenantId = '" + NetworkConst.BASE_TENANTID + "'";
        // TextUtils.isEmpty treats both null and "" as having no draft, so a new one is created.
        if (TextUtils.isEmpty(taskId)) {// 没有task
            taskId = saveEpcs(epcs);
        } else {// 有task
            List<InventoryEpc> oldEpcs = NetworkConst.kjdb.findAllByWhere(
                    InventoryEpc.class,
                    where);
            // The stored draft is rewritten only when the tag count changed, for example 40 stored
            // against 42 scanned; a null query result leaves it untouched.
            if (oldEpcs != null && oldEpcs.size() != epcs.size()) {// 盘点的唯一码被加或减
                List<InventoryTask> todoTasks = NetworkConst.kjdb
                        .findAllByWhere(InventoryTask.class,
                                where);
                if (todoTasks != null && todoTasks.size() > 0) {
                    // Only the first matching task row gets the new count, warehouse and
                    // timestamp.
                    InventoryTask task = todoTasks.get(0);
                    task.setCountTask(epcs.size());
                    task.setWarehouseId(NetworkConst.warehouse.getWareHouseId());
                    task.setCreateDate(new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss").format(Calendar
                            .getInstance().getTime()));
                    NetworkConst.kjdb.update(task);
                }
                // Old tags are deleted and the whole list is saved again, instead of adding or
                // removing single rows.
                NetworkConst.kjdb.deleteByWhere(InventoryEpc.class,
                        where);
                // An Iterator is used so entries can be removed during the walk without a
                // ConcurrentModificationException; the caller's list loses its "--" entries too.
                Iterator<InventoryEpc> iterator = epcs.iterator();
                while (iterator.hasNext()) {
                    InventoryEpc e = iterator.next();
                    if (e.getEpc().equals("--")) {
                        iterator.remove();
                    } else {
                        e.setTaskId(taskId);
                        e.setWarehouseId(NetworkConst.warehouse
                                .getWareHouseId());
                        e.setTenantId(NetworkConst.BASE_TENANTID);
                    }
                }
                NetworkConst.kjdb.save(epcs);
            }
        }

        return taskId;
    }

    /**
     * Creates a new draft task and saves every tag under it; returns null if anything throws.
     */
    private String saveEpcs(List<InventoryEpc> epcs) {
        String taskId = null;
        try {
            InventoryTask task = new InventoryTask();
            task.setCountTask(epcs.size());
            task.setCreateDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(Calendar.getInstance().getTime()));
            List<InventoryTask> tasks = NetworkConst.kjdb
                    .findAll(InventoryTask.class);
            // The sequence number is one more than the number of tasks of every tenant: with 4
            // existing tasks, count is 5.
            int count = 1;
            if (tasks != null && tasks.size() > 0) {
                count += tasks.size();
            }
            taskId = Util.generateBillNo(count, NetworkConst.BASE_TENANTID, NetworkConst.TEMP
            );

            // The task row is saved before its tags, and each tag is stamped with its id,
            // warehouse and tenant so the taskId/tenantId filters used elsewhere find them.
            task.setTaskId(taskId);
            task.setTenantId(NetworkConst.BASE_TENANTID);
            NetworkConst.kjdb.save(task);
            for (InventoryEpc s : epcs) {
                s.setTaskId(task.getTaskId());
                s.setWarehouseId(NetworkConst.warehouse.getWareHouseId());
                s.setTenantId(NetworkConst.BASE_TENANTID);
            }
            NetworkConst.kjdb.save(epcs);
        } catch (Exception e) {
            JXUtils.mLog("Exception :" + e);
        }
        return taskId;
    }

    /**
     * Loads the stock list from the database only when the cache is empty and a warehouse is
     * selected; otherwise the cached or caller-supplied list is returned.
     */
    private List<EpcStock> getEpcStocks() {
        if ((epcStocks == null || epcStocks.size() == 0)
                && NetworkConst.warehouse != null) {
            // The warehouse id is joined into the filter without quotes, unlike the tenant id.
            epcStocks = db.findAllByWhere(
                    EpcStock.class,
                    " warehouseId="
                            + NetworkConst.warehouse.getWareHouseId() + " and tenantId = '" + NetworkConst.BASE_TENANTID + "'");
        }
        return epcStocks;
    }

    /**
     * Returns null for any code shorter than 13 characters, including the "" that findEpcDetail
     * passes after a failed decode.
     */
    private InventoryEpc toDoEpc(String epc) {
        if (epc.length() < 13) {
            return null;
        } else {
            InventoryEpc i = null;
            if (!TextUtils.isEmpty(epc)) {
                if (TagUtil.isOldUniqueCode(epc)) {
                    epc = TagUtil.getNewUniqueCode(epc, NetworkConst.BASE_TENANTID);
                }
                // Products are looked up by the first six characters of the normalised code.
                String sql = " code = " + sqlString(epc.substring(0, 6)) + " and tenantId = '" + NetworkConst.BASE_TENANTID + "'";
                epcStocks = getEpcStocks();

                if (epcStocks != null && epcStocks.size() > 0) {
                    EpcStock s = null;
                    // Linear scan that needs an exact, full-length match on the stock record's
                    // code.
                    for (EpcStock e : epcStocks) {
                        if (e.getCode() != null) {
                            if (epc.equals(e.getCode())) {
                                s = e;
                                break;
                            }
                        }
                    }
                    i = new InventoryEpc();
                    i.setEpc(epc);
                    i.setWarehouseId(warehouseId);
                    // A tag absent from the stock list is marked EXIST and gets its product fields
                    // from the Product table.
                    if (s == null) {
                        i.setEpcType(NetworkConst.EPCTYPE_EXIST);
                        addEpc(sql, i);
                    } else {
                        // s.getWarehouseId() must be non-null here. A tag stocked in the current
                        // warehouse is NORMAL and copies the stock record's fields; one stocked
                        // elsewhere is EXIST with no fields copied.
                        if (s.getWarehouseId().equals(warehouseId)) {
                            i.setEpcType(NetworkConst.EPCTYPE_NORMAL);
                            i.setSku(s.getSku());
                            i.setColorId(s.getColorId());
                            i.setSizeId(s.getSizeId());
                            i.setStyleId(s.getStyleId());
                            i.setColorName(s.getColorName());
                            i.setSizeName(s.getSizeName());
                            i.setStyleName(s.getStyleName());
                            i.setTenantId(s.getTenantId());
                        } else {// 其他仓库
                            i.setEpcType(NetworkConst.EPCTYPE_EXIST);
                        }

                        // When the stock record lacks a name, or holds the text "null", addEpc
                        // fills the fields from the Product table, replacing any copied from
                        // stock.
                        if (s.getSizeName() == null
                                || "null".equals(s.getSizeName())
                                || s.getColorName() == null
                                || "null".equals(s.getColorName())
                                || s.getStyleName() == null
                                || "null".equals(s.getStyleName())) {
                            addEpc(sql, i);
                        }
                    }
                } else {
                    // With no stock list at all, every readable tag is marked EXIST and described
                    // only from the Product table.
                    i = new InventoryEpc();
                    i.setEpc(epc);
                    i.setEpcType(NetworkConst.EPCTYPE_EXIST);
                    i.setWarehouseId(warehouseId);
                    i.setTenantId(NetworkConst.BASE_TENANTID);
                    addEpc(sql, i);
                }
            }
            return i;
        }
    }

    /**
     * Copies the first matching product's fields into i; with no match, i is left unchanged.
     */
    private void addEpc(String sql, InventoryEpc i) {
        List<Product> ps = db.findAllByWhere(Product.class, sql);

        if (ps != null && ps.size() > 0) {
            Product p = ps.get(0);
            i.setSku(p.getSku());
            i.setColorId(p.getColorId());
            i.setColorName(p.getColorName());
            i.setSizeId(p.getSizeId());
            i.setSizeName(p.getSizeName());
            i.setStyleId(p.getStyleId());
            i.setStyleName(p.getStyleName());
            i.setTenantId(NetworkConst.BASE_TENANTID);
        }
    }

    private InventoryEpc findBarcodeEpcDetail(final String barcode) {
        // Barcodes are resolved as-is, without the decoding that findEpcDetail applies.
        return toDoEpc(barcode);
    }

    private InventoryEpc findEpcDetail(String epc) {
        String newEpc = "";
        try {
            newEpc = EpcSecretUtil.decodeEpc(epc);
        } catch (Exception e) {
            JXUtils.mLog("唯一码转换", epc + "唯一码转换异常" + e);
        }
        return toDoEpc(newEpc);
    }

    /**
     * A task id containing NetworkConst.TEMP is treated as a local draft and rebuilt from the
     * database; any other id is fetched from the server, and sku is only used for that request.
     */
    private InventoryDetail findSkuDetail(String taskId, String sku) {
        InventoryDetail detail = new InventoryDetail();
        if (taskId.indexOf(NetworkConst.TEMP) > -1) {// 临时任务
            String where = "taskId =" + sqlString(taskId) + " and tenantId = '" + NetworkConst.BASE_TENANTID + "'";
            List<InventoryEpc> taskEpcs = db
                    .findAllByWhere(InventoryEpc.class,
                            where);
            detail.setTaskId(taskId);
            List<InventoryEpc> temps = new ArrayList<>();
            if (taskEpcs != null && taskEpcs.size() > 0) {
                for (InventoryEpc e : taskEpcs) {
                    InventoryEpc t = toDoEpc(e.getEpc());
                    // the draft keeps the warehouse it was counted in; an unread tag stays null
                    if (t != null) {
                        t.setWarehouseId(e.getWarehouseId());
                    }
                    temps.add(t);
                }
                detail.setCountQty(String.valueOf(taskEpcs.size()));
                detail.setCountSku(getSkuCount(temps));
                detail.setCountStyle(getStyleCount(temps));
            } else {
                detail.setCountQty("0");
                detail.setCountSku("0");
                detail.setCountStyle("0");
            }
            detail.setEpcList(temps);
        } else {// 普通任务
            // page is the static value set by mode 7 before this call.
            String path = Net.BASE_URL
                    + "/erpInventoryTaskDtl/listDtlWithTaskId" + "?page=" + page
                    + "&taskId=" + taskId + "&sku=" + sku;
            JXUtils.mLog(path);
            JSONObject data = new JSONObject();
            try {
                data.put("taskId", taskId);
                data.put("sku", sku);
                String result = HttpUtil.executePostMethod(path,
                        NetworkConst.TOKEN, data);
                JXUtils.mLog(result);
                JSONObject json = new JSONObject(result);
                if ("200".equals(json.getString("status"))) {
                    JSONObject ret = json.getJSONObject("data");
                    JSONObject top = ret.getJSONObject("top");
                    detail.setTaskId(taskId);
                    detail.setCountQty(top.getString("countQty"));
                    detail.setCountSku(top.getString("countSku"));
                    detail.setCountStyle(top.getString("countStyle"));
                    try {
                        // remark is optional; a missing field becomes "".
                        detail.setRemark(top.getString("remark"));
                    } catch (Exception e) {
                        detail.setRemark("");
                    }
                    try {
                        Calendar calendar = Calendar.getInstance();
                        // createDate arrives as epoch milliseconds; a missing or non-numeric value
                        // leaves the date unset.
                        calendar.setTimeInMillis(Long.parseLong(top
                                .getString("createDate")));
                        detail.setCreateDate(new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss")
                                .format(calendar.getTime()));
                    } catch (Exception e) {

                    }

                    // createUser is required: if it is missing the outer catch ends parsing, and
                    // the detail keeps only the fields set so far.
                    detail.setUserName(top.getJSONObject("createUser")
                            .getString("name"));
                    try {
                        // Without a dtlList array the sku list is simply left unset.
                        JSONArray array = ret.getJSONArray("dtlList");
                        List<InventorySku> dlist = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject d = array.getJSONObject(i);
                            InventorySku dt = new InventorySku();
                            dt.setStyleName(d.getString("styleName"));
                            dt.setStyleId(d.getString("styleId"));
                            dt.setColorName(d.getString("colorName"));
                            dt.setSizeName(d.getString("sizeName"));
                            dt.setSku(d.getString("sku"));
                            dt.setQty(d.getString("qty") != null ? Integer.parseInt(d.getString("qty")) : 0);
                            dt.setTenantId(NetworkConst.BASE_TENANTID);
                            dlist.add(dt);
                        }
                        detail.setSkuList(dlist);
                    } catch (Exception e) {
                        JXUtils.mLog("Message", "没有列表数据");
                    }
                }
            } catch (JSONException e) {
                JXUtils.mLog("Message", "json Message :" + e);
            } catch (SocketTimeoutException e) {
                JXUtils.mLog("Message", "timeout Message :" + e);
            }
        }
        return detail;
    }

    /**
     * Wraps the value in single quotes and doubles any quote inside, so a'b becomes 'a''b'; a null
     * value becomes the text 'null'.
     */
    private static String sqlString(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * A null element throws on getStyleId and is skipped by the catch; a null style id is kept and
     * counts as one distinct value.
     */
    private String getStyleCount(List<InventoryEpc> taskEpcs) {
        Set<String> temp = new HashSet<>();
        for (InventoryEpc e : taskEpcs) {
            try {
                temp.add(e.getStyleId());
            } catch (Exception e2) {
            }
        }
        return String.valueOf(temp.size());
    }

    /**
     * Same counting as getStyleCount, keyed on sku: unresolved tags are skipped and a null sku
     * counts once.
     */
    private String getSkuCount(List<InventoryEpc> taskEpcs) {
        Set<String> temp = new HashSet<>();
        for (InventoryEpc e : taskEpcs) {
            try {
                temp.add(e.getSku());
            } catch (Exception e2) {
            }
        }
        return String.valueOf(temp.size());
    }

    private List<InventoryTask> findTempTasks() {
        // Drafts are listed newest first, ten per page: page 3 gives offset (3 - 1) * 10 = 20.
        String sql = "tenantId='" + NetworkConst.BASE_TENANTID + "' order by createDate desc limit 10 offset " + (page - 1) * rows;
        List<InventoryTask> tempTasks = db.findAllByWhere(
                InventoryTask.class, sql);
        return tempTasks;
    }

    private List<InventoryTask> findTempTasks(String s, String e) {
        String sql = "tenantId='" + NetworkConst.BASE_TENANTID + "' ";
        // When only one day D is given, it is used for both bounds, giving the window from "D
        // 00:00:00" to "D 24:00:00".
        if (!TextUtils.isEmpty(s)) {
            sql += " and createDate > " + sqlString(s + " 00:00:00");
        } else {
            sql += " and createDate > " + sqlString(e + " 00:00:00");
        }
        if (!TextUtils.isEmpty(e)) {
            // createDate is stored as "yyyy-MM-dd HH:mm:ss" text and compared as text, so
            // "24:00:00" sorts after every real time of that day.
            sql += " and createDate < " + sqlString(e + " 24:00:00");
        } else {
            sql += " and createDate < " + sqlString(s + " 24:00:00");
        }
        sql += " order by createDate desc limit 10 offset " + (page - 1) * rows;
        List<InventoryTask> tempTasks = db.findAllByWhere(
                InventoryTask.class, sql);

        return tempTasks;
    }

    /**
     * Fetches server tasks whose flag is 0, newest first, optionally limited by start and end day.
     */
    private List<InventoryTask> todoTasks(String s, String e) {
        List<InventoryTask> tasks = new ArrayList<>();
        String path = Net.BASE_URL + "/erpInventoryTask/page" + "?page="
                + page + "&rows=" + rows
                + "&sord=desc&sidx=createDate&filter_EQI_flag=0";

        if (!TextUtils.isEmpty(s)) {
            path += "&filter_GED_createDate=" + s + " 00:00:00'";
        }
        if (!TextUtils.isEmpty(e)) {
            path += "&filter_LED_createDate=" + e + " 24:00:00'";
        }
        JSONObject data = new JSONObject();
        try {
            String resultStr = HttpUtil.executePostMethod(path,
                    NetworkConst.TOKEN, data);
            BaseResponse base = JSON.parseObject(resultStr, BaseResponse.class);
            // An empty list is returned when the response cannot be parsed at all.
            if (base == null) {
                return tasks;
            }
            JSONObject json = new JSONObject(base.getData());
            // The server's page number replaces the static page for later requests.
            page = json.getInt("page");
            JSONArray taskData = json.getJSONArray("rows");
            Calendar calendar = Calendar.getInstance();
            for (int i = 0; i < taskData.length(); i++) {
                JSONObject temp = taskData.getJSONObject(i);
                InventoryTask task = new InventoryTask();
                task.setTaskId(temp.getString("taskId"));
                // The text "null" for countTask becomes 0, as for stockNum in getProductList.
                task.setCountTask("null".equals(temp.getString("countTask")) ? 0
                        : temp.getInt("countTask"));
                task.setFlag(temp.getBoolean("flag"));
                calendar.setTimeInMillis(Long.parseLong(temp
                        .getString("createDate")));
                task.setCreateDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .format(calendar.getTime()));
                tasks.add(task);
            }
        } catch (JSONException e1) {
            // Tasks parsed before an error are still returned.
            JXUtils.mLog("Message", "JSONException :" + e1);
        } catch (SocketTimeoutException e2) {
            JXUtils.mLog("Message", "SocketTimeoutException :" + e2);
        }
        return tasks;
    }

    private List<InventoryTask> findTasks(String s, String e) {
        return todoTasks(s, e);
    }

    private List<InventoryTask> findTasks() {
        return todoTasks(null, null);
    }

    /**
     * nameNo must be non-null; a non-empty value adds a search on bill number or remark. Returns
     * the data payload, or null when the response cannot be parsed.
     */
    private String getOutBillList(String billType, String page, String nameNo) {
        String outPath = Net.BASE_URL + "/erpSaleBill/page?filter_GTI_totSaleOutQty-totOutQty=0&sord=desc&sidx=createDate&rows=10&filter_EQS_businessType=NORMAL" + "&page=" + page + "&filter_NINS_billType=" + billType;
        if (!nameNo.equals("")) {
            outPath = Net.BASE_URL + "/erpSaleBill/page?filter_GTI_totSaleOutQty-totOutQty=0&sord=desc&sidx=createDate&rows=10&filter_EQS_businessType=NORMAL" + "&page=" + page + "&filter_NINS_billType=" + billType + "&filter_LIKES_billNo_OR_remark=" + nameNo;
        }
        JSONObject data = new JSONObject();
        String outResult = "";
        try {
            outResult = HttpUtil.executePostMethod(outPath, NetworkConst.TOKEN, data);
        } catch (Exception e) {
            JXUtils.mLog("出库单列表" + billType + "==" + e.toString());
        }
        // After a failed request the empty text is passed to the parser, so the result depends on
        // how fastjson handles "".
        BaseResponse base = JSON.parseObject(outResult, BaseResponse.class);
        return base == null ? null : base.getData();
    }

    /**
     * Same request shape as getOutBillList, but filtering on the in-quantity fields instead of the
     * out-quantity ones.
     */
    private String getInBillList(String billType, String page, String nameNo) {
        String inPath = Net.BASE_URL + "/erpSaleBill/page?filter_GTI_totSaleInQty-totInQty=0&sord=desc&sidx=createDate&rows=10&filter_EQS_businessType=NORMAL" + "&page=" + page + "&filter_NINS_billType=" + billType;
        if (!nameNo.equals("")) {
            inPath = Net.BASE_URL + "/erpSaleBill/page?filter_GTI_totSaleInQty-totInQty=0&sord=desc&sidx=createDate&rows=10&filter_EQS_businessType=NORMAL" + "&page=" + page + "&filter_NINS_billType=" + billType + "&filter_LIKES_billNo_OR_remark=" + nameNo;
        }
        JSONObject data1 = new JSONObject();
        String inResult = "";
        try {
            inResult = HttpUtil.executePostMethod(inPath, NetworkConst.TOKEN, data1);
            JXUtils.mLog(inResult);
        } catch (Exception e) {
            JXUtils.mLog("出库单列表" + billType + "==" + e.toString());
        }
        BaseResponse base1 = JSON.parseObject(inResult, BaseResponse.class);
        return base1 == null ? null : base1.getData();
    }

    /**
     * isIn picks the purchase-order list or the pick-out list; becode must be non-null and adds a
     * search when non-empty. Returns the raw response text, or "" after a failure.
     */
    private String getPickList(boolean isIn, String page, String becode) {
        String pickPath;
        if (isIn) {
            pickPath = Net.BASE_URL + "/erpPurorderBill/page?filter_INS_billStatus=(0,3)&rows=10&sidx=createDate&sord=desc" + "&page=" + page;
            if (!becode.equals("")) {
                pickPath = Net.BASE_URL + "/erpPurorderBill/page?filter_INS_billStatus=(0,3)&rows=10&sidx=createDate&sord=desc" + "&page=" + page + "&filter_LIKES_billNo_OR_remark=" + becode;
            }
        } else {
            pickPath = Net.BASE_URL + "/erpPickoutBill/page?filter_INS_billStatus=(0,3)&rows=10&sidx=createDate&sord=desc" + "&page=" + page;
            if (!becode.equals("")) {
                pickPath = Net.BASE_URL + "/erpPickoutBill/page?filter_INS_billStatus=(0,3)&rows=10&sidx=createDate&sord=desc" + "&page=" + page + "&filter_LIKES_billNo_OR_remark=" + becode;
            }
        }
        JSONObject pdata = new JSONObject();
        String pickResult = "";
        try {
            pickResult = HttpUtil.executePostMethod(pickPath, NetworkConst.TOKEN, pdata);
        } catch (Exception e) {
            JXUtils.mLog("采购列表" + "==" + e.toString());
        }
        return pickResult;
    }

    /**
     * tosoId is appended straight after the page number, so it must be empty or already a complete
     * "&name=value" fragment.
     */
    private String getTransList(String page, String tosoId, boolean isIn, String becode) {
        String transPath;
        String transResult = "";
        if (isIn) {
            transPath = Net.BASE_URL + "/erpTransferBill/page?rows=10&sidx=createDate&sord=desc&filter_EQS_billStatus=3" + "&page=" + page + tosoId;
            if (!becode.equals("")) {
                transPath = Net.BASE_URL + "/erpTransferBill/page?rows=10&sidx=createDate&sord=desc&filter_EQS_billStatus=3" + "&page=" + page + tosoId + "&filter_LIKES_billNo_OR_remark=" + becode;
            }
        } else {
            transPath = Net.BASE_URL + "/erpTransferBill/page?rows=10&sidx=createDate&sord=desc&filter_INS_billStatus=(0,3)" + "&page=" + page + tosoId;
            if (!becode.equals("")) {
                transPath = Net.BASE_URL + "/erpTransferBill/page?rows=10&sidx=createDate&sord=desc&filter_INS_billStatus=(0,3)" + "&page=" + page + tosoId + "&filter_LIKES_billNo_OR_remark=" + becode;
            }
        }
        JSONObject tdata = new JSONObject();
        try {
            transResult = HttpUtil.executePostMethod(transPath, NetworkConst.TOKEN, tdata);
        } catch (Exception e) {
            JXUtils.mLog("调拨单列表" + e.toString());
        }

        return transResult;
    }

    /**
     * Fetches a transfer bill's lines by bill number with GET and returns the parsed RResult.
     */
    private RResult getTranDetail(final String becode) {
        String transPath = "";
        String transResult = "";
        transPath = Net.BASE_URL + "/erpTransferbilldtl/list" + "?filter_EQS_billNo=" + becode;
        try {
            transResult = HttpUtil.executeGetMethod(transPath, NetworkConst.TOKEN);
        } catch (Exception e) {
            JXUtils.mLog("调拨详情==" + e.toString());
        }
        return JSON.parseObject(transResult, RResult.class);
    }

    /**
     * Fetches pick-out bill lines by bill number with GET; isIn does not change the endpoint.
     */
    private RResult getPickDetail(final String becode, boolean isIn) {
        String detailPath = "";
        String detailResult = "";
        detailPath = Net.BASE_URL + "/erpPickoutbilldtl/list" + "?filter_EQS_billNo=" + becode;
        try {
            detailResult = HttpUtil.executeGetMethod(detailPath, NetworkConst.TOKEN);
        } catch (Exception e) {
            JXUtils.mLog("采购详情==" + e.toString());
        }
        return JSON.parseObject(detailResult, RResult.class);
    }

    /**
     * Returns the data payload of the purchase-order lines and records, or "" rather than null
     * when the response cannot be parsed.
     */
    private String getPickInDetail(final String billNo) {
        String detailPath = "";
        String detailResult = "";
        detailPath = Net.BASE_URL + "/erpPurorderbilldtl/listAndRecord" + "?billNo=" + billNo;
        JSONObject pddata = new JSONObject();
        try {
            detailResult = HttpUtil.executePostMethod(detailPath, NetworkConst.TOKEN, pddata);
        } catch (Exception e) {
            JXUtils.mLog("采购详情==" + e.toString());
        }
        BaseResponse base1 = JSON.parseObject(detailResult, BaseResponse.class);
        return base1 == null ? "" : base1.getData();
    }

    /**
     * Looks up a sale bill by number and sale type and returns the parsed RResult.
     */
    private RResult getBillDetail(final String becode, final String type) {
        String detailPath = "";
        String detailResult = "";
        detailPath = Net.BASE_URL + "/erpSaleBill/getResponseByBillNoAndSaleType" + "?billNo=" + becode + "&saleType=" + type;
        JSONObject data = new JSONObject();
        try {
            detailResult = HttpUtil.executePostMethod(detailPath, NetworkConst.TOKEN, data);
        } catch (Exception e) {
            JXUtils.mLog("销售单详情==" + e.toString());
        }

        return JSON.parseObject(detailResult, RResult.class);
    }

    /**
     * Posts the scanned codes for a sale bill as a JSON UpCode body, including sale type and
     * warehouse, and returns the server's parsed reply.
     */
    private RResult codeToAdd(final String billNo, List<String> codeList, String saleType, String warehouseId) {
        String detailPath = "";
        String detailResult = "";
        detailPath = Net.BASE_URL + "/erpSaleBill/scanCodesToOprStock";
        try {
            UpCode up = new UpCode();
            up.setBillNo(billNo);
            up.setCodeList(codeList);
            up.setSaleType(saleType);
            up.setWarehouseId(warehouseId);
            detailResult = HttpUtil.executePostMethod(detailPath, NetworkConst.TOKEN, JSON.toJSONString(up));
        } catch (Exception e) {
            JXUtils.mLog("销售单扫码提交==" + e.toString());
        }

        return JSON.parseObject(detailResult, RResult.class);
    }

    private RResult pickCodeToAdd(String code, List<String> codeList, String billtype, String warehouseId, boolean isIn) {
        String detailPath = "";
        String detailResult = "";
        // isIn selects the purchase-order matching endpoint or the pick-out scan endpoint; both
        // receive the same UpCode body with billtype as the stock operation type.
        if (isIn) {
            detailPath = Net.BASE_URL + "/erpPurorderBill/mateBatchByCode";
        } else {
            detailPath = Net.BASE_URL + "/erpPickoutbilldtlrecord/outSweepBatchCode";
        }
        try {
            UpCode up = new UpCode();
            up.setBillNo(code);
            up.setCodeList(codeList);
            up.setStockOprType(billtype);
            up.setWarehouseId(warehouseId);
            detailResult = HttpUtil.executePostMethod(detailPath, NetworkConst.TOKEN, JSON.toJSONString(up));
        } catch (Exception e) {
            JXUtils.mLog("销售单扫码提交==" + e.toString());
        }

        return JSON.parseObject(detailResult, RResult.class);
    }

    /**
     * Unlike the sale and pick-out submissions, no warehouse id is set in the transfer body.
     */
    private RResult transCodeToAdd(String code, List<String> codeList, String billtype, boolean isIn) {
        String detailPath = "";
        String detailResult = "";
        detailPath = Net.BASE_URL + "/erpTransferbillrecord/sweepBatchCode";
        try {
            UpCode up = new UpCode();
            up.setBillNo(code);
            up.setCodeList(codeList);
            up.setStockOprType(billtype);
            detailResult = HttpUtil.executePostMethod(detailPath, NetworkConst.TOKEN, JSON.toJSONString(up));
        } catch (Exception e) {
            JXUtils.mLog("销售单扫码提交==" + e.toString());
        }

        return JSON.parseObject(detailResult, RResult.class);
    }

    /**
     * Lists storage bills for the in or out direction, ten per page, and returns the raw response,
     * or "" after a failure.
     */
    private String getBillList(boolean isIn, String page) {
        String path = "";
        if (isIn) {
            path = Net.BASE_URL + "/taskBusiness/listInStorageBillForInto?rows=10&sord=desc&sidx=createDate" + "&page=" + page;
        } else {
            path = Net.BASE_URL + "/taskBusiness/listOutStorageBillForInto?rows=10&sord=desc&sidx=createDate" + "&page=" + page;
        }
        JSONObject mdata = new JSONObject();
        String mResult = "";
        try {
            mResult = HttpUtil.executePostMethod(path, NetworkConst.TOKEN, mdata);
        } catch (Exception e) {
            JXUtils.mLog("出入库列表==" + e.toString());
        }
        return mResult;
    }

    /**
     * becode is sent as the taskId, and the type filter is IN_STOCK or OUT_STOCK depending on
     * isIn.
     */
    private String getBillDetail(boolean isIn, String page, String becode) {
        String path = "";
        if (isIn) {
            path = Net.BASE_URL + "/taskBusiness/listStorageDtlForInto?rows=10" + "&page=" + page + "&taskId=" + becode + "&filter_EQS_type=" + "IN_STOCK";
        } else {
            path = Net.BASE_URL + "/taskBusiness/listStorageDtlForInto?rows=10" + "&page=" + page + "&taskId=" + becode + "&filter_EQS_type=" + "OUT_STOCK";
        }
        JSONObject mdata = new JSONObject();
        String mResult = "";
        try {
            mResult = HttpUtil.executePostMethod(path, NetworkConst.TOKEN, mdata);
        } catch (Exception e) {
            JXUtils.mLog("出入库详情==" + e.toString());
        }

        return mResult;
    }


}
