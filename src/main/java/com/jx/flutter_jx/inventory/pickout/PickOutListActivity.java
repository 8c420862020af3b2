/*
 * Shows a paged, searchable list of pick-out bills and opens one bill's detail on tap. Each load
 * goes through InventoryController as request 65 with a page number and a keyword. The reply is
 * parsed in handlerMessage and getAllSales, which either replace the list (first page, search,
 * pull-down) or append to it (pull-up). The isUp flag, searchKey and the static
 * currentPage/allPage carry state from a request to its reply, so each request path sets them
 * before sending. Tapping a row stores the chosen bill in NetworkConst.billInfo before
 * PickOutDetailActivity starts.
 */
package com.jx.flutter_jx.inventory.pickout;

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

public class PickOutListActivity extends BaseActivity {
    @BindView(R.id.topBar)
    TopBar mTopBar;
    @BindView(R.id.list_sale_out)
    PullToRefreshListView listView;
    @BindView(R.id.et_search)
    EditText mEtSearch;

    private Context context;
    private SaleAdapter adapter;
    /**
     * Rows shown in the list. The adapter is built once over this list, and later reloads clear it
     * or add to it rather than replacing it.
     */
    private List<SaleListBean> sales = new ArrayList<>();
    /**
     * True while the pending reply is for a pull-up page. It makes getAllSales append instead of
     * clear, and lets a failed reply roll currentPage back.
     */
    private boolean isUp = false;
    /**
     * Keyword of the last submitted search; empty means unfiltered. getOnePage resets it to empty.
     */
    private String searchKey = "";
    private BillInfo billInfo;
    /**
     * Static, so the page position is shared by every instance of this screen and outlives any one
     * of them. Each first-page load resets it to 1.
     */
    public static int currentPage = 1; // 当前页数
    /**
     * Filled from the reply's total field. Pull-up uses it as the last page number when it clamps
     * currentPage.
     */
    public static int allPage = 1; //总页数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_pick_list);
        ButterKnife.bind(this);
        context = this;
        init();
        // The controller must exist before getOnePage, which sends through mController straight
        // away.
        initController();
        getOnePage(); // 获取第一页
    }

    private void init() {
        // The first proxy labels the pull-down header and the second labels the pull-up footer.
        LoadingLayoutProxy loadingLayoutProxy = (LoadingLayoutProxy) listView.getLoadingLayoutProxy(true, false);
        loadingLayoutProxy.setPullLabel("下拉即可刷新...");
        loadingLayoutProxy.setRefreshingLabel("刷新中...");
        loadingLayoutProxy.setReleaseLabel("释放即可刷新...");
        LoadingLayoutProxy loadingLayoutProxy2 = (LoadingLayoutProxy) listView.getLoadingLayoutProxy(false, true);
        loadingLayoutProxy2.setPullLabel("上拉即可加载...");
        loadingLayoutProxy2.setRefreshingLabel("加载中...");
        loadingLayoutProxy2.setReleaseLabel("释放即可加载...");
        mTopBar.setOnTopbarClickListener(new TopBar.topbarClickListener() {
            @Override
            public void leftClick() {
                NetworkConst.appManager.finishActivity();
            }

            @Override
            public void rightClick() {

            }
        });
        // 设置上下拉刷新
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getOnePage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced first and clamped back if it runs past allPage. Example:
                // allPage 3 and currentPage 3 give 4, which is reset to 3, so no request goes out
                // and only the last-page tip appears after 500 ms.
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
                    // Pull-up sends the keyword of the last search, so later pages keep its
                    // filter.
                    mController.sendAsyncMessage(65, false, "" + currentPage, searchKey);
                }
            }
        });
        // 点击条目
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PickOutListActivity.this, PickOutDetailActivity.class);
                // List positions are one ahead of sales indices, so position 1 maps to
                // sales.get(0).
                intent.putExtra("BILL", sales.get(position - 1).getBillNo());
                billInfo = new BillInfo();
                billInfo.setBillNo(sales.get(position - 1).getBillNo());
                billInfo.setWarehouseName(sales.get(position - 1).getWarehouseName());
                billInfo.setWarehouseId(sales.get(position - 1).getWarehouseId());
                billInfo.setCustomerName(sales.get(position - 1).getCustomerName());
                // Only the bill number travels as an intent extra. Warehouse and customer are
                // handed over through this static field, which is set before the activity starts.
                NetworkConst.billInfo = billInfo;
                startActivity(intent);
            }
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search always restarts at page 1 with isUp false, so its reply replaces the
                // list. It also records the keyword for later pull-ups.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    PromptManager.showProgressDialog(context, "数据加载");
                    currentPage = 1;
                    isUp = false;
                    searchKey = JXUtils.getEditTextStr(mEtSearch);
                    mController.sendAsyncMessage(65, false, "" + currentPage, searchKey);
                }
                // Returning false leaves the editor action unconsumed, so its default handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    protected void handlerMessage(Message msg) {
        switch (msg.what) {
            // A reply to request 65 is only applied when its status is 200; otherwise the progress
            // dialog and refresh indicator are closed and a pull-up page is rolled back.
            case 66:
                // The reply arrives as a JSON string in msg.obj. Its data part is itself a JSON
                // string, which getAllSales parses again.
                RResult rResult = JSON.parseObject((String) msg.obj, RResult.class);
                if (rResult.getStatus() == 200) {
                    getAllSales(isUp, rResult.getData());
                } else {
                    // A failed pull-up undoes its increment, so the next pull-up asks for the same
                    // page again.
                    if (isUp) {
                        currentPage--;
                    }
                    refreshComplete();
                }
                break;
        }
    }

    /**
     * The refresh indicator is closed 500 ms later, and only if it is still refreshing. The
     * progress dialog is closed at once. Both successful and failed replies end here.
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
        mController = new InventoryController();
        mController.setIModeChangeListener(this);
        mController.setDb(NetworkConst.kjdb);
    }

    // 获取第一页
    private void getOnePage() {
        // The first load and pull-down both come here: page 1, no keyword, replace mode. The text
        // in the search box is left as it is.
        PromptManager.showProgressDialog(this, "数据加载");
        currentPage = 1;
        isUp = false;
        searchKey = "";
        mController.sendAsyncMessage(65, false, "" + currentPage, "");
    }

    // 解析列表数据，上拉加载时追加，否则重新填充
    private void getAllSales(final boolean isUp, String response) {
        if (!isUp) {
            sales.clear();
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            // allPage takes total directly, so total is treated as the number of pages.
            allPage = jsonObject.getInt("total");
            JSONArray jsonArray = jsonObject.getJSONArray("rows");
            for (int i = 0; i < jsonArray.length(); i++) {
                SaleListBean saleListBean = new SaleListBean();
                saleListBean.setBillNo(jsonArray.getJSONObject(i).getString("billNo"));
                saleListBean.setCustomerName(jsonArray.getJSONObject(i).getString("providerName"));
                saleListBean.setBusinessName(jsonArray.getJSONObject(i).getString("businessName"));
                saleListBean.setCreateDate(jsonArray.getJSONObject(i).getString("createDate"));
                saleListBean.setTotSaleOutQty(jsonArray.getJSONObject(i).getInt("totQty"));
                saleListBean.setWarehouseId(jsonArray.getJSONObject(i).getString("warehouseId"));
                saleListBean.setWarehouseName(jsonArray.getJSONObject(i).getString("warehouseName"));
                // totOutQty is optional: when it is missing or not an int, getInt throws and the
                // row gets 0. The other fields are required; a missing one throws JSONException,
                // which ends the loop and keeps the rows added before it.
                try {
                    saleListBean.setTotOutQty(jsonArray.getJSONObject(i).getInt("totOutQty"));
                } catch (Exception e) {
                    saleListBean.setTotOutQty(0);
                }
                sales.add(saleListBean);
            }
            // 首次加载时设置Adapter
            if (adapter == null) {
                adapter = new SaleAdapter(sales, PickOutListActivity.this, true);
                listView.getRefreshableView().setAdapter(adapter);
            } else {
                // 否则通知改变
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            JXUtils.mLog("获取采退列表：" + e.toString());
        } finally {
            // The indicator and dialog are closed whether or not parsing succeeded.
            refreshComplete();
        }
    }

}
