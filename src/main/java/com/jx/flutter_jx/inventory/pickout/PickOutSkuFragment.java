/*
 * Shows the SKU rows of the bill chosen in the list screen, counts scanned codes per SKU and posts
 * the stock-out. Scanned codes arrive as an EventBus list in onGetMessage, which updates each
 * row's count and the number of abnormal codes. Pressing the stock-out view sends request 67 for
 * NetworkConst.billInfo's bill. A 200 reply (message 68) carries data that saleOut posts to the
 * sweepOutStock endpoint. A successful post reaches handler as message 1, which sets
 * PickOutWareActivity.success, shows a confirmation dialog and adds the counts to each row's out
 * quantity.
 */
package com.jx.flutter_jx.inventory.pickout;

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

public class PickOutSkuFragment extends BaseFragment {
    @BindView(R.id.list)
    ListView mList;
    @BindView(R.id.sale_out)
    TextView mSaleOut;

    private OutSkuAdapter adapter;
    /**
     * initUI replaces this with NetworkConst.conLists, so the count and out-quantity changes below
     * are made on that shared list.
     */
    private List<BillDetail> list = new ArrayList<>();
    /**
     * Number of non-empty scanned codes with a nonzero status in the latest scan list. Any value
     * above 0 blocks save.
     */
    private int ycCount = 0;
    private Dialog saveDialog;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_out_sku, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration is guarded so the same instance is not registered twice. onDestroyView
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(PickOutSkuFragment.this)) {
            EventBus.getDefault().register(PickOutSkuFragment.this);
        }
        initController();
        initUI();
    }

    @Override
    protected void initUI() {
        list = NetworkConst.conLists;
        adapter = new OutSkuAdapter(list, getActivity(), false, false);
        mList.setAdapter(adapter);

        mSaleOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After a successful stock-out the success flag stays set, so a second press only
                // shows a tip.
                if (PickOutWareActivity.success) {
                    tip("已出库，请勿重复操作");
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
        EventBus.getDefault().unregister(PickOutSkuFragment.this);
    }

    private void save() {
        // The checks run in order: abnormal codes first, then PickOutWareActivity.isNull. Only
        // then do the progress dialog and request 67 follow.
        if (ycCount != 0) {
            tip("存在异常码，无法出库");
        } else {
            if (PickOutWareActivity.isNull) {
                tip("请添加商品");
            } else {
                PromptManager.showProgressDialog(getActivity(), "出库中");
                mController.sendAsyncMessage(67, NetworkConst.billInfo.getBillNo(), false);
            }

        }
    }

    @Override
    protected void initController() {
        mController = new InventoryController();
        mController.setIModeChangeListener(this);
        mController.setDb(NetworkConst.kjdb);
    }

    @Override
    protected void handlerMessage(Message msg) {
        switch (msg.what) {
            case 68:
                // Here the reply already arrives as an RResult object. A null reply only closes
                // the dialog.
                RResult rResult = (RResult) msg.obj;
                if (rResult == null) {
                    PromptManager.closeProgressDialog();
                    return;
                }
                if (rResult.getStatus() == 200) {
                    JXUtils.mLog("---" + rResult.getData());
                    saleOut(rResult.getData());
                } else {
                    // An empty message shows no tip; the dialog is closed either way.
                    if (!rResult.getMessage().equals("")) {
                        tip(rResult.getMessage());
                    }
                    PromptManager.closeProgressDialog();
                }
                break;
        }
    }

    // 执行出库
    private void saleOut(String data) {
        // The data from the 68 reply is posted unchanged as the request body.
        String url = Net.BASE_URL + "/erpPickoutBill/sweepOutStock";
        MNetHttp.getInstance().postMnRequest(url, data, new HttpListener() {
            @Override
            public void success(Object obj) {
                String body = obj.toString();
                JXUtils.mLog(body);
                RResult rResult = JSON.parseObject(body, RResult.class);
                // The dialog is closed before the result goes to handler, which performs the UI
                // steps for 1 and 1001.
                PromptManager.closeProgressDialog();
                if (rResult.getStatus() == 200) {
                    Message m = new Message();
                    m.what = 1;
                    handler.sendMessage(m);
                } else {
                    Message m = new Message();
                    m.obj = rResult.getMessage();
                    m.what = 1001;
                    handler.sendMessage(m);
                }
            }

            @Override
            public void fail(String msg) {
                // A failed request only closes the dialog. No tip is shown and success stays
                // false.
                PromptManager.closeProgressDialog();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(List<SaveCode> listEPC) {
        // Counts the codes per SKU, skipping empty codes and any code whose status is not 0, which
        // counts as abnormal. Example: three status-0 codes with SKU A give A→1, then 2, then 3.
        Map<String, Integer> count = new HashMap<>();
        // Reset on each event, so ycCount reflects only the latest list.
        ycCount = 0;
        for (int i = 0; i < listEPC.size(); i++) {
            if (!listEPC.get(i).getCode().equals("") && listEPC.get(i).getStatus() == 0) {
                if (count.containsKey(listEPC.get(i).getSku())) {
                    int newCount = count.get(listEPC.get(i).getSku()) + 1;
                    count.remove(listEPC.get(i).getSku());
                    count.put(listEPC.get(i).getSku(), newCount);
                } else {
                    count.put(listEPC.get(i).getSku(), 1);
                }
            } else if (!listEPC.get(i).getCode().equals("")) {
                ycCount++;
            }
        }
        // Each row takes its SKU's count. A SKU with no counted code gets null from the map, its
        // unboxing throws, and the catch sets 0. Example: codes only for SKU A leave row B at 0.
        for (int i = 0; i < list.size(); i++) {
            try {
                int ps = count.get(list.get(i).getSku());
                list.get(i).setCount(ps);
            } catch (Exception e) {
                list.get(i).setCount(0);
            }
        }
        if (adapter == null) {
            adapter = new OutSkuAdapter(list, getActivity(), false, false);
            mList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    saleOut(msg.obj.toString());
                    break;
                case 1:
                    // The post may complete after the fragment has left its activity or lost its
                    // view. In that case the success steps are skipped.
                    if (getActivity() == null || getView() == null) {
                        break;
                    }
                    PickOutWareActivity.success = true;
                    showPop();
                    updateList();
                    break;
                case 1001:
                    tip(msg.obj.toString());
                    break;

            }
        }
    };

    private void showPop() {
        saveDialog = new Dialog(getActivity(), R.style.my_dialog_t);
        LinearLayout root = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.sale_out, null);

        TextView bill = root.findViewById(R.id.bill);
        TextView sure = root.findViewById(R.id.sure);
        bill.setText("订单号：" + NetworkConst.billInfo.getBillNo());
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDialog.dismiss();
            }
        });
        saveDialog.setContentView(root);
        Window dialogWindow = saveDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        // The dialog spans the screen width less 100 pixels. measure(0, 0) measures the layout
        // unconstrained, and its measured height becomes the window height.
        lp.width = getResources().getDisplayMetrics().widthPixels - 100; // 宽度
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();

        lp.alpha = 9.0f; // 透明度
        dialogWindow.setAttributes(lp);
        // Touches outside do not close the dialog; the sure button dismisses it.
        saveDialog.setCanceledOnTouchOutside(false);
        saveDialog.show();
    }


    private void updateList() {
        // Adds the latest scan count to each row's out quantity: outQty 2 with count 3 becomes 5.
        // A new adapter is then built with its last flag set to true, instead of notifying the old
        // one.
        for (int i = 0; i < list.size(); i++) {
            int out = list.get(i).getOutQty();
            int current = list.get(i).getCount();
            list.get(i).setOutQty(out + current);
        }
        adapter = new OutSkuAdapter(list, getActivity(), false, true);
        mList.setAdapter(adapter);
    }


}
