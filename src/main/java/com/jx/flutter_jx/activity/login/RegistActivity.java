/*
 * Runs the first step of phone registration. Tapping get_code validates the phone and shows a
 * slider dialog; dragging the slider fully to the end starts a 60-second countdown on get_code and
 * sends request 49 through LoginController. Tapping next validates the phone, the code and the
 * agreement checkbox, then sends request 51. Results arrive in handlerMessage as what 50 and 52. A
 * status of 200 on 52 stores the phone in NetworkConst.registPhone and moves to
 * RegistSuccessActivity.
 */
package com.jx.flutter_jx.activity.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.model.RResult;
import com.jx.flutter_jx.utils.ActivityUtil;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.view.VerificationSeekBar;

public class RegistActivity extends BaseActivity {


    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.code)
    EditText mCode;
    @BindView(R.id.get_code)
    TextView mGetCode;
    @BindView(R.id.protocol)
    TextView mProtocol;
    @BindView(R.id.checkbox)
    CheckBox mCheckbox;
    @BindView(R.id.next)
    Button mNext;
    @BindView(R.id.to_login)
    TextView mToLogin;

    private Unbinder unbinder;
    private LoginController loginController;
    private Context context;
    private Dialog mDialog;
    private String phone;
    /**
     * A single countdown is reused for every code request and is cancelled in onDestroy.
     */
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        context = this;
        unbinder = ButterKnife.bind(this);
        // Clears any phone left from an earlier registration, so registPhone only holds a number
        // after this screen's code check succeeds.
        NetworkConst.registPhone = "";
        initController();
        // The timer runs 60 000 ms in total with a tick every 1 000 ms, so get_code counts down
        // about once per second for one minute.
        time = new TimeCount(60 * 1000, 1 * 1000);
        mProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.start(context, ProtocolActivity.class, false);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled here too, so no onTick or onFinish writes to mGetCode after
        // leaving.
        unbinder.unbind();
        time.cancel();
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
            //获取验证码返回
            case 50:
                // The progress dialog opened when the slider finished is closed first, so it
                // disappears even when the result is null. Any server message is shown, and the
                // countdown keeps running either way.
                PromptManager.closeProgressDialog();
                com.jx.flutter_jx.model.RResult rResult = (RResult) msg.obj;
                if (rResult == null) {
                    return;
                }
                if (rResult.getMessage() != null) {
                    tip(rResult.getMessage());
                }


                break;
            //验证校验验证码
            case 52:
                PromptManager.closeProgressDialog();
                com.jx.flutter_jx.model.RResult checkResult = (RResult) msg.obj;
                if (checkResult == null) {
                    return;
                }
                // Only status 200 lets registration continue. The phone that gets saved is re-read
                // from the field at reply time, not taken from the request that was sent.
                if (checkResult.getStatus() == 200) {
                    NetworkConst.registPhone = JXUtils.getEditTextStr(mPhone);
                    ActivityUtil.start(this, RegistSuccessActivity.class, true);
                } else {
                    tip(checkResult.getMessage());
                }

                break;
        }
    }

    @OnClick({R.id.get_code, R.id.next, R.id.to_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_code:
                // Stored in the field because the slider callback in showPop sends this value
                // later.
                phone = JXUtils.getEditTextStr(mPhone);
                if (phone.equals("")) {
                    tip("请输入手机号");
                    return;
                }
                // Only a minimum length of 11 is checked; for example, a 10-digit entry is
                // rejected while 12 digits pass.
                if (phone.length() < 11) {
                    tip("请输入正确的手机号码");
                    return;
                }
                showPop();

                break;
            case R.id.next:
                String phone = JXUtils.getEditTextStr(mPhone);
                String code = JXUtils.getEditTextStr(mCode);
                if (phone.equals("")) {
                    tip("请输入手机号");
                    return;
                }
                if (phone.length() < 11) {
                    tip("请输入正确的手机号码");
                    return;
                }
                if (code.equals("")) {
                    tip("请输入验证码");
                    return;
                }
                // As with the phone, only a lower bound applies: codes shorter than 6 characters
                // are refused.
                if (code.length() < 6) {
                    tip("请检查验证码输入是否正确");
                    return;
                }
                if (!mCheckbox.isChecked()) {
                    tip("请同意服务条款");
                    return;
                }
                PromptManager.showProgressDialogC(context, "下一步");
                // The local phone read in this case is sent, not the field set by get_code. The
                // progress dialog stays up until the what 52 branch closes it.
                loginController.sendAsyncMessage(51, phone, code);

                break;
            case R.id.to_login:

                NetworkConst.appManager.finishActivity();
                break;
        }
    }

    private void showPop() {

        mDialog = new Dialog(context, R.style.my_dialog_t);

        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_regist, null);
        VerificationSeekBar bar = root.findViewById(R.id.sb_progress);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Releasing the thumb anywhere short of the end snaps it back to 0; for example,
                // with a max of 100, releasing at 90 resets. Only a full drag sends the code
                // request, starts the countdown and closes the dialog.
                if (seekBar.getProgress() != seekBar.getMax()) {
                    seekBar.setProgress(0);
                } else {
                    PromptManager.showProgressDialogC(context, "获取验证码");
                    // The countdown starts before any reply arrives, so get_code stays locked for
                    // the full minute even if the request fails.
                    time.start();
                    loginController.sendAsyncMessage(49, phone);

                    mDialog.dismiss();

                }
            }
        });
        mDialog.setContentView(root);


        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        // The dialog width is the screen width less 200 pixels; for example, 1080 becomes 880.
        lp.width = getResources().getDisplayMetrics().widthPixels - 200; // 宽度
        // Measuring with 0, which is an unspecified spec, yields the layout's natural height for
        // the window.
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        // 设置可以取消
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();

    }

    /**
     * An inner class, so its callbacks can reach mGetCode. onTick disables and greys the label,
     * and onFinish re-enables it with a blue retry label.
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {


            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发

            mGetCode.setText("重新获取");
            mGetCode.setClickable(true);
            mGetCode.setTextColor(Color.parseColor("#2D85FD"));
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            mGetCode.setTextColor(Color.parseColor("#bebebe"));
            mGetCode.setClickable(false);
            // Integer division drops the remainder; for example, 59 400 ms left shows 59秒.
            mGetCode.setText(millisUntilFinished / 1000 + "秒");


        }
    }
}
