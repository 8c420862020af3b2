/*
 * Collects unique item codes from a Bluetooth handheld reader, from a camera scan or from typing,
 * then posts the list to a server. At startup it reads a saved reader address from preferences and
 * connects on a background thread; with no saved address it opens the device picker, and the
 * picked address is handled in onGetMessage(BT). Messages from the reader API, which is given
 * mHandler, go through handlerMessage, which trims each tag frame and passes it to AddSingleItem;
 * camera results arrive as ScanCode events. Every input path adds an InventoryEpc to the shared
 * epcs list behind the adapter and refreshes the count. Saving filters and deduplicates the codes,
 * builds the request from the JSON intent extra, and on HTTP 200 posts the response as a BatJson
 * event and finishes.
 */
package com.jx.flutter_jx.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.SearchStyleEpcNewAdapter;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.model.BT;
import com.jx.flutter_jx.model.BatJson;
import com.jx.flutter_jx.model.InventoryEpc;
import com.jx.flutter_jx.model.ScanCode;
import com.jx.flutter_jx.model.UploadCode;
import com.jx.flutter_jx.power.utils.BluetoothDeviceListPower;
import com.jx.flutter_jx.utils.ActivityUtil;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PrefUtil;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.utils.RRUA100API;
import com.jx.flutter_jx.utils.TagUtil;
import com.jx.flutter_jx.view.TopBar;
import com.jx.flutter_jx.view.iOSAlertDialog;
import com.jx.flutter_jx.zxing.android.CaptureActivity;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class BatCodeActivity extends BaseActivity {
    @BindView(R.id.topBar)
    TopBar mTopBar;
    @BindView(R.id.epc_qty)
    TextView mEpcQty;
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.start)
    TextView mStart;
    @BindView(R.id.save)
    TextView mSave;
    @BindView(R.id.clean)
    ImageView mClean;
    /**
     * Raw JSON extra from the launching intent; uploadCode reads type, url, warehouseId and the
     * per-type fields from it.
     */
    private String json;
    /**
     * True while the reader is inventorying. The start button toggles it, camera scan and clear
     * refuse to run while it is set, and onDestroy stops reading if it is still set.
     */
    private boolean isSearch;
    /**
     * Backing list of the adapter. Typed entries are appended at the end, while reader and camera
     * entries are inserted at index 0 so the newest shows first.
     */
    private List<InventoryEpc> epcs = new ArrayList<>();
    /**
     * Static, so it is shared by every instance of the activity; the null checks before
     * notifyDataSetChanged rebuild it from epcs.
     */
    private static SearchStyleEpcNewAdapter adapter;
    private Context context;
    @BindView(R.id.bt)
    ImageView mBt;
    @BindView(R.id.et_style)
    EditText mEtStyle;
    @BindView(R.id.scan)
    ImageView mScan;

    public SharedPreferences mPref;
    public final String KEY_LAST_ADDR_STRING = "key_last_addr_string";
    public static final String SCANNER_ADDR = "11:22:33:44:55:66";
    /**
     * Address last passed to initBat; onActivityResult and the connection message look the device
     * up by it.
     */
    public String mLast_addr;
    /**
     * Static reader API object shared across activity instances, created lazily in initBat and
     * reused afterwards.
     */
    private static RRUA100API mA100;
    private BluetoothAdapter mBTadapter;
    /**
     * Gates the connect sequence in initBat so it runs once; onGetMessage(BT) sets it back to true
     * before connecting to a newly picked address.
     */
    boolean first_start = true;
    private boolean BT_enable_onStart = false;
    private String mConnectedDeviceName = null;
    private MediaPlayer conneted_MediaPlayer;
    /**
     * Makes the disconnect sound play at most once per connection: it is cleared after playing and
     * set again when a connection message arrives.
     */
    private boolean disconnected_check = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bat_code);
        ButterKnife.bind(this);
        // Guarded because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        context = this;
        // Keeps the screen awake during scanning; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mBTadapter = BluetoothAdapter.getDefaultAdapter();
        json = getIntent().getStringExtra("JSON");
        init();
        PromptManager.closeProgressDialog();
        //获取上次连接的记录
        if (PrefUtil.getString("MY_BAT_ADDRESS", null) == null) {
            // onActivityResult does nothing for request code 1; the picked address reaches initBat
            // through onGetMessage(BT).
            startActivityForResult(new Intent(context, BluetoothDeviceListPower.class), 1);
        } else {
            // Connecting runs off the main thread, using the address saved by an earlier
            // successful initBat.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    initBat(PrefUtil.getString("MY_BAT_ADDRESS",null));
                }
            }).start();
        }
    }

    private void init() {
        mTopBar.setOnTopbarClickListener(new TopBar.topbarClickListener() {
            @Override
            public void leftClick() {
                // Back arrow finishes the activity through the shared activity manager.
                NetworkConst.appManager.finishActivity();
            }

            @Override
            public void rightClick() {

            }
        });

        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(context, BluetoothDeviceListPower.class), 1);
            }
        });
        epcs.clear();
        adapter = new SearchStyleEpcNewAdapter(epcs, context);
        mListView.setAdapter(adapter);
        // The position is captured when the dialog opens, and the entry at that index is removed
        // on confirm; the count label is refreshed to match.
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
                new iOSAlertDialog(context).builder().setTitle("提示")
                        .setMsg("您确定要删除该唯一码？")
                        .setCancelable(false)
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                epcs.remove(position);
                                adapter.notifyDataSetChanged();
                                mEpcQty.setText(String.format("%d", epcs.size()));
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
                return true;
            }
        });


        mScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSearch) {
                    tip("请先停止搜索");
                    return;
                } else {
                    // Goes through the permissions dispatcher so toScan runs only once camera
                    // permission is held.
                    BatCodeActivityPermissionsDispatcher.toScanWithCheck(BatCodeActivity.this);
                }
            }
        });
        mEtStyle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action is handled; other actions return false so default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager mannager = (InputMethodManager) NetworkConst.Appcontext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    mannager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (mEtStyle.getText().toString().isEmpty()) {
                        tip("内容不能为空！");
                    } else {
                        // Only 13-character input is accepted. An old-format code is converted
                        // with the tenant id, and any other code is used as typed.
                        if (JXUtils.getEditTextStr(mEtStyle).length() == 13) {
                            String scan = TagUtil.isOldUniqueCode(JXUtils.getEditTextStr(mEtStyle)) ? TagUtil.getNewUniqueCode(JXUtils.getEditTextStr(mEtStyle), NetworkConst.BASE_TENANTID) : JXUtils.getEditTextStr(mEtStyle);
                            epc = new InventoryEpc();
                            // "--" as epcCode marks an entry not read from the reader; saveList
                            // keeps entries whose epcCode does not start with E, so typed codes
                            // are always submitted.
                            epc.setEpcCode("--");
                            epc.setEpc(scan);
                            // Typed codes are appended at the end, unlike reader and camera
                            // entries, which go to the top.
                            epcs.add(epc);
                            if (adapter == null) {
                                adapter = new SearchStyleEpcNewAdapter(epcs, context);
                                mListView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            mEpcQty.setText(String.format("%d", epcs.size()));
                            mEtStyle.setText("");
                        } else {
                            tip("请输入正确的唯一码");
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Creates the reader API on first use. It does nothing while already connected. If Bluetooth
     * is off it asks to enable it, and onActivityResult connects when that returns. Otherwise, on
     * the first call after startup or after a picker choice, it connects to the address, queries
     * reader information, language and session, clears the reader's inventory, rebinds the handler
     * and saves the address for the next launch.
     */
    private void initBat(String mLast_addr) {

        if (mA100 == null) {
            mA100 = new RRUA100API(context, mHandler);
        }
        this.mLast_addr = mLast_addr;
        JXUtils.mLog("==" + this.mLast_addr);
        if (!mA100.isConnected()) {
            if (!JXUtils.isBtConnect()) {
                // Bluetooth is off: ask the user to enable it
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
            } else {
                // first_start is cleared even when the address is null. After that, later calls
                // only record the address and do not connect again, unless a reader picked in the
                // list sets it again.
                if (first_start) {
                    if (null == mBTadapter)
                        return;
                    if (null != this.mLast_addr) {
                        ConnectTo(mBTadapter.getRemoteDevice(this.mLast_addr));
                        mA100.A100_getAllInformation();
                        mA100.ReportLanguage();
                        mA100.ReportSession();
                        mA100.A100_clear_inventory();
                        mA100.setA100Handler(context, mHandler);
                        // Saved here so the next onCreate skips the picker and reconnects
                        // directly.
                        PrefUtil.putString("MY_BAT_ADDRESS",mLast_addr);
                    }
                    first_start = false;
                }
            }
        }
    }

    /**
     * Stops any current link before connecting so the API holds one connection; does nothing if
     * the API object has not been created yet.
     */
    public void ConnectTo(BluetoothDevice mBTdevice) {
        if (mA100 != null) {
            if (mA100.isConnected()) {
                mA100.stop();
            }
            mA100.connect(mBTdevice);
        }
    }

    /**
     * Request code for the Bluetooth enable prompt; onActivityResult acts only on this code.
     */
    protected static final int REQUEST_ENABLE_BT = 7001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_ENABLE_BT) {
            if (!JXUtils.isBtConnect()) {
                tip("蓝牙未连接");
            } else {
                // Connects to the address recorded by the initBat call that triggered the enable
                // prompt.
                BluetoothDevice mBTdevice = mBTadapter.getRemoteDevice(mLast_addr);
                ConnectTo(mBTdevice);
            }
        }

    }

    @Override
    protected void handlerMessage(Message msg) {
        try {
            switch (msg.what) {
                case NetworkConst.MESSAGE_TAG: // tag id received
                    byte b[] = (byte[]) msg.obj;
                    // Prefixes ">T" and keeps cutting after each ">T", so only the text after the
                    // last marker remains. For example, buffer "X>TABC" becomes ">TX>TABC", then
                    // "X>TABC", then "ABC". The prefix means a buffer without any marker passes
                    // through whole.
                    String str = ">" + "T" + new String(b, 0, msg.arg1);
                    int pos = str.indexOf(">" + "T");
                    while (pos != -1) {
                        str = str.substring(pos + 2);
                        pos = str.indexOf(">" + "T");
                    }

                    AddSingleItem(str);
                    break;
                // On connection it queries the reader settings, turns off all-tag reporting, sets
                // read speed 1, and shows a toast and plays a sound. The previous player is
                // released first so only one MediaPlayer is held.
                case NetworkConst.MESSAGE_DEVICE_ADDRESS: // reader information, connection established
                    mConnectedDeviceName = mBTadapter.getRemoteDevice(mLast_addr).getName();
                    mA100.A100_getAllInformation();
                    mA100.ReportLanguage();
                    mA100.ReportSession();
                    mA100.getReadSpeed();
                    mA100.A100_setAllTagReport(false);
                    mA100.setReadSpeed(1);
                    Toast.makeText(getApplication(), String.format("%s 连接成功", mConnectedDeviceName), Toast.LENGTH_SHORT).show();
                    if (conneted_MediaPlayer != null)
                        conneted_MediaPlayer.release();
                    conneted_MediaPlayer = MediaPlayer.create(getApplication(), R.raw.connected);
                    conneted_MediaPlayer.start();
                    disconnected_check = true;
                    break;
                case NetworkConst.MESSAGE_STATE_CHANGE: // state change
                    // when the RDR on/off, reset the state
                    Log.i("dsm362", "MESSAGE_STATE_CHANGE: " + msg.arg1);
                    // arg1 0 is treated as a lost connection; the disconnect sound plays only when
                    // a device name was recorded and this connection has not already played it.
                    if (msg.arg1 == 0) {
                        if (!mConnectedDeviceName.isEmpty() && disconnected_check) {
                            if (conneted_MediaPlayer != null)
                                conneted_MediaPlayer.release();
                            conneted_MediaPlayer = MediaPlayer.create(getApplication(), R.raw.disconnected);
                            conneted_MediaPlayer.start();
                            disconnected_check = false;
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            JXUtils.mLog("---" + ex.toString());
        }
    }


    InventoryEpc epc;

    /**
     * Converts raw reader text with JXUtils.toEpc. Text starting with E gets "--" as its code, and
     * saveList later excludes it; any other text keeps the converted code. The raw text is kept in
     * epcCode, and the new entry goes to the top.
     */
    public void AddSingleItem(String item) {

        try {
            // Calls initController lazily, on the first item only.
            if (mController == null) {
                initController();
            }

            String epc0 = JXUtils.toEpc(item);
            epc = new InventoryEpc();
            epc.setEpcCode(item);
            if (item.startsWith("E")) {
                epc.setEpc("--");
            } else {
                epc.setEpc(epc0);

            }
            epcs.add(0, epc);

            mEpcQty.setText(String.format("%d", epcs.size()));
            if (adapter == null) {
                adapter = new SearchStyleEpcNewAdapter(epcs, context);
                mListView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

        } catch (Exception ex) {
            JXUtils.mLog("main", "AddSingleItem :" + ex.toString());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops an active inventory before the connection itself is stopped below.
        if (isSearch) {
            mA100.A100_readStop();
        }
        EventBus.getDefault().unregister(this);
        // mA100 is static, so stopping here drops the link for the shared object too; a new
        // instance reconnects through initBat.
        if (mA100 != null) {
            if (mA100.isConnected()) {
                mA100.stop();
            }
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @OnClick({R.id.clean, R.id.save, R.id.start})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start:
                if (mA100 == null) {
                    tip("请连接手持拍");
                    return;
                }
                // Reading is always stopped first, so toggling never leaves an inventory running
                // and starting never stacks a second one.
                mA100.A100_readStop();//s'assurer de fermer la lecture
                if (isSearch) {
                    isSearch = false;
                    tip("停止搜索");
                    mStart.setText("启动");
                } else {
                    // Normal inventory mode is set again on every start, before reading begins.
                    mA100.A100_set_inventory_mode(RRUA100API.InventoryMode.INVENTORY_NORMAL);
                    mA100.A100_readStart();//lancer la lecture
                    isSearch = true;
                    tip("开始搜索");
                    mStart.setText("停止");
                }
                break;
            case R.id.clean:
                // Clearing is refused during a search, so tag messages cannot repopulate the list
                // mid-clear.
                if (isSearch) {
                    tip("请先停止搜索");
                    return;
                } else {
                    new iOSAlertDialog(context).builder().setTitle("提示")
                            .setMsg("您确定要清空数据吗？")
                            .setCancelable(false)
                            .setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ClearTotalItem();
                                    tip("已清空数据");
                                }
                            })
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).show();
                }
                break;
            case R.id.save:
                // Submission needs confirmation; saveList may still stop with a prompt if no codes
                // qualify.
                new iOSAlertDialog(context).builder().setTitle("提示")
                        .setMsg("您确定要提交数据吗？")
                        .setCancelable(false)
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                saveList();
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
                break;
        }
    }

    /**
     * Clears the reader's own inventory as well as the list. The reader step is skipped when no
     * reader API object exists yet.
     */
    public void ClearTotalItem() {
        if (mA100 != null) {
            mA100.A100_clear_inventory();
        }
        mEpcQty.setText(String.format("%d", 0));
        // A new list is created and the adapter rebuilt around it, because the old adapter holds
        // the previous list object.
        epcs = new ArrayList<>();
        adapter = new SearchStyleEpcNewAdapter(epcs, context);
        mListView.setAdapter(adapter);

    }

    /**
     * Collects the trimmed codes of entries whose raw epcCode does not start with E. On API 24+
     * duplicates are removed; older devices send them as they are. If nothing qualifies it prompts
     * and stops; otherwise it uploads. Example: entries ("--","A "), ("E200…","--"), ("--","A")
     * give ["A"] on API 24+.
     */
    private void saveList() {
        codeList.clear();
        for (int i = 0; i < epcs.size(); i++) {
            if (!epcs.get(i).getEpcCode().startsWith("E")) {
                codeList.add(epcs.get(i).getEpc().trim());
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // distinct keeps the first occurrence of each code in list order.
            codeList = codeList.stream().distinct().collect(Collectors.toList());
        }
        if (codeList.size() == 0) {
            tip("请添加商品");
            return;
        }
        uploadCode();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(BT bt) {
        JXUtils.mLog("选择蓝牙地址==" + bt.getAddress());
        first_start = true;
        if (mA100 != null && mA100.isConnected()) {
            mA100.stop();
        }
        initBat(bt.getAddress());
    }

    /**
     * Rebuilt by each saveList call and handed to UploadCode as its code list.
     */
    private List<String> codeList = new ArrayList<>();

    /**
     * Both types append the extra's url to Net.BASE_URL and send warehouseId. Type 0 adds
     * stockOprType, and type 1 adds billNo and saleType. The body is posted as fastjson JSON. Only
     * response code 200 acts: it posts the body as a BatJson event and finishes. In every case
     * onFinish closes the progress dialog.
     */
    private void uploadCode() {
        String url = Net.BASE_URL;
        UploadCode uploadCode = null;
        try {
            JSONObject object = new JSONObject(json);
            switch (object.getInt("type")) {
                case 0:
                    url = url + object.getString("url");
                    uploadCode = new UploadCode();
                    uploadCode.setCodeList(codeList);
                    uploadCode.setWarehouseId(object.getString("warehouseId"));
                    uploadCode.setStockOprType(object.getString("stockOprType"));
                    break;
                case 1:
                    url = url + object.getString("url");
                    uploadCode = new UploadCode();
                    uploadCode.setCodeList(codeList);
                    uploadCode.setWarehouseId(object.getString("warehouseId"));
                    uploadCode.setBillNo(object.getString("billNo"));
                    uploadCode.setSaleType(object.getString("saleType"));
                    break;
            }
            JXUtils.mLog(url);
            JXUtils.mLog(JSON.toJSONString(uploadCode));
            Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
            request.setDefineRequestBodyForJson(JSON.toJSONString(uploadCode));
            request(0, request, new OnResponseListener<String>() {
                @Override
                public void onStart(int what) {
                    PromptManager.showProgressDialog(context, "保存中");
                }

                @Override
                public void onSucceed(int what, Response<String> response) {
                    switch (response.getHeaders().getResponseCode()) {
                        case 200:
                            BatJson batJson = new BatJson();
                            batJson.setBatJson(response.get());
                            EventBus.getDefault().post(batJson);
                            finish();
                            break;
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
        } catch (JSONException e) {
            // Malformed JSON or a missing key is logged, and no request is made.
            JXUtils.mLog("上传code==" + e.toString());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(ScanCode scanCode) {
        if (scanCode.getCode().length() < 13){
            tip("异常条形码：" + scanCode.getCode());
            return;
        }
        epc = new InventoryEpc();
        epc.setEpcCode("--");
        epc.setEpc(scanCode.getCode());
        epcs.add(0, epc);
        if (adapter == null) {
            adapter = new SearchStyleEpcNewAdapter(epcs, context);
            mListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        mEpcQty.setText(String.format("%d", epcs.size()));
    }

    //qrcode
    void toScan() {
        // Sets the shared inventory flag before opening the capture screen; the result returns as
        // a ScanCode event.
        NetworkConst.isInventory = true;
        ActivityUtil.start(this, CaptureActivity.class, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to the dispatcher so a scan deferred for permission runs once it is
        // granted.
        BatCodeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
