package com.jx.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stock-count paths of the back end: warehouses, the stock of a warehouse (unique codes),
 * count tasks uploaded by the handheld (stored, listed, detailed per SKU), surplus-code lookup,
 * and the in/out records of stock operations. Warehouses and codes come from Store "stock",
 * products from Store "products"; tasks and in/out records live in Store "inventory"
 * (stubs/data/inventory.json). Other areas that move stock log it with {@link #logStockMove}.
 */
public class InventoryApi {

    static JSONObject state() {
        return Store.get("inventory");
    }

    public static void register(StubServer server) {
        server.on("/sysWarehouse/page", InventoryApi::warehousePage);
        server.on("/epcstock/getEpcStokcList", InventoryApi::epcStockList);
        server.on("/epcstock/listEpcStock", InventoryApi::epcStockPage);
        server.on("/erpInventoryTask/insertInventoryTaskWithCodes", InventoryApi::insertTask);
        server.on("/erpInventoryTask/page", InventoryApi::taskPage);
        server.on("/erpInventoryTaskDtl/listDtlWithTaskId", InventoryApi::taskDetail);
        server.on("/erpInventoryTask/addInventoryPcWithCodes", InventoryApi::surplusCodes);
        server.on("/taskBusiness/listOutStorageBillForInto", req -> movePage(req, "OUT_STOCK"));
        server.on("/taskBusiness/listInStorageBillForInto", req -> movePage(req, "IN_STOCK"));
        server.on("/taskBusiness/listStorageDtlForInto", InventoryApi::moveDetail);
    }

    // ---------------------------------------------------------------- warehouses and stock

    /** Warehouses matching every filter_EQI_x / filter_EQS_x param (locked counts as 0 where unset). */
    static Object warehousePage(Req req) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject w : list(Store.get("stock"), "warehouses")) {
            JSONObject attrs = warehouseAttrs(w);
            boolean keep = true;
            for (Map.Entry<String, String> p : req.params.entrySet()) {
                if (p.getKey().startsWith("filter_EQI_") || p.getKey().startsWith("filter_EQS_")) {
                    Object v = attrs.get(p.getKey().substring(11));
                    keep &= p.getValue().equals(String.valueOf(v == null && p.getKey().startsWith("filter_EQI_") ? 0 : v));
                }
            }
            if (keep) {
                JSONObject o = new JSONObject(true);
                o.put("id", w.getString("id"));
                o.put("name", w.getString("name"));
                o.put("shopId", attrs.getString("shopId"));
                rows.add(o);
            }
        }
        return StubServer.ok(StubServer.page(rows, req));
    }

    /** A warehouse's fields, with what the transfer area keeps about it (shop, lock) where it does. */
    static JSONObject warehouseAttrs(JSONObject w) {
        JSONObject attrs = new JSONObject();
        attrs.putAll(w);
        JSONObject info = Store.get("trans").getJSONObject("warehouseInfo");
        if (info != null && info.getJSONObject(w.getString("id")) != null) {
            attrs.putAll(info.getJSONObject(w.getString("id")));
        }
        return attrs;
    }

    /** In-stock codes of the warehouse with their product, every field the app reads. */
    static Object epcStockList(Req req) {
        String warehouseId = req.param("filter_EQS_warehouseId");
        JSONArray out = new JSONArray();
        for (JSONObject c : inStock(warehouseId)) {
            JSONObject p = product(c.getString("code"));
            JSONObject o = new JSONObject(true);
            o.put("code", c.getString("code"));
            o.put("styleId", p.getString("styleId"));
            o.put("styleName", p.getString("styleName"));
            o.put("colorId", str(p, "colorId"));
            o.put("colorName", p.getString("colorName"));
            o.put("sizeId", str(p, "sizeId"));
            o.put("sizeName", p.getString("sizeName"));
            o.put("warehouseId", warehouseId);
            o.put("warehouseName", warehouseName(warehouseId));
            o.put("sku", p.getString("sku"));
            o.put("channelId", str(c, "channelId"));
            o.put("ownerId", str(c, "ownerId"));
            o.put("createId", str(c, "createId"));
            o.put("tenantId", p.getString("tenantId"));
            out.add(o);
        }
        return StubServer.ok(out);
    }

    /** One page (500 codes) of a warehouse's stock for the stocktake: total = page count, records = code count. */
    static Object epcStockPage(Req req) {
        JSONObject body = (JSONObject) req.json();
        List<JSONObject> codes = inStock(body.getString("warehouseId"));
        int rows = 500;
        int page = Math.max(1, body.getIntValue("page"));
        JSONArray out = new JSONArray();
        for (JSONObject c : codes.subList(Math.min(codes.size(), (page - 1) * rows), Math.min(codes.size(), page * rows))) {
            JSONObject p = product(c.getString("code"));
            JSONObject o = new JSONObject(true);
            o.put("code", c.getString("code"));
            o.put("sku", p.getString("sku"));
            o.put("styleId", p.getString("styleId"));
            o.put("styleName", p.getString("styleName"));
            o.put("colorName", p.getString("colorName"));
            o.put("sizeName", p.getString("sizeName"));
            o.put("imgUrl", str(p, "imgUrl"));
            out.add(o);
        }
        JSONObject data = new JSONObject(true);
        data.put("total", (codes.size() + rows - 1) / rows);
        data.put("records", codes.size());
        data.put("page", page);
        data.put("rows", out);
        return StubServer.ok(data);
    }

    // ---------------------------------------------------------------- count tasks

    /** Stores one count: the codes the app read with their status, for the warehouse it names. */
    static Object insertTask(Req req) {
        JSONArray codes = (JSONArray) req.json();
        if (codes == null || codes.isEmpty()) {
            return StubServer.fail(500, "盘点唯一码不能为空");
        }
        JSONObject s = state();
        int seq = s.getIntValue("seq") + 1;
        s.put("seq", seq);
        long now = System.currentTimeMillis();
        JSONObject task = new JSONObject(true);
        task.put("taskId", "PD" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + String.format("%03d", seq));
        task.put("warehouseId", codes.getJSONObject(0).getString("warehouse2Id"));
        task.put("flag", false);
        task.put("remark", "");
        task.put("createDate", now);
        task.put("createUser", userName(req));
        JSONArray kept = new JSONArray();
        for (int i = 0; i < codes.size(); i++) {
            JSONObject c = codes.getJSONObject(i);
            JSONObject k = new JSONObject(true);
            k.put("code", c.getString("code"));
            k.put("codeStatus", c.getString("codeStatus"));
            kept.add(k);
        }
        task.put("codes", kept);
        task.put("countTask", kept.size());
        s.getJSONArray("tasks").add(0, task);
        return StubServer.ok(task.getString("taskId"));
    }

    /** Tasks newest first, filtered by filter_EQI_flag; total is the page count. */
    static Object taskPage(Req req) {
        String flag = req.param("filter_EQI_flag");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject t : list(state(), "tasks")) {
            if (flag == null || flag.equals(t.getBooleanValue("flag") ? "1" : "0")) {
                JSONObject o = new JSONObject(true);
                o.put("taskId", t.getString("taskId"));
                o.put("countTask", t.getIntValue("countTask"));
                o.put("flag", t.getBooleanValue("flag"));
                o.put("createDate", t.getLongValue("createDate"));
                rows.add(o);
            }
        }
        return StubServer.ok(StubServer.page(rows, req));
    }

    /** A task's totals and one page (20) of its per-SKU counts, optionally of one SKU. */
    static Object taskDetail(Req req) {
        JSONObject task = null;
        for (JSONObject t : list(state(), "tasks")) {
            if (t.getString("taskId").equals(req.param("taskId"))) {
                task = t;
            }
        }
        if (task == null) {
            return StubServer.fail(500, "盘点任务不存在");
        }
        List<String> codes = new ArrayList<>();
        for (JSONObject c : list(task, "codes")) {
            codes.add(c.getString("code"));
        }
        List<JSONObject> lines = bySku(codes);
        Set<String> styles = new LinkedHashSet<>();
        for (JSONObject l : lines) {
            styles.add(l.getString("styleId"));
        }
        JSONObject top = new JSONObject(true);
        top.put("countQty", codes.size());
        top.put("countSku", lines.size());
        top.put("countStyle", styles.size());
        top.put("remark", task.getString("remark"));
        top.put("createDate", task.getLongValue("createDate"));
        JSONObject user = new JSONObject(true);
        user.put("name", task.getString("createUser"));
        top.put("createUser", user);
        String sku = req.param("sku", "");
        List<JSONObject> wanted = new ArrayList<>();
        for (JSONObject l : lines) {
            if (sku.isEmpty() || sku.equals(l.getString("sku"))) {
                wanted.add(l);
            }
        }
        int page = Math.max(1, req.intParam("page", 1));
        int rows = 20;
        JSONObject data = new JSONObject(true);
        data.put("top", top);
        data.put("dtlList", new ArrayList<>(wanted.subList(Math.min(wanted.size(), (page - 1) * rows), Math.min(wanted.size(), page * rows))));
        return StubServer.ok(data);
    }

    /** The read codes that were not in the warehouse's stock: those of a known product, with where they are kept. */
    static Object surplusCodes(Req req) {
        JSONArray codes = (JSONArray) req.json();
        JSONArray out = new JSONArray();
        for (int i = 0; i < codes.size(); i++) {
            String code = codes.getString(i);
            JSONObject p = product(code);
            if (p == null) {
                continue;
            }
            JSONObject c = stockCode(code);
            JSONObject o = new JSONObject(true);
            o.put("code", code);
            o.put("sku", p.getString("sku"));
            o.put("styleId", p.getString("styleId"));
            o.put("styleName", p.getString("styleName"));
            o.put("colorName", p.getString("colorName"));
            o.put("sizeName", p.getString("sizeName"));
            o.put("warehouseName", c == null ? "" : warehouseName(c.getString("warehouseId")));
            out.add(o);
        }
        return StubServer.ok(out);
    }

    // ---------------------------------------------------------------- in/out records

    /**
     * Logs a stock operation for the in/out records: type IN_STOCK or OUT_STOCK, the name of the
     * bill kind (e.g. 销售出库), its bill number, the codes moved, the warehouse they left or entered
     * and the other side's warehouse (may be null), and who did it.
     */
    public static synchronized String logStockMove(String type, String tabName, String billNo, List<String> codes,
                                                   String warehouseId, String warehouse2Id, String userName) {
        JSONObject s = state();
        int seq = s.getIntValue("seq") + 1;
        s.put("seq", seq);
        JSONObject move = new JSONObject(true);
        move.put("taskId", "RW" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%03d", seq));
        move.put("billNo", billNo);
        move.put("type", type);
        move.put("taskTabName", tabName);
        move.put("codes", new JSONArray(new ArrayList<Object>(codes)));
        move.put("warehouseId", warehouseId);
        move.put("warehouse2Id", warehouse2Id);
        move.put("user", userName);
        move.put("updateDate", System.currentTimeMillis());
        s.getJSONArray("moves").add(0, move);
        return move.getString("taskId");
    }

    /** In or out records newest first: pages = page count, records = the page's rows. */
    static Object movePage(Req req, String type) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : list(state(), "moves")) {
            if (type.equals(m.getString("type"))) {
                JSONObject o = new JSONObject(true);
                o.put("billNo", m.getString("billNo"));
                o.put("taskId", m.getString("taskId"));
                o.put("taskTabName", m.getString("taskTabName"));
                o.put("type", m.getString("type"));
                o.put("qty", m.getJSONArray("codes").size());
                o.put("updateDate", m.getLongValue("updateDate"));
                JSONObject user = new JSONObject(true);
                user.put("name", m.getString("user"));
                o.put("updateUser", user);
                o.put("warehouseName", warehouseName(m.getString("warehouseId")));
                o.put("warehouse2Name", warehouseName(m.getString("warehouse2Id")));
                rows.add(o);
            }
        }
        return StubServer.ok(pages(rows, req));
    }

    /** The per-SKU counts of one in or out record. */
    static Object moveDetail(Req req) {
        List<JSONObject> lines = new ArrayList<>();
        for (JSONObject m : list(state(), "moves")) {
            if (m.getString("taskId").equals(req.param("taskId")) && m.getString("type").equals(req.param("filter_EQS_type"))) {
                lines = bySku(m.getJSONArray("codes").toJavaList(String.class));
            }
        }
        return StubServer.ok(pages(lines, req));
    }

    // ---------------------------------------------------------------- helpers

    /** One page by params page/rows as the record screens read it: {pages, total, records:[...]}. */
    static JSONObject pages(List<JSONObject> rows, Req req) {
        JSONObject p = StubServer.page(rows, req);
        JSONObject o = new JSONObject(true);
        o.put("pages", p.getIntValue("total"));
        o.put("total", rows.size());
        o.put("records", p.get("rows"));
        return o;
    }

    /** Codes counted per SKU of their product (codes of no known product are left out). */
    static List<JSONObject> bySku(List<String> codes) {
        Map<String, JSONObject> lines = new LinkedHashMap<>();
        for (String code : codes) {
            JSONObject p = product(code);
            if (p == null) {
                continue;
            }
            JSONObject l = lines.get(p.getString("sku"));
            if (l == null) {
                l = new JSONObject(true);
                l.put("sku", p.getString("sku"));
                l.put("styleId", p.getString("styleId"));
                l.put("styleName", p.getString("styleName"));
                l.put("colorName", p.getString("colorName"));
                l.put("sizeName", p.getString("sizeName"));
                l.put("qty", 0);
                lines.put(p.getString("sku"), l);
            }
            l.put("qty", l.getIntValue("qty") + 1);
        }
        return new ArrayList<>(lines.values());
    }

    /** The codes kept in the warehouse and not taken out of stock (inStock 0). */
    static List<JSONObject> inStock(String warehouseId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : list(Store.get("stock"), "codes")) {
            if (String.valueOf(warehouseId).equals(c.getString("warehouseId")) && !"0".equals(c.getString("inStock"))) {
                out.add(c);
            }
        }
        return out;
    }

    static JSONObject stockCode(String code) {
        for (JSONObject c : list(Store.get("stock"), "codes")) {
            if (c.getString("code").equals(code)) {
                return c;
            }
        }
        return null;
    }

    /** The product of a unique code: by the SKU its stock row names, else by its first 6 characters. */
    static JSONObject product(String code) {
        JSONObject c = stockCode(code);
        for (JSONObject p : list(Store.get("products"), "products")) {
            if (c != null ? p.getString("sku").equals(c.getString("sku")) : code.length() >= 6 && p.getString("code").equals(code.substring(0, 6))) {
                return p;
            }
        }
        return null;
    }

    static String warehouseName(String id) {
        for (JSONObject w : list(Store.get("stock"), "warehouses")) {
            if (w.getString("id").equals(id)) {
                return w.getString("name");
            }
        }
        return "";
    }

    /** Nickname of the user (Store "account") whose token the request carries, or "". */
    static String userName(Req req) {
        for (JSONObject u : list(Store.get("account"), "users")) {
            if (req.header("token") != null && req.header("token").equals(u.getString("token"))) {
                return u.getString("nickname");
            }
        }
        return "";
    }

    static String str(JSONObject o, String key) {
        return o.getString(key) == null ? "" : o.getString(key);
    }

    static List<JSONObject> list(JSONObject o, String key) {
        JSONArray a = o.getJSONArray(key);
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.size(); i++) {
            out.add(a.getJSONObject(i));
        }
        return out;
    }
}
