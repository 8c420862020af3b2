/*
 * Lists the outstanding code records of the current bill, taken from NetworkConst.billInfo, and
 * lets the user adjust abnormal codes or delete one record. getList fetches records with isOut=0
 * from the server and refills the shared SaveCode list. It also counts normal and abnormal codes,
 * posts those counts and the list over EventBus, then asks the handler to refresh the ListView. A
 * DoCode event with flag false deletes a record and reloads on success. modifyYc sends all
 * abnormal codes to the adjust endpoint and also reloads on success. List refreshes and tips go
 * through the handler, whose queued messages are cleared in onDestroyView.
 */
package com.jx.flutter_jx.inventory.pickout;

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

public class PickOutEpcFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.list)
    ListView mList;
    @BindView(R.id.clean_yc)
    TextView mCleanYc;
    @BindView(R.id.tz_yc)
    TextView mTzYc;
    @BindView(R.id.save)
    TextView mSave;
    /**
     * This list is posted as a sticky EventBus event and handed to the adapter. For that reason
     * getList clears and refills this same instance rather than replacing it.
     */
    public List<SaveCode> list = new ArrayList<>();
    private PickOutEpcAdapter adapter;
    /**
     * Raw JSON from the last successful load. Each loop pass adds exactly one list entry, so a
     * position in list matches the same position here, and delete relies on that.
     */
    private JSONArray arrays;
    /**
     * The counters are reset and recomputed on each successful load. A record with a null or empty
     * code adds only to totalCount.
     */
    private int totalCount = 0;
    private int normalCount = 0;
    private int abnormalCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_out_epc, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus rejects registering the same subscriber twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initUI();
    }

    @Override
    protected void initUI() {
        // The save and clear-abnormal buttons are hidden on this screen, and loading starts at
        // once.
        mSave.setVisibility(View.GONE);
        mCleanYc.setVisibility(View.GONE);
        getList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops queued messages before the views are unbound.
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
        // This call pairs with the registration in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Message codes: 0 shows or refreshes the list, 1 reloads from the server, and 1001 shows
     * msg.obj as a tip.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // mList is null after unbind, so a refresh handled after that point is
                    // ignored.
                    if (mList == null) {
                        break;
                    }
                    if (adapter == null) {
                        // The adapter is created on the first refresh and keeps the list
                        // reference. Later loads only notify it, which works because list is
                        // refilled in place.
                        adapter = new PickOutEpcAdapter(list, getActivity(), false);
                        mList.setAdapter(adapter);
                    } else {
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

    @OnClick({R.id.clean_yc, R.id.save, R.id.clean_ls, R.id.tz_yc})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tz_yc:
                modifyYc();
                break;
        }
    }


    private void getList() {
        PromptManager.showProgressDialog(getActivity(), "加载中");
        // Filters on isOut=0 and the current bill number, so NetworkConst.billInfo must be set
        // before this fragment loads.
        String url = Net.BASE_URL + "/erpPickoutbilldtlrecord/list?filter_EQS_isOut=0&filter_EQS_billNo=" + NetworkConst.billInfo.getBillNo();
        MNetHttp.getInstance().getRealRequest(url, new HttpListener() {
            @Override
            public void success(Object obj) {
                RResult result = JSON.parseObject(obj.toString(), RResult.class);
                PromptManager.closeProgressDialog();
                // On a non-200 status nothing changes: the previous list, counts and events stay
                // as they were.
                if (result.getStatus() == 200) {
                    list.clear();
                    abnormalCount = 0;
                    totalCount = 0;
                    normalCount = 0;
                    try {
                        arrays = new JSONArray(result.getData());
                        for (int i = 0; i < arrays.length(); i++) {
                            SaveCode code = new SaveCode();
                            try {
                                // Only records with a non-empty code are counted: status 0 counts
                                // as normal, and any other status as abnormal.
                                if (arrays.getJSONObject(i).isNull("code") || arrays.getJSONObject(i).getString("code").equals("")) {
                                    code.setCode("");
                                } else {
                                    code.setCode(arrays.getJSONObject(i).getString("code"));
                                    code.setStatus(arrays.getJSONObject(i).getInt("status"));
                                    if (code.getStatus() != 0) {
                                        abnormalCount++;
                                    } else {
                                        normalCount++;
                                    }
                                }
                            } catch (Exception e) {
                                // If the code or status cannot be read, the record is kept with an
                                // empty code and adds to neither count.
                                code.setCode("");
                            }

                            // These keys are required. A missing one throws JSONException to the
                            // outer catch, which logs it and leaves list partly filled, with no
                            // event or refresh sent.
                            code.setId(arrays.getJSONObject(i).getInt("id"));
                            code.setColorName(arrays.getJSONObject(i).getString("colorName"));
                            code.setSizeName(arrays.getJSONObject(i).getString("sizeName"));
                            code.setStyleId(arrays.getJSONObject(i).getString("styleId"));
                            code.setStyleName(arrays.getJSONObject(i).getString("styleName"));
                            code.setWarehouseName(arrays.getJSONObject(i).getString("stockWarehouseName"));
                            code.setOut(arrays.getJSONObject(i).getInt("isOut"));
                            code.setColorId(arrays.getJSONObject(i).getString("colorId"));
                            code.setSizeId(arrays.getJSONObject(i).getString("sizeId"));
                            code.setSku(arrays.getJSONObject(i).getString("sku"));
                            code.setWarehouseId(arrays.getJSONObject(i).getString("warehouseId"));
                            list.add(code);
                        }
                        //发送消息更新已采退，正常码，错误码
                        totalCount = list.size();
                        // For example, 10 records with 7 of status 0, 2 of other status and 1 with
                        // an empty code give the string 10,7,2.
                        String info = totalCount + "," + normalCount + "," + abnormalCount;
                        EventBus.getDefault().post(info);
                        // Posted as sticky, so a subscriber that registers later still receives
                        // the latest list.
                        EventBus.getDefault().postSticky(list);

                        // The ListView is updated from the handler, not from this callback.
                        Message message = new Message();
                        message.what = 0;
                        handler.sendMessage(message);
                    } catch (JSONException e) {
                        JXUtils.mLog("--" + e.toString());
                    }
                }
            }

            @Override
            public void fail(String msg) {
                PromptManager.closeProgressDialog();
            }
        });
    }


    /**
     * id is used as a position in arrays, and the JSON object at that position is posted as the
     * request body. On reply, the server message is always shown as a tip, and message 1 then
     * reloads the list if the status is 200.
     */
    private void delete(int id) {
        PromptManager.showProgressDialog(getActivity(), "删除中");
        String url = Net.BASE_URL + "/erpPickoutbilldtlrecord/deleteById";
        try {
            String mData = arrays.get(id).toString();
            MNetHttp.getInstance().postMnRequest(url, mData, new HttpListener() {
                @Override
                public void success(Object obj) {
                    RResult result = JSON.parseObject(obj.toString(), RResult.class);
                    Message message = new Message();
                    message.obj = result.getMessage();
                    message.what = 1001;
                    handler.sendMessage(message);
                    PromptManager.closeProgressDialog();
                    if (result.getStatus() == 200) {
                        Message message1 = new Message();
                        message1.what = 1;
                        handler.sendMessage(message1);
                    }
                }

                @Override
                public void fail(String msg) {
                    PromptManager.closeProgressDialog();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Collects every non-empty code whose status is not 0. For example, codes A (status 0), B
     * (status 2) and an empty code (status 3) give [B]. If none are found, it shows a tip and
     * sends nothing.
     */
    private void modifyYc() {
        List<String> list1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCode().equals("") || list.get(i).getStatus() == 0) {
                continue;
            } else {
                list1.add(list.get(i).getCode());
            }
        }
        if (list1.size() == 0) {
            tip("暂无异常码");
            return;
        }
        PromptManager.showProgressDialog(getActivity(), "调整异常码");
        UpCode code = new UpCode();
        code.setBillNo(NetworkConst.billInfo.getBillNo());
        code.setWarehouseId(NetworkConst.billInfo.getWarehouseId());
        // Fixed bill type and stock operation type, sent with the current bill's number and
        // warehouse.
        code.setBillType("PURCHASE_RETURN");
        code.setStockOprType("IN_STOCK");
        code.setCodeList(list1);
        String url = Net.BASE_URL + "/erpTransferbillrecord/adjustCode";


        MNetHttp.getInstance().postMnRequest(url, JSON.toJSONString(code), new HttpListener() {
            @Override
            public void success(Object obj) {
                String string = obj.toString();
                JXUtils.mLog("===" + string);
                RResult result = JSON.parseObject(string, RResult.class);
                PromptManager.closeProgressDialog();
                // Success reloads the list from the server; any other status shows the server
                // message through the handler.
                if (result.getStatus() == 200) {
                    Message message1 = new Message();
                    message1.what = 1;
                    handler.sendMessage(message1);
                } else {
                    Message message = new Message();
                    message.what = 1001;
                    message.obj = result.getMessage();
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(String msg) {
                PromptManager.closeProgressDialog();
            }
        });
    }

    /**
     * Runs on the main thread. A DoCode with flag true is ignored; with flag false, its id is
     * passed to delete as a position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(DoCode doCode) {
        if (!doCode.getFlag()) {
            delete(doCode.getId());
        }
    }
}
