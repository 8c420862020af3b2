package com.jx.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * The stand-in server's state: one JSON file per area in stubs/data/ (e.g. account.json), read once.
 * {@link #get} hands out the same live object every time, so an area keeps its changes in it.
 */
public class Store {
    static final Path DIR = Paths.get("stubs", "data");
    private static final Map<String, JSONObject> AREAS = new HashMap<>();

    /** The state of an area, seeded from stubs/data/&lt;area&gt;.json (empty if that file is missing). */
    public static synchronized JSONObject get(String area) {
        JSONObject state = AREAS.get(area);
        if (state == null) {
            byte[] seed = file(area + ".json");
            state = seed == null ? new JSONObject(true)
                    : JSON.parseObject(new String(seed, StandardCharsets.UTF_8), Feature.OrderedField);
            AREAS.put(area, state);
        }
        return state;
    }

    /** The bytes of a file in stubs/data/, or null if it is missing. */
    public static byte[] file(String name) {
        Path p = DIR.resolve(name);
        try {
            return Files.exists(p) ? Files.readAllBytes(p) : null;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
