/*
 * Shows the transfer bills for the current channel as a paged pull-to-refresh list and opens a
 * chosen bill for receiving. Every page is requested through InventoryController as message 73,
 * and its reply comes back as message 74 in handlerMessage. isUp decides whether a reply appends,
 * after a pull-up, or replaces the list, after a first load, pull-down or search. Tapping a bill
 * stores its details in NetworkConst.billInfo before TransInDetailActivity starts, which is where
 * TransInEpcFragment later reads the bill number.
 */
package com.jx.flutter_jx.inventory.transin;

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

public class TransInListActivity extends BaseActivity {


    @BindView(R.id.topBar)
    TopBar mTopBar;
    @BindView(R.id.list_sale_out)
    com.handmark.pulltorefresh.library.PullToRefreshListView listView;
    @BindView(R.id.et_search)
    EditText mEtSearch;

    /**
     * Static, so paging position is shared across instances and outlives the activity; getOnePage
     * and search reset currentPage to 1.
     */
    public static int allPage = 1;
    public static int currentPage = 1;
    private String wareId = "";
    private Context context;
    /**
     * Completed once in onCreate by appending NetworkConst.CHANNELID, then sent unchanged with
     * each page request.
     */
    private String channel = "&filter_EQS_channelId=";
    private String searchKey = "";
    private SaleAdapter adapter;
    private List<SaleListBean> sales = new ArrayList<>();
    /**
     * Read when a 74 reply arrives: true appends the page to sales, false replaces it.
     */
    private boolean isUp = false;
    private BillInfo billInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_trans_list);
        ButterKnife.bind(this);
        context = this;
        // onCreate runs once per instance, so the channel id is appended only once.
        channel = channel + NetworkConst.CHANNELID;
        init();
        initController();
        getOnePage();
    }


    private void init() {
        LoadingLayoutProxy label1 = (LoadingLayoutProxy) listView.getLoadingLayoutProxy(true, false);
        label1.setPullLabel("下拉即可刷新...");// 刚下拉时，显示的提示
        label1.setRefreshingLabel("刷新中...");// 刷新时
        label1.setReleaseLabel("释放即可刷新...");// 下拉达到一定距离时，显示的提示

        LoadingLayoutProxy label2 = (LoadingLayoutProxy) listView.getLoadingLayoutProxy(false, true);
        label2.setPullLabel("上拉即可加载...");// 刚上拉时，显示的提示
        label2.setRefreshingLabel("加载中...");// 加载时
        label2.setReleaseLabel("释放即可加载...");// 上拉达到一定距离时，显示的提示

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
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                getOnePage();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Advances first and then clamps; for example with allPage 3 and currentPage 3, 4
                // exceeds 3, so it returns to 3 and no request is made.
                currentPage = currentPage + 1;
                if (currentPage > allPage) {
                    currentPage = allPage;
                    // The delay lets the pull gesture settle before onRefreshComplete, since there
                    // is no reply to end it.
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
                    mController.sendAsyncMessage(73, "" + currentPage, channel, true, searchKey);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list has a header row, so item positions start at 1
                if (sales.get(position - 1).getTotSaleInQty() == sales.get(position - 1).getTotInQty()) {
                    // Bills whose total quantity already equals the received quantity are not
                    // opened; a missing totInQty counts as 0.
                    tip("该订单无需出库");
                } else {
                    Intent intent = new Intent(TransInListActivity.this, TransInDetailActivity.class);
                    intent.putExtra("BILL", sales.get(position - 1).getBillNo());

                    billInfo = new BillInfo();
                    billInfo.setBillNo(sales.get(position - 1).getBillNo());
                    billInfo.setWarehouseName(sales.get(position - 1).getCustomerName());
                    billInfo.setWarehouseId(sales.get(position - 1).getWarehouseId());
                    billInfo.setCustomerName(sales.get(position - 1).getBusinessName());
                    // Stored globally so the detail screens can read the bill without another
                    // request.
                    NetworkConst.billInfo = billInfo;
                    startActivity(intent);
                }
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    PromptManager.showProgressDialog(context, "数据加载");
                    currentPage = 1;
                    isUp = false;
                    // A search always restarts from page 1 and replaces the list. Paging with
                    // pull-up afterwards sends the same filter, so later pages are filtered too.
                    searchKey = JXUtils.getEditTextStr(mEtSearch);
                    mController.sendAsyncMessage(73, "" + currentPage, channel, true, searchKey);
                }
                // Returning false leaves the editor action unconsumed, so the default handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    protected void handlerMessage(Message msg) {


        switch (msg.what) {

            // The reply to request 73. An empty or null body is ignored, but the spinner is
            // still closed in that case.
            case 74:
                // The body is expected to be a String.
                String str = (String) msg.obj;
                if (str != null && !str.equals("")) {
                    getAllSales(isUp, (String) msg.obj);
                } else {
                    refreshComplete();
                }

                break;
        }
    }

    /**
     * The delay lets the refresh animation finish before it is closed; the progress dialog is
     * closed at once.
     */
    public void refreshComplete() {
        new Handler().postDelayed(new Runnable() {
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
        // mController is declared by the base activity, and this activity is registered as its
        // listener so replies reach handlerMessage.
        mController = new InventoryController();
        mController.setIModeChangeListener(this);
        mController.setDb(NetworkConst.kjdb);
    }


    /**
     * Also clears searchKey, so a pull-down drops any active search filter even though the search
     * box keeps its text.
     */
    private void getOnePage() {
        PromptManager.showProgressDialog(this, "数据加载");
        currentPage = 1;
        isUp = false;
        searchKey = "";
        mController.sendAsyncMessage(73, "" + currentPage, channel, true, "");
    }


    private void getAllSales(boolean isUp, String msg) {
        if (isUp == false) {
            sales.clear();
        }
        try {
            JSONObject jo = new JSONObject(msg);
            // pageList.total becomes allPage, which the pull-up handler treats as the last page
            // number.
            allPage = jo.getJSONObject("data").getJSONObject("pageList").getInt("total");
            JSONArray mallsonsArry1 = jo.getJSONObject("data").getJSONObject("pageList").getJSONArray("records");
            for (int i = 0; i < mallsonsArry1.length(); i++) {
                SaleListBean bean = new SaleListBean();
                bean.setBillNo(mallsonsArry1.getJSONObject(i).getString("billNo"));
                bean.setCustomerName(mallsonsArry1.getJSONObject(i).getString("warehouseName"));
                bean.setBusinessName(mallsonsArry1.getJSONObject(i).getString("warehouse2Name"));
                bean.setCreateDate(mallsonsArry1.getJSONObject(i).getString("createDate"));
                bean.setTotSaleInQty(mallsonsArry1.getJSONObject(i).getInt("totQty"));
                bean.setWarehouseId(mallsonsArry1.getJSONObject(i).getString("warehouseId"));
                bean.setWarehouseName(mallsonsArry1.getJSONObject(i).getString("warehouseName"));
                // totInQty may be absent; it then defaults to 0.
                try {
                    bean.setTotInQty(mallsonsArry1.getJSONObject(i).getInt("totInQty"));
                } catch (Exception ignored) {
                    bean.setTotInQty(0);
                }

                sales.add(bean);
            }

            // The adapter is built once around sales; later pages change that same list and only
            // need a notify.
            if (adapter == null) {
                adapter = new SaleAdapter(sales, this, false);
                listView.getRefreshableView().setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }


        } catch (JSONException e) {
            JXUtils.mLog("获取调拨列表：" + e.toString());
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } finally {
            // Runs on success and on a parse error, so the spinner and pull indicator always
            // close.
            refreshComplete();
        }
    }

}
