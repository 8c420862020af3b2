/*
 * A live-room viewer screen. It reads identity and room extras from the launching Intent, logs
 * into IM through TCUserMgr, then waits for a PullFlow event on EventBus. That event makes it join
 * the room named in the static announce entity and play its FLV stream. After a successful entry
 * the activity becomes the room listener, so room text messages are routed by their numeric tag
 * into handlers that update the chat list, danmaku, heart animation and member and like counters.
 * Leaving by back-confirm or destroy goes through stopPublish. setAnnounce must run before any
 * PullFlow event, because onGetMessage reads announce directly.
 */
package com.jx.flutter_jx.live;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.faceunity.nama.FURenderer;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.live.bean.OutageEvent;
import com.jx.flutter_jx.live.bean.PullFlow;
import com.jx.flutter_jx.live.bean.RecordGood;
import com.jx.flutter_jx.live.bean.RefreshMeeting;
import com.jx.flutter_jx.live.bean.SalesMeetingInfoEntity;
import com.jx.flutter_jx.live.bean.UpLive;
import com.jx.flutter_jx.live.common.msg.TCChatEntity;
import com.jx.flutter_jx.live.common.msg.TCChatMsgListAdapter;
import com.jx.flutter_jx.live.common.msg.TCSimpleUserInfo;
import com.jx.flutter_jx.live.common.widget.TCInputTextMsgDialog;
import com.jx.flutter_jx.live.common.widget.danmaku.TCDanmuMgr;
import com.jx.flutter_jx.live.common.widget.like.TCHeartLayout;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.view.iOSAlertDialog;
import com.welvitra.IMLVBLiveRoomListener;
import com.welvitra.MLVBLiveRoom;
import com.welvitra.roomutil.commondef.AnchorInfo;
import com.welvitra.roomutil.commondef.AudienceInfo;
import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.IDanmakuView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Base activity that joins the room as a listener and a chat participant. Its handlers are
 * protected so subclasses can override the per-tag behaviour.
 */
public class ListAssistantBaseActivity extends BaseActivity implements IMLVBLiveRoomListener, View.OnClickListener, TCInputTextMsgDialog.OnTextSendListener, FURenderer.OnTrackingStatusChangedListener {

    private static final String TAG = ListAssistantBaseActivity.class.getSimpleName();

    // UI
    private TCHeartLayout mHeartLayout;
    /**
     * Backing list for mChatMsgListAdapter. It is only changed inside notifyMsg on the UI thread,
     * which also caps its size.
     */
    public ArrayList<TCChatEntity> mArrayListChatEntity;
    public TCChatMsgListAdapter mChatMsgListAdapter;
    private ListView mLvMessage;
    private TCInputTextMsgDialog mInputTextMsgDialog;
    private TCDanmuMgr mDanmuMgr;     //弹幕管理

    //腾讯im
    protected MLVBLiveRoom mLiveRoom;

    protected int mAnnounce;
    private String mRoomId;
    private String mUserId;
    private String mAvatarPicUrl;
    private String mNickName;
    protected TXCloudVideoView mTXCloudVideoView;
    /**
     * mTotalMemberCount only grows, on join messages. mCurrentMemberCount also drops on quit
     * messages but never below 0, and it is the value uploaded as the view count.
     */
    protected long mTotalMemberCount=0, mCurrentMemberCount=0;//总人数、当前人数
    /**
     * Running sum of the numbers carried by praise (tag 4) messages, uploaded as the like count.
     */
    protected long mHeartCount=0;
    private List<TCSimpleUserInfo> simpleUserInfoList = new ArrayList<>();
    /**
     * Static, so it is shared by every instance and outlives the activity. onGetMessage takes the
     * room id and play URL from it.
     */
    public static SalesMeetingInfoEntity announce;//当前直播信息
    /**
     * Sent as liveTime by recordGoodTime.
     */
    protected long mSecond = 0;// 播主时间
    /**
     * Runs the periodic upload task posted by startTime. onDestroy clears every callback on it.
     */
    private Handler handlerTime = new Handler();     //心跳
    protected boolean isPreview = true;//是否在预览
    private int mAnchorid;//主播id
    private String liveType;//直播类型
    Integer liveId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering with EventBus here is what lets PullFlow and OutageEvent reach this
        // activity. onDestroy unregisters it.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        mUserId = intent.getStringExtra("user_id");
        mAvatarPicUrl = intent.getStringExtra("user_headpic");
        mNickName = intent.getStringExtra("user_nick");
        // Integer extras fall back to -1 when absent, and that -1 is then sent as-is by
        // upLiveCount and recordGoodTime.
        mAnnounce = intent.getIntExtra("annouce_id", -1);
        mAnchorid = intent.getIntExtra("anchorId", -1);
        mRoomId = intent.getStringExtra("roomId");//直播间id
        liveType = intent.getStringExtra("live_type");
        liveId=intent.getIntExtra("live_id",-1);
        mArrayListChatEntity = new ArrayList<>();
        //初始化SDK内部
        mLiveRoom = MLVBLiveRoom.sharedInstance(this);
        initView();
        // The nickname falls back to the user id before setSelfProfile, so the room profile gets a
        // name whenever the user_id extra is present.
        if (TextUtils.isEmpty(mNickName)) {
            mNickName = mUserId;
        }
        mLiveRoom.setSelfProfile(mNickName, mAvatarPicUrl);
        // The IM login uses the phone number held in NetworkConst, not the user_id extra read
        // above.
        loginIM();
    }

    /**
     * Fills the TCUserMgr singleton profile (nickname from the stored user info, id as the fixed
     * prefix plus phone) and then logs in with the phone number as both arguments.
     */
    private void loginIM() {
        TCUserMgr.getInstance().setmNickName(NetworkConst.userInfo.getNickname());
        TCUserMgr.getInstance().setmUserAvatar("http://images.example/product/survey/1567419586118-jpg.jpg");
        TCUserMgr.getInstance().setmUserId("APPLIVE" + NetworkConst.PHONE);
        TCUserMgr.getInstance().loginWithNetUserSig(NetworkConst.PHONE, NetworkConst.PHONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(PullFlow pullFlow) {
        String liveRoomId=announce.getLiveRoomId();
        mLiveRoom.enterRoomShowView(liveRoomId,announce.getPlayUrlFlv(),mTXCloudVideoView, new IMLVBLiveRoomListener.EnterRoomCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                tip("进入群失败"+errInfo+"，请重试");
                NetworkConst.appManager.finishActivity();
            }

            @Override
            public void onSuccess() {
                tip("连接直播成功");
                mLiveRoom.setListener(ListAssistantBaseActivity.this);
                sendEnterMsg();
            }
        });
    }

    public static void setAnnounce(SalesMeetingInfoEntity bean) {
        announce = bean;
    }

    /**
     * Announces this user with tag 2, which receivers treat as a join; this class's own handler
     * answers tag 2 by re-sending the current product. For mallLive the text is the user's
     * nickname, for other types a fixed administrator notice.
     */
    public void sendEnterMsg() {
        if(liveType.equals("mallLive")){
            mLiveRoom.sendRoomTextMsg(NetworkConst.userInfo.getNickname(), 2, new IMLVBLiveRoomListener.SendRoomTextMsgCallback() {
                @Override
                public void onError(int errCode, String errInfo) {
                    JXUtils.mLog("发送消息失败" + errInfo);
                }

                @Override
                public void onSuccess() {
                    JXUtils.mLog("发送成功");
                }
            });
        }else {
            mLiveRoom.sendRoomTextMsg("管理员加入直播间", 2, new IMLVBLiveRoomListener.SendRoomTextMsgCallback() {
                @Override
                public void onError(int errCode, String errInfo) {
                    JXUtils.mLog("发送消息失败" + errInfo);
                }

                @Override
                public void onSuccess() {
                    JXUtils.mLog("发送成功");
                }
            });
        }

    }


    /**
     * Looks up views by id, so the content view holding these ids must already be set when
     * onCreate calls this. The adapter wraps mArrayListChatEntity directly, so notifyMsg changes
     * show up after notifyDataSetChanged.
     */
    protected void initView() {
        mLvMessage=findViewById(R.id.im_msg_listview);
        mHeartLayout=findViewById(R.id.heart_layout);
        mInputTextMsgDialog = new TCInputTextMsgDialog(this, R.style.InputDialog);
        mInputTextMsgDialog.setmOnTextSendListener(this);


        mChatMsgListAdapter = new TCChatMsgListAdapter(this, mLvMessage, mArrayListChatEntity);
        mLvMessage.setAdapter(mChatMsgListAdapter);

        //初始化弹幕
        IDanmakuView mDanmakuView =findViewById(R.id.anchor_danmaku_view);
        mDanmuMgr= new TCDanmuMgr(this);
        mDanmuMgr.setDanmakuView(mDanmakuView);


        mTXCloudVideoView=findViewById(R.id.anchor_video_view);
        // Sets the margins of the player's log overlay inside the video view.
        mTXCloudVideoView.setLogMargin(10, 10, 45, 55);
    }


    @Override
    public void onClick(View v) {
        // Only the message-input button is handled; clicks from any other view are ignored.
        switch (v.getId()){   //底部点击
            case R.id.btn_message_input:
                showInputMsgDialog();
                break;
        }
    }



    @Override
    public void onBackPressed() {
        iOSAlertDialog iOSAlertDialog=new iOSAlertDialog(this);
        iOSAlertDialog.builder().setTitle("提示").setMsg("当前正在直播，是否退出直播？").setCancelable(true).setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPublish();
                NetworkConst.appManager.finishActivity();
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();

    }


    @Override
    protected void onResume() {
        super.onResume();
        //让弹幕动起来
        if (mDanmuMgr != null) {
            mDanmuMgr.resume();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        //弹幕暂停
        if(mDanmuMgr!=null)
        {
            mDanmuMgr.pause();
        }
    }

    @Override
    protected  void onDestroy(){
        // Passing null to removeCallbacksAndMessages drops every pending runnable, including the
        // self-reposting upload task, so it stops after destruction. Then the room is left.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mDanmuMgr != null) {
            mDanmuMgr.destroy();
            mDanmuMgr = null;
        }
        handlerTime.removeCallbacksAndMessages(null);
        stopPublish();
    }

    /**
     * Leaves the room asynchronously and logs out only after the exit succeeds; on failure it just
     * logs. The listener is cleared at once, before exitRoom completes, so no room events reach
     * this activity after the call.
     */
    protected void stopPublish() {
        mLiveRoom.exitRoom(new IMLVBLiveRoomListener.ExitRoomCallback() {
            @Override
            public void onSuccess() {
                JXUtils.mLog("退出成功");
                mLiveRoom.logout();
            }

            @Override
            public void onError(int errCode, String e) {
                JXUtils.mLog("退出失败"+errCode+"=="+e.toString());
            }
        });
        mLiveRoom.setListener(null);
    }

    @Override
    public void onAudienceEnter(AudienceInfo audience) {

    }

    @Override
    public void onAudienceExit(AudienceInfo audience) {

    }

    @Override
    public void onRequestJoinAnchor(AnchorInfo anchor, String reason) {

    }

    @Override
    public void onKickoutJoinAnchor() {

    }

    @Override
    public void onRequestRoomPK(AnchorInfo anchor) {

    }

    @Override
    public void onQuitRoomPK(AnchorInfo anchor) {

    }

    /**
     * Dispatches on messageTag; tags not listed (for example 6, 8, 9) are ignored. For a join (tag
     * 2) the current product is sent first, so the newcomer learns what is being shown, and then
     * the join is recorded. Tags 7 and 11 both go to the overridable handerPushGood.
     */
    @Override
    public void onRecvRoomTextMsg(String roomID, final String userID, final String userName, final String userAvatar, final String message, int messageTag) {
        JXUtils.mLog("收到群消息=="+messageTag+"=="+message);
        TCSimpleUserInfo userInfo=new TCSimpleUserInfo(userID, userName, userAvatar);
        switch (messageTag) {               //用于标记IMMessage的消息类型
            case 1:  //普通文本聊天消息
                handleTextMsg(userInfo, message);
                break;
            case 2:     //加入房间消息
                sendNowGood();
                handleMemberJoinMsg(userInfo);
                break;
            case 3:     //退出房间消息
                handleMemberQuitMsg(userInfo);
                break;
            case 4:          //点赞消息
                handlePraiseMsg(userInfo, message);
                break;
            case 5:          //关注主播
                handleFollowMsg(userInfo);
                break;
            case 7:          //主播推送商品
                handerPushGood(userInfo, message);
                break;
            case 10:          //管理后台更新购物袋
                handlerRefreshMsg();
                break;
            case 11:
                handerPushGood(userInfo, message);
                break;
        }
    }

    /**
     * Custom commands are only logged; they change no state.
     */
    @Override
    public void onRecvRoomCustomMsg(String roomID, String userID, final String userName, final String userAvatar, String cmd, final String message) {
        JXUtils.mLog("收到群消息=="+cmd+"=="+message);
    }

    @Override
    public void onRoomDestroy(String roomID) {
        TXLog.w(TAG, "room closed");
    }

    @Override
    public void onError(int errorCode, String errorMessage, Bundle extraInfo) {

    }

    @Override
    public void onDebugLog(String line) {
        Log.d(TAG, line);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOutageEvent(OutageEvent outageEvent) {
        new iOSAlertDialog(ListAssistantBaseActivity.this).builder2().setMsg("拉流失败，请稍后重试？").setCancelable(false).setNegativeButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new RefreshMeeting());//刷新列表
                NetworkConst.appManager.finishActivity();
            }
        }).show1();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onTrackingStatusChanged(int status) {

    }

    @Override
    public void onWarning(final int warningCode, final String warningMsg, Bundle extraInfo) {

    }

    @Override
    public void onAnchorEnter(AnchorInfo anchor) {

    }

    @Override
    public void onAnchorExit(AnchorInfo anchor) {

    }

    /**
     * Incoming chat is added as a type 1 entry with the sender's nickname and id.
     */
    protected void handleTextMsg(TCSimpleUserInfo userInfo, String msg) {
        //接收信息消息通知
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(userInfo.nickname);
        entity.setUserId(userInfo.userid);
        entity.setContent(msg);
        entity.setType(1);
        notifyMsg(entity);
    }
    /**
     * Increments both counters and remembers the user. It shows a welcome danmaku and adds a type
     * 2 notice that uses the user id when the nickname is empty.
     */
    protected void handleMemberJoinMsg(final TCSimpleUserInfo userInfo) {
        mTotalMemberCount++;
        mCurrentMemberCount++;
        simpleUserInfoList.add(userInfo);
        mDanmuMgr.addDanmu(userInfo.avatar,"通知：","欢迎"+ userInfo.nickname + "进入直播间！");
        //消息流 列表
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("通知");
        if (TextUtils.isEmpty(userInfo.nickname)) {
            entity.setContent(userInfo.userid + "加入直播");
        } else {
            entity.setContent(userInfo.nickname + "加入直播");
        }
        entity.setType(2);

        notifyMsg(entity);

    }

    /**
     * Only the current count drops, and never below 0. For example, a quit arriving while the
     * count is 0 leaves it at 0 and only logs. The total count is not touched.
     */
    protected void handleMemberQuitMsg(final TCSimpleUserInfo userInfo) {
        //处理成员退出消息
        //刷新当前观众总人数
        if (mCurrentMemberCount > 0) {
            mCurrentMemberCount--;
        } else {
            Log.d(TAG, "接受多次退出请求，目前人数为负数");
        }
        //刷新承载消息流的listview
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
    protected void onBroadcasterTimeUpdate(long time) {
        //更新播主计数
    }
    /**
     * The message must parse as an int, otherwise the method returns before any effect. For "3",
     * one heart is animated, mHeartCount grows by 3, and the danmaku reads "<nickname>点了3个赞".
     */
    protected void handlePraiseMsg(final TCSimpleUserInfo userInfo,String msg) {
        int praiseCount;
        try {
            praiseCount = Integer.parseInt(msg);
        } catch (NumberFormatException e) {
            Log.d(TAG, "praise message is not a number");
            return;
        }
        //展示小心心
        mHeartLayout.addFavor();
        mHeartCount=mHeartCount+praiseCount;
        mDanmuMgr.addDanmu(userInfo.avatar,"通知：",userInfo.nickname+"点了"+msg+"个赞");
    }

    /**
     * Hook for tags 7 and 11; it does nothing here and subclasses override it.
     */
    protected void handerPushGood(final TCSimpleUserInfo userInfo, String msg) {

    }

    /**
     * Tag 10 only shows a tip here; subclasses may override it to reload data.
     */
    protected void handlerRefreshMsg() {
        tip("管理员已更新购物袋");

    }

    /**
     * Follow notices are type 5 entries, again falling back to the user id when the nickname is
     * empty.
     */
    protected void handleFollowMsg(final TCSimpleUserInfo userInfo) {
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
     * Stretches the input dialog to the full display width and forces the soft keyboard visible
     * when it opens.
     */
    private void showInputMsgDialog() {
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        mInputTextMsgDialog.show();
    }

    @Override
    public void onTextSend(String msg, boolean isDanmuOpen) {
        // Empty text is dropped silently.
        if (msg.length() == 0)
            return;
        try {
            // The limit counts UTF-8 bytes, not characters. Chinese characters take 3 bytes each,
            // so 53 of them (159 bytes) pass and 54 (162 bytes) are rejected.
            int len=msg.getBytes("utf8").length;
            if ( len > 160) {
                Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (UnsupportedEncodingException e){
            e.printStackTrace();
            return;
        }

        // The local echo (type 0, sender "我") is added before sending, so it appears even if
        // sendRoomTextMsg later fails.
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("我");
        entity.setContent(msg);
        entity.setType(0);
        notifyMsg(entity);

        // Tag 1 makes receivers treat this as ordinary chat.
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
     * Posts to the UI thread because room and network callbacks may arrive on other threads. Both
     * the list and the adapter are touched only there.
     */
    private void notifyMsg(final TCChatEntity entity) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Trims in one batch rather than per message. At 1001 entries it removes the 101
                // oldest, leaving 900, and the new entry makes 901, so the list never holds more
                // than 1001.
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
    //向新加入的观众发送当前直播商品
    private void sendNowGood() {
        // A null styleId means no product is currently pushed, so the newcomer gets nothing.
        if(styleId==null){
            return;
        }
        // Tag 7 is the product-push tag, so receivers handle it the same way as a manual push.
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


    public void sendCountMsg(){

    }

    /**
     * Broadcasts the given style id with tag 7. Unlike sendNowGood, it has no null check.
     */
    public void sendPushGoodMsg(String style){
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
     * Static and shared by every instance; sendNowGood reads it to replay the current product to
     * new viewers.
     */
    public static String styleId;


    /**
     * The first upload runs 60000 ms (one minute) after the call. Each run then reposts itself
     * 300000 ms (five minutes) later, until onDestroy clears the handler.
     */
    private void startTime(){
        Runnable uploadTask=new Runnable() {
            @Override
            public void run() {
                JXUtils.mLog("上传数据");
                upLiveCount();
                handlerTime.postDelayed(this,300000);
            }
        };
        handlerTime.postDelayed(uploadTask,60000);
    }

    /**
     * Posts the announce id, anchor id, mUserId as the room id, and the like and current-viewer
     * counts as JSON.
     */
    private void upLiveCount(){//上传点赞数、观看人数
        UpLive upLive=new UpLive();
        upLive.setId(mAnnounce);
        upLive.setAnchorId(mAnchorid);
        upLive.setLiveRoomId(mUserId);
        // The long counters pass through a string into Integer.valueOf, which throws
        // NumberFormatException for any value above Integer.MAX_VALUE.
        upLive.setLikesCount(Integer.valueOf(mHeartCount+""));
        upLive.setViewCount(Integer.valueOf(mCurrentMemberCount+""));
        Request<String> stringRequest=NoHttp.createStringRequest(Net.BASE_URL+"/pubLiveInfo/updateLiveCountInfo", RequestMethod.POST);
        stringRequest.setDefineRequestBodyForJson(JSON.toJSONString(upLive));
        request(0, stringRequest, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // A result counts as success only when the HTTP code and the body's status field
                // are both 200. Parse errors are caught and logged, and nothing is retried.
                if (response.getHeaders().getResponseCode() == 200) {
                    try {
                        JSONObject object = new JSONObject(response.get());
                        int status = object.getInt("status");
                        if (status == 200) {
                            JXUtils.mLog("成功");
                        } else {
                            JXUtils.mLog("失败");
                        }
                    } catch (Exception e) {
                        JXUtils.mLog("上传数据："+e.toString());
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
     * Records the given style id against the announce id (sent as a string) and mSecond, using the
     * same response handling as upLiveCount.
     */
    public void recordGoodTime(String sytleId){
        RecordGood recordGood=new RecordGood();
        recordGood.setStyleId(sytleId);
        recordGood.setLiveId(mAnnounce+"");
        recordGood.setLiveTime(mSecond);
        Request<String> stringRequest=NoHttp.createStringRequest(Net.BASE_URL+"/pubLivetimeProduct/saveOrUpdate", RequestMethod.POST);
        stringRequest.setDefineRequestBodyForJson(JSON.toJSONString(recordGood));
        request(0, stringRequest, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                if (response.getHeaders().getResponseCode() == 200) {
                    try {
                        JSONObject object = new JSONObject(response.get());
                        int status = object.getInt("status");
                        if (status == 200) {
                            JXUtils.mLog("成功");
                        } else {
                            JXUtils.mLog("失败");
                        }
                    } catch (Exception e) {
                        JXUtils.mLog("上传数据："+e.toString());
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

}
