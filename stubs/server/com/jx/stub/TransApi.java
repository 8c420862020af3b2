package com.jx.stub;

import static com.jx.stub.StubServer.fail;
import static com.jx.stub.StubServer.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Transfer bills (调拨单: lists, lines, scanned records, out and in), new transfers, stock adjust
 * bills (调整单) and location adjust bills (库位调整单) of the back end. State: stubs/data/trans.json
 * (bills, lines, records, locations, the code locations and the adjust bills); the stock of every
 * unique code is kept in Store.get("stock") (a code is in stock where its warehouseId is set and
 * inStock is not 0; taken out of stock its warehouseId is null), products come from Store.get("products").
 * <p>
 * A transfer bill goes 0 (new) → 3 (sent out: every record isOut=1, its codes in transit) → 4
 * (every code taken in). A record is one code of a bill: isOut 0 = picked for sending, isOut 1 =
 * sent; dataType 1 = scanned in at the receiving warehouse; isIn 1 = taken in.
 */
public class TransApi {

    static JSONObject state() {
        return Store.get("trans");
    }

    public static void register(StubServer server) {
        server.on("/erpTransferBill/page", TransApi::billPage);
        server.on("/erpTransferbilldtl/list", req -> ok(lines(req.param("filter_EQS_billNo"))));
        server.on("/erpTransferbillrecord/sweepBatchCode", TransApi::sweepBatchCode);
        server.on("/erpTransferbillrecord/batchSave", TransApi::batchSave);
        server.on("/erpTransferbillrecord/findRecordByBillNo", req -> ok(findRecords(req)));
        server.on("/erpTransferbillrecord/confirmCodeList", TransApi::confirmCodeList);
        server.on("/erpTransferbillrecord/deleteById", TransApi::deleteRecord);
        server.on("/erpTransferbillrecord/adjustCode", TransApi::adjustCode);
        server.on("/erpTransferBill/sweepOutStock", TransApi::sweepOutStock);
        server.on("/erpTransferBill/sweepInStock", TransApi::sweepInStock);
        server.on("/erpTransferBill/save", TransApi::saveBill);
        server.on("/sysWarehouse/listByChannelType", TransApi::warehousesByChannel);
        server.on("/epcstock/findInventoryInfo", TransApi::findInventoryInfo);
        server.on("/stockModifyBill/scanBatchCode", TransApi::modifyScan);
        server.on("/stockModifyBill/saveOrUpdate", TransApi::modifySave);
        server.on("/sysWarehouse/list", TransApi::warehouseList);
        server.on("/erpLocationManagement/page", TransApi::locationPage);
        server.on("/locationAdjust/customPage", TransApi::locationBillPage);
        server.on("/locationAdjustDtl/list", TransApi::locationBillDetail);
        server.on("/locationAdjust/sweepBatchCode", TransApi::locationScan);
        server.on("/locationAdjust/saveOrUpdate", TransApi::locationSave);
    }

    // ---------------------------------------------------------------- transfer bills

    /** Paged bills of the channel, newest first; pageList.total is the page count (the app pages to it). */
    static Object billPage(Req req) {
        String status = req.param("filter_EQS_billStatus");
        String statuses = req.param("filter_INS_billStatus");
        String channel = req.param("filter_EQS_channelId");
        String word = req.param("filter_LIKES_billNo_OR_remark");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject bill : list(state(), "bills")) {
            String s = bill.getString("billStatus");
            if (status != null && !status.equals(s)) continue;
            if (statuses != null && !statuses.replaceAll("[() ]", "").matches("(.*,)?" + s + "(,.*)?")) continue;
            if (channel != null && !channel.isEmpty() && !channel.equals(bill.getString("channelId"))) continue;
            if (word != null && !word.isEmpty() && !(bill.getString("billNo").contains(word)
                    || bill.getString("remark").contains(word))) continue;
            rows.add(billRow(bill));
        }
        rows.sort((a, b) -> Long.compare(b.getLongValue("createDate"), a.getLongValue("createDate")));
        int page = Math.max(1, req.intParam("page", 1));
        int size = Math.max(1, req.intParam("rows", 10));
        JSONObject pageList = new JSONObject(true);
        pageList.put("total", Math.max(1, (rows.size() + size - 1) / size));
        pageList.put("records", rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size)));
        JSONObject data = new JSONObject(true);
        data.put("pageList", pageList);
        return ok(data);
    }

    static JSONObject billRow(JSONObject bill) {
        JSONObject o = new JSONObject(true);
        o.putAll(bill);
        o.put("warehouseName", wareName(bill.getString("warehouseId")));
        o.put("warehouse2Name", wareName(bill.getString("warehouse2Id")));
        int qty = 0, out = 0, in = 0;
        for (JSONObject line : lines(bill.getString("billNo"))) {
            qty += line.getIntValue("qty");
            out += line.getIntValue("outQty");
            in += line.getIntValue("inQty");
        }
        o.put("totQty", qty);
        o.put("totOutQty", out);
        o.put("totInQty", in);
        return o;
    }

    /** The lines of a bill with product names and, per line, the records of its sku. */
    static List<JSONObject> lines(String billNo) {
        JSONObject bill = bill(billNo);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject line : list(state(), "lines")) {
            if (!line.getString("billNo").equals(billNo)) continue;
            JSONObject o = goods(line.getString("sku"), null);
            o.putAll(line);
            o.put("warehouseId", bill.getString("warehouseId"));
            o.put("warehouse2Id", bill.getString("warehouse2Id"));
            JSONArray records = new JSONArray();
            for (JSONObject r : records(billNo)) {
                if (line.getString("sku").equals(sku(r.getString("code")))) records.add(recordRow(r));
            }
            o.put("recordList", records);
            out.add(o);
        }
        return out;
    }

    /**
     * Checks scanned codes against a bill. singleGoods: 1 on the bill, 0 not on it (out: no line of its
     * sku; in: not sent on it), 2 read twice; status: 0 can be moved (out: in stock in the sending
     * warehouse; in: in no stock), 1 not.
     */
    static Object sweepBatchCode(Req req) {
        JSONObject up = (JSONObject) req.json();
        JSONObject bill = bill(up.getString("billNo"));
        if (bill == null) return fail(500, "调拨单不存在");
        boolean in = "IN_STOCK".equals(up.getString("stockOprType"));
        Set<String> seen = new LinkedHashSet<>();
        JSONArray list = new JSONArray();
        for (String code : up.getJSONArray("codeList").toJavaList(String.class)) {
            JSONObject o = goods(sku(code), code);
            String at = stockAt(code);
            o.put("billNo", bill.getString("billNo"));
            o.put("stockOprType", up.getString("stockOprType"));
            o.put("warehouseId", at == null ? "" : at);
            o.put("warehouseName", at == null ? "" : wareName(at));
            boolean onBill;
            if (in) {
                JSONObject r = record(bill.getString("billNo"), code);
                onBill = r != null && r.getIntValue("isOut") == 1 && r.getIntValue("isIn") == 0;
                o.put("status", at == null ? 0 : 1);
            } else {
                onBill = hasLine(bill.getString("billNo"), sku(code));
                o.put("status", bill.getString("warehouseId").equals(at) ? 0 : 1);
            }
            o.put("singleGoods", !seen.add(code) ? 2 : onBill ? 1 : 0);
            list.add(o);
        }
        JSONObject data = new JSONObject(true);
        data.put("recordList", list);
        return ok(data);
    }

    /** Keeps checked codes as records: out → a record to send, in → the sent record marked scanned in. */
    static Object batchSave(Req req) {
        JSONArray items = (JSONArray) req.json();
        for (int i = 0; i < items.size(); i++) {
            if (items.getJSONObject(i).getIntValue("singleGoods") != 1) return fail(500, "存在非本单或重复商品，无法保存");
        }
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            String billNo = item.getString("billNo");
            JSONObject r = record(billNo, item.getString("code"));
            if ("IN_STOCK".equals(item.getString("stockOprType"))) {
                r.put("dataType", 1);
            } else if (r == null) {
                addRecord(billNo, item.getString("code"));
            }
        }
        return ok(items.size());
    }

    /** Records of ?billNo= matching every isOut / isIn / dataType filter given (plain or filter_EQS_). */
    static List<JSONObject> findRecords(Req req) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : records(req.param("billNo"))) {
            boolean match = true;
            for (String key : new String[]{"isOut", "isIn", "dataType"}) {
                String want = req.param(key, req.param("filter_EQS_" + key));
                if (want != null && !want.equals(r.getString(key))) match = false;
            }
            if (match) out.add(recordRow(r));
        }
        return out;
    }

    /** The app hands back the records it has shown; answers how many are still records of the bill. */
    static Object confirmCodeList(Req req) {
        JSONArray shown = (JSONArray) req.json();
        int n = 0;
        for (int i = 0; i < shown.size(); i++) {
            if (recordById(shown.getJSONObject(i).getIntValue("id")) != null) n++;
        }
        return ok(n);
    }

    /** Deletes a record the app shows: a record to send is dropped, a scanned-in one is unscanned. */
    static Object deleteRecord(Req req) {
        JSONObject row = (JSONObject) req.json();
        JSONObject r = recordById(row.getIntValue("id"));
        if (r == null || r.getIntValue("isIn") == 1 || (r.getIntValue("isOut") == 1 && r.getIntValue("dataType") != 1)) {
            return fail(500, "记录不存在或已处理");
        }
        if (r.getIntValue("isOut") == 0) {
            array(state(), "records").remove(r);
        } else {
            r.put("dataType", 0);
        }
        JSONObject o = ok(null);
        o.put("message", "删除成功");
        return o;
    }

    /** Sets the stock of abnormal codes right: IN_STOCK puts them into warehouseId, OUT_STOCK takes them out. */
    static Object adjustCode(Req req) {
        JSONObject up = (JSONObject) req.json();
        List<String> codes = up.getJSONArray("codeList").toJavaList(String.class);
        for (String code : codes) {
            if ("IN_STOCK".equals(up.getString("stockOprType"))) {
                putIn(code, up.getString("warehouseId"));
            } else {
                takeOut(code);
            }
        }
        return ok(codes.size());
    }

    /** Sends the bill: every record to send leaves the sending warehouse's stock; once only. */
    static Object sweepOutStock(Req req) {
        JSONArray lines = (JSONArray) req.json();
        if (lines == null || lines.isEmpty()) return fail(500, "无出库明细");
        JSONObject bill = bill(lines.getJSONObject(0).getString("billNo"));
        List<JSONObject> toSend = new ArrayList<>();
        for (JSONObject r : records(bill.getString("billNo"))) {
            if (r.getIntValue("isOut") == 0) {
                if (!bill.getString("warehouseId").equals(stockAt(r.getString("code")))) {
                    return fail(500, "唯一码" + r.getString("code") + "不在出库仓库，无法出库");
                }
                toSend.add(r);
            }
        }
        if (toSend.isEmpty()) return fail(500, "没有可出库的商品");
        for (JSONObject r : toSend) {
            r.put("isOut", 1);
            takeOut(r.getString("code"));
            JSONObject line = line(bill.getString("billNo"), sku(r.getString("code")));
            line.put("outQty", line.getIntValue("outQty") + 1);
        }
        bill.put("billStatus", 3);
        return ok(toSend.size());
    }

    /** Takes in the listed records that were sent, scanned in and are in no stock; once only. */
    static Object sweepInStock(Req req) {
        JSONArray lines = (JSONArray) req.json();
        if (lines == null || lines.isEmpty()) return fail(500, "无入库明细");
        JSONObject bill = bill(lines.getJSONObject(0).getString("billNo"));
        int n = 0;
        for (int i = 0; i < lines.size(); i++) {
            JSONArray codes = lines.getJSONObject(i).getJSONArray("recordList");
            for (int k = 0; codes != null && k < codes.size(); k++) {
                JSONObject r = record(bill.getString("billNo"), codes.getJSONObject(k).getString("code"));
                if (r == null || r.getIntValue("isOut") != 1 || r.getIntValue("isIn") != 0
                        || r.getIntValue("dataType") != 1 || stockAt(r.getString("code")) != null) continue;
                r.put("isIn", 1);
                putIn(r.getString("code"), bill.getString("warehouse2Id"));
                JSONObject line = line(bill.getString("billNo"), sku(r.getString("code")));
                line.put("inQty", line.getIntValue("inQty") + 1);
                n++;
            }
        }
        if (n == 0) return fail(500, "没有可入库的商品");
        boolean all = true;
        for (JSONObject r : records(bill.getString("billNo"))) {
            if (r.getIntValue("isIn") == 0) all = false;
        }
        if (all) bill.put("billStatus", 4);
        return ok(n);
    }

    /**
     * A new transfer bill (status 0) from SaveTrans: its lines and, for every code, a record to send.
     * The bill is of the signed-in user's channel (without a user: channelId in trans.json).
     */
    static Object saveBill(Req req) {
        JSONObject save = (JSONObject) req.json();
        String from = save.getString("warehouseId");
        String to = save.getString("warehouse2Id");
        JSONArray dtl = save.getJSONArray("dtlList");
        if (warehouse(from) == null || warehouse(to) == null || from.equals(to)) return fail(500, "出入库仓库有误");
        if (dtl == null || dtl.isEmpty()) return fail(500, "请添加商品");
        String billNo = nextNo("DB");
        JSONObject bill = new JSONObject(true);
        bill.put("billNo", billNo);
        bill.put("warehouseId", from);
        bill.put("warehouse2Id", to);
        bill.put("unitId", save.getString("unitId"));
        bill.put("unit2Id", save.getString("unit2Id"));
        bill.put("billStatus", 0);
        bill.put("remark", save.getString("remark") == null ? "" : save.getString("remark"));
        JSONObject user = AccountApi.user(req);
        bill.put("channelId", user == null ? state().getString("channelId") : user.getString("channelId"));
        bill.put("createDate", System.currentTimeMillis());
        bill.put("totPrice", save.getDoubleValue("totPrice"));
        array(state(), "bills").add(bill);
        for (int i = 0; i < dtl.size(); i++) {
            JSONObject d = dtl.getJSONObject(i);
            JSONObject line = new JSONObject(true);
            line.put("id", nextId("lines"));
            line.put("billNo", billNo);
            line.put("sku", d.getString("sku"));
            line.put("qty", d.getIntValue("qty"));
            line.put("outQty", 0);
            line.put("inQty", 0);
            array(state(), "lines").add(line);
            JSONArray codes = d.getJSONArray("recordList");
            for (int k = 0; codes != null && k < codes.size(); k++) {
                if (record(billNo, codes.getJSONObject(k).getString("code")) == null) {
                    addRecord(billNo, codes.getJSONObject(k).getString("code"));
                }
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("billNo", billNo);
        return ok(data);
    }

    static Object warehousesByChannel(Req req) {
        List<String> types = ((JSONObject) req.json()).getJSONArray("channelType").toJavaList(String.class);
        JSONArray out = new JSONArray();
        for (JSONObject w : list(Store.get("stock"), "warehouses")) {
            JSONObject info = info(w.getString("id"));
            if (!types.contains(info.getString("channelType"))) continue;
            JSONObject o = new JSONObject(true);
            o.put("id", w.getString("id"));
            o.put("name", w.getString("name"));
            o.put("shopId", info.getString("shopId"));
            o.put("channelType", info.getString("channelType"));
            out.add(o);
        }
        return ok(out);
    }

    /** Splits read codes (each once) into those in stock in the warehouse and the others. */
    static Object findInventoryInfo(Req req) {
        JSONObject up = (JSONObject) req.json();
        JSONArray right = new JSONArray();
        JSONArray error = new JSONArray();
        for (String code : new LinkedHashSet<>(up.getJSONArray("codeList").toJavaList(String.class))) {
            JSONObject o = goods(sku(code), code);
            String at = stockAt(code);
            o.put("warehouseId", at == null ? "" : at);
            o.put("warehouseName", at == null ? "" : wareName(at));
            o.put("epc", code);
            o.put("isUniqueCode", 1);
            (up.getString("warehouseId").equals(at) ? right : error).add(o);
        }
        JSONObject data = new JSONObject(true);
        data.put("rightEpc", right);
        data.put("errorEpc", error);
        return ok(data);
    }

    // ---------------------------------------------------------------- stock adjust (调整单)

    /** Each read code once with inStock (1 in stock somewhere) and where it is. */
    static Object modifyScan(Req req) {
        JSONObject up = (JSONObject) req.json();
        int wantIn = up.getIntValue("inStock");
        JSONArray out = new JSONArray();
        int bad = 0;
        for (String code : new LinkedHashSet<>(up.getJSONArray("codeList").toJavaList(String.class))) {
            JSONObject o = goods(sku(code), code);
            String at = stockAt(code);
            o.put("inStock", at == null ? 0 : 1);
            o.put("warehouseName", at == null ? "" : wareName(at));
            o.put("remark", at == null ? "不在库" : "在库：" + wareName(at));
            if ((at == null ? 0 : 1) != wantIn) bad++;
            out.add(o);
        }
        JSONObject o = ok(out);
        o.put("message", bad == 0 ? "" : "共" + out.size() + "件，异常" + bad + "件");
        return o;
    }

    /** An adjust bill: with warehouseId the codes go into its stock, without it they leave stock. */
    static Object modifySave(Req req) {
        JSONObject up = (JSONObject) req.json();
        List<String> codes = up.getJSONArray("codes").toJavaList(String.class);
        String ware = up.getString("warehouseId");
        if (codes.isEmpty()) return fail(500, "请添加商品");
        if (ware != null && warehouse(ware) == null) return fail(500, "仓库不存在");
        for (String code : codes) {
            if (ware != null && stockAt(code) != null) return fail(500, "唯一码" + code + "已在库，无法调整入库");
            if (ware == null && stockAt(code) == null) return fail(500, "唯一码" + code + "不在库，无法调整出库");
        }
        for (String code : codes) {
            if (ware != null) putIn(code, ware);
            else takeOut(code);
        }
        JSONObject bill = new JSONObject(true);
        bill.put("billNo", nextNo("TZ"));
        bill.put("warehouseId", ware);
        bill.put("inStock", ware == null ? 0 : 1);
        bill.put("codes", codes);
        bill.put("createDate", System.currentTimeMillis());
        array(state(), "modifyBills").add(bill);
        JSONObject data = new JSONObject(true);
        data.put("billNo", bill.getString("billNo"));
        return ok(data);
    }

    // ---------------------------------------------------------------- location adjust (库位调整)

    static Object warehouseList(Req req) {
        JSONArray out = new JSONArray();
        for (JSONObject w : list(Store.get("stock"), "warehouses")) {
            JSONObject info = info(w.getString("id"));
            if (!req.param("filter_EQS_locked", info.getString("locked")).equals(info.getString("locked"))) continue;
            if (!req.param("filter_EQS_lockedLocation", info.getString("lockedLocation")).equals(info.getString("lockedLocation"))) continue;
            JSONObject o = new JSONObject(true);
            o.put("id", Integer.valueOf(w.getString("id")));
            o.put("name", w.getString("name"));
            out.add(o);
        }
        return ok(out);
    }

    static Object locationPage(Req req) {
        String ware = req.param("filter_EQS_warehouseId");
        String word = req.param("filter_LIKES_locationName", "");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject l : list(state(), "locations")) {
            if (ware != null && !ware.equals(l.getString("warehouseId"))) continue;
            if (!req.param("filter_EQS_locked", l.getString("locked")).equals(l.getString("locked"))) continue;
            if (!l.getString("locationName").contains(word)) continue;
            rows.add(l);
        }
        rows.sort((a, b) -> Long.compare(b.getLongValue("createDate"), a.getLongValue("createDate")));
        return ok(StubServer.page(rows, req));
    }

    /** Body {billNo, page}: 10 bills a page, newest first; a billNo filters by part of the number. */
    static Object locationBillPage(Req req) {
        JSONObject up = (JSONObject) req.json();
        String word = up.getString("billNo");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject b : list(state(), "locationBills")) {
            if (word != null && !b.getString("billNo").contains(word)) continue;
            JSONObject o = new JSONObject(true);
            o.put("billNo", b.getString("billNo"));
            o.put("adjustQty", b.getJSONArray("dtls").size());
            o.put("createName", b.getString("createName"));
            o.put("warehouseName", wareName(b.getString("warehouseId")));
            o.put("adjustAfterName", locationName(b.getInteger("adjustAfterId")));
            o.put("createDate", b.getLongValue("createDate"));
            rows.add(o);
        }
        rows.sort((a, b) -> Long.compare(b.getLongValue("createDate"), a.getLongValue("createDate")));
        int page = Math.max(1, up.getIntValue("page"));
        JSONObject data = new JSONObject(true);
        data.put("pages", Math.max(1, (rows.size() + 9) / 10));
        data.put("total", rows.size());
        data.put("records", rows.subList(Math.min(rows.size(), (page - 1) * 10), Math.min(rows.size(), page * 10)));
        return ok(data);
    }

    static Object locationBillDetail(Req req) {
        JSONArray out = new JSONArray();
        for (JSONObject b : list(state(), "locationBills")) {
            if (!b.getString("billNo").equals(req.param("billNo"))) continue;
            for (int i = 0; i < b.getJSONArray("dtls").size(); i++) {
                JSONObject d = b.getJSONArray("dtls").getJSONObject(i);
                JSONObject o = goods(sku(d.getString("code")), d.getString("code"));
                o.putAll(d);
                out.add(o);
            }
        }
        return ok(out);
    }

    /** Read codes (each once) with their stock warehouse and present location. */
    static Object locationScan(Req req) {
        JSONObject up = (JSONObject) req.json();
        JSONArray out = new JSONArray();
        for (String code : new LinkedHashSet<>(up.getJSONArray("codeList").toJavaList(String.class))) {
            JSONObject o = goods(sku(code), code);
            String at = stockAt(code);
            Integer before = state().getJSONObject("codeLocations").getInteger(code);
            o.put("inStock", at == null ? 0 : 1);
            o.put("warehouseId", at == null ? 0 : Integer.parseInt(at));
            o.put("warehouseName", at == null ? "" : wareName(at));
            o.put("adjustBeforeId", before);
            o.put("adjustBeforeName", locationName(before));
            out.add(o);
        }
        return ok(out);
    }

    /** Body {list:[goods + adjustAfterId, adjustAfterName], remark}: moves the codes to the location. */
    static Object locationSave(Req req) {
        JSONArray goods = ((JSONObject) req.json()).getJSONArray("list");
        if (goods == null || goods.isEmpty()) return fail(500, "请添加商品");
        Integer after = goods.getJSONObject(0).getInteger("adjustAfterId");
        JSONObject location = location(after);
        if (location == null) return fail(500, "库位不存在");
        JSONArray dtls = new JSONArray();
        for (int i = 0; i < goods.size(); i++) {
            String code = goods.getJSONObject(i).getString("code");
            if (!location.getString("warehouseId").equals(stockAt(code))) {
                return fail(500, "唯一码" + code + "不在该仓库，无法调整");
            }
        }
        JSONObject places = state().getJSONObject("codeLocations");
        for (int i = 0; i < goods.size(); i++) {
            String code = goods.getJSONObject(i).getString("code");
            JSONObject d = new JSONObject(true);
            d.put("code", code);
            d.put("adjustBeforeId", places.getInteger(code));
            d.put("adjustBeforeName", locationName(places.getInteger(code)));
            dtls.add(d);
            places.put(code, after);
        }
        JSONObject bill = new JSONObject(true);
        bill.put("billNo", nextNo("KW"));
        bill.put("warehouseId", location.getString("warehouseId"));
        bill.put("adjustAfterId", after);
        JSONObject user = AccountApi.user(req);
        bill.put("createName", user == null ? "" : user.getString("nickname"));
        bill.put("createDate", System.currentTimeMillis());
        bill.put("remark", ((JSONObject) req.json()).getString("remark"));
        bill.put("dtls", dtls);
        array(state(), "locationBills").add(bill);
        JSONObject data = new JSONObject(true);
        data.put("billNo", bill.getString("billNo"));
        return ok(data);
    }

    // ---------------------------------------------------------------- state helpers

    /** The live array under key (made empty when missing). */
    static JSONArray array(JSONObject o, String key) {
        JSONArray a = o.getJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            o.put(key, a);
        }
        return a;
    }

    /** A copy of the array's objects, to loop over while the array may change. */
    static List<JSONObject> list(JSONObject o, String key) {
        JSONArray a = array(o, key);
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < a.size(); i++) out.add(a.getJSONObject(i));
        return out;
    }

    static JSONObject bill(String billNo) {
        for (JSONObject b : list(state(), "bills")) {
            if (b.getString("billNo").equals(billNo)) return b;
        }
        return null;
    }

    static JSONObject line(String billNo, String sku) {
        for (JSONObject l : list(state(), "lines")) {
            if (l.getString("billNo").equals(billNo) && l.getString("sku").equals(sku)) return l;
        }
        JSONObject l = new JSONObject(true);
        l.put("id", nextId("lines"));
        l.put("billNo", billNo);
        l.put("sku", sku);
        l.put("qty", 0);
        l.put("outQty", 0);
        l.put("inQty", 0);
        array(state(), "lines").add(l);
        return l;
    }

    static boolean hasLine(String billNo, String sku) {
        for (JSONObject l : list(state(), "lines")) {
            if (l.getString("billNo").equals(billNo) && l.getString("sku").equals(sku)) return true;
        }
        return false;
    }

    static List<JSONObject> records(String billNo) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : list(state(), "records")) {
            if (r.getString("billNo").equals(billNo)) out.add(r);
        }
        return out;
    }

    static JSONObject record(String billNo, String code) {
        for (JSONObject r : records(billNo)) {
            if (r.getString("code").equals(code)) return r;
        }
        return null;
    }

    static JSONObject recordById(int id) {
        for (JSONObject r : list(state(), "records")) {
            if (r.getIntValue("id") == id) return r;
        }
        return null;
    }

    static void addRecord(String billNo, String code) {
        JSONObject r = new JSONObject(true);
        r.put("id", nextId("records"));
        r.put("billNo", billNo);
        r.put("code", code);
        r.put("isOut", 0);
        r.put("isIn", 0);
        r.put("dataType", 0);
        r.put("createDate", System.currentTimeMillis());
        array(state(), "records").add(r);
    }

    /**
     * A record as the app reads it: goods, both warehouses, where the code is in stock now and its
     * status (0 normal: a record to send is in stock in the sending warehouse, a sent one in no stock).
     */
    static JSONObject recordRow(JSONObject r) {
        JSONObject bill = bill(r.getString("billNo"));
        JSONObject o = goods(sku(r.getString("code")), r.getString("code"));
        o.putAll(r);
        String at = stockAt(r.getString("code"));
        o.put("warehouseId", bill.getString("warehouseId"));
        o.put("warehouseName", wareName(bill.getString("warehouseId")));
        o.put("warehouse2Id", bill.getString("warehouse2Id"));
        o.put("warehouse2Name", wareName(bill.getString("warehouse2Id")));
        o.put("stockWarehouseName", at == null ? "" : wareName(at));
        boolean normal = r.getIntValue("isOut") == 0 ? bill.getString("warehouseId").equals(at) : at == null;
        o.put("status", normal ? 0 : 1);
        return o;
    }

    static int nextId(String key) {
        int max = 0;
        for (JSONObject o : list(state(), key)) max = Math.max(max, o.getIntValue("id"));
        return max + 1;
    }

    static String nextNo(String prefix) {
        int seq = state().getIntValue("seq");
        state().put("seq", seq + 1);
        return prefix + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%03d", seq);
    }

    static JSONObject info(String warehouseId) {
        JSONObject info = state().getJSONObject("warehouseInfo").getJSONObject(warehouseId);
        return info == null ? new JSONObject() : info;
    }

    static JSONObject warehouse(String id) {
        for (JSONObject w : list(Store.get("stock"), "warehouses")) {
            if (w.getString("id").equals(id)) return w;
        }
        return null;
    }

    static String wareName(String id) {
        JSONObject w = warehouse(id);
        return w == null ? "" : w.getString("name");
    }

    static JSONObject location(Integer id) {
        for (JSONObject l : list(state(), "locations")) {
            if (id != null && l.getIntValue("id") == id) return l;
        }
        return null;
    }

    static String locationName(Integer id) {
        JSONObject l = location(id);
        return l == null ? "" : l.getString("locationName");
    }

    // ---------------------------------------------------------------- stock and products

    static JSONObject stockCode(String code) {
        for (JSONObject c : list(Store.get("stock"), "codes")) {
            if (c.getString("code").equals(code)) return c;
        }
        return null;
    }

    /** The warehouse the code is in stock in, or null. */
    static String stockAt(String code) {
        JSONObject c = stockCode(code);
        if (c == null || c.getString("warehouseId") == null || c.getString("warehouseId").isEmpty()
                || (c.containsKey("inStock") && c.getIntValue("inStock") == 0)) return null;
        return c.getString("warehouseId");
    }

    static void putIn(String code, String warehouseId) {
        JSONObject c = stockCode(code);
        if (c == null) {
            c = new JSONObject(true);
            c.put("code", code);
            c.put("sku", sku(code));
            Store.get("stock").getJSONArray("codes").add(c);
        }
        c.put("warehouseId", warehouseId);
    }

    static void takeOut(String code) {
        JSONObject c = stockCode(code);
        if (c != null) {
            c.put("warehouseId", null);
        }
    }

    static JSONObject product(String code) {
        for (JSONObject p : list(Store.get("products"), "products")) {
            if (code != null && code.length() >= 6 && p.getString("code").equals(code.substring(0, 6))) return p;
        }
        return null;
    }

    static String sku(String code) {
        JSONObject c = stockCode(code);
        if (c != null) return c.getString("sku");
        JSONObject p = product(code);
        return p == null ? "" : p.getString("sku");
    }

    /** Style, colour, size and price of a sku (ids are the sku's parts), with the code when given. */
    static JSONObject goods(String sku, String code) {
        JSONObject o = new JSONObject(true);
        JSONObject p = null;
        for (JSONObject x : list(Store.get("products"), "products")) {
            if (x.getString("sku").equals(sku)) p = x;
        }
        String[] parts = sku.split("-");
        if (code != null) o.put("code", code);
        o.put("sku", sku);
        o.put("styleId", p == null ? "" : p.getString("styleId"));
        o.put("styleName", p == null ? "" : p.getString("styleName"));
        o.put("colorId", parts.length > 1 ? parts[1] : "");
        o.put("colorName", p == null ? "" : p.getString("colorName"));
        o.put("sizeId", parts.length > 2 ? parts[2] : "");
        o.put("sizeName", p == null ? "" : p.getString("sizeName"));
        o.put("price", p == null ? 0 : p.getDoubleValue("price"));
        return o;
    }
}
