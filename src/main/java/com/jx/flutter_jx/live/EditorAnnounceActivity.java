/*
 * Runs the admin side of a live announcement: it lists the products of the static announce, joins
 * its live room, and relays events to the room as typed text messages. onCreate binds the views
 * and registers on the EventBus, then init and loginIM both read announce. A product list posted
 * on the bus replaces the shown list and reveals the refresh button. Tapping that button saves the
 * new style ids to the server, reloads the list from the reply and tells the room to refresh.
 * Pushed goods and texts typed in the menu dialog also go to the room.
 */
package com.jx.flutter_jx.live;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.BagListAdapter;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.live.bean.Announce;
import com.jx.flutter_jx.live.bean.BagGoods;
import com.jx.flutter_jx.live.bean.PushGood;
import com.jx.flutter_jx.utils.ActivityUtil;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.view.TopBar;
import com.welvitra.IMLVBLiveRoomListener;
import com.welvitra.MLVBLiveRoom;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class EditorAnnounceActivity extends BaseActivity {
    @BindView(R.id.topBar)
    TopBar mTopBar;
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.refresh)
    Button mRefresh;
    @BindView(R.id.more)
    ImageView mMore;

    /**
     * Rebuilt on each tap of the more button.
     */
    private Dialog mDialog1;
    /**
     * Static and shared: it must be set through setAnnounce before start, and onDestroy clears it
     * unless the screen is only being rebuilt, so any other open instance loses it too.
     */
    public static Announce announce;
    /**
     * Holds the last list received from the bus; only its style ids, copied into goodStyles, are
     * sent when saving.
     */
    private List<BagGoods> mBagGoods = new ArrayList<>();
    /**
     * Style ids of the received list, in order. It is cleared and refilled on each list event and
     * joined with commas when saving.
     */
    private List<String> goodStyles = new ArrayList<>();
    private BagListAdapter adapter;
    private Context context;

    /**
     * The shared instance returned by sharedInstance; enterRoom, every send method and the exit in
     * onDestroy all go through it.
     */
    protected MLVBLiveRoom mLiveRoom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_announce);
        // Binding must happen before init, which uses the bound views. Registering on the bus here
        // is matched by the unregister call in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        context = this;
        init();
        loginIM();
    }

    private void init() {

        mTopBar.setOnTopbarClickListener(new TopBar.topbarClickListener() {
            @Override
            public void leftClick() {
                NetworkConst.appManager.finishActivity();
            }

            @Override
            public void rightClick() {
            }
        });

        // Hidden until a new product list arrives from the bus, because only then is there a list
        // to save.
        mRefresh.setVisibility(View.GONE);
        // Shows the products already stored on the announcement; the third argument is true here
        // and false for a list received from the bus.
        adapter = new BagListAdapter(announce.getProducts(), context, true);
        mListView.setAdapter(adapter);

        mLiveRoom = MLVBLiveRoom.sharedInstance(context);
        mLiveRoom.setSelfProfile("管理员", "http://img.example/product/survey/1567419586118-jpg.jpg");

        mRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins the style ids with commas and adds none after the last one. For example,
                // ids A1, B2 and C3 give "A1,B2,C3", and an empty list gives an empty string.
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < goodStyles.size(); i++) {
                    if (i == goodStyles.size() - 1) {
                        stringBuilder.append(goodStyles.get(i));
                    } else {
                        stringBuilder.append(goodStyles.get(i) + ",");
                    }
                }
                announce.setLiveProducts(stringBuilder.toString());
                Request<String> saveOrUpdateInfoRequest = NoHttp.createStringRequest(Net.BASE_URL + "/pubLiveInfo/saveOrUpdate", RequestMethod.POST);
                // The whole announcement, including the new product string, is sent as the JSON
                // body.
                saveOrUpdateInfoRequest.setDefineRequestBodyForJson(JSON.toJSONString(announce));
                request(0, saveOrUpdateInfoRequest, new OnResponseListener<String>() {
                    @Override
                    public void onStart(int what) {
                        PromptManager.showProgressDialog(context, "保存中");
                    }

                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        // Only a 200 reply is handled; any other status ends with nothing shown
                        // except the progress dialog closing.
                        if (response.getHeaders().getResponseCode() == 200) {//请求成功
                            try {
                                // Parsing happens first, so a body that is not JSON skips every
                                // step below. A reply without a data object throws only after the
                                // room message is sent and the button is hidden, and the old list
                                // stays in place.
                                JSONObject object = new JSONObject(response.get());
                                JXUtils.mLog(response.get());
                                sendRefreshMsg();
                                mRefresh.setVisibility(View.GONE);
                                // The server's copy replaces the static announce, and the list is
                                // rebuilt from its products.
                                announce = JSON.parseObject(object.getJSONObject("data").toString(), Announce.class);
                                adapter = new BagListAdapter(announce.getProducts(), context, true);
                                mListView.setAdapter(adapter);
                            } catch (Exception e) {
                                JXUtils.mLog("保存直播通告："+e.toString());
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        tip("请求失败");
                    }

                    @Override
                    public void onFinish(int what) {
                        // Closes the progress dialog that onStart opened once the request ends.
                        PromptManager.closeProgressDialog();
                    }
                });
            }
        });

        mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreShow();
            }
        });
    }

    public static void setAnnounce(Announce announce) {
        EditorAnnounceActivity.announce = announce;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops the shared announcement so a later start cannot show stale data, and leaves the
        // room; a screen rebuilt for a configuration change keeps both.
        if (!isChangingConfigurations()) {
            announce = null;
            mLiveRoom.exitRoom(new IMLVBLiveRoomListener.ExitRoomCallback() {
                @Override
                public void onSuccess() {
                    // Logout follows only a successful exit; an exit error is just logged.
                    mLiveRoom.logout();
                }

                @Override
                public void onError(int errCode, String e) {
                    JXUtils.mLog("退出失败" + errCode + "==" + e);
                }
            });
        }
    }

    /**
     * 推送商品成功并接收信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(PushGood pushGood) {
        // Runs on the main thread, as the subscription requests, so the toast can be shown
        // directly before the goods are forwarded to the room.
        tip("商品已推出");
        sendPushMsg(pushGood);
    }

    /**
     * 接收list数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(List<BagGoods> listEvent) {
        JXUtils.mLog("接收到list");
        // Any List posted on the default bus lands here, because the subscription matches on the
        // List class alone. The new list replaces the old one instead of being merged with it.
        mBagGoods = null;
        goodStyles.clear();
        mBagGoods = listEvent;
        // Showing the button is what lets this list be saved.
        mRefresh.setVisibility(View.VISIBLE);
        adapter = new BagListAdapter(mBagGoods, context, false);
        mListView.setAdapter(adapter);
        // For three goods with styles A1, B2 and C3, goodStyles becomes those three ids in that
        // order.
        for (BagGoods bagGoods : mBagGoods) {
            goodStyles.add(bagGoods.getStyleId());
        }
    }

    /**
     * 登录IM实现直播聊天
     */
    private void loginIM() {
        // The phone number is the user id; the second argument only names the account in the log.
        TCUserMgr.getInstance().setmNickName("管理员");
        TCUserMgr.getInstance().setmUserAvatar("http://img.example/product/survey/1567419586118-jpg.jpg");
        TCUserMgr.getInstance().setmUserId(NetworkConst.PHONE);
        TCUserMgr.getInstance().login(NetworkConst.PHONE, NetworkConst.PHONE);

        // Read now, before the delay, so the room id stays fixed even if announce changes during
        // the next two seconds.
        final String roomId = announce.getLiveRoomId();
        // The Handler is created on the main thread in onCreate, so enterRoom runs there 2000 ms
        // later, after the login call has been issued.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mLiveRoom.enterRoom(roomId, new IMLVBLiveRoomListener.EnterRoomCallback() {
                    @Override
                    public void onError(int errorCode, String errorInfo) {
                        tip("进入群失败" + errorInfo + "，请重试");
                        // A failed entry closes the screen through the app manager.
                        NetworkConst.appManager.finishActivity();
                    }

                    @Override
                    public void onSuccess() {
                        tip("连接直播成功");
                        // The admin's arrival is announced to the room only after entry succeeds.
                        sendEnterMsg();
                    }
                });
            }
        }, 2000);
    }

    /**
     * 刷新信息
     */
    public void sendRefreshMsg() {
        // Each send method passes its own numeric type with the text: 10 here, 11 for pushed
        // goods, 1 for typed text and 2 for entry. A failed send is only logged.
        mLiveRoom.sendRoomTextMsg("购物袋刷新", 10, new IMLVBLiveRoomListener.SendRoomTextMsgCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                JXUtils.mLog("发送消息失败" + errInfo);
            }

            @Override
            public void onSuccess() {
                JXUtils.mLog("发送成功");
            }
        });
    }

    /**
     * 发送推送消息
     */
    public void sendPushMsg(PushGood msg) {
        // The pushed goods travel as their JSON form in the message text.
        mLiveRoom.sendRoomTextMsg(JSON.toJSONString(msg), 11, new IMLVBLiveRoomListener.SendRoomTextMsgCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                JXUtils.mLog("发送消息失败" + errInfo);
            }

            @Override
            public void onSuccess() {
                JXUtils.mLog("发送成功");
            }
        });
    }

    /**
     * 发送文本消息
     */
    public void sendTxtMsg(String msg) {
        mLiveRoom.sendRoomTextMsg(msg, 1, new IMLVBLiveRoomListener.SendRoomTextMsgCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                JXUtils.mLog("发送消息失败" + errInfo);
            }

            @Override
            public void onSuccess() {
                JXUtils.mLog("发送成功");
            }
        });
    }

    /**
     * 发送加入消息
     */
    public void sendEnterMsg() {
        mLiveRoom.sendRoomTextMsg("管理员加入直播间", 2, new IMLVBLiveRoomListener.SendRoomTextMsgCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                JXUtils.mLog("发送消息失败" + errInfo);
            }

            @Override
            public void onSuccess() {
                JXUtils.mLog("发送成功");
            }
        });
    }


    /**
     * 操作弹窗
     */
    private void moreShow() {
        // A new dialog is built on every call and replaces the reference to any earlier one.
        mDialog1 = new Dialog(context, R.style.my_dialog_t);
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.alertdialog, null);
        //修改购物袋
        TextView tv_content1 = (TextView) root.findViewById(R.id.tv_content1);
        tv_content1.setText("修改购物袋");
        tv_content1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog1.dismiss();
                // The bag-list screen receives the announcement's current products through a
                // static setter before it starts.
                BageListActivity.setGoods(announce.getProducts());
                ActivityUtil.start(context, BageListActivity.class, false);
            }
        });
        //发送消息
        TextView tv_content2 = (TextView) root.findViewById(R.id.tv_content2);
        tv_content2.setText("发送消息");
        tv_content2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog1.dismiss();
                showTxtPop();
            }
        });
        //取消
        TextView cancel = (TextView) root.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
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
        // Full screen width in pixels, so the menu spans the bottom edge.
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the content's natural
        // height, and that height becomes the window height.
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        mDialog1.setCanceledOnTouchOutside(true); // 点击外部关闭
        mDialog1.show();
    }

    /**
     * Rebuilt on each call to showTxtPop.
     */
    private Dialog txtDialog;

    /**
     * 显示发送文字提示框
     */
    private void showTxtPop() {
        txtDialog = new Dialog(context, R.style.my_dialog_t);
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.dialog_txt, null);
        //close
        TextView close = (TextView) root.findViewById(R.id.close);
        TextView tv_ok = (TextView) root.findViewById(R.id.sure);
        final EditText mInputServer = (EditText) root.findViewById(R.id.tv_show);
        //取消
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                txtDialog.dismiss();
            }
        });
        //发送
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Whatever the field holds is sent as a text message; the field is then cleared
                // and the dialog closed.
                sendTxtMsg(JXUtils.getEditTextStr(mInputServer));
                mInputServer.setText("");
                txtDialog.dismiss();
            }
        });

        txtDialog.setContentView(root);
        Window dialogWindow = txtDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        // Screen width minus 100 pixels, for example 980 on a display 1080 pixels wide.
        lp.width = getResources().getDisplayMetrics().widthPixels - 100; // 宽度
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        txtDialog.setCanceledOnTouchOutside(true); // 点击外部关闭
        txtDialog.show();
    }

}
