/*
 * Runs the inventory app's home screen and links a Bluetooth tag scanner to the screens that
 * consume its reads. onCreate builds one shared scanner API object, the tag helper and every
 * screen, and hands the API object to the screens that need it. onItemClick either starts another
 * activity or swaps a screen into the home container on the back stack. Scanner and network
 * replies reach handlerMessage, which routes each tag read by the global NetworkConst.isSearch
 * mode and tracks connects and disconnects. The last scanner address is saved in the activity's
 * preferences so the next start can reconnect to it.
 */
package com.jx.flutter_jx.inventory;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.activity.login.LoginController;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.inventory.adjust.WareChooseActivity;
import com.jx.flutter_jx.inventory.newbill.trans.NewTransWareActivity;
import com.jx.flutter_jx.inventory.pickin.PickInListActivity;
import com.jx.flutter_jx.inventory.pickout.PickOutListActivity;
import com.jx.flutter_jx.inventory.salein.SaleInListActivity;
import com.jx.flutter_jx.inventory.saleout.OutBoxActivity;
import com.jx.flutter_jx.inventory.saleout.SaleOutListActivity;
import com.jx.flutter_jx.inventory.storeware.StoreListActivity;
import com.jx.flutter_jx.inventory.transin.TransInListActivity;
import com.jx.flutter_jx.inventory.transout.TransOutListActivity;
import com.jx.flutter_jx.inventory.ware.ChooseWareActivity;
import com.jx.flutter_jx.listener.IBottomClickListener;
import com.jx.flutter_jx.utils.ActivityUtil;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PrefUtil;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.utils.RRUA100API;
import com.jx.flutter_jx.utils.TagItemHelper;
import com.jx.flutter_jx.zxing.android.CaptureActivity;

import org.kymjs.kjframe.KJDB;

public class AIShopMainActivity extends BaseActivity implements IBottomClickListener {

    private Context context;
    /**
     * Points at the most recently created instance, set in onCreate.
     */
    public static AIShopMainActivity activity;
    /*
     * 处理扫描
     * */
    private static RRUA100API mA100;
    public static final String TOAST = "toast";
    private TagItemHelper mDB = null;

    private FrameLayout frameLayout;
    /**
     * Static so handlerMessage and other classes can reach the instances created in initUI; each
     * new activity instance replaces them.
     */
    public static FragmentScannerList scannerListFragment;
    public static FragmentInventoryNewList inventoryListFragment;
    public static FragmentSearch fragmentSearch;
    public static FragmentSearchStyle fragmentSearchStyle;
    public static FragmentSearchCode fragmentSearchCode;
    private FragmentBasicData fasicDataRragment;
    private FragmentSearchGood searchGood;
    /**
     * 下游仓库页面
     */
    private FragmentWarehouseDown fragmentWarehouseDown;//下游仓库
    private static FragmentManager mFragmentManager;
    private HomeFragment homeFragment;
    private long lastbacktime;

    private KJDB db = NetworkConst.kjdb;
    private LoginController loginController;
    /**
     * Used only as the Bundle key under which the connected scanner's address arrives in
     * handlerMessage.
     */
    public static final String SCANNER_ADDR = "11:22:33:44:55:66" ;
    /**
     * Key under which the support fragment manager stores its fragments in the saved state;
     * removing it stops old screens from being restored on top of the ones rebuilt in initUI.
     */
    private static final String BUNDLE_FRAGMENTS_KEY = "android:support:fragments";
    private BluetoothAdapter mBTadapter = null;
    /**
     * Holds whether Bluetooth was already on when onStart first ran.
     */
    private boolean BT_enable_onStart = false;

    // Name of the connected device
    private String mConnectedDeviceName = null;
    /**
     * Activity-private preferences, loaded in initUI and written when a scanner connects.
     */
    public SharedPreferences mPref = null;
    public String mLast_addr = null;
    public final String KEY_LAST_ADDR_STRING = "key_last_addr_string";
    private android.media.MediaPlayer conneted_MediaPlayer;
    /**
     * True while a connection is up; the disconnect sound plays only when this is true, so it
     * plays once per connection.
     */
    private boolean disconnected_check = true;
    private boolean isLoading = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // clearFragmentsTag returns true here, so a restored state never carries fragments and
        // every screen is created fresh below.
        if(savedInstanceState != null && clearFragmentsTag()) {
            savedInstanceState.remove(BUNDLE_FRAGMENTS_KEY);
        }
        // The screens look their views up in the whole activity, so a replaced screen's views must
        // be gone before the new one starts, as the classic fragment manager does.
        FragmentManager.enableNewStateManager(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_fragment_main);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        activity = this;
        context = this;
        //注册Fragment的管理者
        mFragmentManager = getSupportFragmentManager();

        // Null on a device without Bluetooth; onStart returns early in that case.
        mBTadapter = BluetoothAdapter.getDefaultAdapter();

        if (mA100 == null) {
            mA100 = new RRUA100API(context, mHandler);
        }
        if (mDB == null) {
            mDB = new TagItemHelper(context);
        }
        // Runs on every create, before the helper is handed to the inventory list in initUI.
        mDB.deleteTagList();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //初始化首页页面并监听
        homeFragment = new HomeFragment();
        homeFragment.setIBottomClickListener(this);

        // The tag HOME is how onItemClick finds this screen again to hide or show it.
        mFragmentManager.beginTransaction().add(R.id.home_bar, homeFragment, NetworkConst.HOME).show(homeFragment).commitAllowingStateLoss();
        // Must run after mA100, mDB and mBTadapter exist, since initUI passes them to the screens.
        initUI();

        loginController = new LoginController();
        loginController.setIModeChangeListener(this);
        loginController.setDb(NetworkConst.kjdb);
        //只下载一次基础数据
        if(!PrefUtil.getBoolean("DOWNLOAD",true)){
            loginController.sendAsyncMessage(3,NetworkConst.TOKEN);
            PrefUtil.putBoolean("DOWNLOAD",true);
        }
        initData();
    }

    private void initData() {
        // The dialog stays up until handlerMessage gets a message that closes it (4, 18 or a
        // disconnect).
        PromptManager.showProgressDialog(this, "加载中",false);
        loginController.sendAsyncMessage(85,NetworkConst.TOKEN);
    }

    @SuppressLint("WrongViewCast")
    protected void initUI() {
        Bundle bundle = new Bundle();
        frameLayout = findViewById(R.id.home_bar);
        //基础信息
        fasicDataRragment = new FragmentBasicData();
        fasicDataRragment.setIBottomClickListener(this);
        //下游仓库
        fragmentWarehouseDown = new FragmentWarehouseDown();
        fragmentWarehouseDown.setIBottomClickListener(this);
        fragmentWarehouseDown.setA100(mA100);
        //单据盘点
        inventoryListFragment = new FragmentInventoryNewList();
        bundle = new Bundle();
        //默认页签为3
        bundle.putInt("tap_number", 3);
        inventoryListFragment.setArguments(bundle);
        inventoryListFragment.setIBottomClickListener(this);
        inventoryListFragment.setDBHelper(mDB);
        inventoryListFragment.setA100(mA100);
        //蓝牙连接
        scannerListFragment = new FragmentScannerList();
        scannerListFragment.setIBottomClickListener(this);
        scannerListFragment.setBTadaper(mBTadapter);
        scannerListFragment.setA100(mA100);
        //自查
        searchGood = new FragmentSearchGood();
        searchGood.setA100(mA100);
        searchGood.setIBottomClickListener(this);
        //通用搜索界面
        fragmentSearch = new FragmentSearch();
        //样式找货
        fragmentSearchStyle = new FragmentSearchStyle();
        //吊牌找货
        fragmentSearchCode = new FragmentSearchCode();
        mPref = getPreferences(0);
        // Null until a scanner has connected once; a null address skips the automatic reconnect in
        // onStart and onActivityResult.
        mLast_addr = mPref.getString(KEY_LAST_ADDR_STRING, null);
        JXUtils.mLog("=="+ mLast_addr);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //7001：请求开启蓝牙
        if (requestCode == 7001) {
            if (JXUtils.isBtConnect()) {
                FragmentScannerList.mLast_addr = mLast_addr;
                // The stored address is copied to the scanner list first so it can mark that
                // device while rebuilding its paired list.
                scannerListFragment.PairedListUpdate(this, mLast_addr);
                if(mLast_addr != null){
                    BluetoothDevice device = mBTadapter.getRemoteDevice(mLast_addr);
                    scannerListFragment.ConnectTo(device);
                    // Also stored under MY_BAT_ADDRESS, the same key handlerMessage writes on a
                    // successful connection.
                    PrefUtil.putString("MY_BAT_ADDRESS",mLast_addr);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The API object outlives earlier instances, so its handler must be re-pointed here or
        // replies would go to a destroyed activity.
        mA100.setA100Handler(context, mHandler);
        if (mA100.isConnected()) {
        } else {

            // If BT is not on, request that it be enabled.
            if(first_start){
                if(mBTadapter == null){
                    return;
                }
                BT_enable_onStart = mBTadapter.isEnabled();
                // If Bluetooth is off, the reconnect is left to onActivityResult once the user
                // answers the enable request.
                if(BT_enable_onStart == false){
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(intent, 7001);
                } else {
                    if(mLast_addr != null){
                        BluetoothDevice device = mBTadapter.getRemoteDevice(mLast_addr);
                        scannerListFragment.ConnectTo(device);
                        // Asks the scanner for its settings right after starting the connection.
                        mA100.A100_getAllInformation();
                        mA100.ReportLanguage();
                        mA100.ReportSession();
                    }

                    FragmentScannerList.mLast_addr = mLast_addr;
                    scannerListFragment.PairedListUpdate(activity, mLast_addr);
                }
                first_start = false;
            }
        }
    }

    boolean first_start = true;
    byte[] buffer = null;
    String data = null;

    @Override
    public void onBackPressed() {
            // Only the back stack is popped and super is not called, so with an empty stack back
            // does nothing and the activity stays open.
            FragmentManager mgger = getSupportFragmentManager();
            mgger.popBackStack();
    }

    @Override
    public void onItemClick(int msg) {
        // One transaction per click; it is committed at the end even when the case only starts an
        // activity and adds nothing to it.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        switch (msg) {
            case R.id.ll_store:
                ActivityUtil.start(context, StoreListActivity.class, false);
                break;
            case R.id.inventory_ware:
                ActivityUtil.start(context, ChooseWareActivity.class, false);
                break;
            case R.id.inventory_record_ll:
                ActivityUtil.start(context, RecordActivity.class, false);
                break;
            case R.id.ll_set:
                ActivityUtil.start(context, SetScanActivity.class, false);
                break;
            // The screen cases below share one pattern: hide home, then show the screen if it is
            // already visible, else add it with addToBackStack so a back press undoes both the add
            // and the hide of home.
            case R.id.search_ll:
                //自查
                homeFragment = (HomeFragment) mFragmentManager.findFragmentByTag(NetworkConst.HOME);
                if (homeFragment != null && homeFragment.isVisible() && homeFragment.isAdded()) {
                    transaction.hide(homeFragment);
                }
                FragmentSearchGood searchGood = (FragmentSearchGood) mFragmentManager.findFragmentByTag(NetworkConst.SEARCHGOOD);
                if (searchGood != null && searchGood.isVisible() && searchGood.isAdded()) {
                    transaction.show(searchGood);
                } else {
                    // Flushes earlier commits so this add is not queued behind a pending one for
                    // the same screen.
                    mFragmentManager.executePendingTransactions();
                    transaction.add(R.id.home_bar, this.searchGood, NetworkConst.SEARCHGOOD).show(this.searchGood).addToBackStack(null);
                }
                break;
            case R.id.base_data_ll:
                //基础数据
                homeFragment = (HomeFragment) mFragmentManager.findFragmentByTag(NetworkConst.HOME);
                if (homeFragment != null && homeFragment.isVisible() && homeFragment.isAdded()) {
                    transaction.hide(homeFragment);
                }
                FragmentBasicData baseDataFragment = (FragmentBasicData) mFragmentManager.findFragmentByTag(NetworkConst.BASEDATA);
                if (baseDataFragment != null && baseDataFragment.isVisible() && baseDataFragment.isAdded()) {
                    transaction.show(baseDataFragment);
                } else {
                    mFragmentManager.executePendingTransactions();
                    transaction.add(R.id.home_bar, fasicDataRragment, NetworkConst.BASEDATA).show(fasicDataRragment).addToBackStack(null);
                }
                break;
            case R.id.inventory_ll:
                //下游仓库
                homeFragment = (HomeFragment) mFragmentManager.findFragmentByTag(NetworkConst.HOME);
                if (homeFragment != null && homeFragment.isVisible() && homeFragment.isAdded()) {
                    transaction.hide(homeFragment);
                }
                FragmentWarehouseDown downstreamFragment = (FragmentWarehouseDown) mFragmentManager.findFragmentByTag(NetworkConst.WAREHOUSE);
                if (downstreamFragment != null && downstreamFragment.isVisible() && downstreamFragment.isAdded()) {
                    transaction.show(downstreamFragment);
                } else {
                    mFragmentManager.executePendingTransactions();
                    transaction.add(R.id.home_bar, fragmentWarehouseDown, NetworkConst.WAREHOUSE).show(fragmentWarehouseDown).addToBackStack(null);
                }
                break;
            case R.id.bluetooth_ll:
                // With Bluetooth off, the enable request is sent instead of opening the scanner
                // list; the list is updated in onActivityResult.
                if (!JXUtils.isBtConnect()) {
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(intent, 7001);
                } else {
                    //蓝牙连接
                    homeFragment = (HomeFragment) mFragmentManager.findFragmentByTag(NetworkConst.HOME);
                    if (homeFragment != null && homeFragment.isVisible() && homeFragment.isAdded()) {
                        transaction.hide(homeFragment);
                    }
                    FragmentScannerList scannerListFragment = (FragmentScannerList) mFragmentManager.findFragmentByTag(NetworkConst.BLUETOOTH);
                    if (scannerListFragment != null && scannerListFragment.isVisible() && scannerListFragment.isAdded()) {
                        transaction.show(scannerListFragment);
                    } else {
                        mFragmentManager.executePendingTransactions();
                        // The local variable above shadows the static field, so
                        // this.scannerListFragment picks the instance built in initUI.
                        transaction.add(R.id.home_bar, this.scannerListFragment, NetworkConst.BLUETOOTH).show(this.scannerListFragment).addToBackStack(null);

                    }

                }
                break;
            case R.id.base_back:
                //回到首页
                homeFragment = (HomeFragment) mFragmentManager.findFragmentByTag(NetworkConst.HOME);
                // Home is shown only when it is added but hidden; this change is not put on the
                // back stack.
                if (homeFragment != null && !homeFragment.isVisible() && homeFragment.isAdded()) {
                    transaction.show(homeFragment);
                }
                break;
            case R.id.ll_tzd_in:
                ActivityUtil.start(context, WareChooseActivity.class, false);
                break;
            case R.id.ll_tzd_out:
                //通知单
                Intent intent = new Intent(this, OutBoxActivity.class);
                intent.putExtra("ISIN",false);
                // Global value set before the next activity starts; OutBoxActivity also gets
                // ISIN=false.
                NetworkConst.Bill = 3;
                startActivity(intent);
                break;
            case R.id.ll_dbd_in:
                 ActivityUtil.start(context, TransInListActivity.class, false);
                break;
            case R.id.ll_dbd_out:
                //调拔单
                ActivityUtil.start(context, TransOutListActivity.class, false);
                break;
          case R.id.ll_xsd_out:
                ActivityUtil.start(context, SaleOutListActivity.class, false);
                break;
            case R.id.ll_xtd_in:
                ActivityUtil.start(context, SaleInListActivity.class, false);
                break;
            case R.id.ll_cgd_in:
                ActivityUtil.start(context, PickInListActivity.class, false);
                break;
            case R.id.ll_ctd_out:
                ActivityUtil.start(context, PickOutListActivity.class, false);
                break;
            case R.id.ll_xzdb:
                ActivityUtil.start(context,NewTransWareActivity.class,false);
                break;
            case R.id.ll_djjl:
                ActivityUtil.start(context,BillListActivity.class,false);
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets a click after state saving still commit; the lost fragment
        // state is dropped on save anyway.
        transaction.commitAllowingStateLoss();
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void handlerMessage(Message msg) {
        try{
            switch (msg.what) {
                case NetworkConst.MESSAGE_TAG://tag data
                    byte[] btMsg = (byte[]) msg.obj;
                    // Only the first arg1 bytes of the buffer are valid.
                    String strTagList = new String(btMsg, 0, msg.arg1);
                     // Prepending the marker makes the loop strip at least once, so text with no
                     // marker passes through whole.
                     String current_data = ">T"+strTagList;

                    //add for A100RR data
                    int current_pos = current_data.indexOf(">T");
                    // Keeps only the text after the last ">T". Example: "XX>T3000AB" becomes
                    // ">TXX>T3000AB", then "XX>T3000AB", then "3000AB", where the search ends.
                    while(current_pos != -1) {
                        current_pos += 2;
                        current_data = current_data.substring(current_pos);
                        current_pos = current_data.indexOf(">T");
                    }
                    Log.i("TAG ID",current_data);
                    try {
                        // Values other than 0 to 3 drop the read with no action.
                        switch (NetworkConst.isSearch){
                            case 0://盘点
                                inventoryListFragment.AddSingleItem(current_data,this);
                                break;
                            case 1:
                                // The three search modes reject reads starting with "E" with a
                                // notice; inventory mode (0) takes them.
                                if(current_data.startsWith("E")){
                                    tip("空标签");
                                    return;
                                }
                                fragmentSearch.AddSingleItem(current_data,this);
                                break;
                            case 2:
                                if(current_data.startsWith("E")){
                                    tip("空标签");
                                    return;
                                }
                                fragmentSearchStyle.AddSingleItem(current_data,this);
                                break;
                            case 3:
                                if(current_data.startsWith("E")){
                                    tip("空标签");
                                    return;
                                }
                                fragmentSearchCode.AddSingleItem(current_data,this);
                                break;
                        }
                    }catch (Exception e){
                        tip("异常："+e.toString());
                    }
                    break;
                case NetworkConst.MESSAGE_TAG_COUNT://tag count
                    btMsg = (byte[]) msg.obj;
                    String string_taglist = new String(btMsg, 0, msg.arg1);
                    // Text that is not a number throws here and is caught and logged by the outer
                    // catch.
                    int tag_count = Integer.valueOf(string_taglist.trim());
                    inventoryListFragment.setTagCount(tag_count);
                    break;
                case 4://scanner connected
                    // 4 is also LoginController's reply to the product download (message 3), which
                    // carries no address: it only closes the loading dialog.
                    if (msg.getData().getString(SCANNER_ADDR) == null) {
                        PromptManager.closeProgressDialog();
                        break;
                    }
                    // The address is written to the activity's preferences so initUI can load it
                    // for the reconnect on the next start.
                    mLast_addr = msg.getData().getString(SCANNER_ADDR);
                    SharedPreferences.Editor editor = mPref.edit();
                    editor.remove(KEY_LAST_ADDR_STRING);
                    editor.putString(KEY_LAST_ADDR_STRING, mLast_addr);
                    editor.commit();
                    mConnectedDeviceName = mBTadapter.getRemoteDevice(mLast_addr).getName();
                    scannerListFragment.setConnectedScanner(mLast_addr);


                    // Reads the scanner's settings, then turns off reporting of all tags and sets
                    // read speed 1.
                    mA100.A100_getAllInformation();
                    mA100.ReportLanguage();
                    mA100.ReportSession();
                    mA100.getReadSpeed();
                    mA100.A100_setAllTagReport(false);
                    mA100.setReadSpeed(1);
                    Toast.makeText(getApplication(), String.format("%s 连接成功",
                            mConnectedDeviceName), Toast.LENGTH_SHORT).show();
                    PrefUtil.putString("MY_BAT_ADDRESS",mLast_addr);
                    // Publishes the connected API object globally for other screens.
                    NetworkConst.mA100 = mA100;
                    PromptManager.closeProgressDialog();
                    // The earlier player is released before a new one is created.
                    if(conneted_MediaPlayer != null) conneted_MediaPlayer.release();
                    conneted_MediaPlayer = MediaPlayer.create(getApplication(), R.raw.connected);
                    conneted_MediaPlayer.start();
                    // Re-arms the one-time disconnect sound for this connection.
                    disconnected_check = true;
                    break;
                case 18:
                    PromptManager.closeProgressDialog();
                    break;
                case NetworkConst.MESSAGE_STATE_CHANGE://BT_link ...
                    Log.i("dsm362","MESSAGE_STATE_CHANGE: " + msg.arg1);
                    // An arg1 of 0 is the disconnected state; other states are only logged.
                    if (msg.arg1 == 0) {
                        scannerListFragment.setDisconnected(mLast_addr);
                        if(mConnectedDeviceName.isEmpty() == false){
                            Toast.makeText(getApplicationContext(),
                                    String.format("%s 断开连接",
                                            mConnectedDeviceName),
                                    Toast.LENGTH_SHORT).show();
                            PromptManager.closeProgressDialog();
                            if(disconnected_check == true){
                                if(conneted_MediaPlayer != null) conneted_MediaPlayer.release();
                                conneted_MediaPlayer = MediaPlayer.create(getApplication(), R.raw.disconnected);
                                conneted_MediaPlayer.start();
                                disconnected_check = false;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }catch (Exception e){
            Log.d("A100", "mainActivity: ",e);
        }

    }
    public void ScannerDisconnectedEventHandler(){
    }
    /**
     * Returns true here, so both onCreate and onSaveInstanceState drop the saved fragments.
     */
    protected boolean clearFragmentsTag() {
        return true;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared API object only when it is connected; the object itself stays in the
        // static field for the next instance.
        if (mA100.isConnected()) {
            mA100.stop();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    //拍照功能
    void preCamera() {
        // Global flag set before the capture screen opens; called from the dispatcher once the
        // camera permissions are held.
        NetworkConst.isInventory = true;
        ActivityUtil.start(this, CaptureActivity.class,false);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so a granted camera request runs preCamera.
        AIShopMainActivityPermissionsDispatcher.onRequestPermissionsResult(AIShopMainActivity.this, requestCode, grantResults);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the database reference in case NetworkConst.kjdb changed while the activity was
        // in the background.
        db = NetworkConst.kjdb;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Dropping the fragment state here pairs with the removal in onCreate.
        if(outState != null && clearFragmentsTag()) {
            outState.remove(BUNDLE_FRAGMENTS_KEY);
        }
    }
}
