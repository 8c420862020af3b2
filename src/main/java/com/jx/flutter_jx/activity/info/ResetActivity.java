/*
 * Reuses the find-password screen and flow, retitling it and prefilling the phone; super.onCreate
 * must run first because it binds mTopBar and mPhone.
 */
package com.jx.flutter_jx.activity.info;

import android.os.Bundle;

import com.jx.flutter_jx.activity.login.FindPsActivity;
import com.jx.flutter_jx.constant.NetworkConst;

/**
 * 修改密码: 同找回密码, 手机号取当前登录账号
 */
public class ResetActivity extends FindPsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTopBar.setTitle("修改密码");
        mPhone.setText(NetworkConst.PHONE);
    }
}
