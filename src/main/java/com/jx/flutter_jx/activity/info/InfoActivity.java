/*
 * Shows the logged-in user's profile and device settings, and lets the user change the reader,
 * scanner and paper-width preferences, clear the cache, share, open the reset and protocol
 * screens, or log out. onCreate binds the views and builds three option pickers. init then fills
 * the labels from NetworkConst and PrefUtil, attaches row listeners, and ends by setting up the
 * LoginController that log-out uses. Each picker selection writes PrefUtil keys that init reads
 * back the next time the screen opens, and the paper-width choice also updates
 * NetworkConst.BLU_LENGTH directly. Five views reach onClick through the binding class, and the
 * other rows get their listeners in init.
 */
package com.jx.flutter_jx.activity.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.activity.login.LoginController;
import com.jx.flutter_jx.activity.login.ProtocolActivity;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.JSInterface;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.utils.ActivityUtil;
import com.jx.flutter_jx.utils.DataCleanManager;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PrefUtil;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.view.iOSAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides initController, which registers this activity with LoginController through
 * setIModeChangeListener, so the activity becomes the target of that controller's callbacks.
 */
public class InfoActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.unit)
    TextView mUnit;
    @BindView(R.id.phone)
    TextView mPhone;
    @BindView(R.id.shop)
    TextView mShop;
    @BindView(R.id.role)
    TextView mRole;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.to_reset)
    RelativeLayout mToReset;
    @BindView(R.id.exit)
    TextView mExit;
    @BindView(R.id.ll_share)
    RelativeLayout mLlShare;
    @BindView(R.id.cache)
    TextView mCache;
    @BindView(R.id.ll_cache)
    RelativeLayout mLlCache;
    @BindView(R.id.device)
    TextView mDevice;
    @BindView(R.id.version)
    TextView mVersion;
    @BindView(R.id.ll_version)
    RelativeLayout mLlVersion;
    @BindView(R.id.ll_protocol)
    RelativeLayout mLlProtocol;
    @BindView(R.id.is_bat)
    TextView mIsBat;
    @BindView(R.id.ll_bat)
    RelativeLayout mLlBat;
    @BindView(R.id.is_scan)
    TextView mIsScan;
    @BindView(R.id.ll_scan)
    RelativeLayout mLlScan;
    @BindView(R.id.ble_len)
    TextView mBleLen;
    @BindView(R.id.ll_ble)
    RelativeLayout mLlBle;

    /**
     * Returned by ButterKnife.bind and released in onDestroy; the binding throws if unbind is
     * called a second time.
     */
    private Unbinder unbinder;
    private Context context;
    /**
     * Created in initController at the end of init, and used only by the log-out confirmation.
     */
    private LoginController loginController;

    /**
     * The three pickers are built once in initPicker and shown only from click handlers, so they
     * must exist before any of those rows can be tapped.
     */
    private OptionsPickerView batPicker;
    private OptionsPickerView scanPicker;
    private OptionsPickerView blePick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, because the binding searches the window's decor view
        // and throws for any required id it cannot find.
        setContentView(R.layout.activity_info);
        unbinder = ButterKnife.bind(this);
        context = this;

        // Pickers are built before init attaches the row listeners that show them.
        initPicker();
        init();
    }

    private void init() {
        mName.setText(NetworkConst.USERNAME);
        mUnit.setText(NetworkConst.UNIT);
        mPhone.setText(NetworkConst.PHONE);
        mShop.setText(NetworkConst.SHOP);
        mRole.setText(NetworkConst.ROLE);
        // UPDATEDATE is converted with Long.valueOf and formatted by JXUtils.dateToString; this
        // line sits outside any try, so a conversion failure is not caught here.
        mTime.setText(JXUtils.dateToString(Long.valueOf(NetworkConst.UPDATEDATE)));
        // The stored width code decides the label. 569 shows 80mm, while 785 (the default when
        // nothing is saved) or any other value shows 110mm. These are the two codes the paper
        // picker writes.
        if(PrefUtil.getInt("BLU_LENGTH",785)==569) {
            mBleLen.setText("80mm");
        } else {
            mBleLen.setText("110mm");
        }

        // Both defaults equal the first entry of the matching picker list, so an unsaved setting
        // reads the same as choosing index 0.
        mIsBat.setText(PrefUtil.getString("BATMODE","不使用"));
        mIsScan.setText(PrefUtil.getString("SCANMODE","摄像头"));

        mLlBat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                batPicker.show();
            }
        });

        mLlScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanPicker.show();
            }
        });

        mLlProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.start(context, ProtocolActivity.class, false);
            }
        });

        // The model name comes from JXUtils and is followed by the OS release in parentheses.
        mDevice.setText(JXUtils.getSystemModel() + "(Android " + Build.VERSION.RELEASE + ")");
        // getVersionName throws if the package lookup fails, and the label then falls back to the
        // fixed text V 1.0.0.
        try {
            mVersion.setText("V " + getVersionName());
        } catch (Exception e) {
            mVersion.setText("V 1.0.0");
        }
        // The cache row's click listener is attached inside the same try. If reading the cache
        // size throws, the row shows 0K and gets no clear action.
        try {
            mCache.setText(DataCleanManager.getTotalCacheSize(this));
            mLlCache.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new iOSAlertDialog(context).builder()
                                .setTitle("提示")
                                .setMsg("您确定要清空缓存吗？")
                                .setCancelable(false)
                                .setPositiveButton("确认", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The progress dialog opens and closes around a
                                        // synchronous clearAllCache on the UI thread. The label is
                                        // then set to 0K rather than measured again.
                                        PromptManager.showProgressDialogC(context,"正在清理");
                                        DataCleanManager.clearAllCache(context);
                                        mCache.setText("0K");
                                        PromptManager.closeProgressDialog();
                                    }
                                })
                                .setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }).show();
                    }
                }
            );
        } catch (Exception e) {
            mCache.setText("0K");
        }

        // Runs last, so loginController stays null until the rest of init has finished.
        initController();
    }

    /**
     * These five ids are wired by InfoActivity_ViewBinding with debounced listeners. The bat,
     * scan, protocol and cache rows use listeners set in init instead.
     */
    @OnClick({R.id.back, R.id.to_reset, R.id.exit, R.id.ll_share, R.id.ll_ble})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                NetworkConst.appManager.finishActivity();
                break;
            case R.id.to_reset:
                ActivityUtil.start(context, ResetActivity.class, false);
                break;
            case R.id.exit:
                new iOSAlertDialog(context).builder()
                        .setTitle("提示")
                        .setMsg("您确定要注销登录吗？")
                        .setCancelable(false)
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PromptManager.showProgressDialogC(context,"正在注销");
                                Handler mHandler = new Handler();
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                                // The flag is cleared before loginOut runs, so anything that reads
                                // MYLOGINOUT during log-out sees false.
                                NetworkConst.MYLOGINOUT = false;
                                loginController.loginOut(context);
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();

                break;
            case R.id.ll_share:
                // The share argument is one string holding three fields separated by | characters.
                new JSInterface(this).share("示例公司|欢迎使用示例公司APP|https://www.company.example/indexs/index.html");
                break;
            case R.id.ll_ble:
                blePick.show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every bound view field and detaches the five click listeners; those fields are
        // null from here on.
        unbinder.unbind();
    }

    @Override
    public void initController() {
        loginController = new LoginController();
        // Registers this activity for the controller's result callbacks and gives the controller
        // the shared database from NetworkConst before any log-out call.
        loginController.setIModeChangeListener(this);
        loginController.setDb(NetworkConst.kjdb);
    }

    /**
     * Reads versionName for this app's own package with flags 0. A lookup failure surfaces as the
     * declared Exception, which init catches.
     */
    public String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是当前应用的包名
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packInfo.versionName;
    }

    /**
     * Builds three single-column pickers in which the selected index decides what is saved. Each
     * listener captures its own list so it can map the index back to the item text.
     */
    private void initPicker() {
        final List types = new ArrayList();
        types.add("不使用");
        types.add("手持拍");
        types.add("高频读写器");
        types.add("大屏读写器");

        batPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = (String) types.get(options1) ;
                JXUtils.mLog("选择--"+tx);
                mIsBat.setText(tx);
                // Index 0 sets ISBAT to false and stores the fixed off text. Any other index sets
                // ISBAT to true and stores that item, so choosing index 2 saves BATMODE as the
                // third entry's text.
                if(options1==0){
                    PrefUtil.putBoolean("ISBAT",false);
                    PrefUtil.putString("BATMODE","不使用");
                }else{
                    PrefUtil.putBoolean("ISBAT",true);
                    PrefUtil.putString("BATMODE",tx);
                }
            }
        }).build();
        batPicker.setTitleText("选择读写器");
        batPicker.setNPicker(types);
        // Each picker opens on index 0 whatever the saved setting is, because setSelectOptions is
        // only ever called here with 0.
        batPicker.setSelectOptions(0);

        final List scans = new ArrayList();
        scans.add("摄像头");
        scans.add("蓝牙扫码枪");

        scanPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = (String) scans.get(options1) ;
                JXUtils.mLog("选择--"+tx);
                mIsScan.setText(tx);
                // Same scheme as the reader picker: index 0, the camera, sets ISSCAN to false, and
                // index 1 sets it to true and stores the scanner text under SCANMODE.
                if(options1==0){
                    PrefUtil.putBoolean("ISSCAN",false);
                    PrefUtil.putString("SCANMODE","摄像头");
                }else{
                    PrefUtil.putBoolean("ISSCAN",true);
                    PrefUtil.putString("SCANMODE",tx);
                }
            }
        }).build();
        scanPicker.setTitleText("选择扫描设备");
        scanPicker.setNPicker(scans);
        scanPicker.setSelectOptions(0);


        // Index 0 is 110mm and maps to code 785, and index 1 is 80mm and maps to 569. init relies
        // on the same pairing when it reads BLU_LENGTH back.
        final List bleLens = new ArrayList();
        bleLens.add("110mm");
        bleLens.add("80mm");
        blePick = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = (String) bleLens.get(options1) ;
                JXUtils.mLog("选择--"+tx);
                mBleLen.setText(tx);
                // The code is written both to PrefUtil, so the next screen open reads it, and to
                // NetworkConst.BLU_LENGTH, so the in-memory value changes at once.
                if(options1==0){
                    PrefUtil.putInt("BLU_LENGTH",785);
                    NetworkConst.BLU_LENGTH=785;
                }else{
                    PrefUtil.putInt("BLU_LENGTH",569);
                    NetworkConst.BLU_LENGTH=569;
                }
            }
        }).build();
        blePick.setTitleText("选择蓝牙打印纸宽度");
        blePick.setNPicker(bleLens);
        blePick.setSelectOptions(0);
    }


}
