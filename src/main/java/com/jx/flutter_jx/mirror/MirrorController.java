/*
 * Serves requests from the mirror screens over HTTP: handleMessage maps each request code to a
 * blocking call and hands the result to the registered listener under a reply code (35 to 36 for
 * banners, 33 to 34 for a product by tag, 47 to 48 for a saved order). getGood and getBanner
 * return an empty string when the request body cannot be built or the request times out. loginOut
 * works apart from this through an asynchronous post whose success callback clears local user data
 * and returns to login.
 */
package com.jx.flutter_jx.mirror;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.jx.flutter_jx.activity.login.LoginActivity;
import com.jx.flutter_jx.base.BaseController;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.mirror.mirror_utils.Toast;
import com.jx.flutter_jx.model.Product;
import com.jx.flutter_jx.model.RResult;
import com.jx.flutter_jx.model.UrlEntity;
import com.jx.flutter_jx.utils.ActivityUtil;
import com.jx.flutter_jx.utils.HttpUtil;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PromptManager;

import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class MirrorController extends BaseController {

    @Override
    protected void handleMessage(int what, Object... objects) {
        switch (what) {
            case 35:            //获取轮播图
                mListener.onModeChanged(36, getBanner((String) objects[0]));
                break;
            case 33:            //获取商品信息
                mListener.onModeChanged(34, getGood((String) objects[0]));
                break;
            case 47:
                mListener.onModeChanged(48, saveGood((String) objects[0]));
            default:
                break;
        }
    }

    /**
     * 根据标签获取商品
     */
    public String getGood(String epc) {
        // The EPC goes into both the query string and the JSON body.
        String method = Net.BASE_URL + "/tagEpc/getTagEpcByEpc?epc=" + epc;
        JXUtils.mLog("提交参数" + method);
        String response = "";
        try {
            JSONObject object = new JSONObject();
            object.put("epc", epc);
            response = HttpUtil.executePostMethod(method, NetworkConst.TOKEN, object);
        } catch (JSONException e) {
            JXUtils.mLog("Message", "获取商品信息 :" + e.getMessage());
        } catch (SocketTimeoutException e) {
            JXUtils.mLog("Message", "获取商品信息 :" + e.getMessage());
        }
        JXUtils.mLog("获取商品信息===" + response);
        return response;
    }

    /**
     * 获取设备轮播图
     */
    public String getBanner(String code) {
        // Works like getGood: the device code goes in the query and the body, and an empty string
        // comes back on failure.
        String method = Net.BASE_URL + "/cfgDevicePhoto/getDevicePhotos?device=" + code;
        String response = "";
        try {
            JSONObject object = new JSONObject();
            object.put("device", code);
            response = HttpUtil.executePostMethod(method, NetworkConst.TOKEN, object);
        } catch (JSONException e) {
            JXUtils.mLog("Message", "获取轮播图异常 :" + e.getMessage());
        } catch (SocketTimeoutException e) {
            JXUtils.mLog("Message", "获取轮播图异常 :" + e.getMessage());
        }
        return response;
    }

    /**
     * Posts the given string as the request body unchanged and parses the reply into an RResult;
     * there is no JSON-building step here, so only a timeout is caught.
     */
    public RResult saveGood(String data) {
        String url = Net.BASE_URL + "/erpSaleBill/insertForMagicMirror";
        String response = "";
        try {
            response = HttpUtil.executePostMethod(url, NetworkConst.TOKEN, data);
        } catch (SocketTimeoutException e) {
            JXUtils.mLog("Message", "存为订单异常 :" + e.getMessage());
        }
        JXUtils.mLog("存为订单===" + response);
        return JSON.parseObject(response, RResult.class);
    }

    /**
     * 退出登录
     */
    public void loginOut(Context context) {
        String url = Net.BASE_URL + "/user/loginOut";
        HttpParams params = new HttpParams();
        // Only onSuccess is overridden, so the local cleanup in exit runs only after the server
        // accepts the logout.
        NetworkConst.KJH.post(url, params, new HttpCallBack() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                JXUtils.mLog("退出登录");
                exit(context);
            }
        });
    }

    /**
     * Clears the stored user, deletes cached Product rows for the current tenant and every
     * UrlEntity row except id 1, then closes any progress dialog, shows a toast and opens
     * LoginActivity.
     */
    private void exit(Context context) {
        NetworkConst.clearUser();
        NetworkConst.kjdb.deleteByWhere(Product.class, " tenantId = '" + NetworkConst.BASE_TENANTID + "'");
        NetworkConst.kjdb.deleteByWhere(UrlEntity.class, " id not in (1)");
        PromptManager.closeProgressDialog();
        Toast.show(context, "退出成功", 0);
        ActivityUtil.start(context, LoginActivity.class, true);
    }
}
