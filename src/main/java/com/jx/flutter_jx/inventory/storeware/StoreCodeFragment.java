/*
 * Lists the goods sent to it as a JSON string over EventBus. It counts the entries that are out of
 * stock (inStock 0) or whose warehouse differs from NetworkConst.locationBean, and lets the user
 * drop those entries, save a location adjustment, or upload the codes. After every change to list
 * it posts a BoxNum with id 2, carrying the list size, the distinct SKU and style counts and yc,
 * then a BoxSku holding the list itself, so other subscribers stay in step. Saving and uploading
 * are refused while OutBoxActivity.cleanYC is false, and a successful save reaches the screen
 * through handler, which shows the bill number and empties the list.
 */
package com.jx.flutter_jx.inventory.storeware;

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
import com.jx.flutter_jx.adapter.StoreCodeAdapter;
import com.jx.flutter_jx.base.BaseFragment;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.inventory.saleout.OutBoxActivity;
import com.jx.flutter_jx.model.BoxNum;
import com.jx.flutter_jx.model.BoxSku;
import com.jx.flutter_jx.model.DoCode;
import com.jx.flutter_jx.model.RResult;
import com.jx.flutter_jx.model.UpCode;
import com.jx.flutter_jx.model.UploadEpc;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.utils.http.HttpListener;
import com.jx.flutter_jx.utils.http.MNetHttp;
import com.jx.flutter_jx.view.iOSAlertDialog;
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

public class StoreCodeFragment extends BaseFragment {
    private boolean isIn = false;
    /**
     * Entries shown by the adapter: setList replaces the list, the DoCode event and cleanYc trim
     * it, and cleanAll empties it in place.
     */
    private List<StoreGood> list = new ArrayList<>();
    private JSONArray arrays;
    private StoreCodeAdapter adapter;
    /**
     * Number of entries in list with inStock 0 or a warehouseId other than the one in
     * NetworkConst.locationBean, kept in step by setList, the DoCode event and cleanYc.
     */
    private int yc = 0;

    @BindView(R.id.list)
    ListView mList;
    @BindView(R.id.save)
    TextView mSave;
    @BindView(R.id.clean)
    TextView mClean;
    @BindView(R.id.upload)
    TextView mUpload;

    Unbinder unbinder;
    private Dialog saveDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_store_code, container, false);
        unbinder = ButterKnife.bind(this, view);
        // EventBus throws if the same subscriber registers twice, so the check keeps a recreated
        // view from failing; onDestroyView undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initUI();
    }
    @Override
    protected void initUI() {
        mClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new iOSAlertDialog(getActivity()).builder()
                        .setTitle("提示")
                        .setMsg("您确定选择清空异常码吗？")
                        .setCancelable(false)
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cleanYc();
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
                // The static flag from OutBoxActivity gates saving; when it is false only a tip is
                // shown and no dialog opens.
                if (!OutBoxActivity.cleanYC){
                    tip("存在异常码，无法调整");
                    return;
                }
                new iOSAlertDialog(getActivity()).builder()
                        .setTitle("提示")
                        .setMsg("您确认调整库位吗？")
                        .setCancelable(false)
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                saveCode();
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
            }
        });
        mUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate as saving, applied before upload.
                if (!OutBoxActivity.cleanYC){
                    tip("存在异常码，无法上传");
                    return;
                }
                new iOSAlertDialog(getActivity()).builder()
                        .setTitle("提示")
                        .setMsg("您确定要上传数据吗？")
                        .setCancelable(false)
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                uploadCode();
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
            }
        });
    }
    /**
     * Any String posted on EventBus arrives here on the main thread and rebuilds the whole list,
     * so the adapter and views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String msg){
        setList(msg);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(DoCode msg){
        // The DoCode id is used directly as a position in list, so it has to match the entry's
        // current index after any earlier removals.
        StoreGood good = list.get(msg.getId());
        // Uses the same rule as setList, so yc only drops when the removed entry was counted; e.g.
        // three entries with one out of stock give yc 1, and removing that one leaves yc 0.
        if (good.getInStock() == 0||good.getWarehouseId()!= NetworkConst.locationBean.getWarehouseId()){
            yc--;
        }
        list.remove(good);
        adapter.notifyDataSetChanged();
        BoxNum numM = new BoxNum();
        numM.setId(2);
        numM.setZs(list.size());
        numM.setSku(findSkuCount(list));
        numM.setKs(findStyleCount(list));
        numM.setYc(yc);
        // BoxNum goes out before BoxSku, both after the adapter refresh, in the same order as
        // setList, cleanYc and cleanAll.
        EventBus.getDefault().post(numM);
        BoxSku sku = new BoxSku();
        sku.setListStore(list);
        EventBus.getDefault().post(sku);
    }

    /**
     * Rebuilds list and yc from the JSON array. On a JSONException, list, yc, the adapter and the
     * posted totals all stay as they were.
     */
    private void setList(String obj) {
        try {
            arrays = new JSONArray(obj);
            // yc is reset once the array parsed, so counts from an earlier list never carry over.
            yc = 0;
            // The array is parsed twice: first by org.json, whose JSONException is the only one
            // caught here, then by fastjson from the re-serialized text into StoreGood objects.
            list = JSON.parseArray(arrays.toString(),StoreGood.class);
            for (StoreGood good:list){
                if (good.getInStock() == 0 || good.getWarehouseId()!= NetworkConst.locationBean.getWarehouseId()){
                    yc++;
                }
            };
            // A fresh adapter is attached for the new list object rather than notifying the
            // previous one.
            adapter = new StoreCodeAdapter(list,getActivity());
            mList.setAdapter(adapter);
            BoxNum numM = new BoxNum();
            numM.setId(2);
            numM.setZs(list.size());
            numM.setSku(findSkuCount(list));
            numM.setKs(findStyleCount(list));
            numM.setYc(yc);
            EventBus.getDefault().post(numM);
            BoxSku sku = new BoxSku();
            sku.setListStore(list);
            EventBus.getDefault().post(sku);
        } catch (JSONException e) {
            JXUtils.mLog("=="+e.toString());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView so no events arrive after the views are
        // unbound.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    private void cleanYc(){
        // Walks by index and steps i back after each removal, because the next entry shifts into
        // slot i; e.g. with flagged entries at 0 and 1, removing 0 moves the other to 0, and i--
        // makes the loop test index 0 again instead of skipping it.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getInStock() == 0||list.get(i).getWarehouseId()!=NetworkConst.locationBean.getWarehouseId()) {
                list.remove(i);
                i--;
            }
        }
        adapter = new StoreCodeAdapter(list,getActivity());
        mList.setAdapter(adapter);
        // Every flagged entry has been removed, so yc is set to 0 directly rather than recounted.
        yc = 0;
        BoxNum numM = new BoxNum();
        numM.setId(2);
        numM.setZs(list.size());
        numM.setSku(findSkuCount(list));
        numM.setKs(findStyleCount(list));
        numM.setYc(0);
        EventBus.getDefault().post(numM);
        BoxSku sku = new BoxSku();
        sku.setListStore(list);
        EventBus.getDefault().post(sku);
    }

    private void saveCode(){
        // An empty list gets a tip and no request.
        if (list.size() == 0){
            tip("请添加商品");
            return;
        }
        PromptManager.showProgressDialogC(getActivity(), "调整中");
        // Every entry is stamped with the current location's id and name as its post-adjustment
        // target before the whole list is serialized.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setAdjustAfterId(NetworkConst.locationBean.getLocationId());
            list.get(i).setAdjustAfterName(NetworkConst.locationBean.getLocationName());
        }

        UpCode upCode = new UpCode();
        upCode.setList(list);
        upCode.setRemark("");
        String url = Net.BASE_URL+"/locationAdjust/saveOrUpdate";
        String json = JSON.toJSONString(upCode);
        // The result goes through handler instead of touching views in the callback; on fail only
        // the progress dialog closes, with no message.
        MNetHttp.getInstance().postMnRequest(url, json, new HttpListener() {
            @Override
            public void success(Object obj) {
                RResult result = JSON.parseObject(obj.toString(), RResult.class);
                PromptManager.closeProgressDialog();
                // Status 200 sends what 1 with the response data; any other status sends what 0
                // with the server's message text.
                if (result.getStatus() == 200) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = result.getData();
                    handler.sendMessage(message);
                }else{
                    Message message = new Message();
                    message.what = 0;
                    message.obj = result.getMessage();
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
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    try {
                        // The data must parse as a JSON object holding billNo; a parse failure is
                        // only logged with no tip, while a missing billNo is hit after the success
                        // tip and skips only the dialog.
                        JSONObject object = new JSONObject(msg.obj.toString());
                        tip("调整成功");
                        showPop(object.getString("billNo"));
                    } catch (JSONException e) {
                        JXUtils.mLog("调整=="+e.toString());
                    }

                    break;
                case 0:
                    tip(msg.obj.toString());
                    break;
            }
        }
    };

    /**
     * Counts distinct SKU values through a HashSet; e.g. SKUs A, A, B give 2, an empty list gives
     * 0, and any null SKUs count as one value. On an exception the count stays 0.
     */
    private int findSkuCount(List<StoreGood> epcs) {
        int result = 0;
        try {
            Set<String> sku = new HashSet<String>();
            for (StoreGood b:epcs){
                sku.add(b.getSku());
            }
            result = sku.size();
        } catch (Exception e) {
            JXUtils.mLog("Message", "findSkuCount :" + e.getMessage());
        }
        return result;
    }
    /**
     * Same distinct count as findSkuCount, applied to style ids.
     */
    private int findStyleCount(List<StoreGood> epcs) {
        int result = 0;
        try {
            Set<Object> style = new HashSet<Object>();
            for (StoreGood b:epcs){
                style.add(b.getStyleId());
            }
            result = style.size();
        } catch (Exception e) {
            JXUtils.mLog("Message", "findStyleCount :" + e.getMessage());
        }
        return result;
    }
    private void showPop(String b){
        // The list is emptied and the totals reposted before the dialog opens, so the screen is
        // already clear for the next adjustment.
        cleanAll();
        saveDialog = new Dialog(getActivity(),R.style.my_dialog_t);
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.location,null);
        TextView bill = (TextView) contentView.findViewById(R.id.bill);
        TextView sure = (TextView) contentView.findViewById(R.id.sure);
        bill.setText("调整单号："+b);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dismisses; the list was cleared before the dialog was built.
                saveDialog.dismiss();
            }
        });
        saveDialog.setContentView(contentView);
        Window dialogWindow = saveDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        // Width is the screen width less 100 pixels; measuring with unspecified specs (0) lets the
        // height follow the inflated layout's content.
        lp.width = getResources().getDisplayMetrics().widthPixels-100; // 宽度
        contentView.measure(0, 0);
        lp.height = contentView.getMeasuredHeight();
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        saveDialog.setCanceledOnTouchOutside(false);
        saveDialog.show();
    }
    private void cleanAll(){
        list.clear();
        // Clears in place, so the existing adapter is notified rather than replaced.
        adapter.notifyDataSetChanged();
        BoxNum numM = new BoxNum();
        numM.setId(2);
        numM.setZs(list.size());
        numM.setSku(findSkuCount(list));
        numM.setKs(findStyleCount(list));
        numM.setYc(yc);
        EventBus.getDefault().post(numM);
        BoxSku sku = new BoxSku();
        sku.setListStore(list);
        EventBus.getDefault().post(sku);
    }
    private void uploadCode(){
        // The local list shadows the field; this.list is only read, so entries remain after an
        // upload.
        List<UploadEpc> list = new ArrayList<>();
        for (StoreGood good:this.list){
            UploadEpc uploadEpc = new UploadEpc();
            uploadEpc.setCode(good.getCode());
            // Each code goes out with status "1" and the current warehouse id as a string; an
            // empty list still sends an empty JSON array.
            uploadEpc.setCodeStatus("1");
            uploadEpc.setWarehouse2Id(""+NetworkConst.locationBean.getWarehouseId());
            list.add(uploadEpc);
        }
        String url = Net.BASE_URL+"/erpInventoryTask/insertInventoryTaskWithCodes";
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(list));
        request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                PromptManager.showProgressDialog(getActivity(),"上传中");
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.get());
                    // Status 200 shows a success tip, any other status shows the server's message,
                    // and an unreadable body is only logged.
                    if (object.getInt("status") == 200){
                        tip("上传成功");
                    }else {
                        tip(object.getString("message"));
                    }
                } catch (Exception e) {
                    JXUtils.mLog("上传失败");
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }

            @Override
            public void onFinish(int what) {
                // Closes the progress dialog opened in onStart once the request ends.
                PromptManager.closeProgressDialog();
            }
        });
    }
}
