/*
 * Lets the user pick the out and in warehouses and a remark for a new transfer bill, then opens
 * NewTransScanActivity with them. onCreate builds two option pickers over one shared list of
 * warehouse names and requests the warehouses of the HEAD and DIRECTLY channel types to fill that
 * list. It also presets the out warehouse from NetworkConst. A pick is stored by name and then
 * mapped back to a warehouse id and shop id through warehouseList. The scan button requires both
 * warehouse ids before it starts the next screen.
 */
package com.jx.flutter_jx.inventory.newbill.trans;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.it.jinx.demo.inventory.newbill.trans.NewWare;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.BaseResponse;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.model.Warehouse;
import com.jx.flutter_jx.utils.ActivityUtil;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.view.TopBar;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

//调拨新开单的选择出库、入库仓库界面
public class NewTransWareActivity extends BaseActivity {
    @BindView(R.id.topBar)
    TopBar mTopBar;
    @BindView(R.id.ware_out)
    TextView mWareOut;
    @BindView(R.id.ware_in)
    TextView mWareIn;
    @BindView(R.id.info)
    EditText mInfo;
    @BindView(R.id.toScan)
    TextView mToScan;

    private Context context;
    /**
     * Both pickers show the same wares list; a picker is shown only when that list is non-empty.
     */
    private OptionsPickerView outPicker, inPicker;
    /**
     * An empty string means nothing is chosen yet; the scan button checks both ids against "".
     */
    private String outWareId = "", inWareId = "",
            outWareName = "", inWareName = "";
    private String outShopId = "", inShopId = "";
    /**
     * Names in the same order as warehouseList; a picker selection indexes this list, and the name
     * is then matched in warehouseList.
     */
    private List<String> wares = new ArrayList<String>();
    private List<Warehouse> warehouseList = new ArrayList<Warehouse>();
    private String remark = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_ware);
        ButterKnife.bind(this);
        context = this;

        initOptionsPicker();
        getDefaultWare();
        init();
    }

    private void init() {

        // The preset out warehouse gets only its id and name here; its shop id is filled when the
        // warehouse list response contains a matching id.
        outWareId = NetworkConst.WAREID;
        outWareName = NetworkConst.WARENAME;

        mWareOut.setText(outWareName);

        mTopBar.setOnTopbarClickListener(new TopBar.topbarClickListener() {
            @Override
            public void leftClick() {
                NetworkConst.appManager.finishActivity();
            }

            @Override
            public void rightClick() {

            }
        });

    }

    private void initOptionsPicker() {//条件选择器初始化
        outPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = wares.get(options1);
                // Rejects a pick equal to the other side's name; while no in warehouse is chosen
                // its name is "", so any named warehouse passes.
                if (tx.equals(inWareName)) {
                    tip("出库仓库不可与入库仓库一致");
                    return;
                }
                outWareName = wares.get(options1);
                mWareOut.setText(outWareName);
                // The loop doesn't stop at the first match, so if two warehouses share a name, the
                // id and shop id of the last one win.
                for (Warehouse warehouse : warehouseList) {
                    if (outWareName.equals(warehouse.getWareHouseName())) {
                        outWareId = warehouse.getWareHouseId();
                        outShopId = warehouse.getShopId();
                    }
                }
            }
        })
                .build();
        outPicker.setTitleText("选择出库仓库");
        outPicker.setNPicker(wares);
        // Both pickers start at the first option.
        outPicker.setSelectOptions(0);

        inPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = wares.get(options1);
                if (tx.equals(outWareName)) {
                    tip("出库仓库不可与入库仓库一致");
                    return;
                }
                inWareName = wares.get(options1);
                mWareIn.setText(inWareName);
                for (Warehouse warehouse : warehouseList) {
                    if (inWareName.equals(warehouse.getWareHouseName())) {
                        inWareId = warehouse.getWareHouseId();
                        inShopId = warehouse.getShopId();
                    }
                }
            }
        }).build();
        inPicker.setTitleText("选择入库仓库");
        inPicker.setNPicker(wares);
        inPicker.setSelectOptions(0);
    }

    private void getDefaultWare() {
        // Requests the warehouses of the HEAD and DIRECTLY channel types as a JSON POST body.
        Request<String> request = NoHttp.createStringRequest(Net.BASE_URL + "/sysWarehouse/listByChannelType", RequestMethod.POST);
        NewWare param = new NewWare();
        param.getChannelType().add("HEAD");
        param.getChannelType().add("DIRECTLY");
        request.setDefineRequestBodyForJson(JSON.toJSONString(param));
        request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                PromptManager.showProgressDialog(context, "获取仓库");
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                JXUtils.mLog(response.get());
                if (response.getHeaders().getResponseCode() == 200) {
                    try {
                        // Both lists are cleared before parsing; if an element lacks id, name or
                        // shopId, the exception is only logged and the lists keep the elements
                        // parsed before it.
                        wares.clear();
                        warehouseList.clear();
                        // The body is parsed by fastjson into BaseResponse, whose data string is
                        // parsed again as an org.json array of objects with id, name and shopId.
                        JSONArray array = new JSONArray(JSON.parseObject(response.get(), BaseResponse.class).getData());
                        for (int i = 0; i < array.length(); i++) {
                            Warehouse warehouse = new Warehouse();
                            warehouse.setWareHouseId(array.getJSONObject(i).getString("id"));
                            warehouse.setWareHouseName(array.getJSONObject(i).getString("name"));
                            warehouse.setShopId(array.getJSONObject(i).getString("shopId"));
                            wares.add(array.getJSONObject(i).getString("name"));
                            warehouseList.add(warehouse);
                            // Fills outShopId for the preset out warehouse, which init sets
                            // without a shop id.
                            if (warehouse.getWareHouseId().equals(outWareId)) {
                                outShopId = warehouse.getShopId();
                            }
                        }
                    } catch (Exception e) {
                        JXUtils.mLog("获取仓库==" + e.toString());
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }

            @Override
            public void onFinish(int what) {
                PromptManager.closeProgressDialog();
            }
        });

    }

    @OnClick({R.id.toScan,
            R.id.ware_in,
            R.id.ware_out
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toScan://调到扫描界面，携带入库、出库仓库ID和备注
                // The out warehouse is checked before the in warehouse, so with neither chosen
                // only the out prompt shows.
                String temp = "";
                temp = outWareId;
                if (temp.equals("")) {
                    tip("请选择出库仓库");
                    return;
                }
                temp = inWareId;
                if (temp.equals("")) {
                    tip("请选择入库仓库");
                    return;
                }
                temp = JXUtils.getEditTextStr(mInfo);
                remark = temp;
                // Arguments go in the order out id, out name, in id, in name, remark, out shop id,
                // in shop id; the shop ids are not checked and stay empty if no listed warehouse
                // matched.
                ActivityUtil.start(context, NewTransScanActivity.class, true, outWareId, outWareName, inWareId, inWareName, temp, outShopId, inShopId);
                break;

            case R.id.ware_in://选择入库仓库
                if (wares.size() > 0) {
                    inPicker.show();
                } else {
                    tip("暂无仓库");
                }
                break;
            case R.id.ware_out://选择出库仓库
                if (wares.size() > 0) {
                    outPicker.show();
                } else {
                    tip("暂无仓库");
                }
                break;
        }
    }
}
