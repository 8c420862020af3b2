/*
 * Shows a paged, pull-to-refresh list of mall goods that can be filtered three ways: all goods, a
 * two-level category picked in a picker, or a keyword typed in or taken from a scanned code. Every
 * load goes through getAll, which builds a GET URL from searchFlag, oneLevel, twoLevel and the
 * search text, then fills the shared bags list that the adapter displays. The paging fields
 * currentPage and allPage, the filter fields and bags are shared by the tab clicks, the refresh
 * callbacks, the picker and two EventBus subscribers. getSorts must succeed before the category
 * picker exists.
 */
package com.jx.flutter_jx.live;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.BagsAdapter;
import com.jx.flutter_jx.base.BaseFragment;
import com.jx.flutter_jx.constant.BaseResponse;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.live.bean.BagGoods;
import com.jx.flutter_jx.live.bean.BagsSort;
import com.jx.flutter_jx.model.ScanCode;
import com.jx.flutter_jx.utils.ActivityUtil;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PrefUtil;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.zxing.android.CaptureActivity;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BagFragment extends BaseFragment {

    /**
     * True while the running load appends a page rather than replacing the list; getAll takes its
     * own isUp parameter, which hides this field inside it.
     */
    private boolean isUp = false;
    /**
     * Static, so shared by every instance of this class; it is overwritten from the response's
     * "total" and is the upper bound for currentPage when pulling up.
     */
    public static int allPage = 1;//一共多少页
    public static int currentPage = 1;
    private Context context;
    private List<BagGoods> bags = new ArrayList<>();
    private List<BagsSort> sorts = new ArrayList<>();
    private BagsAdapter adapter;
    private OptionsPickerView onePicker;
    /**
     * Filter ids sent in category mode; the picker keeps them at 0 until a choice is made, and
     * twoLevel -1 marks a category with no sub-categories.
     */
    private int oneLevel = 0;
    private int twoLevel = 0;
    /**
     * Selects the query shape in getAll: 0 lists all goods, 1 filters by category, 2 filters by
     * the search text.
     */
    private int searchFlag = 0;

    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.list_shop)
    PullToRefreshListView listView;
    @BindView(R.id.all)
    TextView mAll;
    @BindView(R.id.sort)
    TextView mSort;
    @BindView(R.id.ts)
    TextView mTs;
    @BindView(R.id.one)
    TextView mOne;
    @BindView(R.id.ll_sort)
    LinearLayout mLlSort;
    @BindView(R.id.ll_search)
    RelativeLayout mLlSearch;
    @BindView(R.id.scan)
    ImageView mScan;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_bag, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The guard avoids registering twice if the activity is created again while this instance
        // is still registered; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must be set before initUI, because the first getAll shows its progress dialog with this
        // context.
        context = getActivity();
        initUI();
    }

    @Override
    protected void initUI() {
        currentPage = 1;
        isUp = false;
        getAll(false, currentPage);

        LoadingLayoutProxy prxy = (LoadingLayoutProxy) listView.getLoadingLayoutProxy(true, false);
        prxy.setPullLabel("下拉即可刷新...");
        prxy.setRefreshingLabel("刷新中...");
        prxy.setReleaseLabel("释放即可刷新...");
        LoadingLayoutProxy bproxy = (LoadingLayoutProxy) listView.getLoadingLayoutProxy(false, true);
        bproxy.setPullLabel("上拉即可加载...");
        bproxy.setRefreshingLabel("加载中...");
        bproxy.setReleaseLabel("释放即可加载...");
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1;
                isUp = false;
                getAll(isUp, currentPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with allPage 3 and currentPage 3, this makes 4, which exceeds 3, so it
                // drops back to 3, shows the last-page tip and stops the spinner without sending a
                // request.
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

        // Loads the category tree that builds onePicker. Until it succeeds, onePicker is null and
        // tapping R.id.one does nothing.
        getSorts();


        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty box on search falls back to the unfiltered list; any text switches
                    // to keyword mode and restarts at page 1.
                    if (JXUtils.getEditTextStr(mEtSearch).equals("")) {
                        searchFlag = 0;
                        currentPage = 1;
                        isUp = false;
                        getAll(isUp, currentPage);
                    } else {
                        searchFlag = 2;
                        currentPage = 1;
                        isUp = false;
                        getAll(isUp, currentPage);
                    }
                }
                // Returning false lets the default editor action handling still run after the load
                // is started.
                return false;
            }
        });

    }


    /**
     * Stops the pull indicator half a second later and closes the progress dialog at once; it runs
     * after every getAll request and when pulling past the last page.
     */
    public void refreshComplete() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 停止刷新; the view may have been unbound meanwhile
                if (listView != null && listView.isRefreshing()) {
                    listView.onRefreshComplete();
                }
            }
        }, 500);
        PromptManager.closeProgressDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);//解绑
    }


    @OnClick({R.id.all, R.id.sort, R.id.ts, R.id.one, R.id.scan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.all:
                searchFlag = 0;
                mLlSearch.setVisibility(View.GONE);
                mLlSort.setVisibility(View.GONE);
                selectTv(mAll);
                currentPage = 1;
                isUp = false;
                getAll(false, currentPage);
                break;
            case R.id.sort:
                // Only shows the category bar; nothing loads until a category is chosen in the
                // picker.
                searchFlag = 1;
                mLlSearch.setVisibility(View.GONE);
                mLlSort.setVisibility(View.VISIBLE);
                selectTv(mSort);
                break;
            case R.id.ts:
                searchFlag = 2;
                // Clears the box and shows it; the list reloads only when the keyboard's search
                // action fires.
                mEtSearch.setText("");
                mLlSearch.setVisibility(View.VISIBLE);
                mLlSort.setVisibility(View.GONE);
                selectTv(mTs);
                break;
            case R.id.one:
                // onePicker stays null until getSorts has loaded the categories, so early taps are
                // ignored.
                if (onePicker != null) {
                    onePicker.show();
                }
                break;
            case R.id.scan:
                // The scan result arrives later through the ScanCode subscriber, which writes the
                // found style id into this box.
                mEtSearch.setText("");
                scan();
                break;
        }
    }

    private void getAll(final boolean isUp, int currentPages) {
        // A fresh load empties the list and tells the adapter at once, so old rows disappear
        // before the reply arrives; an append keeps them.
        if (!isUp) {
            bags.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        String url = null;
        // Two backends: "WX_MALL" pages by 20 sorted by onSaleDate, the other pages by 10 sorted
        // by createDate and adds tenant and trade-area filters read from preferences.
        if (NetworkConst.MALL_TYLE.equals("WX_MALL")) {
            switch (searchFlag) {
                default:
                    break;
                case 0:
                    url = Net.BASE_URL + "/jxMall/productStyleWxMall/stylePage?sidx=onSaleDate&sord=desc&rows=20&page=" + currentPages + "&status=1";
                    break;
                case 1:
                    // -1 comes from the placeholder child added in initOnePick, meaning the chosen
                    // category has no sub-categories, so only the first level is sent.
                    if (twoLevel == -1) {
                        url = Net.BASE_URL + "/jxMall/productStyleWxMall/stylePage?sidx=onSaleDate&sord=desc&rows=20&page=" + currentPages + "&oneLevel=" + oneLevel + "&status=1";
                    } else {
                        url = Net.BASE_URL + "/jxMall/productStyleWxMall/stylePage?sidx=onSaleDate&sord=desc&rows=20&page=" + currentPages + "&oneLevel=" + oneLevel + "&twoLevel=" + twoLevel + "&status=1";
                    }
                    break;
                case 2:
                    url = Net.BASE_URL + "/jxMall/productStyleWxMall/stylePage?sidx=onSaleDate&sord=desc&rows=20&page=" + currentPages + "&keyword=" + JXUtils.getEditTextStr(mEtSearch) + "&status=1";
                    break;
            }
        } else {
            switch (searchFlag) {
                default:
                    break;
                case 0:
                    url = Net.BASE_URL + "/jxProduct/productStyle/pubMall/anon/pagePub?sidx=createDate&sord=desc&rows=10&filter_EQS_isSalesOnLine=1&page=" + currentPages + "&filter_EQS_tenantId=" + NetworkConst.BASE_TENANTID + "&filter_EQS_tradeareaId=" + PrefUtil.getString("TRADEAREAID", "");
                    break;
                case 1:
                    if (twoLevel == -1) {
                        url = Net.BASE_URL + "/jxProduct/productStyle/pubMall/anon/pagePub?sidx=createDate&sord=desc&rows=10&filter_EQS_isSalesOnLine=1&page=" + currentPages + "&filter_EQS_tenantId=" + NetworkConst.BASE_TENANTID + "&filter_EQS_onSaleOneLevel=" + oneLevel + "&filter_EQS_tradeareaId=" + PrefUtil.getString("TRADEAREAID", "");
                    } else {
                        url = Net.BASE_URL + "/jxProduct/productStyle/pubMall/anon/pagePub?sidx=createDate&sord=desc&rows=10&filter_EQS_isSalesOnLine=1&page=" + currentPages + "&filter_EQS_tenantId=" + NetworkConst.BASE_TENANTID + "&filter_EQS_onSaleOneLevel=" + oneLevel + "&filter_EQS_onSaleTwoLeve=" + twoLevel + "&filter_EQS_tradeareaId=" + PrefUtil.getString("TRADEAREAID", "");
                    }
                    break;
                case 2:
                    url = Net.BASE_URL + "/jxProduct/productStyle/pubMall/anon/pagePub?sidx=createDate&sord=desc&rows=10&filter_EQS_isSalesOnLine=1&page=" + currentPages + "&filter_EQS_tenantId=" + NetworkConst.BASE_TENANTID + "&filter_LIKES_styleName_OR_styleId=" + JXUtils.getEditTextStr(mEtSearch) + "&filter_EQS_tradeareaId=" + PrefUtil.getString("TRADEAREAID", "");
                    break;
            }
        }
        request(0, NoHttp.createStringRequest(url, RequestMethod.GET), new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                PromptManager.showProgressDialog(context, "加载中");
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    // The body is wrapped in BaseResponse, whose data is a JSON string holding
                    // "total" and the "rows" of this page.
                    BaseResponse resp = JSON.parseObject(response.get(), BaseResponse.class);
                    JSONObject object = new JSONObject(resp.getData());
                    allPage = object.getInt("total");
                    JSONArray jsonArray = object.getJSONArray("rows");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        BagGoods bag = JSON.parseObject(obj.toString(), BagGoods.class);
                        bag.setSelect(false);
                        // Rows already chosen elsewhere, those whose id is in
                        // BageListActivity.goodIds, come back marked selected.
                        if (BageListActivity.goodIds.contains(bag.getId())) {
                            bag.setSelect(true);
                        }
                        bags.add(bag);
                    }
                    // The adapter is built on the first successful load and then reused; it holds
                    // this same bags list, so later loads only need to notify it.
                    if (adapter == null) {
                        adapter = new BagsAdapter(bags, context);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged; onFinish still stops the spinner and
                    // closes the dialog.
                    JXUtils.mLog("获取上架商品=" + e.toString());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }

            @Override
            public void onFinish(int what) {
                refreshComplete();
            }
        });
    }

    //获取分类
    private void getSorts() {
        // Unlike getAll, this reply is read as raw JSON rather than through BaseResponse.
        String url = null;
        if (NetworkConst.MALL_TYLE.equals("WX_MALL")) {
            url = Net.BASE_URL + "/productSort/findTreeDataByLevel?level=3";
        } else {
            url = Net.BASE_URL + "/productSort/pubMall/anon/findTreeDataByLevelPub?level=3&filter_EQS_tradeareaId=" + PrefUtil.getString("TRADEAREAID", "");
        }
        request(0, NoHttp.createStringRequest(url, RequestMethod.GET), new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.get());
                    JSONArray arraySort = object.getJSONArray("data");
                    // Only the first root node is used; its children become the first picker
                    // column and their children the second.
                    JSONObject obj = arraySort.getJSONObject(0);
                    JSONArray arraySort2 = obj.getJSONArray("children");
                    sorts = JSON.parseArray(arraySort2.toString(), BagsSort.class);
                    initOnePick();
                } catch (JSONException e) {
                    JXUtils.mLog("获取分类=" + e.toString());
                }

            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * Builds the two picker columns from sorts and replaces onePicker with the new picker.
     */
    private void initOnePick() {
        ArrayList<BagsSort> lists = new ArrayList<>();
        ArrayList<ArrayList<BagsSort.Children>> option2Items = new ArrayList<>();
        for (BagsSort sort : sorts) {
            // A category without sub-categories gets one placeholder child named after itself with
            // id -1, so the second column always has an entry to pick; the child is added to the
            // BagsSort object itself.
            if (sort.getChildren() == null) {
                ArrayList<BagsSort.Children> listNo = new ArrayList<>();
                BagsSort.Children child = new BagsSort.Children();
                child.setId(-1);
                child.setName(sort.getName());
                listNo.add(child);
                sort.setChildren(listNo);
            }
            option2Items.add(sort.getChildren());
            lists.add(sort);
        }

        onePicker = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                JXUtils.mLog("选择了==" + lists.get(options1).getName() + option2Items.get(options1).get(options2).getName());
                // Both indices point into the lists this listener captured, so they match the
                // columns passed to setPicker below.
                oneLevel = lists.get(options1).getId();
                twoLevel = option2Items.get(options1).get(options2).getId();

                mOne.setText(lists.get(options1).getName() + "--" + option2Items.get(options1).get(options2).getName());
                // A placeholder child passes this check because -1 is not 0, so it loads with the
                // first level alone.
                if (oneLevel != 0 && twoLevel != 0) {
                    currentPage = 1;
                    isUp = false;
                    getAll(isUp, currentPage);
                } else {
                    tip("请选择分类");
                }
            }
        }).setCyclic(false, false, false).setTitleText("选择分类").setSelectOptions(0, 0).isRestoreItem(false).build();

        onePicker.setPicker(lists, option2Items);
    }

    /**
     * 选择标签时的样式
     */
    private void selectTv(TextView tv) {
        // Resets all three tabs to a transparent background and gray text before the chosen tab is
        // highlighted.
        mAll.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
        mSort.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
        mTs.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
        mAll.setTextColor(context.getResources().getColor(R.color.gray_text));
        mSort.setTextColor(context.getResources().getColor(R.color.gray_text));
        mTs.setTextColor(context.getResources().getColor(R.color.gray_text));
        tv.setBackgroundDrawable(context.getResources().getDrawable(R.color.bg_White));
        tv.setTextColor(context.getResources().getColor(R.color.main_blue));
    }

    //扫码
    private void scan() {
        // Sets the shared NetworkConst.isInventory flag before the capture screen opens.
        NetworkConst.isInventory = true;
        ActivityUtil.start(getActivity(), CaptureActivity.class, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(final ScanCode scan) {
        // Codes shorter than 13 characters are rejected with a tip and never sent to the server.
        if (scan.getCode().length() < 13) {
            tip("异常条形码：" + scan.getCode());
            return;
        }
        JXUtils.mLog("扫码成功" + scan.getCode());
        request(0, NoHttp.createStringRequest(Net.BASE_URL + "/epcstock/getEpcStockByEpc?epc=" + scan.getCode(), RequestMethod.GET), new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.get());
                    object = object.getJSONObject("data");
                    String goodId = object.getString("styleId");
                    // The reload then uses whatever searchFlag is current; the style id is sent as
                    // a keyword only when searchFlag is 2.
                    mEtSearch.setText(goodId);
                    currentPage = 1;
                    isUp = false;
                    getAll(isUp, currentPage);
                } catch (JSONException e) {
                    JXUtils.mLog("扫码获取商品==" + e.toString());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }


    // 取消对应商品的选中状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(Integer goodId) {
        // Every row with a matching id is cleared, and the adapter is refreshed after each match.
        for (int i = 0; i < bags.size(); i++) {
            if (goodId.equals(bags.get(i).getId())) {
                bags.get(i).setSelect(false);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
