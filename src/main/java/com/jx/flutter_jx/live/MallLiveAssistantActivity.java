/*
 * Runs the anchor's side of a live shopping broadcast on top of ListAssistantBaseActivity. Tapping
 * a viewer's avatar in chat opens a mute menu, and the choice is posted to the server; the mute
 * button fetches and shows the list of muted viewers. The bag button opens a bottom dialog whose
 * goods list is loaded from the server into the shared bags list behind one adapter. Pushing or
 * removing a good arrives as EventBus events, which show a pushed-good banner or call the server.
 * The activity also tracks co-anchors' video views in mPusherList.
 */
package com.jx.flutter_jx.live;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.activity.MainWebActivity;
import com.jx.flutter_jx.adapter.MeetingAssistantBagListAdapter;
import com.jx.flutter_jx.constant.BaseResponse;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.live.bean.Announce;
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
import com.jx.flutter_jx.model.RResult;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.view.iOSAlertDialog;
import com.welvitra.IMLVBLiveRoomListener;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function: 主播端带货助手的相关处理逻辑
 *
 *    1. 购物袋商品的展示、推出与下架
 *
 *    2. 观众禁言设置与禁言列表
 */
public class MallLiveAssistantActivity extends ListAssistantBaseActivity {

    private static final String TAG = "MallLiveAssistantActivity";

    private AlertDialog alertDialog1;
    /**
     * Menu labels for the mute dialog. doBanned matches on these exact strings to pick a duration,
     * and it treats the last entry (index 6) as "lift mute", so reordering or renaming entries
     * changes behaviour.
     */
    String[] items = { "5分钟", "10分钟", "30分钟", "60分钟", "24小时", "永久禁言", "解除禁言"};


    private Dialog mDialog1;
    private boolean mShowLog;
    private boolean mFlashOn;
    /**
     * Cancelled in onDestroy through stopRecordAnimation.
     */
    private ObjectAnimator mObjAnim;          // 动效相关
    private boolean mFrontCamera = true;       // 是否为前置摄像

    /**
     * Holds each co-anchor at most once, keyed by userID compared without case. Entries are added
     * in onAnchorEnter and removed in onDoAnchorExit.
     */
    private List<AnchorInfo> mPusherList;               // 当前视频通话的观众列表
    private TCVideoViewMgr mPlayerVideoViewList;        // 视频连麦的View管理

    private boolean mPendingRequest;
    /**
     * Page cursor for the bag list. Pull-down resets it to 1 and pull-up moves it forward, capped
     * at allPage.
     */
    int currentPage = 1;//当前页
    /**
     * Tells getAll whether to append to bags (true) or clear bags first (false).
     */
    boolean isUp = false;//是否向上下拉

    /**
     * Starts at 0 and is set to 1 on every successful bag load.
     */
    int allPage;//总页数


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate; the null checks in onAnchorEnter and onDoAnchorExit cover
        // any callback that arrives before this line.
        mPusherList = new ArrayList<AnchorInfo>(); // 当前视频通话的观众列表
    }

    @Override
    protected void initView() {
        // The layout is set before super.initView and before the findViewById calls below, so they
        // run against this screen's views.
        setContentView(R.layout.activity_live_assistant);

        super.initView();

        mTXCloudVideoView = (TXCloudVideoView)findViewById(R.id.anchor_video_view);
        mTXCloudVideoView.setLogMargin(10, 10, 45, 55);

        // The adapter passes back the tapped row's position, which showList uses to index
        // mArrayListChatEntity.
        mChatMsgListAdapter.setAvatarClickListener(position -> {
            showList(position);
        });
    }



    /**
     * Opens the mute menu only for chat rows whose sender name is neither "我" nor "温馨提示", so the
     * anchor's own lines and tip lines cannot be muted. The chosen index goes to doBanned along
     * with the entity at the same position.
     */
    public void showList(int position){

        if(!mArrayListChatEntity.get(position).getGrpSendName().equals("我")&&!mArrayListChatEntity.get(position).getGrpSendName().equals("温馨提示")){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("禁言设置");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    doBanned(mArrayListChatEntity.get(position),i);
                    Toast.makeText(MallLiveAssistantActivity.this, items[i], Toast.LENGTH_SHORT).show();
                    // alertDialog1 is replaced each time the menu opens, so this dismisses the
                    // menu that was just tapped.
                    alertDialog1.dismiss();
                }
            });
            alertDialog1 = builder.create();
            alertDialog1.show();
        }

    }


    //执行禁言操作
    private void doBanned(TCChatEntity tcChatEntity, int whichButton){

        // Duration in seconds. For example, "10分钟" gives 60*10 = 600, and "永久禁言" gives
        // 60*60*24*365*10 = 315,360,000, which still fits in an int before widening to long.
        // "解除禁言" matches no case, so it keeps 0.
        long time=0;
        switch (items[whichButton]){
            case "5分钟":
                time=60*5;
                break;
            case "10分钟":
                time=60*10;
                break;
            case "30分钟":
                time=60*30;
                break;
            case "60分钟":
                time=60*60;
                break;
            case "24小时":
                time=60*60*24;
                break;
            case "永久禁言":
                time=60*60*24*365*10;
                break;
        }
        Request<String> bannedRequest = NoHttp.createStringRequest(Net.BASE_URL + "/jxMall/mallLiveInfo/groupShutUp", RequestMethod.POST);
        bannedRequest.setContentType("application/json");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("liveRoomId",announce.getLiveRoomId());
            jsonObject.put("userId", tcChatEntity.getUserId());
            // Defaults to muting; it is overwritten below for the last menu entry.
            jsonObject.put("shutFlag", true);
            jsonObject.put("shutUpTime",time);
            jsonObject.put("nickname", tcChatEntity.getSenderName());
            jsonObject.put("headImgUrl", tcChatEntity.getGrpSendUrl());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 解除禁言
        if(whichButton == items.length-1) {
            try {
                jsonObject.put("shutFlag", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        bannedRequest.setDefineRequestBodyForJson(jsonObject);
        request(0, bannedRequest, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                PromptManager.showProgressDialog(MallLiveAssistantActivity.this, "加载中");
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                String dat = response.get();
                // Success is judged by the status field in the JSON body, not by the HTTP code; a
                // body status other than 200 shows "操作失败".
                BaseResponse baseResponse = com.alibaba.fastjson.JSONObject.parseObject(dat, BaseResponse.class);
                if (baseResponse.getStatus() == 200) {
                    tip("操作成功");
                } else {
                    Toast.makeText(MallLiveAssistantActivity.this, "操作失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                tip("操作失败");
            }

            @Override
            public void onFinish(int what) {
                // The progress dialog is closed here, so it closes on success and on failure
                // alike.
                PromptManager.closeProgressDialog();
            }
        });
    }

    private void showHeadIcon(ImageView view, final String headPic) {
        TCUtils.showPicWithUrl(this, view, headPic, R.drawable.face);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any running animation is cancelled so it does not keep running after the screen is gone.
        stopRecordAnimation();

        // Clears the static goods list, which would otherwise outlive this activity.
        goods=null;
    }


    @Override
    public void onAnchorEnter(final AnchorInfo pusherInfo) {
        // Entries without a userID are ignored, because userID is the key for both the video view
        // pool and mPusherList.
        if (pusherInfo == null || pusherInfo.userID == null){
            return;
        }

        // A null result ends the method, so the anchor is neither recorded nor played.
        final TCVideoView videoView = mPlayerVideoViewList.applyVideoView(pusherInfo.userID);
        if (videoView == null) {
            return;
        }
        boolean have = false;
        if (mPusherList != null) {
            for (AnchorInfo temp : mPusherList) {
                // The duplicate check ignores case, matching the removal in onDoAnchorExit, so a
                // repeated enter event does not add a second entry.
                if (pusherInfo.userID.equalsIgnoreCase(temp.userID)) {
                    have = true;
                    break;
                }
            }
            if (!have) {
                mPusherList.add(pusherInfo);
            }
        }

        // The loading state set here is cleared in onBegin or onError below.
        videoView.startLoading();

        mLiveRoom.startRemoteView(pusherInfo, videoView.videoView, new IMLVBLiveRoomListener.PlayCallback() {
            @Override
            public void onBegin() {
                videoView.stopLoading(true);
            }

            @Override
            public void onError(int errCode, String errInfo) {
                videoView.stopLoading(false);
                // A playback error is handled like an exit: the entry is dropped, the remote view
                // stopped and the video view recycled.
                onDoAnchorExit(pusherInfo);
            }

            @Override
            public void onEvent(int event, Bundle param) {

            }
        });
    }

    //退出视频连麦的处理
    @Override
    public void onAnchorExit(AnchorInfo pusherInfo) {
        onDoAnchorExit(pusherInfo);
    }

    /**
     * Removes only the first entry whose userID matches (ignoring case), then stops the remote
     * stream and returns the video view to the pool. It runs for real exit events and for playback
     * errors.
     */
    private void onDoAnchorExit(AnchorInfo pusherInfo){
        if (mPusherList != null) {
            for (Iterator<AnchorInfo> iterator = mPusherList.iterator(); iterator.hasNext();) {
                AnchorInfo item = iterator.next();
                if (pusherInfo.userID.equalsIgnoreCase(item.userID)) {
                    iterator.remove();
                    break;
                }
            }
        }

        // 结束连麦后，恢复视频的显示

        mLiveRoom.stopRemoteView(pusherInfo);
        mPlayerVideoViewList.recycleVideoView(pusherInfo.userID);

    }

    private void stopRecordAnimation() {
        if (mObjAnim != null) {
            mObjAnim.cancel();
        }
    }

    @Override
    protected void onBroadcasterTimeUpdate(long time) {
        super.onBroadcasterTimeUpdate(time);
    }

    ///////////////////////////////////////////////////////////////////////////////
    //
    //                      UI事件处理逻辑
    //
    ///////////////////////////////////////////////////////////////////////////////

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_bag:
                showBags();
                break;
            case R.id.btn_close:
                // Asks for confirmation first; only "确认" stops publishing and then closes the
                // activity through the app manager, in that order, so the stream is stopped before
                // the screen goes away.
                new iOSAlertDialog(this).builder()
                        .setTitle("提示")
                        .setMsg("当前正在直播，是否退出直播？")
                        .setCancelable(true)
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                stopPublish();
                                NetworkConst.appManager.finishActivity();
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .show();

                break;
            case R.id.mute_btn:
                showBanned();
                break;
            default:
                // Every other view ID is handled by the base class.
                super.onClick(v);
                break;
        }


    }

    @Override
    protected void handleMemberJoinMsg(TCSimpleUserInfo user){
        super.handleMemberJoinMsg(user);

        // After the base class handles a join, the updated audience count is sent out.
        sendCountMsg();
    }

    @Override
    protected void handleMemberQuitMsg(TCSimpleUserInfo user) {
        super.handleMemberQuitMsg(user);
    }


    private void showBanned()
    {
        // The room ID is appended as the roomId query value.
        String url= Net.BASE_URL + "/jxMall/mallLiveInfo/shutUpList?roomId=";
        Request<String> mallRequest = NoHttp.createStringRequest(url + announce.getLiveRoomId(), RequestMethod.GET);
        request(0, mallRequest, new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {
                PromptManager.showProgressDialog(MallLiveAssistantActivity.this, "加载中");
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                String data = response.get();
                Log.e("获取禁言列表", "onSucceed: ."+data);
                BaseResponse baseResponse=com.alibaba.fastjson.JSONObject.parseObject(data,BaseResponse.class);
                if (baseResponse.getStatus() == 200) {
                    // Parses the body's data field into BannedEntity objects. A null result shows
                    // "暂无数据"; a status other than 200 shows "获取失败".
                    List<BannedEntity> bannedEntityLists = JSONArray.parseArray(baseResponse.getData(), BannedEntity.class);
                    if (bannedEntityLists != null) {
                        showBannedDialog((ArrayList<BannedEntity>) bannedEntityLists);
                    } else {
                        Toast.makeText(MallLiveAssistantActivity.this, "暂无数据", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(MallLiveAssistantActivity.this, "获取失败", Toast.LENGTH_LONG).show();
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
     * Shows the muted-viewer list as a bottom sheet. The window is anchored to the bottom,
     * stretched to the full screen width, and given 10 px of bottom padding before it is shown.
     */
    private void showBannedDialog(ArrayList<BannedEntity> bannedEntities)
    {
        BannedListDialog bannedListDialog=new BannedListDialog(this);
        Window dialogWindow = bannedListDialog.getWindow();
        View decorView = dialogWindow.getDecorView();
        decorView.setPadding(0,0,0,10);
        dialogWindow.setGravity(Gravity.BOTTOM);
        bannedListDialog.setBannedEntities(bannedEntities);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        // 宽度占满屏幕
        wl.width = MZBannerView.getScreenWidth(this);
        dialogWindow.setAttributes(wl);
        bannedListDialog.show();
    }

    private void showMembers() {
    }

    @Override
    public void onRequestJoinAnchor(final AnchorInfo pusherInfo, String reason) {

    }

    /**
     * Builds a new bag dialog each time the bag button is pressed. adapter is set to null first,
     * so the next successful getAll creates a fresh adapter and binds it to this dialog's list
     * view instead of refreshing the adapter of an earlier dialog.
     */
    private void showBags() {
        adapter = null;
        mDialog1 = new Dialog(this, R.style.my_dialog_t);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.meeting_list_bags, null);
        list = (PullToRefreshListView) root.findViewById(R.id.list_bag);
        addGood = (LinearLayout) root.findViewById(R.id.add_goods);
        addGood.setVisibility(View.VISIBLE);
        addGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(MallLiveAssistantActivity.this, MainWebActivity.class);
                // Opens the web page for adding goods to this live session's bag, then closes the
                // bag dialog.
                it.putExtra("url", "shoppingBagGoods?id="+liveId);
                startActivity(it);
                mDialog1.dismiss();
            }
        });

        // A fresh dialog always starts on page 1 in replace mode, so bags is cleared before
        // loading.
        currentPage = 1;
        isUp = false;
        this.getAll(false,1);

        //下拉
        ILoadingLayout startLables = list.getLoadingLayoutProxy(true, false);
        startLables.setPullLabel("下拉即可刷新...");// 刚下拉时，显示的提示
        startLables.setRefreshingLabel("刷新中...");// 刷新时
        startLables.setReleaseLabel("释放即可刷新...");// 下来达到一定距离时，显示的提示

        //上拉
        ILoadingLayout endLables = list.getLoadingLayoutProxy(false, true);
        endLables.setPullLabel("上拉即可加载...");// 刚上拉时，显示的提示
        endLables.setRefreshingLabel("加载中...");// 刷新时
        endLables.setReleaseLabel("释放即可加载...");// 上拉达到一定距离时，显示的提示

        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1;
                isUp = false;
                getAll(isUp,currentPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Moves the page forward and stops at allPage. Since a successful load sets
                // allPage to 1, a pull-up from page 1 gives 2 > 1, which is clamped back to 1,
                // shows the last-page tip and ends the refresh spinner without a request.
                currentPage++;
                if (currentPage > allPage) {
                    currentPage = allPage;
                    tip("当前已是最后一页");
                    refreshComplete();
                    return;
                }
                isUp = true;
                getAll(isUp,currentPage);
            }

        });
        // getAll's response handler writes the total into count and binds the adapter to list, and
        // both are set in this method.
        count = (TextView) root.findViewById(R.id.count);

        mDialog1.setContentView(root);
        Window dialogWindow = mDialog1.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        // The width is the full display width; the height below is a fixed 1000 px.
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        root.measure(0, 0);
        lp.height = 1000;
        dialogWindow.setAttributes(lp);
        mDialog1.setCanceledOnTouchOutside(true); // 外部点击取消
        mDialog1.show();
    }

    private List<BagGoods> bags= new ArrayList<BagGoods>();
    TextView count;
    int records;
    MeetingAssistantBagListAdapter adapter;
    PullToRefreshListView list;
    LinearLayout addGood;
    /**
     * Loads the goods for liveId into the shared bags list. When isUp is false, bags is cleared
     * and the current adapter refreshed first, so the old rows disappear while the request runs.
     * The request URL carries only liveId. On success every item in data is appended, the total is
     * shown, and then a new adapter is created or the existing one refreshed. onFinish always
     * calls refreshComplete.
     */
    private void getAll(final boolean isUp, int currentPage) {
        if (!isUp) {
            bags.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        String url= Net.BASE_URL+"/jxMall/mallLiveInfo/findByLiveId/"+liveId;
        Log.e(TAG, "onSucceed: "+url);

        Request<String> rentSortRequest= NoHttp.createStringRequest(url, RequestMethod.GET);
        request(0, rentSortRequest, new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {
                PromptManager.showProgressDialog(MallLiveAssistantActivity.this, "加载中");
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    Log.e(TAG, "onSucceed: "+response.get());
                    String data = response.get();
                    JSONObject dataJson = new JSONObject(data);

                    // Reset on each success, which caps paging at one page.
                    allPage = 1;
                    org.json.JSONArray array = dataJson.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        BagGoods bag= JSON.parseObject(array.getJSONObject(i).toString(), BagGoods.class);
                        bags.add(bag);
                    }
                    // records is the size of bags after appending, so in replace mode it equals
                    // the number of items in this response.
                    records = bags.size();
                    count.setText("全部宝贝："+records);
                    if(adapter == null) {
                        // The adapter receives the bags list itself, so later clear and add calls
                        // on bags show up after notifyDataSetChanged.
                        adapter = new MeetingAssistantBagListAdapter(bags,
                                MallLiveAssistantActivity.this, true, true);
                        list.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    JXUtils.mLog("获取上架商品="+ e.toString());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
            }

            @Override
            public void onFinish(int what) {
                refreshComplete();
            }
        });
    }

    /**
     * Ends the pull-to-refresh spinner after a 500 ms delay, so a fast response does not make the
     * loading header flash and vanish. The progress dialog is closed right away, without the
     * delay.
     */
    public void refreshComplete() {
        // 防止网络加载速度太快，下拉刷新变成上拉加载得时候。上拉加载一闪即逝
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Only a list that is still refreshing is completed; the delayed task reads the
                // list field as it is when it runs.
                if (list.isRefreshing()) {
                    list.onRefreshComplete();
                }
            }
        }, 500);
        PromptManager.closeProgressDialog();
    }


    @Override
    protected void handerPushGood(TCSimpleUserInfo user, final String txt){
        super.handerPushGood(user, txt);

        String url= Net.BASE_URL+"/jxMall/mallLiveInfo/findByLiveId/"+liveId;
        Log.e(TAG, "onSucceed: "+url);

        Request<String> rentSortRequest= NoHttp.createStringRequest(url, RequestMethod.GET);
        request(0, rentSortRequest, new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    Log.e(TAG, "onSucceed: "+response.get());
                    String data = response.get();
                    JSONObject dataJson = new JSONObject(data);

                    org.json.JSONArray array =  dataJson.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        BagGoods bag= JSON.parseObject(array.getJSONObject(i).toString(), BagGoods.class);
                        if(bag.getStyleId().equals(txt)){
                            PushGood pushGood = new PushGood();
                            pushGood.setStyleId(bag.getStyleId());
                            pushGood.setImgUrl(bag.getImgUrl());
                            pushGood.setBrandName(bag.getBrandName());
                            // The name comes from wxMallStyleName when it is present, otherwise
                            // from styleName.
                            pushGood.setName(bag.getWxMallStyleName()!=null?bag.getWxMallStyleName():bag.getStyleName());
                            pushGood.setPrice(bag.getOnLinePrice());
                            showPushGood(pushGood);
                            styleId = pushGood.getStyleId();
                            if(adapter!=null) {
                                try {
                                    adapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                    JXUtils.mLog("获取上架商品="+ e.toString());
                                }
                            }
                        }

                    }
                } catch (JSONException e) {
                    JXUtils.mLog("获取上架商品="+ e.toString());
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
     * Static, so it is shared across instances and left behind after the activity ends unless
     * onDestroy clears it. getBags and setBags both overwrite it.
     */
    public static List<BagGoods> goods;
    public static void setBags(List<BagGoods> arrayList){
        goods=arrayList;
    }

    /**
     * Runs on the main thread when a PushGood event is posted. It shows the banner and stores
     * styleId, then broadcasts the push and records its time, and finally closes the bag dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(PushGood good) {
        tip("商品已推出");
        showPushGood(good);
        styleId = good.getStyleId();
        sendPushGoodMsg(good.getStyleId());
        recordGoodTime(good.getStyleId());
        // mDialog1 is created only in showBags.
        mDialog1.dismiss();
    }

    /**
     * Closes the bag dialog first, then asks the server to remove the good with the event's ID.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownGood(DownGood good) {
        mDialog1.dismiss();
        int index=good.getIndex();
        downGood(good.getId(),index);
    }

    @Override
    public void tip (String txt){
        Toast.makeText(this, txt, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends a PUT with operation=DELETE for the given product ID. A body status of 200 closes the
     * bag dialog; any other status shows the server's message. The progress dialog is closed in
     * onSucceed and onFailed rather than onFinish; if parsing throws in onSucceed, the exception
     * is logged and the dialog stays open.
     */
    private void downGood(int id, int index){
        String url=Net.BASE_URL+"/jxMall/mallLiveInfo/moveLiveProduct/"+id;
        Request<String> goodsDownRequest= NoHttp.createStringRequest(url, RequestMethod.PUT);
        goodsDownRequest.set("operation","DELETE");
        request(0, goodsDownRequest, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                PromptManager.showProgressDialog(MallLiveAssistantActivity.this, "加载中");
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    Log.e(TAG, "onSucceed: "+response.get());
                    RResult result=JSON.parseObject(response.get(),RResult.class);
                    PromptManager.closeProgressDialog();
                    if(result.getStatus()==200){
                        mDialog1.dismiss();
                    }else{
                        tip(result.getMessage());
                    }
                } catch (Exception e) {
                    JXUtils.mLog("获取通告列表："+ e.toString());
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

    /**
     * Fills and shows the pushed-good panel in the main layout. The views are looked up again on
     * each call, and the close button only hides the panel.
     */
    private void showPushGood(PushGood good){
        final LinearLayout rl=(LinearLayout) findViewById(R.id.push_good);
        ImageView get=(ImageView) findViewById(R.id.good_img);
        final TextView price=(TextView)findViewById(R.id.price);
        final ImageView close = (ImageView) findViewById(R.id.close_push);
        final TextView brand = (TextView) findViewById(R.id.brand);

        rl.setVisibility(View.VISIBLE);
        brand.setText(good.getBrandName());
        // Glide shows the thumbnail request, the same URL with a 100-pixel-wide resize query
        // appended, until the full image arrives.
        Glide.with(this)
                .load(good.getImgUrl())
                .thumbnail(Glide.with(this).load(good.getImgUrl()+"?x-oss-process=image/resize,w_100,limit_0"))
                .into(get);
        price.setText("￥"+good.getPrice());

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl.setVisibility(View.GONE);
            }
        });
    }




    /**
     * On a refresh message, the base handling runs first and then the static goods list is
     * reloaded.
     */
    @Override
    protected void handlerRefreshMsg(){
        super.handlerRefreshMsg();
        getBags();
    }
    /**
     * Requests page 1 (10 rows) of live info filtered by mAnnounce. It takes the first row as an
     * Announce and stores its products in the static goods list. Unlike the other handlers, this
     * one checks the HTTP response code instead of a body status. Any parse failure, including
     * empty rows, is logged and leaves goods unchanged.
     */
    private void getBags()
    {
        String url = Net.BASE_URL+"/pubLiveInfo/page?rows=10&page=1&filter_EQL_id="+mAnnounce;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);

        request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                if(response.getHeaders().getResponseCode()==200){
                    try {
                        BaseResponse result=JSON.parseObject(response.get(),BaseResponse.class);
                        JSONObject data= new JSONObject(result.getData());
                        JXUtils.mLog("成功");
                        goods= JSON.parseObject(data.getJSONArray("rows").getJSONObject(0).toString(),Announce.class).getProducts();
                        JXUtils.mLog("长度=="+goods.size());
                    } catch (Exception e) {
                        JXUtils.mLog("购物袋："+ e.toString());
                    }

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

}
