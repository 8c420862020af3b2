/*
 * Lets the user edit an anchor record: onCreate reads the id from the "to1" extra, getAnchor
 * fetches the record, and setView copies its fields and three photo URLs into the form. Tapping
 * the head image or an add button sets index (0 for the head, 2 for photos) and opens showImg,
 * whose camera or gallery result comes back through onActivityResult. There each picked file is
 * passed to upImage, which uploads it on a background thread. UploadImg events arrive in
 * onGetMessage, which uses the index left by the last tap to replace img1 or append to imgs. save
 * checks the form and posts the edited anchor as JSON.
 */
package com.jx.flutter_jx.live.anchor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.AnchorImgAdapter;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.BaseResponse;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.live.bean.Anchor;
import com.jx.flutter_jx.model.UploadImg;
import com.jx.flutter_jx.utils.GalleryUtil;
import com.jx.flutter_jx.utils.ImageUtils;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.MyOSSUtils;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.view.HorizontalListView;
import com.jx.flutter_jx.view.TopBar;
import com.jx.flutter_jx.view.WHImageView;
import com.jx.flutter_jx.view.iOSAlertDialog;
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
import org.json.JSONObject;

/**
 * 编辑主播
 */

public class EditorAnchorActivity extends BaseActivity {

    @BindView(R.id.name)
    EditText mName;
    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.height)
    EditText mHeight;
    @BindView(R.id.weight)
    EditText mWeight;
    @BindView(R.id.img_add)
    ImageView mImgAdd;
    @BindView(R.id.head)
    WHImageView mHead;
    @BindView(R.id.add)
    ImageView mAdd;
    @BindView(R.id.hz_list)
    HorizontalListView mHzList;
    @BindView(R.id.topBar)
    TopBar mTopBar;
    @BindView(R.id.save)
    TextView mSave;

    /**
     * URL of the head image. It stays null until the loaded anchor supplies one or a head upload
     * arrives, and save stops while it is null.
     */
    private String img1;

    /**
     * Which slot the next upload result fills: -1 before any tap, 0 for the head image, 2 for
     * photos. It is read when each UploadImg event arrives, not when the upload started.
     */
    private int index = -1;
    /**
     * Loaded record, null until getAnchor parses it successfully; save edits this same object and
     * sends it back.
     */
    private Anchor anchor;

    private Dialog mDialog;

    /**
     * Photo URLs shown in mHzList. The adapter is built over this list, so every change is
     * followed by notifyDataSetChanged. save needs at least three entries.
     */
    private List<String> imgs = new ArrayList<>();
    private Context context;

    private String anchorId;
    private AnchorImgAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_anchor);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        context = this;
        anchorId = getIntent().getStringExtra("to1");
        getAnchor(anchorId);
        mTopBar.setOnTopbarClickListener(new TopBar.topbarClickListener() {
            @Override
            public void leftClick() {
                NetworkConst.appManager.finishActivity();
            }

            @Override
            public void rightClick() {

            }
        });
        // Tapping a photo asks for confirmation and then removes it from imgs.
        mHzList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                new iOSAlertDialog(context).builder().setTitle("提示").setMsg("您确定要删除该图片吗？").setCancelable(false)
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                JXUtils.mLog("删除");
                                // position is the tapped row, captured when the dialog was opened.
                                imgs.remove(position);
                                // Visibility rule, repeated in setView and onGetMessage. A
                                // non-empty list shows mHzList and hides the large add button, and
                                // the small add button shows only while fewer than 3 photos
                                // remain. An empty list shows only the large add button. For
                                // example, deleting one of 3 photos leaves 2, so mImgAdd appears
                                // again.
                                if (imgs.size() > 0) {//控制图片列表显隐
                                    mHzList.setVisibility(View.VISIBLE);
                                    mAdd.setVisibility(View.GONE);
                                    if (imgs.size() >= 3) {
                                        mImgAdd.setVisibility(View.GONE);
                                    } else {
                                        mImgAdd.setVisibility(View.VISIBLE);
                                    }

                                } else {
                                    mHzList.setVisibility(View.GONE);
                                    mAdd.setVisibility(View.VISIBLE);
                                    mImgAdd.setVisibility(View.GONE);
                                }
                                // The adapter is created on first use, so this works whether or
                                // not setView has already attached one.
                                if (adapter == null) {
                                    adapter = new AnchorImgAdapter(imgs, context);
                                    mHzList.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
            }
        });
    }

    @OnClick({R.id.head, R.id.img_add, R.id.save, R.id.add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head://头像
                // index tells onGetMessage where the uploaded URL should go.
                index = 0;
                showImg();
                break;
            case R.id.img_add://添加图片
            case R.id.add:
                index = 2;
                showImg();
                break;
            case R.id.save:
                save();
                break;
        }
    }

    /**
     * 选择图片来源的弹窗
     */
    private void showImg() {
        // A new bottom sheet is built on each call. This local shadows the mDialog field, and the
        // listeners below dismiss this local.
        Dialog mDialog = new Dialog(context, R.style.my_dialog_t);
        LinearLayout mLayout = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.alertdialog, null);
        TextView camera = (TextView) mLayout.findViewById(R.id.tv_content1);
        camera.setText("拍照");
        camera.setOnClickListener(new View.OnClickListener() { //拍照
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                ImageUtils.openCameraImage(EditorAnchorActivity.this);
            }
        });
        TextView gallery = (TextView) mLayout.findViewById(R.id.tv_content2);
        gallery.setText("相册");
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // For photos, maxNum is the room left below three: holding 1 photo allows 2 more.
                // For the head image it is 1.
                ISListConfig config = new ISListConfig.Builder()
                        .multiSelect(true) //是否多选
                        .rememberSelected(false) //是否记住
                        .btnTextColor(Color.WHITE)// 按钮文字颜色
                        .title("图片")
                        .titleColor(Color.WHITE)
                        .titleBgColor(Color.parseColor("#169af3"))
                        .needCrop(false) //设置裁剪
                        .needCamera(false) //是否显示拍摄图片
                        .maxNum(index == 2 ? (3 - imgs.size()) : 1)//最大选择图片数量
                        .build();
                // The request code is matched in onActivityResult to read the picked paths.
                ISNav.getInstance().toListActivity(context, config, NetworkConst.REQUEST_CODE_SELECT_IMG);
            }
        });
        TextView cancel = (TextView) mLayout.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog.setContentView(mLayout);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        // Full screen width. The height is the layout's natural height, because measure(0, 0)
        // passes UNSPECIFIED specs in both dimensions.
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        mLayout.measure(0, 0);
        lp.height = mLayout.getMeasuredHeight();

        lp.alpha = 9.0f; // 透明度
        dialogWindow.setAttributes(lp);

        mDialog.setCanceledOnTouchOutside(true); //点击空白取消弹窗
        mDialog.show();
    }

    /**
     * 获取主播详情
     */
    private void getAnchor(String id) {
        // The id travels as a query parameter of a POST whose JSON body is empty.
        Request<String> request = NoHttp.createStringRequest(Net.BASE_URL + "/pubAnchorInfo/getPubAnchorInfoById?id=" + id, RequestMethod.POST);
        request.setDefineRequestBodyForJson("");
        request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                PromptManager.showProgressDialog(context, "加载中");
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    // The reply is a BaseResponse envelope whose data string is parsed again into
                    // Anchor. Any parse error is only logged, so anchor stays null and save later
                    // stops with its load-failure tip.
                    BaseResponse baseResponse = JSON.parseObject(response.get(), BaseResponse.class);
                    JSONObject j = new JSONObject(baseResponse.getData());
                    anchor = JSON.parseObject(j.toString(), Anchor.class);
                    setView();
                } catch (Exception e) {
                    JXUtils.mLog("获取主播详情：" + e.toString());
                }
            }

            @Override
            public void onFailed(int what, Response response) {
            }

            @Override
            public void onFinish(int what) {
                PromptManager.closeProgressDialog();
            }
        });
    }

    private void setView() {
        img1 = anchor.getImgUrl();
        // Copies exactly the first three photo URLs, so getPhotos() must hold at least three
        // entries. imgs is appended to here, not cleared.
        for (int i = 0; i < 3; i++) {
            imgs.add(anchor.getPhotos().get(i).getImgUrl());
        }
        if (imgs.size() > 0) {//控制图片列表显隐
            mHzList.setVisibility(View.VISIBLE);
            mAdd.setVisibility(View.GONE);
            if (imgs.size() >= 3) {
                mImgAdd.setVisibility(View.GONE);
            } else {
                mImgAdd.setVisibility(View.VISIBLE);
            }
        } else {
            mHzList.setVisibility(View.GONE);
            mAdd.setVisibility(View.VISIBLE);
            mImgAdd.setVisibility(View.GONE);
        }
        if (adapter == null) {
            adapter = new AnchorImgAdapter(imgs, context);
            mHzList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        Glide.with(context).load(anchor.getImgUrl()).into(mHead);
        mName.setText(anchor.getName());
        mPhone.setText(anchor.getPhone());
        // The numeric stature and weight are turned into text by concatenating them with an empty
        // string.
        mHeight.setText("" + anchor.getStature());
        mWeight.setText("" + anchor.getWeight());

    }

    private void save() {
        // Checks run in this order: empty fields, missing anchor, missing head image, then fewer
        // than three photos. The first failure shows a tip and returns before anything is sent.
        if (JXUtils.getEditTextStr(mName).equals("") ||
                JXUtils.getEditTextStr(mPhone).equals("") ||
                JXUtils.getEditTextStr(mHeight).equals("") ||
                JXUtils.getEditTextStr(mWeight).equals("")) {
            tip("请将主播信息填写完整");
            return;
        }
        if (anchor == null) {
            tip("获取主播详情失败");
            return;
        }
        if (img1 == null) {
            tip("请上传主播头像");
            return;
        }
        if (imgs.size() < 3) {
            tip("请将生活照上传完整");
            return;
        }
        anchor.setName(JXUtils.getEditTextStr(mName));
        anchor.setPhone(JXUtils.getEditTextStr(mPhone));
        // Height and weight are parsed with Integer.valueOf, so the text must be a plain integer.
        anchor.setStature(Integer.valueOf(JXUtils.getEditTextStr(mHeight)));
        anchor.setWeight(Integer.valueOf(JXUtils.getEditTextStr(mWeight)));
        anchor.setImgUrl(img1);
        // Only the first three entries of imgs are written back, in list order, into the anchor's
        // existing photo objects.
        anchor.getPhotos().get(0).setImgUrl(imgs.get(0));
        anchor.getPhotos().get(1).setImgUrl(imgs.get(1));
        anchor.getPhotos().get(2).setImgUrl(imgs.get(2));
        Request<String> request = NoHttp.createStringRequest(Net.BASE_URL + "/pubAnchorInfo/saveOrUpdate", RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(anchor));
        request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                PromptManager.showProgressDialog(context, "保存中");
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // Success needs HTTP 200 and also status 200 in the body; otherwise the body's
                // message is shown. On success the static AnchorListActivity.isRefresh flag is set
                // before this screen closes.
                if (response.getHeaders().getResponseCode() == 200) {
                    try {
                        JSONObject j = new JSONObject(response.get());
                        if (j.getInt("status") == 200) {
                            tip("编辑成功");
                            AnchorListActivity.isRefresh = true;
                            NetworkConst.appManager.finishActivity();
                        } else {
                            tip(j.getString("message"));
                        }
                    } catch (Exception e) {
                        JXUtils.mLog("保存直播通告：" + e.toString());
                    }
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                JXUtils.mLog("失败");
            }

            @Override
            public void onFinish(int what) {
                PromptManager.closeProgressDialog();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped before any request code is checked.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            // The camera result; the photo is read from the shared URI held
            // in ImageUtils, not from the returned Intent.
            case ImageUtils.REQUEST_CAMERA://拍照
                if (ImageUtils.imageUriFromCamera != null) {
                    String path = GalleryUtil.getPath(EditorAnchorActivity.this, ImageUtils.imageUriFromCamera);
                    upImage(path);
                }
                break;
            case NetworkConst.REQUEST_CODE_SELECT_IMG://相册
                // Every picked path is uploaded.
                ArrayList<String> list = data.getStringArrayListExtra("result");
                for (String path : list) {
                    upImage(path);
                }
                break;
        }
    }

    /**
     * 上传图片
     */
    private void upImage(String img) {
        // The upload runs on its own thread, so this method returns at once without a result.
        Thread upload = new Thread(new Runnable() {
            @Override
            public void run() {
                MyOSSUtils.getInstance().upImagePart(context, "Anchor", img, false);
            }
        });
        upload.start();
    }

    /**
     * Runs on the main thread for each UploadImg event. The URL replaces the head image when index
     * is 0 and is appended to imgs when index is 2. With index -1, only the progress dialog is
     * closed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(UploadImg event) {
        PromptManager.closeProgressDialog();
        JXUtils.mLog(event.getUrl());
        switch (index) {
            case 0://头像
                img1 = event.getUrl();
                Glide.with(context).load(img1).into(mHead);
                break;
            case 2://上传生活照
                imgs.add(event.getUrl());
                if (imgs.size() > 0) {//控制图片列表显隐
                    mHzList.setVisibility(View.VISIBLE);
                    mAdd.setVisibility(View.GONE);
                    if (imgs.size() >= 3) {
                        mImgAdd.setVisibility(View.GONE);
                    } else {
                        mImgAdd.setVisibility(View.VISIBLE);
                    }
                } else {
                    mHzList.setVisibility(View.GONE);
                    mAdd.setVisibility(View.VISIBLE);
                    mImgAdd.setVisibility(View.GONE);
                }
                if (adapter == null) {
                    adapter = new AnchorImgAdapter(imgs, context);
                    mHzList.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the subscriber registered in onCreate; context holds this activity.
        EventBus.getDefault().unregister(context);
    }
}
