package com.jx.flutter_jx.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jx.flutter_jx.LoadingDialog;

/**
 * 全局唯一的加载框, 新开时先关掉旧的
 */
public class PromptManager {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static LoadingDialog dialog;

    /**
     * 可按返回键取消的加载框
     */
    public static void showProgressDialog(Context context, String msg) {
        showProgressDialog(context, msg, true);
    }

    /**
     * 不可取消的加载框
     */
    public static void showProgressDialogC(Context context, String msg) {
        showProgressDialog(context, msg, false);
    }

    public static void showProgressDialog(final Context context, final String msg, final boolean cancelable) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                dismiss();
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                dialog = LoadingDialog.getInstance(context).setMessage(msg);
                dialog.setCancelable(cancelable);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });
    }

    public static void closeProgressDialog() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    private static void dismiss() {
        if (dialog != null) {
            Activity owner = dialog.getOwnerActivity();
            // 所在页面已销毁时不能再dismiss
            if (dialog.isShowing() && (owner == null || !owner.isDestroyed())) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
