package com.jx.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the live-room and group-message service behind the app's MLVBLiveRoom (paths
 * /liveRoom/...): users log in, a room is created by its anchor (with the push address), others
 * enter and leave it, text messages of a type are sent to the room and fetched by polling, and the
 * creator leaving dissolves it. A user banned in the room (LiveApi's bans) cannot send. Rooms live
 * as long as the server runs.
 */
public class LiveRoomService {

    private static final Map<String, JSONObject> users = new LinkedHashMap<>();
    private static final Map<String, JSONObject> rooms = new LinkedHashMap<>();
    private static long seq;

    public static void register(StubServer server) {
        server.on("/liveRoom/login", req -> {
            JSONObject body = (JSONObject) req.json();
            if (empty(body.getString("userId"))) {
                return StubServer.fail(-1, "缺少用户ID");
            }
            users.put(body.getString("userId"), profile(body));
            return StubServer.ok(null);
        });
        server.on("/liveRoom/logout", req -> {
            users.remove(((JSONObject) req.json()).getString("userId"));
            return StubServer.ok(null);
        });
        server.on("/liveRoom/createRoom", req -> {
            JSONObject body = (JSONObject) req.json();
            String userId = body.getString("userId");
            String roomId = body.getString("roomId");
            if (!users.containsKey(userId)) {
                return StubServer.fail(-2, "未登录");
            }
            if (empty(roomId)) {
                return StubServer.fail(-1, "缺少房间ID");
            }
            JSONObject room = rooms.get(roomId);
            if (room != null && room.getBooleanValue("open") && !room.getString("ownerId").equals(userId)) {
                return StubServer.fail(10021, "房间已被他人创建");
            }
            if (room == null || !room.getBooleanValue("open")) {
                room = new JSONObject(true);
                room.put("roomId", roomId);
                room.put("ownerId", userId);
                room.put("open", true);
                room.put("members", new JSONArray());
                room.put("messages", new JSONArray());
                rooms.put(roomId, room);
            }
            room.put("roomInfo", body.getString("roomInfo"));
            String pushUrl = body.getString("pushUrl");
            room.put("pushUrl", empty(pushUrl) ? "rtmp://" + req.header("Host") + "/live/" + roomId : pushUrl);
            JSONObject data = new JSONObject(true);
            data.put("roomId", roomId);
            data.put("pushUrl", room.getString("pushUrl"));
            data.put("lastSeq", seq);
            return StubServer.ok(data);
        });
        server.on("/liveRoom/enterRoom", req -> {
            JSONObject body = (JSONObject) req.json();
            String userId = body.getString("userId");
            JSONObject room = rooms.get(body.getString("roomId"));
            if (!users.containsKey(userId)) {
                return StubServer.fail(-2, "未登录");
            }
            if (room == null || !room.getBooleanValue("open")) {
                return StubServer.fail(10010, "房间不存在");
            }
            if (!room.getJSONArray("members").contains(userId)) {
                room.getJSONArray("members").add(userId);
            }
            long last = seq;
            add(room, "enter", users.get(userId), null);
            JSONObject data = new JSONObject(true);
            data.put("lastSeq", last);
            return StubServer.ok(data);
        });
        server.on("/liveRoom/exitRoom", req -> {
            JSONObject body = (JSONObject) req.json();
            String userId = body.getString("userId");
            String roomId = body.getString("roomId");
            if (!users.containsKey(userId)) {
                return StubServer.fail(-2, "未登录");
            }
            for (JSONObject room : rooms.values()) {
                if (!room.getBooleanValue("open") || (roomId != null && !roomId.equals(room.getString("roomId")))) {
                    continue;
                }
                if (room.getString("ownerId").equals(userId)) {
                    room.put("open", false);
                    add(room, "destroy", users.get(userId), null);
                } else if (roomId != null && room.getJSONArray("members").remove(userId)) {
                    add(room, "exit", users.get(userId), null);
                }
            }
            return StubServer.ok(null);
        });
        server.on("/liveRoom/sendMsg", req -> {
            JSONObject body = (JSONObject) req.json();
            String userId = body.getString("userId");
            JSONObject room = rooms.get(body.getString("roomId"));
            if (!users.containsKey(userId)) {
                return StubServer.fail(-2, "未登录");
            }
            if (room == null || !room.getBooleanValue("open")
                    || !(room.getString("ownerId").equals(userId) || room.getJSONArray("members").contains(userId))) {
                return StubServer.fail(10007, "未进入房间");
            }
            if (LiveApi.isBanned(room.getString("roomId"), userId)) {
                return StubServer.fail(10017, "您已被禁言");
            }
            JSONObject text = new JSONObject(true);
            text.put("type", body.getIntValue("type"));
            text.put("message", body.getString("message"));
            add(room, "text", profile(body), text);
            return StubServer.ok(null);
        });
        server.on("/liveRoom/poll", req -> {
            JSONObject body = (JSONObject) req.json();
            String userId = body.getString("userId");
            JSONObject room = rooms.get(body.getString("roomId"));
            if (room == null) {
                return StubServer.fail(10010, "房间不存在");
            }
            long after = body.getLongValue("after");
            JSONArray out = new JSONArray();
            for (Object o : room.getJSONArray("messages")) {
                JSONObject m = (JSONObject) o;
                if (m.getLongValue("seq") > after && (!userId.equals(m.getString("userId")) || "destroy".equals(m.getString("kind")))) {
                    out.add(m);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("messages", out);
            return StubServer.ok(data);
        });
    }

    private static JSONObject profile(JSONObject body) {
        JSONObject user = new JSONObject(true);
        user.put("userId", body.getString("userId"));
        user.put("userName", body.getString("userName"));
        user.put("userAvatar", body.getString("userAvatar"));
        return user;
    }

    private static void add(JSONObject room, String kind, JSONObject from, JSONObject text) {
        JSONObject m = new JSONObject(true);
        m.put("seq", ++seq);
        m.put("kind", kind);
        m.putAll(from);
        if (text != null) {
            m.putAll(text);
        }
        room.getJSONArray("messages").add(m);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
