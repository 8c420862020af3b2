/*
 * Shows the lines of one sales-out bill and lets the user move on to scanning it. onCreate reads
 * the bill number and shop from the intent, creates the InventoryController, and then init sends
 * request 57 with the bill number and tag while a progress dialog is shown. handlerMessage takes
 * the RResult that arrives as message 58. On status 200, getListDate parses its JSON into one
 * BillInfo header and a list of BillDetail rows, shows the rows through SaleDetailAdapter and
 * publishes them in NetworkConst.conLists. The scan button passes billInfo to OutBoxActivity
 * through NetworkConst.billInfo, so that value stays null until a reply has been parsed.
 */
package com.jx.flutter_jx.inventory.saleout;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.SaleDetailAdapter;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.inventory.controller.InventoryController;
import com.jx.flutter_jx.model.BillDetail;
import com.jx.flutter_jx.model.BillInfo;
import com.jx.flutter_jx.model.RResult;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaleOutDetailActivity extends BaseActivity {

    @BindView(R.id.list)
    ListView listView;
    @BindView(R.id.toScan)
    TextView mToScan;
    @BindView(R.id.bill)
    TextView mBill;
    @BindView(R.id.topBar)
    TopBar mTopBar;

    private SaleDetailAdapter adapter;
    /**
     * Sent with request 57, after the bill number.
     */
    private String tag = "SALE_OUT";
    private String BillNo;
    private String shop;
    private BillInfo billInfo;

    /**
     * getListDate appends rows here and nothing clears the list. NetworkConst.conLists is given
     * this same list object, so later changes to it are seen through that field as well.
     */
    private List<BillDetail> lists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_detail);
        ButterKnife.bind(this);
        // SaleOutListActivity puts both extras when a list row is tapped.
        BillNo = getIntent().getStringExtra("BILL");
        shop = getIntent().getStringExtra("SHOP");

        NetworkConst.Bill = 0;

        // init sends a request through mController, so the controller has to exist before init
        // runs.
        initController();
        init();
    }

    @Override
    protected void initController() {
        mController = new InventoryController();
        mController.setIModeChangeListener(this);
        mController.setDb(NetworkConst.kjdb);
    }

    private void init() {
        mBill.setText("销售单号：" + BillNo);

        mTopBar.setOnTopbarClickListener(new TopBar.topbarClickListener() {
            @Override
            public void leftClick() {
                NetworkConst.appManager.finishActivity();
            }

            @Override
            public void rightClick() {

            }
        });

        mToScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bill header does not go into the intent. It goes through a static field that
                // holds whatever billInfo is at the moment of the click: null before the reply
                // arrives, or when parsing failed before the header was built.
                Intent intent = new Intent(SaleOutDetailActivity.this, OutBoxActivity.class);
                NetworkConst.billInfo = billInfo;
                intent.putExtra("ISIN", false);
                startActivity(intent);
            }
        });

        // The dialog is closed in handlerMessage once message 58 arrives.
        PromptManager.showProgressDialog(this, "数据加载");
        mController.sendAsyncMessage(57, BillNo, tag);
    }

    @Override
    protected void handlerMessage(Message msg) {
        // Only message 58 is handled; any other what value is ignored.
        switch (msg.what) {
            case 58:
                RResult result = (RResult) msg.obj;

                // A null result closes the progress dialog opened in init and returns early.
                if (null == result) {
                    PromptManager.closeProgressDialog();
                    return;
                }

                JXUtils.mLog(result.getMessage());

                // For any status other than 200, the message is shown only when it is non-empty.
                // In both branches the dialog is then closed.
                if (result.getStatus() == 200) {
                    getListDate(result);
                } else if (!result.getMessage().equals("")) {
                    tip(result.getMessage());
                }

                PromptManager.closeProgressDialog();
                break;
        }
    }

    /**
     * Builds the header from the top-level keys of result's data and one BillDetail for each
     * object in "dtlList". For example, a dtlList with 3 objects appends 3 rows and binds a new
     * adapter over them. Any missing key throws JSONException, and the rest of the method is
     * skipped: rows already appended stay in lists, but no adapter is set and conLists is not
     * updated.
     */
    private void getListDate(RResult result) {
        try {
            JSONObject jsonObject = new JSONObject(result.getData());
            JSONArray jsonArray = jsonObject.getJSONArray("dtlList");

            billInfo = new BillInfo();
            billInfo.setBillNo(jsonObject.getString("billNo"));
            billInfo.setCustomerName(jsonObject.getString("customerName"));
            billInfo.setWarehouseId(jsonObject.getString("warehouseId"));
            billInfo.setWarehouseName(jsonObject.getString("warehouseName"));
            billInfo.setBusinessName(jsonObject.getString("businessName"));
            // The shop name comes from the intent extra, not from the reply.
            billInfo.setShopName(shop);

            for (int i = 0; i < jsonArray.length(); i++) {
                BillDetail billDetail = new BillDetail();
                billDetail.setColorName(jsonArray.getJSONObject(i).getString("colorName"));
                billDetail.setSizeName(jsonArray.getJSONObject(i).getString("sizeName"));
                billDetail.setStyleId(jsonArray.getJSONObject(i).getString("styleId"));
                billDetail.setSaleOutQty(jsonArray.getJSONObject(i).getInt("saleOutQty"));
                billDetail.setOutQty(jsonArray.getJSONObject(i).getInt("outQty"));
                // Every row starts with a count of 0. Only saleOutQty and outQty are taken from
                // the reply.
                billDetail.setCount(0);
                billDetail.setSku(jsonArray.getJSONObject(i).getString("sku"));
                billDetail.setStyleName(jsonArray.getJSONObject(i).getString("styleName"));
                lists.add(billDetail);
            }

            adapter = new SaleDetailAdapter(lists, this, true);
            listView.setAdapter(adapter);

            //设置全局变量
            NetworkConst.conLists = lists;

        } catch (JSONException e) {
            // Parse failures are only logged. The user sees no message, and the dialog is still
            // closed by handlerMessage after this returns.
            JXUtils.mLog("获取销售单详情：" +  e.toString());
        }
    }
}
