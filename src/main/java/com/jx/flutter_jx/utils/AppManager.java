/*
 * Keeps a process-wide stack of live activities in a static Stack behind a lazily created
 * singleton. Any screen can use it to close the top activity, or to close all of them and end the
 * process.
 */
package com.jx.flutter_jx.utils;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * 页面栈管理: BaseActivity创建时入栈, 销毁时出栈
 */
public class AppManager {

    private static final Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 关闭栈顶(当前)页面
     */
    public void finishActivity() {
        if (!activityStack.isEmpty()) {
            // pop removes the top entry before finishing it, so a later removeActivity call for
            // the same activity finds nothing to remove.
            activityStack.pop().finish();
        }
    }

    /**
     * 关闭全部页面并结束进程
     */
    public void AppExit(Context context) {
        while (!activityStack.isEmpty()) {
            activityStack.pop().finish();
        }
        // Runs after every stacked activity is finished and kills the process outright, so no code
        // after this call runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
