/*
 * Password recovery screen: the get-code button checks the phone and sends request 41 through
 * InfoController, and the confirm button checks phone, code and matching passwords before sending
 * 43 with phone, code and password. Replies come back through the listener set in initController
 * and reach handlerMessage on the main thread via BaseActivity's onModeChanged and mHandler, where
 * the progress dialog is closed and the server message shown. Only a successful reply to 44 closes
 * the screen. A 60-second CountDownTimer keeps the get-code button disabled between requests and
 * is cancelled in onDestroy.
 */
package com.jx.flutter_jx.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.activity.info.InfoController;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.model.RResult;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.view.TopBar;

/**
 * 找回密码: 手机号收验证码(InfoController 41→42), 验证码+新密码重置(43→44)
 */
public class FindPsActivity extends BaseActivity {

    protected TopBar mTopBar;
    protected EditText mPhone;
    private EditText mCode;
    private TextView mGetCode;
    private EditText mPassword;
    private EditText mPswConfirm;
    private InfoController infoController;
    /**
     * Restarted on each get-code tap; onTick disables the button on each tick and onFinish
     * re-enables it, so the button stays unclickable for the full 60 s.
     */
    private CountDownTimer time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_ps);
        mTopBar = findViewById(R.id.topBar);
        mPhone = findViewById(R.id.phone);
        mCode = findViewById(R.id.code);
        mGetCode = findViewById(R.id.get_code);
        mPassword = findViewById(R.id.password);
        mPswConfirm = findViewById(R.id.psw_confirm);
        initController();
        // 60秒后才能重新获取验证码
        time = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mGetCode.setClickable(false);
                // Shows whole seconds left by integer division, e.g. 59999 ms / 1000 = 59 gives
                // "59秒".
                mGetCode.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                mGetCode.setClickable(true);
                mGetCode.setText("重新获取");
            }
        };
        mTopBar.setOnTopbarClickListener(new TopBar.topbarClickListener() {
            @Override
            public void leftClick() {
                NetworkConst.appManager.finishActivity();
            }

            @Override
            public void rightClick() {
            }
        });
        mGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = JXUtils.getEditTextStr(mPhone);
                // Only the length is checked: any input of 11 or more characters is sent.
                if (phone.length() < 11) {
                    tip("请输入正确的手机号码");
                    return;
                }
                PromptManager.showProgressDialogC(FindPsActivity.this, "获取验证码");
                // The countdown starts before any reply, so the button stays locked for 60 s
                // whatever the request returns.
                time.start();
                infoController.sendAsyncMessage(41, phone);
            }
        });
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = JXUtils.getEditTextStr(mPhone);
                String code = JXUtils.getEditTextStr(mCode);
                String psw = JXUtils.getEditTextStr(mPassword);
                // Checks run in order and only the first failing one is shown as a tip; the
                // confirmation field is read only for the last check.
                if (phone.length() < 11) {
                    tip("请输入正确的手机号码");
                } else if (code.equals("")) {
                    tip("请输入验证码");
                } else if (psw.equals("")) {
                    tip("请输入密码");
                } else if (!psw.equals(JXUtils.getEditTextStr(mPswConfirm))) {
                    tip("请检查两次密码是否一致");
                } else {
                    PromptManager.showProgressDialogC(FindPsActivity.this, "正在提交");
                    infoController.sendAsyncMessage(43, phone, code, psw);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so onTick and onFinish no longer touch the views after the screen is
        // gone.
        time.cancel();
    }

    @Override
    protected void initController() {
        // Registers this activity as the listener, so InfoController results arrive through
        // onModeChanged and then handlerMessage.
        infoController = new InfoController();
        infoController.setIModeChangeListener(this);
    }

    @Override
    protected void handlerMessage(Message msg) {
        // Closed before the null check, so the dialog goes away even when no reply object came
        // back.
        PromptManager.closeProgressDialog();
        RResult result = (RResult) msg.obj;
        // No reply object: no tip is shown and the screen stays open.
        if (result == null) {
            return;
        }
        tip(result.getMessage());
        // A reply to 42 only shows its message; a 44 with status 200 closes the screen, and any
        // other status leaves it open for another try.
        if (msg.what == 44 && result.getStatus() == 200) {
            NetworkConst.appManager.finishActivity();
        }
    }
}
