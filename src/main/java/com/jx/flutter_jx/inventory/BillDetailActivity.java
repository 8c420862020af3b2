/*
 * Shows one stock-in or stock-out bill. Its header fields come from the shared
 * NetworkConst.billRecord, and its detail lines load page by page through InventoryController.
 * getOnePage and a pull-up each send request 83 and set isUp. handlerMessage acts on message 84,
 * getAllList then replaces or appends to lists, and refreshComplete closes the dialog and the pull
 * spinner. NetworkConst.billRecord must be set before this activity starts, as BillListActivity
 * does on an item tap, and the static page counters are shared by all instances of this class.
 */
package com.jx.flutter_jx.inventory;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.BillDetailAdapter;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.inventory.controller.InventoryController;
import com.jx.flutter_jx.model.BillDetail;
import com.jx.flutter_jx.model.RResult;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 出/入库明细
 */
public class BillDetailActivity extends BaseActivity {

    @BindView(R.id.topBar)
    TopBar mTopBar;
    @BindView(R.id.billno)
    TextView mBillno;
    @BindView(R.id.type)
    TextView mType;
    @BindView(R.id.task)
    TextView mTask;
    @BindView(R.id.ware)
    TextView mWare;
    @BindView(R.id.user)
    TextView mUser;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.list_view)
    PullToRefreshListView listView;

    private BillDetailAdapter adapter;
    private Context context;
    /**
     * Read from the "ISIN" extra; true selects inbound labels, false (the default) selects
     * outbound, and the value is passed with every request.
     */
    private boolean isIn = false;
    /**
     * Set by each request and read when the reply arrives: false makes getAllList clear the list
     * first, true makes it append.
     */
    private boolean isUp = false;
    /**
     * Replaced from the "pages" field of each parsed reply; pull-up stops once currentPage would
     * pass it.
     */
    public static int allPage = 1;
    public static int currentPage = 1;
    /**
     * Backing list for the adapter; it is cleared and refilled in place, so notifyDataSetChanged
     * on the same adapter shows the new rows.
     */
    private List<BillDetail> lists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_detail);
        ButterKnife.bind(this);
        context = this;
        this.isIn = getIntent().getBooleanExtra("ISIN",false);
        // Must run before getOnePage, which sends through mController.
        initController();
        init();
        getOnePage();
    }

    private void init(){
        // (true, false) addresses the pull-down header labels; the (false, true) call below
        // addresses the pull-up footer.
        LoadingLayoutProxy startLabels = (LoadingLayoutProxy) listView
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉即可刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("刷新中...");// 刷新时
        startLabels.setReleaseLabel("释放即可刷新...");// 下拉达到一定距离时，显示的提示

        LoadingLayoutProxy endLabels = (LoadingLayoutProxy) listView
                .getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉即可加载...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("加载中...");// 加载时
        endLabels.setReleaseLabel("释放即可加载...");// 上拉达到一定距离时，显示的提示

        mTopBar.setOnTopbarClickListener(new TopBar.topbarClickListener() {
            @Override
            public void leftClick() {
                NetworkConst.appManager.finishActivity();
            }

            @Override
            public void rightClick() {

            }
        });

        // Every header value below reads NetworkConst.billRecord, so a null record would throw
        // here.
        if(isIn) {
            mTopBar.setTitle("入库详情");
            mBillno.setText("入库单号："+ NetworkConst.billRecord.getBillNo());
            mType.setText("入库类型："+ NetworkConst.billRecord.getTaskTabName());
            mWare.setText("入库仓库："+ NetworkConst.billRecord.getWarehouseName());
        }else{
            mTopBar.setTitle("出库详情");
            mBillno.setText("出库单号："+ NetworkConst.billRecord.getBillNo());
            mType.setText("出库类型："+ NetworkConst.billRecord.getTaskTabName());
            mWare.setText("出库仓库："+ NetworkConst.billRecord.getWarehouseName());
        }
        mTask.setText("任务单号："+ NetworkConst.billRecord.getTaskId());
        mUser.setText("操作人："+ NetworkConst.billRecord.getNickname());
        mTime.setText("操作时间："+ JXUtils.dateToString2(NetworkConst.billRecord.getUpdateDate()));

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                getOnePage();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // 下一页
                currentPage += 1;
                // 如果大于最大页数
                if (currentPage > allPage) {
                    // Clamping keeps the counter on the last page: with pages = 3, each further
                    // pull-up computes 4, clamps back to 3 and lands here again. No request is
                    // sent, so this runnable must end the spinner itself.
                    currentPage = allPage;
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            listView.onRefreshComplete();
                            tip("当前已是最后一页");
                        }
                    }, 500);
                } else {
                    PromptManager.showProgressDialog(context, "数据加载");
                    // Marks the coming reply as an extra page to append rather than a reload.
                    isUp = true;
                    mController.sendAsyncMessage(83,isIn,currentPage+"",NetworkConst.billRecord.getTaskId());
                }
            }
        });
    }

    @Override
    protected void initController() {
        mController = new InventoryController();
        mController.setIModeChangeListener(this);
        mController.setDb(NetworkConst.kjdb);
    }

    private void getOnePage(){
        PromptManager.showProgressDialog(this,"数据加载");
        // Page 1 with isUp false makes the reply replace the whole list, which pull-down relies
        // on.
        currentPage = 1;
        isUp =false;
        mController.sendAsyncMessage(83,isIn,currentPage+"",NetworkConst.billRecord.getTaskId());
    }

    @Override
    protected void handlerMessage(Message msg) {
        // Only replies to request 83 are handled. On a non-200 status refreshComplete is called
        // directly, so the dialog and spinner are closed.
        if (msg.what == 84) {
            // If this yields null, getStatus throws inside the try, and the catch still closes the
            // dialog and spinner.
            RResult result = JSON.parseObject((String) msg.obj,RResult.class);
            try {
                if (result.getStatus() == 200) {
                    getAllList(isUp,result.getData());
                } else {
                    refreshComplete();
                }
            }catch (Exception e){
                refreshComplete();
            }
        }
    }

    /**
     * The progress dialog closes at once, while the pull spinner stops 500 ms later and only if it
     * is still refreshing, so this can follow a load that no pull started.
     */
    public void refreshComplete(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listView.isRefreshing()) {
                    listView.onRefreshComplete();
                }
            }
        }, 500);
        PromptManager.closeProgressDialog();
    }

    /**
     * allPage comes from "pages", and each "records" entry becomes a BillDetail, with "qty" stored
     * as its count. A missing key throws JSONException partway through, which is only logged, so
     * entries already added stay in the list; finally runs refreshComplete either way.
     */
    private void getAllList(boolean isUp,String json){
        if (!isUp) {
            lists.clear();
        }
        try{
            JSONObject jsonObject = new JSONObject(json);
            allPage = jsonObject.getInt("pages");
            JSONArray jsonArray = jsonObject.getJSONArray("records");
            for(int i = 0; i< jsonArray.length(); i++){
                BillDetail d = new BillDetail();
                d.setStyleName(jsonArray.getJSONObject(i).getString("styleName"));
                d.setStyleId(jsonArray.getJSONObject(i).getString("styleId"));
                d.setColorName(jsonArray.getJSONObject(i).getString("colorName"));
                d.setSizeName(jsonArray.getJSONObject(i).getString("sizeName"));
                d.setCount(jsonArray.getJSONObject(i).getInt("qty"));
                lists.add(d);
            }
            // The adapter is built once over lists; later loads only notify it, because it holds
            // the same list object.
            if(adapter == null){
                adapter = new BillDetailAdapter(lists,this);
                listView.getRefreshableView().setAdapter(adapter);
            }else{
                adapter.notifyDataSetChanged();
            }
        }catch (JSONException e){
            JXUtils.mLog("出入库列表："+e.toString());
        }finally {
            refreshComplete();
        }
    }
}
