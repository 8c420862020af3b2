/*
 * Registers the live-selling paths, plus those of LiveRoomService, on a StubServer, working on the
 * JSON in Store "live". Goods are never stored: good() rebuilds each one per request from a style
 * entry, taking name, price and tenant from the matching product rows and counting stock codes by
 * sku, so changes to products or stock show at once. Filters go through matches(), where an absent
 * or empty parameter matches everything. New anchors, announcements and live-time products take
 * nextId, one above the highest id. Bans keep their end time as epoch seconds, which banned()
 * compares with the current time.
 */
package com.jx.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Live selling: anchors, live announcements with their goods bags and labels, the mall's goods and
 * categories, mall lives and sales meetings, and bans in live rooms. State: Store.get("live")
 * (stubs/data/live.json); goods are built from Store.get("products") and Store.get("stock").
 * The live-room service the app's MLVBLiveRoom talks to is LiveRoomService.
 */
public class LiveApi {

    static JSONObject state() {
        return Store.get("live");
    }

    public static void register(StubServer server) {
        LiveRoomService.register(server);

        // ---- anchors ----
        server.on("/pubAnchorInfo/page", req -> {
            List<JSONObject> rows = filter(state().getJSONArray("anchors"), a -> matches(req, "filter_EQI_status", a.getString("status")));
            rows.sort(Comparator.comparingLong((JSONObject a) -> a.getLongValue("createDate")).reversed());
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : rows) {
                out.add(anchorView(a));
            }
            return StubServer.ok(StubServer.page(out, req));
        });
        server.on("/pubAnchorInfo/getPubAnchorInfoById", req -> {
            JSONObject a = byId(state().getJSONArray("anchors"), req.intParam("id", -1));
            return a == null ? StubServer.fail(500, "主播不存在") : StubServer.ok(anchorView(a));
        });
        server.on("/pubAnchorInfo/saveOrUpdate", req -> saveAnchor((JSONObject) req.json()));

        // ---- announcements ----
        server.on("/pubLiveInfo/page", req -> {
            List<JSONObject> rows = filter(state().getJSONArray("announces"), a -> matches(req, "filter_EQS_liveType", a.getString("liveType"))
                    && matches(req, "filter_EQS_tradeareaId", a.getString("tradeareaId"))
                    && matches(req, "filter_EQL_id", a.getString("id")));
            rows.sort(Comparator.comparingLong((JSONObject a) -> a.getLongValue("createDate")).reversed());
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : rows) {
                out.add(announceView(a));
            }
            return StubServer.ok(StubServer.page(out, req));
        });
        server.on("/jxMall/pubLiveInfo/getLiveInfoById", req -> {
            JSONObject a = byId(state().getJSONArray("announces"), req.intParam("id", -1));
            if (a == null) {
                return StubServer.fail(500, "直播通告不存在");
            }
            JSONObject view = announceView(a);
            view.put("styleWxMallVos", view.get("products"));
            return StubServer.ok(view);
        });
        server.on("/pubLiveInfo/saveOrUpdate", req -> saveAnnounce((JSONObject) req.json()));
        server.on("/pubLiveInfo/deleteById", req -> {
            JSONArray announces = state().getJSONArray("announces");
            JSONObject a = byId(announces, ((JSONObject) req.json()).getIntValue("id"));
            if (a == null) {
                return StubServer.fail(500, "直播通告不存在");
            }
            if (a.getIntValue("liveStatus") == 1) {
                return StubServer.fail(500, "直播中，无法删除");
            }
            announces.remove(a);
            return StubServer.ok(null);
        });
        server.on("/pubLiveInfo/updateLivsStasus", req -> {
            JSONObject body = (JSONObject) req.json();
            JSONObject a = byId(state().getJSONArray("announces"), body.getIntValue("id"));
            if (a == null) {
                return StubServer.fail(500, "直播通告不存在");
            }
            int status = body.getIntValue("liveStatus");
            if (status == 1 && a.getIntValue("liveStatus") != 1) {
                JSONObject anchor = byId(state().getJSONArray("anchors"), a.getIntValue("anchorId"));
                anchor.put("liveNum", anchor.getIntValue("liveNum") + 1);
            }
            a.put("liveStatus", status);
            for (String key : new String[]{"liveStartDate", "liveEndDate", "liveRoomId", "viewCount", "likesCount"}) {
                if (body.get(key) != null) {
                    a.put(key, body.get(key));
                }
            }
            a.put("updateDate", System.currentTimeMillis());
            return StubServer.ok(null);
        });
        server.on("/pubLiveInfo/updateLiveCountInfo", req -> {
            JSONObject body = (JSONObject) req.json();
            JSONObject a = byId(state().getJSONArray("announces"), body.getIntValue("id"));
            if (a == null) {
                return StubServer.fail(500, "直播通告不存在");
            }
            a.put("viewCount", body.getIntValue("viewCount"));
            a.put("likesCount", body.getIntValue("likesCount"));
            return StubServer.ok(null);
        });
        server.on("/pubLivetimeProduct/saveOrUpdate", req -> {
            JSONObject body = (JSONObject) req.json();
            if (byId(state().getJSONArray("announces"), body.getIntValue("liveId")) == null || style(body.getString("styleId")) == null) {
                return StubServer.fail(500, "直播或商品不存在");
            }
            JSONArray records = state().getJSONArray("liveTimeProducts");
            body.put("id", nextId(records));
            records.add(body);
            return StubServer.ok(body);
        });
        server.on("/pubTagVal/pubMall/anon/listPub", req -> StubServer.ok(filter(state().getJSONArray("labels"),
                l -> matches(req, "filter_EQI_tagType", l.getString("tagType")) && matches(req, "filter_EQS_tradeareaId", l.getString("tradeareaId")))));

        // ---- goods and categories ----
        server.on("/jxMall/productStyleWxMall/stylePage", req -> {
            String keyword = req.param("keyword", "");
            List<JSONObject> rows = goods(s -> "1".equals(s.getString("status"))
                    && matches(req, "oneLevel", s.getString("oneLevel")) && matches(req, "twoLevel", s.getString("twoLevel"))
                    && (has(s.getString("styleId"), keyword) || has(s.getString("wxMallStyleName"), keyword)));
            rows.sort(Comparator.comparingLong((JSONObject s) -> s.getLongValue("onSaleDate")).reversed());
            return StubServer.ok(StubServer.page(rows, req));
        });
        server.on("/jxProduct/productStyle/pubMall/anon/pagePub", req -> {
            String keyword = req.param("filter_LIKES_styleName_OR_styleId", "");
            List<JSONObject> rows = goods(s -> matches(req, "filter_EQS_isSalesOnLine", s.getString("isSalesOnLine"))
                    && matches(req, "filter_EQS_tenantId", s.getString("tenantId")) && matches(req, "filter_EQS_tradeareaId", s.getString("tradeareaId"))
                    && matches(req, "filter_EQS_onSaleOneLevel", s.getString("oneLevel")) && matches(req, "filter_EQS_onSaleTwoLeve", s.getString("twoLevel"))
                    && (has(s.getString("styleId"), keyword) || has(s.getString("styleName"), keyword)));
            rows.sort(Comparator.comparingLong((JSONObject s) -> s.getLongValue("createDate")).reversed());
            return StubServer.ok(StubServer.page(rows, req));
        });
        StubServer.Handler sorts = req -> {
            JSONObject root = new JSONObject(true);
            root.put("id", 0);
            root.put("name", "全部分类");
            root.put("children", state().getJSONArray("sorts"));
            JSONArray tree = new JSONArray();
            tree.add(root);
            return StubServer.ok(tree);
        };
        server.on("/productSort/findTreeDataByLevel", sorts);
        server.on("/productSort/pubMall/anon/findTreeDataByLevelPub", sorts);
        server.on("/epcstock/getEpcStockByEpc", req -> {
            String epc = req.param("epc", "");
            for (Object o : Store.get("stock").getJSONArray("codes")) {
                JSONObject code = (JSONObject) o;
                if (code.getString("code").equals(epc)) {
                    JSONObject product = product(code.getString("sku"));
                    JSONObject data = new JSONObject(true);
                    data.put("epc", epc);
                    data.put("sku", code.getString("sku"));
                    data.put("styleId", product.getString("styleId"));
                    data.put("warehouseId", code.getString("warehouseId"));
                    return StubServer.ok(data);
                }
            }
            return StubServer.fail(500, "未找到该条码的商品");
        });

        // ---- mall lives, sales meetings, bans ----
        server.on("/jxMall/mallLiveInfo/findById/*", req -> {
            JSONObject live = byId(state().getJSONArray("mallLives"), lastInt(req.path));
            return live == null ? StubServer.fail(500, "直播不存在") : StubServer.ok(live);
        });
        server.on("/jxMall/mallLiveInfo/updateLiveStatus/*", req -> {
            JSONObject live = byId(state().getJSONArray("mallLives"), lastInt(req.path));
            Integer status = state().getJSONObject("liveStatusCodes").getInteger(req.param("liveStatus", ""));
            if (live == null || status == null) {
                return StubServer.fail(500, live == null ? "直播不存在" : "直播状态不正确");
            }
            live.put("liveStatus", status);
            return StubServer.ok(live);
        });
        server.on("/jxMall/mallLiveInfo/findByLiveId/*", req -> {
            JSONObject live = byId(state().getJSONArray("mallLives"), lastInt(req.path));
            return live == null ? StubServer.fail(500, "直播不存在") : StubServer.ok(listGoods(live.getJSONArray("products"), p -> true));
        });
        server.on("/jxMall/mallLiveInfo/moveLiveProduct/*", req -> {
            if (!"DELETE".equals(req.param("operation"))) {
                return StubServer.fail(500, "不支持的操作");
            }
            int id = lastInt(req.path);
            for (Object o : state().getJSONArray("mallLives")) {
                JSONArray products = ((JSONObject) o).getJSONArray("products");
                JSONObject p = byId(products, id);
                if (p != null) {
                    products.remove(p);
                    return StubServer.ok(null);
                }
            }
            return StubServer.fail(500, "商品不在直播中");
        });
        server.on("/jxMall/orderMeetingStyle/findOnlineStyle/*", req -> {
            JSONObject meeting = meeting(req.path);
            return meeting == null ? StubServer.fail(500, "订货会不存在")
                    : StubServer.ok(StubServer.page(listGoods(meeting.getJSONArray("styles"), p -> p.getIntValue("online") == 1), req));
        });
        server.on("/jxMall/orderMeetingStyle/findByStyleId/*", req -> {
            JSONObject meeting = meeting(req.path);
            String styleId = req.param("styleId", "");
            List<JSONObject> found = meeting == null ? new ArrayList<>()
                    : listGoods(meeting.getJSONArray("styles"), p -> styleId.equals(p.getString("styleId")));
            return found.isEmpty() ? StubServer.fail(500, "商品不在订货会中") : StubServer.ok(found.get(0));
        });
        server.on("/jxMall/orderMeetingStyle/downShelf", req -> {
            JSONArray ids = ((JSONObject) req.json()).getJSONArray("idList");
            int done = 0;
            for (Object m : state().getJSONArray("meetings")) {
                for (Object o : ((JSONObject) m).getJSONArray("styles")) {
                    JSONObject p = (JSONObject) o;
                    if (ids.contains(p.getInteger("id"))) {
                        p.put("online", 0);
                        done++;
                    }
                }
            }
            return done == ids.size() ? StubServer.ok(null) : StubServer.fail(500, "商品不在订货会中");
        });
        server.on("/jxMall/mallLiveInfo/groupShutUp", req -> {
            JSONObject body = (JSONObject) req.json();
            if (body.getString("liveRoomId") == null || body.getString("userId") == null) {
                return StubServer.fail(500, "缺少直播间或用户");
            }
            JSONObject ban = ban(body.getString("liveRoomId"), body.getString("userId"));
            ban.put("nickname", body.getString("nickname"));
            ban.put("headImgUrl", body.getString("headImgUrl"));
            if (body.getBooleanValue("shutFlag")) {
                ban.put("shutUpTime", System.currentTimeMillis() / 1000 + body.getLongValue("shutUpTime"));
                ban.put("shutUpQty", ban.getIntValue("shutUpQty") + 1);
            } else {
                ban.put("shutUpTime", 0L);
            }
            return StubServer.ok(ban);
        });
        server.on("/jxMall/mallLiveInfo/shutUpList", req -> {
            String room = req.param("roomId", "");
            return StubServer.ok(filter(state().getJSONArray("bans"), b -> room.equals(b.getString("liveRoomId")) && banned(b)));
        });
    }

    // ---- anchors ----

    private static JSONObject saveAnchor(JSONObject body) {
        String missing = null;
        JSONArray photos = body.getJSONArray("photos");
        if (empty(body.getString("name"))) {
            missing = "请填写主播姓名";
        } else if (empty(body.getString("phone"))) {
            missing = "请填写联系方式";
        } else if (body.getInteger("stature") == null || body.getInteger("weight") == null) {
            missing = "请填写主播身高体重";
        } else if (empty(body.getString("imgUrl"))) {
            missing = "请上传主播头像";
        } else if (count(photos, 0) < 3) {
            missing = "请上传3张生活照";
        } else if (body.getInteger("id") == null && count(photos, 2) < 1) {
            missing = "请上传主播认证视频";
        } else if (body.getInteger("id") == null && count(photos, 1) < 2) {
            missing = "请上传主播身份证正反面";
        }
        if (missing != null) {
            return StubServer.fail(500, missing);
        }
        JSONArray anchors = state().getJSONArray("anchors");
        for (Object o : anchors) {
            JSONObject other = (JSONObject) o;
            if (other.getString("phone").equals(body.getString("phone")) && !other.getInteger("id").equals(body.getInteger("id"))) {
                return StubServer.fail(500, "该手机号已申请主播");
            }
        }
        JSONObject anchor;
        if (body.getInteger("id") == null) {
            anchor = new JSONObject(true);
            anchor.put("id", nextId(anchors));
            anchor.put("status", 0);
            anchor.put("fansNum", 0);
            anchor.put("liveNum", 0);
            anchor.put("tenantId", state().getString("tenantId"));
            anchor.put("tradeareaId", body.getString("tradeareaId"));
            anchor.put("createDate", System.currentTimeMillis());
            anchors.add(anchor);
        } else {
            anchor = byId(anchors, body.getIntValue("id"));
            if (anchor == null) {
                return StubServer.fail(500, "主播不存在");
            }
        }
        for (String key : new String[]{"name", "phone", "stature", "weight", "imgUrl"}) {
            anchor.put(key, body.get(key));
        }
        JSONArray saved = new JSONArray();
        for (int i = 0; i < photos.size(); i++) {
            JSONObject p = photos.getJSONObject(i);
            JSONObject photo = new JSONObject(true);
            photo.put("id", i + 1);
            photo.put("anchorId", anchor.get("id"));
            photo.put("imgUrl", p.getString("imgUrl"));
            photo.put("imgType", p.getIntValue("imgType"));
            saved.add(photo);
        }
        // life photos first: the edit screen reads the first three
        saved.sort(Comparator.comparingInt((Object p) -> ((JSONObject) p).getIntValue("imgType") == 0 ? 0 : 1));
        anchor.put("photos", saved);
        anchor.put("updateDate", System.currentTimeMillis());
        return StubServer.ok(anchorView(anchor));
    }

    private static JSONObject anchorView(JSONObject a) {
        return a.clone();
    }

    private static int count(JSONArray photos, int type) {
        int n = 0;
        for (int i = 0; photos != null && i < photos.size(); i++) {
            JSONObject p = photos.getJSONObject(i);
            if (p.getIntValue("imgType") == type && !empty(p.getString("imgUrl"))) {
                n++;
            }
        }
        return n;
    }

    // ---- announcements ----

    private static final String[] ANNOUNCE_FIELDS = {"anchorId", "imgUrl", "liveName", "liveTags", "liveProducts",
            "liveStartDate", "liveType", "tradeareaId"};

    private static JSONObject saveAnnounce(JSONObject body) {
        if (empty(body.getString("imgUrl"))) {
            return StubServer.fail(500, "请上传直播封面");
        }
        if (empty(body.getString("liveName"))) {
            return StubServer.fail(500, "请填写直播间标题");
        }
        JSONObject anchor = byId(state().getJSONArray("anchors"), body.getIntValue("anchorId"));
        if (anchor == null || anchor.getIntValue("status") != 2) {
            return StubServer.fail(500, "请选择审核通过的主播");
        }
        for (String styleId : split(body.getString("liveProducts"))) {
            if (style(styleId) == null) {
                return StubServer.fail(500, "商品不存在：" + styleId);
            }
        }
        JSONArray announces = state().getJSONArray("announces");
        JSONObject a;
        if (body.getInteger("id") == null) {
            a = new JSONObject(true);
            a.put("id", nextId(announces));
            a.put("tenantId", state().getString("tenantId"));
            a.put("liveStatus", 0);
            a.put("viewCount", 0);
            a.put("likesCount", 0);
            a.put("createDate", System.currentTimeMillis());
            announces.add(a);
        } else {
            a = byId(announces, body.getIntValue("id"));
            if (a == null) {
                return StubServer.fail(500, "直播通告不存在");
            }
        }
        for (String key : ANNOUNCE_FIELDS) {
            if (body.containsKey(key) && body.get(key) != null) {
                a.put(key, body.get(key));
            }
        }
        a.put("updateDate", System.currentTimeMillis());
        return StubServer.ok(announceView(a));
    }

    /** An announcement as the app reads it: with its anchor, labels and goods. */
    private static JSONObject announceView(JSONObject a) {
        JSONObject view = a.clone();
        JSONObject anchor = byId(state().getJSONArray("anchors"), a.getIntValue("anchorId"));
        JSONObject anchorView = new JSONObject(true);
        for (String key : new String[]{"id", "name", "imgUrl", "phone", "status"}) {
            anchorView.put(key, anchor == null ? null : anchor.get(key));
        }
        view.put("anchor", anchorView);
        JSONArray tags = new JSONArray();
        for (String id : split(a.getString("liveTags"))) {
            JSONObject label = byId(state().getJSONArray("labels"), Integer.parseInt(id));
            if (label != null) {
                JSONObject tag = new JSONObject(true);
                tag.put("id", label.get("id"));
                tag.put("name", label.get("name"));
                tags.add(tag);
            }
        }
        view.put("tags", tags);
        JSONArray products = new JSONArray();
        for (String styleId : split(a.getString("liveProducts"))) {
            JSONObject good = style(styleId);
            if (good != null) {
                products.add(good);
            }
        }
        view.put("products", products);
        return view;
    }

    // ---- goods ----

    /** The mall goods (BagGoods) matching the filter, built from live.json's styles and the product data. */
    private static List<JSONObject> goods(Predicate<JSONObject> filter) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : state().getJSONArray("styles")) {
            JSONObject good = good((JSONObject) o);
            if (filter.test(good)) {
                out.add(good);
            }
        }
        return out;
    }

    static JSONObject style(String styleId) {
        for (Object o : state().getJSONArray("styles")) {
            if (((JSONObject) o).getString("styleId").equals(styleId)) {
                return good((JSONObject) o);
            }
        }
        return null;
    }

    private static JSONObject good(JSONObject style) {
        JSONObject good = style.clone();
        Set<String> colors = new LinkedHashSet<>();
        Set<String> sizes = new LinkedHashSet<>();
        Set<String> skus = new LinkedHashSet<>();
        for (Object o : Store.get("products").getJSONArray("products")) {
            JSONObject p = (JSONObject) o;
            if (p.getString("styleId").equals(style.getString("styleId"))) {
                good.put("styleName", p.getString("styleName"));
                good.put("price", p.getDouble("price"));
                good.put("tenantId", p.getString("tenantId"));
                colors.add(p.getString("colorName"));
                sizes.add(p.getString("sizeName"));
                skus.add(p.getString("sku"));
            }
        }
        int stock = 0;
        for (Object o : Store.get("stock").getJSONArray("codes")) {
            if (skus.contains(((JSONObject) o).getString("sku"))) {
                stock++;
            }
        }
        good.put("colorNames", String.join(",", colors));
        good.put("sizeNames", String.join(",", sizes));
        good.put("stockQty", stock);
        good.put("mallStockQty", stock);
        return good;
    }

    /** Goods of a live or meeting list: each entry {id, styleId, ...} becomes the style's goods with the entry's id. */
    private static List<JSONObject> listGoods(JSONArray entries, Predicate<JSONObject> filter) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : entries) {
            JSONObject entry = (JSONObject) o;
            JSONObject good = style(entry.getString("styleId"));
            if (good != null && filter.test(entry)) {
                good.putAll(entry);
                out.add(good);
            }
        }
        return out;
    }

    private static JSONObject product(String sku) {
        for (Object o : Store.get("products").getJSONArray("products")) {
            if (((JSONObject) o).getString("sku").equals(sku)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject meeting(String path) {
        String id = path.substring(path.lastIndexOf('/') + 1);
        for (Object o : state().getJSONArray("meetings")) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    // ---- bans ----

    /** The ban record of a user in a room, made when missing. */
    private static JSONObject ban(String roomId, String userId) {
        JSONArray bans = state().getJSONArray("bans");
        for (Object o : bans) {
            JSONObject b = (JSONObject) o;
            if (b.getString("liveRoomId").equals(roomId) && b.getString("userId").equals(userId)) {
                return b;
            }
        }
        JSONObject b = new JSONObject(true);
        b.put("liveRoomId", roomId);
        b.put("userId", userId);
        b.put("shutUpTime", 0L);
        b.put("shutUpQty", 0);
        bans.add(b);
        return b;
    }

    static boolean banned(JSONObject ban) {
        return ban.getLongValue("shutUpTime") > System.currentTimeMillis() / 1000;
    }

    /** Whether the user may not speak in the room now. */
    static boolean isBanned(String roomId, String userId) {
        for (Object o : state().getJSONArray("bans")) {
            JSONObject b = (JSONObject) o;
            if (b.getString("liveRoomId").equals(roomId) && b.getString("userId").equals(userId) && banned(b)) {
                return true;
            }
        }
        return false;
    }

    // ---- helpers ----

    /** A filter param that is missing or empty matches everything; otherwise the value must equal it. */
    private static boolean matches(Req req, String param, String value) {
        String want = req.param(param, "");
        return want.isEmpty() || want.equals(value);
    }

    private static List<JSONObject> filter(JSONArray array, Predicate<JSONObject> keep) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : array) {
            if (keep.test((JSONObject) o)) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    private static JSONObject byId(JSONArray array, int id) {
        for (Object o : array) {
            JSONObject item = (JSONObject) o;
            if (item.getIntValue("id") == id) {
                return item;
            }
        }
        return null;
    }

    private static int nextId(JSONArray array) {
        int max = 0;
        for (Object o : array) {
            max = Math.max(max, ((JSONObject) o).getIntValue("id"));
        }
        return max + 1;
    }

    private static int lastInt(String path) {
        try {
            return Integer.parseInt(path.substring(path.lastIndexOf('/') + 1));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static List<String> split(String csv) {
        List<String> out = new ArrayList<>();
        if (csv != null) {
            for (String s : csv.split(",")) {
                if (!s.trim().isEmpty()) {
                    out.add(s.trim());
                }
            }
        }
        return out;
    }

    private static boolean has(String value, String part) {
        return value != null && value.contains(part);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
