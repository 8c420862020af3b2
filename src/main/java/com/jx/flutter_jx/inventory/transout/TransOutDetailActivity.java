/*
 * Shows the lines of one transfer bill whose number comes in the "BILL" extra. It sets the shared
 * NetworkConst.Bill to 2, builds an InventoryController on NetworkConst.kjdb and sends it request
 * 77 with the bill number. Reply 78 arrives in handlerMessage, where a 200 result is parsed into
 * BillDetail rows, shown in the list and published through NetworkConst.conLists. The scan button
 * opens OutBoxActivity with ISIN set to false.
 */
package com.jx.flutter_jx.inventory.transout;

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

public class TransOutDetailActivity extends BaseActivity {
    @BindView(R.id.topBar)
    TopBar mTopBar;
    @BindView(R.id.list)
    ListView listView;
    @BindView(R.id.toScan)
    TextView mToScan;
    @BindView(R.id.bill)
    TextView mBill;

    private String BillNo;

    private SaleDetailAdapter adapter;

    private List<BillDetail> lists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_detail);
        ButterKnife.bind(this);
        BillNo = getIntent().getStringExtra("BILL");
        // A shared static value, set before the controller is created and the request is sent.
        NetworkConst.Bill = 2;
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
                // Closing goes through the shared app manager instead of calling finish directly.
                NetworkConst.appManager.finishActivity();
            }

            @Override
            public void rightClick() {
            }
        });

        mToScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TransOutDetailActivity.this, OutBoxActivity.class);
                // ISIN false opens the box screen for an outbound transfer.
                intent.putExtra("ISIN", false);
                startActivity(intent);
            }
        });

        // The dialog shown here is closed on every path through case 78 of handlerMessage.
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
                if (result.getStatus() == 200) {
                    getListDate(result);
                } else {
                    // A non-200 reply with an empty message shows no tip; the dialog is still
                    // closed below.
                    if (!result.getMessage().equals(""))
                        tip(result.getMessage());
                }
                PromptManager.closeProgressDialog();
                break;
        }
    }


    private void getListDate(RResult result) {
        try {
            // The reply data is read as a JSON array of bill lines; qty goes to saleOutQty, outQty
            // to outQty, and the count starts at 0.
            JSONArray arrays = new JSONArray(result.getData());
            for (int i = 0; i < arrays.length(); i++) {
                BillDetail bean = new BillDetail();
                bean.setColorName(arrays.getJSONObject(i).getString("colorName"));
                bean.setSizeName(arrays.getJSONObject(i).getString("sizeName"));
                bean.setStyleId(arrays.getJSONObject(i).getString("styleId"));
                bean.setSaleOutQty(arrays.getJSONObject(i).getInt("qty"));
                bean.setOutQty(arrays.getJSONObject(i).getInt("outQty"));
                bean.setCount(0);
                bean.setSku(arrays.getJSONObject(i).getString("sku"));
                bean.setStyleName(arrays.getJSONObject(i).getString("styleName"));
                // Rows are appended to lists, which is never cleared here.
                lists.add(bean);
            }
            adapter = new SaleDetailAdapter(lists, this, true);
            listView.setAdapter(adapter);
            // Other screens read these rows through this shared static reference to the same list.
            NetworkConst.conLists = lists;
        } catch (JSONException e) {
            JXUtils.mLog("获取调拨单详情：" + e.toString());
        }
    }
}
