/*
 * Lets the user pick a warehouse and one of its storage locations, then passes that choice to
 * OutBoxActivity. The warehouse list is loaded when the screen is created and fed into an options
 * picker. The location is picked on LocationChooseActivity, which receives the warehouse id
 * through a static setter. The chosen StoreLocation comes back as an EventBus event handled on the
 * main thread. Both choices collect in locationBean, and the scan button refuses to continue until
 * both its warehouse and location ids are set.
 */
package com.jx.flutter_jx.inventory.storeware;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.it.jinx.demo.inventory.storeware.LocationBean;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.BaseResponse;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.inventory.saleout.OutBoxActivity;
import com.jx.flutter_jx.model.StoreLocation;
import com.jx.flutter_jx.model.StoreWare;
import com.jx.flutter_jx.utils.ActivityUtil;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.view.TopBar;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

public class StoreWareActivity extends BaseActivity {


    private Context context;
    /**
     * Stays 0 until a warehouse is picked, and this value is what the location screen receives.
     */
    public int wareId;
    @BindView(R.id.topBar)
    TopBar mTopBar;
    @BindView(R.id.tv)
    TextView mTv;
    @BindView(R.id.tv_ware)
    TextView mTvWare;
    @BindView(R.id.ll_ware)
    LinearLayout mLlWare;
    @BindView(R.id.tv1)
    TextView mTv1;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.ll_store)
    LinearLayout mLlStore;
    @BindView(R.id.rl_store)
    RelativeLayout mRlStore;
    @BindView(R.id.toScan)
    TextView mToScan;

    /**
     * Holds the current warehouse and location choice. It is published to
     * NetworkConst.locationBean when the scan screen opens.
     */
    private LocationBean locationBean = new LocationBean();
    private OptionsPickerView loactionPicker;
    private OptionsPickerView warePicker;
    private List<StoreLocation> locations;
    private List<StoreWare> wares;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_ware);
        // Registered here and unregistered in onDestroy, so location events reach this screen only
        // while it exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        context = this;
        mTopBar.setOnTopbarClickListener(new TopBar.topbarClickListener() {
            @Override
            public void leftClick() {
                NetworkConst.appManager.finishActivity();
            }

            @Override
            public void rightClick() {

            }
        });
        getStoreHouse();
    }

    @OnClick({R.id.ll_ware, R.id.ll_store, R.id.toScan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_ware:
                // 仓库
                if (warePicker != null) {
                    warePicker.show();
                } else {
                    tip("暂无仓库");
                }
                break;
            case R.id.ll_store:
                // Nothing checks that a warehouse has been picked first. Without one, wareId 0 is
                // passed on.
                LocationChooseActivity.setWareId(wareId);
                ActivityUtil.start(context, LocationChooseActivity.class, false);

                break;
            case R.id.toScan:
                // Warehouse is checked before location, so with neither chosen the user is asked
                // for the warehouse first.
                if (locationBean.getWarehouseId() == null) {
                    tip("请选择仓库");
                } else if (locationBean.getLocationId() == null) {
                    tip("请选择库位");
                } else {
                    // The choice goes to the next screen through shared static fields. The intent
                    // only carries the ISIN flag, set to false. This screen is finished after the
                    // new one starts.
                    NetworkConst.locationBean = locationBean;
                    Intent intent = new Intent(this, OutBoxActivity.class);
                    intent.putExtra("ISIN", false);
                    NetworkConst.Bill = 4;
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    // 获取仓库
    private void getStoreHouse() {
        Request<String> request = NoHttp.createStringRequest(Net.BASE_URL + "/sysWarehouse/list?filter_EQS_locked=0&filter_EQS_lockedLocation=0", RequestMethod.POST);
        // The request body is empty; the only filters are the query parameters in the URL.
        request.setDefineRequestBodyForJson("");
        request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                PromptManager.showProgressDialog(context, "获取仓库");
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    // Here the data string is a JSON array of warehouses. A reply that is not an
                    // array is only logged.
                    JSONArray array = new JSONArray(JSON.parseObject(response.get(), BaseResponse.class).getData());
                    wares = JSON.parseArray(array.toString(), StoreWare.class);
                    // An empty list builds no picker, so wares stays empty and warePicker stays
                    // null.
                    if (wares.size() > 0) {
                        initWarePicker();
                    }
                } catch (JSONException e) {
                    JXUtils.mLog("获取库位仓库=" + e.toString());
                }
            }

            @Override
            public void onFinish(int what) {
                PromptManager.closeProgressDialog();
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        });
    }

    // 初始化仓库选择器
    private void initWarePicker() {
        OptionsPickerView perView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                JXUtils.mLog("选择--" + wares.get(options1).getName());
                mTvWare.setText(wares.get(options1).getName());
                wareId = wares.get(options1).getId();
                // A new warehouse clears the location already chosen. The location row is shown
                // and its text emptied, so a location from the previous warehouse is never kept.
                locationBean.setWarehouseId(wareId);
                locationBean.setWarehouseName(wares.get(options1).getName());
                locationBean.setLocationId(null);
                locationBean.setLocationName(null);
                mRlStore.setVisibility(View.VISIBLE);
                mTvLocation.setText("");

            }
        }).build();
        warePicker = perView;
        perView.setTitleText("选择仓库");
        // The picker shows the same list that onOptionsSelect indexes, so options1 is a valid
        // index into wares.
        perView.setNPicker(wares);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posted from the location chooser. It sets only the location part of locationBean and leaves
     * the warehouse fields as they were.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)// 在ui线程执行
    public void onGetMessage(StoreLocation location) {
        mTvLocation.setText(location.getLocationName());
        locationBean.setLocationId(location.getId());
        locationBean.setLocationName(location.getLocationName());
    }
}
