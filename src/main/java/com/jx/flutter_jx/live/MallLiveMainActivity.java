/*
 * Runs the anchor side of a mall live broadcast on top of TCBaseAnchorActivity: it sets up the
 * camera view, starts a blinking record indicator once the room exists, and keeps the broadcast
 * clock and member count on screen. Tapping a viewer's chat avatar opens a mute menu whose choice
 * is posted to the server, and the mute button fetches the list of muted users. A bottom dialog
 * lists the room's bag goods loaded from the server. EventBus subscriber methods push or remove a
 * good, which updates the on-screen product card, notifies the room and closes that dialog.
 * Co-anchor join requests go through a confirm dialog guarded by a pending flag and a cap of three
 * remote pushers.
 */
package com.jx.flutter_jx.live;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.jx.flutter_jx.activity.MainWebActivity;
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
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Anchor screen that overrides the base class's view setup, room callbacks, member messages and
 * click handling. It uses fields such as mLiveRoom, mRoomId, liveId, mMainHandler and styleId that
 * it inherits from TCBaseAnchorActivity.
 */
public class MallLiveMainActivity extends TCBaseAnchorActivity {
    //推流过程中，开启和关闭闪光灯状态
    private boolean mFlashOn;

    private TextView mBroadcastTime;
    private TextView mMemberCount;

    private ImageView mRecordBall;
    private ImageView mHeadIcon;
    /**
     * True while a join-anchor dialog is on screen. Either button or the 10-second timeout clears
     * it, and any request that arrives while it is set is declined at once.
     */
    private boolean mPendingRequest;

    /**
     * Hands out one TCVideoView per remote userID in onAnchorEnter and takes it back by the same
     * userID in onDoAnchorExit.
     */
    private TCVideoViewMgr mPlayerVideoViewList;
    /**
     * Remote anchors currently being played, kept unique by case-insensitive userID. Its size is
     * what limits co-anchors to three.
     */
    private List<AnchorInfo> mPusherList;

    //动画
    private ObjectAnimator mObjAnim;
    private boolean mShowLog;
    /**
     * Starts on the front camera and is flipped on each switch, so the beauty renderer is told
     * which way the new camera faces.
     */
    private boolean mFrontCamera = true;
    private Dialog mDialog1;
    private String meetingId;
    /**
     * Kept in a field so the item click handler can dismiss the mute menu it belongs to.
     */
    private AlertDialog alertDialog1;
    /**
     * Set to null each time showBags opens, so the first load after that builds a new adapter for
     * the newly inflated list view.
     */
    MeetingBagListAdapter adapter;
    PullToRefreshListView list;
    TextView count;
    /**
     * Number of goods loaded so far. It is shown in the dialog as the total count.
     */
    int records;
    /**
     * getAll resets this to 1 on every response, so a pull-up always finds itself past the last
     * page.
     */
    int allPage;
    /**
     * Mute choices shown in the menu. doBanned matches these exact labels to durations and treats
     * the last index as "unmute", so the order and the text must stay in step with that switch.
     */
    String[] items = new String[]{"5分钟", "10分钟", "30分钟", "60分钟", "24小时", "永久禁言", "解除禁言"};
    /**
     * 当前页
     */
    int currentPage = 1;
    LinearLayout addGood;
    /**
     * False means a fresh first-page load that clears bags; true means the results are appended to
     * the existing list.
     */
    boolean isUp = false;
    private static final String TAG = MallLiveMainActivity.class.getSimpleName();
    /**
     * Backing list of the bag adapter. It is cleared and refilled in place, so the adapter keeps
     * the same list reference.
     */
    private List<BagGoods> bags = new ArrayList<>();
    /**
     * Static, so it is shared by all instances; onDestroy resets it to null.
     */
    public static List<BagGoods> goods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        meetingId = getIntent().getStringExtra("meeting_id");
        mPusherList = new ArrayList<>();
        // A message with what == 1 must carry an Integer live id in obj, and marks that live as
        // LIVE_ING. Returning false lets the Handler also run its own handleMessage.
        liveHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    Integer liveId = (Integer) msg.obj;
                    updateLiveStatus(liveId, "LIVE_ING");
                }
                return false;
            }
        });

    }

    @Override
    protected void initView() {
        // The layout is set before super.initView() so that the base class's and this method's
        // view lookups resolve against activity_camera_anchor.
        setContentView(R.layout.activity_camera_anchor);
        super.initView();
        mTXCloudVideoView = (TXCloudVideoView) findViewById(R.id.anchor_video_view);
        mTXCloudVideoView.setLogMargin(10, 10, 45, 55);

        mBroadcastTime = (TextView) findViewById(R.id.anchor_tv_broadcasting_time);
        // The clock shows zero until the first onBroadcasterTimeUpdate arrives.
        mBroadcastTime.setText(String.format(Locale.US, "%s", "00:00:00"));

        mRecordBall = (ImageView) findViewById(R.id.anchor_iv_record_ball);

        mHeadIcon = (ImageView) findViewById(R.id.anchor_iv_head_icon);
        String headPic = TCUserMgr.getInstance().getmUserAvatar();
        showHeadIcon(mHeadIcon, headPic);

        mMemberCount = (TextView) findViewById(R.id.anchor_tv_member_counts);
        mMemberCount.setText("0");
        mLiveRoom = MLVBLiveRoom.sharedInstance(this);

        // The adapter passes the chat message's position, which showList uses as an index into
        // mArrayListChatEntity.
        mChatMsgListAdapter.setAvatarClickListener((position) -> showList(position));

    }

    private void showHeadIcon(ImageView view, String url) {
        TCUtils.showPicWithUrl(this, view, url, R.drawable.face);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The record animation repeats forever, so it is cancelled here. The static goods list is
        // dropped at the same time.
        stopRecordAnimation();
        goods = null;
    }

    @Override
    protected void preview() {
        super.preview();
    }


    @Override
    protected void onCreateRoomSuccess() {
        super.onCreateRoomSuccess();
        // The blinking indicator starts only once room creation has succeeded, not during preview.
        startRecordAnimation();
    }

    public void showList(int index) {
        // Messages whose sender name is "我" or "温馨提示" cannot be muted, so no menu opens for them.
        if (mArrayListChatEntity.get(index).getGrpSendName().equals("我") || mArrayListChatEntity.get(index).getGrpSendName().equals("温馨提示"))
            return;
        AlertDialog.Builder bb = new AlertDialog.Builder(this);
        bb.setTitle("禁言设置").setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The chosen item index goes to doBanned, and the toast echoes the label.
                doBanned(mArrayListChatEntity.get(index),i);
                Toast.makeText(MallLiveMainActivity.this, items[i], Toast.LENGTH_SHORT).show();
                alertDialog1.dismiss();
            }
        });
        alertDialog1 = bb.create();
        alertDialog1.show();
    }

    /**
     * Turns the chosen label into seconds, for example "30分钟" gives 1800. "永久禁言" is ten years,
     * 86400L*365*10 = 315,360,000 seconds, and the L suffix keeps the multiplication in long.
     * "解除禁言" sends 0 seconds.
     */
    private void doBanned(TCChatEntity tcChatEntity,int position) {
        long t=0;
        switch (items[position]){
            case "5分钟":t=300;break;
            case "10分钟":t=600;break;
            case "30分钟":t=1800;break;
            case "60分钟":t=3600;break;
            case "24小时":t=86400;break;
            case "永久禁言": t=86400L*365*10;break;
            case "解除禁言":t=0;break;
            default: t=0;
        }
        // Posts a JSON body to the group mute endpoint, naming the room, the user and the user's
        // display details.
        String url = Net.BASE_URL + "/jxMall/mallLiveInfo/groupShutUp";
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.setContentType("application/json");
        JSONObject object = new JSONObject();
        try {
            object.put("liveRoomId", mRoomId);
            object.put("userId", tcChatEntity.getUserId());
            // shutFlag is false only for the last menu item (index 6 of 7, "解除禁言"); every other
            // choice mutes.
            object.put("shutFlag", position==items.length-1?false:true);
            object.put("shutUpTime", t);
            object.put("nickname", tcChatEntity.getSenderName());
            object.put("headImgUrl", tcChatEntity.getGrpSendUrl());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setDefineRequestBodyForJson(object);
        request(0, request, new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {
                PromptManager.showProgressDialog(MallLiveMainActivity.this, "加载中");
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                BaseResponse baseResponse = com.alibaba.fastjson.JSONObject.parseObject(response.get(), BaseResponse.class);
                // Only status 200 counts as success. Any other status, or a transport failure,
                // shows "操作失败".
                if (baseResponse.getStatus() == 200) {
                    tip("操作成功");
                } else {
                    Toast.makeText(MallLiveMainActivity.this, "操作失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                tip("操作失败");
            }

            @Override
            public void onFinish(int what) {
                // Runs after either outcome, so the progress dialog opened in onStart is always
                // closed.
                PromptManager.closeProgressDialog();
            }
        });
    }

    @Override
    public void onAnchorEnter(final AnchorInfo pusherInfo) {
        // Entries without a userID are ignored, because the video view and the list both key on
        // it.
        if (null == pusherInfo || null == pusherInfo.userID) {
            return;
        }

        final TCVideoView videoView = mPlayerVideoViewList.applyVideoView(pusherInfo.userID);
        // When no free video view is available, the anchor is neither recorded nor played.
        if (null == videoView) {
            return;
        }

        if (mPusherList != null) {
            // Adds the pusher only if no entry has the same userID (case-insensitive), so a
            // repeated enter event does not count twice toward the limit of three.
            boolean exit = false;
            for (AnchorInfo info : mPusherList) {
                if (pusherInfo.userID.equalsIgnoreCase(info.userID)) {
                    exit = true;
                    break;
                }
            }
            if (!exit) mPusherList.add(pusherInfo);
        }

        videoView.startLoading();

        mLiveRoom.startRemoteView(pusherInfo, videoView.videoView, new IMLVBLiveRoomListener.PlayCallback() {
            @Override
            public void onBegin() {
                videoView.stopLoading(true);
            }

            @Override
            public void onError(int errCode, String errInfo) {
                // On a playback error the spinner stops and the anchor is removed the same way as
                // on a normal exit.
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
     * Removes the first entry with a matching userID, then stops playback and returns the video
     * view. The break after remove ends the loop before the iterator can throw
     * ConcurrentModificationException.
     */
    private void onDoAnchorExit(AnchorInfo pusherInfo) {
        if (mPusherList != null) {
            for (AnchorInfo info : mPusherList) {
                if (pusherInfo.userID.equalsIgnoreCase(info.userID)) {
                    mPusherList.remove(info);
                    break;
                }
            }
        }

        mLiveRoom.stopRemoteView(pusherInfo);
        mPlayerVideoViewList.recycleVideoView(pusherInfo.userID);
    }

    @Override
    public void onRequestJoinAnchor(final AnchorInfo pusherInfo, String reason) {
        //该方法为异步非UI线程，需弹框提示用户时，需要在UI线程中执行
        final AlertDialog.Builder builder = new AlertDialog.Builder(this).setCancelable(true)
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
                if (mPendingRequest) {
                    mLiveRoom.responseJoinAnchor(pusherInfo.userID, false, "请稍后，主播正在处理其它人的连麦请求");
                    return;
                }

                //最多三路连麦
                if (mPusherList.size() >= 3) {
                    mLiveRoom.responseJoinAnchor(pusherInfo.userID, false, "主播端连麦人数超过最大限制");
                    return;
                }

                // The dialog cannot be cancelled, so it ends only through a button or the timeout,
                // and each of these clears mPendingRequest.
                AlertDialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

                mPendingRequest = true;
                // 10s 之内没有处理，自动关闭弹框
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        mPendingRequest = false;
                    }
                }, 10000);
            }
        });
    }

    @Override
    protected void handlerRefreshMsg() {
        super.handlerRefreshMsg();
    }


    private void startRecordAnimation() {
        // Alpha goes 1 to 0 to 1 over 1000 ms, and a repeat count of -1 (ValueAnimator.INFINITE)
        // keeps it blinking until cancelled.
        mObjAnim = ObjectAnimator.ofFloat(mRecordBall, "alpha", 1.0f, 0.f, 1.0f);
        mObjAnim.setDuration(1000);
        mObjAnim.setRepeatCount(-1);
        mObjAnim.start();
    }

    private void stopRecordAnimation() {
        // The animator exists only after onCreateRoomSuccess, so it may still be null when the
        // activity is destroyed.
        if (mObjAnim != null) {
            mObjAnim.cancel();
        }
    }

    @Override
    protected void onBroadcasterTimeUpdate(long tsLong) {
        super.onBroadcasterTimeUpdate(tsLong);

        // tsLong is passed straight to TCUtils.formattedTime to produce the clock text.
        mBroadcastTime.setText(TCUtils.formattedTime(tsLong));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switch_cam:
                if (mLiveRoom != null) {
                    // The flag is flipped before switching, and the renderer is then given the new
                    // camera's facing and its orientation from FURenderer.getCameraOrientation.
                    mFrontCamera = !mFrontCamera;
                    mLiveRoom.switchCamera();
                    mFURenderer.onCameraChanged(mFrontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK, FURenderer.getCameraOrientation(mFrontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK));
                }
                break;
            case R.id.mute_btn:
                showBanned();
                break;
            case R.id.btn_close:
                // In preview the only choice is to exit, which just finishes the activity. While
                // live, "暂时离开" marks the live LIVE_PAUSE and "确认结束" first sends the close message
                // and marks it LIVE_END. In both cases stopPublish runs 1000 ms later through a
                // Handler on the main looper.
                if (isPreview)
                    new iOSAlertDialog(this).builder().setTitle("提示").setMsg("当前正在直播，是否退出直播？")
                            .setCancelable(true).setPositiveButton("确认", new View.OnClickListener() {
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
                else
                    new iOSAlertDialog(this).builder().setTitle("提示").setMsg("当前正在直播，是否退出直播？")
                            .setCancelable(true).setPositiveButton("暂时离开", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NetworkConst.appManager.finishActivity();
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
                            updateLiveStatus(liveId, "LIVE_END");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    stopPublish();
                                }
                            }, 1000);
                        }
                    }).show();
                break;
            case R.id.beauty_btn:
                // Toggles the XXControlView panel between shown and gone.
                if (XXControlView.isShown()) {
                    XXControlView.setVisibility(View.GONE);
                } else {
                    XXControlView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_bag:
                showBags();

                break;
            default:
                // Ids not handled here are passed to the base class's click handler.
                super.onClick(v);
                break;
        }
    }

    /**
     * Fetches the muted users of mRoomId. With status 200 the data is parsed into BannedEntity
     * items. A null result shows "暂无数据", while an empty list still opens the dialog. A failed
     * request shows nothing, but onFinish still closes the progress dialog.
     */
    private void showBanned() {
        String url = Net.BASE_URL + "/jxMall/mallLiveInfo/shutUpList?roomId=";
        request(0, NoHttp.createStringRequest(url + mRoomId, RequestMethod.GET), new OnResponseListener<String>() {


            @Override
            public void onStart(int what) {
                PromptManager.showProgressDialog(MallLiveMainActivity.this, "加载中");
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                String ref = response.get();
                Log.e("获取禁言列表", "onSucceed: ." + ref);
                BaseResponse baseResponse = com.alibaba.fastjson.JSONObject.parseObject(ref, BaseResponse.class);
                if (baseResponse.getStatus() == 200) {
                    ArrayList<BannedEntity> arrayList = (ArrayList<BannedEntity>) JSONArray.parseArray(baseResponse.getData(), BannedEntity.class);
                    if (arrayList != null) {
                        showBannedDialog(arrayList);
                    } else {
                        Toast.makeText(MallLiveMainActivity.this, "暂无数据", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(MallLiveMainActivity.this, "获取失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }

            @Override
            public void onFinish(int what) {
                PromptManager.closeProgressDialog();
            }
        });
    }

    /**
     * Shows the muted-user list as a dialog fixed to the bottom, as wide as the screen, with 10 px
     * of bottom padding on its decor view.
     */
    private void showBannedDialog(ArrayList<BannedEntity> arrayList) {
        BannedListDialog bannedList = new BannedListDialog(this);
        Window window = bannedList.getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 10);
        window.setGravity(Gravity.BOTTOM);
        bannedList.setBannedEntities(arrayList);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = MZBannerView.getScreenWidth(MallLiveMainActivity.this);
        window.setAttributes(lp);
        bannedList.show();
    }

    @Override
    protected void handleMemberJoinMsg(TCSimpleUserInfo userInfo) {
        super.handleMemberJoinMsg(userInfo);
        // super updates mCurrentMemberCount, which is displayed here; sendCountMsg then broadcasts
        // the new count.
        mMemberCount.setText(String.format(Locale.CHINA, "%d", mCurrentMemberCount));
        sendCountMsg();
        Log.e("SalesMeeting", userInfo.avatar);
    }

    @Override
    protected void handleMemberQuitMsg(TCSimpleUserInfo userInfo) {
        super.handleMemberQuitMsg(userInfo);
        mMemberCount.setText(String.format(Locale.CHINA, "%d", mCurrentMemberCount));
    }

    /**
     * Builds a new bag dialog on every call and resets paging to page 1. The dialog's add button
     * opens the web page for adding goods to this live and closes the dialog. Pull-down reloads
     * page 1; pull-up asks for the next page.
     */
    private void showBags() {
        adapter = null;
        mDialog1 = new Dialog(this, R.style.my_dialog_t);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.meeting_list_bags, null);
        list = (PullToRefreshListView) layout.findViewById(R.id.list_bag);
        addGood = (LinearLayout) layout.findViewById(R.id.add_goods);
        addGood.setVisibility(View.VISIBLE);
        addGood.setOnClickListener(v -> {
            Intent intent = new Intent(this, MainWebActivity.class);
            // The web page gets the current liveId as its id query parameter.
            intent.putExtra("url", "shoppingBagGoods?id=" + liveId);
            startActivity(intent);
            mDialog1.dismiss();
        });
        //默认加载第一页
        currentPage = 1;
        isUp = false;
        // Starts loading page 1 with isUp false, so any goods left from an earlier open are
        // cleared first.
        getAll(isUp, currentPage);

        LoadingLayoutProxy proxy = (LoadingLayoutProxy) list.getLoadingLayoutProxy(true, false);
        proxy.setPullLabel("下拉即可刷新...");
        proxy.setRefreshingLabel("刷新中...");
        proxy.setReleaseLabel("释放即可刷新...");
        LoadingLayoutProxy proxy2 = (LoadingLayoutProxy) list.getLoadingLayoutProxy(false, true);
        proxy2.setPullLabel("上拉即可加载...");
        proxy2.setRefreshingLabel("加载中...");
        proxy2.setReleaseLabel("释放即可加载...");
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1;
                isUp = false;
                getAll(isUp, currentPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With allPage fixed at 1, page 1 becomes 2, which is above 1, so it is set back
                // to 1, the "last page" toast shows and the refresh indicator is stopped.
                currentPage++;
                if (currentPage > allPage) {
                    currentPage = allPage;
                    tip("当前已是最后一页");
                    refreshComplete();
                } else {
                    isUp = true;
                    getAll(isUp, currentPage);
                }
            }
        });
        count = (TextView) layout.findViewById(R.id.count);
        mDialog1.setContentView(layout);
        Window window1 = mDialog1.getWindow();
        window1.setGravity(Gravity.BOTTOM);
        window1.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams wl = window1.getAttributes();
        wl.x = 0;
        wl.y = 0;
        wl.width = getResources().getDisplayMetrics().widthPixels;
        // The height is fixed at 1000 px, so the measured size is not used for it.
        layout.measure(0, 0);
        wl.height = 1000;
        //将属性设置给窗体
        window1.setAttributes(wl);
        mDialog1.setCanceledOnTouchOutside(true);//外部点击取消
        mDialog1.show();

    }

    /**
     * Loads the live's bag goods from findByLiveId; currentPage is not sent with the request. A
     * non-append load empties bags first and notifies the adapter, so the list clears at once.
     * Each item in "data" is parsed into BagGoods and appended, and the count text is updated. The
     * adapter is created on the first successful load and only notified after that.
     */
    private void getAll(boolean isUp, int currentPage) {

        if (!isUp) {
            bags.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        String url = Net.BASE_URL + "/jxMall/mallLiveInfo/findByLiveId/" + liveId;
        Log.e(TAG, "onSucceed: " + url);
        request(0, NoHttp.createStringRequest(url, RequestMethod.GET), new OnResponseListener<String>() {


            @Override
            public void onStart(int what) {
                PromptManager.showProgressDialog(MallLiveMainActivity.this, "加载中");
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    Log.e(TAG, "onSucceed: " + response.get());
                    String ref = response.get();
                    JSONObject object = new JSONObject(ref);
                    // Paging is fixed at a single page, which is what makes pull-up stop right
                    // away.
                    allPage = 1;
                    org.json.JSONArray jsonArray = object.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        BagGoods proXQ = JSON.parseObject(jsonArray.getJSONObject(i).toString(), BagGoods.class);
                        bags.add(proXQ);
                    }
                    records = bags.size();
                    count.setText("全部宝贝：" + records);
                    if (adapter == null) {
                        adapter = new MeetingBagListAdapter(bags, MallLiveMainActivity.this, true, true);
                        list.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    JXUtils.mLog("获取上架商品=" + e.toString());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }

            @Override
            public void onFinish(int what) {
                // Runs after success or failure, so the pull indicator and the progress dialog are
                // always cleared.
                refreshComplete();
            }
        });

    }

    /**
     * Stops the pull-to-refresh animation after 500 ms, and only if it is still running. The
     * progress dialog is closed right away.
     */
    public void refreshComplete() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (list.isRefreshing()) {
                    list.onRefreshComplete();
                }
            }
        }, 500);

        PromptManager.closeProgressDialog();
    }

    @Override
    protected void handerPushGood(TCSimpleUserInfo userInfo, String id) {
        super.handerPushGood(userInfo, id);
        String url = Net.BASE_URL + "/jxMall/mallLiveInfo/findByLiveId/" + liveId;
        Log.e(TAG, "onSucceed: " + url);
        request(0, NoHttp.createStringRequest(url, RequestMethod.GET), new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    Log.e(TAG, "onSucceed: " + response.get());
                    String si = response.get();
                    JSONObject object = new JSONObject(si);

                    org.json.JSONArray jsonArray = object.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        BagGoods proXQ = JSON.parseObject(jsonArray.getJSONObject(i).toString(), BagGoods.class);
                        if (proXQ.getStyleId().equals(id)) {
                            PushGood good = new PushGood();
                            good.setStyleId(proXQ.getStyleId());
                            good.setImgUrl(proXQ.getImgUrl());
                            good.setBrandName(proXQ.getBrandName());
                            // The mall style name is preferred; when it is null, the plain style
                            // name is used instead.
                            good.setName(proXQ.getWxMallStyleName() == null ? proXQ.getStyleName() : proXQ.getWxMallStyleName());
                            good.setPrice(proXQ.getOnLinePrice());
                            showPushGood(good);
                            styleId = good.getStyleId();
                            if (adapter != null) {
                                try {
                                    adapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                    JXUtils.mLog("获取上架商品=" + e.toString());
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    JXUtils.mLog("获取上架商品=" + e.toString());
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

    /**
     * Runs on the main thread. It shows the pushed good, stores its styleId, sends the push
     * message to the room, records the time for that good and closes the bag dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(PushGood entity) {
        tip("商品已推出");
        showPushGood(entity);
        styleId = entity.getStyleId();
        sendPushGoodMsg(entity.getStyleId());
        recordGoodTime(entity.getStyleId());
        mDialog1.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownGood(DownGood entity) {
        // Closes the bag dialog before asking the server to remove the good by its id.
        mDialog1.dismiss();
        int index = entity.getIndex();
        downGood(entity.getId(),index);
    }

    @Override
    public void tip(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends a PUT to moveLiveProduct with operation=DELETE. Status 200 closes the bag dialog; any
     * other status shows the server's message. The progress dialog is closed in onSucceed and
     * onFailed, because onFinish is empty here.
     */
    private void downGood(int id, int index) {
        String url = Net.BASE_URL + "/jxMall/mallLiveInfo/moveLiveProduct/" + id;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.PUT);
        request.set("operation", "DELETE");
        request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                PromptManager.showProgressDialog(MallLiveMainActivity.this, "加载中");
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    Log.e(TAG, "onSucceed: " + response.get());
                    RResult result = JSON.parseObject(response.get(), RResult.class);
                    PromptManager.closeProgressDialog();
                    if (result.getStatus() == 200) {
                        mDialog1.dismiss();
                    } else {
                        tip(result.getMessage());
                    }

                } catch (Exception e) {
                    JXUtils.mLog("获取通告列表：" + e.toString());
                }

            }

            @Override
            public void onFailed(int what, Response<String> response) {
                tip("网络异常");
                PromptManager.closeProgressDialog();
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(LiveEvent entity) {
        // Any LiveEvent triggers shopPush, whatever its contents.
        shopPush();
    }


    /**
     * Fills and shows the product card from the activity layout, looking up its views on every
     * call. Glide loads the image and uses the same URL with a resize query (w_100) as a thumbnail
     * while the full image loads. The close icon hides the card, and its listener is replaced on
     * each call.
     */
    private void showPushGood(PushGood entity) {
        LinearLayout layout = (LinearLayout) findViewById(R.id.push_good);
        ImageView imgUrl = (ImageView) findViewById(R.id.good_img);
        TextView price = (TextView) findViewById(R.id.price);
        ImageView closePush = (ImageView) findViewById(R.id.close_push);
        TextView brand = (TextView) findViewById(R.id.brand);
        layout.setVisibility(View.VISIBLE);
        brand.setText(entity.getBrandName());
        Glide.with(this).load(entity.getImgUrl()).thumbnail(Glide.with(this).load(entity.getImgUrl() + "?x-oss-process=image/resize,w_100,limit_0")).into(imgUrl);
        price.setText("￥" + entity.getPrice());
        closePush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout.setVisibility(View.GONE);
            }
        });

    }
}
