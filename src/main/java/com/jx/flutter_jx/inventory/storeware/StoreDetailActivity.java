/*
 * Shows one location-adjustment bill. The StoreListBean handed over through the static bean field
 * fills the header (bill number, creator, warehouse, target location), and its bill number drives
 * a POST to the locationAdjustDtl list endpoint whose data array becomes the detail list. Column
 * labels come from NetworkConst.getLocalField. setBean has to be called before the activity
 * starts, since onCreate reads bean straight away.
 */
package com.jx.flutter_jx.inventory.storeware;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.StoreDetailAdapter;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.view.TopBar;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreDetailActivity extends BaseActivity {
    @BindView(R.id.topBar)
    TopBar mTopBar;
    @BindView(R.id.billno)
    TextView mBillno;
    @BindView(R.id.user)
    TextView mUser;
    @BindView(R.id.ware)
    TextView mWare;
    @BindView(R.id.location)
    TextView mLocation;
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.color)
    TextView mColor;
    @BindView(R.id.size)
    TextView mSize;

    private String billNo;
    private StoreDetailAdapter adapter;
    private Context context;
    private List<StoreGood> lists;
    /**
     * Static hand-off from the caller. It is cleared in onDestroy unless the screen is only being
     * rebuilt, so a relaunch without calling setBean again fails in init on bean.getBillNo().
     */
    public static StoreListBean bean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail);
        ButterKnife.bind(this);
        // Kept for the progress dialog and adapter, which are created inside the request callback
        // where this refers to the listener.
        context = this;
        init();
    }

    private void init(){
        mTopBar.setOnTopbarClickListener(new TopBar.topbarClickListener() {
            @Override
            public void leftClick() {
                // The back button closes the screen through the app's activity manager.
                NetworkConst.appManager.finishActivity();
            }

            @Override
            public void rightClick() {
            }
        });
        // billNo is copied out so the request URL does not read bean again later.
        billNo = bean.getBillNo();
        // Header labels for the name, color and size columns come from the locally stored field
        // names.
        mName.setText(NetworkConst.getLocalField().getPRODUCT_STYLE_NAME());
        mColor.setText(NetworkConst.getLocalField().getCOLOR_NAME());
        mSize.setText(NetworkConst.getLocalField().getSIZE_NAME());
        mBillno.setText("调整订单："+billNo);
        mUser.setText("操作人："+bean.getCreateName());
        mWare.setText("仓库："+bean.getWarehouseName());
        mLocation.setText("调整后库位："+bean.getAdjustAfterName());
        getStoreDetail();
    }
    private void getStoreDetail(){
        // The bill number travels in the query string; the JSON body is empty.
        String url = Net.BASE_URL+"/locationAdjustDtl/list?billNo="+billNo;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.setDefineRequestBodyForJson("");
        request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                PromptManager.showProgressDialog(context,"加载中");
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.get());
                    // A body without a data array raises JSONException, which is only logged,
                    // leaving the list empty.
                    lists = JSON.parseArray(object.getJSONArray("data").toString(),StoreGood.class);
                    // The first successful response creates and attaches the adapter; later
                    // responses only ask it to refresh.
                    if (adapter == null){
                        adapter = new StoreDetailAdapter(lists,context);
                        mListView.setAdapter(adapter);
                    }else {
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    JXUtils.mLog("获取库位单详情"+e.toString());
                }

            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }

            @Override
            public void onFinish(int what) {
                // Closes the loading dialog once the request ends, whether it succeeded or failed.
                PromptManager.closeProgressDialog();
            }
        });
    }

    /**
     * Call this before starting the activity; see bean.
     */
    public static void setBean(StoreListBean bean) {
        StoreDetailActivity.bean = bean;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bean != null && !isChangingConfigurations()){
            bean = null;
        }
    }
}
