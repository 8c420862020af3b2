package com.jx.stub;

import java.util.HashMap;
import java.util.Map;

/**
 * The H5 main host (Net.H5_MAIN, http://mobile.dev2.example/): the single page at its root, from
 * stubs/data/h5.html; and the Aliyun OSS bucket the app uploads photos and videos to (own domain
 * oss.stub.example, objects under "jx/"): PUT keeps an object, GET serves it back.
 */
public class WebApi {

    private static final Map<String, byte[]> objects = new HashMap<>();

    public static void register(StubServer server) {
        StubServer.Handler page = req -> Store.file("h5.html");
        server.on("/", page);
        server.on("//", page);
        server.on("/index.html", page);
        server.on("/jx/*", req -> {
            String key = req.path.substring(1);
            if (req.method.equals("PUT") || req.method.equals("POST")) {
                objects.put(key, req.bytes);
                return "";
            }
            byte[] object = objects.get(key);
            return object != null ? object : StubServer.fail(404, "NoSuchKey");
        });
    }
}
