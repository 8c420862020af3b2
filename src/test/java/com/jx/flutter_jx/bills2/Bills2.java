package com.jx.flutter_jx.bills2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.support.AppFlow;
import com.jx.flutter_jx.support.Server;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the bills-2 tests share: a signed-in session as the login leaves it, taps and dialog buttons. */
final class Bills2 {
    private Bills2() {
    }

    /** Logs the seed user in at the server and keeps the session the way LoginController does. */
    static void signIn() {
        Server.start();
        JSONObject user = JSON.parseObject(Server.post(Net.BASE_URL + "/user/login",
                "{\"phone\":\"13800000000\",\"password\":\"123456\"}")).getJSONObject("data");
        NetworkConst.TOKEN = user.getString("token");
        NetworkConst.USERNAME = user.getString("nickname");
        NetworkConst.SHOPID = user.getString("shopId");
        NetworkConst.CHANNELID = user.getString("channelId");
        NetworkConst.WAREID = user.getString("defaultWarehouseId");
        NetworkConst.WARENAME = user.getString("defaultWarehouseName");
        NetworkConst.saveUser();
    }

    /** A tap, then the main looper runs (ButterKnife's listeners take one tap per looper turn). */
    static void tap(View v) {
        v.performClick();
        AppFlow.idleFor(0);
    }

    /** Taps the button with this text in the dialog on top. */
    static void dialogTap(String text) {
        View button = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (button == null) {
            throw new AssertionError("no " + text + " in " + AppFlow.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        }
        tap(button);
    }

    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
