/*
 * Answers request codes passed to handleMessage and reports each result back through the inherited
 * mListener.onModeChanged under the next code. Warehouse lists come from the server's paged
 * warehouse endpoint. The in-stock EPC list for one warehouse comes from the EPC stock endpoint
 * and then replaces the local EpcStock table. A warehouse ID is read only from the local database.
 * JSON and timeout failures are logged, and the caller gets an empty list or null instead of an
 * exception.
 */
package com.jx.flutter_jx.inventory.controller;

import com.alibaba.fastjson.JSON;
import com.jx.flutter_jx.base.BaseController;
import com.jx.flutter_jx.constant.BaseResponse;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.model.EpcStock;
import com.jx.flutter_jx.model.Warehouse;
import com.jx.flutter_jx.utils.HttpUtil;
import com.jx.flutter_jx.utils.JXUtils;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJDB;

/**
 * 仓库管理
 */
public class WarehouseController extends BaseController {

    @Override
    protected void handleMessage(int what, Object... objects) {
        // Each case answers with the request code plus one (9→10, 11→12, 13→14, 75→76). Codes 11,
        // 13 and 75 expect their argument in objects[0], and any other code gets no callback.
        switch (what) {
            // 获取仓库
            case 9:
                // Code 10 carries a list, which is empty when the request or the parse failed.
                mListener.onModeChanged(10,
                        findWarehouses());
                break;
            case 11:
                mListener.onModeChanged(12,
                        findWarehouseId(objects[0].toString()));
                break;
            case 13:
                // findEpcs returns null after a JSON or timeout failure, so a listener for code 14
                // must accept a null payload.
                mListener.onModeChanged(14,
                        findEpcs(objects[0].toString()));
                break;
            case 75:
                // objects[0] is appended directly after filter_EQI_locked=0 in the query string,
                // so it must begin with '&' to add further filters.
                mListener.onModeChanged(76,
                        findWarehouses(objects[0].toString()));
                break;
            default:
                break;
        }

    }

    // 根据仓库名称获取仓库ID
    private String findWarehouseId(String wareHouseName) {
        // 从数据库中查找出仓库
        List<Warehouse> warehouses = db.findAllByWhere(Warehouse.class,
                " wareHouseName = '" + wareHouseName.replace("'", "''") + "' and tenantId = '"
                        + NetworkConst.BASE_TENANTID + "'");

        // Stays null when no local warehouse matches, and the first row's ID wins when several
        // match. The lookup above doubles single quotes in the name so it stays inside the SQL
        // literal, and it is scoped to NetworkConst.BASE_TENANTID.
        String id = null;
        if (warehouses != null && warehouses.size() > 0) {
            id = warehouses.get(0).getWareHouseId();
        }

        return id;
    }

    /**
     * 根据仓库ID获取在库的EPC库存，并保存到本地数据库
     *
     * @param id
     * @return List<EpcStock>
     */
    private List<EpcStock> findEpcs(String id) {
        List<EpcStock> epcStocks = new ArrayList<>();

        // Only records with inStock=1 for the given warehouse are requested, and id is inserted
        // into the URL as given.
        String request_url = Net.BASE_URL + "/epcstock/getEpcStokcList?filter_EQS_warehouseId=" + id+"&filter_EQS_inStock=1";
        JSONObject req_json_obj = new JSONObject();

        try {
            // POST with a 600000 ms (ten minute) timeout. The body is an empty JSON object because
            // all filters are in the URL.
            String request_str = HttpUtil.executePostMethodLongTime(
                    request_url, NetworkConst.TOKEN, req_json_obj, 600000);

            BaseResponse baseResponse = JSON.parseObject(request_str,
                    BaseResponse.class);

            // Here data is a JSON array string of EPC records, not a page object with rows as in
            // the warehouse queries.
            String result = baseResponse.getData();
            JSONArray jsonArray = new JSONArray(result);

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jo = jsonArray.getJSONObject(i);
                EpcStock epcStock = new EpcStock();
                // getString throws JSONException when a key is missing, which abandons the whole
                // list and makes the method return null.
                epcStock.setCode(jo.getString("code"));
                epcStock.setStyleId(jo.getString("styleId"));
                epcStock.setStyleName(jo.getString("styleName"));
                epcStock.setColorId(jo.getString("colorId"));
                epcStock.setColorName(jo.getString("colorName"));
                epcStock.setSizeId(jo.getString("sizeId"));
                epcStock.setSizeName(jo.getString("sizeName"));
                epcStock.setWarehouseId(jo.getString("warehouseId"));
                epcStock.setWarehouseName(jo.getString("warehouseName"));
                epcStock.setSku(jo.getString("sku"));
                epcStock.setChannelId(jo.getString("channelId"));
                epcStock.setOwnerId(jo.getString("ownerId"));
                epcStock.setCreateId(jo.getString("createId"));
                epcStock.setTenantId(jo.getString("tenantId"));
                epcStocks.add(epcStock);
            }

            //保存EpcStock
            saveEpcs(epcStocks);
            // Returned only after saveEpcs has replaced the local table, so the database and the
            // callback hold the same records.
            return epcStocks;

        } catch (JSONException e) {
            JXUtils.mLog("Message", "Message :"+e.getMessage());
        } catch (SocketTimeoutException e) {
            JXUtils.mLog("Message", "Message :"+e.getMessage());

        }

        // Reached only after a logged JSON or timeout failure, and the local EpcStock table is
        // then left unchanged.
        return null;
    }
    private List<Warehouse> findWarehouses() {
        // Filled from the first page of at most 1000 warehouses with locked=0. It stays empty, not
        // null, when the request or parsing fails.
        List<Warehouse> warehouses = new ArrayList<Warehouse>();
        /**
         * 获取仓库
         */
        String request_url = Net.BASE_URL + "/sysWarehouse/page?page=1&rows=1000&filter_EQI_locked=0";
        JSONObject req_json_obj = new JSONObject();

        try {
            String request_str = HttpUtil.executePostMethod(
                    request_url, NetworkConst.TOKEN, req_json_obj);

            BaseResponse baseResponse = JSON.parseObject(request_str,
                    BaseResponse.class);

            String result = baseResponse.getData();

            // Here data is a page object whose rows array holds the warehouses, and each row
            // supplies id and name to the Warehouse constructor.
            JSONObject obj = new JSONObject(result);

            JSONArray jsonArray = obj.getJSONArray("rows");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject json = jsonArray.getJSONObject(i);

                Warehouse warehouse = new Warehouse(json.getString("id"), json.getString("name"));
                warehouses.add(warehouse);
            }
        } catch (JSONException e) {
            JXUtils.mLog("Message", "Message :"+e.getMessage());

        } catch (SocketTimeoutException e) {
            JXUtils.mLog("Message", "Message :"+e.getMessage());
        }
        return warehouses;
    }

    /**
     * 获取标签仓库
     * @return
     */
    private List<Warehouse> findWarehouses(String tag) {
        // Same request and parsing as findWarehouses(), except that tag is appended to the query
        // string and the raw data is logged.
        List<Warehouse> warehouses = new ArrayList<Warehouse>();
        /**
         * 获取仓库
         */
        String request_url = Net.BASE_URL + "/sysWarehouse/page?page=1&rows=1000&filter_EQI_locked=0"+tag;
        JSONObject req_json_obj = new JSONObject();

        try {
            String request_str = HttpUtil.executePostMethod(
                    request_url, NetworkConst.TOKEN, req_json_obj);

            BaseResponse baseResponse = JSON.parseObject(request_str,
                    BaseResponse.class);

            String result = baseResponse.getData();
            JXUtils.mLog("仓库=="+result);
            JSONObject obj = new JSONObject(result);

            JSONArray jsonArray = obj.getJSONArray("rows");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject json = jsonArray.getJSONObject(i);

                Warehouse warehouse = new Warehouse(json.getString("id"), json.getString("name"));
                warehouses.add(warehouse);
            }
        } catch (JSONException e) {
            JXUtils.mLog("Message", "Message :"+e.getMessage());

        } catch (SocketTimeoutException e) {
            JXUtils.mLog("Message", "Message :"+e.getMessage());
        }
        return warehouses;
    }
    /**
     * 保存仓库
     * @param warehouse
     */
    private void saveWarehouse(Warehouse warehouse) {

        // Matches by name within the current tenant: an existing row is updated, otherwise the
        // warehouse is inserted.
        List<Warehouse> list = db.findAllByWhere(Warehouse.class, " wareHouseName = '" + warehouse.getWareHouseName() + "' and tenantId = '" + NetworkConst.BASE_TENANTID + "'");
        if (list != null && list.size() > 0) {
            db.update(warehouse);
        } else {
            db.save(warehouse);
        }
    }

    /**
     * 保存EpcStock
     *
     * @param warehouse
     */
    private void saveEpcs(List<EpcStock> warehouse) {

        //先删除所有数据
        db.deleteByWhere(EpcStock.class," 1 = 1 ");
        // After the delete the table holds exactly the list just fetched, and an empty list leaves
        // it empty.
        db.save(warehouse);
    }
}
