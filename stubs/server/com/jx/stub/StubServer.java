package com.jx.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's back-end servers (admin, mobile H5 and vendor hosts): one program that
 * listens on loopback ports 80 (HTTP) and 443 (HTTPS, key store stubs/vendor.p12) and dispatches
 * every request by path (host ignored) to the handlers the area classes register with {@link #on}.
 * Run it from the project root: {@code java -cp <class path> com.jx.stub.StubServer}.
 */
public class StubServer {

    /** Answers one request: a String or byte[] is sent as is, any other object as JSON. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private final Map<String, Handler> handlers = new LinkedHashMap<>();

    /** Registers a path; a path ending in "*" matches every path that starts with what precedes it. */
    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer();
        AccountApi.register(server);
        VendorApi.register(server);
        WebApi.register(server);
        InventoryApi.register(server);
        BillApi.register(server);
        TransApi.register(server);
        LiveApi.register(server);
        MirrorApi.register(server);
        server.start();
        System.out.println("stub server ready");
        System.out.flush();
    }

    void start() throws Exception {
        // One thread for both ports, so the areas' in-memory state is only touched by one request at a time.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        InetAddress loopback = InetAddress.getLoopbackAddress();

        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 50);
        http.createContext("/", this::serve);
        http.setExecutor(executor);

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        char[] password = "changeit".toCharArray();
        try (InputStream in = new FileInputStream("stubs/vendor.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", this::serve);
        https.setExecutor(executor);

        http.start();
        https.start();
    }

    private Handler find(String path) {
        Handler handler = handlers.get(path);
        if (handler != null) {
            return handler;
        }
        for (Map.Entry<String, Handler> e : handlers.entrySet()) {
            String key = e.getKey();
            if (key.endsWith("*") && path.startsWith(key.substring(0, key.length() - 1))) {
                return e.getValue();
            }
        }
        return null;
    }

    private void serve(HttpExchange ex) {
        try {
            Req req = new Req(ex);
            Handler handler = find(req.path);
            int code = 200;
            Object result;
            if (handler == null) {
                code = 404;
                result = fail(404, "not found");
            } else {
                try {
                    result = handler.handle(req);
                } catch (Exception e) {
                    e.printStackTrace();
                    code = 500;
                    result = fail(500, String.valueOf(e.getMessage()));
                }
            }
            byte[] body;
            String type = "application/json;charset=UTF-8";
            if (result instanceof byte[] || result instanceof String) {
                body = result instanceof String ? ((String) result).getBytes(StandardCharsets.UTF_8) : (byte[]) result;
                type = contentType(req.path, type);
            } else {
                body = toJson(result).getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    static String contentType(String path, String otherwise) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".html") || p.endsWith(".htm") || p.endsWith("/")) return "text/html;charset=UTF-8";
        if (p.endsWith(".js")) return "application/javascript;charset=UTF-8";
        if (p.endsWith(".css")) return "text/css;charset=UTF-8";
        if (p.endsWith(".txt")) return "text/plain;charset=UTF-8";
        if (p.endsWith(".apk")) return "application/vnd.android.package-archive";
        return otherwise;
    }

    /** JSON as the back end writes it: nulls kept, no "$ref" for objects met twice. */
    public static String toJson(Object o) {
        return JSON.toJSONString(o, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
    }

    /** The back end's success envelope. */
    public static JSONObject ok(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("status", 200);
        o.put("message", "操作成功");
        o.put("data", data);
        return o;
    }

    /** The back end's failure envelope. */
    public static JSONObject fail(int status, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("status", status);
        o.put("message", msg);
        return o;
    }

    /** One page of a list by the request's params page and rows (default 1 and 20); total is the page count. */
    public static JSONObject page(List<?> list, Req req) {
        int page = Math.max(1, req.intParam("page", 1));
        int rows = Math.max(1, req.intParam("rows", 20));
        int from = Math.min(list.size(), (page - 1) * rows);
        int to = Math.min(list.size(), from + rows);
        JSONObject o = new JSONObject(true);
        o.put("total", (list.size() + rows - 1) / rows);
        o.put("records", list.size());
        o.put("page", page);
        o.put("rows", new ArrayList<>(list.subList(from, to)));
        return o;
    }
}
