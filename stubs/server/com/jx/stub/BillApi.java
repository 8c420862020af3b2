package com.jx.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Sale out / sale return (erpSaleBill), purchase in (erpPurorder*) and purchase return
 * (erpPickout*) bills: paged lists, details, matching scanned unique codes to a bill, the code
 * records saved against it, and the submits that move the codes in or out of Store.get("stock")
 * (a code out of stock keeps its entry with warehouseId null). Seed: stubs/data/bills.json.
 *
 * A record's status is the code's stock state as the bill's kind sees it (taken when the record is
 * submitted, read from the stock until then): sale bills
 * 0 in the bill's warehouse, 1 in another warehouse, 2 not in stock (normal for a sale out is 0,
 * for a sale return 2); purchase in 0 not yet in stock, 1 in stock; purchase return as sale out.
 */
public class BillApi {
    static final String SALE_OUT = "SALE_OUT", SALE_IN = "SALE_IN", PICK_IN = "PICK_IN", PICK_OUT = "PICK_OUT";

    static JSONObject state;

    public static void register(StubServer server) {
        state = Store.get("bills");

        // Sale out and sale return
        server.on("/erpSaleBill/page", req -> StubServer.ok(page(state.getJSONArray("saleBills"), req)));
        server.on("/erpSaleBill/getResponseByBillNoAndSaleType", req -> {
            String kind = req.param("saleType");
            JSONObject bill = bill(kind, req.param("billNo"));
            if (bill == null) {
                return StubServer.fail(500, "单据不存在");
            }
            JSONObject o = head(bill);
            o.put("saleType", kind);
            o.put("dtlList", lines(kind, bill));
            return StubServer.ok(o);
        });
        server.on("/erpSaleBill/scanCodesToOprStock", req -> {
            JSONObject body = (JSONObject) req.json();
            return StubServer.ok(match(body.getString("saleType"), body.getString("billNo"), body.getJSONArray("codeList")));
        });
        server.on("/erpSaleBill/saveIntoRecordDetails", req -> {
            JSONObject body = (JSONObject) req.json();
            return save(body.getString("saleType"), body.getString("billNo"), body.getJSONArray("recordFormList"));
        });
        server.on("/erpSaleBill/listRecord", req -> StubServer.ok(records(req.param("saleType"), req.param("billNo"), req)));
        server.on("/erpSaleBill/deleteCode", req -> delete(req.intParam("recordId", 0)));
        server.on("/erpSaleBill/deleteAbnormalCode", req -> abnormal((JSONObject) req.json(), false));
        server.on("/erpSaleBill/modifyAbnormalCodes", req -> abnormal((JSONObject) req.json(), true));
        server.on("/erpSaleBill/deleteAllCode", req -> {
            boolean onlyTemp = "true".equals(req.param("onlyTempCode"));
            int n = 0;
            for (JSONObject r : pending(req.param("saleType"), req.param("billNo"))) {
                if (!onlyTemp || "临时唯一码".equals(r.getString("codeInfo"))) {
                    recordList().remove(r);
                    n++;
                }
            }
            return done("已清空" + n + "个唯一码");
        });
        server.on("/erpSaleBill/inbound", req -> submit(SALE_IN, ((JSONObject) req.json()).getString("billNo")));
        server.on("/erpSaleBill/outbound", req -> submit(SALE_OUT, ((JSONObject) req.json()).getString("billNo")));

        // Purchase in
        server.on("/erpPurorderBill/page", req -> {
            JSONObject page = page(state.getJSONArray("purorderBills"), req);
            JSONObject pageList = new JSONObject(true);
            pageList.put("total", page.get("total"));
            pageList.put("records", page.get("rows"));
            JSONObject o = new JSONObject(true);
            o.put("pageList", pageList);
            return StubServer.ok(o);
        });
        server.on("/erpPurorderbilldtl/listAndRecord", req -> StubServer.ok(lines(PICK_IN, bill(PICK_IN, req.param("billNo")))));
        server.on("/erpPurorderBill/mateBatchByCode", req -> matchList(PICK_IN, (JSONObject) req.json()));
        server.on("/erpPurorderRecord/batchSave", req -> save(PICK_IN, billNo((JSONArray) req.json()), (JSONArray) req.json()));
        server.on("/erpPurorderRecord/list", req -> StubServer.ok(records(PICK_IN, req.param("filter_EQS_billNo"), req)));
        server.on("/erpPurorderRecord/deleteById", req -> delete(((JSONObject) req.json()).getIntValue("id")));
        server.on("/erpPurorderRecord/sweepInbound", req -> submit(PICK_IN, billNo((JSONArray) req.json())));

        // Purchase return
        server.on("/erpPickoutBill/page", req -> StubServer.ok(page(state.getJSONArray("pickoutBills"), req)));
        server.on("/erpPickoutbilldtl/list", req -> StubServer.ok(lines(PICK_OUT, bill(PICK_OUT, req.param("filter_EQS_billNo")))));
        server.on("/erpPickoutbilldtlrecord/outSweepBatchCode", req -> matchList(PICK_OUT, (JSONObject) req.json()));
        server.on("/erpPickoutbilldtlrecord/batchSave", req -> save(PICK_OUT, billNo((JSONArray) req.json()), (JSONArray) req.json()));
        server.on("/erpPickoutbilldtlrecord/list", req -> StubServer.ok(records(PICK_OUT, req.param("filter_EQS_billNo"), req)));
        server.on("/erpPickoutbilldtlrecord/deleteById", req -> delete(((JSONObject) req.json()).getIntValue("id")));
        server.on("/erpPickoutBill/sweepOutStock", req -> submit(PICK_OUT, billNo((JSONArray) req.json())));
    }

    // ---------------------------------------------------------------- bills

    static JSONArray bills(String kind) {
        return state.getJSONArray(kind.startsWith("SALE") ? "saleBills" : PICK_IN.equals(kind) ? "purorderBills" : "pickoutBills");
    }

    static JSONObject bill(String kind, String billNo) {
        for (Object o : bills(kind)) {
            JSONObject b = (JSONObject) o;
            if (b.getString("billNo").equals(billNo)
                    && (!kind.startsWith("SALE") || b.getString("billType").equals(SALE_OUT.equals(kind) ? "ERP_SALE" : "ERP_SALE_RETURN"))) {
                return b;
            }
        }
        return null;
    }

    static boolean isIn(String kind) {
        return SALE_IN.equals(kind) || PICK_IN.equals(kind);
    }

    /** The bill's header fields as the lists and details show them (keys without a value left out). */
    static JSONObject head(JSONObject b) {
        JSONObject o = new JSONObject(true);
        for (String key : Arrays.asList("billNo", "billType", "billStatus", "businessType", "customerName", "providerName",
                "businessName", "shopName", "createDate", "warehouseId", "remark")) {
            if (b.get(key) != null) {
                o.put(key, b.get(key));
            }
        }
        if (b.get("warehouseId") != null) {
            o.put("warehouseName", warehouseName(b.getString("warehouseId")));
        }
        int qty = 0, done = 0;
        for (Object l : b.getJSONArray("lines")) {
            qty += ((JSONObject) l).getIntValue("qty");
            done += ((JSONObject) l).getIntValue("doneQty");
        }
        boolean sale = b.containsKey("billType");
        if (sale) {
            boolean ret = "ERP_SALE_RETURN".equals(b.getString("billType"));
            o.put("totSaleOutQty", ret ? 0 : qty);
            o.put("totOutQty", ret ? 0 : done);
            o.put("totSaleInQty", ret ? qty : 0);
            o.put("totInQty", ret ? done : 0);
        } else {
            o.put("totQty", qty);
            o.put(bills(PICK_IN).contains(b) ? "totInQty" : "totOutQty", done);
        }
        return o;
    }

    /** The bill's lines with their product fields, ordered and done quantities named for the kind. */
    static JSONArray lines(String kind, JSONObject b) {
        JSONArray out = new JSONArray();
        for (Object o : b.getJSONArray("lines")) {
            JSONObject l = (JSONObject) o;
            JSONObject line = product(l.getString("sku"));
            line.put("billNo", b.getString("billNo"));
            boolean sale = kind.startsWith("SALE");
            line.put(sale ? (isIn(kind) ? "saleInQty" : "saleOutQty") : "qty", l.getIntValue("qty"));
            line.put(isIn(kind) ? "inQty" : "outQty", l.getIntValue("doneQty"));
            out.add(line);
        }
        return out;
    }

    /**
     * One page of bills passing the request's filter_* params, newest first; total is the page count.
     */
    static JSONObject page(JSONArray bills, Req req) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : bills) {
            JSONObject row = head((JSONObject) o);
            if (matches(row, req)) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("createDate")).reversed());
        return StubServer.page(rows, req);
    }

    /**
     * The back end's filter params: filter_&lt;OP&gt;_&lt;field&gt;=value with OP EQS/EQI (equal),
     * INS/NINS (in / not in "(a,b)" or "a,b"), GTI (field or "a-b" greater than), LIKES (contains;
     * "a_OR_b" fields).
     */
    static boolean matches(JSONObject row, Req req) {
        for (Map.Entry<String, String> p : req.params.entrySet()) {
            if (!p.getKey().startsWith("filter_")) {
                continue;
            }
            String[] parts = p.getKey().split("_", 3);
            String op = parts[1], field = parts[2], value = p.getValue();
            boolean ok;
            switch (op) {
                case "EQS":
                case "EQI":
                    ok = value.equals(row.getString(field));
                    break;
                case "INS":
                case "NINS":
                    Set<String> set = new HashSet<>(Arrays.asList(value.replaceAll("[()\\s]", "").split(",")));
                    ok = set.contains(row.getString(field)) == op.equals("INS");
                    break;
                case "GTI":
                    String[] ab = field.split("-");
                    int v = row.getIntValue(ab[0]) - (ab.length > 1 ? row.getIntValue(ab[1]) : 0);
                    ok = v > Integer.parseInt(value);
                    break;
                case "LIKES":
                    ok = false;
                    for (String f : field.split("_OR_")) {
                        ok |= row.getString(f) != null && row.getString(f).contains(value);
                    }
                    break;
                default:
                    ok = true;
            }
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- products and stock

    /** Product fields of a sku (colorId / sizeId are the sku's middle and last parts). */
    static JSONObject product(String sku) {
        JSONObject o = new JSONObject(true);
        for (Object p : Store.get("products").getJSONArray("products")) {
            JSONObject product = (JSONObject) p;
            if (product.getString("sku").equals(sku)) {
                String[] parts = sku.split("-");
                o.put("sku", sku);
                o.put("styleId", product.getString("styleId"));
                o.put("styleName", product.getString("styleName"));
                o.put("colorId", parts.length > 1 ? parts[1] : "");
                o.put("colorName", product.getString("colorName"));
                o.put("sizeId", parts.length > 2 ? parts[2] : "");
                o.put("sizeName", product.getString("sizeName"));
            }
        }
        return o;
    }

    /** The sku of a unique code: its stock entry, else the product whose code is the first 6 chars. */
    static String skuOf(String code) {
        JSONObject entry = stockEntry(code);
        if (entry != null) {
            return entry.getString("sku");
        }
        for (Object p : Store.get("products").getJSONArray("products")) {
            if (code.length() == 13 && code.startsWith(((JSONObject) p).getString("code"))) {
                return ((JSONObject) p).getString("sku");
            }
        }
        return null;
    }

    static JSONObject stockEntry(String code) {
        for (Object o : Store.get("stock").getJSONArray("codes")) {
            if (((JSONObject) o).getString("code").equals(code)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The warehouse a code is in, or null when it is not in stock. */
    static String stockAt(String code) {
        JSONObject entry = stockEntry(code);
        return entry == null ? null : entry.getString("warehouseId");
    }

    static String warehouseName(String id) {
        for (Object o : Store.get("stock").getJSONArray("warehouses")) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return ((JSONObject) o).getString("name");
            }
        }
        return "";
    }

    /** Puts a code into a warehouse, or out of stock with null. */
    static void move(String code, String warehouseId) {
        JSONObject entry = stockEntry(code);
        if (entry == null) {
            entry = new JSONObject(true);
            entry.put("code", code);
            entry.put("sku", skuOf(code));
            Store.get("stock").getJSONArray("codes").add(entry);
        }
        entry.put("warehouseId", warehouseId);
    }

    static int status(String kind, String code, String warehouseId) {
        String at = stockAt(code);
        if (PICK_IN.equals(kind)) {
            return at == null ? 0 : 1;
        }
        return at == null ? 2 : at.equals(warehouseId) ? 0 : 1;
    }

    static int normal(String kind) {
        return SALE_IN.equals(kind) ? 2 : 0;
    }

    // ---------------------------------------------------------------- scanned codes and records

    /** A code as a record of the bill: product fields, stock state, the bill's warehouse. */
    static JSONObject codeRow(String kind, JSONObject bill, String code) {
        String sku = skuOf(code);
        JSONObject o = sku == null ? new JSONObject(true) : product(sku);
        for (String key : Arrays.asList("sku", "styleId", "styleName", "colorId", "colorName", "sizeId", "sizeName")) {
            o.putIfAbsent(key, "");
        }
        String wh = bill.getString("warehouseId");
        String at = stockAt(code);
        o.put("billNo", bill.getString("billNo"));
        o.put("code", code);
        o.put("codeInfo", at == null ? "不在库" : at.equals(wh) ? "在库" : warehouseName(at) + "在库");
        o.put("status", status(kind, code, wh));
        o.put("warehouseId", wh);
        o.put("warehouseName", warehouseName(wh));
        o.put("stockWarehouseName", at == null ? "" : warehouseName(at));
        return o;
    }

    static boolean onBill(JSONObject bill, String sku) {
        for (Object l : bill.getJSONArray("lines")) {
            if (((JSONObject) l).getString("sku").equals(sku)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks scanned codes against a bill: singleGoods 1 on the bill, 0 not on it (or unknown),
     * 2 scanned twice or already saved and not yet submitted.
     */
    static JSONArray match(String kind, String billNo, JSONArray codes) {
        JSONObject bill = bill(kind, billNo);
        Set<String> seen = new HashSet<>();
        for (JSONObject r : pending(kind, billNo)) {
            seen.add(r.getString("code"));
        }
        JSONArray out = new JSONArray();
        for (Object c : codes) {
            String code = (String) c;
            JSONObject row = codeRow(kind, bill, code);
            row.put("singleGoods", !seen.add(code) ? 2 : onBill(bill, row.getString("sku")) ? 1 : 0);
            out.add(row);
        }
        return out;
    }

    static JSONObject matchList(String kind, JSONObject body) {
        JSONObject o = new JSONObject(true);
        o.put("recordList", match(kind, body.getString("billNo"), body.getJSONArray("codeList")));
        return StubServer.ok(o);
    }

    static String billNo(JSONArray rows) {
        return rows.isEmpty() ? null : rows.getJSONObject(0).getString("billNo");
    }

    static JSONArray recordList() {
        return state.getJSONArray("records");
    }

    /** Records of a bill not yet submitted. */
    static List<JSONObject> pending(String kind, String billNo) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : recordList()) {
            JSONObject r = (JSONObject) o;
            if (r.getString("kind").equals(kind) && r.getString("billNo").equals(billNo) && r.getIntValue("done") == 0) {
                out.add(r);
            }
        }
        return out;
    }

    /** Saves scanned codes as records of the bill; nothing is saved if one is refused. */
    static JSONObject save(String kind, String billNo, JSONArray rows) {
        JSONObject bill = billNo == null ? null : bill(kind, billNo);
        if (bill == null) {
            return StubServer.fail(500, "单据不存在");
        }
        Set<String> codes = new HashSet<>();
        for (JSONObject r : pending(kind, billNo)) {
            codes.add(r.getString("code"));
        }
        for (Object o : rows) {
            String code = ((JSONObject) o).getString("code");
            if (!codes.add(code)) {
                return StubServer.fail(500, "唯一码" + code + "重复");
            }
            if (!onBill(bill, skuOf(code))) {
                return StubServer.fail(500, "唯一码" + code + "不是本单商品");
            }
        }
        for (Object o : rows) {
            String code = ((JSONObject) o).getString("code");
            JSONObject r = new JSONObject(true);
            r.put("id", state.getIntValue("nextId"));
            state.put("nextId", r.getIntValue("id") + 1);
            r.put("kind", kind);
            r.put("billNo", billNo);
            r.put("code", code);
            r.put("done", 0);
            recordList().add(r);
        }
        return done("保存成功");
    }

    /** The bill's records (filter_* params applied), with product fields and isIn / isOut. */
    static JSONArray records(String kind, String billNo, Req req) {
        JSONObject bill = bill(kind, billNo);
        JSONArray out = new JSONArray();
        for (Object o : recordList()) {
            JSONObject r = (JSONObject) o;
            if (!r.getString("kind").equals(kind) || !r.getString("billNo").equals(billNo)) {
                continue;
            }
            JSONObject row = codeRow(kind, bill, r.getString("code"));
            row.put("id", r.getIntValue("id"));
            if (r.getIntValue("done") != 0) {
                row.put("codeInfo", r.getString("codeInfo"));
                row.put("status", r.getIntValue("status"));
            }
            row.put(isIn(kind) ? "isIn" : "isOut", r.getIntValue("done"));
            row.put("saleType", kind);
            if (matches(row, req)) {
                out.add(row);
            }
        }
        return out;
    }

    static JSONObject delete(int id) {
        for (Object o : recordList()) {
            JSONObject r = (JSONObject) o;
            if (r.getIntValue("id") == id) {
                if (r.getIntValue("done") != 0) {
                    return StubServer.fail(500, isIn(r.getString("kind")) ? "已入库，不能删除" : "已出库，不能删除");
                }
                recordList().remove(r);
                return done("删除成功");
            }
        }
        return StubServer.fail(500, "记录不存在");
    }

    static JSONObject abnormal(JSONObject body, boolean fix) {
        Set<String> codes = new HashSet<>();
        for (Object o : body.getJSONArray("recordFormList")) {
            codes.add(((JSONObject) o).getString("code"));
        }
        return abnormal(body.getString("saleType"), body.getString("billNo"), codes, fix);
    }

    /**
     * The listed abnormal records of a sale bill not yet submitted: deleted, or fixed by putting the
     * code where the bill needs it (a sale return's code out of stock, a sale out's code into the
     * bill's warehouse).
     */
    static JSONObject abnormal(String kind, String billNo, Set<String> codes, boolean fix) {
        JSONObject bill = bill(kind, billNo);
        int n = 0;
        for (JSONObject r : pending(kind, billNo)) {
            if (!codes.contains(r.getString("code")) || status(kind, r.getString("code"), bill.getString("warehouseId")) == normal(kind)) {
                continue;
            }
            n++;
            if (fix) {
                move(r.getString("code"), SALE_IN.equals(kind) ? null : bill.getString("warehouseId"));
            } else {
                recordList().remove(r);
            }
        }
        return done((fix ? "已调整" : "已清空") + n + "个异常码");
    }

    /**
     * Moves the bill's normal records not yet submitted in or out of stock and adds them to the
     * lines' done quantities. Refused when there is none (so a bill is not submitted twice) and
     * when a sku would go past its line.
     */
    static JSONObject submit(String kind, String billNo) {
        JSONObject bill = billNo == null ? null : bill(kind, billNo);
        if (bill == null) {
            return StubServer.fail(500, "单据不存在");
        }
        String word = isIn(kind) ? "入库" : "出库";
        List<JSONObject> ready = new ArrayList<>();
        Map<String, Integer> count = new HashMap<>();
        for (JSONObject r : pending(kind, billNo)) {
            if (status(kind, r.getString("code"), bill.getString("warehouseId")) == normal(kind)) {
                ready.add(r);
                count.merge(skuOf(r.getString("code")), 1, Integer::sum);
            }
        }
        if (ready.isEmpty()) {
            return StubServer.fail(500, "没有可" + word + "的商品，请勿重复" + word);
        }
        boolean all = true;
        for (Object o : bill.getJSONArray("lines")) {
            JSONObject l = (JSONObject) o;
            int n = count.getOrDefault(l.getString("sku"), 0);
            if (l.getIntValue("doneQty") + n > l.getIntValue("qty")) {
                return StubServer.fail(500, l.getString("sku") + "货品超量");
            }
            all &= l.getIntValue("doneQty") + n == l.getIntValue("qty");
        }
        for (JSONObject r : ready) {
            r.put("status", normal(kind));
            r.put("codeInfo", codeRow(kind, bill, r.getString("code")).getString("codeInfo"));
            move(r.getString("code"), isIn(kind) ? bill.getString("warehouseId") : null);
            r.put("done", 1);
        }
        for (Object o : bill.getJSONArray("lines")) {
            JSONObject l = (JSONObject) o;
            l.put("doneQty", l.getIntValue("doneQty") + count.getOrDefault(l.getString("sku"), 0));
        }
        if (bill.containsKey("billStatus")) {
            bill.put("billStatus", all ? 2 : 3);
        }
        return done(word + "成功");
    }

    static JSONObject done(String message) {
        JSONObject o = StubServer.ok(null);
        o.put("message", message);
        return o;
    }
}
