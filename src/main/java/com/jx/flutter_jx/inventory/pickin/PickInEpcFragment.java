/*
 * Loads the server records of the current bill (NetworkConst.billInfo) whose isIn is 0, lists
 * them, and publishes their counts over EventBus. getList rebuilds list and the counters, posts a
 * "sp,ck,yc" string and the sticky list, then sends handler message 0 to create or refresh the
 * adapter. A DoCode event with flag false triggers delete, which posts the stored JSON record at
 * that index. modifyYc posts every coded record with a nonzero status for adjustment. Both delete
 * and modifyYc reload through handler message 1 on success, and server text is shown through
 * message 1001.
 */
package com.jx.flutter_jx.inventory.pickin;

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

/**
 * 采购入库码列表界面
 */
public class PickInEpcFragment extends BaseFragment {
    /**
     * Created in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.list)
    ListView mList;
    @BindView(R.id.clean_yc)
    TextView mCleanYc;
    @BindView(R.id.tz_yc)
    TextView mTzYc;
    @BindView(R.id.save)
    TextView mSave;
    @BindView(R.id.clean_ls)
    TextView mCleanLs;

    /**
     * Rebuilt in place by each getList. The adapter holds this same list, so notifyDataSetChanged
     * is enough to show new content.
     */
    public List<SaveCode> list = new ArrayList<>();//扫描出的所有码
    private PickOutEpcAdapter adapter;

    /**
     * sp counts all loaded records, ck counts those that carry a non-empty code, and yc is reset
     * to 0 on each load and posted as is.
     */
    private int sp = 0;// 商品数
    private int ck = 0;//存库数量
    private int yc = 0;// 异常数量
    /**
     * Raw records from the last load. delete indexes into this array, which lines up with list
     * because one SaveCode is added per element, in order.
     */
    private JSONArray arrays;//接口返回的记录数据

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_in_epc, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initUI();
    }

    @Override
    protected void initUI() {
        // Hidden here, so the modifyYc path is not reachable by tapping while this view stays
        // hidden.
        mTzYc.setVisibility(View.GONE);
        getList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Paired with the registration in onActivityCreated; after this point no DoCode events
        // arrive.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.clean_ls, R.id.tz_yc, R.id.save, R.id.clean_yc})
    public void onClick(View view) {
        // Four buttons route here, but only tz_yc does anything; the other three clicks are
        // ignored.
        switch (view.getId()) {
            case R.id.tz_yc:
                modifyYc();
                break;
        }
    }

    /**
     * 获取当前单据的码信息
     */
    private void getList() {
        PromptManager.showProgressDialog(getActivity(), "加载中");
        // NetworkConst.billInfo must already be set, because its bill number is put into the
        // filter.
        String url = Net.BASE_URL + "/erpPurorderRecord/list?filter_EQS_isIn=0&filter_EQS_billNo=" + NetworkConst.billInfo.getBillNo();
        MNetHttp.getInstance().getRealRequest(url, new HttpListener() {
            @Override
            public void success(Object object) {
                RResult rResult = com.alibaba.fastjson.JSON.parseObject(object.toString(), RResult.class);
                PromptManager.closeProgressDialog();
                // Any non-200 status keeps the previous list and counters and shows no message.
                if (rResult.getStatus() == 200) {
                    // The list and counters are reset before parsing. A JSONException part-way
                    // through leaves a partly rebuilt list, and nothing is posted or refreshed.
                    list.clear();
                    yc = 0;
                    sp = 0;
                    ck = 0;
                    try {
                        arrays = new JSONArray(rResult.getData());
                        for (int i = 0; i < arrays.length(); i++) {
                            SaveCode saveCode = new SaveCode();
                            try {
                                // A record with a null or empty code is kept with code "". If code
                                // is set but reading status then throws, the catch resets code to
                                // "" and ck is not incremented, because ck++ comes after status.
                                if (!arrays.getJSONObject(i).isNull("code") && !arrays.getJSONObject(i).getString("code").equals("")) {
                                    saveCode.setCode(arrays.getJSONObject(i).getString("code"));
                                    saveCode.setStatus(arrays.getJSONObject(i).getInt("status"));
                                    ck++;
                                } else {
                                    saveCode.setCode("");
                                }
                            } catch (Exception e) {
                                saveCode.setCode("");
                            }
                            // These keys are required; a missing one throws JSONException to the
                            // outer catch, which aborts the whole load.
                            saveCode.setId(arrays.getJSONObject(i).getInt("id"));
                            saveCode.setColorName(arrays.getJSONObject(i).getString("colorName"));
                            saveCode.setSizeName(arrays.getJSONObject(i).getString("sizeName"));
                            saveCode.setStyleId(arrays.getJSONObject(i).getString("styleId"));
                            saveCode.setStyleName(arrays.getJSONObject(i).getString("styleName"));
                            saveCode.setWarehouseName(arrays.getJSONObject(i).getString("warehouseName"));
                            saveCode.setIn(arrays.getJSONObject(i).getInt("isIn"));
                            saveCode.setColorId(arrays.getJSONObject(i).getString("colorId"));
                            saveCode.setSizeId(arrays.getJSONObject(i).getString("sizeId"));
                            saveCode.setSku(arrays.getJSONObject(i).getString("sku"));
                            saveCode.setWarehouseId(arrays.getJSONObject(i).getString("warehouseId"));
                            list.add(saveCode);
                        }
                        // Example: five records, three of them with codes, give the posted string
                        // "5,3,0".
                        sp = list.size();

                        String s = sp + "," + ck + "," + yc;

                        EventBus.getDefault().post(s);
                        // A sticky post lets subscribers that register later still receive the
                        // latest list.
                        EventBus.getDefault().postSticky(list);

                        // The view update goes through the handler, which checks that the view
                        // still exists, instead of touching views inside the HTTP callback.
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
     * 删除信息
     */
    private void delete(int position) {
        // This needs a completed getList, since arrays stays null until then. The position is an
        // index into arrays, not a record id.
        PromptManager.showProgressDialog(getActivity(), "删除中");
        String url = Net.BASE_URL + "/erpPurorderRecord/deleteById";
        String data = "";
        try {
            // The whole stored JSON record is sent as the request body. An index outside arrays
            // throws JSONException here, before any request is made.
            data = arrays.get(position).toString();

            MNetHttp.getInstance().postMnRequest(url, data, new HttpListener() {
                @Override
                public void success(Object object) {
                    RResult rResult = com.alibaba.fastjson.JSON.parseObject(object.toString(), RResult.class);
                    Message message = new Message();
                    // The server's message is shown on every response, and a 200 status
                    // additionally triggers a reload.
                    message.obj = rResult.getMessage();
                    message.what = 1001;
                    handler.sendMessage(message);
                    PromptManager.closeProgressDialog();
                    if (rResult.getStatus() == 200) {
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
     * 调整异常码
     */
    private void modifyYc() {
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // A code counts as abnormal when it is non-empty and its status is not 0. Example:
            // statuses 0, 2 and 1 on three coded records send the last two.
            if (!list.get(i).getCode().equals("") && list.get(i).getStatus() != 0)
                codes.add(list.get(i).getCode());
        }

        // When there are no such codes, only a tip is shown and no request is made.
        if (codes.size() == 0)
            tip("暂无异常码");
        else {
            PromptManager.showProgressDialog(getActivity(), "调整异常码");
            UpCode upCode = new UpCode();
            upCode.setBillNo(NetworkConst.billInfo.getBillNo());
            upCode.setWarehouseId(NetworkConst.billInfo.getWarehouseId());
            // The bill type and stock operation are fixed values, while the bill number and
            // warehouse come from NetworkConst.billInfo.
            upCode.setBillType("PURCHASE_RETURN");
            upCode.setStockOprType("IN_STOCK");
            upCode.setCodeList(codes);

            MNetHttp.getInstance().postMnRequest(Net.BASE_URL + "/erpTransferbillrecord/adjustCode", JSON.toJSONString(upCode), new HttpListener() {
                @Override
                public void success(Object object) {
                    String s = object.toString();
                    JXUtils.mLog("===" + s);
                    RResult rResult = com.alibaba.fastjson.JSON.parseObject(s, RResult.class);
                    PromptManager.closeProgressDialog();
                    // On success the list is reloaded; otherwise the server's message is shown
                    // through code 1001.
                    if (rResult.getStatus() == 200) {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = 1001;
                        message.obj = rResult.getMessage();
                        handler.sendMessage(message);
                    }
                }

                @Override
                public void fail(String msg) {
                    // 上传失败
                    PromptManager.closeProgressDialog();
                }
            });
        }
    }


    /**
     * Message codes: 0 refreshes the list view, 1 reloads from the server, and 1001 shows msg.obj
     * as a tip.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // After onDestroyView the binder has set mList to null, so a late load result
                    // skips the view update.
                    if (mList == null) {
                        break;
                    }
                    // The adapter is created once, on the first load, and later loads only notify
                    // it.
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

    //收到删除事件时删除对应记录
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(DoCode doCode) {
        // A false flag means delete. The event's getId value is used as an index into arrays.
        if (!doCode.getFlag())// 删除信息
            delete(doCode.getId());
    }
}
