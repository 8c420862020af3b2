/*
 * Hosts the app's H5 page in a Tencent WebView, which can be fed through a Sonic session, and acts
 * as the native side of that page's bridge. The page reaches native code through the "api"
 * JavaScript interface and EventBus events. The activity answers by opening dialogs, pickers,
 * scanners or uploads, then pushes results back to the page by loading javascript: URLs such as
 * getAndroidCode, commitUrl and getClipboardData. Static fields (activity, webView, imgCount,
 * isVideo, packageName) hold shared state so that static entry points like showCamera and
 * commitCode can reach the live instance, which exists only from onCreate until destroyWebView.
 * Camera, gallery and save actions run only after the generated permissions dispatcher has granted
 * the needed permissions.
 */
package com.jx.flutter_jx.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.activity.info.InfoActivity;
import com.jx.flutter_jx.activity.login.LoginActivity;
import com.jx.flutter_jx.activity.splash.NoNetActivity;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.JSInterface;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.model.BatJson;
import com.jx.flutter_jx.model.FlutterLoginOut;
import com.jx.flutter_jx.model.FlutterShareModel;
import com.jx.flutter_jx.model.FlutterUserInfo;
import com.jx.flutter_jx.model.LoginOut;
import com.jx.flutter_jx.model.PushBean;
import com.jx.flutter_jx.model.SaveImg;
import com.jx.flutter_jx.model.UploadImg;
import com.jx.flutter_jx.utils.ActivityUtil;
import com.jx.flutter_jx.utils.GalleryUtil;
import com.jx.flutter_jx.utils.ImageUtils;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.MyOSSUtils;
import com.jx.flutter_jx.utils.PrefUtil;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.utils.ScanGunKeyEventHelper;
import com.jx.flutter_jx.utils.StatusBarUtil;
import com.jx.flutter_jx.utils.print.BluetoothDeviceList;
import com.jx.flutter_jx.utils.print.MyPrintUtils;
import com.jx.flutter_jx.webview.SonicRuntimeImpl;
import com.jx.flutter_jx.webview.SonicSessionClientImpl;
import com.jx.flutter_jx.zxing.android.CaptureActivity;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.zhaoss.weixinrecorded.activity.RecordedActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;

public class MainWebActivity extends BaseActivity implements ScanGunKeyEventHelper.OnScanSuccessListener {
    /**
     * No-network banner: hidden or shown by netReceiver. It is looked up at the end of onCreate,
     * so broadcasts can only touch it once onResume has registered the receiver.
     */
    RelativeLayout mNoNet;
    Unbinder unbinder;
    /**
     * Full page address built in onCreate; initSonic and onPageFinished both depend on it, so it
     * must be set before initSonic runs.
     */
    private String url;
    /**
     * Static handle used by the static entry points (showCamera, openVideo) and as the host for
     * permission requests and activity starts; it always points at the most recently created
     * instance.
     */
    public static MainWebActivity activity;
    /**
     * Shared static WebView used by every javascript: callback, including the static commitCode;
     * destroyWebView sets it to null.
     */
    public static WebView webView;
    private Context context;
    /**
     * Ensures the storage permission request in onProgressChanged fires at most once, on the first
     * progress callback.
     */
    private boolean toUpdate = true;
    /**
     * Request code for the storage permission request made from onProgressChanged; its result
     * still goes through onRequestPermissionsResult and on to the dispatcher.
     */
    private int QR_CODE = 123;
    /**
     * Maximum number of images the gallery picker allows, set by showCamera before requestPer
     * runs.
     */
    public static int imgCount;
    /**
     * Chooses the video dialog in requestPer; openVideo sets it and requestPer clears it again
     * after showing that dialog.
     */
    private static boolean isVideo;
    SonicSessionClientImpl sonicSessionClient = null;
    boolean netFlag = false;
    private long backTime = 0;
    private ScanGunKeyEventHelper mScanGunKeyEventHelper;
    private EditText mInputServer;
    private Dialog scanDialog;
    private WebSettings webSettings;
    public static MainWebActivity mainWebActivity;
    /**
     * Name passed to every upload in upImage and upVideo; showCamera(int, String) and openVideo
     * overwrite it, so later uploads keep the last value.
     */
    public static String packageName = "Android";
    /**
     * Image address waiting to be saved: onSveImg sets it and saveImge reads it. It is cleared on
     * every success or failure path.
     */
    private String saveUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The page address is built before initSonic because the Sonic session is created for that
        // address; the WebView is only looked up afterwards, because init needs it.
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this, Color.WHITE);
        setContentView(R.layout.activity_main_web);
        String urlKey = getIntent().getStringExtra("url");
        // Strips any trailing slashes from the base before adding the hash route, so a base ending
        // in "//" with key "home" gives "<base>/#/home" and never a doubled slash. A missing extra
        // makes the route "null".
        url = Net.H5_MAIN.replaceAll("/+$", "") + "/#/" + urlKey;
        Log.i("H5_MAIN", url);
        Log.i("BASE_URL", Net.BASE_URL);
        initSonic();
        webView = findViewById(R.id.wb);
        mainWebActivity = this;
        context = this;
        activity = this;
        init();
        // Guards against registering twice, which EventBus would reject, if this instance is
        // already subscribed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mNoNet=findViewById(R.id.no_net);

    }

    /**
     * 初始化sonic
     */
    private void initSonic() {
        //加快WebView加载速度
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // SonicSDK环境配置
        if (!SonicEngine.isGetInstanceAllowed()) {
            // The engine is a process-wide singleton, so it is created only once, by the first
            // activity that gets here.
            SonicEngine.createInstance(new SonicRuntimeImpl(getApplication()), new SonicConfig.Builder().build());
        }
        // createSession can return null; sonicSessionClient then stays null and init falls back to
        // a plain loadUrl.
        sonicSession = SonicEngine.getInstance().createSession(url, new SonicSessionConfig.Builder().build());
        if (null != sonicSession) {
            sonicSessionClient = new SonicSessionClientImpl();
            sonicSession.bindClient(sonicSessionClient);
        }
    }

    /**
     * Live Sonic session for url, or null when none was created; every WebViewClient callback and
     * onDestroy check it before use.
     */
    private SonicSession sonicSession;

    private void init() {
        // Exposes JSInterface to page scripts under the name "api"; this is the page-to-native
        // half of the bridge.
        webView.addJavascriptInterface(new JSInterface(context), "api");
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webSettings = webView.getSettings();
        // Replaces the software layer set two lines above: from API 19 on the view is
        // hardware-backed.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        JXUtils.setH5Local(webSettings, this);
        // Lets desktop devtools inspect this WebView.
        WebView.setWebContentsDebuggingEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Any progress callback closes the shared progress dialog, including one left open
                // by an upload or save that has not finished yet.
                PromptManager.closeProgressDialog();
                if (toUpdate) {
                    toUpdate = false;
                    // When an update is flagged, storage access is requested up front on API 23
                    // and later, where runtime permissions exist.
                    if (NetworkConst.update_flag) {
                        if (Build.VERSION.SDK_INT >= 23) {
                            String[] mPermissionList = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                                    "android.permission.READ_EXTERNAL_STORAGE"};
                            ActivityCompat.requestPermissions(activity, mPermissionList, QR_CODE);
                        }
                    }
                }
                // Turns image loading back on once the page reports progress; onDestroy repeats
                // the same call.
                webSettings.setBlockNetworkImage(false);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView arg0, int arg1, String arg2,
                                        String arg3) {
                super.onReceivedError(arg0, arg1, arg2, arg3);

                // The legacy error callback opens the no-network screen on API 23 and later; on
                // older versions nothing more happens here.
                if (Build.VERSION.SDK_INT >= 23) {
                    ActivityUtil.start(MainWebActivity.this, NoNetActivity.class, false);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                request.isForMainFrame();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Passes the session url to the base class and to Sonic instead of the url that
                // actually finished, so Sonic is always told about its own page.
                super.onPageFinished(view, MainWebActivity.this.url);
                if (null != sonicSession) {
                    sonicSession.getSessionClient().pageFinish(MainWebActivity.this.url);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                //QuickSonic
                if (null != sonicSession) {
                    // With an active session, every request goes through the Sonic client; a null
                    // result lets the WebView fetch the resource itself.
                    return (WebResourceResponse) sonicSession.getSessionClient().requestResource(url);
                }
                return super.shouldInterceptRequest(view, url);
            }

            /**
             * 转交给按url拦截的方法
             */
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Newer WebViews call this overload; it passes the request's URL string to the
                // overload above, so both paths share one Sonic check.
                return shouldInterceptRequest(view, request.getUrl().toString());
            }

        });


        // Sonic mode: binding the WebView and signalling ready lets the session start loading and
        // serving the page. Without a session, the page is loaded directly.
        if (null != sonicSessionClient) {
            sonicSessionClient.bindWebView(webView);
            sonicSessionClient.clientReady();
        } else { // default mode
            webView.loadUrl(url);
        }

    }

    @Override
    protected void onDestroy() {
        //进行资源释放
        if (null != sonicSession) {
            sonicSession.destroy();
            sonicSession = null;
        }
        super.onDestroy();
        try {
            webSettings.setBlockNetworkImage(false);
        } catch (Exception e) {
            JXUtils.mLog("异常：" + e.toString());
        }
        // Unregisters unconditionally, even though getLoginOut may already have done so.
        EventBus.getDefault().unregister(this);
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
            netReceiver = null;
        }
        // Called last, after the receiver and EventBus are detached, so no late callback can reach
        // the WebView after its static reference is set to null.
        destroyWebView();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled camera, picker or recorder returns no usable data, so every case below
        // assumes a non-cancelled result.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            // The camera writes to the Uri stored by ImageUtils.openCameraImage, so the path comes
            // from that static field, not from data.
            case ImageUtils.REQUEST_CAMERA:
                if (ImageUtils.imageUriFromCamera != null) {
                    upImage(GalleryUtil.getPath(MainWebActivity.this, ImageUtils.imageUriFromCamera));
                }
                break;
            case 5002:// 调用相册后返回
                if (data != null) {
                    Uri mImageCaptureUri = data.getData();
                    if (mImageCaptureUri != null) {
                        upImage(GalleryUtil.getPath(MainWebActivity.this, mImageCaptureUri));
                    }
                }
                break;
            case 5003:
                // Crop result: the file is read back as base64 and handed to the page, not
                // uploaded.
                if (ImageUtils.cropImageUri != null) {
                    Uri uri = ImageUtils.cropImageUri;
                    String filePath = ImageUtils.getRealPathFromUri(this, ImageUtils.cropImageUri);
                    String commitBase64String = JSInterface.commitBase64(new File(filePath));
                    commitBase64(commitBase64String);
                }
                break;
            // The multi-select picker returns the chosen file paths under "result"; each path is
            // uploaded on its own thread.
            case NetworkConst.REQUEST_CODE_SELECT_IMG:
                List<String> imgList1 = data.getStringArrayListExtra("result");
                upImage(imgList1);
                break;
            case NetworkConst.REQUEST_VIDEO_CODE:
                upVideo(GalleryUtil.getPath(this, data.getData()));
                break;
            // RecordedActivity returns a file path under "intent_path", not a content Uri, so it
            // skips GalleryUtil.getPath.
            case NetworkConst.REQUEST_VIDEO_NOW:
                upVideo(data.getStringExtra("intent_path"));
                break;
            // Request code 1 returns the address of the Bluetooth printer picked in
            // BluetoothDeviceList; printing restarts on that device.
            case 1:// 连接失败后选择的打印机
                new MyPrintUtils(this, data.getStringExtra(BluetoothDeviceList.EXTRA_DEVICE_ADDRESS)).showBT();
                break;
        }
    }

    private void commitBase64(String commitBase64String) {
        // toJsString quotes and escapes the payload, so base64 characters like '+', '/' and '='
        // reach getAndroidBase unchanged.
        String url = "javascript:getAndroidBase" + "(" + toJsString(commitBase64String) + ")";
        webView.loadUrl(url);

    }

    private Dialog mDialog;

    /**
     * Static so that scanner callbacks and other classes can push a code to the page; it uses the
     * shared WebView, so it works only while that view exists.
     */
    public static void commitCode(String strCode) {
        String url = "javascript:getAndroidCode" + "(" + toJsString(strCode) + ")";
        webView.loadUrl(url);
    }

    /**
     * 将文本转为单引号js字符串字面量，非字母数字字符以\\uXXXX形式表示
     */
    private static String toJsString(String value) {
        // String.valueOf turns a null argument into the text "null", so null input yields the JS
        // literal 'null', never an exception.
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 2);
        sb.append('\'');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 128 && Character.isLetterOrDigit(c)) {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int j = hex.length(); j < 4; j++) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        sb.append('\'');
        return sb.toString();
    }


    @Override
    public void onBackPressed() {
        // Back navigation is left to the page's own goBack(), so the H5 router can handle its hash
        // history; the activity only closes when the WebView has no history.
        if (webView.canGoBack()) {
            webView.loadUrl("javascript:goBack()");
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Invoked by the generated dispatcher once camera and storage access are granted. Its branch
     * is chosen by static state: isVideo first, then NetworkConst.isScan.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    public void requestPer() {
        // Video mode shows a bottom sheet offering to record with RecordedActivity or to pick a
        // video file. Both results come back through onActivityResult.
        if (isVideo) {
            mDialog1 = new Dialog(context, R.style.my_dialog_t);
            final LinearLayout div = (LinearLayout) LayoutInflater.from(context).inflate(
                    R.layout.alertdialog, null);
            TextView btnLead = (TextView) div.findViewById(R.id.tv_content1);
            btnLead.setText("拍摄视频");
            btnLead.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {// 拍摄
                    mDialog1.dismiss();
                    Intent intent = new Intent(context, RecordedActivity.class);
                    startActivityForResult(intent, NetworkConst.REQUEST_VIDEO_NOW);
                }
            });
            TextView btnSearch = (TextView) div.findViewById(R.id.tv_content2);
            btnSearch.setText("本地上传");
            btnSearch.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {// 相册
                    mDialog1.dismiss();
                    Intent intent = new Intent();
                    intent.setType("video/*");// 设置文件类型
                    intent
                            .setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(intent, NetworkConst.REQUEST_VIDEO_CODE);
                }
            });
            TextView cancel = (TextView) div.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    mDialog1.dismiss();
                }
            });

            mDialog1.setContentView(div);

            Window dialogWindow = mDialog1.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            // 窗口的宽度充满屏幕
            lp.width = getResources().getDisplayMetrics().widthPixels;
            // 窗口高度自适应
            div.measure(0, 0);
            // div.measure(0, 0) measures with an UNSPECIFIED spec, so the height fits the sheet's
            // content and the width spans the screen.
            lp.height = div.getMeasuredHeight();
            lp.alpha = 9f; // 透明度
            dialogWindow.setAttributes(lp);
            mDialog1.setCanceledOnTouchOutside(true);// 外部点击取消
            mDialog1.show();
            // Reset so the next showCamera call opens the photo dialog.
            isVideo = false;
        } else {
            // Photo mode: camera capture or a multi-select gallery picker limited to imgCount
            // images.
            if (!NetworkConst.isScan) {

                mDialog = new Dialog(context, R.style.my_dialog_t);
                final LinearLayout div = (LinearLayout) LayoutInflater.from(context).inflate(
                        R.layout.alertdialog, null);
                TextView btnLead = (TextView) div.findViewById(R.id.tv_content1);
                btnLead.setText("拍照");
                btnLead.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {// 拍照
                        mDialog.dismiss();
                        ImageUtils.openCameraImage(activity);
                    }
                });
                TextView btnSearch = (TextView) div.findViewById(R.id.tv_content2);
                btnSearch.setText("相册");
                btnSearch.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {// 相册
                        mDialog.dismiss();
                        ISListConfig config = new ISListConfig.Builder()
                                // 是否多选
                                .multiSelect(true)
                                // 是否记住上次选中记录
                                .rememberSelected(false)
                                // “确定”按钮文字颜色
                                .btnTextColor(Color.WHITE)
                                // 标题
                                .title("图片")
                                // 标题字体颜色
                                .titleColor(Color.WHITE)
                                // 标题背景色
                                .titleBgColor(Color.parseColor("#169af3"))
                                .needCrop(false)
                                // 第一个是否显示相机
                                .needCamera(false)
                                // 最大选择图片数量
                                .maxNum(imgCount)
                                .build();

// 跳转到图片选择器
                        ISNav.getInstance().toListActivity(context, config, NetworkConst.REQUEST_CODE_SELECT_IMG);
                    }
                });
                TextView cancel = (TextView) div.findViewById(R.id.cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });

                mDialog.setContentView(div);

                Window dialogWindow = mDialog.getWindow();
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.x = 0;
                lp.y = 0;
                // 窗口的宽度充满屏幕
                lp.width = getResources().getDisplayMetrics().widthPixels;
                // 窗口高度自适应
                div.measure(0, 0);
                lp.height = div.getMeasuredHeight();
                lp.alpha = 9f; // 透明度
                dialogWindow.setAttributes(lp);
                mDialog.setCanceledOnTouchOutside(true);// 外部点击取消
                mDialog.show();
            } else {
                JXUtils.mLog("=====" + PrefUtil.getBoolean("ISSCAN", false));
                // Scan mode: the stored "ISSCAN" preference chooses the manual or scan-gun entry
                // dialog; otherwise the camera scanner opens with isInventory cleared.
                if (PrefUtil.getBoolean("ISSCAN", false)) {
                    shopScan();
                } else {
                    NetworkConst.isInventory = false;
                    ActivityUtil.start(activity, CaptureActivity.class, false);
                }

            }
            // The scan flag is used for one call only: it is cleared after every non-video
            // request, so the next call shows the photo dialog unless something sets the flag
            // again.
            NetworkConst.isScan = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to the generated dispatcher, which then runs requestPer or saveImge, or
        // deniedPer or againPer.
        MainWebActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * A denied request stops here; requestPer and saveImge do not run and no dialog appears.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    void deniedPer() {

    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    void againPer() {

    }

    /**
     * Static entry point: records the image limit, then asks the dispatcher to check permissions
     * on the shared activity before requestPer.
     */
    public static void showCamera(int count) {
        imgCount = count;
        MainWebActivityPermissionsDispatcher.requestPerWithCheck(activity);
    }

    public static void showCamera(int count, String pName) {
        imgCount = count;
        packageName = pName;
        MainWebActivityPermissionsDispatcher.requestPerWithCheck(activity);
    }

    /**
     * Puts requestPer into video mode and sets the upload name before the permission check.
     */
    public static void openVideo(String pName) {
        isVideo = true;
        packageName = pName;
        MainWebActivityPermissionsDispatcher.requestPerWithCheck(activity);
    }

    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        // Of the registered actions, netReceiver acts only on CONNECTIVITY_CHANGE; the others are
        // delivered and ignored.
        filter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");//有线网络状态改变
        filter.addAction("android.net.ethernet.STATE_CHANGE");//网络连接状态改变
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");//网络连接状态改变
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");//网络连接状态改变
        filter.addAction("android.net.wifi.STATE_CHANGE");//网络连接状态改变
        // Called from every onResume.
        this.registerReceiver(netReceiver, filter);
    }

    BroadcastReceiver netReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only connectivity changes are handled: an available active network hides the banner,
            // and no network or an unavailable one shows it.
            if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                ConnectivityManager connectivityManager = (ConnectivityManager) MainWebActivity.this.getSystemService(CONNECTIVITY_SERVICE);
                @SuppressLint("MissingPermission") NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isAvailable()) {

                    /////////////网络连接
                    mNoNet.setVisibility(View.GONE);
                    netInfo.getType();
                    String name = netInfo.getTypeName();
                } else {
                    /////////////网络断开
                    mNoNet.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Resumes the page and its JS timers, which onPause stopped; failures are logged so
            // that resuming the activity itself can still go ahead.
            webView.onResume();
            webView.resumeTimers();
        } catch (Exception e) {
            JXUtils.mLog("===" + e.toString());
        }
        // Waits 2000 ms after resuming before reading the clipboard and pushing any non-empty
        // plain text to the page's getClipboardData.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String cs = getCopyText();
                if (cs != null && webView != null) {
                    // 转义单引号和%，避免剪贴板内容跳出js字符串或被按URL解码
                    webView.loadUrl("javascript:getClipboardData" + "('" + JSON.toJSONString(cs).replace("'", "\\'").replace("%", "\\u0025") + "')");
                }
            }
        }, 2000);
        // A new scan-gun helper is created on every resume, and onPause releases it.
        mScanGunKeyEventHelper = new ScanGunKeyEventHelper(this);
        initReceiver();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(UploadImg data) {
        // Closes the dialog opened by upImage or upVideo whenever an UploadImg arrives, however
        // many uploads were started.
        PromptManager.closeProgressDialog();

        String commitBase64String = JSON.toJSONString(data);
        JXUtils.mLog(commitBase64String);
        // The whole UploadImg object goes to the page's commitUrl as one escaped JSON string.
        String url = "javascript:commitUrl" + "(" + toJsString(commitBase64String) + ")";
        webView.loadUrl(url);
    }

    /** H5登录失效(toLogin): 回到登录页 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlutterLoginOut(FlutterLoginOut loginOut) {
        // Boolean.TRUE.equals treats a null flag as false, so only an explicit true opens the
        // login screen.
        if (Boolean.TRUE.equals(loginOut.getLoginOut())) {
            ActivityUtil.start(this, LoginActivity.class, true);
        }
    }

    /** H5进入个人中心(toInfo) */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlutterUserInfo(FlutterUserInfo userInfo) {
        ActivityUtil.start(this, InfoActivity.class, false);
    }

    /** 分享(微信、企业微信SDK不在本项目中): 交给系统分享 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlutterShare(FlutterShareModel share) {
        // Share data is a JSON string. The "url" field is preferred and "img" is the fallback
        // link, and the text is the title, a newline, then the link, or just the link when there
        // is no title.
        JSONObject json = JSONObject.parseObject(share.getShareDataStr());
        String title = json.getString("title");
        String link = json.getString("url") != null ? json.getString("url") : json.getString("img");
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title == null ? link : title + "\n" + link);
        // The system chooser lets the user choose the target app.
        startActivity(Intent.createChooser(intent, "分享到"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLoginOut(LoginOut loginOut){
        // A logout event stops all further EventBus delivery to this activity, including uploads
        // and scan codes.
        if (loginOut.getLoginOut()){
            JXUtils.mLog("注销eventbus");
            EventBus.getDefault().unregister(this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCodeList(BatJson data) {
        // String.valueOf keeps a null batch as the text 'null', so getCode is still called.
        String url = "javascript:getCode" + "(" + toJsString(String.valueOf(data.getBatJson())) + ")";
        webView.loadUrl(url);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCodeList(PushBean data) {
        // Waits 1000 ms before passing the serialized PushBean to pushBillNo; the static webView
        // is read when the delayed task runs, not when the event arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String url = "javascript:pushBillNo" + "(" + toJsString(JSON.toJSONString(data)) + ")";
                webView.loadUrl(url);
            }
        }, 1000);

    }

    private Dialog mDialog1;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSveImg(SaveImg data) {
        // The URL is stored in a field because the generated saveImgeWithCheck calls saveImge with
        // no arguments, possibly after a permission prompt.
        saveUrl = data.getUrl();
        MainWebActivityPermissionsDispatcher.saveImgeWithCheck(this);

    }

    private void upImage(List<String> fileList) {
        PromptManager.showProgressDialogC(context, "上传中");
        // Starts one thread per file so uploads run concurrently; the single progress dialog
        // covers them all.
        for (int i = 0; i < fileList.size(); i++) {
            final String img = fileList.get(i);
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    // img is copied into a final local variable per iteration, so each thread
                    // uploads its own path.
                    MyOSSUtils.getInstance().upImagePart(context, packageName, img, false);
                }
            });
            t.start();

        }

    }

    private void upImage(String url) {
        PromptManager.showProgressDialogC(context, "上传中");
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                MyOSSUtils.getInstance().upImagePart(context, packageName, url, false);
            }
        });
        t.start();

    }

    private void upVideo(String url) {
        PromptManager.showProgressDialogC(context, "视频上传中");
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // The same uploader as for images; the final true argument marks the upload as a
                // video.
                MyOSSUtils.getInstance().upImagePart(context, packageName, url, true);
            }
        });
        t.start();
    }


    private void shopScan() {
        scanDialog = new Dialog(context, R.style.my_dialog_t);
        LinearLayout div = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.dialog_scan_new, null);
        TextView btnScan = (TextView) div.findViewById(R.id.sure);
        // The input box takes focus at once, so typed or scanned characters go straight into it.
        mInputServer = (EditText) div.findViewById(R.id.tv_show);
        ImageView mImgScan = (ImageView) div.findViewById(R.id.img_scan);
        mInputServer.setFocusable(true);
        mInputServer.setFocusableInTouchMode(true);
        mInputServer.requestFocus();
        btnScan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                scanDialog.dismiss();
            }
        });
        mInputServer.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                JXUtils.mLog(JXUtils.getEditTextStr(mInputServer));
                // Once the trimmed text is 13 characters long, the untrimmed text is sent to the
                // page and the box cleared. Clearing fires this callback again with empty text,
                // which does nothing.
                if (JXUtils.getEditTextStr(mInputServer).trim().length() == 13) {
                    commitCode(JXUtils.getEditTextStr(mInputServer));
                    mInputServer.setText("");
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        scanDialog.setContentView(div);

        Window dialogWindow = scanDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // The dialog is centred with 100 px less than the screen width and cannot be dismissed by
        // tapping outside it; only the sure button closes it.
        lp.width = getResources().getDisplayMetrics().widthPixels - 100;
        // 窗口高度自适应
        div.measure(0, 0);
        lp.height = div.getMeasuredHeight();
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        scanDialog.setCanceledOnTouchOutside(false);// 外部点击不取消
        scanDialog.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the helper created in onResume, so one exists only while the activity is
        // resumed.
        mScanGunKeyEventHelper.onDestroy();
        try {
            webView.onPause();
            webView.pauseTimers();
        } catch (Exception e) {
            JXUtils.mLog(e.toString());
        }
    }

    public void destroyWebView() {
        if (webView != null) {
            // History is cleared and timers paused before destroy; the static reference is then
            // set to null, so later callbacks must null-check it, as the delayed clipboard task
            // does.
            webView.clearHistory();
            webView.pauseTimers();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * 扫码返回
     *
     * @param barcode
     */
    @Override
    public void onScanSuccess(String barcode) {
        // Only 13-character barcodes reach the page; reads of any other length are dropped.
        if (barcode.length() == 13) {
            commitCode(barcode);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key code above 6 goes to the scan-gun parser and is consumed. Of codes 6 and
        // below, only BACK reaches normal dispatch, and the others are consumed as well.
        if (event.getKeyCode() > 6) {
            mScanGunKeyEventHelper.analysisKeyEvent(event);
        } else {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                return super.dispatchKeyEvent(event);
            }
        }
        return true;
    }


    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    void saveImge() {
        // Loads the image at saveUrl as a bitmap through Glide; success is handled in savePicture
        // and failure here. Both paths clear saveUrl and close the dialog.
        PromptManager.showProgressDialog(context,"保存中");
        Glide.with(context)
                .asBitmap()
                .load(saveUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        savePicture(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        saveUrl = null;
                        PromptManager.closeProgressDialog();
                        Toast.makeText(MainWebActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void savePicture(Bitmap bm) {
        // 首先保存图片
        String storePath;
        // The external storage root is used when mounted, with a fixed fallback path otherwise;
        // images go into a "jx" folder that is created if missing.
        if (Environment.getExternalStorageState().equalsIgnoreCase("mounted")) {
            storePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            storePath = "/mnt/sdcard";
        }
        String appDir = storePath + "/jx/";
        File fileDir = new File(appDir);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }

        // Files are named by millisecond timestamp, so saves in different milliseconds never
        // collide; a file with the same name is deleted first.
        File file = new File(appDir, System.currentTimeMillis() + ".png");
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            // PNG is lossless, so the quality value 80 has no effect.
            bm.compress(Bitmap.CompressFormat.PNG, 80, bos);
            bos.flush();
            bos.close();

            // The media scanner broadcast makes the new file show up in gallery apps.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            sendBroadcast(intent);
            Toast.makeText(MainWebActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(MainWebActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
            JXUtils.mLog(e.toString());
        }finally {
            // Runs after success or an IOException, so the pending URL and the progress dialog are
            // always cleared.
            saveUrl=null;
            PromptManager.closeProgressDialog();
        }

    }

    /**
     * 获取剪切板的内容
     */
    private String getCopyText() {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns null when there is no clip, when it is not plain text, or when its first item's
        // text is null or empty; only the first item is read.
        if (!cmb.hasPrimaryClip()) {
            return null;
        }

        // 通过这行代码来判断剪贴板数据都是那数据类型？ ,也可以通过ClipDescription来判断内容 ,还可以通过mimetype内容
        ClipDescription mClipDescription = cmb.getPrimaryClipDescription();
        if (mClipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            ClipData data = cmb.getPrimaryClip();
            ClipData.Item item = data.getItemAt(0);
            String text = "";
            if (item.getText() != null && !item.getText().toString().equals("")) {
                text = item.getText().toString();

                return text;
            } else {
                return null;
            }
        } else {// 处理其他数据
            return null;
        }
    }
}
