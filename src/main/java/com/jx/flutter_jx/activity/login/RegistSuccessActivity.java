/*
 * Second step of registration: collects a company name, a contact name and a password typed twice,
 * checks them locally, and then posts them as JSON to the register endpoint. The phone number sent
 * comes from NetworkConst.registPhone rather than from this screen. onClick runs the checks and
 * stops at the first empty or mismatched field with a tip. Only when all checks pass does it show
 * a progress dialog and call regist. In both the response listener and handlerMessage for message
 * 54, a body status of 200 shows a success tip and finishes through the shared app manager, and
 * any other status shows the server's message.
 */
package com.jx.flutter_jx.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.Api;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.model.RResult;
import com.jx.flutter_jx.model.RegistBean;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PromptManager;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

public class RegistSuccessActivity extends BaseActivity {

    @BindView(R.id.company)
    EditText mCompany;

    @BindView(R.id.contacts)
    EditText mContacts;

    @BindView(R.id.password)
    EditText mPassword;

    @BindView(R.id.psw_confirm)
    EditText mPswConfirm;

    @BindView(R.id.regist)
    Button mRegist;

    @BindView(R.id.to_login)
    TextView mToLogin;

    private Context context;
    private Unbinder unbinder;

    /**
     * These fields are filled from the inputs on each register tap and then read by regist, so
     * regist depends on onClick having set them first.
     */
    private String company;
    private String contacts;
    private String psw;
    private String pswC;
    private LoginController loginController;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_regist_success);
        context = this;
        unbinder = ButterKnife.bind(this);
        initController();
    }

    @OnClick({R.id.regist, R.id.to_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.regist:
                company = JXUtils.getEditTextStr(mCompany);
                contacts = JXUtils.getEditTextStr(mContacts);
                psw = JXUtils.getEditTextStr(mPassword);
                pswC = JXUtils.getEditTextStr(mPswConfirm);
                // The checks run in this order and break at the first failure, so only one tip
                // ever shows; with an empty company and an empty password, only the company prompt
                // appears.
                if (company.equals("")) {
                    tip("请输入公司名");
                    break;
                }
                if (contacts.equals("")) {
                    tip("请输入联系人姓名");
                    break;
                }
                if (psw.equals("")) {
                    tip("请输入密码");
                    break;
                }
                // The comparison is exact, so a filled password with an empty or different
                // confirmation stops here.
                if (!psw.equals(pswC)) {
                    tip("请检查两次密码是否一致");
                    break;
                }
                // The dialog opened here is closed by the request's onFinish callback or by
                // handlerMessage case 54.
                PromptManager.showProgressDialogC(context, "用户注册");
                regist();
                break;
            case R.id.to_login:
                NetworkConst.appManager.finishActivity();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreate, where unbinder is assigned.
        unbinder.unbind();
    }

    @Override
    public void initController() {
        loginController = new LoginController();
        loginController.setIModeChangeListener(this);
        loginController.setDb(NetworkConst.kjdb);
    }

    @Override
    protected void handlerMessage(Message msg) {
        switch (msg.what) {
            case 54:
                PromptManager.closeProgressDialog();
                // A null result closes the dialog but shows no tip.
                RResult bean = (RResult) msg.obj;
                if (bean == null) {
                    break;
                }
                if (bean.getStatus() == 200) {
                    tip("注册成功，请重新登录");
                    NetworkConst.appManager.finishActivity();
                } else {
                    tip(bean.getMessage());
                }
                break;
        }
    }

    private void regist() {
        RegistBean bean = new RegistBean();
        bean.setUnitName(company);
        bean.setNickname(contacts);
        // The phone number is read from static state, so it must already be set when this screen
        // submits.
        bean.setPhone(NetworkConst.registPhone);
        bean.setPassword(psw);

        Request<String> request = NoHttp.createStringRequest(Net.BASE_URL + Api.REGIST, RequestMethod.POST);
        request.addHeader("Content-Type", "application/json;charset=UTF-8");
        // Both timeouts are 600 * 1000 ms, which is 600 seconds.
        request.setConnectTimeout(600 * 1000);
        request.setReadTimeout(600 * 1000);

        request.setDefineRequestBodyForJson(JSON.toJSONString(bean));
        // Goes through BaseActivity's request method with what set to 0.
        request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // Only an HTTP 200 response body is parsed; for any other HTTP code this callback
                // shows nothing.
                if (response.getHeaders().getResponseCode() == 200) {
                    JXUtils.mLog("注册成功==" + response.get());
                    RResult resultBean = JSON.parseObject(response.get(), RResult.class);
                    if (resultBean == null) {
                        return;
                    }
                    // The status field inside the body decides the outcome: 200 means registered,
                    // and any other value shows the server's message.
                    if (resultBean.getStatus() == 200) {
                        tip("注册成功，请重新登录");
                        NetworkConst.appManager.finishActivity();
                    } else {
                        tip(resultBean.getMessage());
                    }
                }
            }

            @Override
            public void onFinish(int what) {
                // The progress dialog shown before regist is dismissed here.
                PromptManager.closeProgressDialog();
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        });
    }
}
