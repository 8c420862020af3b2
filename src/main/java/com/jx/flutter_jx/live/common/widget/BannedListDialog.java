/*
 * Bottom dialog that lists muted users, shows their count, and lets the host pick a mute duration
 * or an unmute for each entry. Tapping a row opens a choice dialog, and the choice is sent to the
 * server as a JSON POST. On status 200 the shared list is changed in place and the adapter is
 * refreshed. setBannedEntities must be called before the first show, because onCreate reads the
 * list to build the adapter and the empty-state placeholder.
 */
package com.jx.flutter_jx.live.common.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.constant.BaseResponse;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.live.BannedListAdapter;
import com.jx.flutter_jx.live.bean.BannedEntity;
import com.jx.flutter_jx.utils.PromptManager;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/***
 *    禁言列表弹窗
 */
public class BannedListDialog extends Dialog {
    /**
     * Starts empty so the count and placeholder work even if no list is supplied. doBanned removes
     * or updates entries in this list.
     */
    private    ArrayList<BannedEntity> mBannedEntities = new ArrayList<>();
    private Context              mContext;
    private RecyclerView mRecyclerView;
    /**
     * Keeps the choice dialog most recently built by showList, so its item callback can dismiss
     * it.
     */
    private Dialog alertDialog;
    private RelativeLayout count_null;
    private BannedListAdapter mAdapter;
    private TextView       countTv;
    private ImageView close_btn;
    /**
     * Order matters. doBanned matches these labels to durations, and it treats the last entry
     * (unmute) by its index, items.length - 1.
     */
    String[] items = new String[]{"5分钟", "10分钟", "30分钟", "60分钟","24小时","永久禁言","解除禁言"};

    public BannedListDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
        mContext = context;
    }

    /**
     * Replaces the list reference and returns this, so calls can be chained before show.
     */
    public BannedListDialog setBannedEntities(ArrayList<BannedEntity> bannedEntities) {
        mBannedEntities = bannedEntities;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.list_banned_dialog, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        initView();
        refreshView();

    }


    public void refreshView() {
        countTv.setText("禁言人数(" + mBannedEntities.size() + ")");
    }

    /**
     * super.show() runs onCreate on the first call. Calling refreshView afterwards keeps the count
     * current on later shows, after the list has changed.
     */
    @Override
    public void show() {
        super.show();
        refreshView();
    }

    private void initView() {
        countTv = (TextView) findViewById(R.id.count);
        close_btn = (ImageView) findViewById(R.id.close_btn);
        countTv.setText("禁言人数(" + mBannedEntities.size() + ")");
        mRecyclerView = (RecyclerView) findViewById(R.id.banned_list_rv);

        // 无数据时的占位视图
        count_null = (RelativeLayout) findViewById(R.id.count_null);

        // 设置是否有数据
        if (mBannedEntities.size() > 0){
            count_null.setVisibility(View.GONE);
        }else {
            count_null.setVisibility(View.VISIBLE);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new BannedListAdapter(mContext, mBannedEntities, R.layout.item_banned);
        mRecyclerView.setAdapter(mAdapter);
        // The adapter reports the tapped position. The second argument is not used here.
        mAdapter.setListener(new OnBannedActionInterface() {
            @Override
            public void onClick(int position,int attentionStatus) {
                showList(position);
            }
        });
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * index is a position in mBannedEntities. Each call builds a new dialog and stores it in
     * alertDialog, so the lambda can close it after handling the pick.
     */
    public  void showList(int index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        builder.setTitle("禁言设置");
        //    设置一个下拉的列表选择项
        builder.setItems(items, (dialog, which) -> {
            doBanned(mBannedEntities.get(index), which);
            Toast.makeText(mContext, items[which], Toast.LENGTH_SHORT).show();
            alertDialog.dismiss();
        });
        alertDialog = builder.create();
        alertDialog.show();
    }


    private void doBanned(BannedEntity bannedEntity, int itemIndex) {

        // time stays 0 and flag stays true unless a case changes them. For example, "30分钟" sets
        // time to 1800 seconds. Only "解除禁言" flips flag to false, and it leaves time at 0.
        long time = 0;
        boolean flag = true;
        switch (items[itemIndex]) {
            case "5分钟":
                time = 300;
                break;
            case "10分钟":
                time = 600;
                break;
            case "30分钟":
                time = 1800;
                break;
            case "60分钟":
                time = 3600;
                break;
            case "24小时":
                time = 86400;
                break;
            case "永久禁言":
                // Ten 365-day years is 315,360,000 seconds. This fits in int range before it is
                // widened to long.
                time = 10 * 365 * 24 * 60 * 60;
                break;
            case "解除禁言":
                flag = !flag;
                break;
        }
        final long finaltime = time;
        final boolean finalflag = flag;

        Request<String> requestStatus = NoHttp.createStringRequest(Net.BASE_URL + "/jxMall/mallLiveInfo/groupShutUp", RequestMethod.POST);
        requestStatus.setContentType("application/json");

        // 添加参数
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("liveRoomId", bannedEntity.getLiveRoomId());
            jsonObject.put("userId", bannedEntity.getUserId());
            // Sends false for the last item and finalflag otherwise. Since only the last item
            // flips flag, both routes give the same value.
            jsonObject.put("shutFlag", (itemIndex == (items.length - 1) ? false : finalflag));
            jsonObject.put("shutUpTime", finaltime);
            jsonObject.put("nickname", bannedEntity.getNickname());
            jsonObject.put("headImgUrl", bannedEntity.getHeadImgUrl());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestStatus.setDefineRequestBodyForJson(jsonObject);

        // 添加到请求队列
        NoHttp.newRequestQueue().add(0, requestStatus, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                PromptManager.showProgressDialog(mContext, "加载中");
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // The body is parsed as a BaseResponse, and status 200 counts as success. The data
                // field is parsed into a BannedEntity to read the server's shut-up time.
                BaseResponse baseResponse = com.alibaba.fastjson.JSONObject.parseObject(response.get(), BaseResponse.class);
                if (baseResponse.getStatus() == 200) {
                    BannedEntity bannedEntity1 = JSON.parseObject(baseResponse.getData(), BannedEntity.class);
                    tip("操作成功");
                    // For unmute, the entry is removed from the shared list by equality. For any
                    // other choice, the server's shutUpTime is copied in and the local mute count
                    // goes up by one.
                    if (itemIndex == (items.length - 1)) {
                        mBannedEntities.remove(bannedEntity);
                    } else {
                        bannedEntity.setShutUpTime(bannedEntity1.getShutUpTime());
                        bannedEntity.setShutUpQty(bannedEntity.getShutUpQty() + 1);
                    }
                    // Redraws the rows. The count text is only updated by refreshView, which runs
                    // on show.
                    mAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(mContext, "操作失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                tip("操作失败");
            }

            @Override
            public void onFinish(int what) {
                // Closes the progress dialog opened in onStart. It runs after both success and
                // failure.
                PromptManager.closeProgressDialog();
            }
        });
    }

    /**
     * 提示信息
     */
    public void tip(String str) {
        Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
    }


    /**
     * Callback from the adapter when a row is tapped, carrying its position and a status value.
     */
    public interface OnBannedActionInterface {
        void onClick(int position,int attentionStatus);
    }
}
