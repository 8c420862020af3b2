/*
 * Connects to a Bluetooth printer and prints as soon as the connection succeeds. connectBt
 * registers the state receiver, closes any open port, configures slot id of
 * DeviceConnFactoryManager with the given address, and opens the port on the thread pool. When the
 * receiver sees the connected state, it does one of two things: for templateTypeId "114" it builds
 * TSC label commands from the static data map and sends them directly, otherwise it starts
 * PrintActiviy to render and print HTML. On failure it opens BluetoothDeviceList so another device
 * can be picked. templateTypeId and data are static and must be set before the connection
 * completes.
 */
package com.jx.flutter_jx.utils.print;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.utils.ActivityUtil;
import com.jx.flutter_jx.utils.JXUtils;
import com.tools.command.LabelCommand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class MyPrintUtils {
    private Activity context;
    private byte[] tsc = {0x1b, 0x21, 0x3f};
    private String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH};
    ArrayList<String> per = new ArrayList<>();
    private static final int REQUEST_CODE = 0x04;
    private Spinner mode_sp;
    /**
     * Slot index into DeviceConnFactoryManager's manager array; it stays 0 here, which matches the
     * fixed index 0 used by printTag and PrintActiviy.
     */
    private int id = 0;
    private String usbName;
    private ThreadPool threadPool;
    private TextView tvConnState;
    private PendingIntent mPermissionIntent;
    private static final int CONN_STATE_DISCONN = 0x007;
    // 使用打印指令错误
    private static final int PRINTER_COMMAND_ERROR = 0x008;
    private static final int CONN_PRINTER = 0x12;
    private String mac;

    private static final int CONN_MOST_DEVICES = 0x11;

    //标签模式下测试指令
    private byte[] tscmode = new byte[]{0x1f, 0x1b, 0x1f, (byte) 0xfc, 0x01, 0x02, 0x03, 0x33};
    //CPCL模式下测试指令
    private byte[] cpclmode = new byte[]{0x1f, 0x1b, 0x1f, (byte) 0xfc, 0x01, 0x02, 0x03, 0x44};
    //ESC模式下测试指令
    private byte[] escmode = new byte[]{0x1f, 0x1b, 0x1f, (byte) 0xfc, 0x01, 0x02, 0x03, 0x55};
    //自检指令
    private byte[] selftest = new byte[]{0x1f, 0x1b, 0x1f, (byte) 0x93, 0x10, 0x11, 0x12, 0x15, 0x16, 0x17, 0x10, 0x00};
    private EditText etPrintCounts;
    private int counts;
    private int printcount = 0;
    private boolean continuityprint = false;
    /**
     * Turns message codes into toasts; for CONN_STATE_DISCONN it also closes the port held in slot
     * id.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CONN_PRINTER:
                    Utils.toast(context, context.getString(R.string.str_cann_printer));
                    break;
                case CONN_STATE_DISCONN:
                    if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id] != null || !DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getConnState()) {
                        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].closePort(id);
                        Utils.toast(context, context.getString(R.string.str_disconnect_success));
                    }
                    break;
                case PRINTER_COMMAND_ERROR:
                    Utils.toast(context, context.getString(R.string.str_choice_printer_command));
                    break;
            }
        }
    };

    /**
     * Static so the receiver reads whatever the caller set: "114" selects direct label printing,
     * while any other value or null falls back to PrintActiviy.
     */
    public static String templateTypeId;
    /**
     * Must contain a "data" entry that fastjson can read as an array of label objects; printTag
     * prints one label per element.
     */
    public static HashMap<String, Object> data;
    /**
     * The activity is used for toasts, receiver registration and launching activities; mac is the
     * address showBT connects to.
     */
    public MyPrintUtils(Activity context, String mac) {
        this.context = context;
        this.mac = mac;
    }

    /**
     * Exposed to JavaScript when this object is added to a WebView; it connects to the address
     * given in the constructor.
     */
    @JavascriptInterface
    public void showBT() {
        connectBt(mac);
    }

    /**
     * 检查未授予的权限
     */
    private void checkPermission() {
        // Appends each permission not yet granted to per, which requestPermission later passes to
        // the system.
        for (String s : permissions) {
            if (ContextCompat.checkSelfPermission(context, s) != PackageManager.PERMISSION_GRANTED) {
                per.add(s);
            }
        }
    }

    private void requestPermission() {
        // Does nothing when per is empty; otherwise the answer reaches the activity's permission
        // callback under REQUEST_CODE.
        if (per.size() > 0) {
            String[] strings = new String[per.size()];
            ActivityCompat.requestPermissions(context, per.toArray(strings), REQUEST_CODE);
        }
    }

    /**
     * 蓝牙连接打印机
     */
    public void btnBluetoothConn() {
        // The chosen device comes back to the host activity's onActivityResult under request code
        // 1.
        Intent serverIntent = new Intent(context, BluetoothDeviceList.class);
        context.startActivityForResult(serverIntent, 1);
    }

    /**
     * 连接蓝牙
     */
    public void connectBt(String address) {
        // The receiver is registered before the port is opened, so a connection-state broadcast
        // raised while connecting can reach it.
        IntentFilter filter = new IntentFilter(ACTION_CONN_STATE);
        context.registerReceiver(receiver, filter);
        // Any previous port in slot id is closed first, so the new Bluetooth manager does not
        // leave an old connection open.
        closeport();
        new DeviceConnFactoryManager.Build()
                .setId(id)
                //设置连接方式
                .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.BLUETOOTH)
                //设置连接的蓝牙mac地址
                .setMacAddress(address)
                .build();
        threadPool = ThreadPool.getInstantiation();
        // openPort runs on the pool, so connectBt returns at once and the outcome arrives later
        // through the receiver.
        threadPool.addTask(new Runnable() {
            @Override
            public void run() {
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].openPort();
            }
        });
    }

    /**
     * Only call this while the receiver is still registered. It unregisters itself on CONNECTED or
     * FAILED, and Android throws IllegalArgumentException for an unregistered receiver.
     */
    public void unregisterReceiver() {
        context.unregisterReceiver(receiver);
    }

    private static final String ACTION_CONN_STATE = "action_connect_state";
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case ACTION_CONN_STATE:
                    // A missing "state" extra yields -1, which matches no case and is ignored.
                    int state = intent.getIntExtra("state", -1);
                    intent.getIntExtra("id", -1);

                    switch (state) {
                        case DeviceConnFactoryManager.CONN_STATE_DISCONNECT:
                            break;
                        case DeviceConnFactoryManager.CONN_STATE_CONNECTING:		//正在连接
                            showToast("连接中");
                            break;
                        case DeviceConnFactoryManager.CONN_STATE_FAILED:
                            showToast("打印机连接失败");
                            // Unregistering here means the connectBt that follows the device-list
                            // pick starts from a single registration.
                            MyPrintUtils.this.context.unregisterReceiver(receiver);
                            btnBluetoothConn();
                            break;
                        case DeviceConnFactoryManager.CONN_STATE_CONNECTED:
                            showToast("打印机连接成功");
                            // Only the exact string "114" prints labels directly; a null or any
                            // other id renders through PrintActiviy.
                            if(templateTypeId!=null){
                                if(templateTypeId.equals("114")){
                                    printTag();
                                }else{
                                    getXml();
                                }
                            }else{
                                getXml();
                            }
                            // The receiver unregisters after printing, so later state broadcasts
                            // for this connection are not handled.
                            MyPrintUtils.this.context.unregisterReceiver(receiver);
                            break;
                        default:
                            break;
                    }
                    break;
            }
        }
    };

    public void showToast(String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    public void closeport() {
        // Closes and clears the port only when both the manager and its port exist; with no
        // manager or no port this does nothing.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].mPort != null) {
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].mPort.closePort();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].mPort = null;
        }
    }

    private void getXml() {
        JXUtils.mLog("进入打印");
        // PrintActiviy renders NetworkConst.webString and prints it as an image.
        ActivityUtil.start(context, PrintActiviy.class, false);
    }

    private void printTag(){
        // Each element of the "data" array becomes one complete label command, sent straight to
        // slot 0 in array order.
        JSONObject jsonObject_ = new JSONObject(data);
        JSONArray jsonArray = jsonObject_.getJSONArray("data");
        for (int i = 0; i < jsonArray.size(); i++) {
            LabelCommand tsc = getLabelCommand(jsonArray.getJSONObject(i));
            Vector<Byte> datas = tsc.getCommand(); //发送数据
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].sendDataImmediately(datas);
        }
    }

    /**
     * Builds one label, stacking lines downward as y grows; width from "tempWidth" also centres
     * the QR codes.
     */
    private LabelCommand getLabelCommand(JSONObject item) {
        LabelCommand tsc = new LabelCommand(); //创建一个LabelCommand对象
        int width = item.getInteger("tempWidth");
        tsc.addSize(width, item.getInteger("tempHeight")); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(2); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL); // 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(0, 0);// 设置原点坐标
        tsc.addDensity(LabelCommand.DENSITY.DNESITY10); // 设置打印浓度
        tsc.addCls();// 清除打印缓冲区
        // y starts at 40; a tenant and a shop name each add 32, so goods lines begin at 104 when
        // both are present.
        int y = 40;
        if(item.getString("tenantName")!=null){
            tsc.addUserCommand(getText(0,y,20,item.getString("tenantName")));
            y = y+32;
        }
        if(item.getString("shopName")!=null){
            tsc.addUserCommand(getText(0,y,20,item.getString("shopName")));
            y = y+32;
        }
        JSONArray goodsMapList = item.getJSONArray("goodsMapList");
        // Goods lines always print in this fixed key order, whatever order goodsMapList has.
        String[] color_arr = {"brandCode", "styleId", "tradeName", "colorName", "sizeName", "colorOrSize", "standard", "safetyCode", "component","price","specialOffer"};
        for (int i = 0; i < color_arr.length; i++) {
            String str = color_arr[i];
            for (int j = 0; j < goodsMapList.size(); j++) {
                JSONObject object = goodsMapList.getJSONObject(j);
                // Only the first entry with a matching key prints; the break below ends the search
                // for that key.
                if (object.getString("key").equals(str)) {
                    if(str.equals("standard")){
                        tsc.addUserCommand(getText(0,y,20,"执行标准："));
                        y=y+26;
                        tsc.addUserCommand(getText(20,y,20,object.get("value").toString()));
                    }else if(str.equals("safetyCode")){
                        tsc.addUserCommand(getText(0,y,20,"安全规范："));
                        y=y+26;
                        tsc.addUserCommand(getText(20,y,20,object.get("value").toString()));
                    }else if(str.equals("component")){
                        tsc.addUserCommand(getText(0,y,20,"成分："));
                        y=y+26;
                        // The value is split on "<br>" and each non-empty piece is printed
                        // indented at x 20 on its own 26-dot row.
                        String[] c = object.getString("value").split("<br>");
                        for(String it : c){
                            if(!it.isEmpty()){
                                tsc.addUserCommand(getText(20,y,20,it));
                                y=y+26;
                            }
                        }
                        // This break skips the shared +32 below, because each component row has
                        // already advanced y.
                        break;
                    }else if (str.equals("price")) {
                        // Price lines use size 30 with an 8-dot gap above and 42 below. For
                        // example, y 200 draws at 208 and then becomes 250.
                        y = y+8;
                        tsc.addUserCommand(getText(0,y,30,object.getString("name")+"："+object.get("value").toString()));
                        y=y+42;
                        break;
                    }else if (str.equals("specialOffer")) {
                        y = y+8;
                        tsc.addUserCommand(getText(0,y,30,object.getString("name")+"："+object.get("value").toString()));
                        y=y+42;
                        break;
                    }else{
                        tsc.addUserCommand(getText(0,y,20,object.getString("name")+"："+object.get("value").toString()));
                    }
                    y=y+32;
                    break;
                }
            }
        }
        if(item.getString("barCode")!=null){
            // A CODE128 barcode 80 dots high with readable text; y then moves 80 plus 52 past it.
            tsc.add1DBarcode(0, y, LabelCommand.BARCODETYPE.CODE128, 80, LabelCommand.READABEL.EANBEL, LabelCommand.ROTATION.ROTATION_0, item.getString("barCode"));
            y=y+80+52;
        }
        if(item.getString("qrCode")!=null){
            // The QR x is half of width*8 minus 60; for tempWidth 50 that gives 400/2 - 44 - 16 =
            // 140.
            tsc.addQRCode((width*8)/2-44-16,y, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, item.getString("qrCode"));
            y=y+112;
        }
        if(item.getString("qrCode")!=null){
            // Centres the caption by estimating 12 dots per character; a 10-character code gives
            // 120, so with tempWidth 50 x = 200 - 60 - 16 = 124.
            int qrCodeWidth = item.getString("qrCode").length()*12;
            tsc.addText((width*8)/2-(qrCodeWidth/2)-16,y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,LabelCommand.FONTMUL.MUL_1,item.getString("qrCode"));
            y=y+32;
        }
        if(item.getString("skuCode")!=null){
            // The SKU QR and caption use the same placement as the qrCode pair; after them y does
            // not advance.
            tsc.addQRCode((width*8)/2-44-16,y, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, item.getString("skuCode"));
            y=y+112;
        }
        if(item.getString("skuCode")!=null){
            int qrCodeWidth = item.getString("skuCode").length()*12;
            tsc.addText((width*8)/2-(qrCodeWidth/2)-16,y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,LabelCommand.FONTMUL.MUL_1,item.getString("skuCode")); }
        // Prints one copy of the assembled label.
        tsc.addPrint(1); // 打印标签
        return tsc;
    }

    /**
     * Builds a raw TEXT command line: position, a font name formed from size, rotation 0, scale 1
     * by 1, and the quoted text.
     */
    private String getText(int x,int y,int size,String text){
        return "TEXT "+x+","+y+",\"TSS"+size+".BF2\",0,1,1,\""+text+"\"";
    }
}
