/*
 * Shows a paged, pull-to-refresh list of live announcements of type WX_MALL and lets the user
 * start or delete one. Each load goes through getAll, which calls the backend ten rows at a time,
 * fills the shared announces list and creates or refreshes one AnnounceAdapter over it;
 * refreshComplete then stops the list spinner and closes the progress dialog. An EventBus
 * subscription receives Announce objects and, after a confirmation dialog, either deletes the item
 * on the server and reloads page one, or logs the anchor in through TCUserMgr and opens
 * TCCameraAnchorActivity. Paging state sits in static fields, so every instance of this class
 * shares it.
 */
package com.jx.flutter_jx.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.AnnounceAdapter;
import com.jx.flutter_jx.base.BaseFragment;
import com.jx.flutter_jx.constant.BaseResponse;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.live.bean.Announce;
import com.jx.flutter_jx.live.bean.BagGoods;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.view.iOSAlertDialog;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class WxMallListFragment extends BaseFragment {

    @BindView(R.id.list_live)
    PullToRefreshListView listView;
    /**
     * Backing list handed to the adapter by reference, so it is changed in place and never
     * replaced; a full reload clears it, and a pull-up appends to it.
     */
    private List<Announce> announces = new ArrayList<>();
    /**
     * Static, so it is shared with any other instance of this class; it holds the page most
     * recently asked for, starting at 1.
     */
    public static int currentPage = 1;
    /**
     * Upper bound for pull-up paging, overwritten from the "total" field of each successful list
     * response.
     */
    public static int allPage = 1;
    /**
     * True when the next load should append a page rather than replace the list.
     */
    private boolean isUp = false;
    private AnnounceAdapter adapter;
    private Context context;
    /**
     * Public flag read in onResume; when it is set, the fragment clears it and reloads page one.
     */
    public static boolean isWXRefresh;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wx_list, container, false);
        // The binding must happen before initUI touches listView in onActivityCreated.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, and this callback can run again
        // for an instance it already holds.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Must be set before initUI, because getAll's callbacks use context for the progress
        // dialog and the adapter.
        context = getActivity();
        initUI();
    }

    @Override
    protected void initUI() {
        // Every fresh start reloads from page one in replace mode, no matter where earlier paging
        // stopped.
        currentPage = 1;
        isUp = false;
        getAll(false, currentPage);
        // Passing (true, false) picks the header loading layout only; (false, true) below picks
        // the footer.
        LoadingLayoutProxy loadingLayout = (LoadingLayoutProxy) listView.getLoadingLayoutProxy(true, false);
        loadingLayout.setPullLabel("下拉即可刷新...");// 下拉要显示的文字
        loadingLayout.setRefreshingLabel("刷新中...");// 刷新时显示的文字
        loadingLayout.setReleaseLabel("释放即可刷新...");// 释放时显示的文字
        // 设置上拉刷新文本
        LoadingLayoutProxy endLabels = (LoadingLayoutProxy) listView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉即可加载...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("加载中...");// 刷新时
        endLabels.setReleaseLabel("释放即可加载...");// 上拉达到一定距离时，显示的提示

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1;
                isUp = false;
                getAll(isUp, currentPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with allPage 3 and currentPage 3, the value becomes 4, which is over
                // the bound, so it goes back to 3, a last-page tip is shown, and no request is
                // sent.
                currentPage++;
                if (currentPage > allPage) {
                    currentPage = allPage;
                    tip("当前已是最后一页");
                    // Without this the footer spinner would keep running, since no request
                    // finishes to stop it.
                    refreshComplete();
                } else {
                    isUp = true;
                    getAll(isUp, currentPage);
                }

            }
        });
    }

    /**
     * Stopping the pull spinner is posted 500 ms later, but the progress dialog closes at once;
     * the isRefreshing check skips the call when no pull is active.
     */
    public void refreshComplete() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listView.isRefreshing())
                    listView.onRefreshComplete();
            }
        }, 500);
        PromptManager.closeProgressDialog();
    }

    /**
     * The parameters shadow the fields of the same names. In replace mode the list is emptied and
     * the adapter told straight away, so the view does not show old rows while the request runs.
     */
    private void getAll(final boolean isUp, int currentPage) {
        if (!isUp) {
            announces.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        // Asks for ten rows of the given page, newest first by createDate, filtered to liveType
        // WX_MALL, as a POST with an empty JSON body.
        Request<String> request = NoHttp.createStringRequest(Net.BASE_URL + "/pubLiveInfo/page?rows=" + 10 + "&sord=desc&sidx=createDate&page=" + currentPage + "&filter_EQS_liveType=WX_MALL", RequestMethod.POST);
        request.setDefineRequestBodyForJson("");
        request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                PromptManager.showProgressDialog(context, "加载中");
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    // Parsing has two stages: fastjson reads the envelope, then the data string is
                    // parsed again with org.json to reach total and rows.
                    BaseResponse baseResponse = JSON.parseObject(response.get(), BaseResponse.class);
                    JSONObject jsonObject = new JSONObject(baseResponse.getData());
                    allPage = jsonObject.getInt("total");
                    JSONArray jsonArray = jsonObject.getJSONArray("rows");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Announce announce = JSON.parseObject(jsonArray.getJSONObject(i).toString(), Announce.class);
                        // A missing products field becomes an empty list, so later readers such as
                        // setBags never get null; otherwise the raw products array is parsed again
                        // as BagGoods items.
                        if (announce.getProducts() == null)
                            announce.setProducts(new ArrayList<BagGoods>());
                        else
                            announce.setProducts(JSON.parseArray(jsonArray.getJSONObject(i).getJSONArray("products").toString(), BagGoods.class));
                        announces.add(announce);
                    }

                    // The adapter is made on the first successful load and kept; later loads only
                    // change announces and notify it.
                    if (adapter == null) {
                        adapter = new AnnounceAdapter(announces, context);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }


                } catch (Exception e) {
                    // Any parse error is only logged, so rows added before the failing one stay in
                    // the list.
                    JXUtils.mLog("获取通告列表：" + e.toString());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }

            @Override
            public void onFinish(int what) {
                // onFinish also runs when the request fails, so spinner and dialog are cleared on
                // both paths.
                refreshComplete();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it builds dialogs; one Announce event is used both to start
     * a broadcast and to delete.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelAnnounce(final Announce bean) {

        // Events for any other live type are ignored here.
        if (!bean.getLiveType().equals("WX_MALL")) {
            return;
        }

        // An open announcement asks to start the live stream, and any other asks to confirm
        // deletion; the cancel handlers do nothing.
        if (bean.isOpen()) {
            new iOSAlertDialog(context).builder()
                    .setTitle("提示")
                    .setMsg("您确定要开始直播吗？").setCancelable(false)
                    .setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startPush(bean);
                        }
                    })
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    }).show();
        } else {
            new iOSAlertDialog(context).builder()
                    .setTitle("提示")
                    .setMsg("您确定要删除该通告吗？").setCancelable(false)
                    .setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            delete(bean);
                        }
                    })
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    }).show();
        }
    }

    private void delete(Announce bean) {
        // Only the id is sent, wrapped in a new Announce, so the body carries no other fields of
        // the item.
        Announce announce = new Announce();
        announce.setId(bean.getId());
        Request<String> request = NoHttp.createStringRequest(Net.BASE_URL + "/pubLiveInfo/deleteById", RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(announce));
        request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                PromptManager.showProgressDialog(context, "删除中");
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    JXUtils.mLog(response.get());
                    JSONObject jsonObject = new JSONObject(response.get());
                    // The result is judged by the JSON status field: on 200 the list reloads from
                    // page one, otherwise the server message is shown if there is one.
                    if (jsonObject.getInt("status") == 200) {
                        tip("删除成功");
                        currentPage = 1;
                        isUp = false;
                        getAll(isUp, currentPage);
                    } else if (jsonObject.getString("message") != null) {
                        tip(jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    JXUtils.mLog("删除：" + e.toString());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }

            @Override
            public void onFinish(int what) {
                PromptManager.closeProgressDialog();
            }
        });

    }

    private void startPushSucess(Announce announce) {
        final Announce announce1 = new Announce();
        announce1.setId(announce.getId());
        announce1.setLiveStartDate(new Date());
        announce1.setLiveStatus(1);
        announce1.setAnchorId(announce.getAnchorId());
        announce1.setLiveRoomId(NetworkConst.BASE_TENANTID + announce.getAnchor().getId() + announce.getId());
        announce1.setLiveType(announce.getLiveType());

        JXUtils.mLog(JSON.toJSONString(announce1));

        Request<String> request = NoHttp.createStringRequest(Net.BASE_URL + "/pubLiveInfo/updateLivsStasus", RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(announce1));
        request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                PromptManager.showProgressDialogC(context, "开启直播");
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                if (response.getHeaders().getResponseCode() == 200) {
                    try {
                        JXUtils.mLog("刷新状态：" + response.get());
                        JSONObject jsonObject = new JSONObject(response.get());
                        if (jsonObject.getInt("status") == 200) {
                            JXUtils.mLog("成功");
                        } else
                            tip("开启失败，请重试");
                    } catch (Exception e) {
                        JXUtils.mLog("保存直播通告：" + e.toString());
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                JXUtils.mLog("失败");
            }

            @Override
            public void onFinish(int what) {
                PromptManager.closeProgressDialog();
            }
        });
    }

    private void startPush(Announce announce) {
        // Stores the live type in a static field of NetworkConst, where code outside this class
        // can read it.
        NetworkConst.MALL_TYLE = announce.getLiveType();
        // 登录到服务器
        TCUserMgr.getInstance().setmNickName(announce.getAnchor().getName());
        TCUserMgr.getInstance().setmUserAvatar(announce.getAnchor().getImgUrl());
        TCUserMgr.getInstance().setmCoverPic(announce.getImgUrl());
        // The same tenant, anchor id and announcement id expression is used for the user id, the
        // login, and the user_id and roomId extras, so all of them must be built the same way.
        TCUserMgr.getInstance().setmUserId(NetworkConst.BASE_TENANTID + announce.getAnchor().getId() + announce.getId());
        TCUserMgr.getInstance().login(NetworkConst.BASE_TENANTID + announce.getAnchor().getId() + announce.getId(), NetworkConst.BASE_TENANTID);

        Intent intent = new Intent(context, TCCameraAnchorActivity.class);
        intent.putExtra("room_title", announce.getLiveName());
        intent.putExtra("user_id", NetworkConst.BASE_TENANTID + announce.getAnchor().getId() + announce.getId());
        intent.putExtra("annouce_id", announce.getId());
        intent.putExtra("user_nick", announce.getAnchor().getName());
        intent.putExtra("user_headpic", announce.getAnchor().getImgUrl());
        intent.putExtra("cover_pic", announce.getImgUrl());
        intent.putExtra("anchorId", announce.getAnchorId());
        intent.putExtra("roomId", NetworkConst.BASE_TENANTID + announce.getAnchor().getId() + announce.getId());
        // Products are handed over through a static setter rather than the Intent, so they are set
        // before the activity starts.
        TCCameraAnchorActivity.setBags(announce.getProducts());
        context.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on each resume; the flag is cleared first so the reload happens only once per
        // setting.
        if (isWXRefresh) {
            isWXRefresh = false;
            currentPage = 1;
            isUp = false;
            getAll(false, currentPage);
        }
    }
}
