/*
 * Lists purchase inbound bills page by page and opens the detail screen for the bill that is
 * tapped. Each load goes through InventoryController as request 65, carrying a page number and a
 * filter. The reply arrives as message 66 in handlerMessage, which passes the data to getAllSales
 * to replace or extend the sales list behind the adapter. currentPage, allPage, isUp and filter
 * are shared by the pull listeners, the search box and the reply path, so each request sets them
 * before it is sent. Tapping a bill stores its summary in NetworkConst.billInfo for the detail
 * screen to read.
 */
package com.jx.flutter_jx.inventory.pickin;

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

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.SaleAdapter;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.inventory.controller.InventoryController;
import com.jx.flutter_jx.model.BillInfo;
import com.jx.flutter_jx.model.RResult;
import com.jx.flutter_jx.model.SaleListBean;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PickInListActivity extends BaseActivity {
    @BindView(R.id.topBar)
    TopBar mTopBar;
    @BindView(R.id.list_sale_out)
    PullToRefreshListView listView;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    private List<SaleListBean> sales = new ArrayList<>();
    /**
     * Page limit read from the reply's pageList.total; it is static, so every instance of this
     * screen shares it.
     */
    public static int allPage = 1;
    /**
     * Page last requested; a fresh load or a search resets it to 1, and a pull-up raises it.
     */
    public static int currentPage = 1;
    private SaleAdapter adapter;
    private Context context;
    private BillInfo billInfo;
    /**
     * True while the pending request is a pull-up, so getAllSales appends to the list instead of
     * replacing it.
     */
    private boolean isUp = false;
    /**
     * Filter of the current listing; a pull-up reuses it so later pages match the first.
     */
    private String filter = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_pick_list);
        ButterKnife.bind(this);
        context = this;
        // Listeners and the controller are set up before the first page is requested, so
        // mController exists when getOnePage sends.
        init();
        initController();
        getOnePage();
    }

    private void init() {
        //刷新初始化
        LoadingLayoutProxy loadingLayoutProxy = (LoadingLayoutProxy) listView.getLoadingLayoutProxy(true, false);
        loadingLayoutProxy.setPullLabel("下拉即可刷新...");
        loadingLayoutProxy.setRefreshingLabel("刷新中...");
        loadingLayoutProxy.setReleaseLabel("释放即可刷新...");
        LoadingLayoutProxy loadingLayoutProxy1 = (LoadingLayoutProxy) listView.getLoadingLayoutProxy(false, true);
        loadingLayoutProxy1.setPullLabel("上拉即可加载...");
        loadingLayoutProxy1.setRefreshingLabel("加载中...");
        loadingLayoutProxy1.setReleaseLabel("释放即可加载...");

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
                // A pull-down drops any search and reloads page 1.
                getOnePage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage++;
                // With currentPage 3 and allPage 3, the increment gives 4, which is clamped back
                // to 3 and sends no request; the indicator closes after 500 ms with a last-page
                // notice.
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
                    PromptManager.showProgressDialog(PickInListActivity.this.context, "数据加载");
                    isUp = true;
                    // A pull-up sends the filter of the current listing, so a search in progress
                    // is applied to later pages.
                    mController.sendAsyncMessage(65, true, "" + currentPage,filter);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adapter positions are one ahead of the sales index here, so position - 1 is
                // used. Bills parsed without a warehouse carry id "-1" and are refused.
                if (sales.get(position - 1).getWarehouseId().equals("-1")){
                    tip("请把该订单填写完整后进行入库");
                    return;
                }
                Intent intent = new Intent(PickInListActivity.this, PickInDetailActivity.class);
                intent.putExtra("BILL", sales.get(position - 1).getBillNo());
                // Only the bill number goes in the intent extra; the full summary travels through
                // the static NetworkConst.billInfo.
                billInfo = new BillInfo();
                billInfo.setBillNo(sales.get(position - 1).getBillNo());
                billInfo.setWarehouseName(sales.get(position - 1).getWarehouseName());
                billInfo.setWarehouseId(sales.get(position - 1).getWarehouseId());
                billInfo.setCustomerName(sales.get(position - 1).getCustomerName());
                NetworkConst.billInfo = billInfo;
                startActivity(intent);
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query. It restarts at page 1 and
                // saves the filter so later pull-ups keep it. Returning false lets the default
                // handling run as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    PromptManager.showProgressDialog(PickInListActivity.this.context, "数据加载");
                    currentPage = 1;
                    isUp = false;
                    filter = JXUtils.getEditTextStr(mEtSearch);
                    mController.sendAsyncMessage(65, true, "" + currentPage,filter);
                }
                return false;
            }
        });
    }

    @Override
    protected void handlerMessage(android.os.Message msg) {
        // Message 66 is taken here as the reply to request 65; replies with any status other than
        // 200 close the progress dialog and show an error.
        if (msg.what == 66) {
            String result = (String) msg.obj;
            RResult re = JSON.parseObject(result, RResult.class);
            if (re.getStatus() == 200) {
                getAllSales(isUp, re.getData());
            } else {
                refreshComplete();
                tip("数据加载失败");
            }
        }
    }

    public void refreshComplete() {
        // The refresh indicator closes after 500 ms, and only if it is still showing; the progress
        // dialog closes at once.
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
        // Registers the activity for controller replies, which reach handlerMessage.
        mController.setIModeChangeListener(this);
        mController.setDb(NetworkConst.kjdb);
    }

    /**
     * Starts a fresh, unfiltered listing with page 1 and replace mode. The filter is cleared so
     * later pull-ups are unfiltered as well.
     */
    private void getOnePage() {
        PromptManager.showProgressDialog(this, "数据加载");
        currentPage = 1;
        isUp = false;
        filter = "";
        mController.sendAsyncMessage(65, true, "" + currentPage,"");
    }

    private void getAllSales(boolean isUp, String response) {
        // A first page or a search replaces the list; a pull-up appends to it.
        if (isUp==false) sales.clear();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject object = jsonObject.getJSONObject("pageList");
            // total is kept as the page limit that the pull-up listener checks against.
            allPage = object.getInt("total");
            JSONArray jsonArray = object.getJSONArray("records");
            for (int i = 0; i < jsonArray.length(); i++) {
                SaleListBean bean = new SaleListBean();
                //单据编号
                bean.setBillNo(jsonArray.getJSONObject(i).getString("billNo"));
                //供应商
                try {
                    // Optional fields fall back to "--" when they are missing, instead of stopping
                    // the parse.
                    bean.setCustomerName(jsonArray.getJSONObject(i).getString("providerName"));
                } catch (Exception e) {
                    bean.setCustomerName("--");
                }
                //业务员
                try {
                    bean.setBusinessName(jsonArray.getJSONObject(i).getString("businessName"));
                } catch (Exception e) {
                    bean.setBusinessName("--");
                }
                //创建时间
                bean.setCreateDate(jsonArray.getJSONObject(i).getString("createDate"));
                //总数量
                bean.setTotSaleInQty(jsonArray.getJSONObject(i).getInt("totQty"));
                //仓库
                try {
                    // A missing warehouse marks the bill with id "-1", which the item click
                    // refuses. The logged number is the 1-based record index.
                    bean.setWarehouseId(jsonArray.getJSONObject(i).getString("warehouseId"));
                    bean.setWarehouseName(jsonArray.getJSONObject(i).getString("warehouseName"));
                } catch (Exception e) {
                    bean.setWarehouseId("-1");
                    bean.setWarehouseName("--");
                    JXUtils.mLog(e.toString()+String.valueOf(i+1));
                }
                //已入库数量
                try {
                    // A missing inbound count is taken as 0.
                    bean.setTotInQty(jsonArray.getJSONObject(i).getInt("totInQty"));
                } catch (Exception e) {
                    bean.setTotInQty(0);
                }
                sales.add(bean);
            }
            // The adapter holds the same sales list object, so later loads only need a change
            // notification.
            if (adapter == null) {
                adapter = new SaleAdapter(sales, this,false);
                listView.getRefreshableView().setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            JXUtils.mLog("获取采购列表："+e.toString());
        }finally {
            // Runs after success and after a parse error, so the dialog and the refresh indicator
            // always close. Records parsed before an error stay in the list.
            refreshComplete();
        }
    }
}
