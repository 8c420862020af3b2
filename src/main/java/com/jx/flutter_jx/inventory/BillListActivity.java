/*
 * Lists stock-in or stock-out bill records in pages and opens the detail screen for a tapped
 * record. The in and out tabs set isIn and reload page 1; pull-down reloads, and pull-up asks for
 * the next page. Each request goes out as 81 through InventoryController, and handlerMessage acts
 * on 82. getAllSales turns the reply's records into BillRecord objects, and an item tap hands the
 * chosen one to BillDetailActivity through the static NetworkConst.billRecord, together with the
 * "ISIN" extra. allPage and currentPage are static and shared by all instances of this class.
 */
package com.jx.flutter_jx.inventory;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.BillAdapter;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.inventory.controller.InventoryController;
import com.jx.flutter_jx.model.BillRecord;
import com.jx.flutter_jx.model.RResult;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 出入库记录查询
 */
public class BillListActivity extends BaseActivity {

    @BindView(R.id.topBar)
    TopBar mTopBar;
    @BindView(R.id.list_sale_out)
    PullToRefreshListView listView;
    @BindView(R.id.in)
    TextView mIn;
    @BindView(R.id.out)
    TextView mOut;

    private BillAdapter adapter;
    private Context context;
    /**
     * Underline for the selected tab; its bounds are set once in init because setCompoundDrawables
     * draws only drawables whose bounds are already set.
     */
    private Drawable drawable;
    private List<BillRecord> lists = new ArrayList<>();
    private boolean isUp =false; //是否上拉加载
    private boolean isIn =false; //是入库还是出库（默认是出库）
    public static int allPage = 1;
    public static int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_list);
        ButterKnife.bind(this);
        context = this;
        init();
        // Must come before getOnePage, which sends through mController; init only registers
        // listeners, so it may run first.
        initController();
        getOnePage();
    }

    private void init(){
        //下划线
        drawable = getResources().getDrawable(R.drawable.blue_line);
        // 设置图片位置Left, Top, Right,Bottom
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        LoadingLayoutProxy startLabels = (LoadingLayoutProxy) listView
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉即可刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("刷新中...");// 刷新时
        startLabels.setReleaseLabel("释放即可刷新...");// 下拉达到一定距离时，显示的提示

        LoadingLayoutProxy endLabels = (LoadingLayoutProxy) listView
                .getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉即可加载...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("加载中...");// 加载时
        endLabels.setReleaseLabel("释放即可加载...");// 上拉达到一定距离时，显示的提示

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
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                getOnePage();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // 下一页
                currentPage += 1;
                // 如果大于最大页数
                if (currentPage > allPage) {
                    // With pages = 2 and currentPage = 2, a pull-up computes 3, clamps back to 2
                    // and shows only the last-page tip after 500 ms. No request is sent, so this
                    // runnable must end the spinner itself.
                    currentPage = allPage;
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            listView.onRefreshComplete();
                            tip("当前已是最后一页");
                        }
                    }, 500);
                } else {
                    PromptManager.showProgressDialog(context, "数据加载");
                    isUp = true;
                    // Unlike the detail request, this sends only the direction flag and the page
                    // number.
                    mController.sendAsyncMessage(81,isIn,currentPage+"");
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The tapped position is offset by one before indexing lists, so position 1 opens
                // lists.get(0). The record is stored before startActivity because
                // BillDetailActivity reads it in onCreate.
                NetworkConst.billRecord = lists.get(position-1);
                Intent intent = new Intent(BillListActivity.this,BillDetailActivity.class);
                // Passing the current tab lets the detail screen choose matching labels and
                // request the matching kind of detail.
                intent.putExtra("ISIN",isIn);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void handlerMessage(Message msg) {
        // A null reply or a non-200 status only ends the refresh and closes the progress dialog.
        if (msg.what == 82) {
            RResult result = JSON.parseObject((String) msg.obj,RResult.class);
            // A null parse result and a non-200 status both go to refreshComplete and leave the
            // current list unchanged.
            if (result != null && result.getStatus() == 200) {
                getAllSales(isUp,result.getData());
            } else {
                refreshComplete();
            }
        }
    }

    /**
     * Closes the dialog at once, and stops the pull spinner 500 ms later only if a pull is still
     * refreshing, so it also suits loads started by a tab tap.
     */
    public void refreshComplete(){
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
        mController = new InventoryController();
        mController.setIModeChangeListener(this);
        mController.setDb(NetworkConst.kjdb);
    }

    private void getOnePage(){
        PromptManager.showProgressDialog(this,"数据加载");
        // Page 1 with isUp false makes the reply replace the list; start-up, pull-down and tab
        // changes all use this.
        currentPage = 1;
        isUp =false;
        mController.sendAsyncMessage(81,isIn,currentPage+"");
    }

    /**
     * When isUp is false the list is cleared first, so a tab switch never mixes inbound and
     * outbound records. A missing updateUser or name only blanks the nickname, but any other
     * missing key throws JSONException out of the loop. That exception is logged, and records
     * already added stay in the list. refreshComplete runs in finally on every path.
     */
    private void getAllSales(boolean isUp,String json){
        if (!isUp) {
            lists.clear();
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            allPage = jsonObject.getInt("pages");
            JSONArray jsonArray = jsonObject.getJSONArray("records");
            for(int i = 0; i< jsonArray.length(); i++){
                BillRecord bill = new BillRecord();
                bill.setBillNo(jsonArray.getJSONObject(i).getString("billNo"));
                bill.setUpdateDate(jsonArray.getJSONObject(i).getString("updateDate"));
                bill.setQty(jsonArray.getJSONObject(i).getInt("qty"));
                bill.setTaskId(jsonArray.getJSONObject(i).getString("taskId"));
                bill.setTaskTabName(jsonArray.getJSONObject(i).getString("taskTabName"));
                bill.setType(jsonArray.getJSONObject(i).getString("type"));
                try {
                    bill.setNickname(jsonArray.getJSONObject(i).getJSONObject("updateUser").getString("name"));
                } catch (Exception e){
                    bill.setNickname("");
                }
                bill.setWarehouseName(jsonArray.getJSONObject(i).getString("warehouseName"));
                bill.setWarehouse2Name(jsonArray.getJSONObject(i).getString("warehouse2Name"));
                lists.add(bill);
            }
            // A new adapter over the whole list is set after every successful parse, whether the
            // page was a reload or an appended page.
            adapter = new BillAdapter(lists,this);
            listView.getRefreshableView().setAdapter(adapter);
        }catch (JSONException e){
            JXUtils.mLog("出入库列表："+e.toString());
        }finally {
            refreshComplete();
        }
    }

    /**
     * Tapping either tab, even the one already selected, sets isIn, recolors both labels, moves
     * the underline and reloads from page 1.
     */
    @OnClick({R.id.out,R.id.in})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.in:
                isIn = true;
                mTopBar.setTitle("入库记录");
                mIn.setTextColor(getResources().getColor(R.color.main_blue));
                mOut.setTextColor(getResources().getColor(R.color.black));
                mIn.setCompoundDrawables(null,null,null,drawable);
                mOut.setCompoundDrawables(null,null,null,null);
                getOnePage();
                break;
            case R.id.out:
                isIn = false;
                mTopBar.setTitle("出库记录");
                mOut.setTextColor(getResources().getColor(R.color.main_blue));
                mIn.setTextColor(getResources().getColor(R.color.black));
                mOut.setCompoundDrawables(null,null,null,drawable);
                mIn.setCompoundDrawables(null,null,null,null);
                getOnePage();
                break;
        }
    }
}
