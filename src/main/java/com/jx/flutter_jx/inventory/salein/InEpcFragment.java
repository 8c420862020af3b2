/*
 * Shows the records of the current SALE_IN bill in a list and lets the user clear or adjust
 * abnormal codes, clear temporary codes, clear all codes, and create or delete the code of one
 * record. getList fetches the records for the bill number in NetworkConst.billInfo, refills the
 * shared list and the four counters, posts a counts string and the list on EventBus, and asks the
 * handler to refresh the adapter. Each action sends a request through MNetHttp, and on status 200
 * it sends message 1 to the handler, which runs getList again so the screen matches the server.
 * DoCode events from EventBus choose between creating and deleting a record's code.
 */
package com.jx.flutter_jx.inventory.salein;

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

public class InEpcFragment extends BaseFragment {


    @BindView(R.id.list) ListView mList;
    @BindView(R.id.clean_yc) TextView mCleanYc;
    @BindView(R.id.tz_yc) TextView mTzYc;
    @BindView(R.id.clean_ls) TextView mCleanLs;
    @BindView(R.id.save) TextView mSave;
    Unbinder unbinder;

    private OutEpcAdapter adapter;
    /**
     * Records of the bill. getList clears and refills this same instance, and the adapter and the
     * sticky EventBus post hold this same object, so both see each reload.
     */
    public List<SaveCode> list = new ArrayList<>();
    private JSONArray arrays;
    /**
     * Counts from the last load. sp is the number of records. ck counts records that have a code
     * and status 2. yc counts records that have a code and any other status. ls counts records
     * whose codeInfo equals the temporary-code label. A record without a code adds only to sp.
     */
    private int sp=0,ck=0,yc=0,ls=0;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_in_epc, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The check stops a repeated call from registering this subscriber twice, which EventBus
        // rejects.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // The first load starts only after registration, so DoCode events can already reach this
        // fragment.
        initUI();
    }

    @Override
    protected void initUI() {
        getList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets mList to null, so a load that finishes later is skipped by the null check
        // in the handler.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Network callbacks never touch views directly; they send messages here. what 0 refreshes the
     * list view, 1 reloads from the server, and 1001 shows msg.obj as a tip.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // The view may already be unbound when a late load finishes. The data stays in
                    // list, but the view is left alone.
                    if(mList == null){
                        break;
                    }
                    // The first load creates the adapter over the shared list. Later loads only
                    // notify it, because list is refilled in place.
                    if(adapter == null){
                        adapter = new OutEpcAdapter(list, getActivity(),true);
                        mList.setAdapter(adapter);
                    }else{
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

    /**
     * One handler for all four buttons. The binding class wraps each button in a debouncing
     * listener.
     */
    @OnClick({R.id.clean_yc,R.id.tz_yc,R.id.clean_ls,R.id.save})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.clean_yc://清空异常码
                cleanYc();
                break;
            case R.id.tz_yc://调整异常码
                modifyYc();
                break;
            case R.id.clean_ls://清空临时码
                cleanLs();
                break;
            case R.id.save://清空唯一码
                cleanAll();
                break;
        }
    }

    /**
     * Reloads every record of the bill. The counts and the list are rebuilt only when the response
     * status is 200; any other status leaves them unchanged.
     */
    private void getList(){
        PromptManager.showProgressDialog(getActivity(),"加载中");
        String url = Net.BASE_URL+"/erpSaleBill/listRecord?billNo="+ NetworkConst.billInfo.getBillNo()+"&saleType=SALE_IN";
        MNetHttp.getInstance().getMnRequest(url, new HttpListener() {
            @Override
            public void success(Object result) {
                RResult rResult = JSON.parseObject(result.toString(),RResult.class);
                PromptManager.closeProgressDialog();
                if(rResult.getStatus()==200){
                    list.clear();
                    // Resets the counters so they reflect this response only, not a sum over
                    // reloads.
                    yc = 0;sp=0;ls=0;ck=0;
                    try {
                        arrays = new JSONArray(rResult.getData());
                        for(int i=0;i<arrays.length();i++){
                            SaveCode myCode = new SaveCode();
                            try{
                                // A null or empty code, or any failure while reading code,
                                // codeInfo or status, leaves the record with code "". cleanYc and
                                // modifyYc rely on "" to skip such records.
                                if(!arrays.getJSONObject(i).isNull("code")&&!arrays.getJSONObject(i).getString("code").equals("")){
                                    myCode.setCode(arrays.getJSONObject(i).getString("code"));
                                    myCode.setCodeInfo(arrays.getJSONObject(i).getString("codeInfo"));
                                    myCode.setStatus(arrays.getJSONObject(i).getInt("status"));
                                    // Example: three records, with code A and status 2, code B
                                    // with status 1 and the temporary label, and one without a
                                    // code. This gives ck=1, yc=1, ls=1 and sp=3.
                                    if(myCode.getStatus() != 2){
                                        yc++;
                                    }else{
                                        ck++;
                                    }
                                    if(myCode.getCodeInfo().equals("临时唯一码")){
                                        ls++;
                                    }
                                }else{
                                    myCode.setCode("");
                                }
                            }catch (Exception e){
                                myCode.setCode("");
                            }

                            // These reads sit outside the inner try. A missing key raises
                            // JSONException, which ends the loop, skips the posts and the refresh,
                            // and only logs.
                            myCode.setId(arrays.getJSONObject(i).getInt("id"));
                            myCode.setColorName(arrays.getJSONObject(i).getString("colorName"));
                            myCode.setSizeName(arrays.getJSONObject(i).getString("sizeName"));

                            myCode.setStyleId(arrays.getJSONObject(i).getString("styleId"));
                            myCode.setStyleName(arrays.getJSONObject(i).getString("styleName"));
                            myCode.setWarehouseName(arrays.getJSONObject(i).getString("warehouseName"));

                            myCode.setIn(arrays.getJSONObject(i).getInt("isIn"));
                            myCode.setColorId(arrays.getJSONObject(i).getString("colorId"));
                            // Every record is tagged SALE_IN, the same type used in the query and
                            // in the bodies sent by cleanYc and modifyYc.
                            myCode.setSaleType("SALE_IN");
                            myCode.setSizeId(arrays.getJSONObject(i).getString("sizeId"));
                            myCode.setSku(arrays.getJSONObject(i).getString("sku"));
                            myCode.setWarehouseId(arrays.getJSONObject(i).getString("warehouseId"));

                            list.add(myCode);
                        }
                        sp = list.size();
                        // The fields come in the order sp, ck, yc, ls. With the example above the
                        // string is "3,1,1,1".
                        String info = sp+","+ck+","+yc+","+ls;
                        EventBus.getDefault().post(info);
                        // The list is posted sticky, so a subscriber that registers later still
                        // receives the latest list.
                        EventBus.getDefault().postSticky(list);
                        Message message = new Message();
                        message.what = 0;
                        // The adapter is updated through the handler rather than from inside this
                        // callback.
                        handler.sendMessage(message);
                    } catch (JSONException e) {
                        JXUtils.mLog("--"+e.toString());
                    }

                }

            }

            @Override
            public void fail(String error) {
                // On a transport failure only the dialog closes. No tip appears and no reload
                // runs.
                PromptManager.closeProgressDialog();
            }
        });
    }

    /**
     * The argument is used as recordId. The server message is shown whatever the status, and the
     * list reloads only on status 200.
     */
    private void delete(int code){

        PromptManager.showProgressDialog(getActivity(),"删除中");
        String url = Net.BASE_URL+"/erpSaleBill/deleteCode?recordId="+code+"";
        MNetHttp.getInstance().getMnRequest(url, new HttpListener() {
            @Override
            public void success(Object result) {
                RResult rResult = JSON.parseObject(result.toString(),RResult.class);
                Message msg = new Message();
                msg.obj = rResult.getMessage();
                msg.what = 1001;
                handler.sendMessage(msg);
                PromptManager.closeProgressDialog();
                if(rResult.getStatus()==200){
                    Message msg1 = new Message();
                    msg1.what = 1;
                    handler.sendMessage(msg1);
                }
            }

            @Override
            public void fail(String error) {
                PromptManager.closeProgressDialog();
            }
        });
    }

    /**
     * Asks the server to generate a temporary tag code for one record. Like delete, it always
     * shows the message and reloads only on status 200.
     */
    private void createCode(int code){
        PromptManager.showProgressDialog(getActivity(),"创建中");
        String url = Net.BASE_URL+"/erpSaleBill/generateTagEpcTmp?recordId="+code+"";
        MNetHttp.getInstance().getMnRequest(url, new HttpListener() {
            @Override
            public void success(Object result) {
                RResult rResult = JSON.parseObject(result.toString(),RResult.class);
                Message msg = new Message();
                msg.obj = rResult.getMessage();
                msg.what = 1001;
                handler.sendMessage(msg);
                PromptManager.closeProgressDialog();
                if(rResult.getStatus()==200){
                    Message msg1 = new Message();
                    msg1.what = 1;
                    handler.sendMessage(msg1);
                }
            }

            @Override
            public void fail(String error) {
                PromptManager.closeProgressDialog();
            }
        });
    }

    /**
     * Selects records that have a code and a status other than 2, the same rule as the yc counter.
     * When none match, it shows a tip and sends no request.
     */
    private void cleanYc(){
        List<SaveCode> codes = new ArrayList<>();
        for(int i=0;i<list.size();i++){
            if(!list.get(i).getCode().equals("")&&list.get(i).getStatus()!=2){
                codes.add(list.get(i));
            }
        }
        if(codes.size()==0){
            tip("暂无异常码");
            return;
        }
        PromptManager.showProgressDialog(getActivity(),"清空异常码");
        UpCode json = new UpCode();
        json.setBillNo(NetworkConst.billInfo.getBillNo());
        json.setWarehouseId(NetworkConst.billInfo.getWarehouseId());
        json.setSaleType("SALE_IN");
        json.setRecordFormList(codes);
        // fastjson turns the UpCode into the POST body. It carries the bill number, the warehouse,
        // the sale type and the selected records.
        MNetHttp.getInstance().postMnRequest(Net.BASE_URL+"/erpSaleBill/deleteAbnormalCode", JSON.toJSONString(json), new HttpListener() {
            @Override
            public void success(Object result) {
                String str = result.toString();
                JXUtils.mLog("==="+str);
                RResult rResult = JSON.parseObject(str,RResult.class);
                PromptManager.closeProgressDialog();
                // Unlike delete, this shows the server message only when the status is not 200; on
                // success it just reloads.
                if(rResult.getStatus()==200){
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }else{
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
    }

    /**
     * Uses the same selection and body as cleanYc but calls the endpoint that modifies abnormal
     * codes. An empty selection again stops at a tip.
     */
    private void modifyYc(){
        List<SaveCode> codes = new ArrayList<>();
        for(int i=0;i<list.size();i++){
            if(!list.get(i).getCode().equals("")&&list.get(i).getStatus()!=2){
                codes.add(list.get(i));
            }
        }
        if(codes.size()==0){
            tip("暂无异常码");
            return;
        }
        PromptManager.showProgressDialog(getActivity(),"调整异常码");
        UpCode json = new UpCode();
        json.setBillNo(NetworkConst.billInfo.getBillNo());
        json.setWarehouseId(NetworkConst.billInfo.getWarehouseId());
        json.setSaleType("SALE_IN");
        json.setRecordFormList(codes);
        MNetHttp.getInstance().postMnRequest(Net.BASE_URL+"/erpSaleBill/modifyAbnormalCodes", JSON.toJSONString(json), new HttpListener() {
            @Override
            public void success(Object result) {
                RResult rResult = JSON.parseObject(result.toString(),RResult.class);
                PromptManager.closeProgressDialog();
                if(rResult.getStatus()==200){
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }else{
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
    }

    /**
     * Calls the same deleteAllCode endpoint as cleanAll, but adds onlyTempCode=true to limit it to
     * temporary codes.
     */
    private void cleanLs(){
        PromptManager.showProgressDialog(getActivity(),"清空临时码");
        String url = Net.BASE_URL+"/erpSaleBill/deleteAllCode?billNo="+ NetworkConst.billInfo.getBillNo()+"&saleType=SALE_IN&onlyTempCode=true";
        MNetHttp.getInstance().getMnRequest(url, new HttpListener() {
            @Override
            public void success(Object result) {
                RResult rResult = JSON.parseObject(result.toString(),RResult.class);
                Message msg = new Message();
                msg.obj = rResult.getMessage();
                msg.what = 1001;
                handler.sendMessage(msg);
                PromptManager.closeProgressDialog();
                if(rResult.getStatus()==200){
                    Message msg1 = new Message();
                    msg1.what = 1;
                    handler.sendMessage(msg1);
                }
            }

            @Override
            public void fail(String error) {
                PromptManager.closeProgressDialog();
            }
        });
    }

    /**
     * Sends the deleteAllCode request for the whole bill without the temporary-only flag.
     */
    private void cleanAll(){
        PromptManager.showProgressDialog(getActivity(),"清空唯一码");
        String url = Net.BASE_URL+"/erpSaleBill/deleteAllCode?billNo="+ NetworkConst.billInfo.getBillNo()+"&saleType=SALE_IN";
        MNetHttp.getInstance().getMnRequest(url, new HttpListener() {
            @Override
            public void success(Object result) {
                RResult rResult = JSON.parseObject(result.toString(),RResult.class);
                Message msg = new Message();
                msg.obj = rResult.getMessage();
                msg.what = 1001;
                handler.sendMessage(msg);
                PromptManager.closeProgressDialog();
                if(rResult.getStatus()==200){
                    Message msg1 = new Message();
                    msg1.what = 1;
                    handler.sendMessage(msg1);
                }
            }

            @Override
            public void fail(String error) {
                PromptManager.closeProgressDialog();
            }
        });
    }


    /**
     * Runs on the main thread. A true flag creates a code for the record with the event's id; a
     * false flag deletes it. Both then reload through the handler on status 200.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(DoCode event) {
        if(event.getFlag()){
            createCode(event.getId());
        }else {
            delete(event.getId());
        }
    }
}
