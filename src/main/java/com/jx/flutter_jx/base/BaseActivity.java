/*
 * Base for screens that register with NetworkConst.appManager for their lifetime and receive
 * controller results on the main thread: onModeChanged wraps the action and first value in a
 * Message for mHandler, which calls the subclass's handlerMessage. Network requests go to one
 * NoHttp queue shared by all subclasses, created on first use.
 */
package com.jx.flutter_jx.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.listener.IModeChangeListener;
import com.jx.flutter_jx.utils.JXUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

/**
 * 配合BaseController使用的Activity基类
 */
public class BaseActivity extends FragmentActivity implements IModeChangeListener {
    protected BaseController mController;
    /**
     * 主线程Handler, 消息交给handlerMessage处理
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            handlerMessage(msg);
        }
    };

    /**
     * 队列不随页面关闭取消, 页面关闭前刚加入的请求也能完成
     */
    private static RequestQueue mRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so appManager holds this activity only while it
        // is alive.
        NetworkConst.appManager.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        NetworkConst.appManager.removeActivity(this);
        super.onDestroy();
    }

    /**
     * 显示Toast提示
     *
     * @param tipStr 提示文字
     */
    public void tip(String tipStr) {
        Toast.makeText(this, tipStr, Toast.LENGTH_SHORT).show();
    }

    public void mLog(String message) {
        JXUtils.mLog(message);
    }

    /**
     * 初始化页面逻辑控制对象
     */
    protected void initController() {
    }

    /**
     * 处理onModeChanged发来的消息
     */
    protected void handlerMessage(Message msg) {
    }

    @Override
    public void onModeChanged(int action, Object... values) {
        // action becomes msg.what and only values[0] becomes msg.obj; extra values are dropped,
        // and a call with no values throws ArrayIndexOutOfBoundsException.
        mHandler.obtainMessage(action, values[0]).sendToTarget();
    }

    public <T> void request(int what, Request<T> request, OnResponseListener listener) {
        // Created lazily by the first request from any subclass; being static, later activities
        // reuse the same queue.
        if (mRequestQueue == null) {
            mRequestQueue = NoHttp.newRequestQueue(5);
        }
        // what is passed back to the listener so callers can tell their requests apart.
        mRequestQueue.add(what, request, listener);
    }
}
