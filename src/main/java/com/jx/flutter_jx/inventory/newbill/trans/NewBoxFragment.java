/*
 * Reads RFID tags through the shared handheld reader, lists them, and on stop sends their codes to
 * the server to look up goods for an outbound transfer. The start button toggles reading through
 * the static NewTransScanActivity.isSearch. Tag reads arrive as messages in handlerMessage, are
 * parsed, and are added by AddSingleItem. Every list change posts a BoxNum count on EventBus.
 * Stopping calls saveList, which copies the scan into NewTransScanActivity.epcsList, posts the
 * server's data on EventBus and switches the pager to page 1. That static list lets onResume
 * restore the scan.
 */
package com.jx.flutter_jx.inventory.newbill.trans;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.ArraySet;
import android.util.Log;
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
import com.jx.flutter_jx.adapter.BoxEpcAdapter;
import com.jx.flutter_jx.base.BaseFragment;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.model.BoxNum;
import com.jx.flutter_jx.model.InventoryEpc;
import com.jx.flutter_jx.model.RResult;
import com.jx.flutter_jx.model.UpCode;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.utils.RRUA100API;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class NewBoxFragment extends BaseFragment {
    private Context context;

    Unbinder unbinder;

    @BindView(R.id.epc_list)
    ListView mEpcList;
    @BindView(R.id.clean)
    TextView mClean;
    @BindView(R.id.start)
    TextView mStart;

    private View view;
    private BoxEpcAdapter adapter;

    private Set<String> set = new ArraySet<>();
    /**
     * Codes sent by saveList, rebuilt from epcs on each save.
     */
    private List<String> codeList = new ArrayList<>();
    /**
     * Last item built by AddSingleItem.
     */
    InventoryEpc epc = null;
    private List<InventoryEpc> epcs = new ArrayList<>();

    /**
     * Taken from NetworkConst.mA100 in initUI; when that is null the setup there fails and the
     * activity is closed.
     */
    private RRUA100API mA100 = null;//手持拍

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused when the fragment's view is recreated, so the
        // layout is inflated once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_new_box, container, false);
        }

        unbinder = ButterKnife.bind(this,view);
        context = getActivity();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initUI();
    }

    @Override
    protected void initUI() {
        epcs.clear();
        set.clear();
        codeList.clear();

        adapter = new BoxEpcAdapter(epcs, getActivity());
        mEpcList.setAdapter(adapter);

        // Any exception here, such as a null NetworkConst.mA100 when no handheld is connected,
        // shows a prompt and finishes the current activity.
        try {
            mA100 = NetworkConst.mA100;
            mA100.setA100Handler(getActivity(), mHandler);
            // Stops any running read and clears both the reader's results and the list before the
            // count is posted, so the count starts at 0.
            cancelScan();
            clearTotalItem();
            getTagNum();
        }catch (Exception e){
            tip("请连接手持拍");
            NetworkConst.appManager.finishActivity();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the list the activity kept from the last save. An empty saved list leaves the
        // current list as it is.
        if (NewTransScanActivity.epcsList.size() != 0) {
            epcs.clear();
            epcs.addAll(NewTransScanActivity.epcsList);
            getTagNum();
            if (adapter == null) {
                adapter = new BoxEpcAdapter(epcs, getActivity());
                mEpcList.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick({R.id.clean, R.id.start})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clean:
                // Clearing is refused while reading. Otherwise the reader, the list, the
                // activity's saved list and its isCodeSave flag are all reset.
                if (NewTransScanActivity.isSearch)
                    tip("请先停止搜索");
                else {
                    cancelScan();
                    clearTotalItem();
                    getTagNum();
                    NewTransScanActivity.isCodeSave = false;
                    NewTransScanActivity.epcsList.clear();
                }
                break;
            case R.id.start:
                startScan();
                break;
        }
    }

    /**
     * 开始或停止扫描
     */
    private void startScan(){
        // Every stop also calls saveList, so each stop sends the current scan to the server.
        if (NewTransScanActivity.isSearch) {
            mA100.A100_readStop();
            NewTransScanActivity.isSearch = false;
            tip("已停止搜索");
            mStart.setText("启动");
            saveList();
        } else {
            inventoryStart();
        }
    }

    /**
     * 开始识别
     */
    public void inventoryStart() {
        // Each start discards the previous scan, clearing the reader and the list before reading
        // in normal inventory mode.
        cancelScan();
        clearTotalItem();
        getTagNum();

        mA100.A100_set_inventory_mode(RRUA100API.InventoryMode.INVENTORY_NORMAL);
        mA100.A100_readStart();
        NewTransScanActivity.isSearch = true;

        tip("开始搜索");
        mStart.setText("停止");
    }

    /**
     * 停止读取并清空识别结果
     */
    private void cancelScan(){
        mA100.A100_readStop();
        mA100.A100_clear_inventory();
    }

    /**
     * 清空单据信息
     */
    public void clearTotalItem() {
        epcs.clear();
        set.clear();
        codeList.clear();
        adapter = new BoxEpcAdapter(epcs, getActivity());
        mEpcList.setAdapter(adapter);
    }

    /**
     * 添加标签
     *
     * @param str
     */
    public void AddSingleItem(String str) {
        try {
            String epcText = JXUtils.toEpc(str);
            epc = new InventoryEpc();
            epc.setEpcCode(str);
            // Raw values starting with "E" are shown with "--" instead of a decoded code and are
            // left out of saveList; others show the result of JXUtils.toEpc.
            if (str.startsWith("E"))
                epc.setEpc("--");
            else
                epc.setEpc(epcText);
            // New tags go to the top of the list. This method makes no duplicate check, so each
            // call adds a row.
            epcs.add(0, epc);

            getTagNum();
            if (adapter == null) {
                adapter = new BoxEpcAdapter(epcs, getActivity());
                mEpcList.setAdapter(adapter);
            } else
                adapter.notifyDataSetChanged();

        } catch (Exception e) {
            JXUtils.mLog("AddSingleItem :"+e.toString());
        }
    }

    /**
     * 保存所选商品
     */
    private void saveList(){
        // Only codes not starting with "E" are sent. If none remain, the user is prompted and
        // nothing is saved or sent.
        codeList.clear();
        for (int i = 0; i < epcs.size(); i++) {
            if (!epcs.get(i).getEpcCode().startsWith("E"))
                codeList.add(epcs.get(i).getEpc());
        }
        if (codeList.size() == 0) {
            tip("请添加商品");
            return;
        }
        // Saved to the activity before the request, so onResume can restore the list even if the
        // request fails.
        NewTransScanActivity.epcsList.clear();
        NewTransScanActivity.epcsList.addAll(epcs);

        UpCode upCode = new UpCode();
        upCode.setCodeList(codeList);
        // Asks the server for inventory info on these codes as an outbound operation from the
        // activity's outgoing warehouse.
        upCode.setStockOprType("OUT_STOCK");

        upCode.setWarehouseId(NewTransScanActivity.outWareId);
        JXUtils.mLog(JSON.toJSONString(upCode));

        Request<String> request = NoHttp.createStringRequest(Net.BASE_URL + "/epcstock/findInventoryInfo", RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(upCode));
        request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                PromptManager.showProgressDialog(context, "获取商品");
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                JXUtils.mLog(response.get());
                // Success needs both HTTP 200 and a body status of 200. Then the pager moves to
                // page 1, the result data is posted on EventBus, and isCodeSave is set.
                if (response.getHeaders().getResponseCode() == 200) {
                    try {
                        RResult rResult = JSON.parseObject(response.get(), RResult.class);
                        if (rResult.getStatus() == 200) {
                            NewTransScanActivity.mJvPager.setCurrentItem(1);
                            EventBus.getDefault().post(rResult.getData());
                            NewTransScanActivity.isCodeSave = true;
                        } else {
                            try {
                                // With a non-200 body status, the server's message is shown when
                                // it is non-empty.
                                if (rResult != null && !rResult.getMessage().equals(""))
                                    tip(rResult.getMessage());
                            } catch (Exception e) {
                                JXUtils.mLog("==" + e.toString());
                            }
                        }
                    } catch (Exception e) {
                        JXUtils.mLog("获取商品信息==" + e.toString());
                    }
                }
            }

            // Failures are not reported to the user, and onFinish still closes the progress
            // dialog.
            @Override
            public void onFailed(int what, Response<String> response) {

            }

            @Override
            public void onFinish(int what) {
                PromptManager.closeProgressDialog();
            }
        });
    }

    /**
     * 发送标签数量
     */
    private void getTagNum() {
        // Id 0 marks the count as coming from this scan page, with bq holding the number of listed
        // tags. NewTransCodeFragment posts id 1 with its own counts.
        BoxNum tagNum = new BoxNum();
        tagNum.setId(0);
        tagNum.setBq(epcs.size());
        EventBus.getDefault().post(tagNum);
    }

    @Override
    protected void handlerMessage(Message msg) {
        RResult rResult = new RResult();
        switch (msg.what) {
            case NetworkConst.MESSAGE_TAG:
                /**
                 * 识别标签
                 */
                JXUtils.mLog("单据获取标签");
                byte[] data = (byte[]) (msg.obj);
                // The buffer may hold several records, each prefixed with '>T'. A marker is put in
                // front, and the loop cuts after each '>T', leaving only the text after the last
                // one. Example: "AB>TCD" becomes ">TAB>TCD", then "AB>TCD", then "CD".
                String sr=">T"+new String(data,0, msg.arg1);
                int len=sr.indexOf(">T");
                while(len!=-1){
                    sr=sr.substring(len+2);
                    len=sr.indexOf(">T");
                }
                String str=sr;
                Log.i("TAG ID", str);
                try {
                    AddSingleItem(str);
                }catch (Exception e){
                    JXUtils.mLog("==="+e.toString());
                }

                break;

            default:
                break;

        }
    }


}
