/*
 * Lists sales-return bills page by page with pull-to-refresh and keyword search, and opens
 * SaleInDetailActivity for a tapped bill. Every load sends an async request with TAG, a page
 * number and a keyword; handlerMessage takes messages whose what is 64, and getAllSales parses the
 * JSON rows into sales. onCreate and pull-down reload page 1 with no keyword, search reloads page
 * 1 with the typed keyword, and pull-up fetches the next page with the kept keyword and appends
 * it. The isUp flag, set before each request, tells the parser whether to replace or append the
 * list.
 */
package com.jx.flutter_jx.inventory.salein;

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
import com.jx.flutter_jx.adapter.SaleBillAdapter;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.inventory.controller.InventoryController;
import com.jx.flutter_jx.model.SaleListBean;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaleInListActivity extends BaseActivity {

    @BindView(R.id.topBar)
    TopBar mTopBar;

    @BindView(R.id.list_sale_out)
    PullToRefreshListView listView;

    @BindView(R.id.et_search)
    EditText mEtSearch;

    private Context context;
    /**
     * Sent as the first argument of every list request.
     */
    private String  TAG = "ERP_SALE";

    private List<SaleListBean> sales = new ArrayList<>();

    private SaleBillAdapter adapter;

    /**
     * True only while a pull-up page is pending; getAllSales then appends instead of clearing.
     */
    private boolean isUp = false;
    /**
     * Keyword of the last search, reused by pull-up; getOnePage resets it to empty.
     */
    private String searchKey = "";

    /**
     * Static, so the paging position is shared by every instance of this screen and outlives a
     * single activity while the process lives.
     */
    public static int currentPage = 1;

    /**
     * Holds the 'total' value of the last reply; pull-up never lets currentPage go past it.
     */
    public static int allPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_list);
        ButterKnife.bind(this);
        context = this;
        // init only installs labels and listeners; initController must run before getOnePage,
        // which sends the first request through mController.
        init();
        initController();
        getOnePage();
    }

    private void init() {
        // getLoadingLayoutProxy(true, false) addresses only the pull-down header and (false, true)
        // only the pull-up footer, so each gets its own labels.
        LoadingLayoutProxy downProxy = (LoadingLayoutProxy) listView.getLoadingLayoutProxy(true, false);
        downProxy.setPullLabel("下拉即可刷新...");
        downProxy.setRefreshingLabel("刷新中...");
        downProxy.setReleaseLabel("释放即可刷新...");
        LoadingLayoutProxy upProxy = (LoadingLayoutProxy) listView.getLoadingLayoutProxy(false, true);
        upProxy.setPullLabel("上拉即可加载...");
        upProxy.setRefreshingLabel("加载中...");
        upProxy.setReleaseLabel("释放即可加载...");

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
                // Example: with allPage 3 and currentPage 3, the increment gives 4, which is
                // clamped back to 3, and no request is sent.
                currentPage++;
                if (currentPage > allPage) {
                    currentPage = allPage;
                    // The spinner is ended after a 500 ms delay, and the last-page tip is shown at
                    // that point.
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView.onRefreshComplete();
                            tip("当前已是最后一页");
                        }
                    },500);
                } else {
                    PromptManager.showProgressDialog(context, "数据加载");
                    // Set before sending so that the reply appends this page to sales.
                    isUp = true;
                    // Paging sends the keyword of the last search so further pages keep the filter.
                    mController.sendAsyncMessage(63, TAG, currentPage + "", searchKey);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SaleInListActivity.this, SaleInDetailActivity.class);
                // One is subtracted from position, so the first bill sits at position 1.
                intent.putExtra("BILL", sales.get(position - 1).getBillNo());
                intent.putExtra("SHOP", sales.get(position - 1).getShop());
                startActivity(intent);
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    PromptManager.showProgressDialog(context, "数据加载");
                    currentPage = 1;
                    isUp = false;
                    // The keyword is kept in searchKey so that pull-up pages use the same filter.
                    searchKey = JXUtils.getEditTextStr(mEtSearch);
                    mController.sendAsyncMessage(63, TAG, currentPage + "", searchKey);
                }
                // Returning false leaves the action unconsumed for the default handling.
                return false;
            }
        });
    }

    @Override
    protected void handlerMessage(Message msg) {
        if (msg.what == 64) {
            String str = (String) msg.obj;
            // On an empty reply the dialog and the refresh spinner are closed without parsing.
            if (str == null || str.equals("")) {
                refreshComplete();
                return;
            }
            getAllSales(isUp, str);
        }
    }

    /**
     * Closes the progress dialog at once and ends the pull spinner 500 ms later, only if it is
     * still refreshing, so it can follow any load, pulled or not.
     */
    public void refreshComplete() {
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
        this.mController = new InventoryController();
        this.mController.setIModeChangeListener(this);
        this.mController.setDb(NetworkConst.kjdb);
    }

    private void getOnePage() {
        PromptManager.showProgressDialog(this, "数据加载");
        currentPage = 1;
        isUp = false;
        searchKey = "";
        mController.sendAsyncMessage(63, TAG, currentPage + "", "");
    }

    private void getAllSales(final boolean isUp, String str) {
        // Only a pull-up keeps the existing rows; page 1 loads replace them.
        if (!isUp) {
            sales.clear();
        }
        try {
            JSONObject json = new JSONObject(str);
            // Read before the rows, so a reply without 'total' throws before any row is added.
            allPage = json.getInt("total");
            JSONArray array = json.getJSONArray("rows");
            for (int i = 0; i < array.length(); i++) {
                SaleListBean bean = new SaleListBean();
                bean.setBillNo(array.getJSONObject(i).getString("billNo"));
                bean.setCustomerName(array.getJSONObject(i).getString("customerName"));
                bean.setBusinessName(array.getJSONObject(i).getString("businessName"));
                bean.setCreateDate(array.getJSONObject(i).getString("createDate"));
                bean.setTotSaleInQty(array.getJSONObject(i).getInt("totSaleInQty"));
                bean.setTotInQty(array.getJSONObject(i).getInt("totInQty"));
                bean.setShop(array.getJSONObject(i).getString("shopName"));
                sales.add(bean);
            }
            // The adapter is created on the first successful parse and afterwards only notified,
            // since it wraps the same sales list.
            if (adapter == null) {
                adapter = new SaleBillAdapter(sales, this, false);
                // The adapter goes on the inner ListView that getRefreshableView returns.
                listView.getRefreshableView().setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

        } catch (JSONException e) {
            JXUtils.mLog("获取销售单列表：" + e.toString());
        } finally {
            // Runs on success and on a JSON error alike, so the dialog and spinner close on both
            // paths once a non-empty reply arrives.
            refreshComplete();
        }
    }
}
