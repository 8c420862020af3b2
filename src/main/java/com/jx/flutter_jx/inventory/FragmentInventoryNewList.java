/*
 * Runs a stock count for one warehouse. Tags are read by the A100 reader or taken from its cache,
 * and barcodes are scanned or typed. All of them collect in the static list epcs. The EPC tab
 * shows that list with the newest reads first. The SKU tab groups the list by product. showSkuData
 * builds those groups and uses addEpc to look each code up in the local Product table. Saving and
 * uploading go through InventoryController, and handlerMessage receives the replies. Four flags
 * guard the buttons: isBarcode, isSaveOrUpload, isUpload and isLoadData. setA100, and setTagCount
 * if needed, must be called before onActivityCreated, because its listeners and prompts use the
 * reader.
 */
package com.jx.flutter_jx.inventory;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.EpcPopAdapter;
import com.jx.flutter_jx.adapter.SearchStyleEpcNewAdapter;
import com.jx.flutter_jx.adapter.SearchStyleSkuAdapter;
import com.jx.flutter_jx.base.BaseFragment;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.inventory.controller.InventoryController;
import com.jx.flutter_jx.model.EpcStock;
import com.jx.flutter_jx.model.InventoryDetail;
import com.jx.flutter_jx.model.InventoryEpc;
import com.jx.flutter_jx.model.InventorySku;
import com.jx.flutter_jx.model.Product;
import com.jx.flutter_jx.model.ScanCode;
import com.jx.flutter_jx.utils.EpcSecretUtil;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PrefUtil;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.utils.RRUA100API;
import com.jx.flutter_jx.utils.TagItemHelper;
import com.jx.flutter_jx.utils.TagUtil;
import com.jx.flutter_jx.view.iOSAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.kymjs.kjframe.KJDB;

/**
 * As a touch listener on its own root view, the fragment consumes every touch that reaches that
 * view, so the touch does not fall through to views behind the page.
 */
public class FragmentInventoryNewList extends BaseFragment implements View.OnClickListener, View.OnTouchListener {
    /**
     * Used as the back-stack name when the reader-connection page replaces this one.
     */
    public static final String ARG_TAP_NUMBER = "tap_number";
    /**
     * Argument key under which newInstance stores the value it is given.
     */
    public static final String TASK_NO = "task_id";
    /**
     * Passed to the controller in initController and replaced through setKDB. addEpc queries
     * NetworkConst.kjdb directly instead of this field.
     */
    private KJDB mKdb = NetworkConst.kjdb;
    private LinearLayout ll_scan, ll_set, ll_start, ll_save, ll_upload;
    private ImageView img_start, clean, bt;
    private TextView tv_start, inventoryTaskNo, skuTV, epcTV, vl1, vl2, vl3, vl4, vl5, gl;
    private ArrayAdapter<CharSequence> mAdapterVolume;
    // A100
    private RRUA100API mA100 = null;
    private boolean isToEnd = false;
    private Spinner value_volume;
    /**
     * isDbData is set when message 8 loads a stored task, and it then blocks the settings dialog
     * and the camera scan. isSaveOrUpload is true while a save or upload waits for its reply.
     */
    private boolean isDbData = false, isSaveOrUpload;
    /**
     * Static, so every instance shares one list. The adapters wrap this exact object, so any code
     * that replaces it must also recreate the adapters, as ClearTotalItem and initUI do.
     */
    private static List<InventoryEpc> epcs = new ArrayList<>();
    private boolean isUpload = false; // 是否已上传数据
    private boolean isLoadData = false; // 是否正在加载数据
    private Long timeOut = 2000l;
    private Long saveTime;
    /**
     * Assigned only through setDBHelper.
     */
    private static TagItemHelper mDB;
    private AlertDialog.Builder mBuilder;
    private boolean isBarcode = false;
    /**
     * Barcodes already accepted by AddSingleBarcodeItem outside cache loading. A code that is
     * already present is refused. The set is emptied when the user confirms leaving the page.
     */
    private HashSet<String> codes = new HashSet<>();
    private Dialog mDialog, scanDialog, epcDialog;
    private boolean isSearch = false;
    private EditText mInputServer;
    public static List<EpcStock> epcStocks;
    /**
     * Number of tags the reader reports in its cache. Loading is treated as finished once epcs
     * reaches this size.
     */
    public static int tagCount;
    /**
     * Number of placeholder entries, those whose epc is "--". sp_qty shows epcs.size() minus this
     * value.
     */
    private int kongCount = 0;
    private boolean isNullProduct = false;
    private ListView epcdetaillv, skudetaillv;
    private static List<InventorySku> skus = new ArrayList<>();
    /**
     * Empty until a save reply (message 20) supplies a task id. Upload sends message 21 when it is
     * set and message 23 when it is empty.
     */
    private static String taskId;
    private static List<InventoryEpc> oldEpcs = new ArrayList<>();
    private static SearchStyleEpcNewAdapter epcAdapter;
    private static SearchStyleSkuAdapter skuAdapter;
    private InventoryController mController;
    public static String warehouseId;
    /**
     * Appended to the upload failure tip. It is reset before each upload and after each upload
     * reply.
     */
    public static String message = "";
    /**
     * Set whenever a tag is added or removed. It lets showSkuData rebuild the SKU list only when
     * the EPC list may have changed since the last rebuild.
     */
    public boolean isUpdate = false; // 用于保存 true数据改变要更新数据
    /**
     * Entry most recently built by AddSingleItem or AddSingleBarcodeItem.
     */
    InventoryEpc epc = null;
    private TextView ware;
    /**
     * Code from the latest AddSingleBarcodeItem call, converted to the new format if TagUtil says
     * it is an old one.
     */
    private static String code;
    /**
     * Context from the latest add call.
     */
    public static Context context;
    private TextView epcQty, skuQty, styleQty, sp_qty;
    private LinearLayout ll_ks, ll_sku, ll_sp;
    /**
     * Underline drawn under whichever tab is active. Its bounds are set once in initUI.
     */
    private Drawable drawable;
    /**
     * Volume option most recently highlighted by tvSet.
     */
    private TextView tv = null;
    public static int scroll;
    /**
     * choose is the volume index 0 to 4 and rate is the seek bar progress. The dialog shows rate +
     * 3 as the power. Both start from NetworkConst and are written to PrefUtil when the settings
     * are confirmed.
     */
    private int choose = NetworkConst.SOUND, rate = NetworkConst.RATE;

    /**
     * Despite the parameter name, the value is stored under the TASK_NO key.
     */
    public static FragmentInventoryNewList newInstance(String warehouseId) {
        FragmentInventoryNewList fragment = new FragmentInventoryNewList();
        Bundle args = new Bundle();
        args.putString(TASK_NO, warehouseId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Makes the root view consume stray touches through onTouch below.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // 拦截本页面的所有触摸事件
        view.setOnTouchListener(this);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_inventory_new_list, container,
                false);
    }

    /**
     * Registers for EventBus so that onGetMessage receives ScanCode events. The matching
     * unregister is in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * initUI gives some buttons this fragment as their click listener. The anonymous listeners set
     * below replace those for ll_set, ll_start, ll_scan, ll_save and ll_upload, so onClick(View)
     * only handles the back, EPC-tab and SKU-tab views.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run first, because every listener below is attached to a view that initUI looks up.
        initUI();

        ll_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // on_inventory is the reader's own running flag. Power and volume can only be
                // changed while it is idle.
                if (mA100.on_inventory) {
                    tip("请先停止自动搜索");
                    return;
                }
                if (isDbData) {
                    tip("查看数据，不能盘点");
                } else {
                    // 设置功率与音量
                    showPop();
                }
            }
        });

        // Start/stop toggle. If the reader is running it is stopped. Otherwise the button either
        // finishes cache loading, stops a search the fragment still thinks is active, or starts a
        // new search.
        ll_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After any barcode entry, reader scanning stays locked until the data is cleared.
                if (isBarcode) {
                    tip("已添加过标签，只能继续添加标签或上传后，重新盘点！");
                    return;
                }

                if (isUpload) {
                    tip("数据已上传，请新建盘点任务");
                    return;
                }
                if (mA100.on_inventory) {
                    mA100.A100_readStop();
                    isSearch = false;
                    tip("已停止搜索");
                    // The SKU tab is rebuilt only when there is something to group.
                    if (epcs.size() > 0) showSkuData();
                    tv_start.setText("启动");
                    img_start.setImageDrawable(getResources().getDrawable(R.mipmap.start));
                } else {
                    if (isSaveOrUpload) {
                        tip("正在处理数据，稍后才能开始！");
                        return;
                    }
                    // Example: tagCount 10, with 8 entries and 2 null tags counted in
                    // NetworkConst.nullTagNum, gives 10 == 10. Loading is then over and the
                    // null-tag counter is reset for the next load.
                    if (tagCount == epcs.size() + NetworkConst.nullTagNum) {
                        isLoadData = false;
                        NetworkConst.nullTagNum = 0;
                    }
                    if (isLoadData) {
                        tip("正在获取缓存数据，不能扫描新数据！");
                        // Asks the reader for its count again so tagCount can catch up while
                        // loading continues.
                        mA100.A100_getSyncTagCount();
                        return;
                    }
                    // Stop is sent before either branch, so inventoryStart always begins from a
                    // stopped reader.
                    mA100.A100_readStop();
                    // isSearch is the fragment's own record of a search. It can still be true
                    // after on_inventory has gone false, and this branch then just resets the
                    // button.
                    if (isSearch) {
                        mA100.A100_readStop();
                        isSearch = false;
                        tip("已停止搜索");
                        if (epcs.size() > 0) showSkuData();
                        tv_start.setText("启动");
                        img_start.setImageDrawable(getResources().getDrawable(R.mipmap.start));
                    } else {
                        inventoryStart();
                    }
                }
            }
        });

        // After confirmation, clears both the on-screen lists and the reader's cached inventory,
        // and lifts the loading and barcode locks.
        clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mA100.on_inventory) {
                    tip("请先停止自动搜索");
                    return;
                }
                new iOSAlertDialog(getActivity()).builder().setTitle("提示")
                        .setMsg("您确定要清空数据吗？")
                        .setCancelable(false)
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ClearTotalItem();
                                mA100.A100_clear_inventory();
                                tip("已清空数据");
                                isLoadData = false;
                                isBarcode = false;
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
            }
        });

        // Switches to the EPC tab and opens the manual-entry dialog, so typed codes appear in the
        // visible list.
        ll_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mA100.on_inventory) {
                    tip("请先停止自动搜索");
                    return;
                }

                if (isUpload) {
                    tip("数据已上传，请新建盘点任务");
                    return;
                }

                epcTV.setTextColor(Color.parseColor("#2D85FD"));
                skuTV.setTextColor(Color.parseColor("#2B2B2B"));

                showEpcData();
                showScanPop();
            }
        });

        // After confirmation, replaces this page in home_bar with the activity's scanner list page
        // and keeps this page on the back stack.
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mA100.on_inventory) {
                    tip("请先停止自动搜索");
                    return;
                }
                new AlertDialog.Builder(getActivity()).setTitle("连接蓝牙")
                        .setMessage("连接蓝牙会清除当前盘点数据，是否退出盘点")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getFragmentManager()
                                        .beginTransaction()
                                        .replace(R.id.home_bar, AIShopMainActivity.scannerListFragment)
                                        .addToBackStack(ARG_TAP_NUMBER)
                                        .commit();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();

            }
        });

        // 暂存
        ll_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: empty list, running reader, already uploaded. Only the
                // first one that fails is reported.
                if (epcs.size() == 0) {
                    tip("没有盘点数据，无法暂存！");
                    return;
                }
                if (mA100.on_inventory) {
                    tip("请先停止搜索，才能暂存！");
                    return;
                }
                if (isUpload) {
                    tip("数据已上传，无法暂存");
                    return;
                }
                // isSaveOrUpload stays true until message 20 resets it, or until the warehouse id
                // is found empty. It blocks both scanning and new reader tags until then.
                isSaveOrUpload = true;
                PromptManager.showProgressDialogC(getActivity(), "数据暂存中");
                if (!TextUtils.isEmpty(NetworkConst.warehouse.getWareHouseId())) {
                    // Message 19 saves a draft of the list for the current warehouse and task. The
                    // reply arrives as message 20 carrying the task id. If the warehouse id is
                    // empty, isSaveOrUpload is reset and the progress dialog is closed.
                    mController.sendAsyncMessage(19, epcs, NetworkConst.warehouse.getWareHouseId(), taskId);
                } else {
                    isSaveOrUpload = false;
                    PromptManager.closeProgressDialog();
                    tip("仓库信息丢失，请重新选择仓库，才能上传！");
                }
            }
        });

        /*
          数据上传
         */
        ll_upload.setOnClickListener(new View.OnClickListener() {
            // Upload checks run in order: already uploaded, empty list, running reader. Only the
            // first one that fails is reported.
            @Override
            public void onClick(View view) {
                if (isUpload) {
                    tip("数据已上传！");
                    return;
                }
                if (epcs.size() == 0) {
                    tip("没有盘点数据，无法上传！");
                    return;
                }
                if (mA100.on_inventory) {
                    tip("请先停止搜索，才能上传！");
                    return;
                }
                // Set before the warehouse check so new reader tags are refused at once. It is
                // reset here if the id is missing, or later by reply 22 or 24.
                isSaveOrUpload = true;
                if (!TextUtils.isEmpty(NetworkConst.warehouse.getWareHouseId())) {
                    message = "";
                    PromptManager.showProgressDialogC(getActivity(), "数据上传中");
                    // A task id from an earlier save makes the upload go to that task (message
                    // 21). Without one, message 23 carries only the list and the warehouse.
                    if (!TextUtils.isEmpty(taskId)) {
                        mController.sendAsyncMessage(21, taskId, NetworkConst.warehouse.getWareHouseId(), epcs);
                    } else {
                        mController.sendAsyncMessage(23, epcs, NetworkConst.warehouse.getWareHouseId());
                    }
                    // Set before any reply, so a second tap is refused. Reply 22 or 24 then
                    // overwrites it with the actual result.
                    isUpload = true;
                } else {
                    isSaveOrUpload = false;
                    tip("仓库信息丢失，请重新选择仓库，才能上传！");
                }

            }
        });

        // position indexes skus, the list the SKU adapter was built on in showSkuData.
        skudetaillv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InventorySku sku = skus.get(position);
                showEpcPop(sku.getSku(), sku.getColorName(), sku.getSizeName(), sku.getEpcs(), sku.getQty() + "");

            }
        });
        epcdetaillv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Deleting is refused while the reader runs. Returning true still consumes the
                // long press.
                if (mA100.on_inventory) {
                    tip("请先停止自动搜索");
                    return true;
                }
                new iOSAlertDialog(getActivity()).builder().setTitle("提示")
                        .setMsg("您确定要删除该唯一码？")
                        .setCancelable(false)
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Removes by list position, which matches the adapter only because
                                // the adapter shows this same list. A placeholder entry also lowers
                                // kongCount, and the SKU totals are rebuilt on the next view.
                                InventoryEpc removed = epcs.remove(position);
                                if ("--".equals(removed.getEpc())) {
                                    kongCount -= 1;
                                }
                                isUpdate = true;
                                epcAdapter.notifyDataSetChanged();
                                epcQty.setText(String.format("%d", epcs.size()));
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();

                // Consumes the long press so no ordinary item click follows it.
                return true;
            }
        });

        // Runs last, so the cache prompt it may show appears after all views and listeners are
        // ready.
        initController();
    }

    /*
    清空总数
     */
    public void ClearTotalItem() {
        // Resets all four counters to zero. Fresh lists and a fresh code set replace the old ones
        // instead of clearing them, so the adapters are recreated to point at the new lists.
        epcQty.setText(String.format("%d", 0));
        styleQty.setText(String.format("%d", 0));
        skuQty.setText(String.format("%d", 0));
        sp_qty.setText(String.format("%d", 0));
        codes = new HashSet<>();
        epcs = new ArrayList<>();
        skus = new ArrayList<>();
        kongCount = 0;
        epcAdapter = new SearchStyleEpcNewAdapter(epcs,getActivity());
        epcdetaillv.setAdapter(epcAdapter);
        skuAdapter = new SearchStyleSkuAdapter(skus, getActivity());
        skudetaillv.setAdapter(skuAdapter);
    }

    /*
    开始盘点搜索
     */
    public void inventoryStart() {
        // Shows the EPC tab before reading starts, so new reads appear in view. Then it sets
        // normal inventory mode, starts the reader and flips the button to its stop state.
        epcTV.setTextColor(Color.parseColor("#2D85FD"));
        skuTV.setTextColor(Color.parseColor("#2B2B2B"));
        showEpcData();
        mA100.A100_set_inventory_mode(RRUA100API.InventoryMode.INVENTORY_NORMAL);
        mA100.A100_readStart();
        isSearch = true;
        tip("开始搜索");
        tv_start.setText("停止");
        img_start.setImageDrawable(getResources().getDrawable(R.mipmap.stop));
    }

    /**
     * Resets per-task state for a new page: no task id, no loading, no barcode lock, not uploaded.
     * It then finds every view and replaces the static lists with empty ones wrapped by new
     * adapters.
     */
    @Override
    protected void initUI() {
        drawable = getResources().getDrawable(R.drawable.blue_line);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        getActivity().findViewById(R.id.inventory_back).setOnClickListener(this);

        // An empty task id means a first upload goes out as message 23 unless a save has run
        // first.
        taskId = "";
        isLoadData = false;
        isBarcode = false;
        isUpload = false;

        skuTV = (TextView) getActivity().findViewById(R.id.sku_nvv);
        skuTV.setOnClickListener(this);

        epcTV = (TextView) getActivity().findViewById(R.id.epc_nvv);
        epcTV.setOnClickListener(this);

        ll_scan = (LinearLayout) getActivity().findViewById(R.id.ll_scan);
        ll_scan.setOnClickListener(this);

        // 设置
        ll_set = (LinearLayout) getActivity().findViewById(R.id.ll_set);
        ll_set.setOnClickListener(this);

        ll_start = (LinearLayout) getActivity().findViewById(R.id.ll_start);
        ll_start.setOnClickListener(this);

        ll_save = (LinearLayout) getActivity().findViewById(R.id.ll_save);
        ll_save.setOnClickListener(this);

        ll_upload = (LinearLayout) getActivity().findViewById(R.id.ll_upload);
        ll_upload.setOnClickListener(this);

        img_start = (ImageView) getActivity().findViewById(R.id.img_start);

        tv_start = (TextView) getActivity().findViewById(R.id.tv_start);

        clean = (ImageView) getActivity().findViewById(R.id.clean);

        bt = (ImageView) getActivity().findViewById(R.id.bt);

        inventoryTaskNo = (TextView) getActivity().findViewById(R.id.inventory_task_no);
        kongCount = 0;
        epcQty = (TextView) getActivity().findViewById(R.id.epc_qty);
        skuQty = (TextView) getActivity().findViewById(R.id.sku_qty);
        styleQty = (TextView) getActivity().findViewById(R.id.style_qty);
        sp_qty = (TextView) getActivity().findViewById(R.id.sp_qty);
        ll_ks = (LinearLayout) getActivity().findViewById(R.id.ll_ks);
        ll_sku = (LinearLayout) getActivity().findViewById(R.id.ll_sku);
        ll_sp = (LinearLayout) getActivity().findViewById(R.id.ll_sp);
        ware = (TextView) getActivity().findViewById(R.id.ware);
        // The warehouse name is read from NetworkConst when the page is built and is not refreshed
        // later.
        ware.setText("仓库：" + NetworkConst.warehouse.getWareHouseName());

        if (null == epcs) {
            epcs = new ArrayList<>();
        }

        if (saveTime == null) {
            saveTime = Calendar.getInstance().getTimeInMillis();
        }

        epcdetaillv = (ListView) getActivity().findViewById(R.id.epc_detail_lv);
        skudetaillv = (ListView) getActivity().findViewById(R.id.sku_detail_lv);

        epcs = new ArrayList<>();
        skus = new ArrayList<>();
        epcAdapter = new SearchStyleEpcNewAdapter(epcs,getActivity());
        epcdetaillv.setAdapter(epcAdapter);
        skuAdapter = new SearchStyleSkuAdapter(skus, getActivity());
        skudetaillv.setAdapter(skuAdapter);
        // The style and SKU count rows start hidden, because the page opens on the EPC tab.
        ll_ks.setVisibility(View.GONE);
        ll_sku.setVisibility(View.GONE);
        epcQty.setText(String.format("%d", 0));
        styleQty.setText(String.format("%d", 0));
        skuQty.setText(String.format("%d", 0));
    }

    /*
  展示盘点任务
   */
    private void handleLoadInventoryTask(InventoryDetail inventoryTask) {
        // Shows a stored task (message 8) by its task id and SKU list. If no SKU adapter exists
        // yet, one is built directly on the task's list.
        inventoryTaskNo.setText(inventoryTask.getTaskId());
        if (skuAdapter == null) {
            skuAdapter = new SearchStyleSkuAdapter(inventoryTask.getSkuList(), getActivity());
            skudetaillv.setAdapter(skuAdapter);
        } else {
            skus = inventoryTask.getSkuList();
            skuAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Creates the controller that handles the save and upload messages, registers this fragment as
     * its listener and gives it the database. It also resets NetworkConst.uploadEpcs.
     */
    @Override
    protected void initController() {
        mController = new InventoryController();
        mController.setIModeChangeListener(this);
        mController.setDb(mKdb);
        NetworkConst.uploadEpcs = new ArrayList<>();

        // If the reader reports cached tags, the user chooses between fetching them and clearing
        // them. Fetching sets isLoadData, which blocks new scans until the list reaches tagCount.
        // Clearing asks the reader for its count again.
        if (tagCount > 0) {
            // This can run from the add methods as well as from onActivityCreated. Without an
            // activity there is nothing to build the dialog on, so it stops here.
            if (getActivity() == null) {
                return;
            }
            new AlertDialog.Builder(getActivity())
                    .setTitle("获取拍子缓存数据")
                    .setMessage("是否获取拍子缓存数据")
                    .setPositiveButton("获取", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                            mA100.A100_getSyncTagList();
                            isLoadData = true;
                            tip("获取数据中，请稍后......");
                        }
                    })
                    .setNegativeButton("清除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                            mA100.A100_clear_inventory();
                            tip("拍子数据清除成功");
                            isLoadData = false;
                            mA100.A100_getSyncTagCount();

                        }
                    })
                    .create()
                    .show();
        }
    }

    /*
        手动添加数据
     */
    public void AddSingleBarcodeItem(String str, Context cc) {
        // Has two modes. While cached tags are loading, str is added to the list just like a
        // reader tag. Otherwise it is treated as a barcode and put into the manual-entry box for
        // the user to confirm.
        isUpdate = true;
        JXUtils.mLog("手动添加" + str);
        try {
            context = cc;
            if (mController == null) {
                initController();
            }

            code = str;
            // Old-format unique codes are converted with the tenant id, so duplicate checks and
            // lookups compare codes in one format.
            if (TagUtil.isOldUniqueCode(str)) {
                code = TagUtil.getNewUniqueCode(code, NetworkConst.BASE_TENANTID);
            }

            if (isLoadData) {
                // Codes starting with "E" become "--" placeholders. These are counted in kongCount
                // and skipped when grouping by SKU.
                if (!str.startsWith("E")) {
                    epc = new InventoryEpc();
                    epc.setEpcCode(str);
                    epc.setEpc(code);
                    epc.setWarehouseId(NetworkConst.warehouse.getWareHouseId());
                    epc.setTenantId(NetworkConst.BASE_TENANTID);
                    // Inserting at index 0 keeps the newest entry at the top of the EPC list.
                    epcs.add(0, epc);
                } else {
                    kongCount += 1;
                    epc = new InventoryEpc();
                    epc.setEpcCode(str);
                    epc.setEpc("--");
                    epc.setWarehouseId(NetworkConst.warehouse.getWareHouseId());
                    epc.setTenantId(NetworkConst.BASE_TENANTID);
                    epcs.add(0, epc);
                }

                if (epcAdapter == null) {
                    epcAdapter = new SearchStyleEpcNewAdapter(epcs,getActivity());
                    epcdetaillv.setAdapter(epcAdapter);
                } else {
                    epcAdapter.notifyDataSetChanged();
                }

                epcQty.setText(String.format("%d", epcs.size()));
                // Once the list holds as many entries as the reader reported, cache loading is
                // over.
                if (tagCount == epcs.size()) {
                    isLoadData = false;
                }
            } else {
                // HashSet.add returns false for a code already seen, so each barcode is accepted
                // once per session. mInputServer is the edit box of the dialog built by
                // showScanPop.
                if (codes.add(code)) {
                    mInputServer.setText(code);
                    // isBarcode locks out reader scanning (ll_start and AddSingleItem) until the
                    // data is cleared.
                    isBarcode = true;
                } else {
                    tip("已添加过该标签");
                }
            }
        } catch (Exception e) {
            // Any exception is logged and the entry is dropped, so a bad read never reaches the
            // caller.
            JXUtils.mLog("Message", "AddSingleBarcodeItem :" + e);
        }

    }

    /**
     * 更新页面内的列表UI
     *
     * @param keyValue 标签信息
     */
    public void AddSingleItem(String keyValue, Context cc) {
        // Adds one reader tag. It is refused while barcodes are locked in or while a save or
        // upload is pending; in the latter case the reader is also stopped. A 13-character value
        // is handed to AddSingleBarcodeItem as a barcode.
        try {
            if (isBarcode) {
                tip("已添加过标签，只能继续添加标签或上传后，重新盘点！");
                return;
            }

            if (isSaveOrUpload) {
                tip("正在处理数据，稍后才能开始！");
                mA100.A100_readStop();
                return;
            }

            isUpdate = true;
            context = cc;
            if (mController == null) {
                initController();
            }
            //条形码
            if (keyValue.length() == 13) {
                AddSingleBarcodeItem(keyValue, cc);
                return;
            }
            // Decoded before the prefix check. Only tags that do not start with "E" keep the
            // decoded value as their epc.
            String code = EpcSecretUtil.decodeEpc(keyValue);
            if (!keyValue.startsWith("E")) {
                epc = new InventoryEpc();
                epc.setEpcCode(keyValue);
                epc.setEpc(code);
                epc.setWarehouseId(NetworkConst.warehouse.getWareHouseId());
                epc.setTenantId(NetworkConst.BASE_TENANTID);
                // Newest first, matching the order AddSingleBarcodeItem uses.
                epcs.add(0, epc);
            } else {
                kongCount += 1;
                epc = new InventoryEpc();
                epc.setEpcCode(keyValue);
                epc.setEpc("--");
                epc.setWarehouseId(NetworkConst.warehouse.getWareHouseId());
                epc.setTenantId(NetworkConst.BASE_TENANTID);
                epcs.add(0, epc);
            }

            if (epcAdapter == null) {
                epcAdapter = new SearchStyleEpcNewAdapter(epcs,getActivity());
                epcdetaillv.setAdapter(epcAdapter);
            } else {
                epcAdapter.notifyDataSetChanged();
            }

            epcQty.setText(String.format("%d", epcs.size()));
            // Reaching tagCount ends cache loading, just as in AddSingleBarcodeItem.
            if (tagCount == epcs.size()) {
                isLoadData = false;
            }
        } catch (Exception e) {
            JXUtils.mLog("Message", "AddSingleItem :" + e);
        }

    }

    /**
     * Dispatches controller replies by message number: 8 loads a stored task, 16 and 28 append an
     * entry, 18 closes progress and shows SKUs, 20 is the save result, and 22 and 24 are the
     * upload result.
     */
    @Override
    protected void handlerMessage(Message msg) {
        switch (msg.what) {
            // Marks the page as view-only before showing the task.
            case 8:
                isDbData = true;
                handleLoadInventoryTask((InventoryDetail) msg.obj);
                break;
            case 16:
                //刷数据
                UdateTotalCount((InventoryEpc) msg.obj);
                break;
            case 28:
                //刷数据
                UdateTotalCount((InventoryEpc) msg.obj);
                break;
            // Closes the progress dialog, then switches to the SKU tab.
            case 18:
                PromptManager.closeProgressDialog();
                showSkuData();
                break;
            // An empty task id means the save failed. Either way the busy flag and the progress
            // dialog are cleared, so another save or scan can follow.
            case 20:
                taskId = (String) msg.obj;
                if (TextUtils.isEmpty(taskId)) {
                    tip("盘点数据暂存失败");
                } else {
                    tip("盘点数据暂存成功");
                    inventoryTaskNo.setText(taskId);
                }
                isSaveOrUpload = false;
                PromptManager.closeProgressDialog();
                break;
            // Both upload replies carry a Boolean. On success the reader count is refreshed and
            // the page is left. On failure isUpload is false again, so the user can retry.
            case 22:
            case 24:
                isUpload = (Boolean) msg.obj;
                if (isUpload) {
                    tip("盘点数据上传成功");
                    message = "";
                    mA100.A100_getSyncTagCount();
                    getFragmentManager().popBackStack();
                } else {
                    tip("盘点数据上传失败 " + message);
                    message = "";
                }
                isSaveOrUpload = false;
                PromptManager.closeProgressDialog();
                break;
        }
    }

    /**
     * Appends one entry at the end of the list, unlike the add methods, which insert at the head.
     * A null entry only raises the wrong-code tip. The entry counts toward tagCount, so the last
     * cached tag ends loading.
     */
    public void UdateTotalCount(InventoryEpc epcs2) {
        try {
            if (epcs2 == null) {
                tip("商品唯一码错误！");
                return;
            }

            epcs.add(epcs2);
            epcQty.setText(String.format("%d", epcs.size()));
            if (epcAdapter == null) {
                epcAdapter = new SearchStyleEpcNewAdapter(epcs,getActivity());
                epcdetaillv.setAdapter(epcAdapter);
            } else {
                epcAdapter.notifyDataSetChanged();
            }

            if (tagCount == epcs.size()) {
                isLoadData = false;
            }
        } catch (Exception e) {
            JXUtils.mLog("Message", "UdateTotalCount :" + e.getMessage());
        }
    }


    /**
     * Only the back button and the two tab headers reach here. The other buttons have their own
     * listeners set in onActivityCreated.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.inventory_back:
                if (mA100.on_inventory) {
                    tip("请先停止自动搜索");
                    return;
                }
                new iOSAlertDialog(getActivity()).builder().setTitle("提示")
                        .setMsg("您确定要退出盘点吗？")
                        .setCancelable(false)
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Forgets accepted barcodes, refreshes the reader count and
                                // returns to the previous page.
                                codes.clear();
                                mA100.A100_getSyncTagCount();
                                getFragmentManager().popBackStack();

                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
                break;
            case R.id.epc_nvv:
                epcTV.setTextColor(Color.parseColor("#2D85FD"));
                skuTV.setTextColor(Color.parseColor("#2B2B2B"));
                showEpcData();
                break;
            case R.id.sku_nvv:
                // The SKU tab needs a stopped search, because it regroups the whole list at once.
                if (isSearch) {
                    tip("请先停止自动搜索");
                    return;
                } else {
                    skuTV.setTextColor(Color.parseColor("#2D85FD"));
                    epcTV.setTextColor(Color.parseColor("#2B2B2B"));
                    showSkuData();
                }
                break;
        }
    }

    /**
     * 统计款号
     *
     * @param epcs 唯一码列表
     */
    private int findStyleCount(List<InventoryEpc> epcs) {
        // Counts distinct style ids across all entries, including placeholders, and null counts as
        // one value. Example: styles A, A, B, null give 3. Any exception makes the count 0.
        Set<String> codes = new HashSet<>();
        try {
            for (InventoryEpc epc : epcs) {
                codes.add(epc.getStyleId());
            }
        } catch (Exception e) {
            JXUtils.mLog("Message", "findStyleCount :" + e.getMessage());
            return 0;
        }
        return codes.size();
    }

    // 顯示EPC數據
    private void showEpcData() {
        // Shows the EPC list and hides the three count rows. A new adapter is built on the current
        // epcs each time, so a replaced list is picked up.
        epcTV.setCompoundDrawables(null, null, null, drawable);
        skuTV.setCompoundDrawables(null, null, null, null);
        ll_ks.setVisibility(View.GONE);
        ll_sku.setVisibility(View.GONE);
        ll_sp.setVisibility(View.GONE);
        epcdetaillv.setVisibility(View.VISIBLE);
        skudetaillv.setVisibility(View.GONE);
        epcAdapter = new SearchStyleEpcNewAdapter(epcs,getActivity());
        epcdetaillv.setAdapter(epcAdapter);

    }

    // 统计SKU数
    private int findSkuCount(List<InventoryEpc> epcs) {
        // Counts distinct SKUs across all entries, with null counting as one value. Example: S1,
        // S2, S1 give 2. Any exception makes the count 0.
        Set<String> codes = new HashSet<>();
        try {
            for (InventoryEpc epc : epcs) {
                codes.add(epc.getSku());
            }
        } catch (Exception e) {

            JXUtils.mLog("Message", "findSkuCount :" + e.getMessage());
            return 0;
        }

        return codes.size();
    }


    // 顯示SKU數據
    private void showSkuData() {
        // Rebuilds the groups only when isUpdate says the list changed. Otherwise it just switches
        // tabs. Each entry is filled from the Product table by addEpc, then added to the group
        // with its SKU, or a new group is opened for it. Example: SKUs S1, S2, S1 give S1 with qty
        // 2 and S2 with qty 1.
        skuTV.setCompoundDrawables(null, null, null, drawable);
        epcTV.setCompoundDrawables(null, null, null, null);
        ll_ks.setVisibility(View.VISIBLE);
        ll_sku.setVisibility(View.VISIBLE);
        ll_sp.setVisibility(View.VISIBLE);
        skuTV.setTextColor(Color.parseColor("#2D85FD"));
        epcTV.setTextColor(Color.parseColor("#2B2B2B"));

        if (isUpdate) {
            // isUpdate is cleared before grouping, so only a later change triggers the next
            // rebuild.
            JXUtils.mLog("进入SKU");
            isUpdate = false;
            InventorySku sku = null;
            skus = new ArrayList<>();
            Set<String> codes = new HashSet<>();

            for (InventoryEpc epc : epcs) {
                // Entries whose epc contains "-" are skipped, which covers every "--" placeholder.
                // They are neither looked up nor grouped.
                if (epc.getEpc().contains("-")) {
                    continue;
                }
                // Must run before the grouping below, because the SKU, colour, size and style it
                // copies onto the entry are what the grouping reads.
                addEpc(epc);
                // The first real entry always opens a group. Later entries open one only if their
                // SKU has not been seen.
                if (sku == null) {
                    sku = new InventorySku();
                    sku.setQty(1);
                    sku.setSizeName(epc.getSizeName());
                    if (epc.getSku() != null && !epc.getSku().equals("")) {
                        sku.setSku(epc.getSku());
                    } else {
                        sku.setSku("");
                        isNullProduct = true;
                    }
                    sku.setStyleId(epc.getStyleId());
                    sku.setStyleName(epc.getStyleName());
                    sku.setColorName(epc.getColorName());
                    sku.setColorId(epc.getColorId());
                    sku.setSizeId(epc.getSizeId());
                    // The first six characters of the code are the same prefix addEpc uses to find
                    // the product.
                    sku.setCode(epc.getEpc().substring(0, 6));
                    sku.setTenantId(epc.getTenantId());
                    sku.getEpcs().add(epc.getEpc());
                    skus.add(sku);
                    // Records the entry's raw SKU, which may be null, as the key later entries are
                    // matched against.
                    codes.add(epc.getSku());
                } else {
                    // A known SKU is merged into the group with the same SKU, or, for tags with no
                    // SKU, into the first group whose SKU is "". If no group matches, the tag is
                    // counted nowhere.
                    if (codes.contains(epc.getSku())) {

                        for (InventorySku sk : skus) {
                            if (epc.getSku() != null && epc.getSku().equals(sk.getSku())) {
                                sk.setQty(sk.getQty() + 1);
                                sk.getEpcs().add(epc.getEpc());
                                break;
                            } else if (sk.getSku().equals("") && epc.getSku() == null) {
                                sk.setQty(sk.getQty() + 1);
                                sk.getEpcs().add(epc.getEpc());
                                break;
                            }

                        }
                    } else {
                        sku = new InventorySku();
                        sku.setQty(1);
                        sku.setSizeName(epc.getSizeName());
                        if (epc.getSku() != null && !epc.getSku().equals("")) {
                            sku.setSku(epc.getSku());
                        } else {
                            sku.setSku("");
                            isNullProduct = true;
                        }
                        sku.setStyleId(epc.getStyleId());
                        sku.setStyleName(epc.getStyleName());
                        sku.setColorName(epc.getColorName());
                        sku.setColorId(epc.getColorId());
                        sku.setSizeId(epc.getSizeId());
                        sku.setCode(epc.getEpc().substring(0, 6));
                        sku.setTenantId(epc.getTenantId());
                        sku.getEpcs().add(epc.getEpc());
                        skus.add(sku);
                        codes.add(epc.getSku());
                    }
                }
            }

            // Both counts run over every entry, including placeholders and entries that had no
            // product match, so they can differ from the group list.
            skuQty.setText(String.format("%d", findSkuCount(epcs)));
            styleQty.setText(String.format("%d", findStyleCount(epcs)));
            // Example: 12 entries, 2 of them placeholders, gives 10.
            sp_qty.setText(String.format("%d", epcs.size() - kongCount));
            // Sorts by SKU text, so groups with an empty SKU come first.
            Collections.sort(skus, new Comparator<InventorySku>() {

                @Override
                public int compare(InventorySku lhs, InventorySku rhs) {
                    return lhs.getSku().compareTo(rhs.getSku());
                }
            });
            // A new adapter is needed because skus was replaced by a new list above.
            skuAdapter = new SearchStyleSkuAdapter(skus, getActivity());
            skudetaillv.setAdapter(skuAdapter);
        }
        skudetaillv.setVisibility(View.VISIBLE);
        epcdetaillv.setVisibility(View.GONE);
    }

    /**
     * Stores the helper in a static field shared by all instances.
     */
    public void setDBHelper(TagItemHelper dbh) {
        mDB = dbh;
    }

    /**
     * Must be called before onActivityCreated, since its listeners and prompts use the reader
     * without building one.
     */
    public void setA100(RRUA100API mA100) {
        this.mA100 = mA100;
    }

    public void setKDB(KJDB kdb) {
        this.mKdb = kdb;
    }

    /**
     * Writes the static field, so every instance sees the new id.
     */
    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public void setEpcStocks(List<EpcStock> epcStocks) {
        this.epcStocks = epcStocks;
    }

    /**
     * Must be set before initController runs for the cache prompt to appear.
     */
    public void setTagCount(int tagCount) {
        this.tagCount = tagCount;
    }

    //设置功率与声音
    private void showPop() {

        // Builds a fresh power-and-volume dialog each time. It highlights the saved volume and
        // shows the seek position as power. The reader changes and saved preferences are applied
        // only when "sure" is tapped; closing discards them.
        mDialog = new Dialog(getActivity(), R.style.my_dialog_t);
        LinearLayout root = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_set, null);
        TextView close = (TextView) root.findViewById(R.id.close);
        TextView sure = (TextView) root.findViewById(R.id.sure);
        vl1 = (TextView) root.findViewById(R.id.vl_1);
        vl2 = (TextView) root.findViewById(R.id.vl_2);
        vl3 = (TextView) root.findViewById(R.id.vl_3);
        vl4 = (TextView) root.findViewById(R.id.vl_4);
        vl5 = (TextView) root.findViewById(R.id.vl_5);
        gl = (TextView) root.findViewById(R.id.gl);


        SeekBar seek = (SeekBar) root.findViewById(R.id.seek);
        // Only values 0 to 4 highlight an option. Any other value leaves all five plain until one
        // is tapped.
        switch (choose) {
            case 0:
                tvSet(vl1);
                choose = 0;
                break;
            case 1:
                tvSet(vl2);
                choose = 1;
                break;
            case 2:
                tvSet(vl3);
                choose = 2;
                break;
            case 3:
                tvSet(vl4);
                choose = 3;
                break;
            case 4:
                tvSet(vl5);
                choose = 4;
                break;
        }
        // The displayed power is progress + 3. Example: progress 20 shows 23.
        gl.setText("功率:" + (rate + 3));
        seek.setProgress(rate);

        //音量选择
        vl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvSet(vl1);
                choose = 0;
            }
        });
        vl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvSet(vl2);
                choose = 1;
            }
        });
        vl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvSet(vl3);
                choose = 2;
            }
        });
        vl4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvSet(vl4);
                choose = 3;
            }
        });
        vl5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvSet(vl5);
                choose = 4;
            }
        });

        //功率选择
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Updates the label and rate live. Nothing is sent to the reader until
                // confirmation.
                gl.setText("功率:" + (i + 3));
                rate = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JXUtils.mLog("频率==" + (rate+3) + "音量==" + choose);
                // Inverts the displayed power against 30 and caps the result at 27. Examples: rate
                // 0 gives |3 - 30| = 27, rate 10 gives 17, rate 27 gives 0.
                int power = Math.abs(rate + 3 - 30);
                if (27 < power) {
                    power = 27;
                }

                // The power is written only when it differs from the reader's current value.
                if (mA100.A100_getPower() != power) {
                    mA100.A100_setPower(power);
                }
                mA100.A100_setBuzzerVolume(choose);
                // The chosen volume and rate are stored under SOUND and RATE.
                PrefUtil.putInt("SOUND", choose);
                PrefUtil.putInt("RATE", rate);
                mDialog.dismiss();
            }
        });

        mDialog.setContentView(root);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // The dialog is 100 pixels narrower than the screen. measure(0, 0) uses unspecified sizes,
        // so the height is the layout's natural height.
        lp.width = getResources().getDisplayMetrics().widthPixels - 100;
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    /**
     * Resets all five volume options to white and black, then highlights the given one. showPop
     * must have assigned vl1 to vl5 first.
     */
    private void tvSet(TextView tvs) {
        vl1.setBackgroundColor(getResources().getColor(R.color.bg_White));
        vl2.setBackgroundColor(getResources().getColor(R.color.bg_White));
        vl3.setBackgroundColor(getResources().getColor(R.color.bg_White));
        vl4.setBackgroundColor(getResources().getColor(R.color.bg_White));
        vl5.setBackgroundColor(getResources().getColor(R.color.bg_White));

        vl1.setTextColor(getResources().getColor(R.color.black));
        vl2.setTextColor(getResources().getColor(R.color.black));
        vl3.setTextColor(getResources().getColor(R.color.black));
        vl4.setTextColor(getResources().getColor(R.color.black));
        vl5.setTextColor(getResources().getColor(R.color.black));

        tvs.setBackgroundColor(getResources().getColor(R.color.main_blue));
        tvs.setTextColor(getResources().getColor(R.color.bg_White));

        tv = tvs;

    }

    /**
     * Dialog for adding a code by hand. The camera button is disabled while viewing stored data. A
     * typed code must be at least 13 characters and not already in the list.
     */
    private void showScanPop() {
        scanDialog = new Dialog(getActivity(), R.style.my_dialog_t);
        LinearLayout root = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_scan, null);
        TextView close = (TextView) root.findViewById(R.id.close);
        TextView sure = (TextView) root.findViewById(R.id.sure);
        mInputServer = (EditText) root.findViewById(R.id.tv_show);
        ImageView img_scan = (ImageView) root.findViewById(R.id.img_scan);
        img_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 查看数据时不能扫描添加
                if (isDbData) {
                    tip("查看数据，不能添加商品");
                    return;
                }

                // Clears the barcode lock before asking the activity's permission dispatcher to
                // open the camera.
                isBarcode = false;
                AIShopMainActivityPermissionsDispatcher.preCameraWithCheck(AIShopMainActivity.activity);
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
                    // Codes shorter than 13 characters are refused. An empty box does nothing.
                    if (mInputServer.getText().toString().length() < 13) {
                        tip("请检查输入的唯一码是否正确");
                        return;
                    }

                    // Typed codes go into the EPC list directly with an empty epcCode and no
                    // warehouse id; a code already in the list is refused.
                    for (InventoryEpc added : epcs) {
                        if (mInputServer.getText().toString().equals(added.getEpc())) {
                            tip("已添加过该标签");
                            return;
                        }
                    }
                    InventoryEpc epc = new InventoryEpc();
                    epc.setEpcCode("");
                    epc.setEpc(mInputServer.getText().toString());
                    epc.setTenantId(NetworkConst.BASE_TENANTID);
                    epcs.add(epc);
                    // the SKU tab is rebuilt for a typed code as for a read one
                    isUpdate = true;
                    if (null == epcAdapter) {
                        epcAdapter = new SearchStyleEpcNewAdapter(epcs,getActivity());
                        epcdetaillv.setAdapter(epcAdapter);
                    } else {
                        epcAdapter.notifyDataSetChanged();
                    }

                    epcQty.setText(String.format("%d", epcs.size()));
                    // Sets the barcode lock, so reader scanning stays off until the data is
                    // cleared.
                    isBarcode = true;
                    scanDialog.dismiss();
                }
            }
        });

        scanDialog.setContentView(root);
        Window dialogWindow = scanDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = getResources().getDisplayMetrics().widthPixels - 100;
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        scanDialog.setCanceledOnTouchOutside(true);
        scanDialog.show();
    }

    /**
     * NetworkConst.isSearch is 0 while the page is visible and -1 after onPause. The root view
     * takes focus so its key listener receives the back key.
     */
    @Override
    public void onResume() {
        super.onResume();
        NetworkConst.isSearch = 0;
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // The back key is handled only on key down. While the reader runs it is refused
                // with a tip; otherwise the same exit prompt as the back button is shown.
                if (event.getAction() == KeyEvent.ACTION_DOWN & keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mA100.on_inventory) {
                        tip("请先停止自动搜索");
                        return true;
                    }
                    new iOSAlertDialog(getActivity()).builder().setTitle("提示")
                            .setMsg("您确定要退出盘点吗？")
                            .setCancelable(false)
                            .setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    codes.clear();
                                    mA100.A100_getSyncTagCount();
                                    if (getFragmentManager() != null) {
                                        getFragmentManager().popBackStack();
                                    }

                                }
                            })
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).show();
                    // Returning true stops the activity from handling back itself. The page is
                    // left only through the prompt.
                    return true;

                } else {
                    return false;
                }
            }
        });


    }

    @Override
    public void onPause() {
        super.onPause();

        // Marks the page as not visible for other code that reads NetworkConst.isSearch.
        NetworkConst.isSearch = -1;
    }


    /**
     * Fills an entry's product fields from the local Product table. The entry's code is converted
     * to the new format if needed, and its first six characters plus the tenant id select the row.
     * With no match, or when the query throws, the entry is left as it was. Example: the prefix
     * ABC'12 is written into the query as ABC''12.
     */
    private void addEpc(InventoryEpc epc) {
        String code = epc.getEpc();
        // An empty code has no prefix to look up.
        if (TextUtils.isEmpty(epc.getEpc())) {
            return;
        }

        if (TagUtil.isOldUniqueCode(epc.getEpc())) {
            code = TagUtil.getNewUniqueCode(epc.getEpc(), NetworkConst.BASE_TENANTID);
        }

        try {
            // 转义单引号，防止拼接查询条件时被注入
            String where = " code = '" + code.substring(0, 6).replace("'", "''") + "' and tenantId = '" + NetworkConst.BASE_TENANTID + "'";
            List<Product> products = NetworkConst.kjdb.findAllByWhere(Product.class, where);
            if (products != null && products.size() > 0) {
                // Several rows may match. Only the first is used.
                Product product = products.get(0);
                epc.setSku(product.getSku());
                epc.setColorId(product.getColorId());
                epc.setColorName(product.getColorName());
                epc.setSizeId(product.getSizeId());
                epc.setSizeName(product.getSizeName());
                epc.setStyleId(product.getStyleId());
                epc.setStyleName(product.getStyleName());
                epc.setTenantId(NetworkConst.BASE_TENANTID);
            }
        } catch (Exception e) {
            // 查询失败时保留原始数据
            JXUtils.mLog("====="+code);
        }
    }

    /**
     * Balances the EventBus registration from onCreate. It also closes any progress dialog that a
     * pending save or upload left open.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        PromptManager.closeProgressDialog();
    }

    /*
        显示SKU下的唯一码
     */
    private void showEpcPop(String sku, String colorName, String sizeName, List<String> list, String qty) {
        // 商品唯一码

        epcDialog = new Dialog(getActivity(), R.style.my_dialog_t);
        // Shows the codes of one SKU group, sorted, with its colour, size and count. The sort
        // reorders the list passed in, which is the group's own list. A group with an empty SKU
        // shows blank colour and size. The dialog closes only through its cancel icon.
        LinearLayout root = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_epc, null);
        TextView tsku = (TextView) root.findViewById(R.id.sku);
        TextView tcolor = (TextView) root.findViewById(R.id.color);
        TextView tsize = (TextView) root.findViewById(R.id.size);
        // This local ListView hides the static epcs field within this method.
        ListView epcs = (ListView) root.findViewById(R.id.list_code);

        ImageView cancle = (ImageView) root.findViewById(R.id.cancle);
        TextView tcount = (TextView) root.findViewById(R.id.count);

        Collections.sort(list);

        if (sku.equals("")) {
            tsku.setText("SKU：" + sku);
            tcolor.setText(NetworkConst.getLocalField().getCOLOR_NAME() + "：");
            tsize.setText(NetworkConst.getLocalField().getSIZE_NAME() + "：");
        } else {
            tsku.setText("SKU：" + sku);
            tcolor.setText(NetworkConst.getLocalField().getCOLOR_NAME() + "：" + colorName);
            tsize.setText(NetworkConst.getLocalField().getSIZE_NAME() + "：" + sizeName);
        }

        tcount.setText("数量：" + qty);

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                epcDialog.dismiss();
            }
        });

        epcs.setAdapter(new EpcPopAdapter(list, getActivity()));

        epcDialog.setContentView(root);
        Window dialogWindow = epcDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = getResources().getDisplayMetrics().widthPixels - 100;
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        epcDialog.setCanceledOnTouchOutside(false);
        epcDialog.show();
    }

    /**
     * Consumes every touch on the root view.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /*
    订阅方法，接收扫码结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(ScanCode code) {
        // Receives scan results on the main thread. Codes shorter than 13 characters are shown as
        // bad barcodes. The rest are trimmed and passed on with the hosting activity as context.
        if (code.getCode().length() < 13) {
            tip("异常条形码：" + code.getCode());
            return;
        }
        AddSingleBarcodeItem(code.getCode().trim(), getActivity());
    }
}
