/*
 * Sends password-recovery requests. One request asks for a verification code for a phone number,
 * and the other submits the phone, code and new password. handleMessage dispatches on the request
 * code and reports each parsed RResult to mListener under a paired reply code. Both requests POST
 * a JSON body to a path under Net.BASE_URL with NetworkConst.TOKEN, then parse the reply text into
 * RResult with fastjson.
 */
package com.jx.flutter_jx.activity.info;

import com.alibaba.fastjson.JSON;
import com.jx.flutter_jx.base.BaseController;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.model.RResult;
import com.jx.flutter_jx.utils.HttpUtil;
import com.jx.flutter_jx.utils.JXUtils;

import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoController extends BaseController {

    @Override
    protected void handleMessage(int what, Object... params) {
        RResult result;
        // Request 41 replies as 42 and request 43 as 44, and any other code is ignored. params
        // must hold Strings in the order the called method declares them, or the casts fail.
        switch (what) {
            case 41:
                // 获取验证码
                result = getCode((String)params[0]);
                mListener.onModeChanged(42, result);
                break;
            case 43:
                // 重置密码
                result = resetPsw((String)params[0],(String)params[1],(String)params[2]);
                mListener.onModeChanged(44, result);
                break;
        }
    }

    /**
     * 获取验证码
     * @param phone
     * @return
     */
    public RResult getCode(String phone){
        String result = "";
        String url = Net.BASE_URL + "/user/findPasswordCode";
        try {
            JSONObject param = new JSONObject();
            param.put("phone", phone);

            // If one of the two caught exceptions is thrown, result keeps its empty initial value
            // and is still handed to the parser below.
            result = HttpUtil.executePostMethod(url, NetworkConst.TOKEN, param);
        } catch (JSONException e) {
            JXUtils.mLog("Message", "获取验证码异常 :" + e.getMessage());
        } catch (SocketTimeoutException e) {
            JXUtils.mLog("Message", "获取验证码异常 :" + e.getMessage());
        }

        JXUtils.mLog("main", "获取验证码===" + result);
        return JSON.parseObject(result, RResult.class);
    }

    /**
     * 重置密码
     * @param phone
     * @param code
     * @param password
     * @return
     */
    public RResult resetPsw(String phone,String code,String password){
        String result = "";
        String url = Net.BASE_URL + "/user/findPassword";
        try {
            JSONObject param = new JSONObject();
            param.put("phone", phone);
            param.put("authCode", code);
            param.put("password", password);

            // The JSON keys phone, authCode and password carry the three arguments in that order
            // of the method's parameters.
            result = HttpUtil.executePostMethod(url, NetworkConst.TOKEN, param);
        } catch (JSONException e) {
            JXUtils.mLog("Message", "重置密码异常 :" + e.getMessage());
        } catch (SocketTimeoutException e) {
            JXUtils.mLog("Message", "重置密码异常 :" + e.getMessage());
        }

        // The raw response is logged, then parsed into RResult whatever its content; only
        // JSONException and SocketTimeoutException were caught above.
        JXUtils.mLog("main", "重置密码===" + result);
        return JSON.parseObject(result, RResult.class);
    }

}
