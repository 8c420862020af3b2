/*
 * Collects the unique tag codes for a batch and uploads them. On creation a serial RFID reader is
 * opened. Each code it reports through execute is deduplicated in epcSet and put at the top of the
 * list, and codes typed into the text field are added at the end after a length check. The start
 * button toggles inventory by sending STARTINV or STOPINV through sendMessage, which passes this
 * activity to MessageRevicer as the callback. Saving filters the list into codeList and posts it
 * to a URL built from the JSON extra; on HTTP 200 it sends the response over EventBus and closes.
 */
package com.jx.flutter_jx.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.ArraySet;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.comm.callbackimp.CallBack;
import com.comm.callbackimp.MessageRevicer;
import com.telriTro.ModelType;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.SearchStyleEpcNewAdapter;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.mirror.mirror_utils.HelpUtil;
import com.jx.flutter_jx.mirror.mirror_utils.SerialPort;
import com.jx.flutter_jx.model.BatJson;
import com.jx.flutter_jx.model.InventoryEpc;
import com.jx.flutter_jx.model.UploadCode;
import com.jx.flutter_jx.power.utils.BluetoothDeviceListPower;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.utils.TagUtil;
import com.jx.flutter_jx.view.TopBar;
import com.jx.flutter_jx.view.iOSAlertDialog;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MirrorBatActivity extends BaseActivity implements CallBack {

    @BindView(R.id.topBar)
    TopBar mTopBar;
    @BindView(R.id.epc_qty)
    TextView mEpcQty;
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.clean)
    ImageView mClean;
    @BindView(R.id.start)
    TextView mStart;
    @BindView(R.id.save)
    TextView mSave;
    @BindView(R.id.bt)
    ImageView mBt;
    @BindView(R.id.et_style)
    EditText mEtStyle;
    @BindView(R.id.scan)
    ImageView mScan;

    private Context context;

    // 设备标签ID
    public static Set<String> epcSet = new ArraySet<>();
    /**
     * Static, like epcSet, so it outlives one instance; init and ClearTotalItem each build a new
     * adapter around the current epcs list.
     */
    private static SearchStyleEpcNewAdapter adapter;
    private SerialPort mSerialPort;

    // 临时变量
    InventoryEpc epc = null;

    /**
     * Backs the adapter: reader rows are inserted at index 0, typed rows are appended, and mEpcQty
     * is refreshed with its size after each change.
     */
    private List<InventoryEpc> epcs = new ArrayList<>();

    /**
     * Raw "JSON" intent extra; uploadCode parses the type, url and ids from it at save time.
     */
    private String json;
    /**
     * True while inventory runs; it drives the start button's label and blocks clearing.
     */
    private boolean isSearch = false;
    /**
     * Rebuilt from epcs by saveList on every save; it is what gets uploaded.
     */
    private List<String> codeList = new ArrayList<>();
    /**
     * Sends reader commands; replies come back to this activity through execute.
     */
    private MessageRevicer remote = new MessageRevicer();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bat_code);
        ButterKnife.bind(this);
        context = this;
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        json = getIntent().getStringExtra("JSON");

        // initMirror runs before init so the reader and beeper are ready before the list is shown.
        initMirror();
        init();

        PromptManager.closeProgressDialog();//关闭加载框
    }

  /**
   * Opens the reader only while HelpUtil.sp is null, which is on first use or after onDestroy has
   * released it. It first powers the RFID module and the 5V line through SerialPort(13, 115200,
   * 0), then opens /dev/ttyS1 through HelpUtil.mc and starts reading replies from its input
   * stream. A missing native library in the first step ends setup with a tip. An IOException there
   * is only logged, and setup goes on to the second step.
   */
  private void initMirror() {
    if (HelpUtil.sp == null) {
      HelpUtil.serportlt = HelpUtil.mc.getSerialList();
      try {
        mSerialPort = new SerialPort(13, 115200, 0);
        mSerialPort.rfid_poweron();
        mSerialPort.power_5Von();
        Log.e("main", "打开");
      } catch (UnsatisfiedLinkError e) {
        tip("读写器开启失败");
        return;
      } catch (IOException e) {
        Log.e("main", "失败");
      }
      try {
        getSharedPreferences("setsurvey", 0);
        // Each failure branch returns before toneGenerator is assigned, so a later beep from
        // tagHandler is skipped.
        HelpUtil.sp = HelpUtil.mc.getSerialPort("/dev/ttyS1", 115200);
        HelpUtil.mc.openSerialPort(HelpUtil.sp, "/dev/ttyS1", 13, 0);
        HelpUtil.mc.initReturnBySerialPort(HelpUtil.sp.getInputStream(), 0);
        tip("读写器连接成功");
      } catch (NullPointerException e) {
        tip("读写器开启失败");
        return;
      } catch (UnsatisfiedLinkError e) {
        tip("读写器开启失败");
        return;
      } catch (NoClassDefFoundError e) {
        tip("读写器开启失败");
        return;
      }
    }
    // Reached when the port already existed or the second step succeeded.
    toneGenerator = new ToneGenerator(AudioManager.STREAM_SYSTEM, 100);
    JXUtils.mLog("初始化读写器");

  }

  /**
   * Wires the back button, the Bluetooth picker (request code 1), long-press deletion and manual
   * entry.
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

        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(context, BluetoothDeviceListPower.class), 1);
            }
        });

        // epcSet is static, so it is cleared here; otherwise tags seen on an earlier screen would
        // be rejected as duplicates.
        epcs.clear();
        codeList.clear();
        epcSet.clear();
        adapter = new SearchStyleEpcNewAdapter(epcs, context);
        mListView.setAdapter(adapter);
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int position, long id) {

                new iOSAlertDialog(context).builder()
                        .setTitle("提示").setMsg("您确定要删除该唯一码？")
                        .setCancelable(false)
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The epcSet entry is removed first, while position still points
                                // at the right row, so the same tag is accepted again if it is
                                // read later.
                                epcSet.remove(epcs.get(position).getEpcCode());
                                epcs.remove(position);
                                adapter.notifyDataSetChanged();
                                mEpcQty.setText(String.format("%d", epcs.size()));
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
                return true;
            }
        });

        mScan.setVisibility(View.GONE);
        mEtStyle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView arg0, int actionId, KeyEvent arg2) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 得到InputMethodManager的实例
                    InputMethodManager imm = (InputMethodManager) NetworkConst.Appcontext
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // 先隐藏键盘

                    if (mEtStyle.getText().toString()
                            .isEmpty()) {
                        tip("内容不能为空！");
                    } else {
                        // Only 13-character entries are accepted. An old-style code is converted
                        // by TagUtil with the tenant id, and any other code is kept as typed.
                        // Typed rows get "--" as epcCode, so saveList uploads them, and they are
                        // not added to epcSet.
                        if (JXUtils.getEditTextStr(mEtStyle).length() == 13) {
                            String uniQR = TagUtil.isOldUniqueCode(JXUtils.getEditTextStr(mEtStyle)) ? TagUtil.getNewUniqueCode(JXUtils.getEditTextStr(mEtStyle), NetworkConst.BASE_TENANTID) : JXUtils.getEditTextStr(mEtStyle);
                            epc = new InventoryEpc();
                            epc.setEpcCode("--");
                            epc.setEpc(uniQR);
                            epcs.add(epc);

                            if (adapter == null) {
                                adapter = new SearchStyleEpcNewAdapter(epcs, context);
                                mListView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            mEpcQty.setText(String.format("%d", epcs.size()));
                            mEtStyle.setText("");
                        }else {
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
     * 添加数据（唯一码）
     */
    public void AddSingleItem(String uid) {
        // epcCode keeps the raw uid and epc gets JXUtils.toEpc(uid). Uids starting with "E" get
        // "--" as epc instead, and saveList later skips them. Any exception is only logged.
        try {
            if (mController == null) {
                initController();
            }
            String epcUid = JXUtils.toEpc(uid);//UHF 转epc
            epc = new InventoryEpc();
            epc.setEpcCode(uid);//原始唯一码

            if (uid.startsWith("E")) {
                epc.setEpc("--");
            } else {
                epc.setEpc(epcUid);
            }
            epcs.add(0, epc);
            mEpcQty.setText(String.format("%d", epcs.size()));
            if (adapter == null) {
                adapter = new SearchStyleEpcNewAdapter(epcs, context);
                mListView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            JXUtils.mLog("main", "AddSingleItem :" + e.toString());
        }
    }

    /**
     * 退出窗口的操作
     */
    @Override
    protected void onDestroy() {
        // Closing and nulling the shared port makes the next initMirror open it again.
        super.onDestroy();
        if (HelpUtil.sp != null) {
            HelpUtil.sp.close();
            HelpUtil.sp = null;
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @OnClick({R.id.clean, R.id.start, R.id.save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clean:
                //清空
                if (isSearch) {
                    tip("请先停止搜索");
                    return;
                }
                new iOSAlertDialog(context).builder()
                        .setTitle("提示").setMsg("您确定要清空数据吗？")
                        .setCancelable(false)
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ClearTotalItem();// 清空共有
                                tip("已清空数据");
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
                break;

            case R.id.start:
                // Start stops any running read and beeps through close(), then starts the reader.
                if (isSearch) {
                    isSearch = false;
                    tip("停止搜索");
                    mStart.setText("启动");
                    sendMessage(HelpUtil.sp, ModelType.STOPINV, 0, null);
                } else {
                    isSearch = true;
                    tip("开始搜索");
                    mStart.setText("停止");
                    close();
                    sendMessage(HelpUtil.sp, ModelType.STARTINV, 0, null);
                }
                break;
            case R.id.save:

                new iOSAlertDialog(context)
                        .builder()
                        .setTitle("提示")
                        .setMsg("您确定要提交数据吗？")
                        .setCancelable(false)
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //提交
                                saveList();
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();

                break;
        }
    }

    /* 清除记录 */
    public void ClearTotalItem() {
        // Replaces epcs with a new list and rebinds a new adapter instead of clearing the list in
        // place. Clearing epcSet lets tags read again be reported as new.
        mEpcQty.setText(String.format("%d", 0));
        epcSet.clear();
        epcs = new ArrayList<>();
        adapter = new SearchStyleEpcNewAdapter(epcs, context);
        mListView.setAdapter(adapter);
    }

    private void saveList() {
        // Rows whose epcCode starts with "E" are skipped, and every other row contributes its
        // trimmed epc. For example, rows (E1,--), (--,X) and (A1,Y) give [X, Y].
        codeList.clear();
        for (int i = 0; i < epcs.size(); i++) {
            if (!epcs.get(i).getEpcCode().startsWith("E")) {
                codeList.add(epcs.get(i).getEpc().trim());
            }
        }
        // JDK 1.8 支持list 数据去重
        if (Build.VERSION.SDK_INT >= 24) {
            // distinct keeps the first occurrence in order, e.g. [X, Y, X] becomes [X, Y]. Below
            // API 24 the duplicates remain.
            codeList = codeList.stream().distinct().collect(Collectors.toList());
        }

        if (codeList.size() == 0) {
            tip("请添加商品");
            return;
        }
        uploadCode();
    }

    /**
     * 批量添加
     */
    private void uploadCode() {
        // Type 0 adds warehouseId and stockOprType, and type 1 adds warehouseId, billNo and
        // saleType. Both append the extra's "url" to Net.BASE_URL. A JSONException from bad JSON
        // or a missing key is logged and nothing is sent.
        String url = Net.BASE_URL;
        try {
            JSONObject json = new JSONObject(this.json);
            JSONObject jsonObject = json;
            UploadCode uploadCode = null;
            switch (jsonObject.getInt("type")) {
                case 0:
                    url += jsonObject.getString("url");
                    uploadCode = new UploadCode();
                    uploadCode.setCodeList(codeList);
                    uploadCode.setWarehouseId(jsonObject.getString("warehouseId"));
                    uploadCode.setStockOprType(jsonObject.getString("stockOprType"));
                    break;
                case 1:
                    url += jsonObject.getString("url");
                    uploadCode = new UploadCode();
                    uploadCode.setCodeList(codeList);
                    uploadCode.setWarehouseId(jsonObject.getString("warehouseId"));
                    uploadCode.setBillNo(jsonObject.getString("billNo"));
                    uploadCode.setSaleType(jsonObject.getString("saleType"));
                    break;
            }

            Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
            JXUtils.mLog(JSON.toJSONString(uploadCode));
            request.setDefineRequestBodyForJson(JSON.toJSONString(uploadCode));
            // The progress dialog opens in onStart and closes in onFinish. Only a 200 response
            // wraps the body in BatJson, posts it on EventBus and finishes the activity. Other
            // codes and failures leave the screen and the list as they are.
            request(0, request, new OnResponseListener<String>() {
                @Override
                public void onStart(int what) {
                    PromptManager.showProgressDialog(context, "保存中");
                }

                @Override
                public void onSucceed(int what, Response<String> response) {

                    if (response.getHeaders().getResponseCode() == 200) {
                        BatJson json = new BatJson();
                        json.setBatJson(response.get());
                        EventBus.getDefault().post(json);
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
     * Last code that was new to epcSet.
     */
    String tag = "";
    @Override
    public void execute(Object... params) {
        String strEpc = HelpUtil.getTagByCons((String) params[0]);
        if (epcSet.add(strEpc.toUpperCase())) {
            tag = strEpc;
            mLog("读取码===" + tag);
            tagHandler.sendEmptyMessage(0);
            // the list and its count change on the main thread
            final String uid = tag.toUpperCase();
            tagHandler.post(() -> AddSingleItem(uid));
        }
    }

    ToneGenerator toneGenerator;
    /**
     * Created with no looper argument, so it runs on the thread that builds the activity. Each
     * message plays tone 88 and stops it at once, and only when toneGenerator was set.
     */
    Handler tagHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (toneGenerator != null) {
                toneGenerator.startTone(88);
                toneGenerator.stopTone();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Sends STOPINV and triggers one beep.
     */
    private void close() {
        sendMessage(HelpUtil.sp, ModelType.STOPINV, 0, null);
        tagHandler.sendEmptyMessage(0);
    }

    @Override
    public void execute2(Object... params) {

    }

    @Override
    public void execute3(Object... params) {

    }

    /**
     * Forwards to executeMessage with flag before ModelType. Exceptions are printed and swallowed,
     * so a failed command leaves isSearch and the button text already toggled.
     */
    public void sendMessage(android_serialport_api.SerialPort ft, int ModelType, int flag, Map listheads) {
        try {
            remote.executeMessage(ft, flag, ModelType, listheads, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
