/*
 * Shows a paged list of location adjustment bills and opens one bill's details or the create
 * screen. Each load goes through getAll, which posts the page number and an optional bill-number
 * filter and fills lists from the reply's "records" and "pages" fields. A load either replaces the
 * list (first page, pull-down or search) or appends to it (pull-up), chosen by the isUp flag.
 * Paging state lives in the static currentPage and allPage fields and in searchCode, which the
 * pull, search and load handlers all read and update. Every request ends in refreshComplete, which
 * closes the pull-to-refresh indicator and the progress dialog.
 */
package com.jx.flutter_jx.inventory.storeware;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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
import com.it.jinx.demo.inventory.storehouse.StoreUpBean;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.StoreAdapter;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.BaseResponse;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.utils.ActivityUtil;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.view.TopBar;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreListActivity extends BaseActivity {

    /**
     * False makes the next getAll clear the list before loading; true appends the loaded page to
     * what is shown.
     */
    private boolean isUp = false;
    /**
     * Bill-number filter sent with every page request; null means unfiltered, and a pull-down
     * resets it to null.
     */
    private String searchCode;
    /**
     * Static, so both page counters are shared by every instance and keep their values after this
     * screen closes; currentPage is the last page asked for and allPage is the "pages" value from
     * the latest reply.
     */
    public static int currentPage = 1;
    public static int allPage = 1;
    @BindView(R.id.topBar)
    TopBar mTopBar;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.list_store)
    PullToRefreshListView listView;
    @BindView(R.id.create)
    TextView create;
    private Context context;
    /**
     * The adapter is built on this same list, so changes here appear once notifyDataSetChanged is
     * called.
     */
    private List<StoreListBean> lists = new ArrayList<>();
    private StoreAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_list);
        ButterKnife.bind(this);
        context = this;
        init();
    }

    private void init() {
        // Reset here because the static counters may still hold the page reached on an earlier
        // visit.
        currentPage = 1;
        isUp = false;
        getAll(isUp, currentPage, null);

        // The (true, false) proxy sets the labels of the pull-down header only; the (false, true)
        // proxy below sets those of the pull-up footer.
        LoadingLayoutProxy proxy = (LoadingLayoutProxy) listView.getLoadingLayoutProxy(true, false);
        proxy.setPullLabel("下拉即可刷新...");
        proxy.setRefreshingLabel("刷新中...");
        proxy.setReleaseLabel("释放即可刷新...");

        LoadingLayoutProxy proxy1 = (LoadingLayoutProxy) listView.getLoadingLayoutProxy(false, true);
        proxy1.setPullLabel("上拉即可加载...");
        proxy1.setRefreshingLabel("加载中...");
        proxy1.setReleaseLabel("释放即可加载...");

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

                // A pull-down drops any search, so the reload is page 1 of the unfiltered list.
                currentPage = 1;
                isUp = false;
                searchCode = null;
                getAll(isUp, currentPage, null);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With allPage 3 and currentPage 3, this gives 4, which is greater than 3, so the
                // page goes back to 3 and only the last-page tip is shown. With currentPage 2 it
                // gives 3 and page 3 is appended.
                currentPage += 1;
                if (currentPage > allPage) {
                    //当前页不大于总页数
                    currentPage = allPage;
                    tip("当前已是最后一页");
                    refreshComplete();
                } else {
                    isUp = true;
                    getAll(isUp, currentPage, searchCode);
                }
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    currentPage = 1;
                    isUp = false;
                    // The search restarts at page 1. Paging after this sends the same code, so later
                    // pages stay filtered.
                    searchCode = JXUtils.getEditTextStr(mEtSearch).trim();
                    getAll(isUp, currentPage, searchCode);
                }
                return false;
            }
        });

        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.start(context, StoreWareActivity.class, false);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list counts its own header row in position, so subtracting
                // one gives the index into lists.
                StoreDetailActivity.setBean(lists.get(position - 1));
                ActivityUtil.start(context, StoreDetailActivity.class, false);
            }
        });

    }

    /**
     * The refresh indicator is closed half a second later, and only if it is still refreshing. The
     * progress dialog is closed at once.
     */
    public void refreshComplete() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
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
     * This isUp parameter hides the field of the same name. Only the value passed in decides
     * whether the list is cleared.
     */
    private void getAll(final boolean isUp, int curPage, String code) {
        if (!isUp) {
            // The list is cleared and the adapter told before the request is sent, so old rows
            // disappear even if the request then fails.
            lists.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        StoreUpBean upBean = new StoreUpBean();
        upBean.setBillNo(code);
        upBean.setPage(curPage);

        Request<String> request = NoHttp.createStringRequest(Net.BASE_URL + "/locationAdjust/customPage", RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(upBean));
        request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                PromptManager.showProgressDialog(context, "加载中");
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    // The response body is a BaseResponse whose data string holds a page object
                    // with "pages" and "records".
                    JSONObject obj = new JSONObject(JSON.parseObject(response.get(), BaseResponse.class).getData());
                    allPage = obj.getInt("pages");
                    JXUtils.mLog("页数==" + allPage);
                    JSONArray array = obj.getJSONArray("records");
                    // Records are always appended. The replace-or-append choice was already made
                    // by the clear at the start of getAll.
                    lists.addAll(JSON.parseArray(array.toString(), StoreListBean.class));
                    // The adapter is created on the first successful load and reused after that.
                    if (adapter == null) {
                        adapter = new StoreAdapter(lists, context);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    JXUtils.mLog("获取库位调整单列表=" + e.toString());
                }
            }

            @Override
            public void onFinish(int what) {
                // NoHttp calls onFinish after both success and failure, so the indicator and
                // dialog close in either case.
                refreshComplete();
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        });
    }
}
