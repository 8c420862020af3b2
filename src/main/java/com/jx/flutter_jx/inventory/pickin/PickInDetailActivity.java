/*
 * Shows the detail lines of one bill, whose number arrives in the "BILL" intent extra, and lets
 * the user open the scan screen. onCreate reads the bill number, sets the shared NetworkConst.Bill
 * flag, builds the InventoryController and then calls init. init wires the top bar and scan
 * button, shows a progress dialog and sends controller request 71 with the bill number. The reply
 * is handled in handlerMessage as message 72. Its JSON array text is turned by getListDate into
 * BillDetail rows, which fill the list adapter and are also published as NetworkConst.conLists.
 */
package com.jx.flutter_jx.inventory.pickin;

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
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PickInDetailActivity extends BaseActivity {
    @BindView(R.id.topBar)
    TopBar mTopBar;
    @BindView(R.id.list)
    ListView listView;
    @BindView(R.id.toScan)
    TextView mToScan;
    @BindView(R.id.bill)
    TextView mBill;

    /**
     * Taken from the "BILL" extra. If the extra is absent this is null, and the header text then
     * reads "null" through string concatenation.
     */
    private String BillNo;
    private SaleDetailAdapter adapter;
    /**
     * Filled by getListDate and then shared by reference, not copied, as NetworkConst.conLists.
     */
    private List<BillDetail> lists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_in_detail);
        ButterKnife.bind(this);
        BillNo = getIntent().getStringExtra("BILL");
        NetworkConst.Bill = 1;
        // Must run before init, because init sends request 71 through mController.
        initController();
        init();
    }

    @Override
    protected void initController() {
        // Registers this activity as the controller's listener and gives the controller the shared
        // database NetworkConst.kjdb.
        mController = new InventoryController();
        mController.setIModeChangeListener(this);
        mController.setDb(NetworkConst.kjdb);
    }


    private void init() {
        mBill.setText("采购单号："+BillNo);
        mTopBar.setOnTopbarClickListener(new TopBar.topbarClickListener() {
            @Override
            public void leftClick() {
                // Closes the screen through the shared app manager rather than calling finish()
                // directly.
                NetworkConst.appManager.finishActivity();
            }

            @Override
            public void rightClick() {
            }
        });
        mToScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PickInDetailActivity.this, OutBoxActivity.class);
                // Only the ISIN=true flag is passed to the scan screen; the bill number is not put
                // on this intent.
                intent.putExtra("ISIN", true);
                startActivity(intent);
            }
        });

        // The dialog is closed only when message 72 is handled.
        PromptManager.showProgressDialog(this,"数据加载");
        mController.sendAsyncMessage(71,BillNo);
    }

    @Override
    protected void handlerMessage(Message msg) {
        // Only code 72 is acted on; any other code leaves the progress dialog open.
        switch (msg.what) {
            case 72:
                // The rows are parsed and the adapter is attached before the dialog is closed.
                getListDate((String) msg.obj);
                PromptManager.closeProgressDialog();
                break;
        }
    }

    /**
     * 解析采购单明细数据
     */
    private void getListDate(String s) {
        try {
            // Each element must carry the string keys colorName, sizeName, styleId, sku and
            // styleName and the int keys qty and inQty. A missing key throws JSONException, which
            // ends the loop: rows added so far stay in lists, but no adapter is set.
            JSONArray jsonArray = new JSONArray(s);
            for (int i = 0; i < jsonArray.length(); i++) {
                BillDetail bd = new BillDetail();
                bd.setColorName(jsonArray.getJSONObject(i).getString("colorName"));
                bd.setSizeName(jsonArray.getJSONObject(i).getString("sizeName"));
                bd.setStyleId(jsonArray.getJSONObject(i).getString("styleId"));
                // The server's qty goes to SaleInQty and inQty to InQty, while the scanned count
                // starts at 0.
                bd.setSaleInQty(jsonArray.getJSONObject(i).getInt("qty"));
                bd.setInQty(jsonArray.getJSONObject(i).getInt("inQty"));
                bd.setCount(0);
                bd.setSku(jsonArray.getJSONObject(i).getString("sku"));
                bd.setStyleName(jsonArray.getJSONObject(i).getString("styleName"));
                lists.add(bd);
            }
            adapter = new SaleDetailAdapter(lists, this, false);
            listView.setAdapter(adapter);
            // Other screens holding NetworkConst.conLists see the same BillDetail objects that
            // this adapter shows.
            NetworkConst.conLists = lists;

        } catch (JSONException e) {
            // On a parse failure the error is only logged, and the list view keeps no adapter.
            JXUtils.mLog("获取采购单详情：" + e.toString());
        }
    }
}
