/*
 * Collects an anchor application made of four text fields, a headshot, three life photos, a
 * verification video and both sides of an ID card, then posts it as JSON to the saveOrUpdate
 * endpoint. A tap on a slot sets index and opens a picker. onActivityResult passes each chosen
 * file path to upImage, which uploads it on a worker thread through MyOSSUtils. The resulting
 * UploadImg event reaches onGetMessage on the main thread, which stores the URL in the slot that
 * index names at that moment. save checks that every slot is filled, builds an Anchor holding six
 * PubAnchorPhoto entries and sends it.
 */
package com.jx.flutter_jx.live.anchor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.live.bean.Anchor;
import com.jx.flutter_jx.live.bean.PubAnchorPhoto;
import com.jx.flutter_jx.model.UploadImg;
import com.jx.flutter_jx.utils.GalleryUtil;
import com.jx.flutter_jx.utils.ImageUtils;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.MyOSSUtils;
import com.jx.flutter_jx.utils.PrefUtil;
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
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class AnchorApplyActivity extends BaseActivity {

    @BindView(R.id.topBar)
    TopBar mTopBar;
    @BindView(R.id.add)
    ImageView mAdd;
    @BindView(R.id.img_add)
    ImageView mImgAdd;
    @BindView(R.id.hz_list)
    HorizontalListView mHzList;
    @BindView(R.id.card1)
    ImageView mCard1;
    @BindView(R.id.card2)
    ImageView mCard2;
    @BindView(R.id.example)
    TextView mExample;
    @BindView(R.id.head)
    WHImageView mHead;
    @BindView(R.id.video)
    WHImageView mVideo;
    @BindView(R.id.name)
    EditText mName;
    @BindView(R.id.height)
    EditText mHeight;
    @BindView(R.id.weight)
    EditText mWeight;
    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.apply)
    Button mApply;

    public Context context;
    private Dialog mDialog1;

    /**
     * onGetMessage reads this when an upload finishes, not when it starts, so the URL goes to
     * whichever slot was tapped last. The starting value -1 matches no case there, so an upload
     * that arrives before any tap is not stored.
     */
    private int index = -1;//0: 主播头像 2：生活照 4：认证视频 5：身份证正面 6：身份证反面

    /**
     * Each of these stays null until its upload event arrives, and save treats null as not
     * uploaded.
     */
    private String img1, // 头像
            img5, // 认证视频
            img6, // 身份证正面
            img7; // 身份证反面
    /**
     * Life photo URLs in upload order. save needs at least three and sends only the first three.
     */
    private List<String> imgs = new ArrayList<>();

    /**
     * Created on the first change to imgs and only notified after that. It is built on this same
     * list, so a change to imgs shows up once notifyDataSetChanged runs.
     */
    private AnchorImgAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anchor_apply);
        ButterKnife.bind(this);
        // Registration is needed for onGetMessage to receive UploadImg events from the uploader.
        // It is undone in onDestroy.
        EventBus.getDefault().register(this);
        context = this;
        // Requests the camera, audio and storage permissions once at start. upImg has an empty
        // body, so the request only readies the permissions for later camera and gallery use.
        AnchorApplyActivityPermissionsDispatcher.upImgWithCheck(this);
        mTopBar.setOnTopbarClickListener(new TopBar.topbarClickListener() {
            @Override
            public void rightClick() {

            }

            @Override
            public void leftClick() {
                NetworkConst.appManager.finishActivity();
            }
        });
        mHzList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position,
                                    long id) {
                // Tapping a life photo asks for confirmation first. position is final so the
                // positive-button listener can capture it.
                new iOSAlertDialog(context).builder().setTitle("提示").setMsg("您确定要删除该图片吗？")
                        .setCancelable(false).setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JXUtils.mLog("删除");
                        // After removal the views follow the count. With 0 photos the list hides
                        // and the large add placeholder returns. With 1 or 2 photos the list and
                        // the small add button show. At 3 the small add button hides. For example,
                        // going from 3 to 2 photos brings the small add button back.
                        imgs.remove(position);
                        if (imgs.size() > 0) {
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
                        // On this path the adapter normally already exists from an upload, so the
                        // else branch is the usual one.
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

    @OnClick({R.id.head, R.id.add, R.id.img_add, R.id.card1, R.id.card2, R.id.video, R.id.example, R.id.apply})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head:
                index = 0;
                showImg();
                break;
            case R.id.add:
            case R.id.img_add:
                // The large placeholder and the small add button both feed the life photo list.
                index = 2;
                showImg();
                break;
            case R.id.card1:
                index = 5;
                showImg();
                break;
            case R.id.card2:
                index = 6;
                showImg();
                break;
            case R.id.video:
                index = 4;
                showViedo();
                break;
            case R.id.example:
                break;
            case R.id.apply:
                save();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AnchorApplyActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void upImg() {
    }

    /**
     * Bottom sheet offering the camera or the gallery for the current index. Camera results come
     * back with ImageUtils.REQUEST_CAMERA and gallery results with REQUEST_CODE_SELECT_IMG.
     */
    private void showImg() {
        final Dialog mDialog = new Dialog(context, R.style.my_dialog_t);
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.alertdialog, null);
        // 拍照
        TextView recording = (TextView) root.findViewById(R.id.tv_content1);
        recording.setText("拍照");
        recording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // The camera result is read from ImageUtils.imageUriFromCamera in
                // onActivityResult, not from the returned intent.
                ImageUtils.openCameraImage(AnchorApplyActivity.this);
            }
        });
        // 相册
        TextView shortRecording = (TextView) root.findViewById(R.id.tv_content2);
        shortRecording.setText("相册");
        shortRecording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();

                // For life photos only the free slots may be picked, so with one photo stored
                // maxNum is 3 - 1 = 2. Every other slot takes a single image.
                ISListConfig config = new ISListConfig.Builder()
                        // 是否多选
                        .multiSelect(true)
                        // 是否记住上次选中记录
                        .rememberSelected(false)
                        // “确定”按钮文字颜色
                        .btnTextColor(Color.WHITE)
                        // 标题
                        .title("图片")
                        // 标题文字颜色
                        .titleColor(Color.WHITE)
                        // TitleBar背景色
                        .titleBgColor(Color.parseColor("#169af3"))
                        .needCrop(false)
                        // 是否显示相机
                        .needCamera(false)
                        // 最大选择图片数量
                        .maxNum(index == 2 ? 3 - imgs.size() : 1)
                        .build();

                // 跳转到图片选择器
                ISNav.getInstance().toListActivity(context, config, NetworkConst.REQUEST_CODE_SELECT_IMG);
            }
        });
        // 取消
        TextView cancel = (TextView) root.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(root);
        // Places the sheet at the bottom edge at full screen width.
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the layout's natural
        // height, and the window is sized to fit it.
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    /**
     * Bottom sheet for the verification video. The camera row is hidden, so only a local file can
     * be chosen, and it returns with REQUEST_VIDEO_CODE.
     */
    private void showViedo() {
        // Kept in a field so the inner listeners can dismiss it. Each call replaces the previous
        // dialog.
        mDialog1 = new Dialog(context, R.style.my_dialog_t);
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.alertdialog, null);
        // 拍照
        TextView recording = (TextView) root.findViewById(R.id.tv_content1);
        // The video sheet reuses the photo layout with its first row hidden.
        recording.setVisibility(View.GONE);
        // 本地视频
        TextView shortRecording = (TextView) root.findViewById(R.id.tv_content2);
        shortRecording.setText("本地上传");
        shortRecording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog1.dismiss();
                Intent i = new Intent();
                i.setType("video/*");
                i.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(i, NetworkConst.REQUEST_VIDEO_CODE);
            }
        });
        // 取消
        TextView cancel = (TextView) root.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog1.dismiss();
            }
        });
        mDialog1.setContentView(root);
        Window dialogWindow = mDialog1.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        mDialog1.setCanceledOnTouchOutside(true);
        mDialog1.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning early on a cancel also keeps the code below from reading a data intent that is
        // null.
        if (resultCode == RESULT_CANCELED)
            return;
        // Every case ends in upImage, one call per file, and the URLs come back later through
        // onGetMessage.
        switch (requestCode) {
            case ImageUtils.REQUEST_CAMERA:
                // The camera path checks the stored Uri for null before converting it.
                if (ImageUtils.imageUriFromCamera != null) {
                    upImage(GalleryUtil.getPath(this, ImageUtils.imageUriFromCamera));
                }
                break;
            case NetworkConst.REQUEST_CODE_SELECT_IMG:
                // The gallery picker returns a list of paths. Each path starts its own upload, so
                // with index 2 a selection of two photos leads to two events and two additions to
                // imgs.
                List<String> temp = data.getStringArrayListExtra("result");
                for (int i = 0; i < temp.size(); i++) {
                    upImage(temp.get(i));
                }
                break;
            case NetworkConst.REQUEST_VIDEO_CODE:
                // A progress dialog appears only for the video, since that upload is the slow one.
                // onGetMessage closes it.
                PromptManager.showProgressDialog(context, "视频上传中");
                upImage(GalleryUtil.getPath(this, data.getData()));
                break;
            case NetworkConst.REQUEST_VIDEO_NOW:
                // This request code carries a file path directly in the intent_path extra, so no
                // Uri conversion is needed.
                upImage(data.getStringExtra("intent_path"));
                break;
        }
    }

    /**
     * Runs the upload off the main thread and returns nothing. In this class the only route back
     * is the UploadImg event handled by onGetMessage.
     */
    private void upImage(final String img) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MyOSSUtils.getInstance().upImagePart(AnchorApplyActivity.this.context, "Anchor", img,
                        false);
            }
        }).start();
    }

    /**
     * MAIN thread mode makes the view updates below run on the UI thread, even though the upload
     * ran on a worker thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(UploadImg upImg) {
        // Closing the dialog first covers the video case and is harmless for photo uploads, which
        // open no dialog.
        PromptManager.closeProgressDialog();
        JXUtils.mLog(upImg.getUrl());
        switch (index) {
            case 0:
                img1 = upImg.getUrl();
                // The thumbnail request loads the same object with an OSS resize parameter at
                // width 100, which gives a quick preview while the full image loads.
                Glide.with(context).load(img1).thumbnail(Glide.with(context)
                        .load(img1 + "?x-oss-process=image/resize,w_100,limit_0")).into(mHead);
                break;
            case 2:
                // New life photos are appended, and the views follow the same visibility rules as
                // deletion.
                imgs.add(upImg.getUrl());
                if (imgs.size() > 0) {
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
            case 5:
                img6 = upImg.getUrl();
                Glide.with(context).load(img6).thumbnail(Glide.with(context)
                        .load(img6 + "?x-oss-process=image/resize,w_100,limit_0")).into(mCard1);
                break;
            case 6:
                img7 = upImg.getUrl();
                Glide.with(context).load(img7).thumbnail(Glide.with(context)
                        .load(img7 + "?x-oss-process=image/resize,w_100,limit_0")).into(mCard2);
                break;
            case 4:
                img5 = upImg.getUrl();
                // The video preview is the OSS snapshot frame at 3000 ms, not the video itself.
                Glide.with(context).load(img5 + "?x-oss-process=video/snapshot,t_3000,m_fast").into(mVideo);
                PromptManager.closeProgressDialog();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // context was set to this in onCreate, so this unregisters the same subscriber that was
        // registered there.
        EventBus.getDefault().unregister(context);
    }

    /**
     * Checks run in a fixed order: text fields, headshot, life photos, video, then both ID sides.
     * The first gap shows a tip and stops the save.
     */
    private void save() {
        if (JXUtils.getEditTextStr(mName).equals("") ||
                JXUtils.getEditTextStr(mPhone).equals("") ||
                JXUtils.getEditTextStr(mHeight).equals("") ||
                JXUtils.getEditTextStr(mWeight).equals("")) {
            tip("请将主播信息填写完整");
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
        if (img5 == null) {
            tip("请上传主播认证视频");
            return;
        }
        if (img6 == null || img7 == null) {
            tip("请上传主播身份证正反面");
            return;
        }

        final Anchor anchor = new Anchor();
        anchor.setId(null);
        anchor.setName(JXUtils.getEditTextStr(mName));
        anchor.setImgUrl(img1);
        // Height and weight go through Integer.valueOf, so text such as "170.5" throws
        // NumberFormatException at this point.
        anchor.setStature(Integer.valueOf(JXUtils.getEditTextStr(mHeight)));
        anchor.setWeight(Integer.valueOf(JXUtils.getEditTextStr(mWeight)));
        anchor.setPhone(JXUtils.getEditTextStr(mPhone));
        // The photo list has a fixed order and type per entry: three life photos as type 0, the
        // video as type 2, then the ID front and back as type 1.
        List<PubAnchorPhoto> imgs_ = new ArrayList<>();
        PubAnchorPhoto photo1 = new PubAnchorPhoto();
        photo1.setImgUrl(imgs.get(0));
        photo1.setImgType(0);
        imgs_.add(photo1);
        PubAnchorPhoto photo2 = new PubAnchorPhoto();
        photo2.setImgUrl(imgs.get(1));
        photo2.setImgType(0);
        imgs_.add(photo2);
        PubAnchorPhoto photo3 = new PubAnchorPhoto();
        photo3.setImgUrl(imgs.get(2));
        photo3.setImgType(0);
        imgs_.add(photo3);
        PubAnchorPhoto photo4 = new PubAnchorPhoto();
        photo4.setImgUrl(img5);
        photo4.setImgType(2);
        imgs_.add(photo4);
        PubAnchorPhoto photo5 = new PubAnchorPhoto();
        photo5.setImgUrl(img6);
        photo5.setImgType(1);
        imgs_.add(photo5);
        PubAnchorPhoto photo6 = new PubAnchorPhoto();
        photo6.setImgUrl(img7);
        photo6.setImgType(1);
        imgs_.add(photo6);
        anchor.setPhotos(imgs_);
        // Reads the trade area id saved in preferences, and sends an empty string if none was
        // stored.
        anchor.setTradeareaId(PrefUtil.getString("TRADEAREAID", ""));
        // The body is the fastjson serialization of the whole Anchor, photos included.
        Request<String> request = NoHttp.createStringRequest(Net.BASE_URL + "/pubAnchorInfo/saveOrUpdate", RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(anchor));

        // The onStart callback shows the progress dialog and onFinish closes it, so the dialog
        // clears on success and on failure alike.
        request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                PromptManager.showProgressDialog(context, "保存中");
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // A save counts as successful only when both the HTTP code and the JSON status
                // field are 200. A non-200 HTTP code falls through without any message.
                int responseCode = response.getHeaders().getResponseCode();
                if (responseCode == 200) {
                    try {
                        JSONObject object = new JSONObject(response.get());
                        int status = object.getInt("status");
                        if (status == 200) {
                            tip("保存成功");
                            // 刷新主播列表
                            AnchorListActivity.isRefresh = true;
                            NetworkConst.appManager.finishActivity();
                        } else {
                            // When the JSON status is not 200, the server's message is shown to
                            // the user.
                            tip(object.getString("message"));
                        }
                    } catch (Exception e) {
                        // A malformed body is only logged, and the activity stays open.
                        JXUtils.mLog("保存直播通告：" + e.toString());
                    }
                }

            }

            @Override
            public void onFailed(int what, Response<String> response) {
                JXUtils.mLog("失败" + response.getException().getLocalizedMessage());
            }

            @Override
            public void onFinish(int what) {
                PromptManager.closeProgressDialog();
            }
        });
    }

    /**
     * Sends the same JSON to the same endpoint through OkHttpUtils, adding the token header and an
     * explicit UTF-8 JSON media type.
     */
    private void postData(Anchor anchor) {
        PromptManager.showProgressDialog(context, "保存中");
        OkHttpUtils.postString().url(Net.BASE_URL + "/pubAnchorInfo/saveOrUpdate")
                .content(JSON.toJSONString(anchor))
                .addHeader("token", NetworkConst.TOKEN)
                .mediaType(MediaType.parse("application/json; charset=utf-8")).build()
                .execute(new Callback<Boolean>() {
                    @Override
                    public Boolean parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
                        Log.i("TAG", "成功");
                        String str = response.body().string();
                        boolean isSuccess = false;
                        try {
                            JSONObject object = new JSONObject(str);
                            int status = object.getInt("status");
                            if (status == 200) {
                                isSuccess = true;
                                // 刷新主播列表
                                AnchorListActivity.isRefresh = true;
                                NetworkConst.appManager.finishActivity();
                            } else {
                                tip(object.getString("message"));
                            }
                        } catch (Exception e) {
                            JXUtils.mLog("保存直播通告：" + e.toString());
                        }
                        // This value reaches onResponse, which shows the success tip only when it
                        // is true.
                        return isSuccess;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error only a log line is written, and the progress dialog
                        // opened above is not closed on this path.
                        Log.i("TAG", e.getMessage());
                    }

                    @Override
                    public void onResponse(Boolean response, int id) {
                        if (response) {
                            tip("保存成功");
                        }
                        PromptManager.closeProgressDialog();
                    }
                });
    }

}
