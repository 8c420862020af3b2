/*
 * Runs a banner carousel for a mirror device and, on devices whose system model contains "rk",
 * powers and opens the serial hardware first. onResume pauses the carousel and asks
 * MirrorController, with code 35 and this device's MAC, for the device's banner photos. The reply
 * comes back as code 36, where handlerMessage rebuilds the page list and restarts auto-play. A tap
 * on the mirror_in area opens MirrorShopActivity and tells it which device path was taken, and a
 * double click on exit1 closes the activity. If serial setup fails, MainWebActivity is started
 * instead and init stops early.
 */
package com.jx.flutter_jx.mirror;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.activity.MainWebActivity;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.listener.DoubleClickListener;
import com.jx.flutter_jx.mirror.mirror_utils.HelpUtil;
import com.jx.flutter_jx.mirror.mirror_utils.SerialPort;
import com.jx.flutter_jx.model.RResult;
import com.jx.flutter_jx.model.WxBanner;
import com.jx.flutter_jx.utils.ActivityUtil;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.view.img.SmartImageView;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MirrorBannerActivity extends BaseActivity {
    @BindView(R.id.banner)
    MZBannerView mBanner;
    @BindView(R.id.mirror_in)
    RelativeLayout mMirrorIn;
    @BindView(R.id.exit1)
    View mExit;
    @BindView(R.id.exit2)
    View mExit2;

    /**
     * Pages shown by mBanner; cleared and refilled on each code 36 reply, one entry per element of
     * the returned array.
     */
    private List<WxBanner> wxBanners = new ArrayList<>();
    private Unbinder unbinder;
    private Context context;
    private MirrorController mirrorController;
    /**
     * Seconds each page stays before auto-advance; default 5, replaced by the first returned
     * element's showTime and multiplied by 1000 for setDelayedTime.
     */
    private int time = 5;
    private boolean exitFlag = false;

    private String mac;
    /**
     * True unless the system model contains "rk"; false makes init open the serial ports and is
     * forwarded to MirrorShopActivity as the FROMPZ extra.
     */
    private boolean fromPZ = true;
    private SerialPort mSerialPort;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mirror_banner);
        unbinder = ButterKnife.bind(this);
        // The MAC is read once here and sent as the device code with every banner request.
        mac = JXUtils.getNewMac();
        context = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (JXUtils.getSystemModel().contains("rk")) {
            fromPZ = false;
        } else {
            fromPZ = true;
        }
        // init must run after ButterKnife.bind, because it attaches a listener to mExit, and after
        // fromPZ is set, because that decides whether serial ports are opened.
        init();
        mMirrorIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shop screen is started only when JXUtils.isFastLongRefresh() returns true;
                // taps it rejects do nothing.
                if (JXUtils.isFastLongRefresh()) {
                    Intent intent = new Intent(MirrorBannerActivity.this, MirrorShopActivity.class);
                    intent.putExtra("FROMPZ", fromPZ);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Creates the controller, then on rk devices opens the serial hardware in two stages; a link
     * error, a missing class or a null in the second stage sends the user to MainWebActivity and
     * returns before the exit listener is attached.
     */
    private void init() {
        initController();
        if (!fromPZ) {
            HelpUtil.serportlt = HelpUtil.mc.getSerialList();
            try {
                mSerialPort = new SerialPort(13, 115200, 0);
                mSerialPort.rfid_poweron();
                mSerialPort.power_5Von();
                Log.e("main", "打开");
            } catch (UnsatisfiedLinkError e) {
                ActivityUtil.start(this, MainWebActivity.class, true);
                return;
            } catch (IOException e) {
                Log.e("main", "失败");
            }
            try {
                getSharedPreferences("setsurvey", 0);
                // The /dev/ttyS1 port object is kept in HelpUtil.sp so that opening it and
                // attaching the reader to its input stream use the same instance.
                HelpUtil.sp = HelpUtil.mc.getSerialPort("/dev/ttyS1", 115200);
                HelpUtil.mc.openSerialPort(HelpUtil.sp, "/dev/ttyS1", 13, 0);
                HelpUtil.mc.initReturnBySerialPort(HelpUtil.sp.getInputStream(), 0);
                JXUtils.mLog("成功");
            } catch (NullPointerException e) {
                ActivityUtil.start(this, MainWebActivity.class, true);
                return;
            } catch (UnsatisfiedLinkError e) {
                ActivityUtil.start(this, MainWebActivity.class, true);
                return;
            } catch (NoClassDefFoundError e) {
                ActivityUtil.start(this, MainWebActivity.class, true);
                return;
            }
        }
        // Attached only when init runs to its end; DoubleClickListener routes the gesture to
        // onMultiClick.
        mExit.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onMultiClick(View view) {
                NetworkConst.appManager.finishActivity();
            }
        });
    }

    /**
     * Pauses auto-play while new pages are fetched and requests them with code 35; handlerMessage
     * restarts the carousel once the reply arrives.
     */
    private void getDate() {
        if (mBanner != null) {
            mBanner.pause();
        }
        mirrorController.sendAsyncMessage(35, mac);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBanner.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Banners are fetched again on every resume, so photos changed while the screen was away
        // show on return.
        getDate();
        exitFlag = false;
    }


    @Override
    public void initController() {
        mirrorController = new MirrorController();
        mirrorController.setIModeChangeListener(this);
    }

    /**
     * Handles reply code 36: the payload is an RResult whose data is a JSON array of objects with
     * url and showTime; with showTime 5 each page stays 5000 ms.
     */
    @Override
    protected void handlerMessage(Message msg) {
        switch (msg.what) {
            case 36:
                String pushData = msg.obj.toString();
                if (pushData != null && !TextUtils.isEmpty(pushData)) {
                    try {
                        wxBanners.clear();
                        RResult result = JSON.parseObject(pushData, RResult.class);
                        JSONArray jsonArray = JSONArray.parseArray(result.getData());
                        // Only the first element's showTime is used. An empty array throws here
                        // and a missing showTime fails when unboxed; both land in the catch, which
                        // asks for banners to be uploaded and finishes the activity.
                        time = jsonArray.getJSONObject(0).getInteger("showTime");
                        for (int i = 0; i < jsonArray.size(); i++) {
                            WxBanner banner = new WxBanner();
                            JSONObject object = jsonArray.getJSONObject(i);
                            banner.setPic(object.getString("url"));
                            wxBanners.add(banner);
                        }

                        // setPages replaces the carousel's pages with the freshly refilled list
                        // before auto-play restarts.
                        mBanner.setPages(wxBanners, new MZHolderCreator<BannerViewHolder>() {
                            @Override
                            public BannerViewHolder createViewHolder() {
                                return new BannerViewHolder();
                            }
                        });
                        if (mBanner != null) {
                            mBanner.setDelayedTime(time * 1000);
                            mBanner.start();
                        }
                    } catch (Exception e) {
                        Log.i("TAG", e.toString());
                        tip("请上传轮播图");
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back key-ups are consumed and never reach the default handling in super.onKeyUp.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Each holder builds one page view: createView inflates item_banner and keeps its image view,
     * and onBind loads that page's pic URL into it, so onBind relies on createView having run on
     * the same holder.
     */
    public static class BannerViewHolder implements MZViewHolder<WxBanner> {
        private SmartImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
            mImageView = (SmartImageView) view.findViewById(R.id.img_banner);
            return view;
        }

        @Override
        public void onBind(final Context context, int position, final WxBanner wxBanner) {
            // 数据绑定
            Glide.with(context).load(wxBanner.getPic()).diskCacheStrategy(DiskCacheStrategy.ALL).into(mImageView);
        }
    }

}
