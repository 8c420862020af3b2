/*
 * Shows the per-SKU quantities of a transfer bill being received into stock and submits the
 * scanned codes to the server. Scanned codes arrive on the EventBus as a List<SaveCode>:
 * onGetMessage counts normal codes per SKU, tallies abnormal ones in ycCount and rebuilds each
 * BillDetail's code list. The submit view calls save, which checks ycCount and the activity's
 * static flags before sending request 77 through the controller. A message 78 in handlerMessage is
 * parsed into TransInBean records, trimmed to the scanned codes and posted by saleOut, whose HTTP
 * result returns through handler.
 */
package com.jx.flutter_jx.inventory.transin;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.OutSkuAdapter;
import com.jx.flutter_jx.base.BaseFragment;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.inventory.controller.InventoryController;
import com.jx.flutter_jx.model.BillDetail;
import com.jx.flutter_jx.model.RResult;
import com.jx.flutter_jx.model.SaveCode;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.utils.http.HttpListener;
import com.jx.flutter_jx.utils.http.MNetHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransInSkuFragment extends BaseFragment {
    @BindView(R.id.list)
    ListView mList;
    @BindView(R.id.sale_out)
    TextView mSaleOut;
    Unbinder unbinder;
    private List<BillDetail> list = new ArrayList<>();
    private OutSkuAdapter adapter;
    private Dialog saveDialog;
    /**
     * Number of scanned entries with a non-empty code but a non-zero status; save refuses to
     * submit while it is above zero.
     */
    private int ycCount = 0;
    /**
     * Records parsed from a message 78, cleared and refilled on each one, then sent as the request
     * body once filtered.
     */
    private List<TransInBean> listIn = new ArrayList<>();
    /**
     * Carries the HTTP callback's results onto this handler: 0 posts a body, 1 marks success and
     * refreshes the list, 1001 shows a server message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    saleOut(msg.obj.toString());
                    break;
                case 1:
                    // The reply can arrive after the view is gone; the dialog and the adapter
                    // reset below both need a live activity and view.
                    if (getActivity() == null || getView() == null) {
                        break;
                    }
                    // The static flag blocks a second submit and makes back navigation in the
                    // activity go to AIShopMainActivity.
                    TransInWareActivity.success = true;
                    showPop();
                    updateList();
                    break;
                case 1001:
                    tip(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };

    public TransInSkuFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_in_sku, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws on a second register of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initController();
        initUI();
    }

    @Override
    protected void initUI() {
        // Uses the list object held in NetworkConst.conLists itself, so count and code changes
        // made here are made to that shared list.
        list = NetworkConst.conLists;
        adapter = new OutSkuAdapter(list, getActivity(), true, false);
        mList.setAdapter(adapter);
        mSaleOut.setOnClickListener(v -> {
            if (TransInWareActivity.success) tip("已入库，请勿重复操作");
            else save();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Pairs with the register in onActivityCreated, so events stop arriving once the bound
        // views above are cleared.
        EventBus.getDefault().unregister(this);
    }

    private void save() {
        // Checks run in this order: abnormal codes first, then an empty bill as reported by the
        // activity's isNull flag.
        if (ycCount != 0) {
            tip("存在异常码，无法入库");
            return;
        }
        if (TransInWareActivity.isNull) {
            tip("请添加商品");
            return;
        }
        // The progress dialog is closed by a null or failed message 78, or by either outcome of
        // the saleOut request.
        PromptManager.showProgressDialog(getActivity(), "入库中");
        mController.sendAsyncMessage(77,
                NetworkConst.billInfo.getBillNo());

    }

    @Override
    protected void initController() {
        mController = new InventoryController();
        mController.setIModeChangeListener(this);
        mController.setDb(NetworkConst.kjdb);
    }

    @Override
    protected void handlerMessage(Message msg) {
        // Only message 78 is handled; it carries an RResult whose data is read as a JSON array of
        // transfer records.
        if (msg.what == 78) {
            final RResult result = (RResult) msg.obj;
            if (result == null) {
                PromptManager.closeProgressDialog();
                return;
            }
            if (result.getStatus() == 200) {
                listIn.clear();
                try {
                    // If parsing fails partway, the records parsed before the error are still
                    // filtered and sent.
                    JSONArray carray = new JSONArray(result.getData());
                    for (int i = 0; i < carray.length(); i++) {
                        JSONObject jsonObject = carray.getJSONObject(i);
                        TransInBean transInBean = JSON.parseObject(jsonObject.toString(), TransInBean.class);
                        listIn.add(transInBean);
                    }
                } catch (JSONException e) {
                    JXUtils.mLog("调拨单转化===" + e.toString());
                }
                // Drops from each record's recordList every code not scanned under the same SKU,
                // e.g. codes [A,B,C] with only A and C scanned leave [A,C]; a record whose SKU
                // matches no row keeps all its codes.
                for (int i = 0; i < listIn.size(); i++) {
                    for (int j = 0; j < list.size(); j++) {
                        if (listIn.get(i).getSku().equals(list.get(j).getSku())) {
                            for (int k = 0; k < listIn.get(i).getRecordList().size(); k++) {
                                if (!list.get(j).getCodes().contains(listIn.get(i).getRecordList().get(k).getCode())) {
                                    listIn.get(i).getRecordList().remove(k);
                                    // Steps back after remove so the element shifted into index k
                                    // is checked too.
                                    k--;
                                }
                            }
                        }
                    }
                }
                JXUtils.mLog(JSON.toJSON(listIn).toString());
                saleOut(JSON.toJSON(listIn).toString());

            } else {
                if (!result.getMessage().equals("")) {
                    tip(result.getMessage());
                }
                PromptManager.closeProgressDialog();
            }
        }

    }

    private void saleOut(String response) {
        // The callback reports through handler messages rather than touching views itself.
        String url = Net.BASE_URL + "/erpTransferBill/sweepInStock";

        MNetHttp.getInstance().postMnRequest(url, response, new HttpListener() {
            @Override
            public void success(Object o) {
                // Status 200 sends message 1; any other status sends the server message as 1001,
                // shown as a tip.
                RResult result = JSON.parseObject(o.toString(), RResult.class);
                PromptManager.closeProgressDialog();
                if (result.getStatus() == 200) {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.obj = result.getMessage();
                    message.what = 1001;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(String msg) {
                // A failed request only closes the progress dialog; no tip is shown.
                PromptManager.closeProgressDialog();
            }
        });
    }

    /*更新列表*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(List<SaveCode> listEPC) {
        // Counts per SKU only entries with a non-empty code and status 0, e.g. three such entries
        // of SKU A give A→3; a non-empty code with another status counts as abnormal.
        Map<String, Integer> map = new HashMap<>();
        // Reset on every event, so ycCount reflects only the latest scan list.
        ycCount = 0;
        for (int i = 0; i < listEPC.size(); i++) {
            if (!listEPC.get(i).getCode().equals("") && listEPC.get(i).getStatus() == 0) {
                if (map.containsKey(listEPC.get(i).getSku())) {
                    int value = map.get(listEPC.get(i).getSku()) + 1;
                    map.remove(listEPC.get(i).getSku());
                    map.put(listEPC.get(i).getSku(), value);
                } else {
                    map.put(listEPC.get(i).getSku(), 1);
                }
            } else if (!listEPC.get(i).getCode().equals("")) {
                ycCount++;
            }
        }
        for (int i = 0; i < list.size(); i++) {
            try {
                // A SKU missing from the map gives null, and unboxing it throws, which sets the
                // count to 0; the old codes are cleared first either way.
                list.get(i).getCodes().clear();
                int value = map.get(list.get(i).getSku());
                list.get(i).setCount(value);
            } catch (Exception e) {
                list.get(i).setCount(0);
            }
        }
        // Adds every scanned code to the matching SKU's codes, abnormal and empty ones included;
        // handlerMessage later keeps only record codes found here.
        for (int i = 0; i < listEPC.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getSku().equals(listEPC.get(i).getSku())) {
                    list.get(j).getCodes().add(listEPC.get(i).getCode());
                }
            }
        }
        // Builds the adapter if none exists yet; otherwise refreshes the one already showing list.
        if (adapter == null) {
            adapter = new OutSkuAdapter(list, getActivity(), true, false);
            mList.setAdapter(adapter);
        } else adapter.notifyDataSetChanged();
    }

    private void showPop() {
        // Builds a centred confirmation dialog with the bill number; touching outside does not
        // close it, only its button does.
        saveDialog = new Dialog(getActivity(), R.style.my_dialog_t);
        LinearLayout root = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.sale_in, null);
        //初始化控件
        TextView bill = root.findViewById(R.id.bill);
        TextView sure = root.findViewById(R.id.sure);
        bill.setText("订单号：" + NetworkConst.billInfo.getBillNo());
        sure.setOnClickListener(v -> {
            saveDialog.dismiss();
        });
        saveDialog.setContentView(root);

        Window dialogWindow = saveDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        // Width is the screen width minus 100 pixels, e.g. 980 on a 1080-pixel-wide screen; height
        // is the layout's measure with no size limit.
        lp.width = getResources().getDisplayMetrics().widthPixels - 100; // 宽度
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();

        lp.alpha = 9.0f; // 透明度
        dialogWindow.setAttributes(lp);
        saveDialog.setCanceledOnTouchOutside(false);
        saveDialog.show();
    }

    private void updateList() {
        for (int i = 0; i < list.size(); i++) {
            // Adds this receipt's scanned count to each row's inQty, e.g. inQty 5 and count 3 give
            // 8, then sets a new adapter whose last flag is true.
            list.get(i).setInQty(list.get(i).getInQty() + list.get(i).getCount());
        }
        adapter = new OutSkuAdapter(list, getActivity(), true, true);
        mList.setAdapter(adapter);
    }
}
