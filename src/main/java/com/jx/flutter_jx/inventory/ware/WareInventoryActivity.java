/*
 * Runs a warehouse stock count against a planned list of item codes that a handheld reader reports
 * over Bluetooth. The plan arrives through the static setCodes before the screen starts, and init
 * groups it into one WareSku per sku for the list view and starts a small thread pool. Each tag
 * the reader reports reaches handlerMessage and is queued to codeToSku on the pool. codeToSku
 * matches it against the plan and posts the result to the main-thread handler, which updates the
 * progress or the surplus list. Manual barcode entry calls codeToSku directly, and upLoad posts
 * counted and surplus codes in batches before closing the screen.
 */
package com.jx.flutter_jx.inventory.ware;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.it.jinx.demo.inventory.ware.ExtraCode;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.CodePopAdapter;
import com.jx.flutter_jx.adapter.WareSkuAdapter;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.model.BT;
import com.jx.flutter_jx.model.ScanCode;
import com.jx.flutter_jx.model.UploadEpc;
import com.jx.flutter_jx.model.WareCode;
import com.jx.flutter_jx.model.WareSku;
import com.jx.flutter_jx.power.utils.BluetoothDeviceListPower;
import com.jx.flutter_jx.utils.ActivityUtil;
import com.jx.flutter_jx.utils.EpcSecretUtil;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PrefUtil;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.utils.RRUA100API;
import com.jx.flutter_jx.view.RoundProgressBar;
import com.jx.flutter_jx.view.TopBar;
import com.jx.flutter_jx.view.iOSAlertDialog;
import com.jx.flutter_jx.zxing.android.CaptureActivity;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * 智能盘点
 */

@RuntimePermissions
public class WareInventoryActivity extends BaseActivity {
    private Context context;
    /**
     * Reader connection; taken from NetworkConst.mA100 in init and created in initBat only when
     * still null.
     */
    private RRUA100API mA100 = null;
    private EditText mInputServer;
    /**
     * Set only in init when the reader is not connected; initBat needs it to resolve the chosen
     * address into a BluetoothDevice.
     */
    private BluetoothAdapter mBTadapter;

    @BindView(R.id.ll_start)
    LinearLayout mLlStart;
    @BindView(R.id.tv_start)
    TextView mTvStart;
    @BindView(R.id.ware)
    TextView mWare;
    @BindView(R.id.user)
    TextView mUser;
    @BindView(R.id.topBar)
    TopBar mTopBar;
    @BindView(R.id.progress)
    TextView mProgress;
    @BindView(R.id.rate)
    RoundProgressBar mRate;
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.extra)
    TextView mExtra;
    @BindView(R.id.ll_scan)
    LinearLayout mLlScan;
    @BindView(R.id.ll_upload)
    LinearLayout mLlUpload;
    @BindView(R.id.menu_bottom)
    LinearLayout mMenuBottom;
    @BindView(R.id.img_start)
    ImageView mImgStart;

    /**
     * One entry per distinct sku in the plan, each holding its WareCode list; this same list backs
     * the adapter, so sorting it reorders the screen.
     */
    private List<WareSku> skus;
    /**
     * Surplus codes: scanned codes that are not in the plan. They are uploaded with status "-1"
     * and can be shrunk by ExtraCode events.
     */
    private List<String> extraCodes = new ArrayList<>();
    /**
     * Plan codes already counted. codeToSku uses this list to skip repeats, and upLoad sends these
     * codes with status "1".
     */
    private List<String> normalCodes = new ArrayList<>();
    private Dialog scanDialog;
    private Dialog epcDialog;
    private Dialog imgDialog;
    /**
     * True while the reader is reading; back, upload, the surplus list and manual scan are refused
     * until it is turned off.
     */
    private boolean isSearch = false;
    private WareSkuAdapter adapter;
    /**
     * Incremented on the main thread for each matched tag and shown against codes.size() as
     * progress.
     */
    private int inCount = 0;//盘点的数量
    /**
     * Static so that the previous screen can hand over the plan through setCodes; it must be set
     * before onCreate, since init reads codes.size() right away.
     */
    private static List<InventoryCode> codes;
    /**
     * Runs codeToSku off the main thread for tags the reader reports; it is built at the end of
     * init and shut down in onDestroy.
     */
    private ThreadPoolExecutor pool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ware_intentory);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        context = this;
        init();
    }

    /**
     * 父类handle
     */
    @Override
    protected void handlerMessage(Message msg) {
        // Only MESSAGE_TAG is handled; msg.obj carries the raw bytes and msg.arg1 the number of
        // valid bytes.
        switch (msg.what) {
            case NetworkConst.MESSAGE_TAG:
                byte[] temp = (byte[]) msg.obj;
                // The ">T" prefix makes the loop below run at least once, so the kept text is
                // whatever follows the last ">T" marker. For example, bytes "abc>TXYZ" with arg1 8
                // give ">Tabc>TXYZ", then "abc>TXYZ", then "XYZ". If the data has no marker, the
                // whole text is kept.
                String str = ">T";
                str += new String(temp, 0, msg.arg1);
                int j = str.indexOf(">T");

                while (j != -1) {
                    j += 2;
                    str = str.substring(j);
                    j = str.indexOf(">T");
                }
                try {
                    // Copied into an effectively final local so the lambda can capture it; the
                    // matching itself runs on the pool.
                    String code = str;
                    pool.execute(() -> codeToSku(code));
                } catch (Exception e) {
                    JXUtils.mLog("===" + e.toString());
                }
                break;
        }
    }


    /**
     * 初始化
     */
    private void init() {
        try {
            // Any failure here, for example a missing shared reader, falls through to the catch,
            // which opens the same device picker.
            mA100 = NetworkConst.mA100;
            mA100.setA100Handler(context, mHandler);
            cancelScan();
            if (!mA100.isConnected()) {
                mBTadapter = BluetoothAdapter.getDefaultAdapter();
                // Request code 1 opens the device list; the chosen address returns as a BT event,
                // which reaches initBat.
                startActivityForResult(new Intent(context, BluetoothDeviceListPower.class), 1);
                tip("请连接手持拍");
            }
        } catch (Exception e) {
            mBTadapter = BluetoothAdapter.getDefaultAdapter();
            startActivityForResult(new Intent(context, BluetoothDeviceListPower.class), 1);
            tip("请连接手持拍");
        }

        mTopBar.setOnTopbarClickListener(new TopBar.topbarClickListener() {
            @Override
            public void leftClick() {
                // Leaving is refused while reading, so the reader is stopped before the screen
                // closes.
                if (!isSearch) {
                    new iOSAlertDialog(context).builder()
                            .setTitle("提示")
                            .setMsg("您确定要结束本次盘点吗？")
                            .setCancelable(false)
                            .setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    NetworkConst.appManager.finishActivity();
                                }
                            })
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).show();
                } else {
                    tip("请先停止扫码");
                }
            }

            @Override
            public void rightClick() {

            }
        });

        mWare.setText("盘点仓库：" + NetworkConst.warehouse.getWareHouseName());
        mUser.setText("操作人：" + NetworkConst.USERNAME);
        // The total is the plan size, so the progress bar runs from 0 to the number of planned
        // codes.
        mProgress.setText(inCount + "/" + codes.size());
        mRate.setMax(codes.size());
        mRate.setProgress(inCount);

        // Builds skus and the adapter; it must run before the item listener below, which indexes
        // skus by row position.
        epcToSku(codes);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                showEpcPop(skus.get(position));
            }
        });

        // Three core threads and up to five, with a queue of ten. When the queue and all threads
        // are full, the rejection handler below calls put, which waits for room instead of
        // dropping the tag. The caller is the thread that submitted it.
        ArrayBlockingQueue<Runnable> arrayBlockingQueue = new ArrayBlockingQueue<>(10);
        RejectedExecutionHandler rejectedExecutionHandler = new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                // After shutdown nothing is queued, so tags that arrive after onDestroy are
                // dropped.
                if (!executor.isShutdown()) {
                    try {
                        executor.getQueue().put(r);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // A keep-alive of 0 seconds means threads beyond the three core ones end as soon as they
        // are idle.
        pool = new ThreadPoolExecutor(3, 5, 0, TimeUnit.SECONDS, arrayBlockingQueue, rejectedExecutionHandler);
    }

    public static void setCodes(List<InventoryCode> codes) {
        WareInventoryActivity.codes = codes;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The code list is static, so it is cleared here, unless the screen is only being rebuilt;
        // the next inventory needs a new setCodes call.
        if (!isChangingConfigurations()) {
            codes = null;
        }
        // Tasks already queued still run; new submissions go to the rejection handler, which
        // ignores them after shutdown.
        pool.shutdown();
    }

    /**
     * 初始化界面上的数据，skus
     */
    private void epcToSku(List<InventoryCode> codes) {
        // Groups the plan by sku. set.add returns false for a sku seen before, and the code is
        // then appended to the existing entry. For example, codes A1 (sku X), A2 (Y), A3 (X) give
        // X with [A1, A3] and Y with [A2]. Every code starts as not counted, and every sku starts
        // with qty 0 and isFinish 0.
        skus = new ArrayList<>();
        Set<String> set = new HashSet<>();
        for (int i = 0; i < codes.size(); i++) {
            if (!set.add(codes.get(i).getSku())) {
                // Linear search of skus for the existing entry, so building takes time
                // proportional to codes times skus.
                for (int j = 0; j < skus.size(); j++) {
                    //sku已存在
                    if (codes.get(i).getSku().equals(skus.get(j).getSku())) {
                        WareCode epc = new WareCode();
                        epc.setCode(codes.get(i).getCode());
                        epc.setInventory(false);
                        skus.get(j).getEpcs().add(epc);
                        break;
                    }
                }
            } else {
                //新增sku
                WareSku wareSku = new WareSku();
                wareSku.setColorName(codes.get(i).getColorName());
                wareSku.setQty(0);
                wareSku.setSizeName(codes.get(i).getSizeName());
                wareSku.setSku(codes.get(i).getSku());
                wareSku.setStyleId(codes.get(i).getStyleId());
                wareSku.setStyleName(codes.get(i).getStyleName());
                wareSku.setImgUrl(codes.get(i).getImgUrl());
                wareSku.setIsFinish(0);
                WareCode epc = new WareCode();
                epc.setCode(codes.get(i).getCode());
                epc.setInventory(false);
                wareSku.getEpcs().add(epc);
                skus.add(wareSku);
            }
        }
        // The adapter holds this skus list, so later changes to it show up after
        // notifyDataSetChanged.
        adapter = new WareSkuAdapter(skus, context);
        mListView.setAdapter(adapter);
    }

    /**
     * 放在子线程中
     * 扫描的epc或code，已在normalCodes或extraCodes中的直接跳过
     */
    private synchronized void codeToSku(String epcOrCode) {
        // A 13-character input is taken as the code itself; longer input is passed through
        // EpcSecretUtil.decodeEpc to get the code; shorter input is ignored without any message.
        // synchronized serialises pool threads and the manual entry path over normalCodes and the
        // WareCode flags.
        String code;
        if (epcOrCode.length() == 13) {
            code = epcOrCode;
        } else if (epcOrCode.length() > 13) {
            code = EpcSecretUtil.decodeEpc(epcOrCode);
        } else {
            return;
        }

        //是否重复盘点
        if (normalCodes.contains(code)) {
            return;
        }
        if (extraCodes.contains(code)) {
            return;
        }
        boolean isIn = false;//是否在计划单里
        boolean matched = false;//是否在skus中找到该code
        String sku = "";
        // Finds the sku of the planned code; only the first plan entry with this code is used.
        for (int i = 0; i < codes.size(); i++) {
            if (codes.get(i).getCode().equals(code)) {
                isIn = true;
                sku = codes.get(i).getSku();
                break;
            }
        }
        //在计划单里，则找到code，改为已盘
        if (isIn) {
            for (int x = 0; x < skus.size(); x++) {
                if (skus.get(x).getSku().equals(sku)) {
                    WareSku ws = skus.get(x);
                    for (int i = 0; i < ws.getEpcs().size(); i++) {
                        if (ws.getEpcs().get(i).getCode().equals(code)) {
                            if (!ws.getEpcs().get(i).isInventory()) {
                                // qty counts the codes of this sku marked as counted. When it
                                // reaches the number of the sku's codes, the sku is flagged
                                // finished, which moves it below unfinished rows in the next sort.
                                ws.setQty(ws.getQty() + 1);//盘点数量+1
                                if (ws.getQty() == ws.getEpcs().size()) {
                                    ws.setIsFinish(1);
                                }
                                ws.getEpcs().get(i).setInventory(true);
                                // Keeps the raw reader value next to the decoded code; for manual
                                // entry of a 13-character code both are the same string.
                                ws.getEpcs().get(i).setEpc(epcOrCode);
                                normalCodes.add(code);
                            } else {
                                tip("请勿重复盘点");
                            }
                            // matched, not isIn, decides the ISIN flag, so a planned code counts
                            // as in only once its WareCode has been found in skus.
                            matched = true;
                            break;
                        }
                    }
                    break;
                }
            }
        }

        // Results go through the main-thread handler because skus sorting, counters and views are
        // updated there.
        Message msg = new Message();
        JSONObject data = new JSONObject();
        try {
            data.put("ISIN", matched);
            data.put("UID", code);
            msg.obj = data;
            handler.sendMessage(msg);
        } catch (JSONException e) {
            JXUtils.mLog("==" + e.toString());
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JSONObject data = (JSONObject) msg.obj;
            try {
                if (data.getBoolean("ISIN")) {
                    // isFinish is 0 or 1, so unfinished skus sort first. Collections.sort is
                    // stable, so rows keep their order within each group.
                    Collections.sort(skus, new Comparator<WareSku>() {
                        @Override
                        public int compare(WareSku wareSku, WareSku t1) {
                            return wareSku.getIsFinish() - t1.getIsFinish();
                        }
                    });
                    inCount++;
                    mProgress.setText(inCount + "/" + codes.size());
                    mRate.setProgress(inCount);
                    adapter.notifyDataSetChanged();
                } else {
                    //code不在表单中，放在盘盈集合中
                    String uid = data.getString("UID");
                    // The contains check keeps each surplus code once in the list and in the
                    // count.
                    if (!extraCodes.contains(uid)) {
                        extraCodes.add(uid);
                    }
                    mExtra.setText("盘盈数量：" + extraCodes.size() + " >>");
                }
            } catch (JSONException e) {
                JXUtils.mLog("==" + e.toString());
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(BT address) {
        JXUtils.mLog("选择蓝牙地址==" + address.getAddress());
        initBat(address.getAddress());
    }

    /**
     * Lets initBat connect only once. It stays true when mBTadapter is null, so a later address
     * can still try.
     */
    private boolean first_start = true;

    private void initBat(String address) {
        if (null == mA100) {
            mA100 = new RRUA100API(context, mHandler);
        }
        mLast_addr = address;
        JXUtils.mLog("==" + mLast_addr);
        if (mA100.isConnected()) {
            return;
        }
        // If Bluetooth is off, the system enable request is shown (request code 7001) and nothing
        // is connected yet; a new address event is needed afterwards.
        if (!JXUtils.isBtConnect()) {
            //弹出对话框提示用户是后打开
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 7001);
        } else if (first_start) {
            //使用选择的模块地址进行连接
            if (null == mBTadapter) {
                return;
            }
            if (null != mLast_addr) {
                BluetoothDevice device = mBTadapter.getRemoteDevice(mLast_addr);
                ConnectTo(device);
                // After connecting, the reader is queried and its inventory cleared. The handler
                // is then set again so that tag messages reach this screen.
                mA100.A100_getAllInformation();
                mA100.ReportLanguage();
                mA100.ReportSession();
                mA100.A100_clear_inventory();
                mA100.setA100Handler(context, mHandler);

                cancelScan();
                // Remembers the chosen reader address in preferences under MY_BAT_ADDRESS.
                PrefUtil.putString("MY_BAT_ADDRESS", address);
            }
            first_start = false;
        }
    }


    public void ConnectTo(BluetoothDevice dev) {
        // An existing connection is stopped before connecting to the new device.
        if (mA100 != null) {
            if (mA100.isConnected()) {
                mA100.stop();
            }

            mA100.connect(dev);
        }
    }

    /**
     * 停止扫描
     */
    private void cancelScan() {
        // Stops any running read and calls the reader's clear-inventory command; called in init
        // and after connecting so counting starts from a stopped reader.
        mA100.A100_readStop();
        mA100.A100_clear_inventory();
    }


    @OnClick({R.id.extra, R.id.ll_start, R.id.ll_scan, R.id.ll_upload})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.extra://盘盈列表
                if (isSearch) {
                    tip("请先停止搜索");
                } else {
                    if (extraCodes.size() == 0) {
                        tip("暂无盘盈商品");
                    } else {
                        ExtraActivity.setCodes(extraCodes);
                        ActivityUtil.start(context, ExtraActivity.class, false);
                    }
                }
                break;
            case R.id.ll_scan://扫条形码
                if (isSearch) {
                    tip("请先停止搜索");
                } else {
                    showScanPop();
                }
                break;
            // Toggles reading. readStop is sent in both branches, so a start always begins from a
            // stopped reader in normal inventory mode.
            case R.id.ll_start://启动盘点
                if (isSearch) {
                    isSearch = false;
                    mA100.A100_readStop();//停止
                    tip("停止搜索");
                    mTvStart.setText("启动");
                    mImgStart.setImageDrawable(getResources().getDrawable(R.mipmap.start));
                } else {
                    isSearch = true;
                    mA100.A100_readStop();//停止
                    tip("开始搜索");
                    mTvStart.setText("停止");
                    mImgStart.setImageDrawable(getResources().getDrawable(R.mipmap.stop));
                    mA100.A100_set_inventory_mode(RRUA100API.InventoryMode.INVENTORY_NORMAL);
                    mA100.A100_readStart();
                }
                break;
            case R.id.ll_upload://上传盘点
                if (isSearch) {
                    tip("请先停止搜索");
                } else {
                    // The confirmation only appears when JXUtils.isFastRefresh() returns true;
                    // otherwise the tap does nothing.
                    if (JXUtils.isFastRefresh()) {
                        new iOSAlertDialog(context).builder()
                                .setTitle("提示")
                                .setMsg("您确定要上传本次盘点吗？")
                                .setCancelable(false)
                                .setPositiveButton("确认", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        upLoad();
                                    }
                                })
                                .setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }).show();
                    }
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same confirmation as the top bar's left button; closing goes through
        // NetworkConst.appManager rather than the default back behaviour.
        if (!isSearch) {
            new iOSAlertDialog(context).builder()
                    .setTitle("提示")
                    .setMsg("您确定要结束本次盘点吗？")
                    .setCancelable(false)
                    .setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NetworkConst.appManager.finishActivity();
                        }
                    })
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
        } else {
            tip("请先停止扫码");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(ScanCode scan) {
        if (scan.getCode().length() < 13) {
            tip("异常条形码：" + scan.getCode());
        } else {
            mInputServer.setText(scan.getCode());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(ExtraCode ec) {
        extraCodes.remove(ec.getCode());
        mExtra.setText("盘盈数量：" + extraCodes.size() + " >>");
    }

    /**
     * Last reader address passed to initBat.
     */
    private String mLast_addr;
    /**
     * Set only from the last batch's response: true when its JSON status is "200". onFinish uses
     * it to decide whether to close the screen.
     */
    boolean uploadState = false;//上传状态
    /**
     * Number of upload batches still waiting for onFinish; the final decrement to zero ends the
     * upload.
     */
    private int uploadPending = 0;
    /**
     * Set by any batch's onFailed; it makes the final outcome a failure whatever uploadState says.
     */
    private boolean uploadFailed = false;

    private void upLoad() {
        PromptManager.showProgressDialogC(context, "正在上传");
        // Counted plan codes go first with status "1", then surplus codes with status "-1", each
        // tagged with NetworkConst.WAREID.
        List<UploadEpc> postList = new ArrayList<>();
        for (int i = 0; i < normalCodes.size(); i++) {
            UploadEpc epc = new UploadEpc();
            epc.setCode(normalCodes.get(i));
            epc.setWarehouse2Id(NetworkConst.WAREID);
            epc.setCodeStatus("1");
            postList.add(epc);
        }
        for (int i = 0; i < extraCodes.size(); i++) {
            UploadEpc epc = new UploadEpc();
            epc.setCode(extraCodes.get(i));
            epc.setWarehouse2Id(NetworkConst.WAREID);
            epc.setCodeStatus("-1");
            postList.add(epc);
        }

        if (postList.size() == 0) {
            tip("暂无可上传商品");
            PromptManager.closeProgressDialog();
        } else {
            // Splits into batches of at most 15000. For example, 32000 entries give ceil(32000 /
            // 15000) = 3 batches: [0, 15000), [15000, 30000) and [30000, 32000). The last batch
            // always runs to the end of the list.
            int count = (int) Math.ceil(((double) postList.size() / 15000));
            JXUtils.mLog("请求次数==" + count);
            uploadPending = count;
            uploadFailed = false;

            String url = Net.BASE_URL + "/erpInventoryTask/insertInventoryTaskWithCodes";
            List<UploadEpc> getEpsList;
            boolean isLast;
            for (int i = 0; i < count; i++) {
                if (i == count - 1) {
                    JXUtils.mLog("最后一次");
                    //取出最后的list,包头不包尾
                    getEpsList = postList.subList(i * 15000, postList.size());
                    isLast = true;
                } else {
                    //包头，不包尾
                    getEpsList = postList.subList(i * 15000, (i + 1) * 15000);
                    isLast = false;
                }

                JXUtils.mLog("第0次==" + getEpsList.size());
                com.yanzhenjie.nohttp.rest.Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
                // Each batch is sent as a JSON array of UploadEpc objects; subList is a view of
                // postList, serialised right here.
                request.setDefineRequestBodyForJson(JSON.toJSONString(getEpsList));
                //参数是code的集合的json
                boolean finalIsLast = isLast;
                request(0, request, new OnResponseListener<String>() {
                    @Override
                    public void onStart(int what) {
                    }

                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        if (response.getHeaders().getResponseCode() == 200) {
                            try {
                                // Only the last batch's response body is read for status and
                                // message; earlier batches count as succeeded unless onFailed
                                // runs.
                                if (finalIsLast) {
                                    JSONObject data = new JSONObject(response.get());
                                    if (data.getString("status").equals("200")) {
                                        uploadState = true;
                                    } else {
                                        uploadState = false;
                                        tip(data.getString("message"));
                                    }
                                }
                            } catch (Exception e) {
                                JXUtils.mLog("上传==" + e.toString());
                            }
                        }

                    }

                    @Override
                    public void onFailed(int what, Response response) {
                        uploadFailed = true;
                    }

                    @Override
                    public void onFinish(int what) {
                        // Runs once per batch whether it succeeded or failed. When the last one
                        // finishes, the progress dialog closes and the outcome is reported. The
                        // screen closes only when no batch failed and uploadState is true.
                        uploadPending--;
                        if (uploadPending == 0) {
                            PromptManager.closeProgressDialog();
                            JXUtils.mLog("上传完成");
                            if (uploadFailed) {
                                tip("上传失败");
                            } else if (uploadState) {
                                tip("上传完成");
                                NetworkConst.appManager.finishActivity();
                            }
                        }
                    }
                });
            }
        }
    }

    private void showScanPop() {
        scanDialog = new Dialog(context, R.style.my_dialog_t);
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_scan, null);
        TextView close = root.findViewById(R.id.close);
        TextView sure = root.findViewById(R.id.sure);
        // Stored in a field so that the ScanCode event can write the camera result into this
        // dialog.
        mInputServer = root.findViewById(R.id.tv_show);
        ImageView img = root.findViewById(R.id.img_scan);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the permissions dispatcher, so scan() runs only once camera
                // permission is granted.
                WareInventoryActivityPermissionsDispatcher.scanWithCheck(WareInventoryActivity.this);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scanDialog.dismiss();
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(mInputServer.getText())) {
                    if (mInputServer.getText().toString().length() < 13) {
                        tip("请检查输入的唯一码是否正确");
                    } else {
                        // Input of 13 or more characters is matched right here on the UI thread
                        // rather than through the pool, still under the same lock as the pool
                        // tasks.
                        codeToSku(mInputServer.getText().toString());
                        scanDialog.dismiss();
                    }
                } else {
                    tip("未扫描到商品");
                }
            }
        });

        scanDialog.setContentView(root);
        android.view.Window dialogWindow = scanDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        // The dialog is the screen width minus 100 pixels. measure(0, 0) measures with no limits,
        // so the height is the content's natural height.
        lp.width = getResources().getDisplayMetrics().widthPixels - 100; // 宽度
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9.0f; // 透明度
        dialogWindow.setAttributes(lp);
        scanDialog.setCanceledOnTouchOutside(true);//点击dialog框以外的部分，对话框消失
        scanDialog.show();
    }

    private void showEpcPop(WareSku item) {
        epcDialog = new Dialog(context, R.style.my_dialog_t);
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_code, null);
        TextView sku = root.findViewById(R.id.sku);
        ImageView cancle = root.findViewById(R.id.cancle);
        TextView color = root.findViewById(R.id.color);
        TextView size = root.findViewById(R.id.size);
        TextView count = root.findViewById(R.id.count);
        TextView no_count = root.findViewById(R.id.no_count);
        ListView code = root.findViewById(R.id.list_code);

        // Local counters shadow the field inCount; they count only this sku's codes and do not
        // change the overall progress.
        int inCount = 0, noCount = 0;
        for (WareCode ec : item.getEpcs()) {
            if (ec.isInventory()) {
                inCount++;
            } else {
                noCount++;
            }
        }
        // Field labels come from NetworkConst.getLocalField() and are followed by the item's own
        // values.
        sku.setText(NetworkConst.getLocalField().getPRODUCT_STYLE_NAME() + "：" + item.getStyleName());

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                epcDialog.dismiss();
            }
        });

        color.setText(NetworkConst.getLocalField().getCOLOR_NAME() + "：" + item.getColorName());
        size.setText(NetworkConst.getLocalField().getSIZE_NAME() + "：" + item.getSizeName());

        count.setText("已盘：" + inCount);
        no_count.setText("未盘：" + noCount);

        // A local adapter over the sku's WareCode list, separate from the screen's WareSkuAdapter
        // field.
        CodePopAdapter adapter = new CodePopAdapter(item.getEpcs(), context);
        code.setAdapter(adapter);
        epcDialog.setContentView(root);
        android.view.Window dialogWindow = epcDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels - 100; // 宽度
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9.0f; // 透明度
        dialogWindow.setAttributes(lp);
        epcDialog.setCanceledOnTouchOutside(true);//点击dialog框以外的部分，对话框消失
        epcDialog.show();
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void scan() {
        // Sets the shared isInventory flag before the camera screen opens.
        NetworkConst.isInventory = true;
        ActivityUtil.start(this, CaptureActivity.class, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to WareInventoryActivityPermissionsDispatcher so the @NeedsPermission
        // scan can run after a grant.
        WareInventoryActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String imgurl) {
        // Null or empty URLs only show a message; no dialog is built.
        if (imgurl == null || imgurl.equals("")) {
            tip("暂无大图");
            return;
        }
        imgDialog = new Dialog(this, R.style.my_dialog_t);
        RelativeLayout root = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.mirror_big_img, null);
        ImageView img = root.findViewById(R.id.big_img);
        //设置缩略图
        Glide.with(this).load(imgurl).thumbnail(Glide.with(context).load(imgurl+"?x-oss-process=image/resize,w_100,limit_0")).into(img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgDialog.dismiss();
            }
        });
        imgDialog.setContentView(root);
        android.view.Window dialogWindow = imgDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        root.measure(0, 0);
        lp.alpha = 9.0f; // 透明度
        dialogWindow.setAttributes(lp);
        // Outside taps do not close this full-screen dialog; tapping the image closes it.
        imgDialog.setCanceledOnTouchOutside(false);
        imgDialog.show();
    }
}
