/*
 * Lists the EPC codes on the current transfer bill (the bill number is read from
 * NetworkConst.billInfo) that are not yet out, and lets the user delete a record or adjust the
 * abnormal codes. getList rebuilds the shared list from the server reply and counts normal and
 * abnormal codes. It then publishes a "products,out,abnormal" count string and the list itself
 * over EventBus, and asks the handler to redraw. Delete requests arrive as DoCode events. A
 * successful delete or abnormal-code adjustment sends handler message 1, which reloads through
 * getList. Network callbacks reach the ListView only through handler messages.
 */
package com.jx.flutter_jx.inventory.transout;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.PickOutEpcAdapter;
import com.jx.flutter_jx.base.BaseFragment;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.model.DoCode;
import com.jx.flutter_jx.model.RResult;
import com.jx.flutter_jx.model.SaveCode;
import com.jx.flutter_jx.model.UpCode;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.utils.http.HttpListener;
import com.jx.flutter_jx.utils.http.MNetHttp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

//调拨出库 EPC 界面
public class TransOutEpcFragment extends BaseFragment {
    @BindView(R.id.list)
    ListView mList;
    @BindView(R.id.clean_yc)
    TextView mCleanYc;
    @BindView(R.id.save)
    TextView mSave;
    @BindView(R.id.tz_yc)
    TextView mTzYc;
    /**
     * Set in onCreateView and released in onDestroyView, so the bound views are only valid between
     * those two calls.
     */
    Unbinder unbinder;
    /**
     * Cleared and refilled by each successful getList and never replaced, so the adapter and
     * EventBus subscribers that received it keep seeing the newest contents; its positions match
     * those of arrays.
     */
    public List<SaveCode>list = new ArrayList<>();
    private PickOutEpcAdapter adapter;
    /**
     * sp counts every record of the last load, including records without a code.
     */
    private int sp = 0;//商品
    /**
     * ck counts records that have a non-empty code and status 0.
     */
    private int ck = 0;//出库
    /**
     * yc counts records that have a non-empty code and a non-zero status.
     */
    private int yc = 0;//异常
    /**
     * Raw JSON records of the last successful load; delete uses a position in this array to pick
     * the record it sends.
     */
    private JSONArray arrays;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_out_epc, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if an already registered subscriber registers again, so the check allows
        // onActivityCreated to run more than once for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initUI();
    }

    @Override
    protected void initUI() {
        // The save and clean buttons are hidden; tz_yc stays visible as the only action offered in
        // this view.
        mSave.setVisibility(View.GONE);
        mCleanYc.setVisibility(View.GONE);
        getList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Paired with the registration in onActivityCreated, so DoCode events stop reaching a
        // fragment whose views are unbound.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.clean_yc, R.id.tz_yc, R.id.clean_ls, R.id.save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tz_yc:
                modifyYc();
                break;
        }
    }

    /**
     * The handler is built with the Looper of the thread that constructs the fragment. Message 0
     * renders the list, 1 reloads it, and 1001 shows msg.obj as a tip.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // mList is nulled by unbind in onDestroyView, so a message that arrives after
                    // the view is gone is dropped here.
                    if (mList == null) {
                        break;
                    }
                    // The adapter is created once around the shared list; later loads mutate that
                    // same list, so a change notification is enough.
                    if (adapter == null) {
                        adapter = new PickOutEpcAdapter(list, getActivity(),false);
                        mList.setAdapter(adapter);
                    }  else {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 1:
                    getList();
                    break;
                case 1001:
                    tip(msg.obj.toString());
                    break;
            }
        }
    };

    private void getList() {
        PromptManager.showProgressDialog(getActivity(), "加载中");
        // Fetches only records with isOut=0 for the bill chosen in TransOutListActivity, which
        // must have set NetworkConst.billInfo before this runs.
        String url = Net.BASE_URL + "/erpTransferbillrecord/findRecordByBillNo?filter_EQS_isOut=0&billNo=" + NetworkConst.billInfo.getBillNo();
        MNetHttp.getInstance().getRealRequest(url, new HttpListener() {
            @Override
            public void success(Object o) {
                RResult rResult = JSON.parseObject(o.toString(), RResult.class);
                PromptManager.closeProgressDialog();
                // On any other status the list, the counters and the published events stay as they
                // were.
                if (rResult.getStatus() == 200) {
                    list.clear();
                    // The raw data string is posted back to confirmCodeList before parsing; its
                    // reply is not waited for.
                    confirmCode(rResult.getData());
                    yc = 0;
                    sp = 0;
                    ck = 0;
                    try {
                        arrays = new JSONArray(rResult.getData());
                        for (int i = 0; i < arrays.length(); i++) {
                            SaveCode saveCode = new SaveCode();
                            try {
                                // Example: records with code "A" and status 0, code "B" and status
                                // 2, and a null code give ck=1, yc=1 and sp=3, so the posted
                                // string is "3,1,1". Codeless records are stored with "" so
                                // modifyYc never meets a null code.
                                if (!arrays.getJSONObject(i).isNull("code") && !arrays.getJSONObject(i).getString("code").equals(""))  {
                                    saveCode.setCode(arrays.getJSONObject(i).getString("code"));
                                    saveCode.setStatus(arrays.getJSONObject(i).getInt("status"));
                                    if (saveCode.getStatus() != 0) {
                                        yc++;
                                    } else {
                                        ck++;
                                    }
                                }else  {
                                    saveCode.setCode("");
                                }
                            } catch (Exception e) {
                                saveCode.setCode("");
                            }
                            // These reads are outside the inner try: a missing field throws to the
                            // outer catch, which leaves list partly filled and posts no events or
                            // render message.
                            saveCode.setId(arrays.getJSONObject(i).getInt("id"));
                            saveCode.setColorName(arrays.getJSONObject(i).getString("colorName"));
                            saveCode.setSizeName(arrays.getJSONObject(i).getString("sizeName"));
                            saveCode.setStyleId(arrays.getJSONObject(i).getString("styleId"));
                            saveCode.setStyleName(arrays.getJSONObject(i).getString("styleName"));
                            saveCode.setWarehouseName(arrays.getJSONObject(i).getString("stockWarehouseName"));
                            saveCode.setOut(arrays.getJSONObject(i).getInt("isOut"));
                            saveCode.setColorId(arrays.getJSONObject(i).getString("colorId"));
                            saveCode.setSizeId(arrays.getJSONObject(i).getString("sizeId"));
                            saveCode.setSku(arrays.getJSONObject(i).getString("sku"));
                            saveCode.setWarehouseId(arrays.getJSONObject(i).getString("warehouseId"));
                            list.add(saveCode);
                        }
                        sp = list.size();//商品
                        String message = sp + "," + ck + "," + yc;
                        // The count string is posted as "sp,ck,yc"; subscribers split it by commas
                        // in that order.
                        EventBus.getDefault().post(message);
                        // Sticky, so a subscriber that registers later still receives the latest
                        // list instance.
                        EventBus.getDefault().postSticky(list);
                        Message msg = new Message();
                        msg.what = 0;
                        handler.sendMessage(msg);
                    } catch (JSONException e) {
                        JXUtils.mLog("--" + e.toString());
                    }
                }
            }
            @Override
            public void fail(String s) {
                PromptManager.closeProgressDialog();
            }
        });
    }

    /**
     * id is used as a position in arrays, so this depends on arrays from the last successful
     * getList matching the list the user sees.
     */
    private void delete(int id) {
        PromptManager.showProgressDialog(getActivity(), "删除中");
        String url = Net.BASE_URL + "/erpTransferbillrecord/deleteById";
        try {
            String json = arrays.get(id).toString();
            MNetHttp.getInstance().postMnRequest(url, json, new HttpListener() {
                @Override
                public void success(Object o) {
                    RResult rResult = JSON.parseObject(o.toString(), RResult.class);
                    // The server message is shown whatever the status; only status 200 also
                    // triggers a reload through message 1.
                    Message msg = new Message();
                    msg.obj = rResult.getMessage();
                    msg.what = 1001;
                    handler.sendMessage(msg);
                    PromptManager.closeProgressDialog();
                    if (rResult.getStatus() == 200) {
                        Message msg2 = new Message();
                        msg2.what = 1;
                        handler.sendMessage(msg2);
                    }
                }
                @Override
                public void fail(String error) {
                    PromptManager.closeProgressDialog();
                }
            });
        } catch (JSONException e) {
            // An out-of-range position throws JSONException at arrays.get, before any request is
            // sent.
            e.printStackTrace();
        }
    }

    /**
     * Sends every non-empty code with a non-zero status to adjustCode, tagged with the current
     * bill number, warehouse, "TRANSFER" and "IN_STOCK". With no such codes it only shows a tip
     * and sends nothing.
     */
    private void modifyYc() {
        List<String> codes = new ArrayList<>();
        for (int i = 0;i < list.size();i++) {
             if (!list.get(i).getCode().equals("") && list.get(i).getStatus() != 0) {
                 codes.add(list.get(i).getCode());
             }
        }
        if (codes.size() == 0) {
            tip("暂无异常码");
            return;
        }
        PromptManager.showProgressDialog(getActivity(), "调整异常码");
        UpCode upCode = new UpCode();
        upCode.setBillNo(NetworkConst.billInfo.getBillNo());
        upCode.setWarehouseId(NetworkConst.billInfo.getWarehouseId());
        upCode.setBillType("TRANSFER");
        upCode.setStockOprType("IN_STOCK");
        upCode.setCodeList(codes);
        String json = JSON.toJSONString(upCode);
        String url = Net.BASE_URL + "/erpTransferbillrecord/adjustCode";
        MNetHttp.getInstance().postMnRequest(url, json, new HttpListener() {
            @Override
            public void success(Object o) {
                RResult rResult = JSON.parseObject(o.toString(), RResult.class);
                PromptManager.closeProgressDialog();
                // Success reloads the list so the counters and events reflect the adjusted codes;
                // failure shows the server message instead.
                if (rResult.getStatus() == 200) {
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }  else {
                    Message msg2 = new Message();
                    msg2.what = 1001;
                    msg2.obj = rResult.getMessage();
                    handler.sendMessage(msg2);
                }
            }
            @Override
            public void fail(String error) {
                PromptManager.closeProgressDialog();
            }
        });
    }

    /**
     * Delivered on the main thread; only events whose flag is false lead to a delete, and the rest
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(DoCode doCode) {
       if (!doCode.getFlag()) {
           delete(doCode.getId());
       }
    }

    /**
     * Both callbacks are empty, so neither the outcome nor a failure of this request affects the
     * list.
     */
    private void confirmCode(String data) {
        String url = Net.BASE_URL + "/erpTransferbillrecord/confirmCodeList";
        MNetHttp.getInstance().postMnRequest(url, data, new HttpListener() {

            @Override
            public void success(Object o) {
            }

            @Override
            public void fail(String s) {
            }
        });
    }
}
