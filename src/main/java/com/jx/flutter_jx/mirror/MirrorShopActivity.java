/*
 * Builds a shopping cart of goods from tag reads or typed 13-character codes, shows the running
 * count and total, and saves the cart as an order. The boolean extra FROMPZ (default true) picks
 * the reader: true uses a Bluetooth RRUA100API reader, false uses a serial port driven through
 * MessageRevicer, which calls back into execute. Both paths send each code to MirrorController as
 * a what-33 request. handlerMessage then turns a what-34 message into a MirrorGood and handles a
 * what-48 message as the result of the what-47 save request. The static list, epcSet, count, sum,
 * adapter and count/total views are shared state: getSum and the EventBus subscribers update them,
 * and init and onDestroy clear them. A CountDownTimer that touches keep restarting finishes the
 * activity after a period with no input.
 */
package com.jx.flutter_jx.mirror;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArraySet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android_serialport_api.SerialPort;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.comm.callbackimp.CallBack;
import com.comm.callbackimp.MessageRevicer;
import com.telriTro.ModelType;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.MirrorAdapter;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.mirror.mirror_utils.HelpUtil;
import com.jx.flutter_jx.model.BT;
import com.jx.flutter_jx.model.InsertMirror;
import com.jx.flutter_jx.model.MirrorGood;
import com.jx.flutter_jx.model.MirrorSku;
import com.jx.flutter_jx.model.RResult;
import com.jx.flutter_jx.power.utils.BluetoothDeviceListPower;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.LongClickUtils;
import com.jx.flutter_jx.utils.PrefUtil;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.utils.RRUA100API;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CallBack so the serial-port MessageRevicer can deliver each read tag to execute;
 * initController also registers this activity as the controller's listener.
 */
public class MirrorShopActivity extends BaseActivity implements CallBack {
    @BindView(R.id.list_line)
    View line1;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.bt)
    View mBt;
    @BindView(R.id.exit)
    TextView mExit;
    /**
     * These four views are looked up with findViewById in init rather than bound, and are static
     * so the static getSum can set their text.
     */
    public static RelativeLayout mShopList;
    public static RelativeLayout mShopNone;
    public static TextView mCount;
    public static TextView mTotal;
    @BindView(R.id.manual)
    TextView mManual;
    @BindView(R.id.good_list)
    ListView mGoodList;
    @BindView(R.id.list_tv)
    TextView mListTv;
    @BindView(R.id.list_manual)
    TextView mListManual;
    @BindView(R.id.pay_car)
    ImageView mPayCar;
    @BindView(R.id.pay)
    Button mPay;
    private Dialog saveDialog;
    @BindView(R.id.scan_line)
    View line;
    @BindView(R.id.sweep)
    TextView mSweep;
    @BindView(R.id.list_sweep)
    TextView mListSweep;
    @BindView(R.id.img_exit)
    ImageView mImgExit;
    @BindView(R.id.ll_bottom)
    RelativeLayout mLlBottom;
    private Dialog mDialog;
    /**
     * Static and shared with the adapter built in init, so adding here and calling
     * notifyDataSetChanged updates the list on screen; init and onDestroy both clear it.
     */
    private static List<MirrorGood> list = new ArrayList<>();
    private Context context;
    /**
     * Updated by getSum, recomputed from the list in onResume and zeroed in close.
     */
    public static int count = 0;
    public static Double sum = 0.0;
    private MirrorController mirrorController;
    public static MirrorAdapter adapter;
    String tag = "";
    /**
     * Idle timeout in milliseconds for the timer that finishes the activity: 120 * 1000 = 120000
     * ms, two minutes; savePop lowers it to 10 * 1000 for the confirmation screen.
     */
    private long advertisingTime = 120 * 1000;
    public CountDownTimer countDownTimer;
    private RRUA100API mA100 = null;
    /**
     * True while an A100 inventory is running; both scan buttons toggle it and isListShow reads it
     * to choose the button labels.
     */
    public boolean isSearch = false;
    /**
     * Set from the FROMPZ extra in onCreate; true selects the Bluetooth reader path, false the
     * serial-port path.
     */
    private static boolean fromPz = true;
    private BluetoothAdapter mBTadapter;
    private Dialog imgDialog;
    /**
     * Tags already taken in this session: execute forwards a tag only when add returns true, so a
     * second read of the same tag is dropped, and onGetMessage1 removes a tag so it can be read
     * again.
     */
    public static Set<String> epcSet = new ArraySet<>();

    ToneGenerator toneGenerator;
    /**
     * Each message plays and stops one tone on the handler's thread, so execute and close only
     * need to post an empty message to get the beep.
     */
    Handler tagHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            toneGenerator.startTone(88);
            toneGenerator.stopTone();
            super.handleMessage(msg);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before init uses them, and EventBus registration enables the three
        // @Subscribe methods below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        context = this;
        Intent intent = getIntent();
        fromPz = intent.getBooleanExtra("FROMPZ", true);
        JXUtils.mLog(PrefUtil.getString("MY_BAT_ADDRESS", "没有地址~~~"));
        // With no stored reader address the device picker opens with request code 1; otherwise the
        // stored address is connected on a new thread so the connection work runs off the main
        // thread.
        if (fromPz) {
            mBTadapter = BluetoothAdapter.getDefaultAdapter();
            if (PrefUtil.getString("MY_BAT_ADDRESS", null) == null) {
                Intent intent1 = new Intent(context, BluetoothDeviceListPower.class); //找到蓝牙设备
                startActivityForResult(intent1, 1);
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        initBat(PrefUtil.getString("MY_BAT_ADDRESS", null));
                    }
                }).start();

            }
        }
        init();

    }

    private void init() {
        // The controller is created first, then the static list and tag set are emptied so a new
        // screen starts with an empty cart.
        initController();
        list.clear();
        epcSet.clear();
        if (fromPz) {
            mSweep.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            mSweep.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            // Created only on the non-FROMPZ path; tagHandler is only fed by that path's serial
            // reader (execute, close).
            toneGenerator = new ToneGenerator(AudioManager.STREAM_SYSTEM, 100);
            JXUtils.mLog("初始化读写器");
        }
        // These must be assigned before isListShow runs below, because it sets visibility and text
        // on them.
        mShopList = (RelativeLayout) findViewById(R.id.shop_list);
        mShopNone = (RelativeLayout) findViewById(R.id.shop_none);
        mCount = (TextView) findViewById(R.id.count);
        mTotal = (TextView) findViewById(R.id.total);
        // A 3000 ms long press on mBt reopens the device picker with the same request code used in
        // onCreate, so the reader can be changed later.
        LongClickUtils.setLongClick(new Handler(), mBt, 3000, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                tip("进入蓝牙");
                Intent intent1 = new Intent(context, BluetoothDeviceListPower.class); //找到蓝牙设备
                startActivityForResult(intent1, 1);
                return true;
            }
        });

        mExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mImgExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs before the adapter exists; it reads only the static list, which init has just
        // cleared, so the empty panel is shown.
        isListShow();
        mManual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop();
            }
        });
        mListManual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop();
            }
        });
        // The adapter wraps the same static list that handlerMessage appends to.
        adapter = new MirrorAdapter(list, this);
        mGoodList.setAdapter(adapter);
        mPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        mPayCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Does nothing until initBat has created the reader. Starting first calls cancelScan to
        // stop any read and clear the inventory, then sets normal mode and starts; stopping only
        // stops. This handler updates only mSweep's label, and isListShow later resets both
        // labels.
        mSweep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mA100 == null) {
                    return;
                }
                if (isSearch) {
                    mA100.A100_readStop();
                    tip("已停止添加");
                    mSweep.setText("扫码添加");
                    isSearch = false;
                } else {
                    cancelScan();
                    mA100.A100_set_inventory_mode(RRUA100API.InventoryMode.INVENTORY_NORMAL);
                    mA100.A100_readStart();
                    tip("开始添加");
                    mSweep.setText("停止扫码");
                    isSearch = true;
                }
            }
        });
        // Same toggle as mSweep for the button shown above a non-empty list; it shares isSearch,
        // so either button can stop a run the other started.
        mListSweep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mA100 == null) {
                    return;
                }
                if (isSearch) {
                    mA100.A100_readStop();
                    isSearch = false;
                    tip("已停止添加");
                    mListSweep.setText("扫码添加");
                } else {
                    cancelScan();
                    mA100.A100_set_inventory_mode(RRUA100API.InventoryMode.INVENTORY_NORMAL);
                    mA100.A100_readStart();
                    isSearch = true;
                        tip("开始添加");
                    mListSweep.setText("停止扫码");
                }
            }
        });
    }

    @Override
    protected void handlerMessage(Message msg) {
        String result;
        switch (msg.what) {
            // Parses the data object of a good lookup. Every field read with getString or
            // getDouble must exist, or a JSONException is logged and the good is dropped. On
            // success the good is marked SALE_OUT, appended, and getSum adds its price: with sum
            // 100.0, count 1 and price 199.0, the result is sum 299.0 and count 2.
            case 34:
                result = msg.obj.toString();
                JXUtils.mLog(result);
                if (result == null || TextUtils.isEmpty(result)) {
                    tip("添加失败");
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        jsonObject = jsonObject.getJSONObject("data");
                        MirrorGood good = new MirrorGood();
                        good.setCode(jsonObject.getString("code"));
                        good.setColorName(jsonObject.getString("colorName"));
                        good.setEpc(jsonObject.getString("epc"));
                        good.setSku(jsonObject.getString("sku"));
                        good.setSizeName(jsonObject.getString("sizeName"));
                        good.setStyleName(jsonObject.getString("styleName"));
                        good.setPrice(jsonObject.getJSONObject("style").getDouble("price"));
                        good.setImgUrl(jsonObject.getJSONObject("style").getString("imgUrl"));
                        good.setColorId(jsonObject.getString("colorId"));
                        good.setSizeId(jsonObject.getString("sizeId"));
                        good.setStyleId(jsonObject.getString("styleId"));
                        good.setSaleType("SALE_OUT");
                        list.add(good);
                        getSum(good.getPrice(), true);
                        adapter.notifyDataSetChanged();
                        isListShow();
                    } catch (JSONException e) {
                        JXUtils.mLog("添加商品==" + e.toString());
                    }
                }
                break;
            // Reply to the what-47 save request: the progress dialog opened in save is closed;
            // status 200 shows the confirmation dialog, and any other status shows the server
            // message.
            case 48:
                PromptManager.closeProgressDialog();
                RResult rResult = (RResult) msg.obj;
                if (rResult.getStatus() == 200) {
                    tip("存为订单成功");
                    savePop();
                } else {
                    tip(rResult.getMessage());
                }
                break;
            // msg.obj holds the raw bytes and arg1 the valid length. Prefixing ">T" makes the loop
            // run at least once, and each pass drops everything up to and including the next ">T",
            // so only the text after the last marker is sent. Example: "AB>TCD" becomes
            // ">TAB>TCD", then "AB>TCD", then "CD"; "XYZ" becomes "XYZ".
            case NetworkConst.MESSAGE_TAG:
                JXUtils.mLog("单据获取标签");
                byte[] bs = (byte[]) msg.obj;
                String message = ">T" + new String(bs, 0, msg.arg1);
                int end = message.indexOf(">T");
                while (end != -1) {
                    end += 2;
                    message = message.substring(end);
                    end = message.indexOf(">T");
                }
                try {
                    mirrorController.sendAsyncMessage(33, message);
                } catch (Exception e) {
                    JXUtils.mLog("===" + e.toString());
                }
                break;
            // Stops any read, then caps the power at 27; Math.abs(-24) gives 24, so the cap does
            // not apply and 24 is written only when the reader reports a different value. RATE is
            // then stored as 6.
            case NetworkConst.MESSAGE_DEVICE_ADDRESS:
                cancelScan();
                int maxPower=Math.abs(-24);
                if (maxPower > 27) {
                    maxPower = 27;
                }
                if (mA100.A100_getPower() != maxPower) {
                    mA100.A100_setPower(maxPower);
                }
                PrefUtil.putInt("RATE", 6);
                break;
            default:
                break;
        }
    }

    @Override
    public void initController() {
        mirrorController = new MirrorController();
        mirrorController.setIModeChangeListener(this);
    }

    /**
     * Sends STARTINV over the serial port in HelpUtil.sp; onResume calls it on every resume.
     */
    private void sweep() {
        sendMessage(HelpUtil.sp, ModelType.STARTINV, 0, null);
    }

    @Override
    public void execute(Object... args) {
        String temp = HelpUtil.getTagByCons((String) args[0]);
        if (epcSet.add(temp)) {
            tag = HelpUtil.getTagByCons((String) args[0]);
            mLog("读取码==="+tag);
            tagHandler.sendEmptyMessage(0);
            mirrorController.sendAsyncMessage(33, tag);
        }
    }

    /**
     * Runs serial-port commands and calls execute on this activity with each read result.
     */
    private MessageRevicer remote = new MessageRevicer();
    boolean first_start = true;

    /**
     * Any exception from the command is printed and swallowed, so a failed start or stop has no
     * other effect on the screen.
     */
    public void sendMessage(SerialPort sp, int ModelType, int flag, Map map) {
        try {
            remote.executeMessage(sp, flag, ModelType, map, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 手动添加商品
     */
    private void showPop() {
        // Dialog for entering a good's code by hand. The code goes straight to the what-33 lookup
        // without passing through epcSet.
        mDialog = new Dialog(this, R.style.my_dialog_t);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.dialog_manual, null);
        TextView close = root.findViewById(R.id.close);
        TextView sure = root.findViewById(R.id.sure);
        EditText et = root.findViewById(R.id.et_code);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(JXUtils.getEditTextStr(et))) {
                    tip("请输入正确的商品唯一码");
                } else {
                    // Only input of exactly 13 characters is sent; "12345" gets the same prompt as
                    // empty input.
                    if (JXUtils.getEditTextStr(et).length() == 13) {
                        mirrorController.sendAsyncMessage(33, JXUtils.getEditTextStr(et));
                        mDialog.dismiss();
                    } else {
                        tip("请输入正确的商品唯一码");
                    }
                }
            }
        });
        //获取对话框所在的窗体
        Window dialogWindow = mDialog.getWindow();
        mDialog.setContentView(root);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); //添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        // Width is the screen width minus 200 px, for example 1080 - 200 = 880, and the height is
        // the root's measured height with no constraints, so the dialog wraps its content.
        lp.width = getResources().getDisplayMetrics().widthPixels - 200; // 宽度
        root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        lp.height = root.getMeasuredHeight();

        lp.alpha = 9.0f; // 透明度
        dialogWindow.setAttributes(lp);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }


    /**
     * 保存订单
     */
    private void savePop() {
        // Clearing the field makes startAD build a new 10-second timer instead of restarting the
        // old one, so the confirmation screen finishes the activity after 10 s unless the sure
        // button does it first.
        countDownTimer = null;
        advertisingTime = 10 * 1000;
        startAD();
        saveDialog = new Dialog(this, R.style.my_dialog_t);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.mirror_save, null);
        TextView title = root.findViewById(R.id.title);
        TextView sure = root.findViewById(R.id.sure);
        title.setText(NetworkConst.UNIT);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //获取对话框所在的窗体
        Window dialogWindow = saveDialog.getWindow();
        saveDialog.setContentView(root);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); //添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        // Narrower than the manual dialog: for example 1080 - 400 = 680 px.
        lp.width = getResources().getDisplayMetrics().widthPixels - 400; // 宽度
        root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9.0f; // 透明度
        dialogWindow.setAttributes(lp);
        // A touch outside does not close it, so only the sure button or the timer leaves this
        // screen.
        saveDialog.setCanceledOnTouchOutside(false);
        saveDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count and total are rebuilt from the static list on every resume, so they stay in
        // step with the list after a pause.
        count = list.size();
        sum = 0.0;
        for (MirrorGood good : list) {
            sum += good.getPrice();
        }
        // Resuming restarts the serial inventory and the idle timer.
        sweep();
        startAD();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // On the serial path, close stops the inventory and zeroes the totals, which onResume
        // rebuilds; the timer is cancelled so it cannot finish the activity while it is paused.
        if (!fromPz) {
            close();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a connected reader, unregisters from EventBus and empties the static list and tag
        // set, so the next instance starts with an empty cart.
        super.onDestroy();
        if (null != mA100 && mA100.isConnected()) {
            mA100.stop();
        }
        EventBus.getDefault().unregister(this);
        list.clear();
        epcSet.clear();
    }

    /**
     * Sends STOPINV, beeps once through tagHandler and zeroes count and sum.
     */
    private void close() {
        sendMessage(HelpUtil.sp, ModelType.STOPINV, 0, null);
        tagHandler.sendEmptyMessage(0);
        count = 0;
        sum = 0.0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                break;
            case MotionEvent.ACTION_UP:
                startAD();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void startAD() {
        // The timer is built only once with the current advertisingTime; later calls restart that
        // same timer, so a new advertisingTime takes effect only after countDownTimer is set to
        // null, as savePop does.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(advertisingTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    mLog("返回轮播图");
                    finish();
                }
            }.start();
        } else {
            countDownTimer.start();
        }
    }


    public void isListShow() {
        // A non-empty list shows the list panel, and in FROMPZ mode also the list scan button with
        // labels matching isSearch; an empty list shows the empty panel and resets the count and
        // total text.
        if (list.size() > 0) {
            mShopNone.setVisibility(View.GONE);
            mShopList.setVisibility(View.VISIBLE);
            if (fromPz) {
                line1.setVisibility(View.VISIBLE);
                mListSweep.setVisibility(View.VISIBLE);
                if (isSearch) {
                    mListSweep.setText("停止扫码");
                    mSweep.setText("停止扫码");
                } else {
                    mListSweep.setText("自动添加");
                    mSweep.setText("扫码添加");
                }

            } else {
                line1.setVisibility(View.GONE);
                mListSweep.setVisibility(View.GONE);
            }
        } else {
            JXUtils.mLog("00000");
            mShopNone.setVisibility(View.VISIBLE);
            mShopList.setVisibility(View.GONE);
            mCount.setText("共0件");
            mTotal.setText("￥ 0.00");
        }
    }

    /**
     * The count, sum, adapter and the count/total text views are static, so this works without an
     * instance. It must run after init has assigned the views, or the setText calls throw.
     * Removing a good subtracts its price and lowers the count.
     */
    public static void getSum(double money, boolean b) {
        if (b) {
            sum += money;
            count++;
        } else {
            sum -= money;
            count--;
        }
        mCount.setText("共" + count + "件");
        // The sum is joined as a raw double, so 199.0 + 99.5 shows as "￥ 298.5" with no fixed
        // decimals.
        mTotal.setText("￥ " + sum);
    }

    private void save() {

        // The progress dialog opens before the check; the empty branch closes it at once, and
        // otherwise the what-48 reply closes it.
        PromptManager.showProgressDialog(this, "存为订单");
        if (list.size() > 0) {
            // Each good is reduced to the six fields the order needs, and fastjson turns them into
            // a JSON array string sent as what-47.
            List<InsertMirror> lis = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                InsertMirror good = new InsertMirror();
                good.setCode(list.get(i).getCode());
                good.setColorId(list.get(i).getColorId());
                good.setSaleType(list.get(i).getSaleType());
                good.setSizeId(list.get(i).getSizeId());
                good.setSku(list.get(i).getSku());
                good.setStyleId(list.get(i).getStyleId());
                lis.add(good);
            }
            JSONArray jsonArray = JSONArray.parseArray(JSON.toJSONString(lis));
            mirrorController.sendAsyncMessage(47, jsonArray.toJSONString());
        } else {
            tip("未添加商品");
            PromptManager.closeProgressDialog();
        }
    }

    /**
     * 删除商品
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage1(MirrorGood event) {
        // Handles a removal event: it frees the lower-cased EPC in epcSet so the tag can be read
        // again, subtracts the price, and refreshes the view. The list itself is not changed here.
        epcSet.remove(event.getEpc().toLowerCase());
        getSum(event.getPrice(), false);
        adapter.notifyDataSetChanged();
        isListShow();
    }

    /**
     * 设置蓝牙
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetBat(BT event) {
        // Any connected reader is stopped first; otherwise initBat would return early because the
        // reader is still connected.
        JXUtils.mLog("选择蓝牙地址==" + event.getAddress());
        if (mA100 != null && mA100.isConnected()) {
            mA100.stop();
        }
        initBat(event.getAddress());
    }

    /**
     * 显示大图
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String event) {
        // Any String posted on EventBus arrives here and is loaded by Glide as an image into a
        // full-screen dialog; tapping the image closes it, and null or empty shows a prompt.
        if (event != null && !event.equals("")) {
            imgDialog = new Dialog(this, R.style.my_dialog_t);
            RelativeLayout root = (RelativeLayout) LayoutInflater.from(this).inflate(
                    R.layout.mirror_big_img, null);
            ImageView big_img = root.findViewById(R.id.big_img);
            Glide.with(this).load(event).into(big_img);
            big_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imgDialog.dismiss();
                }
            });
            //获取对话框所在的窗体
            Window dialogWindow = imgDialog.getWindow();
            imgDialog.setContentView(root);
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setWindowAnimations(R.style.dialogstyle); //添加动画
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            lp.x = 0; // 新位置X坐标
            lp.y = 0; // 新位置Y坐标
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            lp.alpha = 9.0f; // 透明度
            dialogWindow.setAttributes(lp);
            imgDialog.setCanceledOnTouchOutside(false);
            imgDialog.show();
        } else {
            tip("暂无大图");
        }
    }
    /**
     * Groups goods by sku, counting each and collecting their codes; name, colour, size and price
     * come from the first good with that sku. Example: skus A, B, A with codes c1, c2, c3 give A
     * count 2 with codes c1 and c3, and B count 1 with code c2.
     */
    private List<MirrorSku> getSkuList(List<MirrorGood> goods) {
        List<MirrorSku> skuLists = new ArrayList<>();
        MirrorSku sku = null;
        Set<String> sets = new HashSet<>();
        for (MirrorGood good : goods) {
            if (sku != null && sets.contains(good.getSku())) {
                for (MirrorSku skuList : skuLists) {
                    if (skuList.getSku() != null && skuList.getSku().equals(good.getSku())) {
                        skuList.setCount(skuList.getCount() + 1);
                        skuList.getEpcs().add(good.getCode());
                    }
                }
            } else {
                sku = new MirrorSku();
                sku.setCount(1);
                sku.setSku(good.getSku());
                sku.setName(good.getStyleName());
                sku.setColor(good.getColorName());
                sku.setSize(good.getSizeName());
                sku.setPrice(good.getPrice());
                sku.getEpcs().add(good.getCode());
                skuLists.add(sku);
                sets.add(good.getSku());
            }
        }
        return skuLists;
    }

    private void cancelScan() {
        // Stops reading and clears the reader's inventory so the next run starts empty; before
        // initBat creates the reader, it does nothing.
        if (mA100 != null) {
            mA100.A100_readStop();
            mA100.A100_clear_inventory();
        }
    }

    private void initBat(String address) {
        // Creates the reader on first use and returns if it is already connected. If Bluetooth is
        // off, it asks to enable it with request code 7001. Otherwise it needs the adapter, which
        // only the FROMPZ branch of onCreate sets, plus an address; it connects, queries the
        // reader's details, clears its inventory, reattaches the handler and stores the address so
        // later launches connect without the picker.
        if (mA100 == null) {
            mA100 = new RRUA100API(context, mHandler);
        }

        if (mA100.isConnected()) {
            return;
        }
        if (!JXUtils.isBtConnect()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 7001);
        } else {
            if (mBTadapter == null) {
                return;
            }
            if (address != null) {
                BluetoothDevice scanner = mBTadapter.getRemoteDevice(address);
                ConnectTo(scanner);
                mA100.A100_getAllInformation();
                mA100.ReportLanguage();
                mA100.ReportSession();
                mA100.A100_clear_inventory();
                mA100.setA100Handler(context, mHandler);
                PrefUtil.putString("MY_BAT_ADDRESS", address);
            }
        }
    }

    public void ConnectTo(BluetoothDevice scanner) {
        // A connected reader is stopped before connecting to the new device; with no reader this
        // does nothing.
        if (null != mA100) {
            if (mA100.isConnected()) {
                mA100.stop();
            }
            mA100.connect(scanner);
        }
    }

    @Override
    public void execute2(Object... objects) {

    }

    @Override
    public void execute3(Object... objects) {

    }
}
