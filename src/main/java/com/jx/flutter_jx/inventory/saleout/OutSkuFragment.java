/*
 * Shows the bill's SKU rows from NetworkConst.conLists and performs the sale-out. Posted SaveCode
 * lists recount each row's count. The button asks InventoryController for message 57 with the bill
 * number, and handlerMessage acts only on message 58, whose data is posted to Api.SALE_OUT. On
 * success the counts are added to each row's outQty, and OutWareActivity.success blocks a second
 * sale-out.
 */
package com.jx.flutter_jx.inventory.saleout;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.OutSkuAdapter;
import com.jx.flutter_jx.base.BaseFragment;
import com.jx.flutter_jx.constant.Api;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.inventory.controller.InventoryController;
import com.jx.flutter_jx.model.BillDetail;
import com.jx.flutter_jx.model.RResult;
import com.jx.flutter_jx.model.SaveCode;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.utils.http.HttpListener;
import com.jx.flutter_jx.utils.http.MNetHttp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 销售出库 sku: 按 SKU 统计正常唯一码 (status 0) 并提交出库, 与销售入库 InSkuFragment 对应
 */
public class OutSkuFragment extends BaseFragment {
    private ListView mList;
    /**
     * Same list object as NetworkConst.conLists, so count and outQty changes made here are seen by
     * every holder of it.
     */
    private List<BillDetail> list;
    private OutSkuAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_out_sku, container, false);
        mList = view.findViewById(R.id.list);
        view.findViewById(R.id.sale_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OutWareActivity's static flags gate the request: success refuses a repeat, and
                // isNull refuses it with the add-goods prompt.
                if (OutWareActivity.success) {
                    tip("已出库，请勿重复操作");
                } else if (OutWareActivity.isNull) {
                    tip("请添加商品");
                } else {
                    PromptManager.showProgressDialog(getActivity(), "出库中");
                    mController.sendAsyncMessage(57, NetworkConst.billInfo.getBillNo(), "SALE_OUT");
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initController();
        initUI();
        // Guarded because onActivityCreated can run again for the same instance; onDestroyView
        // unregisters to pair with this.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initUI() {
        list = NetworkConst.conLists;
        adapter = new OutSkuAdapter(list, getActivity(), false, false);
        mList.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initController() {
        mController = new InventoryController();
        mController.setIModeChangeListener(this);
        mController.setDb(NetworkConst.kjdb);
    }

    /**
     * 58: the bill detail, posted as it is to the outbound endpoint.
     */
    @Override
    protected void handlerMessage(Message msg) {
        if (msg.what != 58 || msg.obj == null) {
            return;
        }
        RResult rResult = (RResult) msg.obj;
        // Any status but 200 ends the flow: the progress dialog opened by the button is closed and
        // the server message is shown when non-empty.
        if (rResult.getStatus() != 200) {
            PromptManager.closeProgressDialog();
            if (!rResult.getMessage().equals(""))
                tip(rResult.getMessage());
            return;
        }
        MNetHttp.getInstance().postMnRequest(Net.BASE_URL + Api.SALE_OUT, rResult.getData(), new HttpListener() {
            @Override
            public void success(Object result) {
                RResult re = JSON.parseObject(result.toString(), RResult.class);
                PromptManager.closeProgressDialog();
                if (re.getStatus() == 200) {
                    // The progress dialog is already closed; this check stops UI work when the
                    // reply comes after the fragment has lost its activity or view.
                    if (getActivity() == null || getView() == null) {
                        return;
                    }
                    // Set before the rows are updated, so a second press is refused from now on.
                    OutWareActivity.success = true;
                    showPop();
                    // Each row's count is added once to its shipped quantity, e.g. outQty 2 and
                    // count 3 give 5; the new adapter is built with its last flag true.
                    for (BillDetail detail : list) {
                        detail.setOutQty(detail.getOutQty() + detail.getCount());
                    }
                    adapter = new OutSkuAdapter(list, getActivity(), false, true);
                    mList.setAdapter(adapter);
                } else {
                    tip(re.getMessage());
                }
            }

            @Override
            public void fail(String error) {
                PromptManager.closeProgressDialog();
            }
        });
    }

    /**
     * Per SKU, the codes that can go out (status 0) among the posted records.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(List<SaveCode> listEPC) {
        Map<String, Integer> map = new HashMap<>();
        for (SaveCode code : listEPC) {
            // Records with an empty code or any status but 0 are not counted, e.g. sku A with
            // statuses 0, 0, 1 and sku B with code "" give A=2 and no B.
            if (!code.getCode().equals("") && code.getStatus() == 0) {
                Integer n = map.get(code.getSku());
                map.put(code.getSku(), n == null ? 1 : n + 1);
            }
        }
        // Every row is overwritten, so a SKU absent from the posted list drops to 0 rather than
        // keeping an older count.
        for (BillDetail detail : list) {
            Integer n = map.get(detail.getSku());
            detail.setCount(n == null ? 0 : n);
        }
        adapter.notifyDataSetChanged();
    }

    private void showPop() {
        final Dialog saveDialog = new Dialog(getActivity(), R.style.my_dialog_t);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.sale_out, null);
        ((TextView) layout.findViewById(R.id.bill)).setText("订单号：" + NetworkConst.billInfo.getBillNo());
        layout.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDialog.dismiss();
            }
        });
        saveDialog.setContentView(layout);
        Window dialogWindow = saveDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog is 100 pixels narrower than the screen, e.g. 980 on a 1080-wide display;
        // touches outside it do not close it.
        lp.width = getResources().getDisplayMetrics().widthPixels - 100;
        dialogWindow.setAttributes(lp);
        saveDialog.setCanceledOnTouchOutside(false);
        saveDialog.show();
    }
}
