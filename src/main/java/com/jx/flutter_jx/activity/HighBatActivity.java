/*
 * Drives a Bluetooth tag reader through the static BTClient, collects unique codes into a list,
 * then submits them. On start it reconnects to the reader address saved by an earlier successful
 * connect. If no address is saved, it opens BluetoothDeviceListPower, whose choice comes back as a
 * BT event that triggers connect. Codes reach the shared epcs list three ways: the background
 * inventory loop, the search key of the text field, and ScanCode events from the camera screen;
 * all three run add on the UI thread. Saving builds codeList from epcs and posts it with fields
 * from the JSON intent extra; on HTTP 200 the reply is posted as a BatJson event and the screen
 * finishes.
 */
package com.jx.flutter_jx.activity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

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
import com.jx.flutter_jx.power.utils.BTClient;
import com.jx.flutter_jx.power.utils.BluetoothDeviceListPower;
import com.jx.flutter_jx.utils.ActivityUtil;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PrefUtil;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.utils.TagUtil;
import com.jx.flutter_jx.view.TopBar;
import com.jx.flutter_jx.view.iOSAlertDialog;
import com.jx.flutter_jx.zxing.android.CaptureActivity;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 高频读写器模式: 经蓝牙(BTClient)盘存标签, 或手输/扫码唯一码, 提交到页面给的接口, 结果交回页面
 */
public class HighBatActivity extends BaseActivity {
    /**
     * Service UUID handed to createRfcommSocketToServiceRecord when the reader socket is opened.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    TopBar mTopBar;
    TextView mEpcQty;
    ListView mListView;
    ImageView mClean;
    TextView mStart;
    TextView mSave;
    ImageView mBt;
    EditText mEtStyle;
    ImageView mScan;
    ImageView mSet;

    private Context context;
    private String json;
    /**
     * Written on the UI thread and read by the inventory thread each round; clearing it is what
     * ends the loop in read.
     */
    private volatile boolean isSearch;
    /**
     * Rows behind the adapter; reader hits are inserted at index 0, typed codes appended, and the
     * count label always shows its size.
     */
    private List<InventoryEpc> epcs = new ArrayList<>();
    private SearchStyleEpcNewAdapter adapter;
    private List<String> codeList = new ArrayList<>();
    /**
     * EPCs the inventory loop has already put into epcs, so a tag reported in many rounds gives
     * one row; it is emptied only by the clean confirmation.
     */
    private final Set<String> shown = new HashSet<>();
    /**
     * Latest inventory thread; a loop keeps running only while it is still the thread stored here.
     */
    private volatile Thread readThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_high_bat);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        context = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        json = getIntent().getStringExtra("JSON");
        init();
        PromptManager.closeProgressDialog();
        // With no saved address the picker opens; the pick arrives as a BT event handled by
        // onGetMessage(BT).
        String address = PrefUtil.getString(NetworkConst.MY_HIGH_ADDRESS, null);
        if (address == null) {
            startActivityForResult(new Intent(context, BluetoothDeviceListPower.class), 1);
        } else {
            connect(address);
        }
    }

    private void init() {
        mTopBar.setTitle("高频读写器");
        mTopBar.setOnTopbarClickListener(new TopBar.topbarClickListener() {
            @Override
            public void leftClick() {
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
        mScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scanning is refused while the inventory loop runs; the power and clean actions
                // below keep the same rule.
                if (isSearch) {
                    tip("请先停止搜索");
                } else {
                    HighBatActivityPermissionsDispatcher.scanWithCheck(HighBatActivity.this);
                }
            }
        });
        mSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSearch) {
                    tip("请先停止搜索");
                    return;
                }
                // Choices are shown as text and parsed to a byte on pick, e.g. "27" becomes 27 for
                // setPower.
                final String[] powers = {"30", "27", "24", "20", "15", "10"};
                new AlertDialog.Builder(context).setTitle("读写器功率").setItems(powers, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setPower(Byte.parseByte(powers[which]));
                    }
                }).show();
            }
        });
        adapter = new SearchStyleEpcNewAdapter(epcs, context);
        mListView.setAdapter(adapter);
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
                new iOSAlertDialog(context).builder().setTitle("提示")
                        .setMsg("您确定要删除该唯一码？")
                        .setCancelable(false)
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only the row is removed; its EPC stays in shown, so the same tag
                                // read again is not added back until the data is cleared.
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
        mEtStyle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                String code = JXUtils.getEditTextStr(mEtStyle);
                if (code.isEmpty()) {
                    tip("内容不能为空！");
                } else if (code.length() == 13) {
                    add(TagUtil.isOldUniqueCode(code) ? TagUtil.getNewUniqueCode(code, NetworkConst.BASE_TENANTID) : code, "--", false);
                    mEtStyle.setText("");
                } else {
                    tip("请输入正确的唯一码");
                }
                return true;
            }
        });
    }

    /**
     * 连接读写器(后台线程): 打开蓝牙串口, 读取读写器信息, 成功后记住地址
     */
    private void connect(final String address) {
        new Thread() {
            @Override
            public void run() {
                // Any earlier socket is closed first, so a reconnect from the picker replaces the
                // old link.
                BTClient.close();
                // Stays -1 if an IOException is thrown, so a failed socket counts as a failed
                // connect.
                int result = -1;
                try {
                    BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
                    BTClient._socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    result = BTClient.connect();
                    if (result == 0) {
                        // The reader counts as connected only if connect and the info query both
                        // return 0; the buffers are scratch and their contents are not read.
                        result = BTClient.GetReaderInfo(new byte[2], new byte[1], new byte[1], new byte[2]);
                    }
                } catch (IOException e) {
                    JXUtils.mLog("连接读写器==" + e.toString());
                }
                final boolean ok = result == 0;
                // This is the flag the start button checks through isDeviceOpen; any failure sets
                // it false.
                BTClient.SetDeviceOpen(ok);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            // The address is saved only after success, so the next onCreate
                            // reconnects to it without the picker.
                            PrefUtil.putString(NetworkConst.MY_HIGH_ADDRESS, address);
                            tip("读写器连接成功");
                        } else {
                            tip("读写器连接失败");
                        }
                    }
                });
            }
        }.start();
    }

    private void setPower(final byte power) {
        new Thread() {
            @Override
            public void run() {
                // Like connect, the BTClient call runs off the UI thread and only the result is
                // shown on it; 0 means success.
                final int result = BTClient.SetPower(power);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tip(result == 0 ? "设置成功" : "设置失败");
                    }
                });
            }
        }.start();
    }

    /**
     * 盘存线程: 启动期间一轮接一轮盘存, 新读到的标签加到列表
     */
    private void read() {
        // Starting again before the old loop has ended is allowed. The new thread joins the
        // previous one first, and the old loop exits because readThread no longer points to it, so
        // only one loop talks to BTClient at a time.
        final Thread previous = readThread;
        readThread = new Thread() {
            @Override
            public void run() {
                if (previous != null) {
                    try {
                        previous.join();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                // Both conditions are checked once per round, so stopping takes effect after the
                // current Inventory_G2 call returns.
                while (isSearch && readThread == this) {
                    BTClient.Inventory_G2((byte) 4, (byte) 0, (byte) 0, (byte) 0, (byte) 0);
                    final List<String> found = new ArrayList<>();
                    // lsTagList may still hold tags from earlier rounds; shown.add returns false
                    // for those, so only EPCs never seen before go into found.
                    for (BTClient.InventoryTagMap tag : BTClient.lsTagList) {
                        if (shown.add(tag.strEPC)) {
                            found.add(tag.strEPC);
                        }
                    }
                    if (!found.isEmpty()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                for (String epc : found) {
                                    // An EPC starting with "E" gets "--" as its code and is later
                                    // left out by saveList; any other EPC is turned into a code by
                                    // JXUtils.toEpc.
                                    add(epc.startsWith("E") ? "--" : JXUtils.toEpc(epc), epc, true);
                                }
                            }
                        });
                    }
                }
            }
        };
        readThread.start();
    }

    /**
     * Must run on the UI thread, since it changes the adapter's list and a label. first inserts at
     * index 0, otherwise it appends, e.g. two reads then one typed code give read2, read1, typed.
     */
    private void add(String code, String epcCode, boolean first) {
        InventoryEpc epc = new InventoryEpc();
        epc.setEpc(code);
        epc.setEpcCode(epcCode);
        epcs.add(first ? 0 : epcs.size(), epc);
        adapter.notifyDataSetChanged();
        mEpcQty.setText(String.format("%d", epcs.size()));
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start:
                // Stopping only clears the flag; the loop thread ends on its own after its current
                // round.
                if (isSearch) {
                    isSearch = false;
                    tip("停止搜索");
                    mStart.setText("启动");
                } else if (!BTClient.isDeviceOpen()) {
                    tip("请连接读写器");
                } else {
                    isSearch = true;
                    tip("开始搜索");
                    mStart.setText("停止");
                    read();
                }
                break;
            case R.id.clean:
                if (isSearch) {
                    tip("请先停止搜索");
                    return;
                }
                new iOSAlertDialog(context).builder().setTitle("提示")
                        .setMsg("您确定要清空数据吗？")
                        .setCancelable(false)
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // BTClient's static tag list and index map are emptied along with
                                // shown, so the next inventory reports every tag again and they
                                // all return as new rows.
                                epcs.clear();
                                shown.clear();
                                BTClient.lsTagList.clear();
                                BTClient.dtIndexMap.clear();
                                adapter.notifyDataSetChanged();
                                mEpcQty.setText("0");
                                tip("已清空数据");
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
                break;
            case R.id.save:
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

    private void saveList() {
        codeList.clear();
        for (InventoryEpc epc : epcs) {
            String code = epc.getEpc().trim();
            // Rows whose EPC starts with "E" are skipped, and duplicates by trimmed code are
            // dropped; e.g. rows (A1,"--"), (" A1","--"), ("--","E20") give codeList [A1].
            if (!epc.getEpcCode().startsWith("E") && !codeList.contains(code)) {
                codeList.add(code);
            }
        }
        // An empty list stops here with a prompt, so no request is sent.
        if (codeList.isEmpty()) {
            tip("请添加商品");
            return;
        }
        uploadCode();
    }

    private void uploadCode() {
        try {
            // The intent extra must hold warehouseId, type and url; type 0 adds stockOprType, any
            // other type adds billNo and saleType. A missing key throws JSONException, which is
            // only logged, so nothing is sent.
            JSONObject object = new JSONObject(json);
            UploadCode uploadCode = new UploadCode();
            uploadCode.setCodeList(codeList);
            uploadCode.setWarehouseId(object.getString("warehouseId"));
            if (object.getInt("type") == 0) {
                uploadCode.setStockOprType(object.getString("stockOprType"));
            } else {
                uploadCode.setBillNo(object.getString("billNo"));
                uploadCode.setSaleType(object.getString("saleType"));
            }
            Request<String> request = NoHttp.createStringRequest(Net.BASE_URL + object.getString("url"), RequestMethod.POST);
            request.setDefineRequestBodyForJson(JSON.toJSONString(uploadCode));
            request(0, request, new OnResponseListener<String>() {
                @Override
                public void onStart(int what) {
                    PromptManager.showProgressDialog(context, "保存中");
                }

                @Override
                public void onSucceed(int what, Response<String> response) {
                    // Only HTTP 200 passes the body on and closes the screen. Any other code or a
                    // failure leaves the list in place, and onFinish closes the progress dialog
                    // either way.
                    if (response.getHeaders().getResponseCode() == 200) {
                        BatJson batJson = new BatJson();
                        batJson.setBatJson(response.get());
                        EventBus.getDefault().post(batJson);
                        finish();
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
            JXUtils.mLog("上传code==" + e.toString());
        }
    }

    /**
     * The address chosen in BluetoothDeviceListPower arrives here and starts a new connect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(BT bt) {
        connect(bt.getAddress());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(ScanCode scanCode) {
        // Camera codes shorter than 13 characters are rejected. Longer ones are kept as they are,
        // without the old-code conversion done for typed input, and go to the top.
        if (scanCode.getCode().length() < 13) {
            tip("异常条形码：" + scanCode.getCode());
            return;
        }
        add(scanCode.getCode(), "--", true);
    }

    void scan() {
        // Makes CaptureActivity post its result as a ScanCode event, received by
        // onGetMessage(ScanCode), instead of sending it to MainWebActivity.
        NetworkConst.isInventory = true;
        ActivityUtil.start(this, CaptureActivity.class, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is passed on to HighBatActivityPermissionsDispatcher, through which the scan
        // button reaches scan.
        HighBatActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag ends the inventory loop after its current round; the device flag is
        // cleared before the socket is closed.
        isSearch = false;
        EventBus.getDefault().unregister(this);
        BTClient.SetDeviceOpen(false);
        BTClient.close();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
