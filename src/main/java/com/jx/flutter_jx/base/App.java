/*
 * Sets up process-wide state at application start: it keeps itself as the global context, fills
 * NetworkConst with the context, the app manager, the user agent and the log flag, opens the local
 * KJDB database and last calls JXUtils.initNet.
 */
package com.jx.flutter_jx.base;

import android.app.Application;
import android.content.Context;

import com.jx.flutter_jx.constant.DbConst;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.utils.AppManager;
import com.jx.flutter_jx.utils.JXUtils;
import com.yanzhenjie.nohttp.Logger;

import org.kymjs.kjframe.KJDB;

public class App extends Application {

    private static Context sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        //初始化网络请求
        NetworkConst.Appcontext = this;
        //初始化管理app堆栈
        NetworkConst.appManager = AppManager.getAppManager();
        NetworkConst.USER_AGENT = JXUtils.getUserAgent();

        // 设置Log出来的Tag.
        NetworkConst.logFlag = JXUtils.isApkInDebug(sInstance);
        if (NetworkConst.logFlag) {
            Logger.setDebug(true);
            Logger.setTag("网络请求_app====");
        }
        // 本地数据库, 升级时补加字段
        NetworkConst.kjdb = KJDB.create(this, "jx_db", NetworkConst.logFlag, 2, (db, o, n) -> DbConst.addColumn(db));
        JXUtils.initNet();
    }

    public static Context getContext() {
        return sInstance;
    }
}
