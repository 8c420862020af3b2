/*
 * Drives the login screen: onResume fills the phone and password fields from preferences and wires
 * the click listeners, and a login tap validates the input before handing phone and password to a
 * LoginController as message 1. The result returns to handlerMessage as message 2 carrying an
 * RResult. On success it reinitialises networking, saves or clears the remembered credentials,
 * opens MainWebActivity, then fires three POST requests that store the default warehouse, the
 * custom-field map and the trade-area id into NetworkConst and preferences. A back press needs a
 * second press within two seconds to exit the app.
 */
package com.jx.flutter_jx.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.activity.MainWebActivity;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.model.RResult;
import com.jx.flutter_jx.utils.ActivityUtil;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PrefUtil;
import com.jx.flutter_jx.utils.PromptManager;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJDB;

/**
 * 登录页面
 * */
public class LoginActivity extends BaseActivity {
    /**
     * Mirrors mCheckbox and decides in saveAndShowHome whether the entered phone and password are
     * saved or blanked; it starts true, so credentials are kept unless the box is toggled off.
     */
    private boolean isRemmeber = true;// 是否记住密码
    /**
     * Set on each login tap and read later in saveAndShowHome, so it always holds the value from
     * the last submitted attempt.
     */
    private String phone;
    private String password;
    private KJDB db;
    private Context context;
    private LoginController loginController;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 means no hint is
     * pending.
     */
    private long backTime = 0;
    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.password)
    EditText mPassword;
    @BindView(R.id.login)
    Button mLogin;
    @BindView(R.id.to_regist)
    TextView mToRegist;
    @BindView(R.id.forget)
    TextView mForget;
    @BindView(R.id.checkbox)
    CheckBox mCheckbox;
    @BindView(R.id.set)
    TextView mSet;
    @BindView(R.id.check)
    CheckBox mCheck;
    @BindView(R.id.protocol)
    TextView mProtocol;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        // Binding has to follow setContentView so the annotated views exist; the returned Unbinder
        // is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        initController();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void initController() {
        loginController = new LoginController();
        // Registers this activity as the controller's listener and hands it the shared
        // NetworkConst.kjdb database.
        loginController.setIModeChangeListener(this);
        loginController.setDb(NetworkConst.kjdb);
    }

    @Override
    protected void handlerMessage(Message msg) {
        // Only message code 2, the login result, is handled; any other code is ignored.
        if (msg.what == 2) {
            try {
                RResult response = (RResult) msg.obj;
                // A status of -1 shows the server message and returns early, so the dialog must be
                // closed here because the close at the end of the method is skipped.
                if (response.getStatus() == -1) {
                    tip(response.getMessage());
                    PromptManager.closeProgressDialog();
                    return;
                }
                // Network setup is reinitialised before the follow-up requests below are issued.
                JXUtils.initNet();
                saveAndShowHome(response);
                // These three requests are started independently of each other and of the activity
                // switch above, so their callbacks can write into NetworkConst and preferences
                // after MainWebActivity has started.
                getDefaultWare();
                getCustomFieldMap();
                getSysArea();
            } catch (Exception e) {
                JXUtils.mLog("登录===" + e.toString());
            }
            PromptManager.closeProgressDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The network-settings entry is shown only in debug builds.
        if (JXUtils.isApkInDebug(context)) {
            mSet.setVisibility(View.VISIBLE);
        } else {
            mSet.setVisibility(View.GONE);
        }
        // Listeners are reattached on every resume, replacing earlier ones, and the fields are
        // refilled from preferences each time, overwriting whatever was typed before leaving the
        // screen.
        mSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.start(context, NetSetActivity.class, false);
            }
        });
        mPhone.setText(PrefUtil.getString("REM_USER", ""));
        mPassword.setText(PrefUtil.getString("REM_PSW", ""));
        mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isRemmeber = isChecked;
            }
        });
        mLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = JXUtils.getEditTextStr(mPhone);
                password = JXUtils.getEditTextStr(mPassword);
                // Checks run in order and stop at the first failure: empty phone, phone shorter
                // than 11 characters (a 10-digit entry is rejected, while 11 or more passes),
                // empty password, then the unticked agreement box.
                if (phone.equals("")) {
                    tip("请输入手机号");
                } else if (phone.length() < 11) {
                    tip("请输入正确的手机号码");
                } else if (password.equals("")) {
                    tip("请输入密码");
                } else if (!mCheck.isChecked()) {
                    tip("需同意用户协议与隐私政策");
                } else {
                    PromptManager.showProgressDialog(context, "正在登录");
                    // Message code 1 asks the controller to log in; the progress dialog shown just
                    // before is closed in handlerMessage.
                    loginController.sendAsyncMessage(1, phone, password);
                }
            }
        });
        mProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.start(context, ProtocolActivity.class, false);
            }
        });
        mToRegist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.start(LoginActivity.this, RegistActivity.class, false);
            }
        });
        mForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.start(context, FindPsActivity.class, false);
            }
        });
    }

    /**
     * 修改后的数据保存在Preferences,不在KJDB
     */
    private void saveAndShowHome(RResult response) {
        // Success requires non-null data; otherwise the server message, or a generic retry prompt
        // when there is none, is shown and no navigation happens.
        if (response != null && response.getData() != null) {
            tip("登录成功");
            // The DOWNLOAD flag is reset to false on every successful login.
            PrefUtil.putBoolean("DOWNLOAD", false);
            // When remember is off, both keys are set to empty strings, so the next onResume shows
            // blank fields.
            if (isRemmeber) {
                PrefUtil.putString("REM_USER", phone);
                PrefUtil.putString("REM_PSW", password);
            } else {
                PrefUtil.putString("REM_USER", "");
                PrefUtil.putString("REM_PSW", "");
            }
            NetworkConst.MYLOGINOUT = true;
            if (!JXUtils.getSystemModel().contains("ZC")) {
                JXUtils.getSystemModel().contains("rk");
            }
            ActivityUtil.start(this, MainWebActivity.class, true);
        } else {
            if (response != null && response.getMessage() != null) {
                tip(response.getMessage());
            } else {
                tip("服务器异常，请重试");
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Double-press exit: a first press, or one more than 2000 ms after the last hint, shows
        // the hint and consumes the event. With presses at 10000 and 11500 the gap is 1500, so the
        // second press exits; with presses at 10000 and 12500 the second press only shows the hint
        // again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - backTime > 2000) {
                tip("再按一次退出程序");
                backTime = currentTime;
                return true;
            } else {
                // On the exit path backTime is cleared and the event still falls through to super.
                backTime = 0;
                NetworkConst.appManager.AppExit(context);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 获取电商系统该系统的默认仓库
     */
    private void getDefaultWare() {
        Request<String> defaultWareReq = NoHttp.createStringRequest(Net.BASE_URL
                + "/sys/shop/getCurrentShop", RequestMethod.POST);
        // Sends an empty JSON body with the POST.
        defaultWareReq.setDefineRequestBodyForJson("");
        request(0, defaultWareReq, new OnResponseListener<String>() {
            @Override
            public void onSucceed(int i, Response<String> response) {
                // Only HTTP 200 is processed; other codes and failures leave WAREID, WARENAME and
                // isChoose unchanged.
                if (response.getHeaders().getResponseCode() == 200) {
                    try {
                        JSONObject json = new JSONObject(response.get());
                        // getString throws when the key is missing, which the catch turns into
                        // isChoose false; a JSON null comes back as the text "null", which is why
                        // that string is checked below.
                        NetworkConst.WAREID = json.getString("defaultWarehouseId");
                        NetworkConst.WARENAME = json.getString("defaultWarehouseName");
                        if (NetworkConst.WAREID != null
                                && !NetworkConst.WAREID.equals("null")
                                && !NetworkConst.WAREID.equals("")) {
                            PrefUtil.putString("WAREID", NetworkConst.WAREID);
                            PrefUtil.putString("WARENAME",
                                    NetworkConst.WARENAME);
                            NetworkConst.warehouse
                                    .setWareHouseId(NetworkConst.WAREID);
                            NetworkConst.warehouse
                                    .setWareHouseName(NetworkConst.WARENAME);
                            // isChoose is true only when a usable warehouse id was stored both in
                            // preferences and in NetworkConst.warehouse.
                            NetworkConst.isChoose = true;
                        } else {
                            NetworkConst.isChoose = false;
                        }
                    } catch (Exception e) {
                        NetworkConst.isChoose = false;
                    }
                }
            }

            @Override
            public void onFailed(int i, Response response) {
            }

            @Override
            public void onFinish(int i) {
            }

            @Override
            public void onStart(int i) {
            }

        });
    }

    /**
     * 获取自定义字段
     */
    private void getCustomFieldMap() {
        Request<String> getCusReq = NoHttp
                .createStringRequest(Net.BASE_URL
                        + "/sysCustomField/getCustomFieldMap",
                        RequestMethod.POST);
        getCusReq.setDefineRequestBodyForJson("");
        request(0, getCusReq, new OnResponseListener<String>() {
            @Override
            public void onSucceed(int i, Response<String> response) {
                if (response.getHeaders().getResponseCode() == 200) {
                    try {
                        // The whole response is parsed as an RResult and its data field is stored
                        // under LOCAL; parse errors are only logged, leaving any earlier value in
                        // place.
                        PrefUtil.putString("LOCAL", JSON.parseObject(response.get(), RResult.class).getData());
                    } catch (Exception e) {
                        JXUtils.mLog("获取自定义字段" + e.toString());
                    }
                }
            }

            @Override
            public void onFailed(int i, Response response) {
            }

            @Override
            public void onFinish(int i) {
            }

            @Override
            public void onStart(int i) {
            }

        });
    }

    /*
     * 获取该公司的交易区域id
     */
    private void getSysArea() {
        // The tenant id travels as a query parameter, and no JSON body is set on this request.
        Request<String> sysAreaReq = NoHttp.createStringRequest(Net.BASE_URL
                + "/sysTradearea/getSysTradeareaByTenantId?tenantId="
                + NetworkConst.BASE_TENANTID, RequestMethod.POST);
        request(0, sysAreaReq, new OnResponseListener<String>() {
            @Override
            public void onSucceed(int i, Response<String> response) {
                if (response.getHeaders().getResponseCode() == 200) {
                    try {
                        JSONObject json = new JSONObject(response.get());
                        // A missing or non-object data field, or a missing tradeareaId, throws
                        // JSONException, and the catch then stores an empty TRADEAREAID.
                        if (json.getJSONObject("data") != null
                                && json.getJSONObject("data").getString(
                                "tradeareaId") != null) {
                            PrefUtil.putString("TRADEAREAID", json
                                    .getJSONObject("data")
                                    .getString("tradeareaId"));
                        } else {
                            PrefUtil.putString("TRADEAREAID", "");
                        }
                    } catch (JSONException e) {
                        PrefUtil.putString("TRADEAREAID", "");
                    }
                }
            }

            @Override
            public void onFailed(int i, Response response) {
            }

            @Override
            public void onFinish(int i) {
            }

            @Override
            public void onStart(int i) {
            }
        });
    }
}
