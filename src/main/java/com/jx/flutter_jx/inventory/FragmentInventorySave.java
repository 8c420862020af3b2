/*
 * Lists the offline inventory task headers stored in the local KJDB database for the current
 * tenant, ten at a time with the newest first, in a pull-to-refresh list. initUI and pull-down
 * call getOnePage, which reloads from page 1. Pull-up moves currentPage forward and appends the
 * next page, unless allPage says there is none. Each read goes through getUploads, which fills the
 * tasks list shown by the adapter and ends with refreshComplete. Tapping a row opens
 * InventoryDetailActivity with that task's id.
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

import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.InventoryAdapter;
import com.jx.flutter_jx.base.BaseFragment;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.model.InventoryTask;
import com.jx.flutter_jx.utils.ActivityUtil;
import com.jx.flutter_jx.utils.PromptManager;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJDB;

public class FragmentInventorySave extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.list_upload)
    PullToRefreshListView listView;

    /**
     * Created on the first load and then kept; later loads change tasks in place and only notify
     * the adapter.
     */
    private InventoryAdapter mAdapter;
    private KJDB mdb;

    /**
     * Static, so the page counters are shared by every instance of this fragment. allPage is
     * raised past the loaded page while each page read comes back full.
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
        // initUI runs again each time the view is recreated, so earlier rows are dropped before
        // page 1 is read again.
        tasks.clear();
        mdb = NetworkConst.kjdb;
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

                // Example: if page 1 returned 10 rows, allPage is 2 and pulling up reads page 2.
                // If page 2 then returned 7 rows, allPage stays 2, so the next pull sets
                // currentPage to 3, which is pulled back to 2 here.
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
                // The null check covers the delayed run landing after onDestroyView, when unbind
                // has cleared the bound view.
                if (listView != null && listView.isRefreshing()) {
                    listView.onRefreshComplete();
                }
            }
        }, 500L);
        // The progress dialog closes at once, while the refresh indicator closes 500 ms later.
        PromptManager.closeProgressDialog();
    }

    private void getOnePage() {
        currentPage = 1;
        isUp = false;
        getUploads(isUp, currentPage);
    }

    private void getUploads(boolean isUp, int page) {
        if (!isUp) {
            tasks.clear();
        }
        //读取离线盘点头表数据
        List<InventoryTask> tmp = mdb.findAllByWhere(InventoryTask.class, "tenantId='" + NetworkConst.BASE_TENANTID + "' order by createDate desc limit 10 offset " + (page - 1) * 10);
        tasks.addAll(tmp);
        // A full page of 10 rows means more may follow, so one more page is allowed. For example,
        // page 2 with 10 rows gives allPage 3, and with 7 rows gives 2. If the total is an exact
        // multiple of 10, the next pull-up reads one empty page.
        allPage = tmp.size() == 10 ? page + 1 : page;
        if (mAdapter == null) {
            mAdapter = new InventoryAdapter(getActivity());
            mAdapter.setDatas(tasks);
            listView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        refreshComplete();
    }
}
