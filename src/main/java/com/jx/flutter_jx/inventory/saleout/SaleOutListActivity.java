/*
 * Lists sales bills page by page, with pull-down refresh, pull-up paging and a search box, and
 * opens the detail screen for a tapped bill. Every load sends request 55 with the tag, a page
 * number and a search key. handlerMessage passes the JSON string from message 56 to getAllSales,
 * which either replaces the list or appends to it, depending on isUp. The static currentPage and
 * allPage fields carry the paging state. refreshComplete closes the progress dialog and the
 * refresh spinner after every reply, including empty ones.
 */
package com.jx.flutter_jx.inventory.saleout;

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

public class SaleOutListActivity extends BaseActivity {

    @BindView(R.id.topBar)
    TopBar mTopBar;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.list_sale_out)
    PullToRefreshListView listView;

    private SaleBillAdapter adapter;
    private Context context;
    /**
     * Sent as the first argument of request 55.
     */
    private String TAG = "ERP_SALE_RETURN";
    private List<SaleListBean> sales = new ArrayList<>();
    /**
     * Both page counters are static, so every instance shares them and they outlive the activity.
     * getOnePage and a search reset currentPage to 1, but allPage keeps the last reply's total
     * until a new reply replaces it.
     */
    public static int allPage = 1;
    public static int currentPage = 1;
    /**
     * Set at request time and read when message 56 arrives. It decides whether getAllSales clears
     * the list (false) or appends the new page (true).
     */
    private boolean isUp = false;
    /**
     * Holds the text of the last search, so that pull-up paging asks for more of the same filtered
     * list.
     */
    private String searchKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_list);
        ButterKnife.bind(this);
        context = this;

        // init only registers listeners, and mController is first used in getOnePage. Because of
        // this, creating the controller after init still works.
        init();
        initController();

        getOnePage();
    }

    private void init() {
        // The (true, false) proxy sets the labels of the pull-down header, and the (false, true)
        // proxy below sets those of the pull-up footer.
        LoadingLayoutProxy proxy1 = (LoadingLayoutProxy) listView.getLoadingLayoutProxy(true, false);
        proxy1.setPullLabel("下拉即可刷新...");
        proxy1.setRefreshingLabel("刷新中...");
        proxy1.setReleaseLabel("释放即可刷新...");

        LoadingLayoutProxy proxy = (LoadingLayoutProxy) listView.getLoadingLayoutProxy(false, true);
        proxy.setPullLabel("上拉即可加载...");
        proxy.setRefreshingLabel("加载中...");
        proxy.setReleaseLabel("释放即可加载...");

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
                // Example: with allPage 3 and currentPage 3, a pull-up gives 4, which is greater
                // than 3. The page is set back to 3, no request is sent, and the spinner closes
                // after 500 ms with a last-page tip.
                currentPage++;
                if (currentPage > allPage) {
                    currentPage = allPage;
                    listView.postDelayed(new Runnable() {
                        public void run() {
                            listView.onRefreshComplete();
                            tip("当前已是最后一页");
                        }
                    }, 500);
                } else {
                    PromptManager.showProgressDialog(context, "数据加载");
                    isUp = true;
                    // Request 55 takes the tag, a page number as a string and a search text. Its
                    // reply comes back as 56. Paging sends the text of the last search, so the next
                    // page continues the list that is shown.
                    mController.sendAsyncMessage(55, TAG, currentPage + "", searchKey);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SaleOutListActivity.this, SaleOutDetailActivity.class);
                // position includes the pull-to-refresh header row, so the bill index is position
                // - 1. The first bill arrives as position 1.
                intent.putExtra("BILL", sales.get(position - 1).getBillNo());
                intent.putExtra("SHOP", sales.get(position - 1).getShop());
                startActivity(intent);
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a load. It starts again at page 1,
                // replaces the list and remembers the key for paging. Returning false leaves the
                // event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    PromptManager.showProgressDialog(context, "数据加载");
                    currentPage = 1;
                    isUp = false;
                    searchKey = JXUtils.getEditTextStr(mEtSearch);
                    mController.sendAsyncMessage(55, TAG, currentPage + "", searchKey);
                }
                return false;
            }
        });

    }

    @Override
    protected void handlerMessage(Message msg) {
        switch (msg.what) {
            case 56:
                String result = (String) msg.obj;
                // A null or empty reply is not parsed, but the progress dialog and the refresh
                // spinner are still closed.
                if (result != null && !result.equals("")) {
                    getAllSales(isUp, result);
                } else {
                    refreshComplete();
                }
                break;
        }
    }

    /**
     * The progress dialog closes at once. The spinner is stopped 500 ms later, and only if it is
     * still refreshing.
     */
    public void refreshComplete() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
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

    /**
     * Used at startup and on pull-down. It clears searchKey, so a refresh reloads page 1 without
     * the filter even if the search box still has text.
     */
    private void getOnePage() {
        PromptManager.showProgressDialog(this, "数据加载");
        currentPage = 1;
        isUp = false;
        searchKey = "";
        mController.sendAsyncMessage(55, TAG, currentPage + "", "");
    }

    /**
     * The isUp parameter shadows the field and is the value read at reply time. Example: with 10
     * bills shown, a page-2 reply with 10 rows appends them, giving 20. A non-paging reply clears
     * the list first, then fills it. The adapter is created once over sales and afterwards only
     * notified. The finally block closes the spinner and dialog even when parsing throws.
     */
    private void getAllSales(final boolean isUp, String result) {
        if (!isUp) {
            sales.clear();
        }

        try {
            JSONObject jsonObject = new JSONObject(result);

            // "total" is used as the page count that onPullUpToRefresh compares currentPage
            // against.
            allPage = jsonObject.getInt("total");
            JSONArray jsonArray = jsonObject.getJSONArray("rows");
            for (int i = 0; i < jsonArray.length(); i++) {
                SaleListBean sale = new SaleListBean();
                sale.setBillNo(jsonArray.getJSONObject(i).getString("billNo"));
                sale.setCustomerName(jsonArray.getJSONObject(i).getString("customerName"));
                sale.setBusinessName(jsonArray.getJSONObject(i).getString("businessName"));
                sale.setCreateDate(jsonArray.getJSONObject(i).getString("createDate"));
                sale.setTotSaleOutQty(jsonArray.getJSONObject(i).getInt("totSaleOutQty"));
                sale.setTotOutQty(jsonArray.getJSONObject(i).getInt("totOutQty"));
                sale.setShop(jsonArray.getJSONObject(i).getString("shopName"));

                sales.add(sale);
            }

            if (adapter == null) {
                adapter = new SaleBillAdapter(sales, this, true);
                listView.getRefreshableView().setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

        } catch (JSONException e) {

            JXUtils.mLog("获取销售单列表：" +  e.toString());
        } finally {
            refreshComplete();
        }
    }
}
