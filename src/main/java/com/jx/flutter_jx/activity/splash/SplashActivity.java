/*
 * Shows a splash image, may switch to an advertisement whose settings come from a remote JSON
 * file, and then opens the launch, login or main web screen according to saved preferences.
 * onCreate binds the views, hides the ad image and the skip bar, and calls init. init defers the
 * app and H5 update checks, requests the ad settings and wires the skip bar. The ad response is
 * handled by mHandler; every path ends in toNext, either through a delayed runnable or through
 * message 0 on handler. The skip bar cancels any pending message 0 before calling toNext itself.
 */
package com.jx.flutter_jx.activity.splash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.activity.MainWebActivity;
import com.jx.flutter_jx.activity.login.LoginActivity;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.utils.ActivityUtil;
import com.jx.flutter_jx.utils.DataCleanManager;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PrefUtil;
import com.jx.flutter_jx.utils.http.HttpListener;
import com.jx.flutter_jx.utils.http.MNetHttp;

import java.util.HashMap;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.splash)
    ImageView mSplash;
    @BindView(R.id.adv)
    ImageView mAdv;
    @BindView(R.id.stip)
    LinearLayout mStip;
    @BindView(R.id.skip_tv)
    TextView mSkipTv;

    /**
     * Countdown that updates the skip label. It is created after init() returns, but it is only
     * started from a runnable posted later, so it is already set by then.
     */
    private TimeCount time;

    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        context = this;

        // Set before any request is made, so the requests started in init() can use this user
        // agent.
        NetworkConst.USER_AGENT = JXUtils.getUserAgent();

        mAdv.setVisibility(View.GONE);
        mStip.setVisibility(View.GONE);
        init();
        // Runs 6 s in total and ticks once per second. Navigation is queued 5 s after the
        // countdown starts, one second before it would end.
        time = new TimeCount(6000, 1000);

        JXUtils.mLog("屏幕尺寸==" + JXUtils.getScreenSize(context));

        // Only debug builds take the service addresses from preferences, using the given defaults
        // when nothing is saved; release builds keep the values already in Net.
        if (JXUtils.isApkInDebug(context)) {
            //调试包可从本地配置读取服务地址
            Net.BASE_URL = PrefUtil.getString("BASE_URL", "https://admin.vendor.example");
            Net.H5_MAIN = PrefUtil.getString("H5_MAIN", "https://mobile.vendor.example/#/Main");
        }
    }

    private void init() {
        // Posting defers both update checks until after onCreate has returned. Neither check
        // blocks or changes the navigation below.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                isUpdate();
                isH5Update();
            }
        });


        HashMap<String, String> map = new HashMap<>();
        // On success the body is passed to mHandler and handled on the main looper. On failure the
        // screen simply waits 3 s and then moves on.
        MNetHttp.getInstance().postRequest("https://www.vendor.example/file/apk/promotion/advertisement.json", map, new HttpListener() {
            @Override
            public void success(Object result) {
                JXUtils.mLog(result.toString());
                Message message = new Message();
                message.obj = result.toString();
                mHandler.sendMessage(message);
            }

            @Override
            public void fail(String message) {
                handler.sendEmptyMessageDelayed(0, 3000);
            }
        });

        mStip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when JXUtils.isFastRefresh() allows it. Removing message 0 first keeps
                // the queued timeout from calling toNext a second time after the skip.
                if (JXUtils.isFastRefresh()) {
                    handler.removeMessages(0);
                    toNext();
                }
            }
        });
    }


    /**
     * Every message it receives triggers toNext and nothing reads msg.what. Only message 0 is ever
     * sent here, which is what lets the skip bar cancel it.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            toNext();
            return false;
        }
    });
    /**
     * Parses the ad settings. When isOpen is true it shows imgUrl and, 2 s later, the skip bar and
     * countdown. Otherwise it waits 3 s before moving on.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String msgInfo = "";
            try {
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                // A missing key or malformed body throws and is handled by the catch below, which
                // falls back to the plain 3 s wait.
                if (jsonObject.getBoolean("isOpen")) {
                    msgInfo = jsonObject.getString("imgUrl");
                    Glide.with(context).load(msgInfo).into(mAdv);
                    mAdv.setVisibility(View.VISIBLE);

                    // Lets the ad show alone for 2 s, then hides the splash image, shows the skip
                    // bar and starts the countdown. toNext follows 5 s later unless the skip bar
                    // is used first, about 7 s after the response.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSplash.setVisibility(View.GONE);
                            mStip.setVisibility(View.VISIBLE);
                            time.start();
                            handler.sendEmptyMessageDelayed(0, 5000);
                        }
                    }, 2000);

                } else {
                    // Posted on a separate Handler, so removeMessages(0) cannot cancel it; the
                    // skip bar is still hidden in this branch.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toNext();
                        }
                    }, 3000);
                }
            } catch (Exception e) {
                handler.sendEmptyMessageDelayed(0, 3000);
            }
        }


    };

    /**
     * With no saved PHONE, first launches (First missing or true) go to LaunchActivity and others
     * go to LoginActivity. With a saved phone, the user and network setup run before
     * MainWebActivity is opened.
     */
    private void toNext() {
        if (PrefUtil.getString("PHONE", "").equals("")) {
            if (PrefUtil.getBoolean("First", true)) {
                ActivityUtil.start(SplashActivity.this, LaunchActivity.class, true);
            } else {
                ActivityUtil.start(SplashActivity.this, LoginActivity.class, true);
            }
        } else {
            NetworkConst.getUser();

            JXUtils.initNet();
            ActivityUtil.start(SplashActivity.this, MainWebActivity.class, true);
        }
    }

    /**
     * Sets NetworkConst.update_flag to true only when the remote "update" is "Yes" and new_version
     * is newer than the installed versionName. A parse error or a failed request leaves the flag
     * unchanged.
     */
    public void isUpdate() {
        HashMap<String, String> map = new HashMap<>();
        MNetHttp.getInstance().postRequest("https://www.vendor.example/file/apk/jx_update.json", map, new HttpListener() {
            @Override
            public void success(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    if (jsonObject.getString("update").equals("Yes")) {
                        int update = compareVersion(jsonObject.getString("new_version"), getVersionName());
                        mLog("判断版本=====" + update);
                        if (update == 1) {
                            mLog("需更新");
                            NetworkConst.update_flag = true;
                        } else {
                            mLog("无需更新");
                            NetworkConst.update_flag = false;
                        }
                    } else {
                        NetworkConst.update_flag = false;
                        mLog("无需更新");
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void fail(String message) {
            }
        });
    }

    /**
     * Keeps the last seen remote "update" number under UPDATE_H5 and clears the app cache whenever
     * the number changes. For example, stored 3 and remote 4 stores 4 and clears the cache once;
     * the next launch sees 4 and clears nothing. The default of -1 makes the first run clear the
     * cache.
     */
    public void isH5Update() {
        HashMap<String, String> map = new HashMap<>();
        MNetHttp.getInstance().postRequest("https://www.vendor.example/file/apk/update_mobile.json", map, new HttpListener() {
            @Override
            public void success(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    int isUpdate = PrefUtil.getInt("UPDATE_H5", -1);
                    JXUtils.mLog("H5===" + jsonObject.getInt("update"));
                    if (isUpdate != jsonObject.getInt("update")) {
                        PrefUtil.putInt("UPDATE_H5", jsonObject.getInt("update"));
                        DataCleanManager.clearAllCache(context);
                        JXUtils.mLog("清空缓存");
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void fail(String message) {
            }
        });
    }


    /**
     * 判断版本号
     *
     * @param version1 版本1
     * @param version2 版本2
     * @return [0:相等,1:version1>version2,-1:version1<version2]
     */
    public static int compareVersion(String version1, String version2) {
        if (version1.equals(version2)) {
            return 0;
        }
        // Each part is compared as an integer, so "1.2.10" vs "1.2.9" stops at index 2 with diff 1
        // and returns 1. A part that is not a number throws NumberFormatException.
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        int index = 0;
        int minLen = Math.min(version1Array.length, version2Array.length);
        int diff = 0;
        while (index < minLen
                && (diff = Integer.parseInt(version1Array[index])
                - Integer.parseInt(version2Array[index])) == 0) {
            index++;
        }
        // All shared parts are equal, so only nonzero extra parts decide. "1.2.0" vs "1.2" returns
        // 0, while "1.2" vs "1.2.1" returns -1.
        if (diff == 0) {
            for (int i = index; i < version1Array.length; i++) {
                if (Integer.parseInt(version1Array[i]) > 0) {
                    return 1;
                }
            }

            for (int i = index; i < version2Array.length; i++) {
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }

    /**
     * Returns the versionName of the installed package. Any lookup exception goes to the caller,
     * and isUpdate swallows it.
     */
    public String getVersionName() throws Exception {
        //获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        //getPackageName()是当前应用的包名，0表示不附加标志
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packInfo.versionName;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so they no longer write into mSkipTv after the activity is gone.
        time.cancel();
    }

    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division truncates, so 5400 ms left shows as 5.
            mSkipTv.setText("跳过：" + millisUntilFinished / 1000);
        }
    }

    @Override
    public void onBackPressed() {
        //防止按返回键返回
    }
}
