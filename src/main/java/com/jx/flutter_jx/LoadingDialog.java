/*
 * Inflates a loading layout as the dialog's content and exposes its single text view through
 * chainable setMessage calls. Both constructors run init, which binds tvMessage before any
 * setMessage call can use it.
 */
package com.jx.flutter_jx;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * 加载dialog
 */

public class LoadingDialog extends Dialog {

    private TextView tvMessage;
    private View dialogView;

    public LoadingDialog(Context context) {
        super(context);
        init(context);
    }

    public static LoadingDialog getInstance(Context context) {
        // Each call builds a new dialog with MyDialogStyle; no instance is cached or shared.
        return new LoadingDialog(context, R.style.MyDialogStyle);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        dialogView = View.inflate(context, R.layout.dialog_loading, null);
        initView(dialogView);
        setContentView(dialogView);
    }

    private void initView(View view) {
        tvMessage = (TextView) view.findViewById(R.id.tipTextView);
    }

    public LoadingDialog setMessage() {
        return setMessage("");
    }

    public LoadingDialog setMessage(String msg) {
        // Null or empty text hides the label with GONE, so the no-argument setMessage() takes it
        // out of the layout.
        tvMessage.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        tvMessage.setText(msg);
        return this;
    }
}
