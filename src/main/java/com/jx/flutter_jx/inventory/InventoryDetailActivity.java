/*
 * Shows one inventory-count task: header totals, an optional remark, and either SKU rows or EPC
 * (unique code) rows. onCreate reads the task id from the intent, copies it into
 * InventoryController's static taskId, and asks the controller for page 1 with message 7. Message
 * 8 then delivers an InventoryDetail that fills the screen. Whether the task id contains
 * NetworkConst.TEMP sets the mode kept in taskFlag. Local temporary tasks show EPC rows, can be
 * regrouped into SKU rows, and can be uploaded through the popup menu (message 21, result 22).
 * Other tasks show SKU rows, loaded page by page as the list is scrolled to its end.
 */
package com.jx.flutter_jx.inventory;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.InventoryEpcAdapter;
import com.jx.flutter_jx.adapter.InventorySkuAdapter;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.inventory.controller.InventoryController;
import com.jx.flutter_jx.model.EpcStock;
import com.jx.flutter_jx.model.InventoryDetail;
import com.jx.flutter_jx.model.InventoryEpc;
import com.jx.flutter_jx.model.InventorySku;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.view.iOSAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.kymjs.kjframe.KJDB;

public class InventoryDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, AbsListView.OnScrollListener, View.OnClickListener, MenuItem.OnMenuItemClickListener, View.OnTouchListener {
    /**
     * Set to this activity in onCreate; the adapters, the remark dialog and the popup menu are
     * built with it.
     */
    public static Context context;
    public static String warehouseId;
    private TextView epcQty;
    private TextView skuQty;
    private TextView styleQty;
    private TextView inventoryTaskNo;
    private TextView info;
    private LinearLayout llepc;
    private LinearLayout llsku;
    /**
     * True for non-temporary tasks (SKU view), false for local temporary tasks; it starts true and
     * gates the EPC tab, the SKU regrouping and the popup menu.
     */
    private boolean taskFlag = true;
    /**
     * Set by onScroll while the last list row is on screen, and read when scrolling stops to
     * decide whether to ask for the next page.
     */
    private boolean isToEnd = false;

    private boolean isDbData = false;
    /**
     * Set true as soon as an upload is sent, then overwritten by the Boolean result of message 22,
     * so further uploads are refused while one is pending or after one succeeded.
     */
    private boolean isUpload = false;//判断数据是否已经上传
    private List<InventoryEpc> oldEpcs;
    /**
     * Remark of the loaded task; while it is empty the info button is hidden and tapping it opens
     * nothing.
     */
    private String remark = "";
    private InventoryController mController;
    private InventoryEpcAdapter epcAdapter;
    private InventorySkuAdapter skuAdapter;
    private ListView epcListView;
    private ListView skuListView;
    private TextView epcTV;
    private TextView skuTV;

    /**
     * Read from the intent extra "to1" and copied into InventoryController.taskId by
     * initController.
     */
    private String TASKID = "";
    private List<InventorySku> skus;//sku数据集

    private List<InventoryEpc> epcs;//唯一码数据集

    private static KJDB mDb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_inventory_list);
        mDb = NetworkConst.kjdb;
        TASKID = getIntent().getStringExtra("to1");
        context = this;
        init();
        initController();
        // initController has just copied TASKID into the static taskId, so a missing or empty
        // "to1" extra leaves the screen empty and sends no request.
        if (!TextUtils.isEmpty(InventoryController.taskId))
            getDate(true);
    }

    private void init() {
        findViewById(R.id.inventory_back).setOnClickListener(this);
        findViewById(R.id.showMenu).setOnClickListener(this);
        info = (TextView) findViewById(R.id.look_info);
        skuTV = (TextView) findViewById(R.id.sku_nvv);
        skuTV.setOnClickListener(this);
        epcTV = (TextView) findViewById(R.id.epc_nvv);
        epcTV.setOnClickListener(this);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A dialog opens only when handleLoadInventoryTask stored a usable remark; the
                // confirm button's own handler does nothing.
                if (!remark.equals(""))
                    new iOSAlertDialog(context).builder2().setMsg(remark).setCancelable(false).setNegativeButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show1();
            }
        });
        inventoryTaskNo = (TextView) findViewById(R.id.inventory_task_no);
        epcQty = (TextView) findViewById(R.id.epc_qty);
        skuQty = (TextView) findViewById(R.id.sku_qty);
        styleQty = (TextView) findViewById(R.id.style_qty);
        epcListView = (ListView) findViewById(R.id.epc_detail_lv);
        epcAdapter = new InventoryEpcAdapter(context);
        epcListView.setAdapter(epcAdapter);
        skuListView = (ListView) findViewById(R.id.sku_detail_lv);
        skuListView.setOnScrollListener(this);
        skuAdapter = new InventorySkuAdapter(context);
        skuListView.setAdapter(skuAdapter);
        // Gives showSkuData and the upload a list to read even before any task detail has arrived.
        if (epcs == null) {
            epcs = new ArrayList<>();
        }

        isUpload = false;
    }

    /**
     * 加载盘点任务
     */
    private void handleLoadInventoryTask(Object data) {
        InventoryDetail inventoryDetail = (InventoryDetail) data;

        inventoryTaskNo.setText(inventoryDetail.getTaskId());
        skuQty.setText(inventoryDetail.getCountSku());
        epcQty.setText(inventoryDetail.getCountQty());
        styleQty.setText(inventoryDetail.getCountStyle());
        try {
            // A remark that contains the text "null" anywhere, or is blank, hides the info button,
            // and a null remark throws here so the catch hides it too; e.g. "null" or "  " hide
            // it, while "short 3 boxes" shows it.
            if (!inventoryDetail.getRemark().contains("null") && !inventoryDetail.getRemark().trim().equals("")) {
                remark = inventoryDetail.getRemark();
                info.setVisibility(View.VISIBLE);
            } else {
                remark = "";
                info.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            remark = "";
            info.setVisibility(View.GONE);
        }
        //任务为本地临时任务
        try {
            // Task ids containing NetworkConst.TEMP are local temporary tasks whose detail carries
            // EPC rows, and any other task carries SKU rows; both adapters already exist after
            // init, so each loaded page goes through addDatas rather than setDatas.
            if (inventoryDetail.getTaskId().indexOf(NetworkConst.TEMP) > -1) {
                // epcs takes this detail's EPC list; showEpcData, showSkuData and the upload all
                // read it.
                epcs = inventoryDetail.getEpcList();
                if (epcAdapter == null) {
                    epcAdapter = new InventoryEpcAdapter(context);
                    epcAdapter.setDatas(inventoryDetail.getEpcList());
                } else {
                    epcAdapter.addDatas(inventoryDetail.getEpcList());
                }
                epcAdapter.notifyDataSetChanged();
                taskFlag = false;
                epcTV.setTextColor(Color.parseColor("#2D85FD"));
                skuTV.setTextColor(Color.parseColor("#2B2B2B"));
                epcListView.setVisibility(View.VISIBLE);
                skuListView.setVisibility(View.GONE);
            } else {
                if (skuAdapter == null) {
                    skuAdapter = new InventorySkuAdapter(context);
                    skuAdapter.setDatas(inventoryDetail.getSkuList());
                } else {
                    skuAdapter.addDatas(inventoryDetail.getSkuList());
                }
                skuAdapter.notifyDataSetChanged();
                taskFlag = true;
                skuTV.setTextColor(Color.parseColor("#2D85FD"));
                epcTV.setTextColor(Color.parseColor("#2B2B2B"));
                epcListView.setVisibility(View.GONE);
                skuListView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
        // For non-temporary tasks the EPC tab is shown, but tapping it only shows a tip.
        if (taskFlag) {
            epcTV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initController() {
        mController = new InventoryController();
        mController.setIModeChangeListener(this);
        mController.setDb(mDb);
        // The task id and page counter are static on InventoryController, so they are reset for
        // each new screen; getDate and the upload read them.
        InventoryController.taskId = TASKID;
        InventoryController.page = 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.inventory_back:
                NetworkConst.appManager.finishActivity();
                break;
            case R.id.sku_nvv:
                skuTV.setTextColor(Color.parseColor("#2D85FD"));
                epcTV.setTextColor(Color.parseColor("#2B2B2B"));
                // Regrouping EPCs into SKU rows applies only to temporary tasks; for other tasks
                // the SKU list is already showing, so the tap only restyles the tabs.
                if (!taskFlag)
                    showSkuData();
                break;
            case R.id.epc_nvv:
                // EPC rows can be shown only for temporary tasks; for any other task only the tip
                // appears.
                if (!taskFlag) {
                    epcTV.setTextColor(Color.parseColor("#2D85FD"));
                    skuTV.setTextColor(Color.parseColor("#2B2B2B"));
                    showEpcData();
                } else {
                    tip("已上传唯一码请在PC端查看！");
                }
                break;
            case R.id.showMenu:
                // The upload menu is offered only for temporary tasks.
                if (!taskFlag)
                    onMenuClick(v);
                break;
            default:
                break;
        }
    }

    /**
     * 展示唯一码数据
     */
    private void showEpcData() {
        // skus is non-null only after showSkuData has run, so the SKU adapter is emptied only once
        // it may hold rows.
        if (skus != null) {
            skuAdapter.setDatas(new ArrayList<InventorySku>());
            skuAdapter.notifyDataSetChanged();
        }
        epcAdapter.setDatas(epcs);
        epcAdapter.notifyDataSetChanged();
        epcListView.setVisibility(View.VISIBLE);
        skuListView.setVisibility(View.GONE);
    }

    /**
     * 展示sku数据
     */
    private void showSkuData() {
        // Builds fresh SKU rows from epcs, one per distinct SKU with qty equal to its EPC count,
        // sorts them and swaps the visible list; e.g. EPCs with SKUs A, B, A give rows A qty 2 and
        // B qty 1.
        if (epcs != null) {
            epcListView.setVisibility(View.GONE);
            skuListView.setVisibility(View.VISIBLE);
            skus = new ArrayList<InventorySku>();
            if (oldEpcs == null || oldEpcs.size() != epcs.size()) {
                oldEpcs = new ArrayList<InventoryEpc>();
            }
            // Holds every SKU value, including null, that already has a row, so each EPC either
            // starts a row or is counted into an existing one.
            Set<String> set = new HashSet<String>();
            for (InventoryEpc epc : epcs) {
                try {
                    InventorySku sku;
                    if (set.contains(epc.getSku())) {
                        Iterator<InventorySku> it = skus.iterator();
                        while (it.hasNext()) {
                            sku = it.next();
                            // Rows are matched by SKU, so every EPC of one SKU counts toward the
                            // same row whatever its first 6 characters are.
                            if (epc.getSku() != null && sku.getSku().equals(epc.getSku())) {
                                sku.setQty(sku.getQty() + 1);
                                break;
                            }
                            // EPCs with a null SKU are all counted into the row stored with an
                            // empty SKU, and only for these is the EPC code also added to that
                            // row's list.
                            if (sku.getSku().equals("")
                                    && epc.getSku() == null) {
                                sku.setQty(sku.getQty() + 1);
                                sku.getEpcs().add(epc.getEpc());
                                break;
                            }
                        }
                    } else {
                        sku = new InventorySku();
                        sku.setQty(1);
                        // Null and empty SKUs are both stored as "", which keeps the comparator
                        // below from seeing null.
                        if (null != epc.getSku() && !epc.getSku().equals("")) {
                            sku.setSku(epc.getSku());
                        } else {
                            sku.setSku("");
                        }
                        sku.setSizeName(epc.getSizeName());
                        sku.setStyleId(epc.getStyleId());
                        sku.setStyleName(epc.getStyleName());
                        sku.setColorName(epc.getColorName());
                        sku.setColorId(epc.getColorId());
                        sku.setSizeId(epc.getSizeId());
                        // The code is the first 6 characters of the first EPC seen for this SKU;
                        // an EPC shorter than that throws before the row is added or its SKU
                        // recorded, so it is logged and skipped and the next EPC of that SKU
                        // starts the row instead.
                        sku.setCode(epc.getEpc().substring(0, 6));
                        sku.setTenantId(epc.getTenantId());
                        skus.add(sku);
                        set.add(epc.getSku());
                    }
                    if (oldEpcs.size() != epcs.size())
                        oldEpcs.add(epc);
                } catch (Exception e) {
                    JXUtils.mLog("sku===" + e.toString());
                }
            }
            // Plain string order on SKU, so the row with an empty SKU sorts first.
            Collections.sort(skus, new Comparator<InventorySku>() {
                @Override
                public int compare(InventorySku lhs, InventorySku rhs) {
                    return lhs.getSku().compareTo(rhs.getSku());
                }
            });
            skuAdapter.setDatas(skus);
            skuAdapter.notifyDataSetChanged();
            epcAdapter.setDatas(new ArrayList<InventoryEpc>());
            epcAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void handlerMessage(Message msg) {
        switch (msg.what) {
            // Message 8 carries the task detail; the progress dialog opened by getDate is closed
            // once the screen is filled.
            case 8:
                isDbData = true;
                handleLoadInventoryTask(msg.obj);
                PromptManager.closeProgressDialog();
                break;
            // Message 22 carries the upload result as a Boolean; a failure puts isUpload back to
            // false, so the menu allows another try.
            case 22:
                isUpload = (boolean) msg.obj;
                if (isUpload)
                    tip("盘点数据上传成功");
                else
                    tip("盘点数据上传失败");
                PromptManager.closeProgressDialog();
                break;
        }
    }


    /**
     * Popup for the showMenu button; its item clicks are handled by onMenuItemClick.
     */
    public void onMenuClick(View v) {// 视图与弹出按钮的关联
        PopupMenu menu = new PopupMenu(context, v);
        menu.getMenuInflater().inflate(R.menu.main_inventory_show,
                menu.getMenu());
        menu.setOnMenuItemClickListener(this::onMenuItemClick);
        // 显示菜单项
        menu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // 菜单项的点击事件
        switch (menuItem.getItemId()) {
            case R.id.upload:
                // Logs how many EpcStock rows the local database holds; the count does not affect
                // the upload.
                JXUtils.mLog("main", "下载库存数量===" + mDb.findAll(EpcStock.class).size());
                if (isUpload) {
                    tip("数据已上传！");
                } else {
                    PromptManager.showProgressDialogC(context, "数据上传中");
                    // Message 21 carries the task id, warehouse id and all current EPCs; isUpload
                    // is set before the result arrives, so repeated taps are refused until message
                    // 22 reports.
                    if (!TextUtils.isEmpty(InventoryController.taskId)) {
                        mController.sendAsyncMessage(21,
                                InventoryController.taskId, InventoryController.warehouseId, epcs);
                        isUpload = true;
                    }
                }
                break;
        }
        // Returning false reports the click as not consumed.
        return false;
    }

    private void getDate(boolean flag){
        PromptManager.showProgressDialog(context,"页面加载中");
        // flag true asks for page 1 in either mode; flag false asks for page + 1, and only while
        // the list is at its end.
        if (flag) {
            if (taskFlag)
                mController.sendAsyncMessage(7, InventoryController.taskId, "", 1);
            else
                mController.sendAsyncMessage(7, InventoryController.taskId, "", 1);
        } else if (isToEnd) {
            mController.sendAsyncMessage(7, InventoryController.taskId, "", InventoryController.page + 1);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView v, int state) {
        // Only the SKU list registers this listener, so further pages are requested only when the
        // SKU list comes to rest on its last row.
        if (state == SCROLL_STATE_IDLE && isToEnd) {
            getDate(false);
        }
    }

    @Override
    public void onScroll(AbsListView v, int first, int vic, int total) {
        // True when the last row is on screen; an empty list also counts, since both sides are
        // then -1.
        if (v.getLastVisiblePosition() == total - 1) {
            isToEnd = true;
        } else {
            isToEnd = false;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes every touch event it is given, so the touched view gets no further handling
        // from it.
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any progress dialog still showing so it does not outlive this screen.
        PromptManager.closeProgressDialog();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
