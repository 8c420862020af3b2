package com.jx.stub;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** One request to the stand-in server: method, path, params (query + urlencoded form), body, headers. */
public class Req {
    public final String method;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final byte[] bytes;
    public final String body;
    private final HttpExchange ex;

    Req(HttpExchange ex) throws IOException {
        this.ex = ex;
        this.method = ex.getRequestMethod();
        this.path = ex.getRequestURI().getRawPath() == null ? "/" : decode(ex.getRequestURI().getRawPath());
        parse(ex.getRequestURI().getRawQuery());
        try (InputStream in = ex.getRequestBody()) {
            this.bytes = in.readAllBytes();
        }
        this.body = new String(bytes, StandardCharsets.UTF_8);
        String type = header("Content-Type");
        if (type != null && type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            parse(body);
        }
    }

    private void parse(String query) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(key), decode(value));
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** A request header, or null. */
    public String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /** A query or form param, or null. */
    public String param(String name) {
        return params.get(name);
    }

    /** A query or form param, or the given default when missing or empty. */
    public String param(String name, String otherwise) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? otherwise : v;
    }

    public int intParam(String name, int otherwise) {
        String v = params.get(name);
        return v == null || v.trim().isEmpty() ? otherwise : Integer.parseInt(v.trim());
    }

    /** The body parsed by fastjson (a JSONObject or JSONArray), or null if blank. */
    public Object json() {
        return body.trim().isEmpty() ? null : JSON.parse(body);
    }
}
