/*
 * Shows the EPC codes already recorded for the current transfer bill and lets the user adjust the
 * abnormal ones. getList fetches the records for NetworkConst.billInfo's bill number, fills the
 * shared list, and publishes counts and the list over EventBus. Network callbacks never touch
 * views directly; they post to the handler (0 refreshes the list, 1 reloads, 1001 shows a
 * message). A DoCode event with a false flag deletes a record, and the tz_yc button submits every
 * abnormal code for adjustment; both reload the list on success.
 */
package com.jx.flutter_jx.inventory.transin;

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

public class TransInEpcFragment extends BaseFragment {


    @BindView(R.id.list)
    ListView mList;

    /**
     * Filled only by getList and posted as a sticky event, so other subscribers see this same list
     * instance.
     */
    public List<SaveCode> list = new ArrayList<>();

    @BindView(R.id.clean_yc)
    TextView mCleanYc;
    @BindView(R.id.tz_yc)
    TextView mTzYc;
    @BindView(R.id.save)
    TextView mSave;
    Unbinder unbinder;
    private PickOutEpcAdapter adapter;
    /**
     * Raw array from the last successful getList; delete indexes into it, so getList must have
     * succeeded before any delete.
     */
    private JSONArray arrays;

    /**
     * Reset and recomputed on each successful load; codes that are null or empty count toward
     * totalCount only.
     */
    private int totalCount = 0;
    private int normalCount = 0;
    private int abnormalCount = 0;

    /**
     * The no-argument Handler uses the looper of the thread that builds the fragment, so these
     * cases run there rather than on the HTTP callback thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // mList is nulled by unbind in onDestroyView, so a reply that arrives after
                    // the view is gone skips the refresh.
                    if (mList == null) {
                        break;
                    }
                    // The adapter wraps list itself, so later loads that refill list only need
                    // notifyDataSetChanged.
                    if (adapter == null) {
                        adapter = new PickOutEpcAdapter(list, getActivity(), true);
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


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_in_epc, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The guard prevents a second registration if onActivityCreated runs again for this
        // instance; EventBus rejects duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initUI();
    }

    @Override
    protected void initUI() {
        // Save and clear-abnormal stay hidden on this screen, leaving tz_yc as the only action.
        mSave.setVisibility(View.GONE);
        mCleanYc.setVisibility(View.GONE);
        getList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Unregistering here pairs with the registration in onActivityCreated, so no DoCode events
        // reach the fragment once its views are unbound.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.save, R.id.tz_yc, R.id.clean_ls, R.id.clean_yc})
    public void onClick(View view) {
        // Only tz_yc has a branch; clicks on the other bound ids do nothing.
        switch (view.getId()) {
            case R.id.tz_yc:
                modifyYc();
                break;


        }

    }

    /**
     * A non-200 status or a failed request only closes the progress dialog, leaving the previous
     * list and counts as they were.
     */
    private void getList() {
        PromptManager.showProgressDialog(getActivity(), "加载中");
        String url = Net.BASE_URL + "/erpTransferbillrecord/findRecordByBillNo?isOut=1&dataType=1&filter_EQS_isIn=0&billNo=" + NetworkConst.billInfo.getBillNo();
        MNetHttp.getInstance().getRealRequest(url, new HttpListener() {
            @Override
            public void success(Object response) {
                RResult rResult = JSON.parseObject(response.toString(), RResult.class);
                PromptManager.closeProgressDialog();
                if (rResult.getStatus() == 200) {
                    list.clear();
                    // Sends the raw data string to confirmCodeList before it is parsed here; the
                    // reply is ignored and does not hold up the parse.
                    confirmCode(rResult.getData());
                    abnormalCount = 0;
                    totalCount = 0;
                    normalCount = 0;
                    try {
                        arrays = new JSONArray(rResult.getData());
                        for (int i = 0; i < arrays.length(); i++) {
                            SaveCode code = new SaveCode();
                            try {
                                // A record is treated as coded only when "code" is present and
                                // non-empty; otherwise its code becomes "" so later equals calls
                                // never see null.
                                if (!arrays.getJSONObject(i).isNull("code") && !arrays.getJSONObject(i).getString("code").equals("")) {
                                    code.setCode(arrays.getJSONObject(i).getString("code"));
                                    code.setStatus(arrays.getJSONObject(i).getInt("status"));
                                    // Status 0 counts as normal and any other value as abnormal;
                                    // modifyYc uses the same rule to choose codes.
                                    if (code.getStatus() != 0) {
                                        abnormalCount++;
                                    } else {
                                        normalCount++;
                                    }

                                } else {
                                    code.setCode("");
                                }

                            } catch (Exception ignored) {
                                code.setCode("");
                            }

                            // These fields sit outside the inner try, so a missing one throws
                            // JSONException to the outer catch: the list stays partly filled and
                            // no events or refresh are sent.
                            code.setId(arrays.getJSONObject(i).getInt("id"));
                            code.setColorName(arrays.getJSONObject(i).getString("colorName"));
                            code.setSizeName(arrays.getJSONObject(i).getString("sizeName"));
                            code.setStyleId(arrays.getJSONObject(i).getString("styleId"));
                            code.setStyleName(arrays.getJSONObject(i).getString("styleName"));
                            code.setWarehouseName(arrays.getJSONObject(i).getString("stockWarehouseName"));
                            code.setIn(arrays.getJSONObject(i).getInt("isIn"));
                            code.setColorId(arrays.getJSONObject(i).getString("colorId"));
                            code.setSizeId(arrays.getJSONObject(i).getString("sizeId"));
                            code.setSku(arrays.getJSONObject(i).getString("sku"));
                            code.setWarehouseId(arrays.getJSONObject(i).getString("warehouseId"));
                            list.add(code);
                        }

                        totalCount = list.size();
                        // Posted as "total,normal,abnormal"; for example, records with status 0,
                        // status 2 and no code give "3,1,1".
                        String str = totalCount + "," + normalCount + "," + abnormalCount;
                        EventBus.getDefault().post(str);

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
            public void fail(String msg) {
                PromptManager.closeProgressDialog();
            }
        });

    }

    /**
     * id is used as an index into arrays, and that record's JSON is posted as the delete body.
     */
    private void delete(int id) {
        PromptManager.showProgressDialog(getActivity(), "删除中");
        String url = Net.BASE_URL + "/erpTransferbillrecord/deleteById";

        try {
            String json = arrays.get(id).toString();
            MNetHttp.getInstance().postMnRequest(url, json, new HttpListener() {
                @Override
                public void success(Object response) {
                    RResult rResult = JSON.parseObject(response.toString(), RResult.class);
                    // The server message is shown whatever the status, and only a 200 triggers a
                    // reload.
                    Message msg = new Message();
                    msg.obj = rResult.getMessage();
                    msg.what = 1001;
                    handler.sendMessage(msg);
                    PromptManager.closeProgressDialog();
                    if (rResult.getStatus() == 200) {
                        Message mMsg = new Message();
                        mMsg.what = 1;
                        handler.sendMessage(mMsg);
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
     * Gathers every non-empty code whose status is non-zero and asks the server to adjust them for
     * this bill and warehouse.
     */
    private void modifyYc() {
        List<String> codeList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).getCode().equals("")) {
                if (list.get(i).getStatus() != 0) {
                    codeList.add(list.get(i).getCode());
                }
            }
        }
        // With nothing abnormal no request is sent and only a tip is shown.
        if (codeList.size() == 0) {
            tip("暂无异常码");
            return;
        }

        PromptManager.showProgressDialog(getActivity(), "调整异常码");
        UpCode upCode = new UpCode();
        upCode.setBillNo(NetworkConst.billInfo.getBillNo());
        upCode.setWarehouseId(NetworkConst.billInfo.getWarehouseId());
        upCode.setBillType("TRANSFER");
        upCode.setStockOprType("OUT_STOCK");
        upCode.setCodeList(codeList);

        MNetHttp.getInstance().postMnRequest(Net.BASE_URL + "/erpTransferbillrecord/adjustCode", JSON.toJSONString(upCode), new HttpListener() {
            @Override
            public void success(Object response) {
                RResult rResult = JSON.parseObject(response.toString(), RResult.class);
                PromptManager.closeProgressDialog();
                // On success the list is reloaded, so counts and statuses come from the server
                // again rather than being edited locally.
                if (rResult.getStatus() == 200) {
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 1001;
                    msg.obj = rResult.getMessage();
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void fail(String msg) {
                tip("网络异常");
                PromptManager.closeProgressDialog();
            }
        });

    }

    /**
     * Runs on the main thread, so delete can open its progress dialog directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(DoCode code) {
        if (!code.getFlag()) {
            delete(code.getId());
        }
    }


    /**
     * Fire-and-forget: both callbacks are empty, so neither the outcome nor a failure changes
     * anything here.
     */
    private void confirmCode(String json) {

        String url1 = Net.BASE_URL + "/erpTransferbillrecord/confirmCodeList";


        MNetHttp.getInstance().postMnRequest(url1, json, new HttpListener() {
            @Override
            public void success(Object response) {

            }

            @Override
            public void fail(String msg) {

            }
        });
    }

}
