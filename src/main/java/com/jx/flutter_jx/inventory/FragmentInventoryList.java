/*
 * Shows one inventory task's details, either as a list of individual EPC rows or as a list of SKU
 * rows with quantities, and uploads the task's EPCs. The host sets the static database and ids
 * through the setters before the fragment is shown. initController then passes the static KJDB to
 * InventoryController, copies the task id from the arguments into InventoryController.taskId and
 * resets the page to 0. onActivityCreated sends request 7 for page 1. When message 8 arrives,
 * handleLoadInventoryTask fills the header and picks EPC or SKU mode by setting taskFlag. Reaching
 * the bottom of the SKU list requests the next page. The menu's upload item sends request 21 with
 * the EPC list, and message 22 carries the Boolean result.
 */
package com.jx.flutter_jx.inventory;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.InventoryEpcAdapter;
import com.jx.flutter_jx.adapter.InventorySkuAdapter;
import com.jx.flutter_jx.base.BaseFragment;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.inventory.controller.InventoryController;
import com.jx.flutter_jx.model.EpcStock;
import com.jx.flutter_jx.model.InventoryDetail;
import com.jx.flutter_jx.model.InventoryEpc;
import com.jx.flutter_jx.model.InventorySku;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.utils.TagItemHelper;
import com.jx.flutter_jx.view.iOSAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.kymjs.kjframe.KJDB;

/**
 * 盘点任务详情列表界面
 */
public class FragmentInventoryList extends BaseFragment implements
        ViewPager.OnPageChangeListener, AbsListView.OnScrollListener,
        View.OnClickListener, MenuItem.OnMenuItemClickListener, View.OnTouchListener {
    private ListView epcListView, skuListView;
    private TextView epcQty, skuQty, styleQty,inventoryTaskNo,info;
    public static final String ARG_TAP_NUMBER = "tap_number";
    public final static String TASK_NO = "task_id";
    private static TagItemHelper mDB;
    private static KJDB mDb;
    private static String taskId;
    public  static  Context context;

    public static String warehouseId;

    private InventoryController mController;

    private InventoryEpcAdapter epcAdapter;

    private InventorySkuAdapter skuAdapter;

    private List<InventorySku> skus;

    private List<InventoryEpc> epcs;

    /**
     * Filled during showSkuData with the same EPCs as epcs. It is rebuilt only when its size
     * differs from epcs.
     */
    private List<InventoryEpc> oldEpcs;

    /**
     * true means SKU mode, in which the EPC tab, regrouping and the menu are disabled. false means
     * EPC mode, which is used for tasks whose id contains NetworkConst.TEMP.
     */
    private boolean taskFlag = true;// 按sku显示和epc显示切换标示

    /**
     * Updated by onScroll and read by onScrollStateChanged and getDate to decide whether to fetch
     * the next page.
     */
    private boolean isToEnd = false;// 是否滑到底部

    private boolean isDbData = false;// 是否加载本地数据库数据

    /**
     * Blocks repeated uploads. It is set to true as soon as the request is sent, then replaced by
     * the Boolean result carried in message 22, so a failed upload can be retried.
     */
    private boolean isUpload = false;// 是否上传数据

    private TextView epcTV, skuTV;

    /**
     * Stores the task id in the arguments under TASK_NO, and initController copies it into the
     * static InventoryController.taskId.
     */
    public static FragmentInventoryList newInstance(String taskId) {

        FragmentInventoryList f = new FragmentInventoryList();
        Bundle args = new Bundle();
        args.putString(TASK_NO, taskId);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inventory_list,
                container, false);
        return view;
    }

    @Override
    protected void initUI() {
        getActivity().findViewById(R.id.inventory_back)
                .setOnClickListener(this);

        getActivity().findViewById(R.id.showMenu)
                .setOnClickListener(this);
        info=(TextView) getActivity().findViewById(R.id.look_info);
        skuTV = (TextView) getActivity().findViewById(R.id.sku_nvv);
        skuTV.setOnClickListener(this);
        epcTV = (TextView) getActivity().findViewById(R.id.epc_nvv);
        epcTV.setOnClickListener(this);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A dialog opens only when handleLoadInventoryTask has set a non-empty remark.
                // Otherwise the view is hidden anyway.
                if(!remark.equals("")){
                    new iOSAlertDialog(getActivity()).builder2()
                            .setMsg(remark)
                            .setCancelable(false)
                            .setNegativeButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).show1();
                }
            }
        });
        inventoryTaskNo = (TextView) getActivity().findViewById(R.id.inventory_task_no);
        epcQty = (TextView) getActivity().findViewById(R.id.epc_qty);
        skuQty = (TextView) getActivity().findViewById(R.id.sku_qty);
        styleQty = (TextView) getActivity().findViewById(R.id.style_qty);

        epcListView = (ListView) getActivity().findViewById(R.id.epc_detail_lv);
        epcAdapter = new InventoryEpcAdapter(getActivity());
        epcListView.setAdapter(epcAdapter);

        skuListView = (ListView) getActivity().findViewById(R.id.sku_detail_lv);
        skuListView.setOnScrollListener(this);
        skuAdapter = new InventorySkuAdapter(getActivity());
        skuListView.setAdapter(skuAdapter);

        // An existing epcs list is kept, so EPCs loaded earlier survive when the UI is rebuilt.
        if (epcs == null)
            epcs = new ArrayList<InventoryEpc>();
        isUpload = false;
    }

    private String remark="";
    private void handleLoadInventoryTask(InventoryDetail detail) {
        inventoryTaskNo.setText(detail.getTaskId());
        skuQty.setText(detail.getCountSku());
        epcQty.setText(detail.getCountQty());
        styleQty.setText(detail.getCountStyle());
        try {
            // A remark containing the text "null", or one that is blank, counts as none. A null
            // remark throws here, and the catch block gives the same result.
            if(detail.getRemark().contains("null")||detail.getRemark().trim().equals("")){
                remark="";
                info.setVisibility(View.GONE);
            }else{
                remark=detail.getRemark();
                info.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            remark="";
            info.setVisibility(View.GONE);
        }

        try {
            // A task id containing NetworkConst.TEMP switches to EPC mode, and epcs keeps the list
            // for later grouping and upload. A null task id throws NullPointerException, which is
            // caught and falls back to SKU mode.
            if(detail.getTaskId().indexOf(NetworkConst.TEMP) > -1){
                this.epcs = detail.getEpcList();
                // initUI has already created both adapters, so the usual path is addDatas. Each
                // loaded page is appended to the rows already shown.
                if (epcAdapter == null) {
                    epcAdapter = new InventoryEpcAdapter(getActivity());
                    epcAdapter.setDatas(detail.getEpcList());
                } else {
                    epcAdapter.addDatas(detail.getEpcList());
                }
                epcAdapter.notifyDataSetChanged();
                taskFlag = false;
                epcTV.setTextColor(Color.parseColor("#2D85FD"));
                skuTV.setTextColor(Color.parseColor("#2B2B2B"));
                epcListView.setVisibility(View.VISIBLE);
                skuListView.setVisibility(View.GONE);
            }else{
                if (skuAdapter == null) {
                    skuAdapter = new InventorySkuAdapter(getActivity());
                    skuAdapter.setDatas(detail.getSkuList());
                } else {
                    skuAdapter.addDatas(detail.getSkuList());
                }
                skuAdapter.notifyDataSetChanged();
                taskFlag = true;
                skuTV.setTextColor(Color.parseColor("#2D85FD"));
                epcTV.setTextColor(Color.parseColor("#2B2B2B"));
                epcListView.setVisibility(View.GONE);
                skuListView.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){

            if (skuAdapter == null) {
                skuAdapter = new InventorySkuAdapter(getActivity());
                skuAdapter.setDatas(detail.getSkuList());
            } else {
                skuAdapter.addDatas(detail.getSkuList());
            }
            skuAdapter.notifyDataSetChanged();
            taskFlag = true;
            skuTV.setTextColor(Color.parseColor("#2D85FD"));
            epcTV.setTextColor(Color.parseColor("#2B2B2B"));
            epcListView.setVisibility(View.GONE);
            skuListView.setVisibility(View.VISIBLE);
        }
        // In SKU mode the EPC tab stays visible, but onClick answers it with a tip instead of
        // switching.
        if (taskFlag)
            epcTV.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initController() {
        mController = new InventoryController();
        mController.setIModeChangeListener(this);
        mController.setDb(mDb);
        // Without arguments, the task id left from an earlier instance stays in the static field.
        if (getArguments() != null)
            InventoryController.taskId = getArguments().getString(TASK_NO);
        // The page counter is static and shared, so it is reset for every new task.
        InventoryController.page = 0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.setOnTouchListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.epc_nvv:
                // The EPC list can be shown only in EPC mode. In SKU mode the user is told to view
                // the codes on the PC side.
                if (!taskFlag) {
                    epcTV.setTextColor(Color.parseColor("#2D85FD"));
                    skuTV.setTextColor(Color.parseColor("#2B2B2B"));
                    showEpcData();
                }else{
                    tip("已上传唯一码请在PC端查看！");
                }
                break;
            case R.id.sku_nvv:
                // The SKU tab is always highlighted, but it regroups only in EPC mode, because SKU
                // mode already shows the SKU list.
                skuTV.setTextColor(Color.parseColor("#2D85FD"));
                epcTV.setTextColor(Color.parseColor("#2B2B2B"));
                if (!taskFlag) {
                    showSkuData();
                }

                break;
            case R.id.showMenu:
                if (!taskFlag) {
                    onMenuClick(v);
                }
                break;
            case R.id.inventory_back:
                getFragmentManager().popBackStack();
                break;

        }
    }

    private void showEpcData() {
        // The SKU adapter is emptied only after showSkuData has built skus at least once.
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
     * Groups the loaded EPCs into SKU rows. A new row is keyed by the SKU, and later EPCs are
     * matched to a row by their SKU. For example, three EPCs with the same SKU give one row with
     * a quantity of 3.
     */
    private void showSkuData() {
        // With no EPCs loaded, nothing changes, including which list is visible.
        if (epcs != null) {
            epcListView.setVisibility(View.GONE);
            skuListView.setVisibility(View.VISIBLE);
            skus = new ArrayList<InventorySku>();
            // Example: with 3 EPCs and oldEpcs null, a new empty list is made and the loop below
            // adds all 3. A second call with the same 3 adds nothing. If epcs grows to 5, the list
            // is rebuilt and filled to 5.
            if(oldEpcs==null||oldEpcs.size()!=epcs.size()){
                oldEpcs=new ArrayList<InventoryEpc>();
            }
            // The set holds the raw SKU strings already seen. A null SKU is stored as null.
            Set<String> hashmap = new HashSet<String>();

            for (InventoryEpc epc : epcs){
                try{
                    if (hashmap.contains(epc.getSku())) {// 已经存在了
                        for (InventorySku sku : skus){
                            // EPCs with a SKU join the row with the same SKU; EPCs without one
                            // join the row whose SKU is "".
                            if (epc.getSku()!=null&&!epc.getSku().equals("")&&sku.getSku().equals(epc.getSku())) {
                                sku.setQty(sku.getQty() + 1);
                                break;
                            }else if(sku.getSku().equals("")&&(epc.getSku()==null||epc.getSku().equals(""))){
                                sku.setQty(sku.getQty() + 1);
                                // Only this branch adds the EPC code to a row's epc list. Rows
                                // with a named SKU keep only a count.
                                sku.getEpcs().add(epc.getEpc());
                                break;
                            }
                        }
                    } else {
                        InventorySku sku = new InventorySku();

                        sku.setQty(1);

                        if(epc.getSku() !=null&&!epc.getSku().equals("")){
                            sku.setSku(epc.getSku());
                        }else{
                            sku.setSku("");
                        }
                        sku.setSizeName(epc.getSizeName());
                        sku.setStyleId(epc.getStyleId());
                        sku.setStyleName(epc.getStyleName());
                        sku.setColorName(epc.getColorName());
                        sku.setColorId(epc.getColorId());
                        sku.setSizeId(epc.getSizeId());
                        // The row code is the first six characters of the first EPC with that SKU.
                        // An EPC shorter than six characters throws, and the catch below logs it.
                        sku.setCode(epc.getEpc().substring(0, 6));
                        sku.setTenantId(epc.getTenantId());
                        skus.add(sku);
                        hashmap.add(epc.getSku());
                    }
                    if(oldEpcs.size()!=epcs.size()){
                        oldEpcs.add(epc);
                    }
                }catch (Exception e){
                    JXUtils.mLog("sku==="+e.toString());
                }
            }
            // Rows are sorted in ascending order by SKU string, so the blank-SKU row comes first.
            // For example: "", "A1", "B2".
            Collections.sort(skus, new Comparator<InventorySku>() {
                public int compare(InventorySku obj1, InventorySku obj2) {

                    return obj1.getSku().compareTo(obj2.getSku());
                }
            });
            skuAdapter.setDatas(skus);
            skuAdapter.notifyDataSetChanged();
            // The EPC adapter is emptied while SKU rows are shown, and showEpcData restores it
            // from epcs.
            epcAdapter.setDatas(new ArrayList<InventoryEpc>());
            epcAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void handlerMessage(Message msg) {
        switch (msg.what) {
            // Message 8 carries the InventoryDetail for a loaded page, and the dialog opened by
            // getDate is closed afterwards.
            case 8:
                isDbData = true;
                handleLoadInventoryTask((InventoryDetail) msg.obj);
                PromptManager.closeProgressDialog();
                break;
            case 22:
                // msg.obj must be a Boolean. Its value replaces the flag that was set when the
                // upload was sent.
                isUpload = (Boolean) msg.obj;
                if(isUpload){
                    tip("盘点数据上传成功");
                }else{
                    tip("盘点数据上传失败");
                }
                PromptManager.closeProgressDialog();
                break;
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // UI Utilities
        initUI();
        // Model/Controller Utilities
        initController();
        // Loading starts only when a task id is known. Otherwise the lists stay empty.
        if (!TextUtils.isEmpty(InventoryController.taskId))
            getDate(true);
    }

    public void onMenuClick(View view){
        PopupMenu popup = new PopupMenu(getActivity(), view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.main_inventory_show, popup.getMenu());
        popup.setOnMenuItemClickListener(this::onMenuItemClick);
        popup.show(); //showing popup menu
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        //handle menu item click events
        if (item.getItemId() == R.id.upload) {
            // Logs how many EpcStock rows are stored in the local database.
            JXUtils.mLog("main", "下载库存数量===" + mDb.findAll(EpcStock.class).size());

            if (isUpload) {// 如果数据已经上传，不让重复上传
                tip("数据已上传！");
            } else {
                PromptManager.showProgressDialogC(getActivity(),"数据上传中");
                // Request 21 carries the task id, InventoryController.warehouseId and the current
                // EPC list. isUpload becomes true at once, so a second tap before the reply is
                // refused.
                if (!TextUtils.isEmpty(InventoryController.taskId)) {
                    mController.sendAsyncMessage(21, InventoryController.taskId, InventoryController.warehouseId,
                            epcs);
                    isUpload = true;
                }
            }
        }
        // Returning false reports the click as not consumed.
        return false;
    }

    /**
     * The initial load always asks for page 1, whatever taskFlag is. Later calls ask for
     * InventoryController.page + 1, but only while the list is scrolled to the end.
     */
    private void getDate(final boolean isInit) {
        PromptManager.showProgressDialog(getActivity(), "页面加载中");
        if (isInit) {
            if (taskFlag)
                mController.sendAsyncMessage(7, InventoryController.taskId, "", 1);
            else
                mController.sendAsyncMessage(7, InventoryController.taskId,
                        "",1);
        } else if (isToEnd) {

            mController.sendAsyncMessage(7, InventoryController.taskId,
                    "", InventoryController.page + 1);
        }
    }

    /**
     * The setters write static fields shared by every instance. setKDB has to be called before
     * onActivityCreated, because initController hands mDb to the controller.
     */
    public void setDBHelper(TagItemHelper dh) {
        FragmentInventoryList.mDB = dh;
    }

    public void setKDB(KJDB db) {
        FragmentInventoryList.mDb = db;
    }

    public void setTaskId(String taskId) {
        FragmentInventoryList.taskId = taskId;
    }

    public void setWarehouseId(String warehouseId) {
        FragmentInventoryList.warehouseId = warehouseId;
    }

    public void setTaskFlag(boolean taskFlag){
        this.taskFlag=taskFlag;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The next page is requested only when scrolling stops at the bottom. Only the SKU list
        // has this scroll listener.
        if (scrollState == SCROLL_STATE_IDLE && isToEnd) {
            getDate(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: with 20 items and the last visible position at 19, isToEnd becomes true. Any
        // other position makes it false.
        if (view.getLastVisiblePosition() == totalItemCount - 1) {
            isToEnd = true;
        } else {
            isToEnd = false;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes every touch on the root view so it does not pass to views behind the fragment.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any progress dialog still open, such as one waiting for a reply that never
        // arrived.
        PromptManager.closeProgressDialog();
    }
}
