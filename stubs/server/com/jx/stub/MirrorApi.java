package com.jx.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jx.flutter_jx.utils.EpcSecretUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * RFID and smart-mirror paths: the mirror's banner pictures (stubs/data/mirror.json, per device or for every
 * device when "device" is empty), the goods behind a tag or unique code (stock + products), the mirror's
 * cart saved as a sale order (kept in mirror.json's "orders"; each code leaves stock: warehouseId null), and the page's
 * reader upload (type 0: codes into or out of a warehouse).
 */
public class MirrorApi {

    public static void register(StubServer server) {
        server.on("/cfgDevicePhoto/getDevicePhotos", MirrorApi::photos);
        server.on("/cfgDevicePhoto/file/*", MirrorApi::picture);
        server.on("/tagEpc/getTagEpcByEpc", MirrorApi::goodByEpc);
        server.on("/erpSaleBill/insertForMagicMirror", MirrorApi::saveOrder);
        server.on("/epcstock/oprStockByCodes", MirrorApi::oprStock);
    }

    private static Object photos(Req req) {
        String device = req.param("device", "");
        JSONArray list = new JSONArray();
        for (Object o : Store.get("mirror").getJSONArray("photos")) {
            JSONObject p = (JSONObject) o;
            if (p.getString("device").isEmpty() || p.getString("device").equalsIgnoreCase(device)) {
                JSONObject one = new JSONObject(true);
                one.put("url", p.getString("url"));
                one.put("showTime", p.getIntValue("showTime"));
                list.add(one);
            }
        }
        return StubServer.ok(list);
    }

    /** A banner picture: a .png of stubs/data. */
    private static Object picture(Req req) {
        String name = req.path.substring("/cfgDevicePhoto/file/".length());
        return name.matches("[\\w-]+\\.png") ? Store.file(name) : StubServer.fail(404, "not found");
    }

    /** The stock entry of a unique code, or null. */
    static JSONObject stockOf(String code) {
        for (Object o : Store.get("stock").getJSONArray("codes")) {
            if (((JSONObject) o).getString("code").equals(code)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    static JSONObject productOf(String sku) {
        for (Object o : Store.get("products").getJSONArray("products")) {
            if (((JSONObject) o).getString("sku").equals(sku)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** epc = a tag's EPC (decoded with the app's EpcSecretUtil) or a 13-character unique code. */
    private static Object goodByEpc(Req req) {
        String epc = req.param("epc", "");
        String code = epc.length() == 13 ? epc : EpcSecretUtil.decodeEpc(epc);
        JSONObject stock = stockOf(code);
        JSONObject product = stock == null ? null : productOf(stock.getString("sku"));
        if (product == null) {
            return StubServer.fail(400, "未找到该商品");
        }
        // colour and size ids: the product's own, else the sku's parts (style-colour-size)
        String[] sku = product.getString("sku").split("-");
        JSONObject style = new JSONObject(true);
        style.put("price", product.getDoubleValue("price"));
        style.put("imgUrl", product.containsKey("imgUrl") ? product.getString("imgUrl") : "");
        JSONObject data = new JSONObject(true);
        data.put("code", code);
        data.put("epc", epc);
        data.put("sku", product.getString("sku"));
        data.put("styleId", product.getString("styleId"));
        data.put("styleName", product.getString("styleName"));
        data.put("colorId", product.containsKey("colorId") ? product.getString("colorId") : sku[1]);
        data.put("colorName", product.getString("colorName"));
        data.put("sizeId", product.containsKey("sizeId") ? product.getString("sizeId") : sku[2]);
        data.put("sizeName", product.getString("sizeName"));
        data.put("warehouseId", stock.getString("warehouseId"));
        data.put("style", style);
        return StubServer.ok(data);
    }

    /** Body: [{code, colorId, saleType, sizeId, sku, styleId}]; every code must be in stock, then all leave it. */
    private static Object saveOrder(Req req) {
        JSONArray lines = (JSONArray) req.json();
        for (Object o : lines) {
            String code = ((JSONObject) o).getString("code");
            JSONObject stock = stockOf(code);
            if (stock == null || stock.getString("warehouseId") == null) {
                return StubServer.fail(400, "唯一码不在库存：" + code);
            }
        }
        JSONObject mirror = Store.get("mirror");
        JSONArray orders = mirror.getJSONArray("orders");
        String billNo = "MM" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", orders.size() + 1);
        for (Object o : lines) {
            stockOf(((JSONObject) o).getString("code")).put("warehouseId", null);
        }
        JSONObject order = new JSONObject(true);
        order.put("billNo", billNo);
        order.put("lines", lines);
        orders.add(order);
        return StubServer.ok(billNo);
    }

    /**
     * The web page's reader upload, type 0: {codeList, warehouseId, stockOprType IN_STOCK|OUT_STOCK}. IN_STOCK puts each
     * known code into the warehouse, OUT_STOCK takes out each code that is in it; the rest come back as "invalid".
     */
    private static Object oprStock(Req req) {
        JSONObject body = (JSONObject) req.json();
        String warehouseId = body.getString("warehouseId");
        boolean in = "IN_STOCK".equals(body.getString("stockOprType"));
        JSONArray done = new JSONArray();
        JSONArray invalid = new JSONArray();
        for (Object c : body.getJSONArray("codeList")) {
            JSONObject stock = stockOf((String) c);
            if (stock != null && (in || warehouseId.equals(stock.getString("warehouseId")))) {
                stock.put("warehouseId", in ? warehouseId : null);
                done.add(c);
            } else {
                invalid.add(c);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("stockOprType", body.getString("stockOprType"));
        data.put("warehouseId", warehouseId);
        data.put("codes", done);
        data.put("invalid", invalid);
        return StubServer.ok(data);
    }
}
