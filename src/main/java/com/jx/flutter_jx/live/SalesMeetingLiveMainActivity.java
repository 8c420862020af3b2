/*
 * Runs the anchor side of a sales-meeting live broadcast on top of TCBaseAnchorActivity: it sets
 * up the camera view, moderates chat senders, answers co-anchor requests and shows the meeting's
 * goods in a paged bottom dialog. Chat avatar clicks lead through showList and doBanned to a mute
 * request. Remote anchors are tracked in mPusherList, and mPendingRequest allows only one join
 * dialog at a time. The goods dialog shares currentPage, allPage, bags, adapter and mDialog1 with
 * getAll, the EventBus handlers and downGood. Pushing or taking down a good arrives as a
 * main-thread EventBus event and ends by dismissing mDialog1.
 */
package com.jx.flutter_jx.live;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.faceunity.nama.FURenderer;
import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.MeetingBagListAdapter;
import com.jx.flutter_jx.constant.BaseResponse;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.live.bean.BagGoods;
import com.jx.flutter_jx.live.bean.BannedEntity;
import com.jx.flutter_jx.live.bean.DownGood;
import com.jx.flutter_jx.live.bean.PushGood;
import com.jx.flutter_jx.live.common.msg.TCChatEntity;
import com.jx.flutter_jx.live.common.msg.TCSimpleUserInfo;
import com.jx.flutter_jx.live.common.widget.BannedListDialog;
import com.jx.flutter_jx.live.common.widget.video.TCVideoView;
import com.jx.flutter_jx.live.common.widget.video.TCVideoViewMgr;
import com.jx.flutter_jx.live.utils.TCUtils;
import com.jx.flutter_jx.model.LiveEvent;
import com.jx.flutter_jx.model.RResult;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.view.iOSAlertDialog;
import com.welvitra.IMLVBLiveRoomListener;
import com.welvitra.MLVBLiveRoom;
import com.welvitra.roomutil.commondef.AnchorInfo;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SalesMeetingLiveMainActivity extends TCBaseAnchorActivity {
    private static final String TAG = SalesMeetingLiveMainActivity.class.getSimpleName();
    private AlertDialog alertDialog1; //警告框
    /**
     * Labels of the mute menu, in the order shown by showList; doBanned maps a label back to a
     * duration, so the text here must match its switch cases exactly.
     */
    String[] items = new String[]{"5分钟", "10分钟", "30分钟", "60分钟", "24小时", "永久禁言", "解除禁言"};
    private String meetingId;
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Id of the meeting whose goods are listed and looked up; it is taken from the launching
        // intent and used in the URLs of getAll and handerPushGood.
        meetingId = getIntent().getStringExtra("meeting_id");
        mPusherList = new ArrayList<AnchorInfo>();
        // A message with what == 1 carries the Integer live id and reports the room as "LIVE_ING".
        // Returning false leaves the message to the Handler's own handleMessage as well.
        liveHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if(msg.what == 1){
                    Integer liveId = (Integer) msg.obj;
                    updateLiveStatus(liveId ,"LIVE_ING");
                }
                return false;
            }
        });
    }

    @Override
    protected void initView() {
        // The layout is set before super.initView() so that any view lookups made there, and those
        // below, find the views of activity_camera_anchor.
        setContentView(R.layout.activity_camera_anchor);
        super.initView();
        mTXCloudVideoView = (TXCloudVideoView) findViewById(R.id.anchor_video_view);
        mTXCloudVideoView.setLogMargin(10, 10, 45, 55);
        mBroadcastTime = (TextView) findViewById(R.id.anchor_tv_broadcasting_time);
        mBroadcastTime.setText(String.format(Locale.US, "%s", "00:00:00"));
        mRecordBall = (ImageView) findViewById(R.id.anchor_iv_record_ball);
        mHeadIcon = ((ImageView) findViewById(R.id.anchor_iv_head_icon));
        // Loads the current user's avatar through TCUtils, with R.drawable.face passed as the
        // fallback image.
        showHeadIcon(mHeadIcon, TCUserMgr.getInstance().getmUserAvatar());
        mMemberCount = ((TextView) findViewById(R.id.anchor_tv_member_counts));
        mMemberCount.setText("0");

        // Takes the shared MLVBLiveRoom instance; join requests, remote views and camera switching
        // below all go through this one object.
        mLiveRoom = MLVBLiveRoom.sharedInstance(this);
        // Tapping a chat avatar opens the mute menu for that chat row.
        mChatMsgListAdapter.setAvatarClickListener(position -> showList(position));
    }
    private void showHeadIcon(ImageView view, String url) {
        TCUtils.showPicWithUrl(this, view, url, R.drawable.face);
    }
    private boolean mFlashOn;
    private boolean mShowLog;
    private TCVideoViewMgr mPlayerVideoViewList;
    private List<AnchorInfo> mPusherList;
    private ImageView    mHeadIcon;
    private TextView     mMemberCount;
    private boolean      mPendingRequest;
    private ImageView    mRecordBall;
    private ObjectAnimator mObjAnim;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopRecordAnimation();
        // Clears the static goods list so that onDownGood cannot index into data left over from a
        // finished broadcast.
        goods = null;
    }

    @Override
    protected void preview() {
        super.preview();
    }

    @Override
    protected void onCreateRoomSuccess() {
        super.onCreateRoomSuccess();
        // The blinking record dot starts only once the room has been created, not while
        // previewing.
        startRecordAnimation();
    }

    /**
     * Shows the mute menu for the chat entry at index. Entries whose sender name is "我" (the
     * anchor's own messages) or "温馨提示" (system tips) return early, so neither can be muted.
     */
    public void showList(final int index){
        if(mArrayListChatEntity.get(index).getGrpSendName().equals("我") ||
                mArrayListChatEntity.get(index).getGrpSendName().equals("温馨提示")){
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(SalesMeetingLiveMainActivity.this);
        builder.setTitle("禁言设置");
        // The chosen index is passed on unchanged; doBanned turns items[which] into a duration.
        // The toast repeats the chosen label.
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SalesMeetingLiveMainActivity.this.doBanned(mArrayListChatEntity.get(index),which);
                Toast.makeText(SalesMeetingLiveMainActivity.this, items[which], Toast.LENGTH_SHORT).show();
                alertDialog1.dismiss();
            }
        });
        alertDialog1 = builder.create();
        alertDialog1.show();
    }

    /**
     * Converts the chosen menu label into a mute duration in seconds and posts it for the chat
     * entry's user. For example, "30分钟" gives type 2, which gives 30 * 60 = 1800 seconds with
     * shutFlag true.
     */
    private void doBanned(TCChatEntity tcChatEntity,int which){
        String name = items[which];
        int type = -1;
        // Every label in items has a case here. A label with no case would leave type at -1, which
        // sends shutUpTime 0 with shutFlag still true.
        switch (name){
            case "5分钟":
                type = 0;
                break;
            case "10分钟":
                type = 1;
                break;
            case "30分钟":
                type = 2;
                break;
            case "60分钟":
                type = 3;
                break;
            case "24小时":
                type = 4;
                break;
            case "永久禁言":
                type = 5;
                break;
            case "解除禁言":
                type = 6;
                break;
        }
        boolean shutFlag = true;
        long shutUpTime = 0;
        switch (type){
            case 0:
                shutUpTime = 5 * 60;
                break;
            case 1:
                shutUpTime = 10 * 60;
                break;
            case 2:
                shutUpTime = 30 * 60;
                break;
            case 3:
                shutUpTime = 60 * 60;
                break;
            case 4:
                shutUpTime = 24 * 60 * 60;
                break;
            case 5:
                // "永久禁言" (permanent) is sent as ten years in seconds: 10 * 365 * 24 * 60 * 60 =
                // 315,360,000, worked out in long arithmetic.
                shutUpTime = (long) 10 * 365 * 24 * 60 * 60;
                break;
            case 6:
                shutUpTime = 0;
                // The unmute row is the last item, so which is 6 == items.length - 1. Only this
                // case sends shutFlag false, which lifts the mute.
                if (which == items.length - 1) {
                    shutFlag = false;
                }
                break;
        }

        // The body is JSON carrying the room id, the target user and their chat nickname and
        // avatar, so the mute list can later show who was muted.
        Request<String> request = NoHttp.createStringRequest(Net.BASE_URL + "/jxMall/mallLiveInfo/groupShutUp", RequestMethod.POST);
        request.setContentType("application/json");
        JSONObject object = new JSONObject();
        try {
            object.put("liveRoomId", mRoomId);
            object.put("userId", tcChatEntity.getUserId());
            object.put("shutFlag", shutFlag);
            object.put("shutUpTime", shutUpTime);
            object.put("nickname", tcChatEntity.getSenderName());
            object.put("headImgUrl", tcChatEntity.getGrpSendUrl());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setDefineRequestBodyForJson(object);
        SalesMeetingLiveMainActivity.this.request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                PromptManager.showProgressDialog(SalesMeetingLiveMainActivity.this, "加载中");
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // Success is decided by the status field of the response body, not by the HTTP
                // result; any status other than 200 shows "操作失败" (operation failed).
                BaseResponse baseResponse = com.alibaba.fastjson.JSONObject.parseObject(response.get(), BaseResponse.class);
                if (baseResponse.getStatus() == 200) {
                    tip("操作成功");
                } else {
                    Toast.makeText(SalesMeetingLiveMainActivity.this, "操作失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFinish(int what) {
                PromptManager.closeProgressDialog();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                SalesMeetingLiveMainActivity.this.tip("操作失败");
            }
        });

    }

    @Override
    public void onAnchorEnter(final AnchorInfo pusherInfo) {
        if (pusherInfo == null || pusherInfo.userID == null) {
            return;
        }
        final TCVideoView videoView = mPlayerVideoViewList.applyVideoView(pusherInfo.userID);
        // With no video view available the anchor is neither recorded nor played.
        if (videoView == null) {
            return;
        }
        if (mPusherList != null) {
            // User ids are compared ignoring case, so the same anchor joining twice is stored only
            // once.
            boolean existPusher = false;
            for (AnchorInfo anchor : mPusherList) {
                if (pusherInfo.userID.equalsIgnoreCase(anchor.userID)) {
                    existPusher = true;
                    break;
                }
            }
            if (!existPusher) {
                mPusherList.add(pusherInfo);
            }
        }
        videoView.startLoading();
        mLiveRoom.startRemoteView(pusherInfo, videoView.videoView, new IMLVBLiveRoomListener.PlayCallback() {
            @Override
            public void onBegin() {
                videoView.stopLoading(true);
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                videoView.stopLoading(false);
                onDoAnchorExit(pusherInfo);
            }

            @Override
            public void onEvent(int event, Bundle param) {

            }
        });
    }

    @Override
    public void onAnchorExit(AnchorInfo pusherInfo) {
        onDoAnchorExit(pusherInfo);
    }

    /**
     * Removes the first entry whose userID matches ignoring case, then stops and recycles that
     * user's remote view. It also runs when playback fails in onAnchorEnter.
     */
    private void onDoAnchorExit(AnchorInfo pusherInfo) {

        if (mPusherList != null) {
            Iterator<AnchorInfo> iterator = mPusherList.iterator();
            while (iterator.hasNext()) {
                AnchorInfo next = iterator.next();
                if (pusherInfo.userID.equalsIgnoreCase(next.userID)) {
                    iterator.remove();
                    break;
                }
            }
        }
        mLiveRoom.stopRemoteView(pusherInfo);
        mPlayerVideoViewList.recycleVideoView(pusherInfo.userID);
    }

    @Override
    public void onRequestJoinAnchor(final AnchorInfo pusherInfo, String reason) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SalesMeetingLiveMainActivity.this)
                .setCancelable(true)
                .setTitle("提示")
                .setMessage(pusherInfo.userName + "向您发起连麦请求")
                .setPositiveButton("接受", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mLiveRoom.responseJoinAnchor(pusherInfo.userID, true, "");
                        dialog.dismiss();
                        mPendingRequest = false;
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mLiveRoom.responseJoinAnchor(pusherInfo.userID, false, "主播拒绝了您的连麦请求");
                        dialog.dismiss();
                        mPendingRequest = false;
                    }
                });

        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only one request is shown at a time; while a dialog is open, any further request
                // is refused with a "please wait" reason.
                if (mPendingRequest) {
                    mLiveRoom.responseJoinAnchor(pusherInfo.userID, false, "请稍后，主播正在处理其它人的连麦请求");
                    return;
                }

                // At most three remote anchors: with mPusherList holding 3 or more, the request is
                // refused with a "limit exceeded" reason.
                if (mPusherList.size() >= 3) {
                    mLiveRoom.responseJoinAnchor(pusherInfo.userID, false, "主播端连麦人数超过最大限制");
                    return;
                }
                final AlertDialog alertDialog = builder.create();
                // The dialog cannot be cancelled by the back key or an outside touch, so it ends
                // only through 接受 (accept), 拒绝 (refuse) or the timeout below.
                alertDialog.setCancelable(false);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                mPendingRequest = true;

                // After 10 seconds the dialog is dismissed and mPendingRequest is cleared without
                // calling responseJoinAnchor. A button press before then has already cleared the
                // flag.
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        alertDialog.dismiss();
                        mPendingRequest = false;
                    }
                }, 10 * 1000);
            }
        });
    }

    private void startRecordAnimation() {
        // The record dot fades from opaque to transparent and back once per second and repeats
        // until stopRecordAnimation cancels it.
        mObjAnim = ObjectAnimator.ofFloat(mRecordBall, "alpha", 1f, 0f, 1f);
        mObjAnim.setDuration(1000);
        mObjAnim.setRepeatCount(ObjectAnimator.INFINITE);
        mObjAnim.start();
    }

    private void stopRecordAnimation() {
        // The animator exists only after onCreateRoomSuccess, so it can still be null at destroy
        // time.
        if (mObjAnim != null) {
            mObjAnim.cancel();
        }
    }

    @Override
    protected void onBroadcasterTimeUpdate(long time) {
        super.onBroadcasterTimeUpdate(time);
        // The elapsed broadcast time comes from the base class and is formatted by TCUtils for the
        // timer label.
        mBroadcastTime.setText(TCUtils.formattedTime(time));
    }

    private TextView     mBroadcastTime;
    /**
     * Tracks which camera is assumed active; it starts true for the front camera and is flipped on
     * every switch, because the FURenderer needs to know the facing.
     */
    private boolean mFrontCamera = true;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.beauty_btn:
                // The beauty button toggles XXControlView between shown and gone.
                if(XXControlView.isShown()){
                    XXControlView.setVisibility(View.GONE);
                }else{
                    XXControlView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_bag:
                showBags();
                break;
            case R.id.btn_close:
                // While still previewing, confirming only leaves the screen with a "退出预览" (exit
                // preview) tip and reports no status change.
                if(isPreview){
                    new iOSAlertDialog(this).builder()
                            .setTitle("提示")
                            .setMsg("当前正在直播，是否退出直播？")
                            .setCancelable(true)
                            .setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(isPreview){
                                        tip("退出预览");
                                        NetworkConst.appManager.finishActivity();
                                    }
                                }
                            })
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            })
                            .show();
                }else{
                    new iOSAlertDialog(this).builder()
                            .setTitle("提示")
                            .setMsg("当前正在直播，是否退出直播？")
                            .setCancelable(true)
                            .setPositiveButton("暂时离开", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NetworkConst.appManager.finishActivity();
                                    updateLiveStatus(liveId ,"LIVE_PAUSE");
                                    // stopPublish runs after a 1000 ms delay on a new Handler, so
                                    // the status update is issued while the stream is still up.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            stopPublish();
                                        }
                                    }, 1000);
                                }
                            })
                            .setNegativeButton("确认结束", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sendCloseMsg();
                                    NetworkConst.appManager.finishActivity();
                                    updateLiveStatus(liveId ,"LIVE_END");
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            stopPublish();
                                        }
                                    }, 1000);
                                }
                            })
                            .show();
                }
                break;
            case R.id.switch_cam: {
                    if (mLiveRoom != null) {
                        mFrontCamera = !mFrontCamera;
                        mLiveRoom.switchCamera();
                        // After switching, the FURenderer is given the new facing and its
                        // orientation so that beauty rendering follows the active camera.
                        int type = mFrontCamera? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
                        mFURenderer.onCameraChanged(type, FURenderer.getCameraOrientation(type));
                    }
                }
                break;
            case R.id.mute_btn:
                showBanned();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Fetches the room's mute list and opens it in a bottom dialog. An empty JSON array still
     * opens the dialog; only null data shows "暂无数据" (no data).
     */
    private void showBanned() {
        Request<String> request = NoHttp.createStringRequest(Net.BASE_URL+"/jxMall/mallLiveInfo/shutUpList?roomId="+mRoomId, RequestMethod.GET);
        SalesMeetingLiveMainActivity.this.request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                PromptManager.showProgressDialog(SalesMeetingLiveMainActivity.this, "加载中");
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                String result = response.get();
                Log.e("获取禁言列表","onSucceed: ."+result );
                BaseResponse baseResponse = com.alibaba.fastjson.JSONObject.parseObject(result, BaseResponse.class);
                if (baseResponse.getStatus() == 200) {
                    // The data field is a JSON array string that fastjson parses into BannedEntity
                    // objects.
                    ArrayList<BannedEntity> bannedEntities = (ArrayList<BannedEntity>) JSONArray.parseArray(baseResponse.getData(), BannedEntity.class);
                    if (bannedEntities != null){
                        showBannedDialog(bannedEntities);
                    }else {
                        Toast.makeText(SalesMeetingLiveMainActivity.this, "暂无数据", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(SalesMeetingLiveMainActivity.this, "获取失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFinish(int what) {
                PromptManager.closeProgressDialog();
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        });
    }

    /**
     * Shows the mute list docked at the bottom at full screen width, with 10 px of padding under
     * its content.
     */
    private void showBannedDialog(ArrayList<BannedEntity> bannedEntities) {
        BannedListDialog dialog = new BannedListDialog(this);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0,0,10);

        //设置窗口的位置及大小
        window.setGravity(Gravity.BOTTOM);//底部
        dialog.setBannedEntities(bannedEntities);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width= MZBannerView.getScreenWidth(this);

        window.setAttributes(lp);
        dialog.show();
    }

    @Override
    protected void handleMemberJoinMsg(TCSimpleUserInfo user) {
        Log.e("SalesMeeting",user.avatar );
        super.handleMemberJoinMsg(user);
        sendCountMsg();
        mMemberCount.setText(String.format(Locale.CHINA, "%d", mCurrentMemberCount));
    }

    @Override
    protected void handleMemberQuitMsg(TCSimpleUserInfo user) {
        super.handleMemberQuitMsg(user);
        mMemberCount.setText(String.format(Locale.CHINA, "%d", mCurrentMemberCount));
    }
    private Dialog mDialog1;
    MeetingBagListAdapter adapter;
    int allPage ;
    TextView count;
    int records;
    PullToRefreshListView list;
    /**
     * Opens the goods ("bag") dialog each time it is called. adapter is reset to null first, so
     * the first getAll response builds a new adapter bound to this dialog's new list view.
     */
    private void showBags() {
        adapter = null;
        mDialog1 = new Dialog(this, R.style.my_dialog_t);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.meeting_list_bags, null);
        list = (PullToRefreshListView) root.findViewById(R.id.list_bag);
        // The first load always fetches page 1 as a refresh, which clears bags before the new rows
        // are added.
        currentPage = 1;
        isUp = false;
        getAll(false,1);
        // The first proxy covers the pull-down header (refresh) and the second covers the pull-up
        // footer (load more); each gets its own labels.
        LoadingLayoutProxy loadingLayoutProxy = (LoadingLayoutProxy) list.getLoadingLayoutProxy(true,false);
        loadingLayoutProxy.setPullLabel("下拉即可刷新...");
        loadingLayoutProxy.setRefreshingLabel("刷新中...");
        loadingLayoutProxy.setReleaseLabel("释放即可刷新...");
        LoadingLayoutProxy loadingLayoutProxy2 = (LoadingLayoutProxy) list.getLoadingLayoutProxy(false,true);
        loadingLayoutProxy2.setPullLabel("上拉即可加载...");
        loadingLayoutProxy2.setRefreshingLabel("加载中...");
        loadingLayoutProxy2.setReleaseLabel("释放即可加载...");
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1;
                isUp = false;
                getAll(isUp,currentPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Loads the next page unless it would pass allPage. For example, with allPage 3
                // and currentPage 3, the increment gives 4, which is clamped back to 3; the list
                // shows "当前已是最后一页" (last page) and the refresh indicator is closed.
                currentPage++;
                if(currentPage>allPage){
                    currentPage =allPage;
                    tip("当前已是最后一页");
                    refreshComplete();
                }else{
                    isUp = true;
                    getAll(isUp,currentPage);
                }
            }
        });
        count = (TextView) root.findViewById(R.id.count);
        mDialog1.setContentView(root);

        Window dialogWindow = mDialog1.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.x = 0;
        lp.y = 0;
        lp.width = getResources().getDisplayMetrics().widthPixels;

        root.measure(0,0);
        // The dialog's height is a fixed 1000 px, and its width is the full display width.
        lp.height = 1000;
        dialogWindow.setAttributes(lp);
        mDialog1.setCanceledOnTouchOutside(true);
        mDialog1.show();
    }
    int currentPage =1;
    boolean isUp = false;
    private List<BagGoods> bags = new ArrayList<>();

    /**
     * Loads one page of 10 goods for the meeting, newest first. A refresh (isUp false) empties
     * bags before the request; a load-more appends to it.
     */
    private void getAll(final boolean isUp, int currentPage){
        if(!isUp){
            bags.clear();
            if(adapter!=null){
                adapter.notifyDataSetChanged();
            }
        }
        // The query asks for 10 rows sorted by createDate descending, for the page number passed
        // in.
        String url = Net.BASE_URL+"/jxMall/orderMeetingStyle/findOnlineStyle/"+meetingId+"?sidx=createDate&sord=desc&rows=10&page="+currentPage;
        Log.e(TAG,"onSucceed: "+url );
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        SalesMeetingLiveMainActivity.this.request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                PromptManager.showProgressDialog(SalesMeetingLiveMainActivity.this, "加载中");
            }

            @Override
            public void onSucceed(int what, Response<String> response) {

                try {
                    Log.e(TAG,"onSucceed: "+response.get() );
                    BaseResponse baseResponse = JSON.parseObject(response.get(), BaseResponse.class);
                    JSONObject jsonObject = new JSONObject(baseResponse.getData());
                    // The response's "total" field is stored as the page count that the pull-up
                    // handler compares against, and "records" as the item count shown in the
                    // header.
                    allPage = jsonObject.getInt("total");
                    records = jsonObject.getInt("records");
                    org.json.JSONArray arr = jsonObject.getJSONArray("rows");
                    for (int i = 0; i < arr.length(); i++)
                    {
                        JSONObject object = arr.getJSONObject(i);
                        BagGoods bag = JSON.parseObject(object.toString(), BagGoods.class);
                        bags.add(bag);
                    }
                    count.setText("全部宝贝："+records);
                    // The adapter is created once per dialog, around the shared bags list; later
                    // pages only notify it, because they add to the same list.
                    if(adapter==null){
                        adapter = new MeetingBagListAdapter(bags,SalesMeetingLiveMainActivity.this,true,false);
                        list.setAdapter(adapter);
                    }else{
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    JXUtils.mLog("获取上架商品="+e.toString());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
            }

            @Override
            public void onFinish(int what) {
                // Runs after success or failure, so the refresh indicator and progress dialog
                // always close.
                refreshComplete();
            }
        });
    }

    /**
     * Closes the progress dialog at once and ends the pull-to-refresh animation after a 500 ms
     * delay, but only if the list is still refreshing.
     */
    public void refreshComplete() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(list.isRefreshing()){
                    list.onRefreshComplete();
                }
            }
        }, 500);
        PromptManager.closeProgressDialog();
    }

    /**
     * Static list that onDownGood indexes by DownGood.getIndex(); it is cleared in onDestroy.
     */
    public static List<BagGoods> goods;

    @Override
    protected void handerPushGood(TCSimpleUserInfo mUserInfo, final String styleId) {
        super.handerPushGood(mUserInfo,styleId);
        request(0, NoHttp.createStringRequest(Net.BASE_URL + "/jxMall/orderMeetingStyle/findByStyleId/"+meetingId+"?styleId=" + styleId, RequestMethod.GET), new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    Log.e(TAG,"onSucceed: "+response.get());
                    BaseResponse baseResponse = JSON.parseObject(response.get(), BaseResponse.class);
                    BagGoods bagGoods = JSON.parseObject(baseResponse.getData(), BagGoods.class);
                    PushGood pushGood = new PushGood();
                    pushGood.setStyleId(bagGoods.getStyleId());
                    pushGood.setImgUrl(bagGoods.getImgUrl());
                    pushGood.setBrandName(bagGoods.getBrandName());
                    pushGood.setName(bagGoods.getWxMallStyleName()!=null?bagGoods.getWxMallStyleName():bagGoods.getStyleName());
                    pushGood.setPrice(bagGoods.getOnLinePrice());
                    showPushGood(pushGood);
                    // Stores the pushed style id in the static field of TCBaseAnchorActivity and
                    // then redraws the bag list if it is open.
                    TCBaseAnchorActivity.styleId = pushGood.getStyleId();
                    if(adapter!=null){
                        try {
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            JXUtils.mLog("获取上架商品="+e.toString());
                        }
                    }

                } catch (Exception e) {
                    JXUtils.mLog("获取上架商品="+e.toString());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(PushGood testBean) {
        tip("商品已推出");
        showPushGood(testBean);
        styleId = testBean.getStyleId();
        sendPushGoodMsg(testBean.getStyleId());
        recordGoodTime(testBean.getStyleId());
        mDialog1.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownGood(DownGood pushGood) {
        // Takes down goods.get(index), so the index in the event must refer to the current
        // contents of the static goods list.
        mDialog1.dismiss();
        int index = pushGood.getIndex();
        downGood(goods.get(index).getId(), index);
    }

    @Override
    public void tip(String str) {
        Toast.makeText(this,str,Toast.LENGTH_SHORT).show();
    }

    /**
     * Posts {"idList":[id]} to take one good off the shelf; for example, id 42 sends
     * {"idList":[42]}. On status 200 the dialog closes and the entry at index is removed from
     * goods.
     */
    private void downGood(int id, final int index) {

        Request<String> request = NoHttp.createStringRequest(Net.BASE_URL + "/jxMall/orderMeetingStyle/downShelf", RequestMethod.POST);
        request.setDefineRequestBodyForJson("{\"idList\":["+id+"]}");
        request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                PromptManager.showProgressDialog(SalesMeetingLiveMainActivity.this, "加载中");
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    RResult rResult = JSON.parseObject(response.get(),RResult.class);
                    // The progress dialog is closed here and in onFailed, because onFinish does
                    // nothing in this request.
                    PromptManager.closeProgressDialog();
                    if(rResult.getStatus()==200){
                        mDialog1.dismiss();
                        goods.remove(index);
                    }else{
                        tip(rResult.getMessage());
                    }
                } catch (Exception e) {
                    JXUtils.mLog("获取通告列表："+e.toString());
                }

            }

            @Override
            public void onFinish(int what) {
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                tip("网络异常");
                PromptManager.closeProgressDialog();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(LiveEvent eventBean) {
        // Any LiveEvent triggers shopPush.
        shopPush();
    }
    /**
     * Fills and shows the promoted-good card, then wires its close button to hide it; each call
     * replaces the previous listener.
     */
    private void showPushGood(final PushGood testBean) {
        final LinearLayout push_good = findViewById(R.id.push_good);
        final ImageView good_img = (ImageView) findViewById(R.id.good_img);
        final TextView price = (TextView) findViewById(R.id.price);
        ImageView close_push = (ImageView) findViewById(R.id.close_push);
        TextView brand = findViewById(R.id.brand);
        push_good.setVisibility(View.VISIBLE);
        brand.setText(testBean.getBrandName());
        // The full image is loaded with a thumbnail of the same URL plus an OSS resize parameter
        // (100 px wide), so a small preview appears first.
        Glide.with(this).load(testBean.getImgUrl()).thumbnail(Glide.with(this).load(testBean.getImgUrl()+"?x-oss-process=image/resize,w_100,limit_0"))
                .into(good_img);
        price.setText("￥"+testBean.getPrice());
        close_push.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                push_good.setVisibility(View.GONE);
            }
        });
    }
    @Override
    protected void handlerRefreshMsg() {
        super.handlerRefreshMsg();
    }
}
