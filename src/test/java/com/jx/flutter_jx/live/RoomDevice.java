/*
 * Acts as another participant in a live room by posting JSON to the live-room service. The
 * constructor logs in, create() or enter() sets the room, and every later call sends the user
 * fields plus that roomId. received() polls for messages after the last sequence seen and appends
 * them to one list, so repeated polls give everything so far without duplicates.
 */
package com.jx.flutter_jx.live;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jx.flutter_jx.support.Server;

import java.util.ArrayList;
import java.util.List;

/** Another phone in a live room (a viewer, or the anchor of a running live), talking to the live-room service. */
final class RoomDevice {
    private static final String URL = "http://admin.uat.example/liveRoom/";
    /**
     * Holds only userId and userName; per-request fields are added to self.clone() in body().
     */
    private final JSONObject self = new JSONObject();
    private final List<String> events = new ArrayList<>();
    private String roomId;
    private long seen;

    RoomDevice(String userId, String userName) {
        self.put("userId", userId);
        self.put("userName", userName);
        call("login", self);
    }

    /** The service's reply. */
    private static JSONObject call(String path, JSONObject body) {
        // Replies are parsed without a status check, so a failed call shows only when callers read
        // its data.
        return JSON.parseObject(Server.post(URL + path, body.toJSONString()));
    }

    private JSONObject body() {
        JSONObject b = self.clone();
        b.put("roomId", roomId);
        return b;
    }

    RoomDevice create(String roomId) {
        this.roomId = roomId;
        call("createRoom", body());
        return this;
    }

    RoomDevice enter(String roomId) {
        this.roomId = roomId;
        // Starting from lastSeq means messages sent before entering are never returned.
        seen = call("enterRoom", body()).getJSONObject("data").getLongValue("lastSeq");
        return this;
    }

    /** Leaves the room; the anchor's leaving ends it. */
    void leave() {
        call("exitRoom", body());
    }

    /** Sends a message of a type; the service's status (200 when sent). */
    int send(int type, String message) {
        JSONObject b = body();
        b.put("type", type);
        b.put("message", message);
        return call("sendMsg", b).getIntValue("status");
    }

    /** The room's events from others since entering, as "kind" or "type:message". */
    List<String> received() {
        JSONObject b = body();
        b.put("after", seen);
        JSONArray messages = call("poll", b).getJSONObject("data").getJSONArray("messages");
        for (int i = 0; i < messages.size(); i++) {
            JSONObject m = messages.getJSONObject(i);
            // seen advances to each message's seq, so the next poll asks only for newer ones;
            // messages with seq 5 then 6 leave it at 6.
            seen = m.getLongValue("seq");
            // Type 7 with "C4001" gives "7:C4001"; other kinds are kept by kind alone, such as
            // "destroy".
            events.add("text".equals(m.getString("kind")) ? m.getIntValue("type") + ":" + m.getString("message") : m.getString("kind"));
        }
        // The same growing list is returned each time.
        return events;
    }
}
