/*
 * Shows a list of scanned codes received over EventBus, lets the user drop entries flagged by
 * their stock status, and submits the remaining codes to the stock-modify save endpoint. A JSON
 * array string posted on the bus rebuilds the list in setList, a DoCode event removes one row, and
 * the clean button removes every flagged row. After each of these, and after cleanAll, the
 * fragment posts a BoxNum summary with id 2 and a BoxSku carrying the same list so other
 * subscribers can refresh. The network callback of a save hands its result to handler, which on
 * success shows the bill number dialog and empties the list. The isIn flag, copied from
 * OutBoxActivity in onActivityCreated, decides which inStock value counts toward yc and whether a
 * warehouse id is sent.
 */
package com.jx.flutter_jx.inventory.adjust;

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
import com.jx.flutter_jx.adapter.AdjustCodeAdapter;
import com.jx.flutter_jx.base.BaseFragment;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.inventory.saleout.OutBoxActivity;
import com.jx.flutter_jx.model.BoxNum;
import com.jx.flutter_jx.model.BoxSku;
import com.jx.flutter_jx.model.DoCode;
import com.jx.flutter_jx.model.RResult;
import com.jx.flutter_jx.model.SaveCode;
import com.jx.flutter_jx.model.UpCode;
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
import org.json.JSONObject;

public class AdjustCodeFragment extends BaseFragment {
    @BindView(R.id.list)
    ListView mList;
    @BindView(R.id.save)
    TextView mSave;
    @BindView(R.id.clean)
    TextView mClean;
    Unbinder unbinder;

    /**
     * When true, entries with inStock 1 are counted in yc and removed by cleanYc; when false,
     * entries with inStock 0 are.
     */
    private boolean isIn = false;
    /**
     * The one backing list shared with the adapter and sent in every BoxSku event; removals change
     * it in place, so the adapter only needs notifyDataSetChanged.
     */
    private List<SaveCode> list=new ArrayList<>();

    private Dialog saveDialog;

    private AdjustCodeAdapter adapter;

    private JSONArray arrays;
    /**
     * Number of entries in list that are flagged for the current isIn; setList, the DoCode handler
     * and cleanYc keep it in step with list.
     */
    private int yc=0;

    /**
     * Runs on the Looper of the thread that creates the fragment; what 0 carries a server message
     * to show, and what 1 carries the response data as JSON text holding billNo.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    tip(msg.obj.toString());
                    break;
                case 1:
                    try {
                        JSONObject object=new JSONObject(msg.obj.toString());
                        tip("调整成功");
                        // showPop also clears the list, so a successful save leaves the fragment
                        // empty.
                        showPop(object.getString("billNo"));
                        
                    }catch (JSONException e){
                        // If the data is not a JSON object or lacks billNo, the error is only
                        // logged and no bill dialog appears.
                        JXUtils.mLog("调整=="+e.toString());
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_adjust_code, container, false);
        unbinder=ButterKnife.bind(this,view);
        // EventBus throws if the same subscriber registers twice, and onCreateView can run again
        // when the view is recreated, so registration is checked first.
        if (! EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // isIn decides how rows are counted and which layout the result dialog uses.
        isIn= OutBoxActivity.isIn;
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
                // Saving is allowed only while OutBoxActivity.cleanYC is true; otherwise a tip
                // says that flagged codes remain.
                if (OutBoxActivity.cleanYC){
                    new iOSAlertDialog(getActivity()).builder()
                            .setTitle("提示")
                            .setMsg("您确认调整吗？")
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
                }else {
                    tip("存在异常码，无法调整");
                }

            }
        });
    }

    /**
     * Each element needs code, remark, colorName, sizeName, styleId, styleName, warehouseName, sku
     * and inStock; a missing key throws JSONException, which is logged and leaves list with the
     * rows parsed so far, with no new adapter and no events. Example: inStock values 1, 0, 1 give
     * yc 2 when isIn is true and 1 when it is false.
     */
    private void setList(String string){
        try {
            // Clearing and resetting yc makes each payload replace the list rather than append to
            // it.
            list.clear();
            yc=0;
            arrays=new JSONArray(string);
            for (int i=0;i<arrays.length();i++){
                SaveCode code=new SaveCode();
                code.setCode(arrays.getJSONObject(i).getString("code"));
                code.setCodeInfo(arrays.getJSONObject(i).getString("remark"));
                code.setColorName(arrays.getJSONObject(i).getString("colorName"));
                code.setSizeName(arrays.getJSONObject(i).getString("sizeName"));
                code.setStyleId(arrays.getJSONObject(i).getString("styleId"));
                code.setStyleName(arrays.getJSONObject(i).getString("styleName"));
                code.setWarehouseName(arrays.getJSONObject(i).getString("warehouseName"));
                code.setSku(arrays.getJSONObject(i).getString("sku"));
                code.setStatus(arrays.getJSONObject(i).getInt("inStock"));

                if (isIn){
                    if (code.getStatus()==1){
                        yc++;
                    }
                }else {
                    if (code.getStatus()==0){
                        yc++;
                    }
                }

                list.add(code);
            }
            adapter=new AdjustCodeAdapter(list,getActivity(),isIn);
            mList.setAdapter(adapter);

            // The summary carries id 2, the row count in setZs, distinct sku values, distinct
            // style ids in setKs, and yc.
            BoxNum num=new BoxNum();
            num.setId(2);
            num.setZs(list.size());
            num.setSku(findSkuCount(list));
            num.setKs(findStyleCount(list));
            num.setYc(yc);
            EventBus.getDefault().post(num);

            BoxSku sku=new BoxSku();
            sku.setListEpc(list);
            EventBus.getDefault().post(sku);

        }catch (JSONException e){
            JXUtils.mLog("=="+e.toString());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView so a destroyed view stops receiving events.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Any String posted on the default bus is treated as a code array payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String string) {
       setList(string);
    }

    /**
     * The DoCode id is used as a list index; an id outside 0 to size minus 1 makes list.get throw
     * IndexOutOfBoundsException. yc is lowered only when the removed row was flagged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(DoCode doCode) {
        SaveCode code=list.get(doCode.getId());
        if (isIn){
            if (code.getStatus()==1){
                yc--;
            }
        }else {
            if (code.getStatus()==0){
                yc--;
            }
        }
        list.remove(code);
        adapter.notifyDataSetChanged();

        BoxNum num=new BoxNum();
        num.setId(2);
        num.setZs(list.size());
        num.setSku(findSkuCount(list));
        num.setKs(findStyleCount(list));
        num.setYc(yc);
        EventBus.getDefault().post(num);

        BoxSku sku=new BoxSku();
        sku.setListEpc(list);
        EventBus.getDefault().post(sku);
    }

    /**
     * Stepping i back after each removal makes the loop check the element that shifted into slot
     * i. Example with isIn true and statuses 1, 1, 0: i=0 removes, i returns to 0 and removes
     * again, then the 0 row is kept.
     */
    private void cleanYc(){
        for (int i=0;i<list.size();i++){
            if (isIn){
                if (list.get(i).getStatus()==1){
                    list.remove(i);
                    i--;
                }

            }else {
                if (list.get(i).getStatus()==0){
                    list.remove(i);
                    i--;
                }

            }

        }
        adapter=new AdjustCodeAdapter(list,getActivity(),isIn);
        mList.setAdapter(adapter);
        yc=0;
        BoxNum num=new BoxNum();
        num.setId(2);
        num.setZs(list.size());
        num.setSku(findSkuCount(list));
        num.setKs(findStyleCount(list));
        // Every flagged row is gone at this point, so zero is posted directly.
        num.setYc(0);
        EventBus.getDefault().post(num);

        BoxSku sku=new BoxSku();
        sku.setListEpc(list);
        EventBus.getDefault().post(sku);
    }

    /**
     * An empty list shows a tip and sends nothing; otherwise every code goes into an UpCode posted
     * as JSON, with the warehouse id from NetworkConst.billInfo added only when isIn is true.
     */
    private void saveCode(){
        if (list.size()==0){
            tip("请添加商品");
            return;
        }
        PromptManager.showProgressDialogC(getActivity(),"调整中");
        List<String> listc=new ArrayList<>();
        for (int i=0;i<list.size();i++){
            listc.add(list.get(i).getCode());
        }

        UpCode code=new UpCode();
        code.setCodes(listc);
        if (isIn){
            code.setWarehouseId(NetworkConst.billInfo.getWarehouseId());
        }
        MNetHttp.getInstance().postMnRequest(Net.BASE_URL +"/stockModifyBill/saveOrUpdate", JSON.toJSONString(code),new HttpListener() {
            @Override
            public void success(Object response) {
                // The progress dialog is closed on both outcomes; only status 200 counts as
                // success and passes the data on.
                RResult rResult= JSON.parseObject(response.toString(),RResult.class);
                PromptManager.closeProgressDialog();
                if (rResult.getStatus() == 200) {
                    Message message=new Message();
                    message.what=1;
                    message.obj=rResult.getData();
                    handler.sendMessage(message);
                }else {
                    Message message=new Message();
                    message.what=0;
                    message.obj=rResult.getMessage();
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(String error) {
                // A failed request only closes the progress dialog; list and yc stay as they were.
                PromptManager.closeProgressDialog();
            }
        });

    }

    /**
     * Counts distinct sku values through a HashSet, so duplicates count once and an empty list
     * gives 0. Example: skus A, A, B give 2. Any exception is logged and 0 is returned.
     */
    private int findSkuCount(List<SaveCode> epcs) {
        int len = 0;
        try {
            Set<String> count = new HashSet<>();
            for (SaveCode epc : epcs) {
                count.add(epc.getSku());
            }
            len = count.size();
        } catch (Exception e) {
            JXUtils.mLog("Message", "findSkuCount :" + e.getMessage());
        }
        return len;
    }

    /**
     * Same distinct counting as findSkuCount, applied to styleId.
     */
    private int findStyleCount(List<SaveCode> epcs) {
        int len = 0;
        try {
            Set<String> count = new HashSet<>();
            for (SaveCode epc : epcs) {
                count.add(epc.getStyleId());
            }
            len = count.size();
        } catch (Exception e) {
            JXUtils.mLog("Message", "findStyleCount :" + e.getMessage());
        }
        return len;
    }

    /**
     * Empties the list before building the dialog; sale_in or sale_out is chosen by isIn, and the
     * window width is the screen width minus 100 pixels.
     */
    private void showPop(String billNo) {
        cleanAll();
        saveDialog = new Dialog(getActivity(), R.style.my_dialog_t);
        LinearLayout layout;
        if (isIn){
            layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.sale_in, null);
        }else {
            layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.sale_out, null);
        }

        TextView tv1 = (TextView) layout.findViewById(R.id.bill);
        TextView sure=(TextView)layout.findViewById(R.id.sure);
        tv1.setText("订单号："+billNo);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDialog.dismiss();
            }
        });
        saveDialog.setContentView(layout);
        Window dialogWindow = saveDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = getResources().getDisplayMetrics().widthPixels - 100;
        // Measuring with UNSPECIFIED gives the layout its natural height, which then becomes the
        // window height.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        layout.measure(w, h);
        lp.height = layout.getMeasuredHeight();

        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        saveDialog.setCanceledOnTouchOutside(false);

        saveDialog.show();
    }

    /**
     * Empties the shared list in place and posts the resulting counts, passing yc through as it
     * stands.
     */
    private void cleanAll(){
        list.clear();
        adapter.notifyDataSetChanged();

        BoxNum num=new BoxNum();
        num.setId(2);
        num.setZs(list.size());
        num.setSku(findSkuCount(list));
        num.setKs(findStyleCount(list));
        num.setYc(yc);
        EventBus.getDefault().post(num);

        BoxSku sku=new BoxSku();
        sku.setListEpc(list);
        EventBus.getDefault().post(sku);
    }
}
