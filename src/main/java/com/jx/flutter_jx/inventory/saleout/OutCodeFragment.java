/*
 * Shows the scanned unique codes for an in-bound or out-bound sale bill, lets the user strip
 * flagged entries, and uploads the rest. A JSON array string arriving over EventBus is parsed by
 * setList into the shared list of SaveCode rows. cleanList, cleanListCF and the DoCode handler
 * then shrink that list. After each of these changes a BoxNum summary and a BoxSku carrying the
 * list are posted on EventBus. notCount and cfCount track flagged rows and gate saveCode, which
 * posts the list for the current bill and moves to the ware screen on success.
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
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.SaveCodeAdapter;
import com.jx.flutter_jx.base.BaseFragment;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.inventory.salein.InWareActivity;
import com.jx.flutter_jx.model.BoxNum;
import com.jx.flutter_jx.model.BoxSku;
import com.jx.flutter_jx.model.DoCode;
import com.jx.flutter_jx.model.RResult;
import com.jx.flutter_jx.model.SaveCode;
import com.jx.flutter_jx.model.UpCode;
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

public class OutCodeFragment extends BaseFragment {


    @BindView(R.id.list)
    ListView mList;
    @BindView(R.id.clean)
    TextView mClean;
    @BindView(R.id.save)
    TextView mSave;
    @BindView(R.id.clean_cf)
    TextView mCleanCf;
    Unbinder unbinder;

    /**
     * Number of rows with singleGoods 0; saveCode refuses to upload while it is non-zero.
     */
    public int notCount = 0;
    /**
     * Number of rows with singleGoods 2; saveCode also refuses to upload while it is non-zero.
     */
    public int cfCount = 0;

    private JSONArray arrays;
    private SaveCodeAdapter adapter;
    /**
     * Chooses in versus out mode. It is copied from OutBoxActivity.isIn in onActivityCreated and
     * drives the button text, each row's saleType, the upload saleType and the destination screen.
     */
    private boolean isIn = false;

    /**
     * Backing rows for the adapter and the source of every count; it is replaced on each parse and
     * trimmed in place afterwards.
     */
    private List<SaveCode> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_out_code, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registers only once, so a recreated view does not add a second subscription;
        // onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be read before initUI, which sets the save button label from it.
        isIn = OutBoxActivity.isIn;
        initUI();
    }

    @Override
    protected void initUI() {
        if (isIn){
            mSave.setText("入库");
        }else {
            mSave.setText("出库");
        }
        mClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                        })
                        .show();
            }
        });

        mCleanCf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                        })
                        .show();
            }
        });

        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveCode();
            }
        });

    }

    /**
     * Rebuilds the rows from a JSON array of objects, recounts flagged rows and posts fresh
     * totals. Each field is read with getString or getInt, which throw JSONException when the key
     * is missing. That aborts the loop, leaving the rows added so far in list and posting no
     * events.
     */
    private void setList(String msg){
        try {
            // The counters are reset together with the list, so a second scan replaces the
            // previous totals instead of adding to them.
            notCount = 0;
            cfCount = 0;
            list.clear();
            arrays = new JSONArray(msg);
            for (int i=0;i<arrays.length();i++){
                SaveCode code = new SaveCode();
                code.setCode(arrays.getJSONObject(i).getString("code"));
                code.setCodeInfo(arrays.getJSONObject(i).getString("codeInfo"));
                code.setColorName(arrays.getJSONObject(i).getString("colorName"));
                code.setSizeName(arrays.getJSONObject(i).getString("sizeName"));
                code.setStyleId(arrays.getJSONObject(i).getString("styleId"));
                code.setStyleName(arrays.getJSONObject(i).getString("styleName"));
                code.setWarehouseName(arrays.getJSONObject(i).getString("warehouseName"));
                code.setSingleGoods(arrays.getJSONObject(i).getInt("singleGoods"));
                code.setStatus(arrays.getJSONObject(i).getInt("status"));
                code.setColorId(arrays.getJSONObject(i).getString("colorId"));

                if (isIn){
                    code.setSaleType("SALE_IN");
                }else {
                    code.setSaleType("SALE_OUT");
                }

                code.setSizeId(arrays.getJSONObject(i).getString("sizeId"));
                code.setSku(arrays.getJSONObject(i).getString("sku"));
                // warehouseId is the only optional field; a missing key becomes an empty string
                // instead of aborting the parse.
                try {
                    code.setWarehouseId(arrays.getJSONObject(i).getString("warehouseId"));
                }catch (Exception e){
                    code.setWarehouseId("");
                }
                // singleGoods: 0 = not part of this bill, 2 = duplicate
                if (code.getSingleGoods()==0){
                    notCount++;
                }
                if (code.getSingleGoods()==2){
                    cfCount++;
                }
                list.add(code);
            }
            // A new adapter is built on each parse, so later notifyDataSetChanged calls refer to
            // this instance.
            adapter = new SaveCodeAdapter(list,getActivity(),isIn);
            mList.setAdapter(adapter);

            // zs is the row count, and sku and ks are the distinct SKU and style counts; for rows
            // with skus A, A, B and one style, zs is 3, sku is 2 and ks is 1.
            BoxNum boxNum = new BoxNum();
            boxNum.setId(1);
            boxNum.setFbd(notCount);
            boxNum.setZs(list.size());
            boxNum.setSku(findSkuCount(list));
            boxNum.setKs(findStyleCount(list));
            boxNum.setCf(cfCount);
            EventBus.getDefault().post(boxNum);

            BoxSku boxSku = new BoxSku();
            boxSku.setListEpc(list);
            EventBus.getDefault().post(boxSku);

        }catch (JSONException e){
            JXUtils.mLog("=="+e.toString());
        }
    }
    /**
     * Removes every row with singleGoods 0 and republishes totals.
     */
    private void cleanList(){
        for (int i=0;i<list.size();i++){
            if (list.get(i).getSingleGoods()==0){
                // Stepping i back re-checks the index that the next row shifted into; with flags
                // 0, 0, 1 both zeros are removed instead of the second being skipped.
                list.remove(i);i--;
            }
        }
        adapter = new SaveCodeAdapter(list,getActivity(),isIn);
        mList.setAdapter(adapter);
        notCount = 0;


        BoxNum boxNum = new BoxNum();
        boxNum.setId(1);
        // fbd is 0 because all such rows are gone; cf is sent as -1, not as a count.
        boxNum.setFbd(0);
        boxNum.setCf(-1);
        boxNum.setZs(list.size());
        boxNum.setSku(findSkuCount(list));
        boxNum.setKs(findStyleCount(list));
        EventBus.getDefault().post(boxNum);

        BoxSku boxSku = new BoxSku();
        boxSku.setListEpc(list);
        EventBus.getDefault().post(boxSku);
    }

    /**
     * Works like cleanList but removes rows with singleGoods 2 and resets cfCount; here fbd is
     * sent as -1 and cf as 0.
     */
    private void cleanListCF(){
        for (int i=0;i<list.size();i++){
            if (list.get(i).getSingleGoods()==2){
                list.remove(i);i--;
            }
        }
        adapter = new SaveCodeAdapter(list,getActivity(),isIn);
        mList.setAdapter(adapter);
        cfCount = 0;


        BoxNum boxNum = new BoxNum();
        boxNum.setId(1);
        boxNum.setFbd(-1);
        boxNum.setCf(0);
        boxNum.setZs(list.size());
        boxNum.setSku(findSkuCount(list));
        boxNum.setKs(findStyleCount(list));
        EventBus.getDefault().post(boxNum);

        BoxSku boxSku = new BoxSku();
        boxSku.setListEpc(list);
        EventBus.getDefault().post(boxSku);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Any String posted on EventBus is treated as the JSON array of scanned codes. It is handled
     * on the main thread because setList touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String code) {
        setList(code);
    }

    /**
     * Deletes a single row chosen by position: getId is used as an index into list, so it must be
     * in range or get throws. The flag counters are decremented first so that the posted totals
     * match the shortened list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(DoCode doCode) {
        SaveCode code = list.get(doCode.getId());
        if (code.getSingleGoods() == 0){
            notCount--;
        }
        if (code.getSingleGoods() == 2){
            cfCount--;
        }
        // Removes by object, dropping the first element equal to the row fetched above.
        list.remove(code);
        adapter.notifyDataSetChanged();


        BoxNum boxNum = new BoxNum();
        boxNum.setId(1);
        boxNum.setFbd(notCount);
        boxNum.setCf(cfCount);
        boxNum.setZs(list.size());
        boxNum.setSku(findSkuCount(list));
        boxNum.setKs(findStyleCount(list));
        EventBus.getDefault().post(boxNum);

        BoxSku boxSku = new BoxSku();
        boxSku.setListEpc(list);
        EventBus.getDefault().post(boxSku);

    }


    /**
     * Shows a server error message in a one-button dialog; saveCode's network callback hands the
     * text here as msg.obj instead of building the dialog itself.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            new iOSAlertDialog(getActivity()).builder2()
                    .setMsg(msg.obj.toString())
                    .setCancelable(false)
                    .setNegativeButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    })
                    .show1();
        }
    };

    /**
     * Uploads the rows for the bill held in NetworkConst.billInfo. An empty list skips the upload
     * and goes straight to the in or out ware screen. Otherwise, any row with singleGoods 0, and
     * then any row with singleGoods 2, stops the save with a tip.
     */
    private void saveCode(){
        if (list.size()==0){
            if (isIn){
                ActivityUtil.start(getActivity(),InWareActivity.class,true);
            }else {
                ActivityUtil.start(getActivity(),OutWareActivity.class,true);
            }
            return;
        }

        if (notCount!=0){
            tip("存在非本单商品，无法保存");
            return;
        }



        if (cfCount!=0){
            tip("存在重复商品，无法保存");
            return;
        }

        // The progress dialog is closed in both the success and fail callbacks.
        PromptManager.showProgressDialogC(getActivity(),"保存中");
        UpCode upCode = new UpCode();
        upCode.setBillNo(NetworkConst.billInfo.getBillNo());
        upCode.setRecordFormList(list);
        if (isIn){
            upCode.setSaleType("SALE_IN");
        }else {
            upCode.setSaleType("SALE_OUT");
        }
        upCode.setWarehouseId(NetworkConst.billInfo.getWarehouseId());
        MNetHttp.getInstance().postMnRequest(
                Net.BASE_URL+ "/erpSaleBill/saveIntoRecordDetails",JSON.toJSONString(upCode), new HttpListener() {
                    @Override
                    public void success(Object msg) {
                        RResult result = JSON.parseObject(msg.toString(),RResult.class);
                        PromptManager.closeProgressDialog();
                        // Only status 200 counts as saved; any other status shows the server
                        // message and keeps the user on this screen.
                        if (result.getStatus()==200){
                            if (isIn){
                                ActivityUtil.start(getActivity(),InWareActivity.class,true);
                            }else {
                                ActivityUtil.start(getActivity(),OutWareActivity.class,true);
                            }
                        }else {
                            Message message = new Message();
                            message.obj = result.getMessage();
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void fail(String msg) {
                        // Failure only closes the progress dialog; no message is shown and the
                        // list is kept for another attempt.
                        PromptManager.closeProgressDialog();
                    }
                });
    }

    /**
     * Counts distinct sku values with a HashSet, so a null sku is counted once like any other
     * value. An empty list gives 0, and any exception is logged and also yields 0.
     */
    private int findSkuCount(List<SaveCode> codes){
        int num = 0;
        try {
            Set<String> s = new HashSet<>();
            for (SaveCode code : codes) {
                s.add(code.getSku());
            }
            num = s.size();
        }catch (Exception e){
            JXUtils.mLog("Message","findSkuCount :"+e.getMessage());
        }
        return num;
    }

    /**
     * Works like findSkuCount but over styleId, giving the style total sent as ks.
     */
    private int findStyleCount(List<SaveCode> codes){
        int num = 0;
        try {
            Set<String> s = new HashSet<>();
            for (SaveCode code : codes) {
                s.add(code.getStyleId());
            }
            num = s.size();
        }catch (Exception e){
            JXUtils.mLog("Message","findStyleCount :"+e.getMessage());
        }
        return num;
    }
}
