/*
 * Bridges JavaScript running in a WebView to native Android behaviour: each @JavascriptInterface
 * method is callable from page script and either returns a value from preferences or device
 * helpers, starts an Activity, or posts a model object on the default EventBus for a subscriber to
 * act on. The constructor casts its Context to Activity, so it must be built with an Activity. The
 * camera and scan entry points talk to MainWebActivity only through static NetworkConst flags
 * written just before its static showCamera is called, so the flags must be set first. The class
 * is also its own share-dialog listener, receiving the chosen channel in onShareClick.
 */
package com.jx.flutter_jx.constant;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jx.flutter_jx.activity.BatCodeActivity;
import com.jx.flutter_jx.activity.HighBatActivity;
import com.jx.flutter_jx.activity.MainWebActivity;
import com.jx.flutter_jx.activity.MirrorBatActivity;
import com.jx.flutter_jx.inventory.AIShopMainActivity;
import com.jx.flutter_jx.listener.OnShareClickInterface;
import com.jx.flutter_jx.live.LiveAnnounceActivity;
import com.jx.flutter_jx.live.anchor.AnchorListActivity;
import com.jx.flutter_jx.mirror.MirrorBannerActivity;
import com.jx.flutter_jx.model.Device;
import com.jx.flutter_jx.model.FlutterLoginOut;
import com.jx.flutter_jx.model.FlutterMethodModel;
import com.jx.flutter_jx.model.FlutterShareModel;
import com.jx.flutter_jx.model.FlutterUserInfo;
import com.jx.flutter_jx.model.JumpJiFenMiniModel;
import com.jx.flutter_jx.model.JumpMiniModel;
import com.jx.flutter_jx.model.SaveImg;
import com.jx.flutter_jx.model.TraceSourceActiveInfoModel;
import com.jx.flutter_jx.model.TraceSourceBatchInfoModel;
import com.jx.flutter_jx.model.TraceSourceInfoModel;
import com.jx.flutter_jx.utils.ActivityUtil;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PrefUtil;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.utils.SoundManage;
import com.jx.flutter_jx.utils.StatusBarUtil;
import com.jx.flutter_jx.utils.print.MyPrintUtils;
import com.jx.flutter_jx.view.SharePopDialog;
import com.jx.flutter_jx.view.ShareTipDialog;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * JS调用到原生方法实现
 *
 */

public class JSInterface implements OnShareClickInterface {

    public static final String H5_TITLE = "title";
    public static final String H5_URL = "url";
    /**
     * context and activity hold the same object; activity keeps the cast form for calls that need
     * an Activity.
     */
    private Context context;
    private Activity activity;
    /**
     * Milliseconds of the previous share_activity call, 0 until the first one; used to drop calls
     * that arrive within one second of the last.
     */
    private long lastTime = 0;

    /**
     * A Context that is not an Activity makes this cast throw ClassCastException, so the object is
     * unusable outside an Activity.
     */
    public JSInterface(Context context) {
        this.context = context;
        activity = (Activity) context;
    }

    @JavascriptInterface
    public void toLogin() {
        // When NetworkConst.MYLOGINOUT is false the call does nothing at all; otherwise the stored
        // user is cleared before FlutterLoginOut is posted, so subscribers see the logged-out
        // state.
        if (NetworkConst.MYLOGINOUT) {
            showToast("登录已失效，请重新登录");
            NetworkConst.clearUser();
            JXUtils.mLog("H5调用登录");
            FlutterLoginOut loginOut = new FlutterLoginOut(true);
            EventBus.getDefault().post(loginOut);
        }
    }


    //关闭当前webview
    @JavascriptInterface
    public void close() {
        Log.e("main", "H5关闭当前");
        NetworkConst.appManager.finishActivity();
    }


    //获取Token
    @JavascriptInterface
    public String getToken() {
        // Prefers the saved TOKEN preference and falls back to the in-memory NetworkConst.TOKEN
        // only when nothing is stored.
        return PrefUtil.getString("TOKEN", NetworkConst.TOKEN);
    }

    //获取用户信息
    @JavascriptInterface
    public String getUserInfo() {
        // Same lookup order as getToken: stored USER string first, then NetworkConst.userInfoStr.
        return PrefUtil.getString("USER", NetworkConst.userInfoStr);
    }

    //进入个人中心
    @JavascriptInterface
    public void toInfo() {
        FlutterUserInfo userInfo = new FlutterUserInfo();
        EventBus.getDefault().post(userInfo);
    }

    //加载框
    @JavascriptInterface
    public void toInventory() {
        if (JXUtils.isFastLongRefresh()) {
            // The progress dialog is shown before the Activity starts and is not dismissed in this
            // class.
            PromptManager.showProgressDialogC(context, "进入盘点");
            ActivityUtil.start(context, AIShopMainActivity.class, false);
        }

    }


    /**
     * 按设置的模式跳转到对应的读写页面
     */
    @JavascriptInterface
    public void toBat(String json) {
        if (JXUtils.isFastLongRefresh()) {
            PromptManager.showProgressDialogC(context, "进入手持拍");
            // Missing preference yields "", which matches no case, so nothing starts, although the
            // progress dialog above is already showing.
            String mode = PrefUtil.getString("BATMODE", "");
            switch (mode) {
                case "大屏读写器":
                    JXUtils.mLog("进入大屏读写器");
                    Intent intent = new Intent(activity, MirrorBatActivity.class);
                    // Every target receives the page's json unchanged under the same "JSON" extra
                    // key.
                    intent.putExtra("JSON", json);
                    activity.startActivity(intent);

                    break;
                case "手持拍":
                    JXUtils.mLog("进入手持拍");
                    Intent intent1 = new Intent(activity, BatCodeActivity.class);
                    intent1.putExtra("JSON", json);
                    activity.startActivity(intent1);
                    break;
                case "高频读写器":
                    JXUtils.mLog("进入高频读写器");
                    Intent intent2 = new Intent(activity, HighBatActivity.class);
                    intent2.putExtra("JSON", json);
                    activity.startActivity(intent2);
                    break;
            }
        }
    }

    //获取手持货拍标识
    @JavascriptInterface
    public boolean getBatFlag() {
        // Defaults to false when ISBAT was never stored.
        return PrefUtil.getBoolean("ISBAT", false);
    }

    //弹出文本
    @JavascriptInterface
    public void showToast(String text) {
        // Also used internally by toLogin to show the expiry message.
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }


    //打开视频
    @JavascriptInterface
    public void openVideo(String url) {
        if (JXUtils.isFastRefresh()) {
            MainWebActivity.openVideo(url);
        }
    }

    //进入主播列表
    @JavascriptInterface
    public void toAnchorList() {
        if (JXUtils.isFastRefresh()) {
            ActivityUtil.start(context, AnchorListActivity.class, false);
        }
    }

    //进入直播公告列表
    @JavascriptInterface
    public void toAnnpounceList() {
        if (JXUtils.isFastRefresh()) {
            ActivityUtil.start(context, LiveAnnounceActivity.class, false);
        }
    }

    //分享
    @JavascriptInterface
    public void share_activity(String url) {
        Log.i("TAG---分享", url);
        // Example: a call at t=0 passes and stores 0; a call at 800 ms stores 800 and returns; a
        // call at 1500 ms is 700 ms after 800, so it is dropped too. lastTime is updated even for
        // dropped calls, so a steady stream under one second apart stays blocked.
        long currentTime = System.currentTimeMillis();
        if (lastTime == 0) {
            lastTime = currentTime;
        } else {
            long previousTime = lastTime;
            lastTime = currentTime;
            if ((currentTime - previousTime) < 1000) {
                return;
            }
        }

        // Passing this as the listener routes the chosen share channel back into onShareClick; the
        // dialog is shown on the static MainWebActivity.activity, not on this instance's activity.
        SharePopDialog sharePopDialog = new SharePopDialog(this, url);
        sharePopDialog.showDialog(MainWebActivity.activity);
    }

    @JavascriptInterface
    public int getStatusBarHeight() {
        return StatusBarUtil.getStatusBarHeight();
    }

    //跳转小程序
    @JavascriptInterface
    public void jumpMiniProgramModel(String url) {
        // Plain and points mini-program jumps use different model classes so subscribers can tell
        // them apart by type; the page string travels as data.
        JumpMiniModel jumpMiniModel = new JumpMiniModel();
        jumpMiniModel.setData(url);
        EventBus.getDefault().post(jumpMiniModel);
    }

    //跳转至积分小程序
    @JavascriptInterface
    public void jumpWXMini(String url) {
        JumpJiFenMiniModel jumpMiniModel = new JumpJiFenMiniModel();
        jumpMiniModel.setData(url);
        EventBus.getDefault().post(jumpMiniModel);
    }

    @JavascriptInterface
    public void callPhone(String text) {
        Log.i("PHONE", text);
        // ACTION_DIAL only opens the dialler with the number filled in; the raw text is appended
        // after "tel:" without checking.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + text);
        intent.setData(data);
        context.startActivity(intent);
    }

    //分享链接/图片/文字 用|隔开
    @JavascriptInterface
    public void share(String text) {
        // The pipe is escaped because split takes a regex. Example: "a|b|c" gives logo a, name b,
        // content c; "a|b" gives logo a, name b, content ""; "a" gives logo a and empty name.
        String[] strings = text.split("\\|");
        String logo = "";
        String name = "";
        String content = "";
        if (strings.length == 3) {
           logo = strings[0];
           name = strings[1];
           content = strings[2];
        } else {
             logo = strings[0];
             name = strings.length > 1 ? strings[1] : "";
        }
        Log.e("main", "H5调用分享活动");
    }

    /**
     * 拍照
     */
    @JavascriptInterface
    public void showCamera() {
        if (JXUtils.isFastRefresh()) {
            // Both flags are reset so a photo taken here is neither uploaded as an activity page
            // nor watermarked; the no-argument form uses step 1.
            NetworkConst.uploadActivity = false;// 不上传活动页面
            NetworkConst.isWaterMark=false;
            MainWebActivity.showCamera(1);

        }
    }

    /**
     * 拍照
     */
    @JavascriptInterface
    public void showCamera(int step) {
        if (JXUtils.isFastRefresh()) {
            // Same as the no-argument form but passes the page's step through.
            NetworkConst.uploadActivity = false;// 不上传活动页面
            NetworkConst.isWaterMark=false;
            MainWebActivity.showCamera(step);

        }
    }




    //保存图片
    @JavascriptInterface
    public void saveImg(String url) {
        Log.i("图片地址", url);
        JXUtils.mLog("保存图片");
        SaveImg saveImg = new SaveImg();
        saveImg.setUrl(url);
        EventBus.getDefault().post(saveImg);

    }


    /**
     * 拍照（带水印）
     */
    @JavascriptInterface
    public void showCameraWater() {
        if (JXUtils.isFastRefresh()) {
            NetworkConst.uploadActivity = false;// 不上传活动页面
            // Only difference from showCamera() is isWaterMark set to true.
            NetworkConst.isWaterMark=true;
            MainWebActivity.showCamera(1);
        }
    }
    /**
     * 拍照
     */
    @JavascriptInterface
    public void showCamera(int step,String photoName) {
        if (JXUtils.isFastRefresh()) {
            // isWaterMark is left untouched here, so it keeps whatever value the previous camera
            // call stored.
            NetworkConst.uploadActivity = false;// 不上传活动页面
            MainWebActivity.showCamera(step,photoName);
        }
    }

    /**
     * 拍照
     */
    @JavascriptInterface
    public void showCameraActivity() {
        // Unlike the other camera calls, this one has no isFastRefresh gate and leaves isWaterMark
        // as previously set.
        NetworkConst.uploadActivity = true;// 上传活动页面
        MainWebActivity.showCamera(1);
    }

    /**
     * 拍照
     */
    @JavascriptInterface
    public void showCameraActivity(int step) {
        NetworkConst.uploadActivity = true;// 上传活动页面
        MainWebActivity.showCamera(step);
    }

    /**
     * 跳转到短信
     */
    @JavascriptInterface
    public void sendMsg(String phone, String text) {
        // smsto plus the sms_body extra opens a messaging app with the recipient and text
        // prefilled; nothing is sent automatically.
        Uri uri = Uri.parse("smsto:" + phone);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra("sms_body", text);
        activity.startActivity(it);
    }

    @JavascriptInterface
    public void voice() {
        // The asset name is fixed, so every call plays the same sound.
        SoundManage.play("success.mp3", context);
    }
    @JavascriptInterface
    public void clearClipboard() {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (null != clipboard) {
            try {
                // The current clip is written back before setText(null); any exception from these
                // calls is caught and only logged, so the page gets no error signal.
                ClipData clipData = clipboard.getPrimaryClip();
                clipboard.setPrimaryClip(clipData);
                clipboard.setText(null);
            } catch (Exception e) {
                JXUtils.mLog("清除失败=="+e.toString());
            }


        }
    }
    /**
     * 转base64为字符串
     */
    public static String commitBase64(File file) {


        // Static and lacking @JavascriptInterface, so it is reachable from native code only, not
        // from page script.
        return JXUtils.fileToBase64(file);
    }

    /**
        扫码
     */
    @JavascriptInterface
    public void scanCode() {
        if (JXUtils.isFastRefresh()) {
            // Sets only isScan before opening the camera; uploadActivity and isWaterMark keep
            // their earlier values.
            NetworkConst.isScan=true;
            MainWebActivity.showCamera(1);
        }

    }

    //跳转大屏读写器
    @JavascriptInterface
    public void toMirror() {
        if (JXUtils.isFastRefresh()) {
            ActivityUtil.start(activity, MirrorBannerActivity.class, false);
        }
    }

    //设备基础信息
    @JavascriptInterface
    public String getDeviceInfo() {
        // The three values are gathered on each call and serialised with fastjson, so the JSON
        // field names follow Device's getters.
        Device device = new Device();
        device.setPhone(JXUtils.getSystemModel());
        device.setMacAddress(JXUtils.getNewMac());
        device.setIpAddress(JXUtils.getIpAddress());
        return JSON.toJSONString(device);
    }

    //存储string
    @JavascriptInterface
    public void saveWebJson(String key, String value) {
        // Values go into the same PrefUtil store the native code reads, under whatever key the
        // page chooses.
        PrefUtil.putString(key, value);
    }

    //获取string(如果没有默认为空)
    @JavascriptInterface
    public String getWebJson(String key) {
        // An absent key returns the empty string rather than null.
        return PrefUtil.getString(key, "");
    }

    //获取当前打印状态
    @JavascriptInterface
    public boolean getBTPrint() {
        return PrefUtil.getBoolean("ISPRINT",false);
    }

    /**
     * 蓝牙打印
     * @param webString 打印字符串
     * @param mac 打印机地址
     * @param tempWidth 纸宽
     */
    @JavascriptInterface
    public void BTprint( String webString, String mac,int tempWidth,int tempId) {
        // tempWidth is the paper width and tempId selects the print template; both come straight
        // from the page.
        Log.i("print",tempWidth+"");
        if (JXUtils.isFastLongRefresh()) {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // If Bluetooth is off, enable() is requested and this call prints nothing; the page
            // has to call again once the adapter is on.
            if (!mBluetoothAdapter.isEnabled()) { // 蓝牙没开启，请求开启
                BluetoothAdapter.getDefaultAdapter().enable();
            } else {
                // The print job is handed over through static fields read by MyPrintUtils, so they
                // must be set before the instance is created, and a later call overwrites them.
                NetworkConst.webString = webString;
                NetworkConst.PAPER_WIDTH = tempWidth;
                MyPrintUtils.templateTypeId = String.valueOf(tempId);
                // Only template 114 gets webString parsed into a map; every other id clears data
                // to null.
                MyPrintUtils.data = tempId == 114 ? JSON.parseObject(webString, HashMap.class) : null;
                Log.i("print",tempWidth+"");
                MyPrintUtils myPrintUtils = new MyPrintUtils(activity, mac);
                myPrintUtils.showBT();
            }
        }


    }

    @Override
    public void onShareClick(String type, String data) {
        // data must be a JSON object string; its img and type fields are rewritten before
        // forwarding.
        JSONObject jsonObj = JSONObject.parseObject(data);
        String img = jsonObj.getString("img");
        // A relative img such as "abc.png" becomes Net.H5_MAIN + "abc.png"; null, empty or the
        // literal text "null" is replaced by a fixed placeholder image.
        if (img != null && !img.isEmpty() && !img.equals("null")) {
            jsonObj.fluentPut("img", Net.H5_MAIN + img);
        } else {
            jsonObj.fluentPut("img", "http://mobile.dev2.example/assets/img/not-img.0988f122.png?x-oss-process=image/resize,w_100,limit_0");
        }
        jsonObj.fluentPut("type", type);
        //企微分享需要截图提示
        if (type.equals("QIWEI")) {
            // Reads the preferences file Flutter's shared_preferences plugin uses, which is why
            // the key carries the "flutter." prefix; that lets the Flutter side and this code
            // share the flag.
            SharedPreferences sharedPreferences = activity.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
            boolean isNotDialog = sharedPreferences.getBoolean("flutter.NotShowComWeChat", false);
            if (isNotDialog) {
                EventBus.getDefault().post(new FlutterShareModel(jsonObj.toJSONString()));
            } else {
                // The inner listener ignores its own type and data arguments and forwards the
                // captured jsonObj instead.
                ShareTipDialog shareTipDialog = new ShareTipDialog(activity, new OnShareClickInterface() {
                    @Override
                    public void onShareClick(String type, String data) {
                        SharedPreferences.Editor sharedPreferencesEdit = sharedPreferences.edit();
                        // Once the tip is confirmed the flag is stored as true, so later QIWEI
                        // shares skip the dialog and post at once.
                        sharedPreferencesEdit.putBoolean("flutter.NotShowComWeChat", true);
                        sharedPreferencesEdit.commit();
                        sharedPreferencesEdit.apply();
                        EventBus.getDefault().post(new FlutterShareModel(jsonObj.toJSONString()));
                    }
                });
                // Touching outside cannot dismiss the tip, so the user must act on the dialog
                // itself.
                shareTipDialog.setCanceledOnTouchOutside(false);
                shareTipDialog.show();
            }

        } else {
            EventBus.getDefault().post(new FlutterShareModel(jsonObj.toJSONString()));
        }
    }
    /**
     * js调用原生方法跳转flutter页面
     */
    @JavascriptInterface
    public void toMainActivity(String tag){
        Log.i("toMainActivity",tag);
        // The new screen is started before the current one is finished through the shared app
        // manager.
        ActivityUtil.start(context, AIShopMainActivity.class, false);
       NetworkConst.appManager.finishActivity();
        // An empty tag still switches screens but posts no FlutterMethodModel.
        if(!tag.isEmpty()){
            FlutterMethodModel flutterMethodModel=new FlutterMethodModel(tag);
            EventBus.getDefault().post(flutterMethodModel);
        }

    }

    //溯源进入二维码扫描页面（没有开启rfid）
    @JavascriptInterface
    public void traceScanCode(String productId,String styleId,String type,String baseId,String merchantId) {
        Log.i("NoHttpSample","productId="+productId);
        Log.i("NoHttpSample","styleId="+styleId);
        // All five page values are copied into the model even though only two are logged.
        TraceSourceInfoModel traceSourceInfoModel = new TraceSourceInfoModel();
        traceSourceInfoModel.setProductId(productId);
        traceSourceInfoModel.setStyleId(styleId);
        traceSourceInfoModel.setType(type);
        traceSourceInfoModel.setBaseId(baseId);
        traceSourceInfoModel.setMerchantId(merchantId);

        EventBus.getDefault().post(traceSourceInfoModel);
    }

    //溯源进入二维码扫描页面(开启rfid)
    @JavascriptInterface
    public void traceBatchScanCode(String productId,String styleId,String type,String baseId,String merchantId) {
        Log.i("NoHttpSample","productId="+productId);
        Log.i("NoHttpSample","styleId="+styleId);
        // Same fields as traceScanCode but a different model class, which is how subscribers tell
        // the RFID flow from the plain one.
        TraceSourceBatchInfoModel traceSourceBatchInfoModel = new TraceSourceBatchInfoModel();
        traceSourceBatchInfoModel.setProductId(productId);
        traceSourceBatchInfoModel.setStyleId(styleId);
        traceSourceBatchInfoModel.setType(type);
        traceSourceBatchInfoModel.setBaseId(baseId);
        traceSourceBatchInfoModel.setMerchantId(merchantId);

        EventBus.getDefault().post(traceSourceBatchInfoModel);
    }

    //溯源积分日志二维码
    @JavascriptInterface
    public void traceScanToActive() {
        // The model carries no data; posting it is itself the signal.
        TraceSourceActiveInfoModel traceSourceBatchInfoModel = new TraceSourceActiveInfoModel();
        EventBus.getDefault().post(traceSourceBatchInfoModel);
    }

}
