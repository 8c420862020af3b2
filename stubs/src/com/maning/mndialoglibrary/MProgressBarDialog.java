// Stand-in for MNProgressHUD (com.maning.mndialoglibrary.MProgressBarDialog), written for this project:
// a plain dialog with a horizontal progress bar and a line of text.
package com.maning.mndialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MProgressBarDialog {

    private final Dialog dialog;
    private final ProgressBar progressBar;
    private final TextView textView;

    private MProgressBarDialog(Builder b) {
        Context context = b.context;
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setProgressTintList(ColorStateList.valueOf(b.progressColor));
        progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(b.progressbarBackgroundColor));
        textView = new TextView(context);
        textView.setTextColor(b.textColor);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, pad / 2, 0, 0);

        GradientDrawable panelBg = new GradientDrawable();
        panelBg.setColor(b.backgroundViewColor);
        panelBg.setCornerRadius(b.cornerRadius * density);
        panelBg.setStroke((int) (b.strokeWidth * density), b.strokeColor);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(pad, pad, pad, pad);
        panel.setBackground(panelBg);
        panel.addView(progressBar, new LinearLayout.LayoutParams((int) (220 * density),
                LinearLayout.LayoutParams.WRAP_CONTENT));
        panel.addView(textView);

        dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setContentView(panel);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setDimAmount(Color.alpha(b.backgroundWindowColor) / 255f);
        if (b.windowFullscreen) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (b.animationID != 0) {
            dialog.getWindow().setWindowAnimations(b.animationID);
        }
    }

    /** Shows the dialog (if hidden) with the progress (0-100) and text. */
    public void showProgress(int progress, String message, boolean animate) {
        progressBar.setProgress(progress, animate);
        textView.setText(message);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private boolean windowFullscreen;
        private int backgroundWindowColor = 0x66000000;
        private int backgroundViewColor = 0xCC000000;
        private int textColor = Color.WHITE;
        private int strokeColor = Color.TRANSPARENT;
        private float strokeWidth;
        private float cornerRadius = 6;
        private int progressbarBackgroundColor = Color.GRAY;
        private int progressColor = Color.WHITE;
        private int animationID;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder isWindowFullscreen(boolean fullscreen) {
            windowFullscreen = fullscreen;
            return this;
        }

        /** The real library draws a ring for style 1; this stand-in always shows a bar. */
        public Builder setStyle(int style) {
            return this;
        }

        public Builder setBackgroundWindowColor(int color) {
            backgroundWindowColor = color;
            return this;
        }

        public Builder setBackgroundViewColor(int color) {
            backgroundViewColor = color;
            return this;
        }

        public Builder setTextColor(int color) {
            textColor = color;
            return this;
        }

        public Builder setStrokeColor(int color) {
            strokeColor = color;
            return this;
        }

        public Builder setStrokeWidth(float dp) {
            strokeWidth = dp;
            return this;
        }

        public Builder setCornerRadius(float dp) {
            cornerRadius = dp;
            return this;
        }

        public Builder setProgressbarBackgroundColor(int color) {
            progressbarBackgroundColor = color;
            return this;
        }

        public Builder setProgressColor(int color) {
            progressColor = color;
            return this;
        }

        /** Ring widths of style 1; the bar of this stand-in has none. */
        public Builder setCircleProgressBarWidth(int dp) {
            return this;
        }

        public Builder setCircleProgressBarBackgroundWidth(int dp) {
            return this;
        }

        public Builder setAnimationID(int styleId) {
            animationID = styleId;
            return this;
        }

        public MProgressBarDialog build() {
            return new MProgressBarDialog(this);
        }
    }
}
