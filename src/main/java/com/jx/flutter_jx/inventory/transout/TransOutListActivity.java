/*
 * Shows a paged, searchable list of transfer-out bills. Each page is requested from
 * InventoryController as async message 73, with the page number, channel filter and search key.
 * The raw JSON reply comes back in handlerMessage as 74. getAllSales then replaces or extends the
 * list, depending on isUp, and updates allPage. Tapping a bill that still has quantity to ship
 * stores it in NetworkConst.billInfo, which the EPC fragment reads, and opens
 * TransOutDetailActivity.
 */
package com.jx.flutter_jx.inventory.transout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.SaleAdapter;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.inventory.controller.InventoryController;
import com.jx.flutter_jx.model.BillInfo;
import com.jx.flutter_jx.model.SaleListBean;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//调拨出库列表
public class TransOutListActivity extends BaseActivity {
    @BindView(R.id.list_sale_out)
    PullToRefreshListView listView;
    @BindView(R.id.topBar)
    TopBar mTopBar;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    private Context context;
    /**
     * Static, so the paging position is shared by all instances; getOnePage and search reset
     * currentPage to 1.
     */
    public static int currentPage = 1;
    public static int allPage = 1;
    private String wareId = "";
    /**
     * A query fragment; onCreate appends the channel id once per instance.
     */
    private String channel = "&filter_EQS_channelId=";
    private List<SaleListBean> sales = new ArrayList<>();
    private SaleAdapter adapter;
    private BillInfo billInfo;
    /**
     * True only for pull-up loads, so the next reply is appended rather than replacing the list.
     */
    private boolean isUp = false;
    /**
     * Kept so pull-up pages use the same filter as the last search; getOnePage resets it to "".
     */
    private String searchKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_tran_list);
        ButterKnife.bind(this);
        context = this;
        channel += NetworkConst.CHANNELID;
        init();
        // The controller must exist before getOnePage sends its first request.
        initController();
        getOnePage();
    }

    private void init() {
        // (true, false) selects the pull-down header labels; (false, true) below selects the
        // pull-up footer.
        LoadingLayoutProxy proxy1 = (LoadingLayoutProxy) listView.getLoadingLayoutProxy(true, false);
        proxy1.setPullLabel("下拉即可刷新...");
        proxy1.setRefreshingLabel("刷新中...");
        proxy1.setReleaseLabel("释放即可刷新...");
        LoadingLayoutProxy proxy2 = (LoadingLayoutProxy) listView.getLoadingLayoutProxy(false, true);
        proxy2.setPullLabel("上拉即可加载...");
        proxy2.setRefreshingLabel("加载中...");
        proxy2.setReleaseLabel("释放即可加载...");
        mTopBar.setOnTopbarClickListener(new TopBar.topbarClickListener() {
            @Override
            public void leftClick() {
                NetworkConst.appManager.finishActivity();
            }
            @Override
            public void rightClick() {
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getOnePage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with allPage 3 and currentPage 3, the increment gives 4 > 3, so the
                // page is clamped back to 3. No request is sent, and the indicator closes with a
                // tip after 500 ms.
                currentPage++;
                if (currentPage > allPage) {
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
                    isUp = true;
                    mController.sendAsyncMessage(73, currentPage + "", channel, false, searchKey);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are offset by one for the header the pull-to-refresh list adds. A bill
                // whose total quantity equals its out quantity has nothing left to ship.
                if (sales.get(position - 1).getTotSaleOutQty() == sales.get(position - 1).getTotOutQty()) {
                    tip("该订单无需出库");
                } else {
                    Intent intent = new Intent(TransOutListActivity.this, TransOutDetailActivity.class);
                    intent.putExtra("BILL", sales.get(position - 1).getBillNo());
                    billInfo = new BillInfo();
                    billInfo.setBillNo(sales.get(position - 1).getBillNo());
                    // The names are crossed over: getCustomerName holds warehouseName from the
                    // reply and getBusinessName holds warehouse2Name.
                    billInfo.setWarehouseName(sales.get(position - 1).getCustomerName());
                    billInfo.setWarehouseId(sales.get(position - 1).getWarehouseId());
                    billInfo.setCustomerName(sales.get(position - 1).getBusinessName());
                    // The bill is stored globally before the activity starts, so
                    // TransOutEpcFragment.getList queries this bill number.
                    NetworkConst.billInfo = billInfo;
                    startActivity(intent);
                }
            }
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search restarts at page 1 and replaces the list. Returning false also lets the
                // editor apply its default action handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    PromptManager.showProgressDialog(context, "数据加载");
                    currentPage = 1;
                    isUp = false;
                    searchKey = JXUtils.getEditTextStr(mEtSearch);
                    mController.sendAsyncMessage(73, currentPage + "", channel, false, searchKey);
                }
                return false;
            }
        });
    }

    @Override
    protected void handlerMessage(Message msg) {
        switch (msg.what) {
            // Reply to request 73; an empty or null body is ignored, but the refresh indicator
            // is still closed.
            case 74:
                String s = (String) msg.obj;
                if (s != null && !s.equals("")) {
                    getAllSales(isUp, s);
                } else {
                    refreshComplete();
                }
                break;
        }
    }

    public void refreshComplete() {
        // The indicator is closed after 500 ms and only if still refreshing. The progress dialog
        // closes at once.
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

    @Override
    protected void initController() {
        mController = new InventoryController();
        mController.setIModeChangeListener(this);
        mController.setDb(NetworkConst.kjdb);
    }

    private void getOnePage() {
        PromptManager.showProgressDialog(this, "数据加载");
        currentPage = 1;
        isUp = false;
        searchKey = "";
        mController.sendAsyncMessage(73, currentPage + "", channel, false, "");
    }

    /**
     * A page with isUp false replaces sales; with true it is appended. allPage is taken from
     * data.pageList.total.
     */
    private void getAllSales(boolean isUp, String s) {
        if (!isUp) {
            sales.clear();
        }
        try {
            JSONObject object = new JSONObject(s);
            allPage = object.getJSONObject("data").getJSONObject("pageList").getInt("total");
            JSONArray jsonArray = object.getJSONObject("data").getJSONObject("pageList").getJSONArray("records");
            for (int i = 0; i < jsonArray.length(); i++) {
                SaleListBean saleBean = new SaleListBean();
                //订单编号
                saleBean.setBillNo(jsonArray.getJSONObject(i).getString("billNo"));
                //客户名称
                saleBean.setCustomerName(jsonArray.getJSONObject(i).getString("warehouseName"));
                saleBean.setBusinessName(jsonArray.getJSONObject(i).getString("warehouse2Name"));
                //创建时间
                saleBean.setCreateDate(jsonArray.getJSONObject(i).getString("createDate"));
                //出库数量
                saleBean.setTotSaleOutQty(jsonArray.getJSONObject(i).getInt("totQty"));
                saleBean.setWarehouseId(jsonArray.getJSONObject(i).getString("warehouseId"));
                saleBean.setWarehouseName(jsonArray.getJSONObject(i).getString("warehouse2Name"));
                try {
                    // A missing totOutQty counts as 0. Example: totQty 10 with no totOutQty gives
                    // 0 ≠ 10, so the bill stays tappable.
                    saleBean.setTotOutQty(jsonArray.getJSONObject(i).getInt("totOutQty"));
                } catch (Exception e) {
                    saleBean.setTotOutQty(0);
                }
                sales.add(saleBean);
            }
            // The adapter is created on the first parsed reply and shares sales, so later pages
            // only need a change notification.
            if (adapter == null) {
                adapter = new SaleAdapter(sales, this, true);
                listView.getRefreshableView().setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            // Entries parsed before the failure stay in sales, and the adapter, if any, is
            // refreshed to show them.
            JXUtils.mLog("获取采退列表：" + e.toString());
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } finally {
            // Runs on both the success and error paths, so the indicator and dialog always close
            // after a 74 reply with a body.
            refreshComplete();
        }
    }
}
