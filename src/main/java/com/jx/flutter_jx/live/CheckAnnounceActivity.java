/*
 * Shows one live-stream announcement and drives its start, restart, close and edit actions. A
 * caller stores the announcement in the static field through setAnnounce before launching.
 * onCreate then fetches fresh details by id, replaces that field with the parsed result and calls
 * init to fill the views; onResume also calls init whenever a value is present. The push, keep and
 * close buttons sign the anchor in through TCUserMgr. Push and keep then open
 * TCCameraAnchorActivity; close posts a status update and, on success, leaves the live room after
 * a delay.
 */
package com.jx.flutter_jx.live;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.BagListAdapter;
import com.jx.flutter_jx.adapter.HorImgAdapter;
import com.jx.flutter_jx.adapter.LabelAdapter;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.BaseResponse;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.live.bean.Announce;
import com.jx.flutter_jx.live.bean.BagGoods;
import com.jx.flutter_jx.utils.ActivityUtil;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.view.CustomeGridView;
import com.jx.flutter_jx.view.HorizontalListView;
import com.jx.flutter_jx.view.TopBar;
import com.jx.flutter_jx.view.iOSAlertDialog;
import com.welvitra.IMLVBLiveRoomListener;
import com.welvitra.MLVBLiveRoom;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckAnnounceActivity extends BaseActivity {

    @BindView(R.id.topBar)
    TopBar mTopBar;
    @BindView(R.id.cover)
    ImageView mCover;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.anchor)
    TextView mAnchor;
    @BindView(R.id.living)
    LinearLayout mLiving;
    @BindView(R.id.grid_label)
    CustomeGridView mGridLabel;

    @BindView(R.id.copy)
    ImageView mCopy;
    @BindView(R.id.share)
    ImageView mShare;
    @BindView(R.id.push)
    Button mPush;
    @BindView(R.id.editor)
    TextView mEditor;
    @BindView(R.id.manage)
    Button mManage;
    @BindView(R.id.keep)
    Button mKeep;
    @BindView(R.id.close)
    Button mClose;

    @BindView(R.id.hz_list)
    HorizontalListView mHzList;
    @BindView(R.id.more)
    TextView mMore;
    @BindView(R.id.count)
    TextView mCount;
    private LabelAdapter labelAdapter;
    private HorImgAdapter imgAdapter;
    private Context context;
    /**
     * Full-size cover dialog created by showBig; the image's own click listener dismisses it.
     */
    private Dialog imgDialog;
    /**
     * Bottom dialog listing the announcement's goods, created by showBags.
     */
    private Dialog mDialog1;
    /**
     * Static, so it outlives any one instance and is shared with whoever calls setAnnounce; every
     * handler below reads it and assumes it is non-null.
     */
    public static Announce announce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_announce);
        ButterKnife.bind(this);
        context = this;
        // Views are bound before this call, so init can safely run from the network callback.
        requestLiveDetail();

    }

    private void requestLiveDetail() {
        // Without a value from setAnnounce there is no id to query, and the screen stays unfilled.
        if (announce == null) {
            return;
        }
        Request<String> request = NoHttp.createStringRequest(Net.BASE_URL
                + "/jxMall/pubLiveInfo/getLiveInfoById?id=" + announce.getId(), RequestMethod.GET);
        request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // Only an HTTP 200 is parsed; other codes are dropped without a log entry.
                if (response.getHeaders().getResponseCode() == 200) {
                    try {
                        BaseResponse baseResponse = JSON.parseObject(response.get(), BaseResponse.class);
                        JSONObject jsonObject = new JSONObject(baseResponse.getData());
                        // The goods array is read from the raw data object before the whole object
                        // is mapped to Announce, so the list is typed as BagGoods.
                        List<BagGoods> list = JSONArray.parseArray(jsonObject.getJSONArray("styleWxMallVos").toString(), BagGoods.class);
                        announce = JSON.parseObject(jsonObject.toString(), Announce.class);
                        // The same list goes into both products and styleWxMallVos, so init's
                        // fallback between the two finds the same goods either way.
                        announce.setProducts(list);
                        announce.setStyleWxMallVos(list);
                        // This is the second init when onResume already drew the value passed in;
                        // this run redraws with server data.
                        init();
                    } catch (JSONException e) {
                        JXUtils.mLog("直播通告" + e.toString());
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
     * Fills every view from the static announcement and re-attaches the top bar listener; it can
     * run more than once without harm because it only overwrites view state.
     */
    private void init() {
        mTopBar.setOnTopbarClickListener(new TopBar.topbarClickListener() {
            @Override
            public void leftClick() {
                NetworkConst.appManager.finishActivity();
            }

            @Override
            public void rightClick() {

            }
        });

        // The thumbnail request adds an OSS image-resize parameter for a 100-pixel-wide copy, so a
        // small preview shows while the full image loads.
        Glide.with(this)
                .load(announce.getImgUrl())
                .thumbnail(Glide.with(context).load(announce.getImgUrl() + "?x-oss-process=image/resize,w_100,limit_0"))
                .into(mCover);
        mTitle.setText(announce.getLiveName());
        mTime.setText(JXUtils.dateToString3(announce.getLiveStartDate()));
        mAnchor.setText(announce.getAnchor().getName());
        // The count label is left unchanged when products is null.
        if(announce.getProducts()!=null){
            mCount.setText("(已添加" + announce.getProducts().size() + "件）");
        }
        // Prefers products, falls back to styleWxMallVos, and finally uses an empty list so the
        // adapter never receives null.
        List<BagGoods> bags = announce.getProducts()==null?announce.getStyleWxMallVos():announce.getProducts();
        if(bags==null){
            bags = new ArrayList<>();
        }
        imgAdapter = new HorImgAdapter(bags, context);
        mHzList.setAdapter(imgAdapter);

        // The live indicator is hidden first so each status below only needs to turn on what it
        // shows.
        mLiving.setVisibility(View.GONE);
        // Status 0 shows start and edit; status 1 hides them and shows the live panel; any other
        // value hides all three.
        if (announce.getLiveStatus() == 0) {
            mPush.setVisibility(View.VISIBLE);
            mEditor.setVisibility(View.VISIBLE);
        } else {
            mPush.setVisibility(View.GONE);
            mEditor.setVisibility(View.GONE);
            if (announce.getLiveStatus() == 1) {
                mLiving.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Must be called before the activity starts, because onCreate uses this value to decide
     * whether to load anything.
     */
    public static void setAnnounce(Announce bean) {
        announce = bean;
    }

    /**
     * Keep, close, push and manage only act after the user confirms in a dialog; cover, more and
     * editor act at once.
     */
    @OnClick({R.id.push, R.id.editor, R.id.close, R.id.manage, R.id.more, R.id.keep, R.id.cover, R.id.share, R.id.copy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.keep:
                new iOSAlertDialog(context).builder().setTitle("提示").setMsg("您确定要关闭当前直播，并重新开启直播吗？")
                        .setCancelable(false).setPositiveButton("确认", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        keep();
                    }

                }).setNegativeButton("取消", new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
                break;
            case R.id.cover:
                showBig(announce.getImgUrl());
                break;
            case R.id.close:
                new iOSAlertDialog(context).builder().setTitle("提示").setMsg("您确定要关闭当前直播吗？")
                        .setCancelable(false).setPositiveButton("确认", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closePush();
                    }

                }).setNegativeButton("取消", new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
                break;
            case R.id.more:
                showBags(announce.getProducts());
                break;
            case R.id.push:
                new iOSAlertDialog(context).builder().setTitle("提示").setMsg("您确定要开始直播吗？")
                        .setCancelable(false).setPositiveButton("确认", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPush();
                    }

                }).setNegativeButton("取消", new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
                break;
            case R.id.editor:
                // The global mall type is switched to this announcement's type before the edit
                // screen opens.
                NetworkConst.MALL_TYLE = announce.getLiveType();
                AddLiveActivity.setEdAnnounce(announce);
                ActivityUtil.start(context, AddLiveActivity.class, true);
                break;
            case R.id.manage:
                new iOSAlertDialog(context).builder().setTitle("提示").setMsg("您确定要管理该直播吗？")
                        .setCancelable(false).setPositiveButton("确认", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditorAnnounceActivity.setAnnounce(announce);
                        ActivityUtil.start(context, EditorAnnounceActivity.class, true);
                    }

                }).setNegativeButton("取消", new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
                break;
        }
    }

    /**
     * Signs in as the anchor first, then asks the server to mark the live as ended; shopPush's
     * success path leaves the live room.
     */
    private void closePush() {
        loginIm();
        shopPush();
    }

    /**
     * Waits 1500 ms, then leaves the live room. Both the error and success callbacks close the
     * progress dialog and finish the current activity, so a failed exit still closes the screen.
     */
    private void exit() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                MLVBLiveRoom.sharedInstance(context).exitRoom(new IMLVBLiveRoomListener.ExitRoomCallback() {

                    @Override
                    public void onError(int errCode, String errInfo) {
                        PromptManager.closeProgressDialog();
                        JXUtils.mLog("解散失败="+errCode+"=="+errInfo);
                        NetworkConst.appManager.finishActivity();
                    }

                    @Override
                    public void onSuccess() {
                        PromptManager.closeProgressDialog();
                        JXUtils.mLog("解散成功");
                        NetworkConst.appManager.finishActivity();
                    }
                });
            }
        }, 1500);
    }

    /**
     * Sets the mall type and TCUserMgr's nickname, avatar, cover and user id from the
     * announcement, then logs in. The user id is built from the tenant id, anchor id and
     * announcement id in that order, and the login call repeats the same expression.
     */
    private void loginIm() {
        NetworkConst.MALL_TYLE = announce.getLiveType();
        TCUserMgr.getInstance().setmNickName(announce.getAnchor().getName());
        TCUserMgr.getInstance().setmUserAvatar(announce.getAnchor().getImgUrl());
        TCUserMgr.getInstance().setmCoverPic(announce.getImgUrl());
        TCUserMgr.getInstance().setmUserId(NetworkConst.BASE_TENANTID + announce.getAnchor().getId()+announce.getId());
        TCUserMgr.getInstance().login(NetworkConst.BASE_TENANTID + announce.getAnchor().getId()+announce.getId(), NetworkConst.PHONE);
    }

    /**
     * Restarts the stream: signs in, then opens the anchor screen with the room details and goods
     * list, and finishes this one.
     */
    private void keep() {
        loginIm();
        Intent intent = new Intent(context, TCCameraAnchorActivity.class);
        intent.putExtra("room_title", announce.getLiveName());
        intent.putExtra("user_id",  NetworkConst.BASE_TENANTID + announce.getAnchor().getId()+announce.getId());
        intent.putExtra("annouce_id",announce.getId());
        intent.putExtra("user_nick", announce.getAnchor().getName());
        intent.putExtra("user_headpic", announce.getAnchor().getImgUrl());
        intent.putExtra("cover_pic", announce.getImgUrl());
        intent.putExtra("anchorId", announce.getAnchorId());
        // Here the room id uses announce.getAnchorId(), while startPush builds it from
        // announce.getAnchor().getId().
        intent.putExtra("roomId", NetworkConst.BASE_TENANTID+announce.getAnchorId()+announce.getId());
        // The goods list is handed over through a static setter rather than the intent extras.
        TCCameraAnchorActivity.setBags(announce.getProducts());
        startActivity(intent);
        finish();
    }

    /**
     * An empty or null URL only shows a tip and opens no dialog.
     */
    public void showBig(String img) {
        if(img!=null&&!img.equals("")){
            imgDialog = new Dialog(this, R.style.my_dialog_t);
            LayoutInflater inflater = LayoutInflater.from(this);
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.mirror_big_img, null);
            ImageView big = (ImageView) layout.findViewById(R.id.big_img);
            Glide.with(this)
                    .load(img)
                    .thumbnail(Glide.with(context).load(img + "?x-oss-process=image/resize,w_100,limit_0"))
                    .into(big);
            big.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    imgDialog.dismiss();
                }
            });

            imgDialog.setContentView(layout);
            Window dialogWindow = imgDialog.getWindow();
            // The window fills the screen, and touching outside does not cancel it, so the dialog
            // closes only when the image is tapped or Back is pressed.
            dialogWindow.setGravity(Gravity.CENTER | Gravity.CENTER);
            dialogWindow.setWindowAnimations(R.style.dialogstyle);

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0; // 新位置X坐标

            lp.y = 0; // 新位置Y坐标

            lp.width = LayoutParams.MATCH_PARENT; // 宽度
            lp.height = LayoutParams.MATCH_PARENT; // 高度
            // A measure spec of 0 is UNSPECIFIED in Android, so the layout is measured at its
            // natural size; the result is unused here because the size is MATCH_PARENT.
            layout.measure(0, 0);

            lp.alpha = 9f; // 透明度
            dialogWindow.setAttributes(lp);
            imgDialog.setCanceledOnTouchOutside(false);
            imgDialog.show();
        }else{
            tip("暂无大图");
        }


    }

    /**
     * Draws the screen again on every return, such as coming back from the edit screen, using
     * whatever the static field holds at that moment.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (announce != null) {
            init();
        }
    }

    /**
     * Clears the shared announcement so the next launch does not reuse it; a screen rebuilt for a
     * configuration change keeps it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isChangingConfigurations()) {
            announce = null;
        }
    }

    /**
     * 所有商品
     *
     * @param bagGoods
     */
    private void showBags(List<BagGoods> bagGoods) {
        // An empty or null list shows a tip instead of opening the dialog.
        if (bagGoods != null && bagGoods.size() > 0) {
            mDialog1 = new Dialog(this, R.style.my_dialog_t);
            LayoutInflater inflater = LayoutInflater.from(this);
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.list_bags, null);
            ListView listView = (ListView) layout.findViewById(R.id.list_bag);
            TextView count = (TextView) layout.findViewById(R.id.count);
            count.setText("全部宝贝：" + bagGoods.size());
            BagListAdapter bagListAdapter = new BagListAdapter(bagGoods, context);
            listView.setAdapter(bagListAdapter);
            // The list height is set before the layout is measured below, so the dialog's measured
            // height includes every row.
            JXUtils.setListViewHeight(listView);
            mDialog1.setContentView(layout);
            Window dialogWindow = mDialog1.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.dialogstyle);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0; // 新位置X坐标

            lp.y = 0; // 新位置Y坐标
            lp.width = this.getResources().getDisplayMetrics().widthPixels; // 宽度
            // Measured unconstrained so the dialog height equals the content's natural height; the
            // width is forced to the full screen width.
            layout.measure(0, 0);
            lp.height = layout.getMeasuredHeight(); // 高度
            lp.alpha = 9f; // 透明度
            dialogWindow.setAttributes(lp);
            // Unlike the cover dialog, this one closes on an outside touch.
            mDialog1.setCanceledOnTouchOutside(true);
            mDialog1.show();
        } else {
            tip("暂无商品");
        }
    }

    /**
     * Starts the stream for the first time; it repeats loginIm's setup inline and then opens the
     * anchor screen with the same extras as keep.
     */
    private void startPush() {

        // The refresh flag is chosen from the mall type held before this call, because the next
        // step overwrites it with this announcement's type.
        if (NetworkConst.MALL_TYLE.equals("WX_MALL")) {
            WxMallListFragment.isWXRefresh = true;
        } else {
            PubMallFragment.isPUBRefresh = true;
        }
        NetworkConst.MALL_TYLE = announce.getLiveType();
        TCUserMgr.getInstance().setmNickName(announce.getAnchor().getName());
        TCUserMgr.getInstance().setmUserAvatar(announce.getAnchor().getImgUrl());
        TCUserMgr.getInstance().setmCoverPic(announce.getImgUrl());
        TCUserMgr.getInstance().setmUserId(NetworkConst.BASE_TENANTID + announce.getAnchor().getId()+announce.getId());
        TCUserMgr.getInstance().login(NetworkConst.BASE_TENANTID + announce.getAnchor().getId()+announce.getId(), NetworkConst.PHONE);

        Intent intent = new Intent(context, TCCameraAnchorActivity.class);
        intent.putExtra("room_title", announce.getLiveName());
        intent.putExtra("user_id",  NetworkConst.BASE_TENANTID + announce.getAnchor().getId()+announce.getId());
        intent.putExtra("annouce_id", announce.getId());
        intent.putExtra("user_nick", announce.getAnchor().getName());
        intent.putExtra("user_headpic", announce.getAnchor().getImgUrl());
        intent.putExtra("cover_pic", announce.getImgUrl());
        intent.putExtra("anchorId", announce.getAnchorId());
        intent.putExtra("roomId", NetworkConst.BASE_TENANTID+announce.getAnchor().getId()+announce.getId());
        TCCameraAnchorActivity.setBags(announce.getProducts());
        startActivity(intent);
        finish();
    }

    /**
     * Asks the server to end the live. It runs right after loginIm, so MALL_TYLE already holds
     * this announcement's type when the refresh flag is chosen.
     */
    public void shopPush() {
        if (NetworkConst.MALL_TYLE.equals("WX_MALL")) {
            WxMallListFragment.isWXRefresh = true;
        } else {
            PubMallFragment.isPUBRefresh = true;
        }
        // Only id, end time, status and anchor id are set, so the JSON body carries just these
        // fields and not the whole announcement.
        Announce bean = new Announce();
        bean.setId(announce.getId());
        bean.setLiveEndDate(new Date());
        // Status 3 is sent together with the current time as the end date.
        bean.setLiveStatus(3);
        bean.setAnchorId(announce.getAnchorId());
        Request<String> request = NoHttp.createStringRequest(Net.BASE_URL
                + "/pubLiveInfo/updateLivsStasus", RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(bean));
        request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                // This progress dialog is closed only inside exit's callbacks.
                PromptManager.showProgressDialog(context, "正在关闭");
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                if (response.getHeaders().getResponseCode() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        // Success needs both an HTTP 200 and a status of 200 in the JSON body; any
                        // other status is only logged.
                        if (jsonObject.getInt("status") == 200) {
                            JXUtils.mLog("成功");
                            // The refresh flag is set again here from the announcement's own type
                            // rather than the global mall type.
                            if (announce.getLiveType().equals("WX_MALL")) {
                                WxMallListFragment.isWXRefresh = true;
                            } else {
                                PubMallFragment.isPUBRefresh = true;
                            }
                            tip("直播已关闭");
                            // Runs after the "live closed" tip, and leaving the room then finishes
                            // the screen.
                            exit();
                        } else {
                            JXUtils.mLog("失败");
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

}
