package com.jx.stub;

import com.alibaba.fastjson.JSONObject;

/**
 * The vendor host (https://www.vendor.example): the update, H5-update and ad files the splash
 * asks for, the ad image and the privacy page. State from stubs/data/vendor.json.
 */
public class VendorApi {

    static final String AD_URL = "https://www.vendor.example/file/apk/promotion/ad.png";

    public static void register(StubServer server) {
        JSONObject state = Store.get("vendor");
        server.on("/file/apk/jx_update.json", req -> {
            JSONObject o = new JSONObject(true);
            o.put("update", "Yes");
            o.put("new_version", state.getString("new_version"));
            return o;
        });
        server.on("/file/apk/update_mobile.json", req -> {
            JSONObject o = new JSONObject(true);
            o.put("update", state.getIntValue("h5_update"));
            return o;
        });
        server.on("/file/apk/promotion/advertisement.json", req -> {
            JSONObject o = new JSONObject(true);
            o.put("isOpen", state.getBooleanValue("ad_open"));
            o.put("imgUrl", AD_URL);
            return o;
        });
        server.on("/file/apk/promotion/ad.png", req -> Store.file("ad.png"));
        server.on("/indexs/PrivacyPolicy.html", req -> Store.file("privacy.html"));
        // Admin path of the stand-in itself (not the app's): POST /stub/vendor with a JSON object,
        // e.g. {"ad_open":false,"h5_update":2,"new_version":"1.0.40"}, merges it into the state above.
        server.on("/stub/vendor", req -> {
            state.putAll((JSONObject) req.json());
            return StubServer.ok(state);
        });
    }
}
