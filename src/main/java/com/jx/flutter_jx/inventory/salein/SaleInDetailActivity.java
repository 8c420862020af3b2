/*
 * Shows one sales-return bill and its line items. onCreate reads the bill number and shop from the
 * launching Intent, sets up an InventoryController, and init sends an async request carrying the
 * bill number and the tag. handlerMessage reacts to messages whose what is 58, and on status 200
 * getListDate builds a BillInfo header and a BillDetail list from the JSON and shows them. The
 * scan button hands the parsed BillInfo to OutBoxActivity through the static NetworkConst.billInfo
 * field rather than through the Intent.
 */
package com.jx.flutter_jx.inventory.salein;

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
import com.jx.flutter_jx.inventory.saleout.OutBoxActivity;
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

public class SaleInDetailActivity extends BaseActivity {

    @BindView(R.id.topBar)
    TopBar mTopBar;
    /**
     * Bill number from the "BILL" extra; it is shown in the header and sent as the request key.
     */
    private String BillNo;

    @BindView(R.id.list)
    ListView listView;

    @BindView(R.id.toScan)
    TextView mToScan;

    @BindView(R.id.bill)
    TextView mBill;

    /**
     * Passed with the detail request alongside the bill number.
     */
    private String tag    = "SALE_IN";
    private String shop;

    /**
     * Set only in getListDate, after a reply with status 200 has been parsed.
     */
    private BillInfo billInfo;

    /**
     * Each successful parse appends to this list without clearing it; the same list is also
     * published as NetworkConst.conLists.
     */
    private List<BillDetail> lists = new ArrayList<>();

    private SaleDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_in_detail);
        // Binding must follow setContentView, because the binding looks up views in the inflated
        // layout; the @BindView fields are null before it.
        ButterKnife.bind(this);
        BillNo = getIntent().getStringExtra("BILL");
        shop = getIntent().getStringExtra("SHOP");
        // Resets a shared static field each time this screen is created.
        NetworkConst.Bill = 0;
        // The controller must exist before init, because init sends the first request through it.
        initController();
        init();
    }

    @Override
    protected void initController() {
        this.mController = new InventoryController();
        this.mController.setIModeChangeListener(this);
        this.mController.setDb(NetworkConst.kjdb);
    }

    private void init() {
        mBill.setText("销退单号：" + BillNo);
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
                Intent intent = new Intent(SaleInDetailActivity.this, OutBoxActivity.class);
                // The bill travels through the shared static field; the Intent carries only the
                // ISIN flag, set to true here.
                NetworkConst.billInfo = billInfo;
                intent.putExtra("ISIN", true);
                startActivity(intent);
            }
        });

        // The dialog opened here is closed in handlerMessage on every path of a what-58 message,
        // including a null result.
        PromptManager.showProgressDialog(this, "数据加载");
        mController.sendAsyncMessage(57, BillNo, tag);
    }

    @Override
    protected void handlerMessage(Message msg) {
        if (msg.what == 58) {
            RResult result = (RResult) msg.obj;

            // A null result closes the progress dialog and returns.
            if (result == null) {
                PromptManager.closeProgressDialog();
                return;
            }
            // Any status other than 200 skips parsing; its message is shown only if it is
            // non-empty.
            if (result.getStatus() == 200) {
                getListDate(result);
            } else {
                if (!result.getMessage().equals(""))
                    tip(result.getMessage());

            }
            PromptManager.closeProgressDialog();
        }
    }

    private void getListDate(RResult result) {
        try {
            // getString and getInt throw JSONException when a key is missing, so a reply lacking a
            // header field leaves billInfo partly filled and skips the items; the catch only logs
            // it.
            JSONObject json = new JSONObject(result.getData());
            JSONArray array = json.getJSONArray("dtlList");
            billInfo = new BillInfo();
            billInfo.setBillNo(json.getString("billNo"));
            billInfo.setCustomerName(json.getString("customerName"));
            billInfo.setWarehouseId(json.getString("warehouseId"));
            billInfo.setWarehouseName(json.getString("warehouseName"));
            billInfo.setBusinessName(json.getString("businessName"));
            // The shop name comes from the Intent, not from the reply.
            billInfo.setShopName(shop);

            for (int i = 0; i < array.length(); i++) {
                BillDetail detail = new BillDetail();
                detail.setColorName(array.getJSONObject(i).getString("colorName"));
                detail.setSizeName(array.getJSONObject(i).getString("sizeName"));
                detail.setStyleId(array.getJSONObject(i).getString("styleId"));
                detail.setSaleInQty(array.getJSONObject(i).getInt("saleInQty"));
                detail.setInQty(array.getJSONObject(i).getInt("inQty"));
                // Each line starts with a count of zero; the JSON supplies only saleInQty and
                // inQty.
                detail.setCount(0);
                detail.setSku(array.getJSONObject(i).getString("sku"));
                detail.setStyleName(array.getJSONObject(i).getString("styleName"));
                lists.add(detail);
            }
            // A new adapter is built on every successful reply, wrapping the same lists object.
            adapter = new SaleDetailAdapter(lists, this, false);
            listView.setAdapter(adapter);
            // This assigns the same list reference, so later changes made through either name are
            // seen through both.
            NetworkConst.conLists = lists;

        } catch (JSONException e) {
            JXUtils.mLog("获取销售单详情：" + e.toString());
        }
    }
}
