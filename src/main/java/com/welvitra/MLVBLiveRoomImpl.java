/*
 * Implements the live room over a JSON-over-HTTP room service. Each public operation is queued as
 * a Job that posts to the service, starts or stops the TXLivePusher or TXLivePlayer, and reports
 * back on the main thread through the caller's callback. A successful login stores the identity
 * that self() copies into every later request, and room operations refuse to run before it.
 * Creating or entering a room goes through enter, which records roomId and lastSeq and starts one
 * poll thread on first use. That thread fetches messages after lastSeq and hands each to deliver
 * on the main thread, where a room's destruction tears down streams and audience and text events
 * reach the listener.
 */
package com.welvitra;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.live.bean.OutageEvent;
import com.jx.flutter_jx.utils.JXUtils;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.welvitra.roomutil.commondef.AnchorInfo;
import com.welvitra.roomutil.commondef.AudienceInfo;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 房间服务(Net.BASE_URL + /liveRoom/)之上的直播房间。请求按调用顺序在一个工作线程上依次执行,
 * 所以登录之后紧接着的进房一定在登录完成后才发出。进入房间后每 300ms 拉一次新消息。
 */
public class MLVBLiveRoomImpl extends MLVBLiveRoom {

    private static final String TAG = "MLVBLiveRoom";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json;charset=utf-8");
    /**
     * This is the pause between the end of one poll and the start of the next, so with a slow
     * reply the real interval is 300ms plus the request time, up to the 10s read timeout.
     */
    private static final long POLL_MS = 300;

    /**
     * The process-wide singleton is created lazily and guarded only by the synchronized
     * sharedInstance.
     */
    private static MLVBLiveRoomImpl instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The thread is a daemon, so a job waiting on the network doesn't keep the JVM from exiting.
     * Having one thread also means jobs never touch pusher, player or the identity fields at the
     * same time as each other.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "MLVBLiveRoom");
        t.setDaemon(true);
        return t;
    });
    /**
     * Both timeouts are 10s, so one unresponsive request holds up every later queued job for up to
     * that long per phase.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    /**
     * Read on the main thread by deliver and may be null; in that case only destroy handling still
     * runs.
     */
    private IMLVBLiveRoomListener listener;
    /**
     * Volatile because the poll thread reads userId and roomId while the worker and main threads
     * write them; null means not logged in or not in a room.
     */
    private volatile String userId;
    private String userName;
    private String userAvatar;
    private volatile String roomId;
    /**
     * Highest message sequence seen in the current room. Polls ask for messages after it, enter
     * resets it, and within a room it only moves forward.
     */
    private volatile long lastSeq;
    /**
     * Started once by enter and never replaced; it keeps running across rooms and idles while
     * roomId is null.
     */
    private Thread pollThread;
    private TXLivePusher pusher;
    private TXLivePlayer player;
    private TXCloudVideoView previewView;
    private Bitmap cameraMuteImage;

    private MLVBLiveRoomImpl(Context context) {
        // Keeping the application context means the long-lived singleton doesn't hold on to an
        // Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static synchronized MLVBLiveRoomImpl sharedInstance(Context context) {
        if (instance == null) {
            instance = new MLVBLiveRoomImpl(context);
        }
        return instance;
    }

    /** 房间服务出错 */
    private static class RoomException extends Exception {
        /**
         * Holds the service status of a rejected reply, -1 for transport, empty or malformed
         * replies, or a negative local code from -2 to -6 for a failed precondition.
         */
        final int code;

        RoomException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** POST 到房间服务, 返回 data; status 不是 200 时抛出 RoomException */
    private JSONObject call(String path, JSONObject body) throws RoomException {
        // For example, path "login" posts to BASE_URL/liveRoom/login. The call blocks the calling
        // thread, which is why only the worker and poll threads use it.
        Request request = new Request.Builder().url(Net.BASE_URL + "/liveRoom/" + path)
                .post(RequestBody.create(JSON_TYPE, body.toJSONString())).build();
        try (Response response = client.newCall(request).execute()) {
            // A null parse result is reported as "no reply" with code -1; a body that isn't JSON
            // raises JSONException, which is also mapped to -1 below.
            JSONObject reply = JSON.parseObject(response.body().string());
            // Any status other than 200 becomes a RoomException carrying that status and the
            // service's message; for example, a reply with status 500 gives code 500.
            if (reply == null || reply.getIntValue("status") != 200) {
                throw new RoomException(reply == null ? -1 : reply.getIntValue("status"),
                        reply == null ? "无应答" : reply.getString("message"));
            }
            JSONObject data = reply.getJSONObject("data");
            // A success reply without data yields an empty object, so callers read fields like
            // lastSeq without a null check, and a missing lastSeq reads as 0.
            return data == null ? new JSONObject() : data;
        } catch (IOException e) {
            throw new RoomException(-1, "网络异常：" + e.getMessage());
        } catch (JSONException e) {
            throw new RoomException(-1, "应答格式错误：" + e.getMessage());
        }
    }

    /**
     * Builds a new object on every call, so callers can add roomId and other keys to it freely.
     */
    private JSONObject self() {
        JSONObject o = new JSONObject();
        o.put("userId", userId);
        o.put("userName", userName);
        o.put("userAvatar", userAvatar);
        return o;
    }

    private interface Job {
        void run() throws RoomException;
    }

    private interface Failure {
        void onError(int code, String message);
    }

    /** 在工作线程上执行, 失败时在主线程告知 */
    private void run(final Job job, final Failure failure) {
        worker.execute(() -> {
            try {
                job.run();
            } catch (RoomException e) {
                JXUtils.mLog(TAG + " " + e.code + " " + e.getMessage());
                mainHandler.post(() -> failure.onError(e.code, e.getMessage()));
            }
        });
    }

    /**
     * Fails with -2 inside the job, so a caller that isn't logged in hears about it through its
     * failure callback rather than an exception.
     */
    private void requireLogin() throws RoomException {
        if (userId == null) {
            throw new RoomException(-2, "未登录");
        }
    }

    @Override
    public void login(final String userId, final String userName, final String userAvatar,
                      final IMLVBLiveRoomListener.LoginCallback callback) {
        // The identity fields are assigned only after the service accepts the login, so a failed
        // login leaves any earlier identity in place.
        run(() -> {
            JSONObject body = new JSONObject();
            body.put("userId", userId);
            body.put("userName", userName);
            body.put("userAvatar", userAvatar);
            call("login", body);
            this.userId = userId;
            this.userName = userName;
            this.userAvatar = userAvatar;
            mainHandler.post(callback::onSuccess);
        }, callback::onError);
    }

    @Override
    public void logout() {
        // The failure callback is empty. If the logout request fails, the job stops before the two
        // resets below, so the identity and room are kept and the failure is only logged.
        run(() -> {
            if (userId != null) {
                call("logout", self());
            }
            // Clearing these makes the poll loop idle; streams are not touched here.
            roomId = null;
            userId = null;
        }, (code, message) -> {
        });
    }

    @Override
    public void setSelfProfile(String userName, String userAvatar) {
        // Nothing is sent; the new values reach the service only in later requests, because self()
        // reads them as each body is built.
        this.userName = userName;
        this.userAvatar = userAvatar;
    }

    @Override
    public void setListener(IMLVBLiveRoomListener listener) {
        this.listener = listener;
    }

    @Override
    public void createRoom(String roomId, String roomInfo, IMLVBLiveRoomListener.CreateRoomCallback callback) {
        createAndPush(null, roomId, roomInfo, callback);
    }

    @Override
    public void startMeetingPush(String pushUrl, String roomId, String roomInfo, Integer liveId,
                                 IMLVBLiveRoomListener.CreateRoomCallback callback) {
        // Same path as createRoom, but the caller's pushUrl is passed to the service.
        createAndPush(pushUrl, roomId, roomInfo, callback);
    }

    private void createAndPush(final String pushUrl, final String roomId, final String roomInfo,
                               final IMLVBLiveRoomListener.CreateRoomCallback callback) {
        run(() -> {
            // Needs a login and a pusher set through setTxLivePusher; otherwise it fails with -2
            // or -3 before any request is made.
            requireLogin();
            if (pusher == null) {
                throw new RoomException(-3, "未开启预览");
            }
            JSONObject body = self();
            body.put("roomId", roomId);
            body.put("roomInfo", roomInfo);
            body.put("pushUrl", pushUrl);
            JSONObject room = call("createRoom", body);
            // The stream goes to the pushUrl in the service's reply, not necessarily the one
            // passed in. Any nonzero startPusher result is treated as failure, and the room just
            // created is exited on the service before failing with -4.
            if (pusher.startPusher(room.getString("pushUrl")) != 0) {
                call("exitRoom", body);
                throw new RoomException(-4, "推流失败");
            }
            // The room is recorded only after pushing starts, and polling begins after the
            // service's lastSeq, so older messages are not replayed.
            enter(roomId, room.getLongValue("lastSeq"));
            mainHandler.post(() -> callback.onSuccess(roomId));
        }, callback::onError);
    }

    /** 只创建聊天群, 不推流 */
    public void createChatRoom(final String roomId, final IMLVBLiveRoomListener.CreateRoomCallback callback) {
        // Registers the room with the service but never calls enter, so roomId stays unchanged and
        // nothing is polled for this room.
        run(() -> {
            requireLogin();
            JSONObject body = self();
            body.put("roomId", roomId);
            call("createRoom", body);
            mainHandler.post(() -> callback.onSuccess(roomId));
        }, callback::onError);
    }

    @Override
    public void enterRoom(String roomId, IMLVBLiveRoomListener.EnterRoomCallback callback) {
        // With a null view the play step below is skipped, so this joins the room without any
        // playback.
        enterRoomShowView(roomId, null, null, callback);
    }

    @Override
    public void enterRoomShowView(final String roomId, final String playUrl, final TXCloudVideoView view,
                                  final IMLVBLiveRoomListener.EnterRoomCallback callback) {
        run(() -> {
            requireLogin();
            JSONObject body = self();
            body.put("roomId", roomId);
            JSONObject room = call("enterRoom", body);
            // A player is created only when a view is given and plays playUrl as live FLV. On a
            // nonzero startPlay result the player is dropped and the room is exited on the service
            // before failing with -5.
            if (view != null) {
                player = new TXLivePlayer(context);
                player.setPlayerView(view);
                if (player.startPlay(playUrl, TXLivePlayer.PLAY_TYPE_LIVE_FLV) != 0) {
                    player = null;
                    call("exitRoom", body);
                    throw new RoomException(-5, "拉流失败");
                }
            }
            enter(roomId, room.getLongValue("lastSeq"));
            mainHandler.post(callback::onSuccess);
        }, callback::onError);
    }

    @Override
    public void exitRoom(final IMLVBLiveRoomListener.ExitRoomCallback callback) {
        run(() -> {
            requireLogin();
            JSONObject body = self();
            // 不在房间中时, 解散以当前身份创建的房间
            body.put("roomId", roomId);
            // Cleared before the request, so the poll loop stops and drops any reply already in
            // flight, and streams stop even if the exit request then fails.
            roomId = null;
            stopStreams();
            call("exitRoom", body);
            mainHandler.post(callback::onSuccess);
        }, callback::onError);
    }

    @Override
    public void sendRoomTextMsg(final String message, final int type,
                                final IMLVBLiveRoomListener.SendRoomTextMsgCallback callback) {
        run(() -> {
            requireLogin();
            // Fails with -6 unless a room was recorded through enter; creating a chat room only
            // does not count.
            if (roomId == null) {
                throw new RoomException(-6, "未进入房间");
            }
            JSONObject body = self();
            body.put("roomId", roomId);
            body.put("type", type);
            body.put("message", message);
            call("sendMsg", body);
            mainHandler.post(callback::onSuccess);
        }, callback::onError);
    }

    @Override
    public void setTxLivePusher(TXLivePusher pusher) {
        // Must be set before startLocalPreview and before creating a pushing room, which fails
        // with -3 while this is null.
        this.pusher = pusher;
    }

    @Override
    public TXLivePusher getTXLivePusher() {
        return pusher;
    }

    @Override
    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        // The view is kept so stopStreams also stops this preview. The back camera is reached by
        // switching once away from the camera the preview starts on.
        previewView = view;
        pusher.startCameraPreview(view);
        if (!frontCamera) {
            pusher.switchCamera();
        }
    }

    @Override
    public void setCameraMuteImage(Bitmap bitmap) {
        cameraMuteImage = bitmap;
    }

    @Override
    public void switchCamera() {
        if (pusher != null) {
            pusher.switchCamera();
        }
    }

    /** 房间服务不支持连麦, 不会有连麦主播进入 */
    @Override
    public void startRemoteView(AnchorInfo anchorInfo, TXCloudVideoView view, IMLVBLiveRoomListener.PlayCallback callback) {
        // Reports -7 at once on the calling thread instead of through the worker queue.
        callback.onError(-7, "不支持连麦");
    }

    @Override
    public void stopRemoteView(AnchorInfo anchorInfo) {
    }

    @Override
    public void responseJoinAnchor(String userId, boolean agree, String reason) {
    }

    /**
     * Runs on the worker thread from exitRoom and on the main thread from deliver. The camera
     * preview stops only while pushing and only if a preview view was recorded. The player is
     * nulled so later streaming checks see no playback.
     */
    private void stopStreams() {
        if (pusher != null && pusher.isPushing()) {
            pusher.stopPusher();
            if (previewView != null) {
                pusher.stopCameraPreview(true);
            }
        }
        if (player != null) {
            player.stopPlay(true);
            player = null;
        }
    }

    /** 记下当前房间, 从 seq 之后开始拉消息 */
    private synchronized void enter(String roomId, long seq) {
        this.roomId = roomId;
        this.lastSeq = seq;
        if (pollThread == null) {
            pollThread = new Thread(this::pollLoop, "MLVBLiveRoom-poll");
            pollThread.setDaemon(true);
            pollThread.start();
        }
    }

    private void pollLoop() {
        // Sleeps first, so the first poll comes 300ms after entering; room and identity are read
        // fresh each round.
        while (true) {
            try {
                Thread.sleep(POLL_MS);
                // Copied once so the request and the check after it refer to the same room, even
                // if exitRoom or enter changes roomId meanwhile.
                String room = roomId;
                if (room == null || userId == null) {
                    continue;
                }
                JSONObject body = self();
                body.put("roomId", room);
                body.put("after", lastSeq);
                JSONObject data = call("poll", body);
                // A reply for a room left or switched during the request is dropped without
                // touching lastSeq; for example, a reply for room A is ignored once enter has
                // moved to room B.
                if (!room.equals(roomId)) {
                    continue;
                }
                JSONArray messages = data.getJSONArray("messages");
                // lastSeq ends at the largest seq seen, so after messages 5, 7 and 6 the next poll
                // asks for messages after 7. Delivery follows the reply's order.
                for (int i = 0; i < messages.size(); i++) {
                    JSONObject m = messages.getJSONObject(i);
                    lastSeq = Math.max(lastSeq, m.getLongValue("seq"));
                    // Each message is posted with the room it was fetched for, so deliver can tell
                    // a destroy of the current room from one of a room already left.
                    mainHandler.post(() -> deliver(room, m));
                }
            } catch (RoomException e) {
                // A failed poll is only logged and retried next round with the same lastSeq, so no
                // message is skipped.
                JXUtils.mLog(TAG + " poll " + e.getMessage());
            } catch (InterruptedException e) {
                // The loop ends only when the thread is interrupted.
                return;
            }
        }
    }

    /** 在主线程把一条房间事件交给监听者 */
    private void deliver(String room, JSONObject m) {
        String kind = m.getString("kind");
        if ("destroy".equals(kind)) {
            // 房间被解散: 推流或拉流随之中断
            boolean streaming = (pusher != null && pusher.isPushing()) || player != null;
            // Streams stop only if the destroyed room is still the current one, but the listener
            // hears about any destroyed room.
            if (room.equals(roomId)) {
                roomId = null;
                stopStreams();
            }
            if (listener != null) {
                listener.onRoomDestroy(room);
            }
            // Posted on the default EventBus only when something was being pushed or played. For
            // example, a viewer with an active player triggers it, but one who joined without a
            // view does not.
            if (streaming) {
                EventBus.getDefault().post(new OutageEvent());
            }
            return;
        }
        // Every kind other than destroy needs a listener.
        if (listener == null) {
            return;
        }
        if ("text".equals(kind)) {
            listener.onRecvRoomTextMsg(room, m.getString("userId"), m.getString("userName"),
                    m.getString("userAvatar"), m.getString("message"), m.getIntValue("type"));
        } else {
            // Any kind other than text or enter is treated as an audience exit.
            AudienceInfo audience = new AudienceInfo();
            audience.userID = m.getString("userId");
            audience.userName = m.getString("userName");
            audience.userAvatar = m.getString("userAvatar");
            if ("enter".equals(kind)) {
                listener.onAudienceEnter(audience);
            } else {
                listener.onAudienceExit(audience);
            }
        }
    }
}
