/*
 * Loads one anchor by the id passed in the "to1" intent extra and fills a read-only profile
 * screen. onCreate wires the top bar and starts getAnchor. The NoHttp callback unwraps the
 * BaseResponse envelope into an Anchor and hands it to setView. setView writes the text fields,
 * maps status to a label, and sorts the photos by imgType into the life-photo strip, the two
 * ID-card views and the video preview. A progress dialog covers the request from onStart to
 * onFinish.
 */
package com.jx.flutter_jx.live.anchor;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.AnchorImgAdapter;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.BaseResponse;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.live.bean.Anchor;
import com.jx.flutter_jx.live.bean.PubAnchorPhoto;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.view.HorizontalListView;
import com.jx.flutter_jx.view.TopBar;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播详情(只读): 资料, 审核状态, 生活照, 认证视频和身份证照片
 */
public class AnchorInfoActivity extends BaseActivity {

    /**
     * Set in onCreate before the request starts, so the anonymous listeners and the Glide calls
     * can reach the activity.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anchor_info);
        context = this;
        ((TopBar) findViewById(R.id.topBar)).setOnTopbarClickListener(new TopBar.topbarClickListener() {
            @Override
            public void leftClick() {
                // The back button closes the screen through the app's activity manager rather than
                // by calling finish() here.
                NetworkConst.appManager.finishActivity();
            }

            @Override
            public void rightClick() {
            }
        });
        // The id comes from the "to1" extra. If the extra is absent, string concatenation puts the
        // text "null" into the query.
        getAnchor(getIntent().getStringExtra("to1"));
    }

    private void getAnchor(String id) {
        // The id is appended to the query string as it is, so the server reads it from the URL.
        Request<String> request = NoHttp.createStringRequest(Net.BASE_URL + "/pubAnchorInfo/getPubAnchorInfoById?id=" + id, RequestMethod.POST);
        // The JSON body is empty because the id travels in the URL.
        request.setDefineRequestBodyForJson("");
        request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                // Paired with closeProgressDialog in onFinish, which NoHttp calls after either
                // onSucceed or onFailed, so the dialog closes on both paths.
                PromptManager.showProgressDialog(context, "加载中");
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    // Two passes: the reply is first parsed as the BaseResponse envelope, then its
                    // data is parsed again as an Anchor. An exception from either pass or from
                    // setView lands in the catch below.
                    setView(JSON.parseObject(JSON.parseObject(response.get(), BaseResponse.class).getData(), Anchor.class));
                } catch (Exception e) {
                    // A failure is only logged, and the views keep their layout defaults.
                    JXUtils.mLog("获取主播详情：" + e.toString());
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

    private void setView(Anchor anchor) {
        ((TextView) findViewById(R.id.name)).setText("主播：" + anchor.getName());
        ((TextView) findViewById(R.id.phone)).setText("联系方式：" + anchor.getPhone());
        ((TextView) findViewById(R.id.height)).setText("身高：" + anchor.getStature());
        ((TextView) findViewById(R.id.weight)).setText("体重：" + anchor.getWeight());
        ((TextView) findViewById(R.id.fans)).setText("粉丝数：" + anchor.getFansNum());
        ((TextView) findViewById(R.id.live)).setText("直播次数：" + anchor.getLiveNum());
        // status is used as the index, so 0 gives 审核中, 1 gives 审核失败 and 2 gives 已通过.
        String[] states = {"审核中", "审核失败", "已通过"};
        ((TextView) findViewById(R.id.status)).setText(states[anchor.getStatus()]);
        Glide.with(context).load(anchor.getImgUrl()).into((ImageView) findViewById(R.id.head));
        List<String> lifes = new ArrayList<>();
        List<String> cards = new ArrayList<>();
        // Each photo is routed by its imgType: 0 goes into the life list, 1 into the card list,
        // and 2 straight into the video view. Any other type is skipped. With several type-2
        // entries, the last one loaded ends up in the view.
        for (PubAnchorPhoto photo : anchor.getPhotos()) {
            switch (photo.getImgType()) {
                case 0:
                    lifes.add(photo.getImgUrl());
                    break;
                case 1:
                    cards.add(photo.getImgUrl());
                    break;
                case 2:
                    // The video URL gets the NetworkConst.isVideoToImg suffix and is loaded as a
                    // picture.
                    Glide.with(context).load(photo.getImgUrl() + NetworkConst.isVideoToImg)
                            .into((ImageView) findViewById(R.id.video));
                    break;
            }
        }
        ((HorizontalListView) findViewById(R.id.hz_list)).setAdapter(new AnchorImgAdapter(lifes, context));
        // Only as many ID photos are shown as there are views. With three type-1 entries, card1
        // and card2 get the first two and the third is dropped. With only one, card2 keeps its
        // layout image.
        int[] cardViews = {R.id.card1, R.id.card2};
        for (int i = 0; i < cards.size() && i < cardViews.length; i++) {
            Glide.with(context).load(cards.get(i)).into((ImageView) findViewById(cardViews[i]));
        }
    }
}
