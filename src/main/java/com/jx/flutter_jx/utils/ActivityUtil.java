/*
 * Starts another screen with numbered string extras and can finish the calling activity.
 */
package com.jx.flutter_jx.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 页面跳转
 */
public class ActivityUtil {

    /**
     * 打开页面, 参数依次放在 "to1","to2",... 中
     *
     * @param finish 是否关闭当前页面
     */
    public static void start(Context context, Class<?> cls, boolean finish, String... params) {
        Intent intent = new Intent(context, cls);
        for (int i = 0; i < params.length; i++) {
            // Extras are numbered from 1, so params ("a", "b") become to1="a" and to2="b".
            intent.putExtra("to" + (i + 1), params[i]);
        }
        // A context that is not an Activity, such as the application, needs FLAG_ACTIVITY_NEW_TASK
        // to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // The finish flag has no effect unless the context is an Activity.
        if (finish && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
