/*
 * Receives a JSON array string of scanned codes over EventBus, turns each element into a SaveCode
 * row in the list, and keeps the parsed JSONArray index-for-index in step with that list so the
 * array can later be posted unchanged as the save body. Rows whose singleGoods is 0 (not in this
 * bill) or 2 (duplicate) are counted, and any non-zero count blocks saving. After every change a
 * BoxNum summary and a BoxSku holding the list are posted for other subscribers. The two clean
 * buttons and DoCode events remove rows from list and array together. On a 200 reply, saving opens
 * the inbound or outbound warehouse screen; otherwise the server message is shown through the
 * handler.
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
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.PickSaveCodeAdapter;
import com.jx.flutter_jx.base.BaseFragment;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.inventory.saleout.OutBoxActivity;
import com.jx.flutter_jx.inventory.transin.TransInWareActivity;
import com.jx.flutter_jx.model.BoxNum;
import com.jx.flutter_jx.model.BoxSku;
import com.jx.flutter_jx.model.DoCode;
import com.jx.flutter_jx.model.RResult;
import com.jx.flutter_jx.model.SaveCode;
import com.jx.flutter_jx.utils.ActivityUtil;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.utils.http.HttpListener;
import com.jx.flutter_jx.utils.http.MNetHttp;
import com.jx.flutter_jx.view.iOSAlertDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 出入库编码
 */

public class TransCodeFragment extends BaseFragment {
    @BindView(R.id.list)
    ListView mList;
    @BindView(R.id.clean)
    TextView mClean;
    @BindView(R.id.save)
    TextView mSave;
    @BindView(R.id.clean_cf)
    TextView mCleanCf;
    private PickSaveCodeAdapter adapter;
    //非本单数量
    public int notCount = 0;
    //重复数量
    public int cfCount = 0;
    /**
     * Copied from OutBoxActivity.isIn in onActivityCreated; it picks the save button label, the
     * adapter mode and which warehouse screen opens after saving.
     */
    private boolean isIn = false;
    Unbinder unbinder;
    /**
     * Parsed form of the last received codes string; element i always describes the same row as
     * list.get(i), because every removal drops the same index from both.
     */
    private JSONArray arrays;
    private List<SaveCode> list = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_out_code, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The guard avoids EventBus's error on registering the same subscriber twice if the view
        // is created again; onDestroyView undoes this.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read before initUI because the save button text set there depends on it.
        isIn = OutBoxActivity.isIn;
        initUI();
    }

    @Override
    protected void initUI() {
        if (isIn) {
            mSave.setText("入库");
        } else {
            mSave.setText("出库");
        }
        mClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new iOSAlertDialog(getActivity()).builder()
                        .setTitle("提示")
                        .setMsg("您确定要清空非本单唯一码吗？")
                        .setCancelable(false)
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cleanList();
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();

            }
        });
        mCleanCf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new iOSAlertDialog(getActivity()).builder()
                        .setTitle("提示")
                        .setMsg("您确定要清空重复商品吗？")
                        .setCancelable(false)
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cleanListCF();
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();

            }
        });
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCode();
            }
        });
    }

    /**
     * Runs on the main thread, so the list, adapter and counters are only touched from the UI
     * thread; any String posted on the bus replaces the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String codes) {
        setList(codes);
    }


    private void setList(String codes) {
        try {
            // Counters and rows are reset first, so each call is a full replacement rather than an
            // append.
            notCount=0;
            cfCount=0;
            list.clear();
            arrays = new JSONArray(codes);
            for (int i = 0; i < arrays.length(); i++) {
                SaveCode code = new SaveCode();
                // getString and getInt throw JSONException when a key is missing or has the wrong
                // type, which jumps to the catch, so that call neither sets a new adapter nor
                // posts any summary.
                code.setCode(arrays.getJSONObject(i).getString("code"));
                code.setColorName(arrays.getJSONObject(i).getString("colorName"));
                code.setSizeName(arrays.getJSONObject(i).getString("sizeName"));
                code.setStyleId(arrays.getJSONObject(i).getString("styleId"));
                code.setStyleName(arrays.getJSONObject(i).getString("styleName"));
                code.setWarehouseName(arrays.getJSONObject(i).getString("warehouseName"));
                code.setSingleGoods(arrays.getJSONObject(i).getInt("singleGoods"));
                JXUtils.mLog("===="+code.getSingleGoods());
                code.setStatus(arrays.getJSONObject(i).getInt("status"));
                code.setColorId(arrays.getJSONObject(i).getString("colorId"));
                code.setSizeId(arrays.getJSONObject(i).getString("sizeId"));
                code.setSku(arrays.getJSONObject(i).getString("sku"));
                code.setWarehouseId(arrays.getJSONObject(i).getString("warehouseId"));
                // For singleGoods values 1, 0, 2, 0 this loop ends with notCount 2 and cfCount 1.
                if(code.getSingleGoods()==0){
                    notCount++;
                }
                if(code.getSingleGoods()==2){
                    cfCount++;
                }
                list.add(code);
            }

            adapter = new PickSaveCodeAdapter(list, getActivity(), isIn);
            mList.setAdapter(adapter);
            // Summary for subscribers: fbd is the not-in-bill count, cf the duplicate count, zs
            // the row total, sku the distinct SKUs and ks the distinct style ids; the four rows
            // above with SKUs A, A, B, C give zs 4 and sku 3.
            BoxNum boxNum = new BoxNum();
            boxNum.setId(1);
            boxNum.setFbd(notCount);
            boxNum.setCf(cfCount);
            boxNum.setZs(list.size());
            boxNum.setSku(findSkuCount(list));
            boxNum.setKs(findStyleCount(list));
            EventBus.getDefault().post(boxNum);
            BoxSku sku = new BoxSku();
            // The BoxSku carries this same list object, not a copy.
            sku.setListEpc(list);
            EventBus.getDefault().post(sku);
        } catch (JSONException e) {
            JXUtils.mLog("==" + e.toString());
        }
    }

    //清空非本单唯一码
    private void cleanList() {
        // After a removal i is decremented, so the element that shifted into slot i is checked
        // next; for singleGoods 0, 0, 1 both zeros go and one row stays. The array drops the same
        // index to stay parallel.
        for (int i=0;i<list.size();i++) {
            if (list.get(i).getSingleGoods()==0) {
                list.remove(i);
                arrays.remove(i);
                i--;
            }
        }
        adapter = new PickSaveCodeAdapter(list, getActivity(), isIn);
        mList.setAdapter(adapter);
        notCount=0;
        BoxNum boxNum = new BoxNum();
        boxNum.setId(1);
        boxNum.setFbd(0);
        // Unlike setList, cf is posted as -1 here rather than cfCount, while zs, sku and ks are
        // recomputed from the remaining rows.
        boxNum.setCf(-1);
        boxNum.setZs(list.size());
        boxNum.setSku(findSkuCount(list));
        boxNum.setKs(findStyleCount(list));
        EventBus.getDefault().post(boxNum);
        BoxSku sku = new BoxSku();
        sku.setListEpc(list);
        EventBus.getDefault().post(sku);
    }
    //清空重复商品
    private void cleanListCF() {
        // Same index-adjusting removal as cleanList, but for duplicate rows (singleGoods 2).
        for (int i=0;i<list.size();i++) {
            if (list.get(i).getSingleGoods()==2) {
                list.remove(i);
                arrays.remove(i);
                i--;
            }
        }
        adapter = new PickSaveCodeAdapter(list, getActivity(), isIn);
        mList.setAdapter(adapter);
        cfCount=0;
        BoxNum boxNum = new BoxNum();
        boxNum.setId(1);
        // Mirrors cleanList: fbd is posted as -1 and cf as 0.
        boxNum.setFbd(-1);
        boxNum.setCf(0);
        boxNum.setZs(list.size());
        boxNum.setSku(findSkuCount(list));
        boxNum.setKs(findStyleCount(list));
        EventBus.getDefault().post(boxNum);
        BoxSku sku = new BoxSku();
        sku.setListEpc(list);
        EventBus.getDefault().post(sku);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView; unbind then nulls the bound view fields.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(DoCode doCode) {
        // The DoCode id is used as a row index; the row's category counter is decremented before
        // removal so notCount and cfCount keep matching the list.
        SaveCode code = list.get(doCode.getId());
        if(code.getSingleGoods()==0){
            notCount--;
        }
        if(code.getSingleGoods()==2){
            cfCount--;
        }
        list.remove(code);
        // The array is trimmed at the same index so the save body matches the displayed rows.
        arrays.remove(doCode.getId());


        adapter.notifyDataSetChanged();
        BoxNum boxNum = new BoxNum();
        boxNum.setId(1);
        boxNum.setFbd(notCount);
        boxNum.setCf(cfCount);
        boxNum.setZs(list.size());
        boxNum.setSku(findSkuCount(list));
        boxNum.setKs(findStyleCount(list));
        EventBus.getDefault().post(boxNum);
        BoxSku sku = new BoxSku();
        sku.setListEpc(list);
        EventBus.getDefault().post(sku);
    }

    private void saveCode() {
        // With no rows the request is skipped and the matching warehouse screen opens at once.
        if(list.size()==0){
            if(isIn){
                ActivityUtil.start(getActivity(),TransInWareActivity.class,true);
            }else{
                ActivityUtil.start(getActivity(),TransOutWareActivity.class,true);
            }
            return;
        }
        // Saving is refused while any not-in-bill or duplicate row remains; the not-in-bill check
        // comes first.
        if(notCount!=0){
            tip("存在非本单商品，无法保存");
            return;
        }
        if(cfCount!=0){
            tip("存在重复商品，无法保存");
            return;
        }
        // The progress dialog is closed in both the success and fail callbacks.
        PromptManager.showProgressDialogC(getActivity(),"保存中");
        String url="";
        if(isIn){
            url=Net.BASE_URL+ "/erpTransferbillrecord/batchSave";
        }else{
            url=Net.BASE_URL+ "/erpTransferbillrecord/batchSave";
        }
        // The body is the remaining parsed array serialised back to JSON.
        MNetHttp.getInstance().postMnRequest(url, arrays.toString(), new HttpListener() {
            @Override
            public void success(Object obj) {
                RResult result= JSON.parseObject(obj.toString(),RResult.class);
                PromptManager.closeProgressDialog();
                if(result.getStatus()==200){
                    if(isIn){
                        ActivityUtil.start(getActivity(),TransInWareActivity.class,true);
                    }else{
                        ActivityUtil.start(getActivity(),TransOutWareActivity.class,true);
                    }
                }else{
                    // A non-200 reply is passed to the handler, with the status as what and the
                    // server message as obj.
                    Message msg=new Message();
                    msg.obj=result.getMessage();
                    msg.what=result.getStatus();
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void fail(String str) {
                tip("网络异常");
                PromptManager.closeProgressDialog();
            }
        });
    }

    /**
     * Counts distinct SKU strings with a HashSet; SKUs A, A, B give 2. Any exception while
     * iterating is logged and yields 0.
     */
    private int findSkuCount(List<SaveCode> codeList) {
        try {
            Set<String> set = new HashSet<>();
            for (SaveCode code : codeList
            ) {
                set.add(code.getSku());
            }
            return set.size();
        } catch (Exception e) {
            JXUtils.mLog("Message", "findSkuCount :" + e.getMessage());
            return 0;
        }
    }

    /**
     * Same distinct count as findSkuCount, applied to style ids.
     */
    private int findStyleCount(List<SaveCode> codeList) {
        try {
            Set<String> set = new HashSet<>();
            for (SaveCode code : codeList
            ) {
                set.add(code.getStyleId());
            }
            return set.size();
        } catch (Exception e) {
            JXUtils.mLog("Message", "findStyleCount :" + e.getMessage());
            return 0;
        }
    }

    /**
     * Created with the looper of the constructing thread; it shows the message text from msg.obj
     * in a one-button dialog, and msg.what is not read.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            new iOSAlertDialog(getActivity()).builder2()
                    .setMsg(msg.obj.toString())
                    .setCancelable(false)
                    .setNegativeButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show1();
        }
    };

}
