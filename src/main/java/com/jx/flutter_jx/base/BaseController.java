package com.jx.flutter_jx.base;

import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.listener.IModeChangeListener;

import org.kymjs.kjframe.KJDB;

/**
 * <p>数据操作类</p>
 */
public abstract class BaseController {
    /**
     * Static, so setDb on any controller changes the database for all controllers.
     */
    public static KJDB db;
    protected IModeChangeListener mListener;

    /**
     * 设置DB数据库
     *
     * @param d 数据库对象, 为{@code null}时使用NetworkConst.kjdb
     */
    public void setDb(KJDB d) {
        if (null == d) {
            db = NetworkConst.kjdb;
        } else {
            db = d;
        }
    }

    /**
     * 设置回调监听
     *
     * @param listener 回调接口实例
     */
    public void setIModeChangeListener(IModeChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * 发送异步消息到当前类的{@link #handleMessage(int, Object...)}方法上执行操作
     *
     * @param action 执行的常量
     * @param values 执行时的数据参数, 无参数可设置为{@code null}
     */
    public void sendAsyncMessage(final int action, final Object... values) {
        // Each call starts a new thread; handleMessage runs off the main thread and must not touch
        // views.
        new Thread() {
            public void run() {
                handleMessage(action, values);
            }
        }.start();
    }

    /**
     * 处理sendAsyncMessage发送过来的异步任务
     *
     * @param action 执行的常量
     * @param values 执行时的数据参数
     */
    protected abstract void handleMessage(int action, Object... values);
}
