/*
 * Shows a paged list of anchors fetched by POST from the server in a pull-to-refresh list, 20 rows
 * a page with the newest createDate first. Pull-down resets to page 1 and replaces the list;
 * pull-up moves to the next page and appends to it, stopping at allPage. getAll either clears or
 * keeps the shared anchors list, then on success reads "total" into allPage and appends each
 * parsed "rows" entry. Every request ends in refreshComplete, which closes the progress dialog
 * and, after a delay, the refresh indicator. Setting the public static isRefresh makes the next
 * onResume reload page 1.
 */
package com.jx.flutter_jx.live.anchor;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.AnchorAdapter;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.BaseResponse;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.live.bean.Anchor;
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
import org.json.JSONObject;

public class AnchorListActivity extends BaseActivity {

    @BindView(R.id.topBar)
    TopBar mTopBar;
    @BindView(R.id.add)
    ImageView mAdd;
    @BindView(R.id.list_anchor)
    PullToRefreshListView listView;

    private Context context;
    /**
     * Public and static, so any code can set it; onResume reads it, clears it and reloads page 1
     * once.
     */
    public static boolean isRefresh = false;
    private AnchorAdapter adapter;
    /**
     * True only while a pull-up append is running; getAll clears the list whenever it receives
     * false.
     */
    private boolean isUp = false;
    private List<Anchor> anchors = new ArrayList<>();
    /**
     * Static, so the page position is shared by every instance and survives a finished activity.
     */
    public static int currentPage = 1;
    /**
     * Set from the response's "total" and used only as the upper bound for pull-up paging.
     */
    public static int allPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anchor_list);
        ButterKnife.bind(this);
        context = this;
        init();
    }

    private void init() {
        //初始化标题栏
        mTopBar.setOnTopbarClickListener(new TopBar.topbarClickListener() {
            @Override
            public void leftClick() {
                NetworkConst.appManager.finishActivity();
            }

            @Override
            public void rightClick() {
            }
        });
        // 加载必要数据
        currentPage = 1;
        isUp = false;
        getAll(false, 1);

        //初始化下拉刷新
        com.handmark.pulltorefresh.library.
                LoadingLayoutProxy headerLayout = (LoadingLayoutProxy) listView
                .getLoadingLayoutProxy(true, false);
        headerLayout.setPullLabel("下拉即可刷新...");
        headerLayout.setRefreshingLabel("刷新中...");
        headerLayout.setReleaseLabel("释放即可刷新...");
        com.handmark.pulltorefresh.library.
                LoadingLayoutProxy footerLayout = (LoadingLayoutProxy) listView
                .getLoadingLayoutProxy(false, true);
        footerLayout.setPullLabel("上拉即可加载...");
        footerLayout.setRefreshingLabel("加载中...");
        footerLayout.setReleaseLabel("释放即可加载...");
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1;
                isUp = false;
                getAll(isUp, currentPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with allPage 3 and currentPage 3, the page becomes 4 > 3 and is set
                // back to 3; no request is sent, so refreshComplete must be called here or the
                // footer keeps spinning.
                currentPage++;
                if (currentPage > allPage) {
                    currentPage = allPage;
                    tip("当前已是最后一页");
                    refreshComplete();
                } else {
                    isUp = true;
                    getAll(isUp, currentPage);
                }
            }
        });
    }

    @OnClick(R.id.add)
    public void onClick() {
        ActivityUtil.start(context, AnchorApplyActivity.class, false);
    }

    private void getAll(final boolean isNext, int page) {
        // Clearing and notifying before the request removes stale rows at once, because the
        // adapter was built on this same anchors list.
        if (!isNext) {
            anchors.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        // The page number goes in the query string, with 20 rows per page sorted by createDate
        // descending; the JSON body is empty.
        Request<String> request = NoHttp.createStringRequest(Net.BASE_URL +
                "/pubAnchorInfo/page?rows=20&sord=desc&sidx=createDate&page=" + page, RequestMethod.POST);
        request.setDefineRequestBodyForJson("");
        request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                PromptManager.showProgressDialog(context, "加载中");
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    // The response is parsed by fastjson into BaseResponse, and its data string is
                    // parsed again with org.json; a missing "total" or "rows" key throws, is only
                    // logged, and leaves the list as it was.
                    JSONObject json = new JSONObject(JSON.parseObject(response.get(), BaseResponse.class)
                            .getData());
                    allPage = json.getInt("total");
                    JSONArray array = json.getJSONArray("rows");
                    for (int i = 0; i < array.length(); i++) {
                        Anchor anchor = JSON.parseObject(array.getJSONObject(i).toString(),Anchor.class);
                        anchors.add(anchor);
                    }
                    // The first successful load creates the adapter over anchors; later loads only
                    // notify, since the rows were added to the list it already holds.
                    if (adapter == null) {
                        adapter = new AnchorAdapter(anchors, context);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    JXUtils.mLog("获取主播列表：" + e.toString());
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                JXUtils.mLog("获取主播列表：" + response.getException().getMessage());
            }

            @Override
            public void onFinish(int what) {
                // onFinish follows both onSucceed and onFailed, so the dialog and the refresh
                // indicator are closed either way.
                refreshComplete();
            }
        });
    }

    /**
     * 下拉刷新的时候 关闭正在刷新状态
     */
    public void refreshComplete() {
        // The no-argument Handler posts to the calling thread's Looper; isRefreshing is checked
        // because this method also runs after loads that no pull gesture started.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listView.isRefreshing()) {
                    listView.onRefreshComplete();
                }
            }
        }, 500);
        // The dialog closes at once, and only the refresh indicator waits 500 ms.
        PromptManager.closeProgressDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before loading, so one request triggers exactly one reload.
        if (isRefresh) {
            isRefresh = false;
            currentPage = 1;
            isUp = false;
            getAll(false, 1);
        }
    }
}
