/*
 * Shows the unique-code records of the current sale-out bill and lets the user delete, create or
 * repair codes on the server. getList fetches the bill's records, rebuilds the shared list and
 * four counters, publishes both over EventBus and asks the handler to refresh the ListView. Every
 * server action (single delete, temporary-code creation, abnormal clear or adjust, clearing
 * temporary or all codes) ends on status 200 by sending what=1, so the handler calls getList again
 * and the screen follows the server. Single-row actions arrive as DoCode events rather than
 * clicks, and every request reads the bill from NetworkConst.billInfo, which must already hold a
 * bill.
 */
package com.jx.flutter_jx.inventory.saleout;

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
import com.jx.flutter_jx.adapter.OutEpcAdapter;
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

public class OutEpcFragment extends BaseFragment {


    @BindView(R.id.list)
    ListView mList;
    @BindView(R.id.clean_yc)
    TextView mCleanYc;
    @BindView(R.id.tz_yc)
    TextView mTzYc;
    @BindView(R.id.clean_ls)
    TextView mCleanLs;
    @BindView(R.id.save)
    TextView mSave;
    Unbinder unbinder;

    /**
     * Holds the last parsed data array; it is only read inside getList's success callback and is
     * replaced on every load.
     */
    private JSONArray arrays;

    /**
     * Shared row list: the adapter and EventBus subscribers get this same instance, so getList
     * refills it in place with clear and add; assigning a new list would leave the adapter showing
     * the old one.
     */
    public List<SaveCode> list = new ArrayList<>();
    private OutEpcAdapter adapter;
    /**
     * Counters rebuilt by each successful load; totalCount counts every row, including ones with
     * an empty code, while the other three only count rows whose code was read, so total can
     * exceed normal plus abnormal.
     */
    private int totalCount = 0;
    private int normalCount = 0;
    private int abnormalCount = 0;
    private int tempCount = 0;

    // 0: list loaded, 1: reload list, 1001: show message
    Handler handler = new Handler() {
        // Runs on the looper of the thread that constructed the fragment; network callbacks post
        // here instead of touching views or reloading directly.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // A response can arrive after onDestroyView has unbound the views and set
                    // mList to null, so the refresh is dropped.
                    if (mList == null) {
                        break;
                    }
                    // The adapter is built once, on the first load, around the shared list; later
                    // loads only notify it, which works because list is refilled in place.
                    if (adapter == null) {
                        adapter = new OutEpcAdapter(list,getActivity(),false);
                        mList.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 1:
                    getList();
                    break;
                case 1001:
                    // obj carries the server message taken from RResult by the sender.
                    tip(msg.obj.toString());
                    break;

            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_out_epc, container, false);
        // Keeps the Unbinder so onDestroyView can release the bound views and their click
        // listeners.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // onActivityCreated from failing.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
        initUI();
    }

    @Override
    protected void initUI() {
        getList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After these two calls the views are null and DoCode events stop, but requests already in
        // flight still post to handler, which case 0 tolerates.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


    /**
     * The save button maps to cleanAll, which clears every code of the bill; clean_ls clears only
     * temporary codes, and clean_yc and tz_yc act on abnormal rows.
     */
    @OnClick({R.id.clean_yc, R.id.tz_yc, R.id.clean_ls, R.id.save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clean_yc:
                cleanYc();
                break;
            case R.id.tz_yc:
                modifyYc();
                break;
            case R.id.clean_ls:
                cleanLs();
                break;
            case R.id.save:
                cleanAll();
                break;
        }
    }


    /**
     * 获取出库列表数据
     */
    private void getList() {
        // Loads the bill's SALE_OUT records with a GET; a non-200 status or a fail callback only
        // closes the dialog and leaves the previous list and counts untouched.
        PromptManager.showProgressDialog(getActivity(), "加载中");
        String url = Net.BASE_URL + "/erpSaleBill/listRecord?billNo=" + NetworkConst.billInfo.getBillNo() + "&saleType=SALE_OUT";
        MNetHttp.getInstance().getMnRequest(url, new HttpListener() {
            @Override
            public void success(Object data) {
                String result = data.toString();
                JXUtils.mLog(result);
                RResult rResult = JSON.parseObject(result, RResult.class);
                // Closed before the status check so the dialog goes away for any parsed response,
                // not only status 200.
                PromptManager.closeProgressDialog();
                if (rResult.getStatus() == 200) {
                    // List and counters are reset only after a 200 status, so a rejected reload
                    // keeps the last good state.
                    list.clear();
                    abnormalCount = 0;
                    totalCount = 0;
                    tempCount = 0;
                    normalCount = 0;
                    try {
                        arrays = new JSONArray(rResult.getData());
                        for (int i = 0; i < arrays.length(); i++) {

                            SaveCode bean = new SaveCode();
                            try {
                                // A null or empty code gives a placeholder row with code "" that
                                // is not counted and that cleanYc and modifyYc skip.
                                if (arrays.getJSONObject(i).isNull("code") || arrays.getJSONObject(i).getString("code").equals("")) {
                                    bean.setCode("");
                                } else {
                                    bean.setCode(arrays.getJSONObject(i).getString("code"));
                                    bean.setCodeInfo(arrays.getJSONObject(i).getString("codeInfo"));
                                    bean.setStatus(arrays.getJSONObject(i).getInt("status"));
                                    // Any nonzero status counts as abnormal; for example statuses
                                    // 0, 2, 0 give normalCount 2 and abnormalCount 1.
                                    if (bean.getStatus() != 0) {
                                        abnormalCount++;
                                    } else {
                                        normalCount++;
                                    }
                                    // Temporary codes are recognised by this codeInfo label and
                                    // are also counted as normal or abnormal, so tempCount
                                    // overlaps the other two.
                                    if (bean.getCodeInfo().equals("临时唯一码")) {
                                        tempCount++;
                                    }
                                }


                            } catch (Exception e) {
                                // If reading code, codeInfo or status throws, the row keeps an
                                // empty code; the counters are only incremented after all three
                                // reads succeed, so such a row stays uncounted.
                                bean.setCode("");
                            }

                            // These reads sit outside the inner try, so a JSONException here
                            // leaves the loop early: rows read so far stay in list, but no events
                            // or refresh are sent.
                            bean.setId(arrays.getJSONObject(i).getInt("id"));
                            bean.setColorName(arrays.getJSONObject(i).getString("colorName"));
                            bean.setSizeName(arrays.getJSONObject(i).getString("sizeName"));
                            bean.setStyleId(arrays.getJSONObject(i).getString("styleId"));
                            bean.setStyleName(arrays.getJSONObject(i).getString("styleName"));
                            bean.setWarehouseName(arrays.getJSONObject(i).getString("warehouseName"));
                            bean.setOut(arrays.getJSONObject(i).getInt("isOut"));
                            bean.setColorId(arrays.getJSONObject(i).getString("colorId"));
                            bean.setSaleType("SALE_OUT");
                            bean.setSizeId(arrays.getJSONObject(i).getString("sizeId"));
                            bean.setSku(arrays.getJSONObject(i).getString("sku"));
                            bean.setWarehouseId(arrays.getJSONObject(i).getString("warehouseId"));
                            list.add(bean);
                        }
                        totalCount = list.size();
                        // Counts travel as one comma-joined string in the order total, normal,
                        // abnormal, temp; three rows with one empty code, one status 0 and one
                        // status 2 give "3,1,1,0".
                        String number = totalCount + "," + normalCount + "," + abnormalCount + "," + tempCount;
                        EventBus.getDefault().post(number);
                        // The list is posted after the counts, and subscribers receive the same
                        // mutable instance that later loads clear and refill.
                        EventBus.getDefault().post(list);

                        Message message = new Message();
                        message.what = 0;
                        handler.sendMessage(message);

                    } catch (JSONException e) {

                        JXUtils.mLog("--" + e.toString());
                    }

                }
            }

            @Override
            public void fail(String error) {

                PromptManager.closeProgressDialog();
            }
        });

    }

    /**
     * 删除单条数据
     */

    private void delete(int id) {
        // Deletes one record by id; the server message is always shown, and a 200 status also
        // queues a reload, while fail only closes the dialog.
        PromptManager.showProgressDialog(getActivity(), "删除中");
        String url = Net.BASE_URL + "/erpSaleBill/deleteCode?recordId=" + id;
        MNetHttp.getInstance().getMnRequest(url, new HttpListener() {
            @Override
            public void success(Object data) {
                RResult rResult = JSON.parseObject(data.toString(), RResult.class);
                Message message = new Message();
                message.obj = rResult.getMessage();
                message.what = 1001;
                // The message is queued before the reload, so the handler shows the tip first and
                // then refetches.
                handler.sendMessage(message);
                PromptManager.closeProgressDialog();
                if (rResult.getStatus() == 200) {
                    Message isDelete = new Message();
                    isDelete.what = 1;
                    handler.sendMessage(isDelete);
                }
            }

            @Override
            public void fail(String error) {
                PromptManager.closeProgressDialog();
            }
        });

    }

    /**
     * 创建临时码
     */

    private void createCode(int id) {
        // Asks the server to generate a temporary code for the record; the response is handled
        // like delete: always show the message, and reload on 200.
        PromptManager.showProgressDialog(getActivity(), "创建中");
        String url = Net.BASE_URL + "/erpSaleBill/generateTagEpcTmp?recordId=" + id;
        MNetHttp.getInstance().getMnRequest(url, new HttpListener() {
            @Override
            public void success(Object data) {
                RResult rResult = JSON.parseObject(data.toString(), RResult.class);
                Message message = new Message();
                message.obj = rResult.getMessage();
                message.what = 1001;
                handler.sendMessage(message);
                PromptManager.closeProgressDialog();
                if (rResult.getStatus() == 200) {
                    Message isDelete = new Message();
                    isDelete.what = 1;
                    handler.sendMessage(isDelete);
                }
            }

            @Override
            public void fail(String error) {
                PromptManager.closeProgressDialog();
            }
        });

    }


    /**
     * 清空异常
     */
    private void cleanYc() {
        // Selects rows with a non-empty code and nonzero status, the same rule that feeds
        // abnormalCount, and sends them to deleteAbnormalCode; if there are none, a local tip is
        // shown and no request is made.
        List<SaveCode> Abnormal = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).getCode().equals("") && list.get(i).getStatus() != 0) {
                Abnormal.add(list.get(i));
            }
        }

        if (Abnormal.size() != 0) {
            PromptManager.showProgressDialog(getActivity(), "清空异常码");
            UpCode upCode = new UpCode();
            upCode.setBillNo(NetworkConst.billInfo.getBillNo());
            upCode.setWarehouseId(NetworkConst.billInfo.getWarehouseId());
            upCode.setSaleType("SALE_OUT");
            // Whole SaveCode objects go out, serialized by fastjson together with the bill number,
            // warehouse and sale type.
            upCode.setRecordFormList(Abnormal);
            MNetHttp.getInstance().postMnRequest(Net.BASE_URL + "/erpSaleBill/deleteAbnormalCode", JSON.toJSONString(upCode), new HttpListener() {
                @Override
                public void success(Object data) {
                    RResult rResult = JSON.parseObject(data.toString(), RResult.class);
                    PromptManager.closeProgressDialog();
                    // Unlike the GET actions, success shows no message and only reloads; a non-200
                    // status shows the server message and keeps the list as it is.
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
                public void fail(String error) {
                    PromptManager.closeProgressDialog();
                }
            });
        } else {
            tip("暂无异常码");
        }
    }


    /**
     * 调整异常
     */
    private void modifyYc() {
        // Sends the same abnormal selection as cleanYc, but to modifyAbnormalCodes; besides the
        // endpoint, it differs only in its dialog text and in logging the raw response.
        List<SaveCode> Abnormal = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).getCode().equals("") && list.get(i).getStatus() != 0) {
                Abnormal.add(list.get(i));
            }
        }
        if (Abnormal.size() != 0) {
            PromptManager.showProgressDialog(getActivity(), "调整异常码");
            UpCode upCode = new UpCode();
            upCode.setBillNo(NetworkConst.billInfo.getBillNo());
            upCode.setWarehouseId(NetworkConst.billInfo.getWarehouseId());
            upCode.setSaleType("SALE_OUT");
            upCode.setRecordFormList(Abnormal);
            MNetHttp.getInstance().postMnRequest(Net.BASE_URL + "/erpSaleBill/modifyAbnormalCodes", JSON.toJSONString(upCode), new HttpListener() {
                @Override
                public void success(Object data) {
                    String result = data.toString();
                    JXUtils.mLog("===" + result);
                    RResult rResult = JSON.parseObject(result, RResult.class);
                    PromptManager.closeProgressDialog();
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
                public void fail(String error) {
                    PromptManager.closeProgressDialog();
                }
            });
        } else {
            tip("暂无异常码");
        }

    }

    /**
     * 清空临时码
     */
    private void cleanLs() {
        // Calls deleteAllCode with onlyTempCode=true, so only the bill's temporary codes are asked
        // to be removed; the response is handled like delete.
        PromptManager.showProgressDialog(getActivity(), "清空临时码");
        String url = Net.BASE_URL + "/erpSaleBill/deleteAllCode?billNo=" + NetworkConst.billInfo.getBillNo() + "&saleType=SALE_OUT" + "&onlyTempCode=true";
        MNetHttp.getInstance().getMnRequest(url, new HttpListener() {
            @Override
            public void success(Object data) {
                RResult rResult = JSON.parseObject(data.toString(), RResult.class);
                Message message = new Message();
                message.obj = rResult.getMessage();
                message.what = 1001;
                handler.sendMessage(message);
                PromptManager.closeProgressDialog();
                if (rResult.getStatus() == 200) {
                    Message isDelete = new Message();
                    isDelete.what = 1;
                    handler.sendMessage(isDelete);
                }
            }

            @Override
            public void fail(String error) {
                PromptManager.closeProgressDialog();
            }
        });
    }

    /**
     * 清空唯一码
     */
    private void cleanAll() {
        // Same deleteAllCode call as cleanLs but without onlyTempCode, so the server is asked to
        // remove all of the bill's codes.
        PromptManager.showProgressDialog(getActivity(), "清空唯一码");
        String url = Net.BASE_URL + "/erpSaleBill/deleteAllCode?billNo=" + NetworkConst.billInfo.getBillNo() + "&saleType=SALE_OUT";
        MNetHttp.getInstance().getMnRequest(url, new HttpListener() {
            @Override
            public void success(Object data) {
                RResult rResult = JSON.parseObject(data.toString(), RResult.class);
                Message message = new Message();
                message.obj = rResult.getMessage();
                message.what = 1001;
                handler.sendMessage(message);
                PromptManager.closeProgressDialog();
                if (rResult.getStatus() == 200) {
                    Message isDelete = new Message();
                    isDelete.what = 1;
                    handler.sendMessage(isDelete);
                }
            }

            @Override
            public void fail(String error) {
                PromptManager.closeProgressDialog();
            }
        });
    }

    /**
     * Receives DoCode events on the main thread while the view exists; flag true creates a
     * temporary code for the record id, and false deletes that record.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(DoCode doCode) {
        if (doCode.getFlag()) {
            createCode(doCode.getId());
        } else {
            delete(doCode.getId());
        }
    }
}
