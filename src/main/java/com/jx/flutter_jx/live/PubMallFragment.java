/*
 * Shows a paged pull-to-refresh list of announcements of live type PUBMALL for the saved trade
 * area, and handles Announce events from EventBus by starting a live broadcast or deleting the
 * announcement once the user confirms in a dialog. Pulling down, a delete that succeeds, or a
 * resume while isPUBRefresh is set each reset to page 1, clear the list and reload it. Pulling up
 * appends the next page until allPage is reached. getAll fills the shared announces list in place
 * and notifies the adapter, which is created on the first successful response.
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
import com.jx.flutter_jx.utils.PrefUtil;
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

public class PubMallFragment extends BaseFragment {
    private Context context;
    /**
     * Static, so every instance shares it; once anything sets it true, the next onResume reloads
     * page 1 and sets it back to false.
     */
    public static boolean isPUBRefresh = false;
    /**
     * Static paging state shared by every instance: currentPage is the last page asked for, and
     * allPage is the limit taken from the "total" field of the last list response.
     */
    public static int currentPage = 1;
    public static int allPage = 1;
    /**
     * True while the pending load appends a further page; false means the list was cleared for a
     * fresh page 1.
     */
    private boolean isUp = false;
    @BindView(R.id.list_live)
    PullToRefreshListView listView;
    private AnnounceAdapter adapter;
    /**
     * The adapter gets this same list, so it is changed in place and the adapter notified, never
     * replaced.
     */
    private List<Announce> announces = new ArrayList<>();
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pub_list,container,false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if a subscriber registers twice, so the check lets this method run again
        // without failing.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Dialogs, the adapter and intents all use this context; it is null until this line runs.
        context = getActivity();
        initUI();

    }


    @Override
    protected void initUI() {
        // Both values are reset because currentPage is static and could still hold a page from an
        // earlier instance.
        currentPage = 1;
        isUp = false;
        getAll( false,currentPage);

        // The header texts cover the pull-down states (pull, refreshing, release); the footer
        // below does the same for pull-up loading.
        LoadingLayoutProxy headerProxy = (LoadingLayoutProxy) listView
                .getLoadingLayoutProxy(true, false);
        headerProxy.setPullLabel("下拉即可刷新...");
        headerProxy.setRefreshingLabel("刷新中...");
        headerProxy.setReleaseLabel("释放即可刷新...");

        LoadingLayoutProxy footerProxy = (LoadingLayoutProxy) listView
                .getLoadingLayoutProxy(false, true);
        footerProxy.setPullLabel("上拉即可加载...");
        footerProxy.setRefreshingLabel("加载中...");
        footerProxy.setReleaseLabel("释放即可加载...");

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1;
                isUp = false;
                getAll(isUp,currentPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with allPage 3 and currentPage 3 this gives 4, which is clamped back to
                // 3. No request is sent; the user gets a last-page tip.
                currentPage = currentPage + 1;
                if(currentPage > allPage){
                    currentPage = allPage;
                    tip("当前已是最后一页");
                    // No request runs in this branch, so onFinish never fires; this call is what
                    // stops the footer spinner.
                    refreshComplete();
                }else{
                    isUp = true;
                    getAll(isUp,currentPage);
                }
            }
        });
    }
    /**
     * 停止刷新
     */
    public void refreshComplete() {
        // The spinner stops 500 ms later on this thread's looper, and only if the list is still
        // refreshing, so an extra call does nothing.
        new Handler().postDelayed(
                new Runnable() {

                    @Override
                    public void run() {
                        if (listView.isRefreshing()) {
                            listView.onRefreshComplete();
                        }
                    }
                }, 500);
    }

    /**
     * With isUp false the list is cleared, and the adapter told at once, before the request, so
     * old rows disappear even if the load fails; the rows from the response are always appended.
     */
    private void getAll(final boolean isUp ,int page) {
        if(isUp == false){
            announces.clear();
            if(adapter != null){
                adapter.notifyDataSetChanged();
            }
        }
        // Query: 10 rows per page, newest createDate first, filtered to PUBMALL and to the trade
        // area id stored under TRADEAREAID, or an empty value if none is stored.
        String url = Net.BASE_URL + "/pubLiveInfo/page?rows=10&sord=desc&sidx=createDate&"
                +"page="+page+"&"
                +"filter_EQS_liveType="+ "PUBMALL"+"&"
                +"filter_EQS_tradeareaId="+ PrefUtil.getString("TRADEAREAID","");
        Request<String> request = NoHttp.createStringRequest(url,RequestMethod.POST);
        // The POST body is an empty JSON string; every parameter travels in the query string.
        request.setDefineRequestBodyForJson("");
        request(0,request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    // The envelope's data field holds a JSON string with "total" and "rows"; any
                    // exception from here on is only logged, and onFinish still stops the spinner.
                    BaseResponse baseResponse = JSON.parseObject(response.get(), BaseResponse.class);
                    JSONObject jsonObject = new JSONObject(baseResponse.getData());
                    allPage = jsonObject.getInt("total");
                    JSONArray jsonArray = jsonObject.getJSONArray("rows");
                    for(int i = 0;i < jsonArray.length();i ++){
                        Announce announce = JSON.parseObject(jsonArray.getJSONObject(i).toString(),Announce.class);
                        // Products that are present are parsed again from the raw row's "products"
                        // array as BagGoods, and missing ones become an empty list, so startPush
                        // hands setBags a list rather than null.
                        if(announce.getProducts() == null){
                            announce.setProducts(new ArrayList<BagGoods>());
                        }else{
                             announce.setProducts(  JSON.parseArray(jsonArray.getJSONObject(i).getJSONArray("products").toString(), BagGoods.class));
                        }
                        announces.add(announce);

                    }
                    // The first successful response creates the adapter over the shared list;
                    // every later one only notifies it.
                    if(adapter == null){
                        adapter = new AnnounceAdapter(announces,context);
                        listView.setAdapter(adapter);
                    }else{
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    JXUtils.mLog("获取通告列表：" + e.toString());
                }

            }

            @Override
            public void onFailed(int what, Response response) {

            }

            @Override
            public void onFinish(int what) {
                // Runs after both success and failure, so the pull spinner always stops.
                refreshComplete();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread and ignores any announcement whose live type is not PUBMALL; a null
     * live type would throw here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelAnnounce(final Announce bean) {
        if(!bean.getLiveType().equals("PUBMALL")){
            return;
        }
        // isOpen picks the action: true asks to confirm starting the broadcast, false asks to
        // confirm deleting it.
        if(bean.isOpen()){
            new iOSAlertDialog(context).builder().setTitle("提示").setMsg("您确定要开始直播吗？").setCancelable(false)
                    .setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startPush(bean);
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        }else{
            new iOSAlertDialog(context).builder().setTitle("提示").setMsg("您确定要删除该通告吗？").setCancelable(false)
                    .setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delete(bean);
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        }

    }

    /**
     * On status 200 the list reloads from page 1; any other status shows the server's message.
     */
    private void delete(final Announce bean) {
        // Only the id is set, so the body fastjson builds carries just that field, since it leaves
        // out null fields by default.
        Announce sb = new Announce();
        sb.setId(bean.getId());
        String url  = Net.BASE_URL + "/pubLiveInfo/deleteById";
        Request<String> request = NoHttp.createStringRequest(url,RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(sb));
        request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                PromptManager.showProgressDialog(context,"删除中");
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    JXUtils.mLog(response.get());
                    JSONObject jsonObject = new JSONObject(response.get());
                    if(jsonObject.getInt("status") == 200){
                        tip("删除成功");
                        currentPage = 1;
                        isUp = false;
                        getAll( isUp,currentPage);
                    }else if((jsonObject.getString("message")) != null){
                        tip(jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    JXUtils.mLog("删除：" + e.toString());
                }
            }

            @Override
            public void onFailed(int what, Response response) {

            }

            @Override
            public void onFinish(int what) {
                PromptManager.closeProgressDialog();
            }
        });
    }


    /**
     * 开启直播成功
     */
    private void startPushSucess(final Announce bean) {
        // Marks the announcement as live (status 1, start time now) with a room id built from the
        // tenant id, anchor id and announce id, and calls startPush only after a successful
        // update.
        Announce announce = new Announce();
        announce.setId(bean.getId());
        announce.setLiveStartDate(new Date());
        announce.setLiveStatus(1);
        announce.setAnchorId(bean.getAnchorId());
        announce.setLiveRoomId(NetworkConst.BASE_TENANTID + bean.getAnchor().getId() + bean.getId());
        announce.setLiveType(bean.getLiveType());
        JXUtils.mLog(JSON.toJSONString(announce));
        String url = Net.BASE_URL + "/pubLiveInfo/updateLivsStasus";
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(announce));
        request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                PromptManager.showProgressDialogC(context,"开启直播");
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // Both the HTTP code and the body's status must be 200. A bad status shows a retry
                // tip, while a non-200 HTTP code shows nothing.
                if(response.getHeaders().getResponseCode() == 200){
                    try {
                        JXUtils.mLog("刷新状态：" + response.get());
                        JSONObject jsonObject = new JSONObject(response.get());
                        if(jsonObject.getInt("status") == 200){
                            JXUtils.mLog("成功");
                            startPush(bean);
                        }else{
                            tip("开启失败，请重试");
                        }
                    } catch (Exception e) {
                        JXUtils.mLog("保存直播通告：" + e.toString());
                    }
                }

            }

            @Override
            public void onFailed(int what, Response response) {
                JXUtils.mLog("失败");
            }

            @Override
            public void onFinish(int what) {
                PromptManager.closeProgressDialog();
            }
        });



    }


    /**
     * Sets the global live type and fills the TCUserMgr singleton with the anchor's name, avatar,
     * cover and a composed user id, then logs in and opens TCCameraAnchorActivity with the same
     * values as extras; it dereferences bean.getAnchor(), so the anchor must not be null.
     */
    private void startPush(Announce bean) {
        NetworkConst.MALL_TYLE = bean.getLiveType();
        TCUserMgr.getInstance().setmNickName(bean.getAnchor().getName());
        TCUserMgr.getInstance().setmUserAvatar(bean.getAnchor().getImgUrl());
        TCUserMgr.getInstance().setmCoverPic(bean.getImgUrl());
        // The same composed id (tenant id, anchor id, announce id) is used for setmUserId, for
        // login and for the user_id extra.
        TCUserMgr.getInstance().setmUserId(NetworkConst.BASE_TENANTID + bean.getAnchor().getId() + bean.getId());
        TCUserMgr.getInstance().login(NetworkConst.BASE_TENANTID + bean.getAnchor().getId() + bean.getId(), NetworkConst.BASE_TENANTID);
        Intent intent = new Intent(context, TCCameraAnchorActivity.class);
        intent.putExtra("room_title",bean.getLiveName());
        intent.putExtra("user_id",NetworkConst.BASE_TENANTID + bean.getAnchor().getId() + bean.getId());
        intent.putExtra("annouce_id",bean.getId());
        intent.putExtra("user_nick", bean.getAnchor().getName());
        intent.putExtra("user_headpic", bean.getAnchor().getImgUrl());
        intent.putExtra("cover_pic", bean.getImgUrl());
        intent.putExtra("anchorId",bean.getAnchorId());
        // The product list goes through a static setter instead of the intent, and it is set
        // before startActivity so it is already in place when the activity starts.
        TCCameraAnchorActivity.setBags(bean.getProducts());
        context.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared first, so each time it is set only one reload follows.
        if (PubMallFragment.isPUBRefresh){
            PubMallFragment.isPUBRefresh = false;
            currentPage = 1;
            isUp = false;
            getAll(isUp,currentPage);
        }
    }

}
