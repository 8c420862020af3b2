/*
 * Shows a pull-to-refresh list for a live room's mute list, taking the room id from the fragment
 * arguments. Once the activity exists, it registers with the default EventBus, reads the room id
 * and runs initUI. initUI resets paging, starts the first request and sets the pull labels.
 * Pulling down goes back to page 1 and clears the held rows, and pulling up moves to the next page
 * unless the static allPage limit is passed. Each request shows a progress dialog when it starts,
 * and when it finishes calls refreshComplete, which closes the dialog and ends the pull animation.
 */
package com.jx.flutter_jx.live;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.BagsAdapter;
import com.jx.flutter_jx.base.BaseFragment;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.live.bean.BagGoods;
import com.jx.flutter_jx.utils.PromptManager;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BannedListFragment extends BaseFragment {
    /**
     * Static, so the page state is shared by every instance and outlives the fragment. This class
     * never changes allPage from 1, so here a pull up always ends at the last-page tip.
     */
    public static int allPage = 1;
    public static int currentPage = 1;
    Unbinder unbinder;
    @BindView(R.id.list_shop)
    PullToRefreshListView listView;
    private BagsAdapter adapter;
    private Context context;
    /**
     * True while the pending request is a next-page load; set before each getAll call.
     */
    private boolean isUp = false;
    private List<BagGoods> bags = new ArrayList<>();
    private String roomId;

    /**
     * roomId travels in the arguments, so a fragment that the system recreates through the public
     * no-arg constructor still has it.
     */
    public BannedListFragment() {
    }

    /**
     * Package-private, so only code in this package can build one with a room id.
     */
    BannedListFragment(String roomId) {
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_bag, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Guarded because onActivityCreated can run again for the same instance, and EventBus
        // throws on a second register of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        context = getActivity();
        // Requires arguments set by the room-id constructor; with the no-arg constructor alone,
        // getArguments() is null here.
        roomId = getArguments().getString("roomId");
        initUI();
    }

    @Override
    protected void initUI() {
        // Resets the shared static counter, which another instance may have moved on.
        currentPage = 1;
        isUp = false;
        getAll(false, 1);

        LoadingLayoutProxy startLabels = (LoadingLayoutProxy) listView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉即可刷新...");
        startLabels.setRefreshingLabel("刷新中...");
        startLabels.setReleaseLabel("释放即可刷新...");
        LoadingLayoutProxy endLabels = (LoadingLayoutProxy) listView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉即可加载...");
        endLabels.setRefreshingLabel("加载中...");
        endLabels.setReleaseLabel("释放即可加载...");
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1;
                isUp = false;
                getAll(isUp, currentPage);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with allPage 3 and currentPage 3, the increment gives 4, which is
                // clamped back to 3 with the last-page tip and the pull ended. With currentPage 2,
                // it requests page 3 and keeps the rows already held.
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

    /**
     * 刷新完成后的动作
     */
    public void refreshComplete() {
        // Completing after a 500 ms delay lets the refresh header finish its animation. The
        // isRefreshing check covers the first load, where no pull is in progress; the view may
        // have been unbound meanwhile.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listView != null && listView.isRefreshing())
                    listView.onRefreshComplete();
            }
        }, 500);
        PromptManager.closeProgressDialog();
    }

    /**
     * isRefresh true means a next-page load that keeps the held rows; false starts a fresh load
     * and clears them first.
     */
    private void getAll(boolean isRefresh, int page) {
        if (!isRefresh) {
            bags.clear();
        }
        String url = Net.BASE_URL + "/jxMall/mallLiveInfo/shutUpList?roomId=";
        // The what value 0 identifies this request in the callbacks; the room id is appended to
        // the query string as is.
        request(0, NoHttp.createStringRequest(url + roomId, RequestMethod.GET), new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                PromptManager.showProgressDialog(context, "加载中");
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("获取禁言列表", "onSucceed: ." + response.get());
            }

            @Override
            public void onFailed(int what, Response response) {

            }

            // NoHttp calls this after success and failure alike, so the progress dialog from
            // onStart is closed and the pull is ended either way.
            @Override
            public void onFinish(int what) {
                refreshComplete();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the bind from onCreateView and the register from onActivityCreated; a view
        // created again later binds afresh.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
