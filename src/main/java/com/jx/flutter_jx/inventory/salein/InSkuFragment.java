/*
 * Shows the bill's SKU rows with scanned counts and submits the sales inbound for the current
 * bill. Scan lists arrive over EventBus in onGetMessage, which tallies status-2 codes per SKU into
 * each row's count and counts every other status as abnormal in ycCount. The submit button runs
 * save, which asks InventoryController for request 57. A controller result with what 58 and status
 * 200 has its data posted by saleOut to the inbound endpoint, and the reply is routed through
 * handler. On success, handler sets the shared InWareActivity.success flag, shows the confirmation
 * dialog and adds each row's count into its inQty.
 */
package com.jx.flutter_jx.inventory.salein;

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
 * 销售入库  sku
 */
public class InSkuFragment extends BaseFragment {
    @BindView(R.id.list)
    ListView mList;
    @BindView(R.id.sale_out)
    TextView mSaleOut;
    Unbinder unbinder;
    /**
     * initUI replaces this with NetworkConst.conLists itself, so counts and inQty written here
     * land in that shared list.
     */
    private List<BillDetail> list = new ArrayList<>();


    private OutSkuAdapter adapter;

    private Dialog saveDialog;


    private int ycCount = 0;//盘点出的异常码次数

    //处理入库请求的结果
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // what 0 posts the message's string as the inbound body, the same step a 58 result
                // with status 200 takes.
                case 0:
                    saleOut(msg.obj.toString());
                    break;
                case 1:
                    // All success handling is skipped if the fragment is detached or its view is
                    // gone, since showPop needs the activity and updateList needs the list view;
                    // success then stays false.
                    if (getActivity() == null || getView() == null) {
                        break;
                    }
                    // Set before the popup so the submit button rejects a second inbound and the
                    // activity's back handling returns to AIShopMainActivity.
                    InWareActivity.success = true;
                    showPop();
                    updateList();
                    break;
                // Shows the server's message from a non-200 inbound reply.
                case 1001:
                    tip(msg.obj.toString());
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_in_sku, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws when the same subscriber registers twice, so a repeated
        // onActivityCreated must not register again; onDestroyView unregisters to pair with this.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initController();
        initUI();
    }

    @Override
    protected void initUI() {
        list = NetworkConst.conLists;
        adapter = new OutSkuAdapter(list, getActivity(), true, false);
        mList.setAdapter(adapter);
        mSaleOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Once an inbound has succeeded, a second submit is refused until InWareActivity
                // clears success on back.
                if (InWareActivity.success) {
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
        // Abnormal codes from the last scan list block the submit first, then an empty scan per
        // InWareActivity.isNull. Only after both checks is the progress dialog shown, and the 58
        // result and saleOut paths close it.
        if (ycCount != 0) {
            tip("存在异常码，无法入库");
            return;
        }

        if (InWareActivity.isNull) {
            tip("请添加商品");
            return;
        }


        PromptManager.showProgressDialog(getActivity(), "入库中");
        mController.sendAsyncMessage(57, NetworkConst.billInfo.getBillNo(), "SALE_IN");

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
            case 58:
                RResult rResult = (RResult) msg.obj;
                // A null result only closes the progress dialog and shows no message.
                if (rResult == null) {
                    PromptManager.closeProgressDialog();
                    return;
                }
                // On status 200 the result's data string becomes the inbound request body;
                // otherwise the dialog closes and a non-empty message is shown.
                if (rResult.getStatus() == 200) {
                    saleOut(rResult.getData());
                } else {
                    PromptManager.closeProgressDialog();
                    if (!rResult.getMessage().equals(""))
                        tip(rResult.getMessage());
                }
                break;

        }
    }

    private void saleOut(String result) {
        // Posts result unchanged as the body to /erpSaleBill/inbound. Both callbacks close the
        // progress dialog, and fail shows nothing to the user.
        String url = Net.BASE_URL + "/erpSaleBill/inbound";
        MNetHttp.getInstance().postMnRequest(url, result, new HttpListener() {
            @Override
            public void success(Object result) {
                RResult rResult = JSON.parseObject(result.toString(), RResult.class);
                PromptManager.closeProgressDialog();
                // Status 200 sends what 1; any other status sends what 1001 carrying the server
                // message, for handler to act on.
                if (rResult.getStatus() == 200) {
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.obj = rResult.getMessage();
                    msg.what = 1001;
                    handler.sendMessage(msg);
                }

            }

            @Override
            public void fail(String error) {
                PromptManager.closeProgressDialog();
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(List<SaveCode> listEPC) {

        // Per SKU, the number of scanned codes with a non-empty code and status 2. Example: three
        // such codes for SKU A and one for B give {A=3, B=1}. Any other status is abnormal.
        Map<String, Integer> map = new HashMap<>();

        // ycCount is reset on each list, so it reflects only the latest scan. A code equal to the
        // empty string is skipped and counts neither as normal nor as abnormal.
        ycCount = 0;
        for (int i = 0; i < listEPC.size(); i++) {
            if (!listEPC.get(i).getCode().equals("")) {
                if ((listEPC.get(i).getStatus()) == 2) {
                    if (map.containsKey(listEPC.get(i).getSku())) {
                        int count = map.get(listEPC.get(i).getSku()) + 1;
                        map.remove(listEPC.get(i).getSku());
                        map.put(listEPC.get(i).getSku(), count);//存sku  和出现的次数
                    } else {
                        map.put(listEPC.get(i).getSku(), 1);

                    }
                } else {
                    ycCount++;
                }

            }
        }

        // Rows whose SKU never appears in map get 0, because map.get returns null and unboxing it
        // to int throws, which the catch turns into setCount(0). Example: map {A=3, B=1} with rows
        // A, B, C gives counts 3, 1, 0.
        for (int i = 0; i < list.size(); i++) {
            try {
                int count = map.get(list.get(i).getSku());
                list.get(i).setCount(count);

            } catch (Exception e) {

                list.get(i).setCount(0);

            }
        }

        // Builds the adapter if none exists yet; otherwise it redraws the rows with the new
        // counts.
        if (adapter == null) {
            adapter = new OutSkuAdapter(list, getActivity(), true, false);
            mList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }


    }

    private void showPop() {
        // The confirmation dialog shows the bill number. Touches outside do not close it, and the
        // sure button dismisses it.
        saveDialog = new Dialog(getActivity(), R.style.my_dialog_t);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.sale_in, null);
        TextView bill = (TextView) layout.findViewById(R.id.bill);
        TextView sure = (TextView) layout.findViewById(R.id.sure);
        bill.setText("订单号：" + NetworkConst.billInfo.getBillNo());

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                saveDialog.dismiss();
            }
        });

        saveDialog.setContentView(layout);

        Window dialogWindow = saveDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); //添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0;
        lp.y = 0;
        // The width is the screen width in pixels minus 100. measure(0, 0) passes UNSPECIFIED
        // specs, so the height is the layout's natural height.
        lp.width = (int) (this.getResources().getDisplayMetrics().widthPixels - 100); //设置宽度
        layout.measure(0, 0);
        lp.height = layout.getMeasuredHeight();
        lp.alpha = 9.0f; //设置本身透明
        dialogWindow.setAttributes(lp);
        saveDialog.setCanceledOnTouchOutside(false);
        saveDialog.show();
    }

    /**
     * Adds the scanned count to each row's inQty, so inQty 5 with count 3 becomes 8, then rebuilds
     * the adapter with its last flag true. The counts themselves stay as they were.
     */
    private void updateList() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setInQty(list.get(i).getInQty() + list.get(i).getCount());
        }
        adapter = new OutSkuAdapter(list, getActivity(), true, true);
        mList.setAdapter(adapter);
    }

}
