/*
 * Drives the broadcaster side of a live room: onCreate reads room and user data from the Intent,
 * builds the chat list, danmaku and video views, and starts a camera preview whose frames pass
 * through the beauty renderer. A start tap posts a StartPush event back to this same activity,
 * which checks the room's status on the backend and, if the room is free, starts pushing with
 * mRoomCallback. That callback's success path starts the duration timer, the periodic stats
 * uploads and the start report. Incoming room text messages are routed by type to handlers that
 * update the member and like counters, which the uploads and the finish dialog read.
 */
package com.jx.flutter_jx.live;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.faceunity.nama.FURenderer;
import com.faceunity.nama.ui.BeautyControlView;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.BaseResponse;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.live.bean.Announce;
import com.jx.flutter_jx.live.bean.OutageEvent;
import com.jx.flutter_jx.live.bean.RecordGood;
import com.jx.flutter_jx.live.bean.RefreshMeeting;
import com.jx.flutter_jx.live.bean.StartPush;
import com.jx.flutter_jx.live.bean.UpLive;
import com.jx.flutter_jx.live.common.msg.TCChatEntity;
import com.jx.flutter_jx.live.common.msg.TCChatMsgListAdapter;
import com.jx.flutter_jx.live.common.msg.TCSimpleUserInfo;
import com.jx.flutter_jx.live.common.widget.TCInputTextMsgDialog;
import com.jx.flutter_jx.live.common.widget.TCSwipeAnimationController;
import com.jx.flutter_jx.live.common.widget.danmaku.TCDanmuMgr;
import com.jx.flutter_jx.live.common.widget.like.TCHeartLayout;
import com.jx.flutter_jx.live.utils.TCUtils;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.view.iOSAlertDialog;
import com.welvitra.IMLVBLiveRoomListener;
import com.welvitra.MLVBLiveRoom;
import com.welvitra.MLVBLiveRoomImpl;
import com.welvitra.roomutil.commondef.AnchorInfo;
import com.welvitra.roomutil.commondef.AudienceInfo;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import master.flame.danmaku.controller.IDanmakuView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主播推流界面，继承此界面可以快速实现一个直播间
 */
public class TCBaseAnchorActivity extends BaseActivity implements IMLVBLiveRoomListener, View.OnClickListener,
        TCInputTextMsgDialog.OnTextSendListener, FURenderer.OnTrackingStatusChangedListener {
    private static final String TAG = TCBaseAnchorActivity.class.getSimpleName();

    /**
     * Static, so one value is shared by every instance of this activity. sendNowGood sends it to
     * each member who joins, and while it is null joining members get no current-item message.
     */
    public static String styleId;

    /**
     * Holds this activity so anonymous callbacks can pass it to progress dialogs and to
     * MLVBLiveRoomImpl.sharedInstance.
     */
    private Context context;

    protected MLVBLiveRoom mLiveRoom;                           //直播房间实例
    private String mUserId;                              //用户ID，唯一确定一个用户
    private String mTitle;                               //房间标题
    private String mCoverPicUrl;                         //封面地址
    private String mAvatarPicUrl;                        //头像
    private String mNickName;                            //昵称
    /**
     * Read from the "annouce_id" extra, or -1 when the extra is missing. It is sent as the record
     * id in the Announce, UpLive and RecordGood request bodies.
     */
    protected int mAnnounce;                             //直播通告ID
    /**
     * Read from the "anchorId" extra, or -1 when missing. It is sent with the start, close and
     * stats requests.
     */
    private int mAnchorid;                               //主播ID
    /**
     * Passed to startMeetingPush together with pushUrl when the backend reports that the room is
     * free.
     */
    public String mRoomId;                               //房间Id
    String pushUrl;                                //房间推流地址
    /**
     * Defaults to "mallLive" in onCreate, so later equals calls on it never see null. It chooses
     * which back-press dialog is shown and whether sendCountMsg broadcasts anything.
     */
    private String liveType;                             //房间类型
    /**
     * Boxed value of the "live_id" extra, or -1 when missing. It is appended to the backend status
     * URLs and sent as the obj of the message posted to liveHandler.
     */
    Integer liveId;                               //房间ID

    protected TXCloudVideoView mTXCloudVideoView;        //腾讯视频流界面渲染

    protected TCSwipeAnimationController mTCSwipeAnimationController;

    /**
     * Incremented on every join and never decremented. It is reported as the view count when the
     * broadcast is closed and is shown in the finish dialog.
     */
    protected long mTotalMemberCount = 0;

    /**
     * Goes up on each join and down on each quit, but never below zero. It is sent in the periodic
     * upload and in sendCountMsg.
     */
    protected long mCurrentMemberCount = 0;

    /**
     * Running sum of the praise counts in type-4 messages. The hot_count label, the uploads and
     * the finish dialog all read it.
     */
    protected long mHeartCount = 0;

    private List<TCSimpleUserInfo> simpleUserInfoList = new ArrayList<>();


    private ListView mLvMessage;
    /**
     * Backing list shared with mChatMsgListAdapter. notifyMsg changes it only on the UI thread, so
     * the list and the adapter stay in step.
     */
    public ArrayList<TCChatEntity> mArrayListChatEntity;                     //消息List
    public TCChatMsgListAdapter mChatMsgListAdapter;        //消息适配器
    private TCInputTextMsgDialog mInputTextMsgDialog;                        //输入框

    private TCDanmuMgr mDanmuMgr;                                            //弹幕

    protected Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Seconds since the broadcast timer started. BroadcastTimerTask increments it on the Timer
     * thread, and the finish dialog and recordGoodTime read it.
     */
    protected long mSecond = 0;                        //直播时长
    private Timer mBroadcastTimer;
    private BroadcastTimerTask mBroadcastTimerTask;
    private TCHeartLayout mHeartLayout;
    private ConstraintLayout startPush;

    /**
     * Set once in onCreate to the wall-clock time in milliseconds.
     */
    private long mStartPushPts;
    /**
     * Created with no Looper argument, so it uses the looper of the thread that constructs the
     * activity. It runs the self-rescheduling stats upload started by startTime, and onDestroy
     * clears it.
     */
    private Handler handlerTime = new Handler();
    private boolean mFrontCamera = true;

    /**
     * Stays true until startPushSucess gets a body status of 200. While it is true, the exit
     * dialogs only finish the activity and do not end the broadcast.
     */
    protected boolean isPreview = true;
    public BeautyControlView XXControlView;
    /**
     * Built in loadBeauty. Both texture-processing listeners call it on every camera frame.
     */
    public FURenderer mFURenderer;

    /**
     * Time of the last accepted start tap in milliseconds, or 0 before any tap. onClick uses it
     * for a 3-second debounce.
     */
    long time = 0;

    /**
     * Must be assigned before room creation succeeds, because mRoomCallback.onSuccess posts a
     * message to it without checking for null.
     */
    public Handler liveHandler;


    /**
     * 创建房间
     */
    IMLVBLiveRoomListener.CreateRoomCallback mRoomCallback = new IMLVBLiveRoomListener.CreateRoomCallback() {
        // Runs once pushing has started. It notifies liveHandler, hides the start button, starts
        // the timers and the status report, and schedules the start message. It then installs a
        // fresh texture processor on the pusher that is now in use.
        @Override
        public void onSuccess(String roomId) {
            JXUtils.mLog("创建直播间成功：" + roomId);
            tip("创建直播间成功");
            // Message what=1 carrying liveId goes to liveHandler, so its owner learns which live
            // record went on air.
            Message message = liveHandler.obtainMessage();
            message.what = 1;
            message.obj = liveId;
            liveHandler.sendMessage(message);
            // Clearing the flag lets the start button respond again.
            isCreateLive = false;
            // The visibility change is posted to the UI thread, so it is safe whatever thread
            // delivers the callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startPush.setVisibility(View.GONE);
                }
            });
            // Subclasses can override this hook. The base version is what starts the per-second
            // broadcast timer.
            onCreateRoomSuccess();
            // The first stats upload happens 60 seconds from now, then one every 300 seconds.
            startTime();
            showTip();
            startPushSucess();
            // The "开始直播" room message (type 8) goes out 10 seconds after the push starts, not at
            // once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendStartMsg();
                }
            }, 10 * 1000);
            // Same processor as the one set in preview. It is set again here on the pusher that
            // mLiveRoom returns after pushing has begun.
            mLiveRoom.getTXLivePusher().setVideoProcessListener((new TXLivePusher.VideoCustomProcessListener() {
                // Per-listener flag. The renderer's surface setup runs on the first texture after
                // each creation or destruction of the GL surface.
                private boolean mIsFirstFrame = true;
                @Override
                public int onTextureCustomProcess(int texture, int width, int height) {
                    if (mIsFirstFrame) {
                        JXUtils.mLog("初始化美颜");
                        JXUtils.mLog("onTextureCustomProcess: texture:" + texture + ", width:" + width + ", height:" + height);
                        mFURenderer.onSurfaceCreated();
                        mIsFirstFrame = false;
                    }
                    // The texture id returned by the renderer is what the pusher shows and sends
                    // in place of the raw camera texture.
                    return mFURenderer.onDrawFrameSingleInput(texture, width, height);
                }

                @Override
                public void onTextureDestoryed() {
                    JXUtils.mLog("断流");
                    JXUtils.mLog("onTextureDestroyed tid:" + Thread.currentThread().getId());
                    // Releases the renderer's GL state. Resetting the flag makes the next texture
                    // set it up again.
                    mFURenderer.onSurfaceDestroyed();
                    mIsFirstFrame = true;
                }


                @Override
                public void onDetectFacePoints(float[] floats) {
                }
            }));
        }

        @Override
        public void onError(int errCode, String e) {
            // Clearing the flag on failure lets the user tap start again to retry.
            isCreateLive = false;
            JXUtils.mLog("创建直播房间失败" + errCode + "==" + e.toString());
            tip("创建直播间失败");
        }
    };

    /**
     * Bound to the constructing thread's looper. handlePraiseMsg sends it an empty message, and
     * the only effect is to copy mHeartCount into hot_count.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            hot_count.setText(mHeartCount + "");
        }
    };

    /**
     * Set to true when the backend status request starts. Each outcome of that request, and of
     * room creation, sets it back to false, and start taps are ignored while it is true.
     */
    boolean isCreateLive = false;

    /**
     * 生命周期函数
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is required: the start button posts a StartPush that only reaches
        // onGetMessage here through EventBus. onDestroy unregisters.
        EventBus.getDefault().register(this);
        this.context = this;
        // Global renderer setup must come before preview() calls loadBeauty, which builds an
        // FURenderer.
        FURenderer.initFURenderer(this);
        mStartPushPts = System.currentTimeMillis();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Intent intent = getIntent();
        mUserId = intent.getStringExtra("user_id");
        mTitle = intent.getStringExtra("room_title");
        mCoverPicUrl = intent.getStringExtra("cover_pic");
        mAvatarPicUrl = intent.getStringExtra("user_headpic");
        mNickName = intent.getStringExtra("user_nick");
        // Missing integer extras fall back to -1. Missing string extras stay null, apart from
        // liveType, which is defaulted just below.
        mAnnounce = intent.getIntExtra("annouce_id", -1);
        mAnchorid = intent.getIntExtra("anchorId", -1);
        mRoomId = intent.getStringExtra("roomId");
        pushUrl = intent.getStringExtra("pushUrl");
        liveType = intent.getStringExtra("live_type");
        liveId = intent.getIntExtra("live_id", -1);
        if (liveType == null) {
            liveType = "mallLive";
        }
        mArrayListChatEntity = new ArrayList<>();

        // Shared room instance. Every push, message and exit call in this class goes through it.
        mLiveRoom = MLVBLiveRoom.sharedInstance(this);      //初始化房间
        // initView must run before preview(), which makes mTXCloudVideoView visible and renders
        // into it.
        initView();                                         //初始化界面

        // An empty or null nickname is replaced by the user id, so the room profile always has
        // some name.
        if (TextUtils.isEmpty(mNickName)) {
            mNickName = mUserId;
        }

        mLiveRoom.setSelfProfile(mNickName, mAvatarPicUrl);   //刷新用户信息
        // Must be found before preview(), because loadBeauty attaches the new renderer to this
        // panel.
        XXControlView = findViewById(R.id.faceunity_control);

        preview();
    }

    /**
     * 加载美颜
     */
    private void loadBeauty() {
        // The renderer reports tracking changes to this activity. Handing it to the control panel
        // lets the panel's settings act on this renderer.
        mFURenderer = new FURenderer.Builder(this)
                .setInputTextureType(0)
                .setOnTrackingStatusChangedListener(this)
                .build();

        XXControlView.setOnFaceUnityControlListener(mFURenderer);
    }


    /**
     * 初始化界面
     * 聊天消息输入框，聊天列表、弹幕、点赞
     */
    protected void initView() {
        mLvMessage = findViewById(R.id.im_msg_listview);
        mHeartLayout = findViewById(R.id.heart_layout);
        // hot_count is the label that the praise handler refreshes.
        hot_count = findViewById(R.id.hot_count);

        mInputTextMsgDialog = new TCInputTextMsgDialog(this, R.style.InputDialog);
        // Text submitted in the dialog comes back to onTextSend.
        mInputTextMsgDialog.setmOnTextSendListener(this);

        //消息列表
        mChatMsgListAdapter = new TCChatMsgListAdapter(this, mLvMessage, mArrayListChatEntity);
        // The adapter reads the same list that notifyMsg trims and appends to.
        mLvMessage.setAdapter(mChatMsgListAdapter);

        //弹幕View
        IDanmakuView danmakuView = this.findViewById(R.id.anchor_danmaku_view);
        mDanmuMgr = new TCDanmuMgr(this);
        mDanmuMgr.setDanmakuView(danmakuView);

        //视频流渲染界面
        mTXCloudVideoView = findViewById(R.id.anchor_video_view);
        // Only positions the pusher's on-screen log area inside the video view.
        mTXCloudVideoView.setLogMargin(10, 10, 45, 55);

        //开始直播按钮
        startPush = findViewById(R.id.btn_start_push);
    }


    @Override
    public void onClick(View v) {
        // Three buttons are handled here: close opens the exit dialog, message input opens the
        // text dialog, and start begins the broadcast.
        switch (v.getId()) {
            case R.id.btn_close:
                showExitInfoDialog("当前正在直播，是否退出直播？", false);
                break;
            case R.id.btn_message_input:
                showInputMsgDialog();
                break;
            case R.id.btn_start_push:
                // Ignore taps while a status check or room creation is in flight.
                if (isCreateLive) {
                    return;
                }
                //开始直播,创建直播间
                if (time == 0 || System.currentTimeMillis() - time > 3000) {
                    // This local variable shadows the startPush button field. Posting the event
                    // makes onGetMessage handle the start on the main thread.
                    StartPush startPush = new StartPush();
                    startPush.setStart(true);
                    EventBus.getDefault().post(startPush);
                    time = System.currentTimeMillis();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // mallLive rooms get one confirm dialog. Other rooms get a preview-only dialog, or a
        // choice between leaving for now (LIVE_PAUSE) and ending (LIVE_END) once live.
        if (liveType.equals("mallLive")) {
            new iOSAlertDialog(this).builder()
                    .setTitle("提示").setMsg("当前正在直播，是否退出直播？").setCancelable(true)
                    .setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isPreview) {
                                tip("退出预览");
                                NetworkConst.appManager.finishActivity();
                            } else {
                                sendCloseMsg();
                                showPublishFinishDetailsDialog();
                                // stopPublish runs one second after the close message has been
                                // handed to the room and the finish dialog shown.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        stopPublish();
                                    }
                                }, 1000);
                            }
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            }).show();
        } else {
            if (isPreview) {
                new iOSAlertDialog(this).builder()
                        .setTitle("提示").setMsg("当前正在直播，是否退出直播？").setCancelable(true)
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isPreview) {
                                    tip("退出预览");
                                    NetworkConst.appManager.finishActivity();
                                }
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
            } else {
                new iOSAlertDialog(this).builder()
                        .setTitle("提示").setMsg("当前正在直播，是否退出直播？").setCancelable(true)
                        .setPositiveButton("暂时离开", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                NetworkConst.appManager.finishActivity();
                                // Marks the live record as paused on the backend rather than
                                // ended, while the push is stopped a second later.
                                updateLiveStatus(liveId, "LIVE_PAUSE");
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        stopPublish();
                                    }
                                }, 1000);
                            }
                        }).setNegativeButton("确认结束", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendCloseMsg();

                        NetworkConst.appManager.finishActivity();
                        // The close message goes to the room first. The backend then gets
                        // LIVE_END, and exitRoom follows after one second.
                        updateLiveStatus(liveId, "LIVE_END");

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                stopPublish();
                            }
                        }, 1000);

                    }
                }).show();
            }
        }

    }


    /**
     * 生命周期函数
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Null check because onDestroy sets mDanmuMgr to null.
        if (mDanmuMgr != null)
            mDanmuMgr.resume();
    }

    /**
     * 生命周期函数
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mDanmuMgr != null) {
            mDanmuMgr.pause();
        }
    }

    /**
     * 生命周期函数
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the per-second task so mSecond stops counting.
        stopTimer();
        EventBus.getDefault().unregister(this);
        if (mDanmuMgr != null) {
            mDanmuMgr.destroy();
            mDanmuMgr = null;
        }
        // Passing null removes every pending callback, which ends the self-rescheduling stats
        // upload loop.
        handlerTime.removeCallbacksAndMessages(null);
        long pts = (System.currentTimeMillis() - mStartPushPts) / 1000;

    }

    /**
     * Starts the camera preview without pushing. It builds the beauty renderer and a new pusher
     * with a default config, and installs the frame processor, so beauty effects show before going
     * live.
     */
    protected void preview() {
        tip("直播预览");
        loadBeauty();
        // Preview mode until the backend confirms the start in startPushSucess.
        isPreview = true;
        TXLivePushConfig config = new TXLivePushConfig();
        TXLivePusher livePusher = new TXLivePusher(this);
        livePusher.setConfig(config);
        mTXCloudVideoView.setVisibility(View.VISIBLE);
        //开始视频预览，此时不推流
        mLiveRoom.setTxLivePusher(livePusher);
        mLiveRoom.startLocalPreview(true, mTXCloudVideoView);
        // Every preview frame is routed through mFURenderer. The first frame after a surface
        // creation triggers onSurfaceCreated.
        mLiveRoom.getTXLivePusher().setVideoProcessListener((new TXLivePusher.VideoCustomProcessListener() {
            private boolean mIsFirstFrame = true;

            @Override
            public int onTextureCustomProcess(int texture, int width, int height) {
                if (mIsFirstFrame) {
                    JXUtils.mLog("初始化美颜");
                    JXUtils.mLog("onTextureCustomProcess: texture:" + texture + ", width:" + width + ", height:" + height);
                    mFURenderer.onSurfaceCreated();
                    mIsFirstFrame = false;
                }
                return mFURenderer.onDrawFrameSingleInput(texture, width, height);
            }

            @Override
            public void onTextureDestoryed() {
                JXUtils.mLog("断流");
                JXUtils.mLog("onTextureDestroyed tid:" + Thread.currentThread().getId());
                mFURenderer.onSurfaceDestroyed();
                mIsFirstFrame = true;
            }


            @Override
            public void onDetectFacePoints(float[] floats) {

            }
        }));
    }

    /**
     * 开始直播
     */
    protected void startPublish() {
        // Alternative start path through createRoom. Room events are delivered to this activity,
        // and the pause image is shown when the camera is muted.
        mLiveRoom.setListener(this);
        mLiveRoom.setCameraMuteImage(BitmapFactory.decodeResource(getResources(), R.drawable.pause_publish));

        //创建直播房间
        String roomInfo;
        // Room info is JSON holding the title and cover. If the JSON cannot be built, the bare
        // title is used.
        try {
            roomInfo = new JSONObject()
                    .put("title", mTitle)
                    .put("frontcover", mCoverPicUrl)
                    .toString();
        } catch (JSONException e) {
            roomInfo = mTitle;
        }

        // The user id doubles as the room name. The result comes back through mRoomCallback, the
        // same success path as startMeetingLive.
        final String roomName = mUserId;
        mLiveRoom.createRoom(roomName, roomInfo, mRoomCallback);
    }

    private void createIMLiveRoom(final String RoomId) {
        JXUtils.mLog("创建房间" + RoomId);
        PromptManager.showProgressDialog(context, "创建聊天室");
        TCUserMgr.getInstance().setmNickName(mNickName);
        TCUserMgr.getInstance().setmUserAvatar(mAvatarPicUrl);
        TCUserMgr.getInstance().setmUserId(RoomId);
        TCUserMgr.getInstance().login(RoomId, NetworkConst.PHONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MLVBLiveRoomImpl.sharedInstance(context).createChatRoom(RoomId, new IMLVBLiveRoomListener.CreateRoomCallback() {
                    @Override
                    public void onError(int errCode, String errInfo) {
                        JXUtils.mLog("创建房间失败");
                        MLVBLiveRoomImpl.sharedInstance(context).logout();
                        PromptManager.closeProgressDialog();
                    }

                    @Override
                    public void onSuccess(String RoomID) {
                        JXUtils.mLog("IM群组创建成功：" + RoomID);
                        MLVBLiveRoomImpl.sharedInstance(context).logout();
                        PromptManager.closeProgressDialog();
                    }
                });
            }
        }, 1500);

    }

    /**
     * 当创建房间成功时回调子类
     */
    protected void onCreateRoomSuccess() {
        // A subclass that overrides this hook must call super, or the duration timer never starts.
        startTimer();
    }

    /**
     * 停止推流
     */

    protected void stopPublish() {
        //退出直播
        mLiveRoom.exitRoom(new IMLVBLiveRoomListener.ExitRoomCallback() {
            // Logs out only after the exit has succeeded. On error the session stays logged in.
            @Override
            public void onSuccess() {
                JXUtils.mLog("退出成功");
                mLiveRoom.logout();
            }

            @Override
            public void onError(int errCode, String e) {
                JXUtils.mLog("退出失败" + errCode + "==" + e.toString());
            }
        });
        // Runs straight after exitRoom is issued without waiting for its result, so later room
        // events no longer reach this activity.
        mLiveRoom.setListener(null);
    }

    /**
     * 群聊消息监听回调
     */
    @Override
    public void onRecvRoomTextMsg(String roomID, String userID, String userName,
                                  String userAvatar, String message, int type) {
        JXUtils.mLog("收到群消息==" + type + "==" + message);
        TCSimpleUserInfo userInfo = new TCSimpleUserInfo(userID, userName, userAvatar);
        // Type codes: 1 is chat text, 2 join, 3 quit, 4 praise, 5 follow, 7 and 11 pushed item,
        // and 10 shopping bag refresh. Other types, including the 6, 8 and 12 this class sends,
        // are ignored.
        switch (type) {
            case 1:
                handleTextMsg(userInfo, message);
                break;
            case 2:
                // A joining member is first sent the item currently on air, then the join is
                // shown.
                sendNowGood();
                handleMemberJoinMsg(userInfo);
                break;
            case 3:
                handleMemberQuitMsg(userInfo);
                break;
            case 4:
                // A plain integer such as "3" parses directly. "3.0" fails Integer.parseInt and
                // goes through Double, giving 3, and "2.9" gives 2. A string that is not numeric
                // at all throws from the fallback as well.
                int praise = 0;
                try {
                    praise = Integer.parseInt(message);
                } catch (Exception e) {
                    praise = Double.valueOf(Double.parseDouble(message)).intValue();
                }
                handlePraiseMsg(userInfo, praise);
                break;
            case 5:
                handleFollowMsg(userInfo);
                break;
            case 7:
                handerPushGood(userInfo, message);
                break;
            case 10:
                handlerRefreshMsg();
                break;
            case 11:
                handerPushGood(userInfo, message);
                break;
            default:

                break;
        }
    }

    @Override
    public void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message) {
    }


    /**
     * The room event callbacks below do nothing in this class, so subclasses override them to
     * react.
     */
    @Override
    public void onAnchorEnter(AnchorInfo anchorInfo) {
    }

    @Override
    public void onAnchorExit(AnchorInfo anchorInfo) {

    }

    @Override
    public void onAudienceEnter(AudienceInfo audienceInfo) {

    }

    @Override
    public void onAudienceExit(AudienceInfo audienceInfo) {
    }

    @Override
    public void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason) {
    }

    @Override
    public void onKickoutJoinAnchor() {
    }

    @Override
    public void onRequestRoomPK(AnchorInfo anchorInfo) {
        //预留函数
    }

    @Override
    public void onQuitRoomPK(AnchorInfo anchorInfo) {
        //预留函数
    }

    @Override
    public void onRoomDestroy(String roomId) {
        // Only logged, and the push is not stopped here.
        TXLog.w(TAG, "room closed");
    }

    @Override
    public void onError(int errorCode, String errorMessage, Bundle extraInfo) {
        //错误回调
    }

    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {

    }

    @Override
    public void onDebugLog(String log) {
        Log.d(TAG, log);
    }

    /**
     * 收到文本消息则添加到列表显示
     */
    protected void handleTextMsg(TCSimpleUserInfo userInfo, String msg) {
        // Type codes given to chat entries in this class: 0 own message, 1 room text and tips, 2
        // join, 3 quit, 5 follow.
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(userInfo.nickname);
        entity.setGrpSendUrl(userInfo.avatar);
        entity.setContent(msg);
        entity.setUserId(userInfo.userid);
        entity.setType(1);
        notifyMsg(entity);
    }

    /**
     * 收到成员加入消息则添加至列表显示并刷新当前观众人数
     */
    protected void handleMemberJoinMsg(TCSimpleUserInfo userInfo) {
        // Both counters rise, but only mCurrentMemberCount can fall again on a quit.
        mTotalMemberCount++;
        mCurrentMemberCount++;
        simpleUserInfoList.add(userInfo);
        //参数依次为头像url、弹幕主题、弹幕内容
        mDanmuMgr.addDanmu(userInfo.avatar, "通知：", "欢迎" + userInfo.nickname + "进入直播间！");

        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("通知：欢迎");
        if (TextUtils.isEmpty(userInfo.nickname)) {
            entity.setContent(userInfo.userid + "加入直播");
        } else {
            entity.setContent(userInfo.nickname + "加入直播");
        }
        entity.setType(2);
        notifyMsg(entity);
    }

    /**
     * 收到成员退出消息则添加至列表显示并刷新当前观众人数
     */
    protected void handleMemberQuitMsg(TCSimpleUserInfo userInfo) {
        // Floors the count at zero. With 0 members, a further quit only logs and leaves the count
        // at 0.
        if (mCurrentMemberCount > 0) {
            mCurrentMemberCount = mCurrentMemberCount - 1;
        } else {
            Log.d(TAG, "接受多次退出请求，目前人数为负数");
        }
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("通知");
        if (TextUtils.isEmpty(userInfo.nickname)) {
            entity.setContent(userInfo.userid + "退出直播");
        } else {
            entity.setContent(userInfo.nickname + "退出直播");
        }
        entity.setType(3);
        notifyMsg(entity);
    }

    /**
     * 收到点赞消息则更新爱心动画、点赞数并发送弹幕
     */
    protected void handlePraiseMsg(TCSimpleUserInfo userInfo, long praise) {
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("点赞：");
        if (TextUtils.isEmpty(userInfo.nickname)) {
            entity.setContent(userInfo.userid + "点了" + praise + "个赞");
        } else {
            entity.setContent(userInfo.nickname + "点了" + praise + "个赞");
        }

        // One heart animation per message, whatever the praise count.
        mHeartLayout.addFavor();
        // For example, 5 likes on top of 12 gives 17.
        mHeartCount += praise;

        mDanmuMgr.addDanmu(userInfo.avatar, "通知：", userInfo.nickname + "点了" + praise + "个赞");

        // The empty message only triggers the handler, which writes mHeartCount into hot_count.
        Message message = new Message();
        handler.sendMessage(message);
        // Rebroadcasts the current member and like counts, but only in mallLive rooms.
        sendCountMsg();
    }

    /**
     * Hook for type 10. The base version only shows a toast.
     */
    protected void handlerRefreshMsg() {
        tip("管理员已更新购物袋");
    }

    /**
     * Hook for types 7 and 11. The base version only shows a toast and ignores msg.
     */
    protected void handerPushGood(TCSimpleUserInfo userInfo, String msg) {
        tip("管理员发起推品");
    }

    /**
     * 收到关注消息则添加至列表显示
     */
    protected void handleFollowMsg(TCSimpleUserInfo userInfo) {
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("关注");
        if (TextUtils.isEmpty(userInfo.nickname)) {
            entity.setContent(userInfo.userid + "关注了主播");
        } else {
            entity.setContent(userInfo.nickname + "关注了主播");
        }

        entity.setType(5);
        notifyMsg(entity);
    }

    /**
     * 显示消息输入框
     */
    private void showInputMsgDialog() {
        // Widens the dialog to the full display width and opens the keyboard with it.
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();
    }

    /**
     * 发送文本消息
     */
    @Override
    public void onTextSend(String msg, boolean danmuOpen) {
        // Empty text is dropped silently.
        if (msg.length() == 0)
            return;
        try {
            // The limit is 160 UTF-8 bytes, not 160 characters. 160 ASCII letters pass, while
            // Chinese characters take 3 bytes each, so 53 (159 bytes) pass and 54 (162 bytes) are
            // rejected.
            int length = msg.getBytes("utf8").length;                   //限制消息长度
            if (length > 160) {
                Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }

        // The message is added to the local list as "我" before sending, and it stays there even if
        // the send fails.
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("我");
        entity.setContent(msg);
        entity.setType(0);
        notifyMsg(entity);

        //发送群聊消息(群直播)
        mLiveRoom.sendRoomTextMsg(msg, 1, new IMLVBLiveRoomListener.SendRoomTextMsgCallback() {

            @Override
            public void onError(int errCode, String errInfo) {
                Log.d(TAG, "sendRoomTextMsg error:");
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "sendRoomTextMsg success:");
            }
        });
    }

    /**
     * Posts to the UI thread because room callbacks call it too. When the list is over 1000
     * entries, the oldest are removed until 900 remain. For example, 1001 entries drop to 900 and
     * the new one makes 901.
     */
    private void notifyMsg(final TCChatEntity entity) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mArrayListChatEntity.size() > 1000) {
                    while (mArrayListChatEntity.size() > 900) {
                        mArrayListChatEntity.remove(0);
                    }
                }
                mArrayListChatEntity.add(entity);
                mChatMsgListAdapter.notifyDataSetChanged();
            }
        });

    }


    /**
     * Adds a fixed local notice to the chat list. It is not sent to the room.
     */
    private void showTip() {
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("温馨提示");
        entity.setContent("直播过程中，请勿让APP置于后台，进行其他操作。");
        entity.setType(1);
        notifyMsg(entity);
    }

    /**
     * 结束直播，显示详情页
     */
    protected void showPublishFinishDetailsDialog() {

        // A new fragment is built on every call, holding the duration, like count and total
        // members as display strings.
        dialogFragment = new FinishDetailDialogFragment();

        Bundle bundle = new Bundle();
        // mSecond is turned into a readable duration by TCUtils.formattedTime.
        bundle.putString("time", TCUtils.formattedTime(mSecond));
        bundle.putString("heartCount", String.format(Locale.CHINA, "%d", mHeartCount));
        bundle.putString("totalMemberCount", String.format(Locale.CHINA, "%d", mTotalMemberCount));

        dialogFragment.setArguments(bundle);
        dialogFragment.setCancelable(false);
        if (dialogFragment.isAdded()) {
            dialogFragment.dismiss();
        } else {
            dialogFragment.show(getFragmentManager(), "");
        }
    }

    /**
     * Kept so that shopPush can dismiss the finish dialog once the backend confirms the close.
     */
    private FinishDetailDialogFragment dialogFragment;

    /**
     * With isError false, the user confirms before the push stops, the finish dialog appears and
     * the backend gets LIVE_PAUSE. With isError true, the push is stopped at once and OK only
     * shows the finish dialog.
     */
    public void showExitInfoDialog(String title, Boolean isError) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.ConfirmDialogStyle);
        builder.setCancelable(true);
        builder.setTitle(title);
        if (!isError) {
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    stopPublish();
                    showPublishFinishDetailsDialog();
                    updateLiveStatus(liveId, "LIVE_PAUSE");


                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            stopPublish();
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    showPublishFinishDetailsDialog();
                }
            });
        }

        AlertDialog dialog = builder.create();
        dialog.show();
        // Set after show(), so a tap outside does not dismiss the dialog.
        dialog.setCanceledOnTouchOutside(false);
    }


    /**
     * Sends type 6 to the room, a type that onRecvRoomTextMsg does not handle.
     */
    public void sendCloseMsg() {
        mLiveRoom.sendRoomTextMsg("直播结束", 6, new IMLVBLiveRoomListener.SendRoomTextMsgCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                Log.d(TAG, "sendRoomTextMsg error:");
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "sendRoomTextMsg success:");
            }
        });
    }


    /**
     * Only mallLive rooms send the counters, as "current,likes" with type 12. For example, 8
     * viewers and 120 likes give "8,120".
     */
    public void sendCountMsg() {
        if (liveType.equals("mallLive")) {
            mLiveRoom.sendRoomTextMsg(mCurrentMemberCount + "," + mHeartCount, 12, new IMLVBLiveRoomListener.SendRoomTextMsgCallback() {

                @Override
                public void onError(int errCode, String errInfo) {
                    Log.d(TAG, "sendRoomTextMsg error:");
                }

                @Override
                public void onSuccess() {
                    Log.d(TAG, "sendRoomTextMsg success:");
                }
            });
        }

    }

    /**
     * Sends styleId as type 7 to the room when a member joins, and does nothing while styleId is
     * null.
     */
    private void sendNowGood() {
        if (styleId == null) {
            return;
        }
        mLiveRoom.sendRoomTextMsg(styleId, 7, new IMLVBLiveRoomListener.SendRoomTextMsgCallback() {

            @Override
            public void onError(int errCode, String errInfo) {
                JXUtils.mLog("sendRoomTextMsg error:" + errInfo);
            }

            @Override
            public void onSuccess() {
                JXUtils.mLog("发送入场正在直播商品成功");
            }
        });
    }

    /**
     * Same type 7 as sendNowGood, but with a style chosen by the caller and no null check.
     */
    public void sendPushGoodMsg(String style) {

        mLiveRoom.sendRoomTextMsg(style, 7, new IMLVBLiveRoomListener.SendRoomTextMsgCallback() {

            @Override
            public void onError(int errCode, String errInfo) {
                Log.d(TAG, "sendRoomTextMsg error:");
            }

            @Override
            public void onSuccess() {
                JXUtils.mLog("发送推品消息");
            }
        });

    }

    /**
     * Called 10 seconds after room creation succeeds.
     */
    public void sendStartMsg() {

        mLiveRoom.sendRoomTextMsg("开始直播", 8, new IMLVBLiveRoomListener.SendRoomTextMsgCallback() {

            @Override
            public void onError(int errCode, String errInfo) {
                Log.d(TAG, "sendRoomTextMsg error:");
            }

            @Override
            public void onSuccess() {
                JXUtils.mLog("发送开始直播");
            }
        });

    }
    /*****************************************直播计时*********************************************/

    private class BroadcastTimerTask extends TimerTask {
        /**
         * Runs on the Timer's own thread. The counter is incremented there, and the subclass hook
         * is called on the UI thread.
         */
        public void run() {
            mSecond++;
            TCBaseAnchorActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onBroadcasterTimeUpdate(mSecond);
                }
            });
        }
    }

    /**
     * 每隔1s的时间更新
     */
    protected void onBroadcasterTimeUpdate(long second) {

    }

    /**
     * Creates the timer only once. Timer(true) uses a daemon thread, and the first tick comes 1000
     * ms after scheduling, then one every 1000 ms.
     */
    private void startTimer() {
        if (mBroadcastTimer == null) {
            mBroadcastTimer = new Timer(true);
            mBroadcastTimerTask = new BroadcastTimerTask();

            mBroadcastTimer.schedule(mBroadcastTimerTask, 1000, 1000);
        }
    }


    /**
     * Only the task is cancelled. mBroadcastTimer stays set, so a later startTimer call does
     * nothing.
     */
    private void stopTimer() {
        if (mBroadcastTimer != null) {
            mBroadcastTimerTask.cancel();
        }
    }


    /**
     * 关闭直播,接口
     */
    public void shopPush() {
        // Reports the end to the backend: status 3, the end time, the total viewers and the likes.
        Announce announce = new Announce();
        announce.setId(mAnnounce);
        announce.setLiveEndDate(new Date());
        announce.setLiveStatus(3);
        announce.setAnchorId(mAnchorid);
        // The long is converted to Integer through its decimal string, which throws
        // NumberFormatException for values outside the int range.
        announce.setViewCount(Integer.valueOf(mTotalMemberCount + ""));
        announce.setLikesCount(Integer.valueOf(mHeartCount + ""));
        Request<String> request = NoHttp.createStringRequest(Net.BASE_URL + "/pubLiveInfo/updateLivsStasus", RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(announce));
        request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                PromptManager.showProgressDialog(context, "关闭直播");
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // Only HTTP 200 replies are examined. On a body status of 200 the finish dialog is
                // dismissed and the activity closed, so dialogFragment must already have been
                // shown.
                if (response.getHeaders().getResponseCode() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        if (jsonObject.getInt("status") == 200) {
                            tip("直播关闭成功");
                            dialogFragment.dismiss();
                            NetworkConst.appManager.finishActivity();
                        } else {
                            tip("直播关闭失败，请重试");
                        }
                    } catch (Exception e) {
                        tip("直播关闭失败，请重试");
                        JXUtils.mLog("保存直播通告：" + e.toString());
                    }
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                JXUtils.mLog("失败");
            }

            @Override
            public void onFinish(int what) {
                // The progress dialog opened in onStart is closed here whatever the outcome.
                PromptManager.closeProgressDialog();
            }
        });
    }

    /**
     * The runnable reposts itself after each run. Uploads happen at 1, 6, 11 minutes and so on,
     * until onDestroy clears handlerTime.
     */
    private void startTime() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                JXUtils.mLog("上传数据");
                upLiveCount();
                handlerTime.postDelayed(this, 300000);
            }
        };
        handlerTime.postDelayed(runnable, 60000);
    }

    /**
     * 上传直播数据
     */
    private void upLiveCount() {
        // Unlike shopPush, this sends the current member count as viewCount, not the total.
        UpLive upLive = new UpLive();
        upLive.setId(mAnnounce);
        upLive.setAnchorId(mAnchorid);
        upLive.setLiveRoomId(mUserId);
        upLive.setLikesCount(Integer.valueOf(mHeartCount + ""));
        upLive.setViewCount(Integer.valueOf(mCurrentMemberCount + ""));

        Request<String> request = NoHttp.createStringRequest(Net.BASE_URL + "/pubLiveInfo/updateLiveCountInfo", RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(upLive));
        request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {

                if (response.getHeaders().getResponseCode() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        if (jsonObject.getInt("status") == 200) {
                            JXUtils.mLog("成功");
                        } else {
                            JXUtils.mLog("失败");
                        }
                    } catch (Exception e) {
                        JXUtils.mLog("上传数据：" + e.toString());
                    }
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                JXUtils.mLog("失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * Records the current broadcast second against a style, so the backend knows when in the
     * broadcast an item was featured.
     */
    public void recordGoodTime(String sytleId) {
        RecordGood good = new RecordGood();
        good.setStyleId(sytleId);
        good.setLiveId(mAnnounce + "");
        good.setLiveTime(mSecond);

        Request<String> request = NoHttp.createStringRequest(Net.BASE_URL + "/pubLivetimeProduct/saveOrUpdate", RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(good));
        request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {

                if (response.getHeaders().getResponseCode() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        if (jsonObject.getInt("status") == 200) {
                            JXUtils.mLog("成功");
                        } else {
                            JXUtils.mLog("失败");
                        }
                    } catch (Exception e) {
                        JXUtils.mLog("上传数据：" + e.toString());
                    }
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                JXUtils.mLog("失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//开始直播的入口
    public void onGetMessage(StartPush startPush) {

        // Both liveType branches do the same thing: show a progress dialog and run the backend
        // status check.
        if (startPush.getStart()) {
            if (liveType.equals("mallLive")) {
                PromptManager.showProgressDialog(this, "加载中");
                startMeetingLive();
            } else {
                PromptManager.showProgressDialog(this, "加载中");
                startMeetingLive();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOutageEvent(OutageEvent outageEvent) {
        // The dialog cannot be cancelled. Confirming asks listeners to refresh, stops the push and
        // closes the activity.
        new iOSAlertDialog(this).builder2().setMsg("推流中断，请稍后重试？").setCancelable(false).setNegativeButton("确认", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new RefreshMeeting());
                stopPublish();
                NetworkConst.appManager.finishActivity();
            }
        }).show1();
    }

    private void startMeetingLive() {
        String url = Net.BASE_URL + "/jxMall/mallLiveInfo/findById/";
        // Looks up the live record by liveId. onStart sets isCreateLive, which blocks further
        // start taps until an outcome clears it.
        request(0, NoHttp.createStringRequest(url + liveId, RequestMethod.GET), new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {
                isCreateLive = true;
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    Log.e(TAG, "onSucceed: " + response.get());
                    // The response's data field is itself a JSON string, and it is parsed again
                    // for liveStatus.
                    BaseResponse base = JSON.parseObject(response.get(), BaseResponse.class);
                    JSONObject object = new JSONObject(base.getData());
                    int liveStatus = object.getInt("liveStatus");
                    // Status 0 or 4 lets the push start. 1 means another anchor is live, 2 expired
                    // and 3 ended, and each of those closes the activity. Any other value takes no
                    // branch.
                    if (liveStatus == 0 || liveStatus == 4) {
                        mLiveRoom.setListener(TCBaseAnchorActivity.this);
                        mLiveRoom.setCameraMuteImage(BitmapFactory.decodeResource(getResources(), R.drawable.pause_publish));
                        String roomInfo = mTitle;
                        try {
                            roomInfo = new JSONObject()
                                    .put("title", mTitle)
                                    .put("frontcover", mCoverPicUrl)
                                    .toString();
                        } catch (JSONException e) {
                            roomInfo = mTitle;
                        }

                        // Pushes to pushUrl in mRoomId, and the result comes back through
                        // mRoomCallback.
                        mLiveRoom.startMeetingPush(pushUrl, mRoomId, roomInfo, liveId, mRoomCallback);
                    } else if (liveStatus == 1) {
                        PromptManager.closeProgressDialog();
                        Toast.makeText(TCBaseAnchorActivity.this, "当前直播间已被其他人开播，暂时无法直播！", Toast.LENGTH_LONG).show();
                        isCreateLive = false;
                        TCBaseAnchorActivity.this.finish();
                    } else if (liveStatus == 2) {
                        PromptManager.closeProgressDialog();
                        Toast.makeText(TCBaseAnchorActivity.this, "直播间已过期！", Toast.LENGTH_LONG).show();
                        isCreateLive = false;
                        TCBaseAnchorActivity.this.finish();
                    } else if (liveStatus == 3) {
                        PromptManager.closeProgressDialog();
                        Toast.makeText(TCBaseAnchorActivity.this, "直播间已结束！", Toast.LENGTH_LONG).show();
                        isCreateLive = false;
                        TCBaseAnchorActivity.this.finish();
                    }
                } catch (JSONException | com.alibaba.fastjson.JSONException e) {
                    isCreateLive = false;
                    PromptManager.closeProgressDialog();
                    Toast.makeText(TCBaseAnchorActivity.this, "直播失败，请稍后再试！", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                PromptManager.closeProgressDialog();
                isCreateLive = false;
                Toast.makeText(TCBaseAnchorActivity.this, "网络请求失败，请稍后再试！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinish(int what) {

            }
        });

    }

    private void startPushSucess() {
        // Sets the refresh flag of whichever mall list fragment matches MALL_TYLE, so that list
        // reloads.
        if (NetworkConst.MALL_TYLE.equals("WX_MALL")) {
            WxMallListFragment.isWXRefresh = true;
        } else {
            PubMallFragment.isPUBRefresh = true;
        }
        // Reports the start: status 1, the start time, the anchor and the room id, tagged with the
        // mall type.
        Announce announce = new Announce();
        announce.setId(mAnnounce);
        announce.setLiveStartDate(new Date());
        announce.setLiveStatus(1);
        announce.setAnchorId(mAnchorid);
        announce.setLiveRoomId(mUserId);
        announce.setLiveType(NetworkConst.MALL_TYLE);
        Request<String> request = NoHttp.createStringRequest(Net.BASE_URL + "/pubLiveInfo/updateLivsStasus", RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(announce));
        request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                if (response.getHeaders().getResponseCode() == 200) {
                    try {
                        JXUtils.mLog("刷新状态：" + response.get());
                        JSONObject jsonObject = new JSONObject(response.get());
                        if (jsonObject.getInt("status") == 200) {
                            JXUtils.mLog("成功");
                            // Only now does the activity count as live, which switches the exit
                            // dialogs from just finishing to ending the broadcast.
                            isPreview = false;
                        } else {
                            tip("开启失败，请重试");
                        }
                    } catch (Exception e) {
                        JXUtils.mLog("保存直播通告：" + e.toString());
                    }
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                JXUtils.mLog("失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * Sends a PUT with liveStatus as a request parameter to the URL ending in the live id.
     */
    public void updateLiveStatus(Integer liveId, String liveStatus) {
        String url = Net.BASE_URL + "/jxMall/mallLiveInfo/updateLiveStatus/";
        Request<String> request = NoHttp.createStringRequest(url + liveId, RequestMethod.PUT);
        request.add("liveStatus", liveStatus);
        request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // Listeners are told to refresh on every reply, whatever its body says.
                EventBus.getDefault().post(new RefreshMeeting());
                String result = response.get();
                Log.e("更新直播状态", "onSucceed: ." + result);
                BaseResponse data = com.alibaba.fastjson.JSONObject.parseObject(result, BaseResponse.class);

            }

            @Override
            public void onFailed(int what, Response response) {
                Log.e("更新直播状态", "onFailed: ." + what + response.get());

            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    /**
     * Assigned in initView and written only by handler.
     */
    private TextView hot_count;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Required by FURenderer.OnTrackingStatusChangedListener, and tracking changes are ignored
     * here.
     */
    @Override
    public void onTrackingStatusChanged(final int status) {

    }
}
