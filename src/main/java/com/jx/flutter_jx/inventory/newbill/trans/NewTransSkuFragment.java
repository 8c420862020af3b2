/*
 * Shows the SKUs scanned for a new transfer bill, grouped by SKU, and saves them on the server as
 * a transfer bill. Scanned codes arrive on the main thread as an EventBus BoxSku event, which
 * rebuilds the grouped rows along with the total quantity and price. The save button posts those
 * rows with the warehouses, shops and remark read from static fields of NewTransScanActivity. On
 * success a dialog offers either to finish or to go on to outbound. The outbound path sends
 * message 77 with the bill number through the controller, and the message 78 handler opens
 * TransOutWareActivity with the returned detail lines.
 */
package com.jx.flutter_jx.inventory.newbill.trans;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.it.jinx.demo.inventory.newbill.trans.SaveTrans;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.NewSkuAdapter;
import com.jx.flutter_jx.base.BaseFragment;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.inventory.controller.InventoryController;
import com.jx.flutter_jx.inventory.transout.TransOutWareActivity;
import com.jx.flutter_jx.model.BillDetail;
import com.jx.flutter_jx.model.BillInfo;
import com.jx.flutter_jx.model.BoxSku;
import com.jx.flutter_jx.model.NewSku;
import com.jx.flutter_jx.model.RResult;
import com.jx.flutter_jx.utils.ActivityUtil;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PromptManager;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewTransSkuFragment extends BaseFragment {
    @BindView(R.id.list)
    ListView mList;
    @BindView(R.id.save)
    TextView mSave;
    Unbinder unbinder;
    private View view;
    private NewSkuAdapter adapter;
    /**
     * Grouped rows, one per distinct SKU; the adapter holds this same list object, so the list is
     * only cleared and refilled, never replaced.
     */
    private List<NewSku> list = new ArrayList<>();
    /**
     * Number of scanned records in the last event; sent as totQty on save.
     */
    private int count = 0;
    /**
     * Sum of the prices of every scanned record in the last event; sent as totPrice on save.
     */
    private double total = 0;
    private Dialog saveDialog;
    /**
     * Detail lines parsed from the message 78 result; cleared before each refill and then
     * published through NetworkConst.conLists.
     */
    private List<BillDetail> lists = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept when the view is recreated, so the totals reset only on first
        // inflation, while binding and EventBus registration run every time.
        if (view == null) {
            count = 0;
            total = 0;
            view = inflater.inflate(R.layout.fragment_new_trans_sku, container, false);
        }
        unbinder = ButterKnife.bind(this, view);//绑定fragment
        // Guarded because onCreateView can run again for the same fragment, and EventBus throws on
        // a second registration; onDestroyView unregisters to match.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initController();
        initUI();
    }

    @Override
    protected void initController() {
        mController = new InventoryController();
        mController.setIModeChangeListener(this);
        mController.setDb(NetworkConst.kjdb);
    }

    @Override
    protected void initUI() {
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JXUtils.mLog("------" + list.size());
                // An empty list only shows a prompt and posts nothing.
                if (list.size() > 0) {
                    List<NewSku> listDtl = new ArrayList<>();
                    listDtl.addAll(list);

                    SaveTrans saveTrans = new SaveTrans();
                    saveTrans.setActQty("");
                    saveTrans.setBillStatus(0);
                    saveTrans.setDtlList(listDtl);
                    // Each id comes from a static string field of the scan screen and must hold an
                    // integer, since Integer.valueOf throws NumberFormatException on an empty or
                    // non-numeric string; the out shop and warehouse are sent both as the old and
                    // as the current unit and warehouse.
                    saveTrans.setOldUnitId(Integer.valueOf(NewTransScanActivity.outShopId));
                    saveTrans.setOldWarehouseId(Integer.valueOf(NewTransScanActivity.outWareId));
                    saveTrans.setRemark(NewTransScanActivity.remark);
                    saveTrans.setTotPrice(total);
                    saveTrans.setTotQty(count);
                    saveTrans.setUnit2Id(Integer.valueOf(NewTransScanActivity.inShopId));
                    saveTrans.setUnitId(Integer.valueOf(NewTransScanActivity.outShopId));
                    saveTrans.setWarehouse2Id(Integer.valueOf(NewTransScanActivity.inWareId));
                    saveTrans.setWarehouseId(Integer.valueOf(NewTransScanActivity.outWareId));

                    Request<String> request = NoHttp.createStringRequest(Net.BASE_URL + "/erpTransferBill/save", RequestMethod.POST);
                    // The request body is the fastjson serialization of SaveTrans, posted as JSON.
                    request.setDefineRequestBodyForJson(JSON.toJSONString(saveTrans));
                    request(0, request, new OnResponseListener<String>() {
                        @Override
                        public void onStart(int what) {
                            PromptManager.showProgressDialog(getContext(), "存为调拨单");
                        }

                        @Override
                        public void onSucceed(int what, Response<String> response) {
                            // Success needs both the HTTP code and the body's status field to be
                            // 200; any other HTTP code is ignored silently.
                            if (response.getHeaders().getResponseCode() == 200) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.get());
                                    if (jsonObject.getInt("status") == 200) {
                                        tip("保存成功");
                                        // The bill number is read from data.billNo; if either is
                                        // missing, getJSONObject or getString throws and the catch
                                        // below only logs it, so no dialog appears.
                                        showPop(jsonObject.getJSONObject("data").getString("billNo"));
                                    } else {
                                        // A non-200 body status shows the server message only when
                                        // it is non-empty.
                                        if (jsonObject.getString("message") != null && !jsonObject.getString("message").equals("")) {
                                            tip(jsonObject.getString("message"));
                                        }
                                    }
                                } catch (Exception e) {
                                    JXUtils.mLog("保存调拨单==" + e.toString());
                                }
                            }
                        }

                        @Override
                        public void onFailed(int what, Response response) {

                        }

                        @Override
                        public void onFinish(int what) {
                            // Closes the progress dialog opened in onStart, whether the request
                            // succeeded or failed.
                            PromptManager.closeProgressDialog();
                        }
                    });
                } else {
                    tip("请添加商品");
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView, which runs on every view creation.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * @param codeList 扫码后确定的条码集合
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(BoxSku codeList) {
        // Each event replaces the whole list and both totals rather than adding to them.
        list.clear();
        count = 0;
        total = 0;
        NewSku newSku = null;
        List<TransSaveBean> codeLists = codeList.getListCode();
        // Holds every SKU already seen in this event; add returns false for a repeat, which sends
        // the record to the accumulate branch.
        Set set = new HashSet();
        // Records are grouped by SKU, with newSku as the row being built. For SKUs A, A, B, A: the
        // first A starts row A with qty 1 and the second raises it to 2. B pushes A into list and
        // starts row B, and the last A is found in list and raised to 3. Because that A is the
        // final record, B is appended, giving [A 3, B 1] and count 4.
        for (int i = 0; i < codeLists.size(); i++) {
            TransSaveBean record = codeLists.get(i);
            if (set.add(record.getSku())) {
                //首次添加;上个newsku
                if (newSku != null) {
                    list.add(newSku);
                }
                //更新处理newsku
                newSku = JSON.parseObject(JSON.toJSONString(record), NewSku.class);
                if (newSku.getRemark() == null) {
                    newSku.setRemark("");
                }
                newSku.setQty(1);
                newSku.setCodeQty(1);
                newSku.getRecordList().add(record);
                newSku.setTotPrice(record.getPrice());
            } else {//当前记录的SKU已存在
                // A repeat of the row still being built is updated directly, since that row is not
                // in list yet.
                if (record.getSku().equals(newSku.getSku())) {
                    newSku.setQty(newSku.getQty() + 1);
                    // codeQty is kept equal to qty.
                    newSku.setCodeQty(newSku.getQty());
                    newSku.getRecordList().add(record);
                    newSku.setTotPrice(newSku.getTotPrice() + record.getPrice());
                } else {
                    // A repeat of an earlier SKU is found by scanning list, which already holds
                    // every finished row.
                    for (int j = 0; j < list.size(); j++) {
                        if (record.getSku().equals(list.get(j).getSku())) {
                            list.get(j).setQty(list.get(j).getQty() + 1);
                            list.get(j).setCodeQty(list.get(j).getQty());
                            list.get(j).getRecordList().add(record);
                            list.get(j).setTotPrice(list.get(j).getTotPrice() + record.getPrice());
                        }
                    }
                }
            }
            // The row being built is added only when a new SKU starts, so the last row must be
            // added here; an event with no records adds nothing and leaves list empty.
            if (i == codeLists.size() - 1) {
                //最后一次更新结束之后添加
                list.add(newSku);
            }
            //总数处理
            count++;
            total += record.getPrice();
        }
        JXUtils.mLog("------" + list.size());
        // The adapter is created once over list; later events reuse it and only signal the change.
        if (adapter == null) {
            adapter = new NewSkuAdapter(list, getActivity());
            mList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void showPop(final String billNo) {
        // The dialog can't be cancelled by back or by an outside touch, so the user leaves it only
        // through one of its two buttons.
        saveDialog = new Dialog(getActivity(), R.style.my_dialog_t);
        LinearLayout view = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.new_dialog, null);
        TextView bill = (TextView) view.findViewById(R.id.bill);
        TextView sure = (TextView) view.findViewById(R.id.sure);
        TextView outWare = (TextView) view.findViewById(R.id.out_ware);
        bill.setText("订单号：\n" + billNo);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the current activity through the app manager and closes the dialog.
                NetworkConst.appManager.finishActivity();
                saveDialog.dismiss();
            }
        });
        outWare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Publishes the bill type and a BillInfo through NetworkConst for the outbound
                // screen, storing the in-warehouse name as the customer name, then sends message
                // 77 with the bill number; the message 78 handler closes this progress dialog
                // after it processes a non-null result.
                NetworkConst.Bill = 2;
                BillInfo billInfo = new BillInfo();
                billInfo.setBillNo(billNo);
                billInfo.setWarehouseName(NewTransScanActivity.outWareName);
                billInfo.setWarehouseId(NewTransScanActivity.outWareId);
                billInfo.setCustomerName(NewTransScanActivity.inWareName);
                NetworkConst.billInfo = billInfo;
                PromptManager.showProgressDialog(getActivity(), "加载中");
                mController.sendAsyncMessage(77, billNo);
            }
        });
        //将布局设置给Dialog
        saveDialog.setContentView(view);
        //获取Dialog的窗体
        Window dialogWindow = saveDialog.getWindow();
        //设置Dialog居中显示
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogstyle);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        //窗口宽度为屏幕宽度减100像素，高度为布局测量高度
        lp.width = getResources().getDisplayMetrics().widthPixels - 100;
        // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the layout's natural
        // height.
        view.measure(0, 0);
        lp.height = view.getMeasuredHeight();
        //设置窗口透明度
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        saveDialog.setCanceledOnTouchOutside(false); // 外部点击不取消
        saveDialog.setCancelable(false);
        saveDialog.show();
    }

    @Override
    protected void handlerMessage(Message msg) {
        switch (msg.what) {
            case 78: // 结果返回
                // A null result returns at once.
                RResult rResult = (RResult) msg.obj;
                if (rResult == null) {
                    return;
                }
                if (rResult.getStatus() == 200) {
                    try {
                        lists.clear();
                        // data must be a JSON array string; each element becomes one BillDetail,
                        // with the server qty stored as saleOutQty, outQty kept as is and count
                        // starting at 0.
                        JSONArray jsonArray = new JSONArray(rResult.getData());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            BillDetail billDetail = new BillDetail();
                            billDetail.setColorName(jsonArray.getJSONObject(i).getString("colorName"));
                            billDetail.setSizeName(jsonArray.getJSONObject(i).getString("sizeName"));
                            billDetail.setStyleId(jsonArray.getJSONObject(i).getString("styleId"));
                            billDetail.setSaleOutQty(jsonArray.getJSONObject(i).getInt("qty"));
                            billDetail.setOutQty(jsonArray.getJSONObject(i).getInt("outQty"));
                            billDetail.setCount(0);
                            billDetail.setSku(jsonArray.getJSONObject(i).getString("sku"));
                            billDetail.setStyleName(jsonArray.getJSONObject(i).getString("styleName"));

                            lists.add(billDetail);
                        }
                        // The detail lines reach TransOutWareActivity through the static
                        // NetworkConst.conLists, not through the intent.
                        NetworkConst.conLists = lists;
                        ActivityUtil.start(getActivity(), TransOutWareActivity.class, true);
                    } catch (JSONException e) {
                        // getString and getInt throw JSONException for a missing key, so one
                        // incomplete element stops the whole list and the next screen is not
                        // opened.
                        JXUtils.mLog("获取调拨单详情：" + e.toString());
                    }
                } else {
                    // A non-200 status shows the message only when it is non-empty.
                    if (!rResult.getMessage().equals("")) {
                        tip(rResult.getMessage());
                    }
                }
                PromptManager.closeProgressDialog();
                break;
        }
    }
}
