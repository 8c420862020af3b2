/*
 * Shows the line items of the current purchase bill, counts scanned codes per SKU, and submits the
 * inbound for that bill. The items are the shared NetworkConst.conLists, and the bill is
 * NetworkConst.billInfo, which the list screen sets. Submitting sends request 71 with the bill
 * number. Reply 72 goes to saleOut, which posts it to the sweepInbound endpoint and reports the
 * outcome through handler. Scanned code lists arrive over EventBus and set each row's count. A
 * successful inbound adds those counts to each row's inbound quantity and sets
 * PickInWareActivity.success to block a repeat.
 */
package com.jx.flutter_jx.inventory.pickin;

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

/**
 * 采购入库——列表页面
 */
public class PickInSkuFragment extends BaseFragment {
    @BindView(R.id.list)
    ListView mList;
    @BindView(R.id.sale_out)
    TextView mSaleOut;
    Unbinder unbinder;
    private List<BillDetail> list = new ArrayList<>();
    private Dialog saveDialog;
    private OutSkuAdapter adapter;
    private int ycCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_in_sku, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Guarded because EventBus rejects registering the same subscriber twice; the matching
        // unregister is in onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initController();
        initUI();
    }

    @Override
    protected void initUI() {
        // The adapter shows the shared list itself, so later count changes need only a
        // notification.
        list = NetworkConst.conLists;
        adapter = new OutSkuAdapter(list, getActivity(), true, false);
        mList.setAdapter(adapter);
        mSaleOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PickInWareActivity.success is static and is set once an inbound succeeds, which
                // blocks a second submit.
                if (PickInWareActivity.success) {
                    tip("已入库，请勿重复操作");
                } else {
                    save();
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);

    }

    private void save() {
        // The checks run in order, ycCount first and then PickInWareActivity.isNull, and either
        // one stops the submit before any request is sent.
        if (ycCount != 0) {
            tip("存在异常码，无法入库");
            return;
        }
        if (PickInWareActivity.isNull) {
            tip("请添加商品");
            return;
        }
        PromptManager.showProgressDialog(getActivity(), "入库中");
        // The reply comes back as message 72 in handlerMessage.
        mController.sendAsyncMessage(71, NetworkConst.billInfo.getBillNo());
    }

    @Override
    protected void initController() {
        mController = new InventoryController();
        mController.setIModeChangeListener(this);
        mController.setDb(NetworkConst.kjdb);
    }

    @Override
    protected void handlerMessage(android.os.Message msg) {
        if (msg.what == 72) {
            saleOut((String) msg.obj);
        }
    }

    /**
     * Bound to the looper of the thread that creates the fragment, so results sent from the HTTP
     * callbacks are handled there. A what of 1 means success, and 1001 carries the server message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    saleOut(msg.obj.toString());
                    break;
                case 1:
                    // A reply that arrives after the fragment has lost its activity or view is
                    // dropped, and success stays unset.
                    if (getActivity() == null || getView() == null) {
                        break;
                    }
                    PickInWareActivity.success = true;
                    showPop();
                    updateList();
                    break;
                case 1001:

                    tip(msg.obj.toString());

                    break;
            }
        }
    };

    private void saleOut(String params) {
        // params is the reply text from request 71, and it is passed to postMnRequest unchanged.
        String url = Net.BASE_URL + "/erpPurorderRecord/sweepInbound";
        MNetHttp.getInstance().postMnRequest(url, params, new HttpListener() {
            @Override
            public void success(Object response) {
                RResult re = JSON.parseObject(response.toString(), RResult.class);
                // The progress dialog closes on every reply before the status is checked.
                PromptManager.closeProgressDialog();
                if (re.getStatus() == 200) {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.obj = re.getMessage();
                    message.what = 1001;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(String msg) {
                PromptManager.closeProgressDialog();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(List<SaveCode> listEPC) {
        /*
         * 注意:这里是处于主线程的
         */
        Map map = new HashMap();
        for (int i = 0; i < listEPC.size(); i++) {
            // Non-empty codes are tallied per SKU. For example, codes for SKU A, A and B plus one
            // empty code give A=2 and B=1.
            if (!listEPC.get(i).getCode().equals("")) {
                if (map.containsKey(listEPC.get(i).getSku())) {
                    int carNum = (int) map.get(listEPC.get(i).getSku()) + 1;
                    map.remove(listEPC.get(i).getSku());
                    map.put(listEPC.get(i).getSku(), carNum);
                } else {
                    map.put(listEPC.get(i).getSku(), 1);
                }
            }
        }
        for (int i = 0; i < list.size(); i++) {
            try {
                // For a row whose SKU was not scanned, the map returns null; unboxing it throws,
                // and the catch sets the count to 0.
                int count = (int) map.get(list.get(i).getSku());
                list.get(i).setCount(count);
            } catch (Exception e) {
                list.get(i).setCount(0);
            }
        }
        if (adapter == null) {
            adapter = new OutSkuAdapter(list, getActivity(), true, false);
            mList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void showPop() {

        saveDialog = new Dialog(getActivity(), R.style.my_dialog_t);
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.sale_in, null);
        TextView tvBill = inflate.findViewById(R.id.bill);
        TextView sure = inflate.findViewById(R.id.sure);
        tvBill.setText("订单号：" + NetworkConst.billInfo.getBillNo());

        sure.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                saveDialog.dismiss();
            }
        });
        saveDialog.setContentView(inflate);
        Window dialogWindow = saveDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogstyle);  //添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; //新位置X坐标
        lp.y = 0; //新位置Y坐标
        // The width is the screen width less 100 pixels. measure(0, 0) uses unspecified specs, so
        // the height is the layout's natural height.
        lp.width = getResources().getDisplayMetrics().widthPixels - 100; //宽度
        inflate.measure(0, 0);
        lp.height = inflate.getMeasuredHeight();
        lp.alpha = 9f; //透明度
        dialogWindow.setAttributes(lp);

        saveDialog.setCanceledOnTouchOutside(false);
        saveDialog.show();

    }

    private void updateList() {
        for (int i = 0; i < list.size(); i++) {
            // Adds the scanned count to the inbound quantity, so inQty 5 and count 3 give 8. A new
            // adapter is then set with its last flag true.
            list.get(i).setInQty(list.get(i).getInQty() + list.get(i).getCount());
        }
        adapter = new OutSkuAdapter(list, getActivity(), true, true);
        mList.setAdapter(adapter);
    }
}
