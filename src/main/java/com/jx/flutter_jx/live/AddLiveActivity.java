/*
 * Builds the screen for creating a live-stream notice or editing an existing one, then sends it to
 * the server. In edit mode the notice comes in through the static edAnnounce, set by setEdAnnounce
 * before launch; otherwise a blank Announce is used. The cover, start time, anchor, goods and tags
 * are each written into the announce field as the user picks them. Cover uploads and goods
 * selections come back as EventBus events, handled on the main thread. save checks the required
 * fields, joins the goods style ids and selected tag ids into comma strings, and posts the whole
 * object as JSON.
 */
package com.jx.flutter_jx.live;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.hh.timeselector.timeutil.datedialog.DateListener;
import com.hh.timeselector.timeutil.datedialog.TimeSelectorDialog;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.BagListAdapter;
import com.jx.flutter_jx.adapter.HorImgAdapter;
import com.jx.flutter_jx.adapter.LabelAdapter;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.BaseResponse;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.live.bean.Anchor;
import com.jx.flutter_jx.live.bean.Announce;
import com.jx.flutter_jx.live.bean.BagGoods;
import com.jx.flutter_jx.live.bean.Label;
import com.jx.flutter_jx.model.UploadImg;
import com.jx.flutter_jx.utils.ActivityUtil;
import com.jx.flutter_jx.utils.GalleryUtil;
import com.jx.flutter_jx.utils.ImageUtils;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.MyOSSUtils;
import com.jx.flutter_jx.utils.PrefUtil;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.view.CustomeGridView;
import com.jx.flutter_jx.view.HorizontalListView;
import com.jx.flutter_jx.view.TopBar;
import com.jx.flutter_jx.view.iOSAlertDialog;
import com.welvitra.IMLVBLiveRoomListener;
import com.welvitra.MLVBLiveRoomImpl;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AddLiveActivity extends BaseActivity {
    @BindView(R.id.topBar)
    TopBar mTopBar;
    @BindView(R.id.title)
    EditText mTitle;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.anchor)
    TextView mAnchor;
    @BindView(R.id.count)
    TextView mCount;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @BindView(R.id.cover)
    ImageView mCover;
    @BindView(R.id.tip)
    TextView mTip;
    @BindView(R.id.add)
    ImageView mAdd;
    @BindView(R.id.hz_list)
    HorizontalListView mHzList;
    @BindView(R.id.save)
    TextView mSave;
    @BindView(R.id.grid_label)
    CustomeGridView mGridLabel;
    private Context context;
    private TimeSelectorDialog dialog;
    private OptionsPickerView anchorPicker;
    /**
     * Anchors from the first page of the anchor request (up to 100 rows); the picker's row index
     * matches this list's index.
     */
    private List<Anchor> anchors;
    private HorImgAdapter imgAdapter;
    private LabelAdapter labelAdapter;
    /**
     * Tag options from the server; each item's select flag records the user's choice, and save
     * reads those flags.
     */
    private List<Label> labels;
    private Dialog mDialog;
    private Dialog mDialog1;
    private int count = 0;
    /**
     * The chosen anchor, set by the picker or, in edit mode, built from the edited notice's
     * anchor.
     */
    private Anchor anchor;

    /**
     * Filled with the edited notice's tag ids when the labels arrive.
     */
    private List<Integer> tags = new ArrayList<>();

    /**
     * Goods picked for the stream; replaced whole by the list event handler.
     */
    private List<BagGoods> mBagGoods = new ArrayList<>();
    /**
     * Static hand-off for edit mode; read once by init and cleared in onDestroy unless the screen
     * is being rebuilt.
     */
    public static Announce edAnnounce;
    /**
     * The notice being built; each picker and callback writes into this object, and save
     * serializes it.
     */
    private Announce announce;
    /**
     * Style ids kept in the same order as mBagGoods and rebuilt whenever the goods list changes;
     * save joins them with commas.
     */
    private List<String> goodStyles = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_live);
        ButterKnife.bind(this);
        context = this;
        // Registers before any request or child screen can post the upload or goods events this
        // class subscribes to.
        EventBus.getDefault().register(context);
        // init must run before the two requests, because it creates announce, which the anchor
        // picker writes into.
        init();
        getAnchor();
        getLabel();
    }

    private void init() {
        // The same mall type is stored as the notice's live type in save, and it decides which
        // list gets refreshed afterwards.
        if (NetworkConst.MALL_TYLE.equals("WX_MALL")) {
            mTopBar.setTitle("发布私域直播");
        } else {
            mTopBar.setTitle("发布公域直播");
        }
        dialog = new TimeSelectorDialog(this);
        dialog.setTimeTitle("选择开播时间:");
        dialog.setIsShowtype(0);
        // The dialog opens on today, and 2020 is the lowest year it offers.
        dialog.setCurrentDate(JXUtils.getToady2());
        dialog.setEmptyIsShow(false);
        dialog.setStartYear(2020);
        dialog.setDateListener(new DateListener() {
            @Override
            public void onReturnDate(String time, int year, int month, int day, int hour, int minute, int isShowType) {
                mTime.setText(time);
                announce.setLiveStartDate(JXUtils.strToDate(time));
            }

            @Override
            public void onReturnDate(String strBuffer) {

            }
        });
        mTopBar.setOnTopbarClickListener(new TopBar.topbarClickListener() {
            @Override
            public void leftClick() {
                new iOSAlertDialog(AddLiveActivity.this).builder().setTitle("提示")
                        .setMsg("您的直播通告还未保存，确认退出吗？")
                        .setCancelable(false).setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NetworkConst.appManager.finishActivity();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }
                ).show();
            }

            @Override
            public void rightClick() {

            }
        });
        mTvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the current goods to the picking screen so it opens with them, whereas the
                // add button below passes an empty list.
                BageListActivity.setGoods(mBagGoods);
                ActivityUtil.start(context, BageListActivity.class, false);
            }
        });
        mHzList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showBags(mBagGoods);
            }
        });
        // Edit mode. announce becomes the same object as edAnnounce, so changes made here also
        // show through the static field.
        if (edAnnounce != null) {
            announce = edAnnounce;
            Glide.with(context).load(edAnnounce.getImgUrl()).into(mCover);
            mTip.setVisibility(View.GONE);
            mTitle.setText(edAnnounce.getLiveName());
            mTime.setText(JXUtils.dateToString3(edAnnounce.getLiveStartDate()));
            mAnchor.setText(edAnnounce.getAnchor().getName());
            mCount.setText("(已添加" + edAnnounce.getProducts().size() + "件）");
            // mBagGoods and goodStyles start from the notice's products, so saving without
            // touching the goods keeps the same style ids.
            mBagGoods = announce.getProducts();
            goodStyles.clear();
            for (BagGoods b : edAnnounce.getProducts()) {
                goodStyles.add(b.getStyleId());
            }
            anchor = new Anchor();
            anchor.setId(announce.getId());
            anchor.setName(announce.getAnchor().getName());
            anchor.setImgUrl(announce.getAnchor().getImgUrl());
            // With goods present, the strip of goods images replaces the large add button.
            mAdd.setVisibility(View.GONE);
            mHzList.setVisibility(View.VISIBLE);
            imgAdapter = new HorImgAdapter(edAnnounce.getProducts(), context);
            mHzList.setAdapter(imgAdapter);
        } else {
            // Create mode: a fresh notice, and the cover tip stays visible until an image is
            // uploaded.
            announce = new Announce();
            mTip.setVisibility(View.VISIBLE);
        }

    }

    @OnClick({R.id.add, R.id.time, R.id.save, R.id.cover, R.id.anchor})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cover:
                showImg();
                break;
            case R.id.time:
                dialog.show();
                break;
            case R.id.anchor:
                // The picker exists only after getAnchor has returned at least one anchor; before
                // that, or with no anchors, a tip is shown.
                if (anchorPicker != null) {
                    anchorPicker.show();
                } else {
                    tip("暂无主播");
                }
                break;
            case R.id.add:
                // Starts goods selection from an empty list.
                BageListActivity.setGoods(new ArrayList<BagGoods>());
                ActivityUtil.start(context, BageListActivity.class, false);
                break;
            case R.id.save:
                save();
                break;
        }
    }

    /*
     * 获取直播标签
     * */
    private void getLabel() {
        // Asks for the live tags of the trade area stored in preferences; the tag type and area
        // are sent as query filters, with an empty JSON body.
        Request<String> request = NoHttp.createStringRequest(Net.BASE_URL + "/pubTagVal/pubMall/anon/listPub?filter_EQI_tagType=2&filter_EQS_tradeareaId=" + PrefUtil.getString("TRADEAREAID", ""), RequestMethod.POST);
        request.setDefineRequestBodyForJson("");
        request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                if (response.getHeaders().getResponseCode() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        // The tag list is read straight from the "data" array of the response.
                        labels = JSON.parseArray(jsonObject.getJSONArray("data").toString(), Label.class);
                        // In edit mode, every server label whose id appears among the notice's
                        // tags is pre-selected; for example, tags with ids 2 and 5 against labels
                        // 1, 2 and 3 select only label 2.
                        if (edAnnounce != null) {
                            List<Label> ls = edAnnounce.getTags();
                            List<Integer> strings = new ArrayList<>();
                            tags.clear();
                            for (Label l : ls) {
                                strings.add(l.getId());
                                tags.add(l.getId());
                                count++;
                            }
                            for (int i = 0; i < labels.size(); i++) {
                                if (strings.contains(labels.get(i).getId())) {
                                    labels.get(i).setSelect(true);

                                }
                            }
                        }
                        // The adapter is built only after the pre-selection, so the grid first
                        // draws with the notice's tags already checked.
                        labelAdapter = new LabelAdapter(labels, context);
                        mGridLabel.setAdapter(labelAdapter);

                    } catch (JSONException e) {
                        JXUtils.mLog("获取标签==" + e.toString());
                    }
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                JXUtils.mLog("失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /*
     *   获取主播
     *
     * */
    private void getAnchor() {
        // Asks for the first page of up to 100 anchors, filtered by status, with an empty JSON
        // body.
        Request<String> request = NoHttp.createStringRequest(Net.BASE_URL + "/pubAnchorInfo/page?page=1&rows=100&filter_EQI_status=2", RequestMethod.POST);
        request.setDefineRequestBodyForJson("");
        request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                if (response.getHeaders().getResponseCode() == 200) {
                    try {
                        // The body is first unwrapped as a BaseResponse; its data string holds a
                        // JSON object with a "rows" array.
                        JSONObject jsonObject = new JSONObject(JSON.parseObject(response.get(), BaseResponse.class).getData());
                        anchors = JSON.parseArray(jsonObject.getJSONArray("rows").toString(), Anchor.class);
                        // An empty result leaves anchorPicker null, so tapping the anchor field
                        // shows the "no anchor" tip.
                        if (anchors.size() > 0) {
                            initPick();
                        }
                    } catch (JSONException e) {
                        JXUtils.mLog("获取主播==" + e.toString());
                    }
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                JXUtils.mLog("失败");

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    private void initPick() {
        // Names are added in anchor order, so options1 from the picker indexes anchors directly.
        List<String> strings = new ArrayList<>();
        for (Anchor a : anchors) {
            strings.add(a.getName());
        }
        anchorPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                JXUtils.mLog("选择--" + anchors.get(options1).getName());
                mAnchor.setText(anchors.get(options1).getName());
                // Only the anchor id goes into the notice; the whole Anchor is kept in the anchor
                // field.
                announce.setAnchorId(anchors.get(options1).getId());
                anchor = anchors.get(options1);
            }
        }).build();
        anchorPicker.setTitleText("选择主播");
        anchorPicker.setNPicker(strings);
    }

    /*
     *  保存通告
     * */
    private void save() {
        // Checks run in order (cover, title, anchor) and stop at the first one that fails, showing
        // its tip; start time, goods and tags are not required.
        if (announce.getImgUrl() == null || announce.getImgUrl().equals("")) {
            tip("请上传直播封面");
            return;
        }
        if (JXUtils.getEditTextStr(mTitle).equals("")) {
            tip("请填写直播间标题");
            return;
        }
        if (announce.getAnchorId() == null) {
            tip("请选择主播");
            return;
        }
        StringBuilder builder = new StringBuilder();
        // Joins style ids with commas and no trailing comma; for example, ["A", "B"] becomes
        // "A,B", and an empty list gives "".
        for (int i = 0; i < goodStyles.size(); i++) {
            if (i == goodStyles.size() - 1) {
                builder.append(goodStyles.get(i));
            } else {
                builder.append(goodStyles.get(i) + ",");
            }
        }
        announce.setLiveName(JXUtils.getEditTextStr(mTitle));
        announce.setLiveProducts(builder.toString());
        announce.setLiveType(NetworkConst.MALL_TYLE);
        // The trade area id comes from the same preference key that filtered the tag request.
        announce.setTradeareaId(PrefUtil.getString("TRADEAREAID", ""));
        StringBuilder tagIds = new StringBuilder();// 选中的标签, 如 "1,3"
        // The null check allows saving before the label request has returned; the tags are then
        // sent as an empty string.
        for (int i = 0; labels != null && i < labels.size(); i++) {
            if (labels.get(i).isSelect()) tagIds.append(tagIds.length() > 0 ? "," : "").append(labels.get(i).getId());
        }
        announce.setLiveTags(tagIds.toString());
        Request<String> request = NoHttp.createStringRequest(Net.BASE_URL + "/pubLiveInfo/saveOrUpdate", RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(announce));
        Logger.i(announce.toString());
        request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                // The progress dialog shown here is closed in both onSucceed and onFailed.
                PromptManager.showProgressDialog(context, "保存中");
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // The progress dialog is closed on every response, whatever its status code.
                PromptManager.closeProgressDialog();
                // Success needs both HTTP 200 and a "status" of 200 inside the JSON body; any
                // other status shows the server's "message".
                if (response.getHeaders().getResponseCode() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        JXUtils.mLog(response.get());
                        if (jsonObject.getInt("status") == 200) {
                            tip("保存成功");
                            // Sets the refresh flag of the list that matches this notice's live
                            // type, so that list reloads.
                            NetworkConst.appManager.finishActivity();
                            if (announce.getLiveType().equals("WX_MALL")) {
                                WxMallListFragment.isWXRefresh = true;
                            } else {
                                PubMallFragment.isPUBRefresh = true;
                            }
                            JXUtils.mLog(NetworkConst.BASE_TENANTID + announce.getAnchorId() + jsonObject.getJSONObject("data").getInt("id"));
                        } else {
                            tip(jsonObject.getString("message"));
                        }

                    } catch (Exception e) {
                        JXUtils.mLog("保存直播通告：" + e.toString());
                    }
                } else {
                    tip("请求失败");
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                PromptManager.closeProgressDialog();
                tip("请求失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * Opens a bottom sheet offering the camera, the gallery or cancel; each choice first dismisses
     * the sheet.
     */
    private void showImg() {
        mDialog = new Dialog(context, R.style.my_dialog_t);
        LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.alertdialog, null);
        TextView content1 = (TextView) ll.findViewById(R.id.tv_content1);
        content1.setText("拍照");
        content1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                ImageUtils.openCameraImage(AddLiveActivity.this);
            }
        });
        TextView content2 = (TextView) ll.findViewById(R.id.tv_content2);
        content2.setText("相册");
        content2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();

                // The gallery picker allows one image, without crop or camera, so its result has a
                // single path.
                ISListConfig config = new ISListConfig.Builder()
                        .multiSelect(true) // 是否多选
                        .rememberSelected(false)
                        .btnTextColor(Color.WHITE)// 按钮文本色
                        .title("图片") // 标题
                        .titleColor(Color.WHITE)// 标题文字色
                        .titleBgColor(Color.parseColor("#169af3"))  // 标题栏背景色
                        .needCrop(false)
                        .needCamera(false)
                        .maxNum(1)
                        .build();
                // 跳转到图片选择器
                ISNav.getInstance().toListActivity(context, config, NetworkConst.REQUEST_CODE_SELECT_IMG);
            }
        });
        TextView content3 = (TextView) ll.findViewById(R.id.cancel);
        content3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(ll);
        Window dialogWindow = mDialog.getWindow();
        // The sheet sits at the bottom, as wide as the screen, and is only as tall as its content.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); //添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 获取对话框当前的参数值
        lp.x = 0;  //新位置X坐标
        lp.y = 0; //新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels;
        //宽度
        ll.measure(0, 0);
        lp.height = ll.getMeasuredHeight();
        lp.alpha = 9f; //透明度
        dialogWindow.setAttributes(lp);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();


    }

    /*
     *   图片处理
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery run does nothing.
        if (resultCode == RESULT_CANCELED) return;
        switch (requestCode) {
            // The request code given to the image selector in showImg. maxNum(1)
            // ensures the result holds exactly one path, which is taken here.
            case NetworkConst.REQUEST_CODE_SELECT_IMG:
                ArrayList<String> pathList = data.getStringArrayListExtra("result");
                upImage(pathList.get(0));
                break;
            // The camera request code. The photo's Uri is stored statically by
            // ImageUtils.openCameraImage.
            case ImageUtils.REQUEST_CAMERA:
                if (ImageUtils.imageUriFromCamera != null) {
                    // The camera Uri is turned into a file path, because upImage takes a path.
                    upImage(GalleryUtil.getPath(this, ImageUtils.imageUriFromCamera));
                }
                break;
        }

    }

    /*
     *   图片上传
     * */
    private void upImage(final String img) {
        // Runs the upload on a new thread so that it stays off the main thread; the result comes
        // back as an UploadImg event.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MyOSSUtils.getInstance().upImagePart(context, "LIVE", img, false);
            }
        }).start();

    }

    /*
     * 图片上传的接收通知
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(UploadImg model) {
        // Runs on the main thread, as the subscription asks, so views can be changed here.
        mTip.setVisibility(View.GONE);
        PromptManager.closeProgressDialog();
        JXUtils.mLog(JSON.toJSONString(model));

        // A copy resized by OSS to 100 px wide loads first as the thumbnail, and the full image
        // then replaces it.
        Glide.with(context).load(model.getUrl())
                .thumbnail(Glide.with(context).load(model.getUrl() + "?x-oss-process=image/resize,w_100,limit_0"))
                .into(mCover);
        // Storing the URL meets save's first check.
        announce.setImgUrl(model.getUrl());

    }

    /*
     * 添加商品的回调
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(List<BagGoods> mBags) {
        JXUtils.mLog("接收到list");
        // The incoming list replaces the old one, and goodStyles is rebuilt from it so the two
        // stay in the same order.
        mBagGoods = null;
        goodStyles.clear();
        mBagGoods = mBags;
        mCount.setText("(已添加" + mBags.size() + "件）");
        // An empty list brings back the large add button and hides the image strip and the add
        // link; otherwise the strip shows the new goods.
        if (mBagGoods != null && mBagGoods.size() != 0) {
            mAdd.setVisibility(View.GONE);
            mHzList.setVisibility(View.VISIBLE);
            mTvAdd.setVisibility(View.VISIBLE);
            for (BagGoods b : mBagGoods) {
                goodStyles.add(b.getStyleId());
            }
            imgAdapter = new HorImgAdapter(mBagGoods, context);
            mHzList.setAdapter(imgAdapter);

        } else {
            mAdd.setVisibility(View.VISIBLE);
            mHzList.setVisibility(View.GONE);
            mTvAdd.setVisibility(View.GONE);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters with the same object that onCreate registered.
        EventBus.getDefault().unregister(context);
        PromptManager.closeProgressDialog();
        // Clears the static hand-off so that the next launch without setEdAnnounce opens in create
        // mode; a screen rebuilt for a configuration change stays in edit mode.
        if (!isChangingConfigurations()) {
            edAnnounce = null;
        }
    }


    /**
     * Must be called before the screen starts, because init reads edAnnounce only once, in
     * onCreate.
     */
    public static void setEdAnnounce(Announce announce) {
        edAnnounce = announce;
    }

    /*
     *  所有商品弹窗
     * */
    private void showBags(List<BagGoods> goodsList) {
        // With no goods, only a tip is shown.
        if (goodsList != null && goodsList.size() > 0) {

            mDialog1 = new Dialog(this, R.style.my_dialog_t);
            LinearLayout ll = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.list_bags, null);
            ListView listView = ll.findViewById(R.id.list_bag);
            TextView tv = ll.findViewById(R.id.count);
            tv.setText("全部宝贝：" + goodsList.size());
            listView.setAdapter(new BagListAdapter(goodsList, context));
            // Called before ll is measured, so the measured dialog height reflects the list height
            // set here.
            JXUtils.setListViewHeight(listView);
            mDialog1.setContentView(ll);
            Window dialogWindow = mDialog1.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.dialogstyle); //添加动画
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // 获取对话框当前的参数值
            lp.x = 0;  //新位置X坐标
            lp.y = 0; //新位置Y坐标
            lp.width = getResources().getDisplayMetrics().widthPixels;
            //宽度
            ll.measure(0, 0);
            // The dialog is sized like the image sheet in showImg: full screen width and the
            // measured layout height.
            lp.height = ll.getMeasuredHeight();
            lp.alpha = 9f; //透明度
            dialogWindow.setAttributes(lp);
            mDialog1.setCanceledOnTouchOutside(true);
            mDialog1.show();
        } else {
            tip("暂无商品");
        }
    }

    //创建IM聊天室
    private void createIMLiveRoom(final String RoomId) {
        PromptManager.showProgressDialog(context, "创建聊天室");

        TCUserMgr.getInstance().setmNickName(anchor.getName());
        TCUserMgr.getInstance().setmUserAvatar(anchor.getImgUrl());
        TCUserMgr.getInstance().setmUserId(RoomId);
        TCUserMgr.getInstance().login(RoomId, NetworkConst.PHONE);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                MLVBLiveRoomImpl.sharedInstance(context).createChatRoom(RoomId, new IMLVBLiveRoomListener.CreateRoomCallback() {
                    @Override
                    public void onError(int errCode, String errInfo) {
                        JXUtils.mLog("创建房间失败");
                        MLVBLiveRoomImpl.sharedInstance(context).logout();
                        PromptManager.closeProgressDialog();
                        NetworkConst.appManager.finishActivity();
                    }

                    @Override
                    public void onSuccess(String RoomID) {
                        JXUtils.mLog("IM群组创建成功：" + RoomID);
                        MLVBLiveRoomImpl.sharedInstance(context).logout();
                        PromptManager.closeProgressDialog();
                        NetworkConst.appManager.finishActivity();
                    }
                });
            }
        }, 1500);
    }

    @Override
    public void onBackPressed() {
        // Uses the same confirm-before-leaving dialog as the top bar's left button, so back never
        // closes an unsaved notice without asking.
        new iOSAlertDialog(this).builder().setTitle("提示")
                .setMsg("您的直播通告还未保存，确认退出吗？")
                .setCancelable(false).setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetworkConst.appManager.finishActivity();
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }
        ).show();
    }
}
