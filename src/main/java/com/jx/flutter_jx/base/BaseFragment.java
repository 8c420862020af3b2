/*
 * Base fragment that hands background results to its own thread and owns an HTTP request queue. A
 * controller's worker thread calls onModeChanged, which passes the first value through mHandler to
 * handlerMessage, which subclasses override. The NoHttp queue lives from onCreate to onDestroy,
 * and request adds to it.
 */
package com.jx.flutter_jx.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jx.flutter_jx.listener.IBottomClickListener;
import com.jx.flutter_jx.listener.IModeChangeListener;
import com.jx.flutter_jx.utils.JXUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

/**
 * 配合BaseController使用的Fragment基类
 */
public abstract class BaseFragment extends Fragment implements IModeChangeListener {
    protected BaseController mController;
    /**
     * Built with the no-argument Handler constructor, so it is tied to the looper of the thread
     * that constructs the fragment, and handlerMessage runs there.
     */
    protected Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            handlerMessage(msg);
        }

    };
    protected IBottomClickListener mListener;//主界面底部按钮点击事件

    /**
     * 显示Toast提示
     *
     * @param tipStr 提示文字
     */
    public void tip(String tipStr) {
        Toast.makeText(getActivity(), tipStr, Toast.LENGTH_SHORT).show();
    }

    /**
     * console message
     *
     * @param message 日志内容
     */
    public void mLog(String message) {
        JXUtils.mLog(message);
    }

    /**
     * 初始化界面
     */
    protected abstract void initUI();

    /**
     * 初始化页面逻辑控制对象
     */
    protected void initController() {
    }

    /**
     * 使用mListener.onModeChanged()方法
     * 回调后进行的UI处理.<br>
     * <p/>
     * <p>使用mHandler.obtainMessage()发送消息</p>
     *
     * @param msg 消息对象
     */
    protected void handlerMessage(Message msg) {
    }

	/**
	 *  使用mController.sendAsyncMessage-mListener.onModeChanged()
	 *
	 *  @param action 需要回调的操作的常量
	 *  @param values 回调对象数组, 第1个参数为结果对象
	 */
    @Override
    public void onModeChanged(int action, Object... values) {
        // values must hold at least one element or this throws; only values[0] reaches the
        // message, as msg.obj, with action as msg.what.
        mHandler.obtainMessage(action, values[0]).sendToTarget();//把结果对象放入消息对象中
    }

    /**
     * 设置主界面底部按钮点击事件
     * @param listener 点击事件监听
     */
    public void setIBottomClickListener(IBottomClickListener listener) {
        this.mListener = listener;
    }

    private RequestQueue mRequestQueue;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The queue exists only from here on, so request must not be called before onCreate.
        mRequestQueue = NoHttp.newRequestQueue(5);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if(mRequestQueue != null) {
            mRequestQueue.cancelAll();
            mRequestQueue.stop();
        }
    }

    public <T> void request(int what, Request<T> request, OnResponseListener listener) {
        mRequestQueue.add(what, request, listener);
    }

}
