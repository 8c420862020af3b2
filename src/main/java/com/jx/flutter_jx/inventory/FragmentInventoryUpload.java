/*
 * Lists inventory tasks fetched from the server's erpInventoryTask page endpoint, using flag 0,
 * newest createDate first and 20 rows per request, in a pull-to-refresh list. initUI and pull-down
 * call getOnePage to reload page 1. Pull-up moves currentPage forward and calls getUploads unless
 * it is past allPage. getUploads sends an asynchronous request. On a 200 reply it parses the
 * data's total and rows into InventoryTask items and appends them to the tasks list the adapter
 * shows. Every outcome ends in refreshComplete, and onLoadFailed also undoes a pull-up's page
 * step. Tapping a row opens InventoryDetailActivity with that task's id.
 */
package com.jx.flutter_jx.inventory;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.InventoryAdapter;
import com.jx.flutter_jx.base.BaseFragment;
import com.jx.flutter_jx.constant.BaseResponse;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.model.InventoryTask;
import com.jx.flutter_jx.utils.ActivityUtil;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PromptManager;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentInventoryUpload extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.list_upload)
    PullToRefreshListView listView;

    private InventoryAdapter mAdapter;

    /**
     * Static, so every instance of this fragment shares these counters. allPage is set from the
     * reply's total field, not from how many rows came back.
     */
    public static int currentPage = 1;
    public static int allPage = 1;
    /**
     * True while a pull-up page is being appended and false on a reload from page 1; getUploads
     * clears tasks only when this is false.
     */
    private boolean isUp = false;
    private List<InventoryTask> tasks = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inventory_upload, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initUI();
    }

    @Override
    protected void initUI() {
        LoadingLayoutProxy loadingLayoutProxy = (LoadingLayoutProxy) listView.getLoadingLayoutProxy(true, false);
        loadingLayoutProxy.setPullLabel("下拉即可刷新...");
        loadingLayoutProxy.setRefreshingLabel("刷新中...");
        loadingLayoutProxy.setReleaseLabel("释放即可刷新...");
        LoadingLayoutProxy loadingLayoutProxy1 = (LoadingLayoutProxy) listView.getLoadingLayoutProxy(false, true);
        loadingLayoutProxy1.setPullLabel("上拉即可加载...");
        loadingLayoutProxy1.setRefreshingLabel("加载中...");
        loadingLayoutProxy1.setReleaseLabel("释放即可加载...");
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getOnePage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage++;

                // The bound is whatever total the last successful reply gave. Once currentPage
                // would pass it, no request is sent and the counter is held at allPage.
                if (currentPage > allPage) {
                    currentPage = allPage;
                    //没有更多了
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView.onRefreshComplete();
                            tip("当前已是最后一页");
                        }
                    }, 500L);
                } else {
                    PromptManager.showProgressDialog(getActivity(), "数据加载");
                    isUp = true;
                    getUploads(isUp, currentPage);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list puts its loading header at position 0, so list position
                // n maps to tasks index n - 1.
                ActivityUtil.start(getActivity(), InventoryDetailActivity.class, false, tasks.get(position - 1).getTaskId());
            }
        });
        getOnePage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void refreshComplete() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 500 ms delay can end after the view has been unbound; any exception from
                // touching listView then is logged instead of thrown.
                try {
                    if (listView.isRefreshing()) {
                        listView.onRefreshComplete();
                    }
                } catch (Exception e) {
                    JXUtils.mLog("刷新=="+e.toString());
                }
            }
        }, 500L);
        PromptManager.closeProgressDialog();
    }

    private void onLoadFailed() {
        // Only a pull-up moved the counter forward, so only then is it stepped back. For example,
        // a failed read of page 3 leaves currentPage at 2, and the next pull-up asks for page 3
        // again. The page > 1 check keeps the counter at 1 or above.
        if (isUp && currentPage > 1) {
            currentPage--;
        }
        refreshComplete();
    }

    private void getOnePage() {
        currentPage = 1;
        isUp = false;
        getUploads(isUp, currentPage);
    }

    private void getUploads(boolean isUp, int page) {
        // On a reload the list is emptied and redrawn before the request goes out, so it shows no
        // rows until the reply arrives.
        if (!isUp) {
            tasks.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
        // The page number goes into the query string unchanged, so it is 1-based like currentPage,
        // and each page asks for 20 rows.
        Request<String> request = NoHttp.createStringRequest(Net.BASE_URL + "/erpInventoryTask/page?rows=20&sord=desc&sidx=createDate&filter_EQI_flag=0&page=" + page, RequestMethod.POST);
        request.setDefineRequestBodyForJson("");
        request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // Non-200 responses and onFailed close the refresh indicator and progress dialog
                // and step back the page counter after a pull-up.
                if (response.getHeaders().getResponseCode() == 200) {
                    try {
                        // The body is first mapped to BaseResponse, and its data string is then
                        // parsed again as a JSON object holding total and rows.
                        JSONObject obj = new JSONObject(JSON.parseObject(response.get(), BaseResponse.class).getData());
                        allPage = obj.getInt("total");
                        JSONArray rows = obj.getJSONArray("rows");
                        // One Calendar is reused for every row; each row resets its time before
                        // formatting.
                        Calendar c = Calendar.getInstance();
                        for (int i = 0; i < rows.length(); i++) {
                            JSONObject tmp = rows.getJSONObject(i);
                            InventoryTask item = new InventoryTask();
                            item.setTaskId(tmp.getString("taskId"));
                            // org.json's getString returns the text "null" for a JSON null, so a
                            // missing count becomes 0 and is not passed to getInt.
                            item.setCountTask("null".equals(tmp.getString("countTask")) ? 0
                                    : tmp.getInt("countTask"));
                            item.setFlag(tmp.getBoolean("flag"));
                            // createDate arrives as epoch milliseconds and is stored as a
                            // local-time string in yyyy-MM-dd HH:mm:ss form.
                            c.setTimeInMillis(Long.parseLong(tmp.getString("createDate")));
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            item.setCreateDate(format.format(c.getTime()));
                            tasks.add(item);
                        }
                        if (mAdapter == null) {
                            mAdapter = new InventoryAdapter(getActivity());
                            mAdapter.setDatas(tasks);
                            listView.setAdapter(mAdapter);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        JXUtils.mLog("====" + e.toString());
                    } finally {
                        // Runs on every 200 reply, whether or not parsing succeeded, so the
                        // indicator and the dialog always close.
                        refreshComplete();
                    }
                } else {
                    onLoadFailed();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // Network-level failures take the same path as a non-200 reply.
                onLoadFailed();
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }
}
