/*
 * Runs the anchor's camera screen for an announcement live on top of TCBaseAnchorActivity, filling
 * in its view setup, room and member callbacks and click handling. The bag lives in the static
 * bags field: setBags() supplies it before launch and handlerRefreshMsg() replaces it with the
 * products of announcement mAnnounce fetched from the server. A good reaches the on-screen push
 * card either from a PushGood event, which also sends it to viewers and closes the bag dialog, or
 * from a manager message parsed in handerPushGood(); both set styleId and call recordGoodTime().
 * StartPush, PushGood and LiveEvent events start publishing, push a good and call shopPush().
 */
package com.jx.flutter_jx.live;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.faceunity.nama.FURenderer;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.BagListAdapter;
import com.jx.flutter_jx.constant.BaseResponse;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.live.bean.BagGoods;
import com.jx.flutter_jx.live.bean.PushGood;
import com.jx.flutter_jx.live.bean.StartPush;
import com.jx.flutter_jx.live.common.msg.TCSimpleUserInfo;
import com.jx.flutter_jx.live.utils.TCUtils;
import com.jx.flutter_jx.model.LiveEvent;
import com.jx.flutter_jx.utils.JXUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 直播通告的主播推流界面: 预览、开播(创建房间并推流)、推送购物袋商品、结束时显示直播详情
 */
public class TCCameraAnchorActivity extends TCBaseAnchorActivity {

    /**
     * 本场直播的购物袋, 启动前由 setBags 传入
     */
    private static List<BagGoods> bags;

    private TextView mBroadcastTime;
    private TextView mMemberCount;
    private ImageView mRecordBall;
    private ObjectAnimator mObjAnim;
    /**
     * Starts as front and flips on each switch, so the facing passed to mFURenderer follows the
     * camera in use.
     */
    private boolean mFrontCamera = true;
    /**
     * Kept so a pushed good can dismiss the bag dialog; null until the first showBags() that finds
     * goods.
     */
    private Dialog mDialog1;

    public static void setBags(List<BagGoods> list) {
        // Stores the given list reference; being static, it is shared by every instance and
        // outlives this screen.
        bags = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 通告直播没有商城直播ID, 房间创建成功的消息无需处理
        liveHandler = new Handler(msg -> false);
    }

    @Override
    protected void initView() {
        // The layout is set before super.initView() and before the findViewById calls below, which
        // need it.
        setContentView(R.layout.activity_camera_anchor);
        super.initView();
        mBroadcastTime = (TextView) findViewById(R.id.anchor_tv_broadcasting_time);
        mBroadcastTime.setText(String.format(Locale.US, "%s", "00:00:00"));
        mRecordBall = (ImageView) findViewById(R.id.anchor_iv_record_ball);
        TCUtils.showPicWithUrl(this, (ImageView) findViewById(R.id.anchor_iv_head_icon),
                TCUserMgr.getInstance().getmUserAvatar(), R.drawable.face);
        mMemberCount = (TextView) findViewById(R.id.anchor_tv_member_counts);
        mMemberCount.setText("0");
    }

    /**
     * 开播: 创建以主播ID命名的房间并推流
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(StartPush startPush) {
        if (startPush.getStart()) {
            startPublish();
        }
    }

    @Override
    protected void onCreateRoomSuccess() {
        super.onCreateRoomSuccess();
        // Fades the record dot 1 to 0 to 1 every 1000 ms; repeat count -1 means forever, so
        // onDestroy cancels it.
        mObjAnim = ObjectAnimator.ofFloat(mRecordBall, "alpha", 1.0f, 0.f, 1.0f);
        mObjAnim.setDuration(1000);
        mObjAnim.setRepeatCount(-1);
        mObjAnim.start();
    }

    @Override
    protected void onBroadcasterTimeUpdate(long second) {
        super.onBroadcasterTimeUpdate(second);
        mBroadcastTime.setText(TCUtils.formattedTime(second));
    }

    @Override
    protected void handleMemberJoinMsg(TCSimpleUserInfo userInfo) {
        super.handleMemberJoinMsg(userInfo);
        // Shows the count after super has handled the join; only joins call sendCountMsg, while
        // quits only refresh the label.
        mMemberCount.setText(String.format(Locale.CHINA, "%d", mCurrentMemberCount));
        sendCountMsg();
    }

    @Override
    protected void handleMemberQuitMsg(TCSimpleUserInfo userInfo) {
        super.handleMemberQuitMsg(userInfo);
        mMemberCount.setText(String.format(Locale.CHINA, "%d", mCurrentMemberCount));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switch_cam:
                // Flips first so facing matches the new camera: from front, mFrontCamera becomes
                // false and CAMERA_FACING_BACK with its orientation goes to mFURenderer.
                mFrontCamera = !mFrontCamera;
                mLiveRoom.switchCamera();
                int facing = mFrontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
                mFURenderer.onCameraChanged(facing, FURenderer.getCameraOrientation(facing));
                break;
            case R.id.beauty_btn:
                // isShown() also checks ancestors, so with a hidden parent this sets VISIBLE.
                XXControlView.setVisibility(XXControlView.isShown() ? View.GONE : View.VISIBLE);
                break;
            case R.id.btn_bag:
                showBags();
                break;
            case R.id.btn_close:
                onBackPressed();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * 购物袋弹窗, 每件商品可推送给观众
     */
    private void showBags() {
        // Null or empty bag: only a tip, and mDialog1 keeps its earlier value.
        if (bags == null || bags.size() == 0) {
            tip("暂无商品");
            return;
        }
        mDialog1 = new Dialog(this, R.style.my_dialog_t);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.list_bags, null);
        ListView listView = (ListView) layout.findViewById(R.id.list_bag);
        TextView count = (TextView) layout.findViewById(R.id.count);
        count.setText("全部宝贝：" + bags.size());
        listView.setAdapter(new BagListAdapter(bags, this, true));
        JXUtils.setListViewHeight(listView);
        mDialog1.setContentView(layout);
        Window dialogWindow = mDialog1.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = getResources().getDisplayMetrics().widthPixels;
        dialogWindow.setAttributes(lp);
        mDialog1.setCanceledOnTouchOutside(true);
        mDialog1.show();
    }

    /**
     * 推送商品: 显示商品卡片, 通知观众并记录推送时刻
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(PushGood good) {
        tip("商品已推出");
        showPushGood(good);
        styleId = good.getStyleId();
        sendPushGoodMsg(good.getStyleId());
        recordGoodTime(good.getStyleId());
        // Null only when showBags() never opened a dialog; mDialog1 is not cleared after
        // dismissal.
        if (mDialog1 != null) {
            mDialog1.dismiss();
        }
    }

    /**
     * 详情弹窗的按钮: 关闭直播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(LiveEvent event) {
        // The event content is not read; any LiveEvent calls shopPush().
        shopPush();
    }

    /**
     * 管理员推品: 类型11为商品JSON, 类型7为款号
     */
    @Override
    protected void handerPushGood(TCSimpleUserInfo userInfo, String msg) {
        super.handerPushGood(userInfo, msg);
        PushGood good = null;
        // Text starting with "{" is parsed as a PushGood; anything else is a style id looked up in
        // bags. Example: msg "A1" matching bags index 2 gives a good with No 3.
        if (msg.startsWith("{")) {
            good = JSON.parseObject(msg, PushGood.class);
        } else if (bags != null) {
            // The loop does not stop at a match, so with duplicate style ids the last one wins.
            for (int i = 0; i < bags.size(); i++) {
                BagGoods bag = bags.get(i);
                if (msg.equals(bag.getStyleId())) {
                    good = new PushGood();
                    good.setNo(i + 1);
                    good.setStyleId(bag.getStyleId());
                    good.setImgUrl(bag.getImgUrl());
                    good.setBrandName(bag.getBrandName());
                    // Prefers the mall style name when it is set, else the plain style name.
                    good.setName(bag.getWxMallStyleName() != null ? bag.getWxMallStyleName() : bag.getStyleName());
                    // When MALL_TYLE is "PUBMALL" the price is getWxMallPrice(), otherwise
                    // getPrice().
                    good.setPrice(NetworkConst.MALL_TYLE.equals("PUBMALL") ? bag.getWxMallPrice() : bag.getPrice());
                }
            }
        }
        // Unlike the PushGood event, this path shows no tip, sends no push message and leaves the
        // dialog open.
        if (good != null) {
            showPushGood(good);
            styleId = good.getStyleId();
            recordGoodTime(good.getStyleId());
        }
    }

    /**
     * 管理员更新了购物袋: 重新读取本场通告的商品
     */
    @Override
    protected void handlerRefreshMsg() {
        super.handlerRefreshMsg();
        // Filters by id mAnnounce and asks for the first page of up to 10 rows; the body is an
        // empty JSON string while the filters ride in the query.
        Request<String> request = NoHttp.createStringRequest(Net.BASE_URL
                + "/pubLiveInfo/page?rows=10&page=1&filter_EQL_id=" + mAnnounce, RequestMethod.POST);
        request.setDefineRequestBodyForJson("");
        request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    // Unwraps BaseResponse and parses its data string as an org.json object to
                    // read rows.
                    JSONObject data = new JSONObject(JSON.parseObject(response.get(), BaseResponse.class).getData());
                    // Only the first row is read; an empty rows array throws and the old bags
                    // stay.
                    JSONObject row = data.getJSONArray("rows").getJSONObject(0);
                    // Missing or null products give an empty list, so showBags() then shows its
                    // empty tip.
                    bags = row.isNull("products") ? new ArrayList<BagGoods>()
                            : JSON.parseArray(row.getJSONArray("products").toString(), BagGoods.class);
                } catch (Exception e) {
                    // Any failure is only logged; bags keeps its previous value, as it does when
                    // the request fails.
                    JXUtils.mLog("刷新购物袋：" + e.toString());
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

    private void showPushGood(PushGood good) {
        final LinearLayout layout = (LinearLayout) findViewById(R.id.push_good);
        layout.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.brand)).setText(good.getBrandName());
        ((TextView) findViewById(R.id.price)).setText("￥" + good.getPrice());
        // A 100-pixel-wide resized copy, requested through the URL query, loads as the thumbnail
        // until the full image arrives.
        Glide.with(this).load(good.getImgUrl())
                .thumbnail(Glide.with(this).load(good.getImgUrl() + "?x-oss-process=image/resize,w_100,limit_0"))
                .into((ImageView) findViewById(R.id.good_img));
        // The close listener is set again on each push and only hides the card.
        findViewById(R.id.close_push).setOnClickListener(v -> layout.setVisibility(View.GONE));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the room was never created, since the animator starts only in
        // onCreateRoomSuccess().
        if (mObjAnim != null) {
            mObjAnim.cancel();
        }
    }
}
