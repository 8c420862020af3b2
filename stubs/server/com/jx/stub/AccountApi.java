/*
 * Registers handlers on a StubServer for the account paths. Login writes a fresh token into the
 * matching user record in Store "account"; user(req) finds the caller by that token, and the shop,
 * field, trade-area and product paths answer 401 without one. Registering takes an authCode call
 * that sends a code, a second authCode call that checks it and marks the phone in VERIFIED, then a
 * register call. CODES and VERIFIED are static maps, so they are shared by every server in the
 * JVM. Product lists are clones sorted by id, so adding stockNum leaves the stored rows unchanged.
 */
package com.jx.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The account paths of the back end: log in / out, register (code sent, code checked, user made),
 * forgotten password, the shop, field names and trade area read after log in, and the product
 * master the stock-count home syncs. Users from stubs/data/account.json (Store "account"),
 * products from Store "products", stock counts from Store "stock". Tokens and codes live in memory.
 */
public class AccountApi {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** phone -> the last code sent to it. */
    private static final Map<String, String> CODES = new HashMap<>();
    /** phones whose register code was checked. */
    private static final Map<String, Boolean> VERIFIED = new HashMap<>();

    public static void register(StubServer server) {
        JSONObject state = Store.get("account");
        JSONArray users = state.getJSONArray("users");

        server.on("/user/login", req -> {
            JSONObject body = (JSONObject) req.json();
            JSONObject user = find(users, body.getString("phone"));
            if (user == null || !user.getString("password").equals(body.getString("password"))) {
                return StubServer.fail(-1, "账号或密码错误");
            }
            // the user keeps the token of the last login; requests carry it in header token
            user.put("token", UUID.randomUUID().toString().replace("-", ""));
            JSONObject data = new JSONObject(true);
            data.putAll(user);
            data.remove("password");
            return StubServer.ok(data);
        });
        server.on("/user/loginOut", req -> {
            JSONObject user = user(req);
            if (user != null) {
                user.remove("token");
            }
            return StubServer.ok(null);
        });
        // With authCode: checks the register code; without: sends one to a phone not yet registered.
        server.on("/user/authCode", req -> {
            JSONObject body = (JSONObject) req.json();
            String phone = body.getString("phone");
            if (body.containsKey("authCode")) {
                if (!check(phone, body.getString("authCode"))) {
                    return StubServer.fail(500, "验证码错误");
                }
                VERIFIED.put(phone, true);
                return message(StubServer.ok(null), "验证成功");
            }
            if (find(users, phone) != null) {
                return StubServer.fail(500, "该手机号已注册");
            }
            sendCode(phone);
            return message(StubServer.ok(null), "验证码已发送");
        });
        server.on("/user/register", req -> {
            JSONObject body = (JSONObject) req.json();
            String phone = body.getString("phone");
            if (!VERIFIED.containsKey(phone)) {
                return StubServer.fail(500, "请先验证手机号");
            }
            if (find(users, phone) != null) {
                return StubServer.fail(500, "该手机号已注册");
            }
            JSONObject tenants = state.getJSONObject("tenants");
            int tenant = 0;
            for (String id : tenants.keySet()) {
                tenant = Math.max(tenant, Integer.parseInt(id));
            }
            String tenantId = String.valueOf(tenant + 1);
            JSONObject t = new JSONObject(true);
            t.put("tradeareaId", String.valueOf(2000 + tenants.size() + 1));
            tenants.put(tenantId, t);
            JSONObject user = new JSONObject(true);
            user.put("id", users.size() + 1);
            user.put("phone", phone);
            user.put("password", body.getString("password"));
            user.put("nickname", body.getString("nickname"));
            user.put("tenantId", tenantId);
            user.put("unitName", body.getString("unitName"));
            user.put("shopId", "");
            user.put("channelId", "");
            user.put("roleDataLevel", "1");
            user.put("roleId", 1);
            user.put("roleType", "1");
            user.put("roleName", "管理员");
            user.put("permCodeLists", new JSONArray());
            user.put("defaultWarehouseId", "");
            user.put("defaultWarehouseName", "");
            user.put("updateDate", System.currentTimeMillis());
            users.add(user);
            VERIFIED.remove(phone);
            return message(StubServer.ok(null), "注册成功");
        });
        server.on("/user/findPasswordCode", req -> {
            String phone = ((JSONObject) req.json()).getString("phone");
            if (find(users, phone) == null) {
                return StubServer.fail(500, "该手机号未注册");
            }
            sendCode(phone);
            return message(StubServer.ok(null), "验证码已发送");
        });
        server.on("/user/findPassword", req -> {
            JSONObject body = (JSONObject) req.json();
            JSONObject user = find(users, body.getString("phone"));
            if (user == null || !check(user.getString("phone"), body.getString("authCode"))) {
                return StubServer.fail(500, "验证码错误");
            }
            user.put("password", body.getString("password"));
            user.put("updateDate", System.currentTimeMillis());
            CODES.remove(user.getString("phone"));
            return message(StubServer.ok(null), "密码修改成功");
        });

        // The shop of the logged-in user: its default warehouse at the top level of the reply.
        server.on("/sys/shop/getCurrentShop", req -> {
            JSONObject user = user(req);
            if (user == null) {
                return expired();
            }
            JSONObject o = new JSONObject(true);
            o.put("status", 200);
            o.put("shopId", user.getString("shopId"));
            o.put("shopName", user.getString("shopName"));
            o.put("defaultWarehouseId", user.getString("defaultWarehouseId"));
            o.put("defaultWarehouseName", user.getString("defaultWarehouseName"));
            return o;
        });
        server.on("/sysCustomField/getCustomFieldMap", req ->
                user(req) == null ? expired() : StubServer.ok(state.getJSONObject("fieldNames")));
        server.on("/sysTradearea/getSysTradeareaByTenantId", req -> {
            if (user(req) == null) {
                return expired();
            }
            JSONObject tenant = state.getJSONObject("tenants").getJSONObject(req.param("tenantId"));
            JSONObject data = new JSONObject(true);
            data.put("tenantId", req.param("tenantId"));
            data.put("tradeareaId", tenant == null ? null : tenant.getString("tradeareaId"));
            return StubServer.ok(data);
        });

        // Product master of the user's tenant: count and id range changed after updateDate (text),
        // then the rows of an id window changed after updateDate (epoch ms).
        server.on("/jxProduct/product/findProductIdInfoVo", req -> {
            JSONObject user = user(req);
            if (user == null) {
                return expired();
            }
            String date = req.param("updateDate", null);
            long after = date == null ? 0 : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
            List<JSONObject> list = products(user, after, 0, Integer.MAX_VALUE);
            JSONObject data = new JSONObject(true);
            data.put("qty", list.size());
            data.put("minId", list.isEmpty() ? 0 : list.get(0).getIntValue("id"));
            data.put("maxId", list.isEmpty() ? 0 : list.get(list.size() - 1).getIntValue("id"));
            return StubServer.ok(data);
        });
        server.on("/jxProduct/product/findBaseProductInfo", req -> {
            JSONObject user = user(req);
            if (user == null) {
                return expired();
            }
            long after = Long.parseLong(req.param("updateDate", "0"));
            return StubServer.ok(products(user, after, req.intParam("minId", 0), req.intParam("maxId", 0)));
        });
        // All products of the tenant, newest first, a page at a time.
        server.on("/product/page", req -> {
            JSONObject user = user(req);
            if (user == null) {
                return expired();
            }
            List<JSONObject> list = products(user, 0, 0, Integer.MAX_VALUE);
            list.sort(Comparator.comparingInt((JSONObject p) -> p.getIntValue("id")).reversed());
            return StubServer.ok(StubServer.page(list, req));
        });
        // Products changed after upDateTime (all when empty), with their stock count.
        server.on("/product/getProductListsByDate", req -> {
            JSONObject user = user(req);
            if (user == null) {
                return expired();
            }
            String date = req.param("upDateTime", null);
            long after = date == null ? 0 : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
            JSONArray codes = Store.get("stock").getJSONArray("codes");
            List<JSONObject> list = products(user, after, 0, Integer.MAX_VALUE);
            for (JSONObject p : list) {
                int n = 0;
                for (int i = 0; i < codes.size(); i++) {
                    n += p.getString("sku").equals(codes.getJSONObject(i).getString("sku")) ? 1 : 0;
                }
                p.put("stockNum", n);
            }
            return StubServer.ok(list);
        });

        // Admin paths of the stand-in itself (not the app's), for tests:
        // the code last sent to a phone, and a new or changed product (updateDate now).
        server.on("/stub/account/code", req -> {
            JSONObject o = new JSONObject(true);
            o.put("phone", req.param("phone"));
            o.put("code", CODES.get(req.param("phone")));
            return StubServer.ok(o);
        });
        server.on("/stub/account/product", req -> {
            JSONObject p = (JSONObject) req.json();
            JSONArray all = Store.get("products").getJSONArray("products");
            int id = 0;
            for (int i = 0; i < all.size(); i++) {
                id = Math.max(id, all.getJSONObject(i).getIntValue("id"));
            }
            p.put("id", id + 1);
            p.put("updateDate", System.currentTimeMillis());
            all.add(p);
            return StubServer.ok(p);
        });
    }

    private static JSONObject message(JSONObject reply, String message) {
        reply.put("message", message);
        return reply;
    }

    private static boolean check(String phone, String code) {
        return code != null && code.equals(CODES.get(phone));
    }

    /** A new 6-digit code for the phone (the SMS the real back end sends), kept until used or replaced. */
    private static void sendCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put(phone, code);
    }

    private static JSONObject find(JSONArray users, String phone) {
        for (int i = 0; i < users.size(); i++) {
            if (users.getJSONObject(i).getString("phone").equals(phone)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    /** The user (in Store "account") whose token the request carries, or null. */
    static JSONObject user(Req req) {
        String token = req.header("token");
        JSONArray users = Store.get("account").getJSONArray("users");
        for (int i = 0; i < users.size(); i++) {
            if (token != null && token.equals(users.getJSONObject(i).getString("token"))) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject expired() {
        return StubServer.fail(401, "登录已失效，请重新登录");
    }

    /** The tenant's products changed after the time, with ids in [minId, maxId], by id. */
    private static List<JSONObject> products(JSONObject user, long after, int minId, int maxId) {
        JSONArray all = Store.get("products").getJSONArray("products");
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            JSONObject p = all.getJSONObject(i);
            int id = p.getIntValue("id");
            if (user.getString("tenantId").equals(p.getString("tenantId"))
                    && p.getLongValue("updateDate") > after && id >= minId && id <= maxId) {
                list.add(p.clone());
            }
        }
        list.sort(Comparator.comparingInt(p -> p.getIntValue("id")));
        return list;
    }
}
