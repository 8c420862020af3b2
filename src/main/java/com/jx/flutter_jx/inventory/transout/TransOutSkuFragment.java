/*
 * Shows the per-SKU lines of the current transfer bill and runs the stock-out. The RFID code list
 * arrives through EventBus and is counted per SKU into each row. The stock-out button first checks
 * the abnormal-code count and the static flags of TransOutWareActivity. It then sends an async
 * controller message carrying the bill number, and handlerMessage passes the returned data to
 * saleOut, which posts it to the sweepOutStock endpoint. The HTTP result is handed to the Handler,
 * which marks success, shows the confirmation dialog and adds the counts to each row's out
 * quantity.
 */
package com.jx.flutter_jx.inventory.transout;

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

public class TransOutSkuFragment extends BaseFragment {

    @BindView(R.id.list)
    ListView mList;
    @BindView(R.id.sale_out)
    TextView mSaleOut;
    Unbinder unbinder;
    private OutSkuAdapter adapter;
    /**
     * Replaced in initUI by the shared NetworkConst.conLists object, so counts and quantities
     * written here change that shared list too.
     */
    private List<BillDetail> list = new ArrayList<>();
    private Dialog saveDialog;
    /**
     * Number of non-empty scanned codes with a non-zero status, recounted on each code list event;
     * save refuses to run while it is above zero.
     */
    private int ycCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_out_sku, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Guarded because onActivityCreated can run again for a new view, and EventBus refuses to
        // register the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initController();
        initUI();
    }

    @Override
    protected void initUI() {
        list = NetworkConst.conLists;
        adapter = new OutSkuAdapter(list, getActivity(), false,false);
        mList.setAdapter(adapter);
        mSaleOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static flag stays true after a successful stock-out until the ware activity
                // is left, so the same bill cannot be sent twice from this screen.
                if (TransOutWareActivity.success) {
                    tip("已出库，请勿重复操作");
                }else {
                    save();
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Pairs with the registration in onActivityCreated, so events stop once the bound views
        // are gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives the HTTP callbacks from saleOut so that dialog and list updates run on this
     * handler's looper thread rather than in the listener.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    saleOut(msg.obj.toString());
                    break;
                case 1:
                    // The reply can arrive after the fragment has lost its activity or view; the
                    // dialog and adapter work below need both, so nothing is done then, not even
                    // setting the success flag.
                    if (getActivity() == null || getView() == null) {
                        break;
                    }
                    TransOutWareActivity.success = true;
                    showPop();
                    updateList();
                    break;
                case 1001:
                    tip(msg.obj.toString());
            }
        }
    };

    private void save() {
        if (ycCount != 0) {
            tip("存在异常码，无法出库");
            return;
        }
        // isNull is set by TransOutWareActivity from the second field of its count event, and it
        // stays true while that count is 0.
        if (TransOutWareActivity.isNull) {
            tip("请添加商品");
            return;
        }
        PromptManager.showProgressDialog(getActivity(), "出库中");
        // The progress dialog opened here is closed either in handlerMessage on a null or failed
        // reply, or in the saleOut callback.
        mController.sendAsyncMessage(77, NetworkConst.billInfo.getBillNo());
    }

    @Override
    protected void initController() {
        mController = new InventoryController();
        mController.setIModeChangeListener(this);
        mController.setDb(NetworkConst.kjdb);
    }

    @Override
    protected void handlerMessage(Message msg) {
        // Only messages with what 78 are acted on; a status of 200 forwards the reply data
        // unchanged as the request body for saleOut.
        if (msg.what == 78) {
            RResult json = (RResult) msg.obj;
            if (json == null) {
                PromptManager.closeProgressDialog();
                return;
            }
            if (json.getStatus() == 200) {
                saleOut(json.getData());
            }else {
                // An empty server message closes the dialog with no toast.
                if (!json.getMessage().equals("")) {
                    tip(json.getMessage());
                }
                PromptManager.closeProgressDialog();
            }
        }
    }

    //商品提交
    private void saleOut(String str) {
        String url = Net.BASE_URL + "/erpTransferBill/sweepOutStock";
        MNetHttp.getInstance().postMnRequest(url, str, new HttpListener() {
            @Override
            public void success(Object obj) {
                // Both branches close the progress dialog before posting, and a non-200 status
                // passes the server message to the handler's 1001 case as a tip.
                RResult result = JSON.parseObject(obj.toString(), RResult.class);
                PromptManager.closeProgressDialog();
                if (result.getStatus() == 200) {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }else {
                    Message message = new Message();
                    message.obj = result.getMessage();
                    message.what = 1001;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(String msg) {
                // On failure the dialog is closed but no tip is shown and success stays false, so
                // the user can press stock-out again.
                PromptManager.closeProgressDialog();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(List<SaveCode> listEPC) {
        Map<String, Integer> map = new HashMap<>();
        // A non-empty code with a status other than 0 is abnormal and blocks the stock-out.
        ycCount = 0;
        for (int i = 0; i < listEPC.size(); i++) {
            // Example: codes A and B for SKU S1 with status 0, code C for S2 with status 1, and
            // one empty code give map {S1=2} and ycCount 1. Empty codes are skipped.
            if (!listEPC.get(i).getCode().equals("") && listEPC.get(i).getStatus() == 0) {
                if (map.containsKey(listEPC.get(i).getSku())) {
                    int count = map.get(listEPC.get(i).getSku()) + 1;
                    map.remove(listEPC.get(i).getSku());
                    map.put(listEPC.get(i).getSku(), count);
                }else {
                    map.put(listEPC.get(i).getSku(), 1);
                }
            } else if (!listEPC.get(i).getCode().equals("")) {
                ycCount++;
            }
        }
        for (int i = 0; i < list.size(); i++) {
            try {
                // A SKU missing from the map yields null, which throws on unboxing; the catch
                // turns that into a count of 0, so S2 above shows 0.
                int count = map.get(list.get(i).getSku());
                list.get(i).setCount(count);
            }catch (Exception e) {
                list.get(i).setCount(0);
            }
        }
        // The adapter may not exist yet if an event arrives before initUI has run.
        if (adapter == null) {
            adapter = new OutSkuAdapter(list, getActivity(),false, false);
            mList.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    private void showPop() {
        // Builds a centred dialog that shows the bill number; only its confirm button closes it.
        saveDialog = new Dialog(getActivity(), R.style.my_dialog_t);
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.sale_out, null);
        TextView bill = (TextView) linearLayout.findViewById(R.id.bill);
        TextView sure = (TextView) linearLayout.findViewById(R.id.sure);
        bill.setText("订单号：" + NetworkConst.billInfo.getBillNo());
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDialog.dismiss();
            }
        });
        saveDialog.setContentView(linearLayout);
        Window mWindow = saveDialog.getWindow();
        mWindow.setGravity(Gravity.CENTER);
        mWindow.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = 0;
        // The dialog is 100 pixels narrower than the screen, and its height comes from measuring
        // the layout with an unspecified spec.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 100;
        linearLayout.measure(0, 0);
        layoutParams.height = linearLayout.getMeasuredHeight();
        layoutParams.alpha = 9.0f;
        mWindow.setAttributes(layoutParams);
        // Touches outside the dialog do not dismiss it.
        saveDialog.setCanceledOnTouchOutside(false);
        saveDialog.show();
    }

    private void updateList() {
        for (int i = 0; i < list.size(); i++) {
            // Example: outQty 5 and scanned count 3 become outQty 5 + 3 = 8; the count itself is
            // left unchanged.
            list.get(i).setOutQty(list.get(i).getOutQty() + list.get(i).getCount());
        }
        // A new adapter is built with its last flag set to true instead of refreshing the old one.
        adapter = new OutSkuAdapter(list, getActivity(), false,true);
        mList.setAdapter(adapter);
    }
}
