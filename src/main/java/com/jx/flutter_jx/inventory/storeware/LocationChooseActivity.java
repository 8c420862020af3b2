/*
 * Lets the user pick a storage location inside one warehouse and hands the choice back through
 * EventBus. onCreate loads the location list for the static wareId, so setWareId has to be called
 * before the activity starts. Search runs the same request again with a name filter. Tapping a row
 * asks for confirmation, posts the chosen StoreLocation and closes the screen.
 */
package com.jx.flutter_jx.inventory.storeware;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.LocationAdapter;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.BaseResponse;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.model.StoreLocation;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.view.iOSAlertDialog;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationChooseActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.et_ware)
    EditText mEtWare;
    @BindView(R.id.search)
    ImageView mSearch;
    @BindView(R.id.list_ware)
    ListView mListWare;

    /**
     * Holds this activity so the anonymous listeners can pass it to the dialog, adapter and
     * progress-dialog calls.
     */
    private Context context;
    /**
     * Each successful load replaces this list, and the adapter is built from the same list, so a
     * clicked row position indexes the matching entry.
     */
    private List<StoreLocation> locations;
    private LocationAdapter adapter;

    /**
     * Static, so it is shared by every instance; it is read each time getLoaction builds a URL.
     */
    public static int wareId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        ButterKnife.bind(this);
        context=this;
        // Loads the unfiltered list as soon as the views are bound.
        getLoaction(true);
        init();
    }


    private void init() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetworkConst.appManager.finishActivity();
            }
        });
        mListWare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {

                // The row index i is captured so the confirm button can look up the same entry
                // that the message names.
                new iOSAlertDialog(context).builder().setTitle("提示").setMsg("您确定选择"
                        + locations.get(i).getLocationName() + "？").setCancelable(false)
                        .setPositiveButton("确认", new                         View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Posts the choice before finishing, so an EventBus subscriber
                                // receives the selected StoreLocation object.
                                EventBus.getDefault().post(locations.get(i));
                                NetworkConst.appManager.finishActivity();
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
            }
        });
        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text reloads everything. Text made only of spaces is not equal to "" and
                // is therefore sent as a name filter.
                if (mEtWare.getText().toString().equals("")){
                getLoaction(true);
                }else {
                    getLoaction(false);
                }
            }
        });
    }

    /**
     * Builds the query URL, sends it as a POST, and on success rebuilds the list and its adapter
     * from the response's "rows" array.
     */
    private void getLoaction(boolean isAll) {
        // The fixed query asks only for unlocked locations (locked=0) in the current warehouse,
        // newest createDate first. It takes page 1 with at most 100 rows, so no more than 100
        // locations can appear.
        String url =Net.BASE_URL+"/erpLocationManagement/page?filter_EQS_locked=0&page=1&rows=100&sord=desc&sidx=createDate&filter_EQS_warehouseId="+wareId;
        // When searching, filter by the entered location name
        if (!isAll){
            // The text is appended exactly as typed, without trimming.
            url =url+"&filter_LIKES_locationName="+mEtWare.getText().toString();
        }
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        // Sends an empty JSON body; every filter travels in the query string.
        request.setDefineRequestBodyForJson("");
        request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                // Paired with closeProgressDialog in onFinish.
                PromptManager.showProgressDialog(context,"加载库位");
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    // The envelope's data field holds JSON text. fastjson unwraps the envelope
                    // first, then org.json parses the data text to reach "rows".
                    JSONObject jsonObject = new JSONObject(JSON.parseObject(response.get(), BaseResponse.class).getData());
                    JSONArray jsonArray = jsonObject.getJSONArray("rows");
                    // A new list and a new adapter replace the previous results instead of
                    // updating them.
                    locations = JSON.parseArray(jsonArray.toString(), StoreLocation.class);
                    adapter = new LocationAdapter(locations,context);
                    mListWare.setAdapter(adapter);
                } catch (JSONException e) {
                    // A parse failure is only logged, and the list keeps showing its previous
                    // contents.
                    JXUtils.mLog("获取库位="+e.toString());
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
    /**
     * Must run before the activity is created, because onCreate immediately uses wareId in its
     * first request.
     */
    public static void setWareId(int ware) {
        wareId = ware;
    }

}
