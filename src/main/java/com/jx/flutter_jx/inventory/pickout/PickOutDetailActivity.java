/*
 * Shows the detail lines of one bill. onCreate reads the bill number from the Intent extra BILL,
 * sets up an InventoryController on the shared kjdb database, and sends request 67 for that bill.
 * The reply is handled in handlerMessage as message 68 carrying an RResult. On status 200,
 * getListDate parses its JSON data into BillDetail rows, fills the list view and shares the same
 * list through NetworkConst.conLists. The scan button opens OutBoxActivity with ISIN set to false.
 */
package com.jx.flutter_jx.inventory.pickout;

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

public class PickOutDetailActivity extends BaseActivity {

    @BindView(R.id.topBar)
    TopBar mTopBar;
    @BindView(R.id.list)
    ListView listView;
    @BindView(R.id.toScan)
    TextView mToScan;
    @BindView(R.id.bill)
    TextView mBill;
    /**
     * Rows parsed from the server reply. getListDate only appends to this list, and the same
     * instance is given to the adapter and to NetworkConst.conLists.
     */
    private List<BillDetail> lists = new ArrayList<>();
    private String BillNo;
    private SaleDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_detail);
        ButterKnife.bind(this);
        // This is null if the launching Intent has no BILL extra. The string concatenation in init
        // then shows the text null, and null is passed as the request argument.
        BillNo = getIntent().getStringExtra("BILL");
        // Writes the shared NetworkConst.Bill value before the controller is created, so any code
        // that reads it later sees 1.
        NetworkConst.Bill = 1;
        // The controller must exist before init runs, because init sends the first request through
        // mController.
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
        mBill.setText("采退单号："+BillNo);
        mTopBar.setOnTopbarClickListener(new TopBar.topbarClickListener() {
            @Override
            public void leftClick() {
                // Back closes the current activity through the shared app manager.
                NetworkConst.appManager.finishActivity();
            }

            @Override
            public void rightClick() {

            }
        });


        mToScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PickOutDetailActivity.this, OutBoxActivity.class);
                intent.putExtra("ISIN", false);
                startActivity(intent);
            }
        });


        // The dialog stays open until handlerMessage receives message 68, which closes it on every
        // path, including a null result.
        PromptManager.showProgressDialog(this, "数据加载");
        // Sends the bill number under code 67 with false as the third argument; the matching
        // result is handled as message 68 below.
        mController.sendAsyncMessage(67, BillNo, false);
    }

    @Override
    protected void handlerMessage(Message msg) {
        switch (msg.what) {
            case 68:
                RResult rResult = (RResult) msg.obj;
                // A null result closes the progress dialog and returns early.
                if (rResult == null) {
                    PromptManager.closeProgressDialog();
                    return;
                }
                // Only status 200 counts as success. Any other status shows the server message,
                // unless that message is the empty string.
                if (rResult.getStatus() == 200) {
                    getListDate(rResult);
                } else {
                    if (!rResult.getMessage().equals("")) {
                        tip(rResult.getMessage());
                    }

                }
                PromptManager.closeProgressDialog();
                break;
            default:
                break;
        }


    }


    /**
     * Converts the RResult data string, a JSON array of objects, into BillDetail rows. Each object
     * must have colorName, sizeName, styleId, qty, outQty, sku and styleName. A missing key throws
     * JSONException, which is only logged: rows parsed before it stay in lists, but the adapter is
     * not set.
     */
    private void getListDate(RResult rResult) {
        try {
            JSONArray jsonArray = new JSONArray(rResult.getData());
            for (int i = 0; i < jsonArray.length(); i++) {
                BillDetail bill = new BillDetail();
                String colorName = jsonArray.getJSONObject(i).getString("colorName");
                String sizeName = jsonArray.getJSONObject(i).getString("sizeName");
                String styleId = jsonArray.getJSONObject(i).getString("styleId");
                int qty = jsonArray.getJSONObject(i).getInt("qty");
                int outQty = jsonArray.getJSONObject(i).getInt("outQty");
                String sku = jsonArray.getJSONObject(i).getString("sku");
                String styleName = jsonArray.getJSONObject(i).getString("styleName");
                bill.setColorName(colorName);
                bill.setSizeName(sizeName);
                bill.setStyleId(styleId);
                // The server's qty goes into the sale-out quantity, and each row's count starts at
                // 0.
                bill.setSaleOutQty(qty);
                bill.setOutQty(outQty);
                bill.setCount(0);
                bill.setSku(sku);
                bill.setStyleName(styleName);
                lists.add(bill);
            }
            // A new adapter is created each time a reply is parsed, with true as its third
            // argument.
            adapter = new SaleDetailAdapter(lists, this, true);
            listView.setAdapter(adapter);
            // Shares this same list object through NetworkConst, so code outside this activity
            // reads and changes these very rows.
            NetworkConst.conLists = lists;
        } catch (JSONException e) {
            JXUtils.mLog("获取采退单详情：" + e.toString());
        }
    }


}
