/*
 * Shows the lines of one bill whose number arrives in the BILL intent extra, and opens a scan
 * screen on demand. onCreate binds views, stores the bill number and sets a shared static flag. It
 * then builds the controller before init, because init immediately sends request 77 with the bill
 * number through that controller while a progress dialog shows. handlerMessage acts only on code
 * 78: a status of 200 has its data parsed into BillDetail rows, which feed the list adapter and
 * are also published through NetworkConst.conLists.
 */
package com.jx.flutter_jx.inventory.transin;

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
import com.jx.flutter_jx.model.RResult;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class TransInDetailActivity extends BaseActivity {
    @BindView(R.id.topBar)
    TopBar mTopBar;
    @BindView(R.id.list)
    ListView listView;
    @BindView(R.id.toScan)
    TextView mToScan;
    @BindView(R.id.bill)
    TextView mBill;
    /**
     * Null when the launching intent has no BILL extra. In that case the header shows the label
     * followed by the text null, and null is passed with request 77.
     */
    private String BillNo;
    private SaleDetailAdapter adapter;
    /**
     * Only ever appended to. The adapter and NetworkConst.conLists both end up holding this same
     * list object.
     */
    private List<BillDetail> lists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_in_detail);
        ButterKnife.bind(this);
        BillNo = getIntent().getStringExtra("BILL");
        // This is a static field, so the value 2 remains after this screen closes until other code
        // changes it.
        NetworkConst.Bill = 2;
        // Must come before init, which calls mController.sendAsyncMessage and would hit a null
        // controller otherwise.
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
        mBill.setText("调拨单号：" + BillNo);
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
                // Starts the scan screen without finishing this one, so going back returns here.
                Intent intent = new Intent(TransInDetailActivity.this, OutBoxActivity.class);
                intent.putExtra("ISIN", true);
                startActivity(intent);
            }
        });
        // This dialog is closed only in handlerMessage on code 78, whatever the status.
        PromptManager.showProgressDialog(this, "数据加载");
        mController.sendAsyncMessage(77, BillNo);

    }

    @Override
    protected void handlerMessage(Message msg) {
        switch (msg.what) {
            case 78:
                RResult result = (RResult) msg.obj;
                // A null result closes the progress dialog and returns.
                if (result == null) {
                    PromptManager.closeProgressDialog();
                    return;
                }
                // Only status 200 fills the list. Any other status shows its message as a tip when
                // it is not empty and leaves the list unchanged.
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
     * 获取详情
     */
    private void getListDate(RResult result) {
        try {
            // getData must be JSON array text. A non-array value throws before any row is made, so
            // the list stays empty.
            JSONArray array = new JSONArray(result.getData());
            for (int i = 0; i < array.length(); i++) {
                BillDetail detail = new BillDetail();
                // Each element needs colorName, sizeName, styleId, qty, inQty, sku and styleName.
                // A missing key or a non-number qty throws and ends the loop: earlier rows stay in
                // lists, but no adapter is set. Example: qty 5 and inQty 2 give saleInQty 5, inQty
                // 2, count 0.
                detail.setColorName(array.getJSONObject(i).getString("colorName"));
                detail.setSizeName(array.getJSONObject(i).getString("sizeName"));
                detail.setStyleId(array.getJSONObject(i).getString("styleId"));
                detail.setSaleInQty(array.getJSONObject(i).getInt("qty"));
                detail.setInQty(array.getJSONObject(i).getInt("inQty"));
                detail.setCount(0);
                detail.setSku(array.getJSONObject(i).getString("sku"));
                detail.setStyleName(array.getJSONObject(i).getString("styleName"));
                lists.add(detail);
            }
            // Reached only after every element has parsed. A new adapter is built for each
            // successful reply over the same growing list.
            adapter = new SaleDetailAdapter(lists, this, false);
            listView.setAdapter(adapter);
            // Publishes the same list object, not a copy, so later changes through either
            // reference are seen by both.
            NetworkConst.conLists = lists;
        } catch (JSONException e) {
            // Parse errors are only logged; handlerMessage still closes the dialog afterwards.
            JXUtils.mLog("获取调拨单详情：" + e.toString());
        }
    }
}
