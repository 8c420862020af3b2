/*
 * Builds and shows a full-width share dialog anchored to the bottom of the screen, with three
 * share targets and a close button, and reports the chosen target to a callback. The JSON string
 * given at construction is parsed only to decide whether the third target is visible, and it is
 * passed back unchanged with each share choice. Every click, including the close button, dismisses
 * the dialog.
 */
package com.jx.flutter_jx.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.listener.OnShareClickInterface;

import org.json.JSONObject;

public class SharePopDialog implements View.OnClickListener {

    private LinearLayout friend_layout;
    private LinearLayout friend_circle_layout;
    private LinearLayout qiwei_circle_layout;
    private ImageView closeImage;
    private View dialogView;
    private Dialog dialog;

    OnShareClickInterface mClickInterface;

    String jsonData;


    /**
     * The callback and data are stored as given, and nothing is parsed or shown until showDialog
     * runs.
     */
    public SharePopDialog(OnShareClickInterface clickInterface,String data){
        mClickInterface=clickInterface;
        jsonData=data;
    }

    /**
     * Must run before any click can arrive, because onClick dismisses the dialog created here.
     * Each call inflates a new view and replaces the fields.
     */
    public void showDialog(Activity activity) {

        dialog = new Dialog(activity, R.style.dialog_normal);
        dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_share_pop_v, null);

        friend_layout = (LinearLayout) dialogView.findViewById(R.id.friend_layout);
        friend_circle_layout = (LinearLayout) dialogView.findViewById(R.id.friend_circle_layout);
        qiwei_circle_layout = (LinearLayout) dialogView.findViewById(R.id.qiwei_circle_layout);
        closeImage = (ImageView) dialogView.findViewById(R.id.btn_share_close);

        closeImage.setOnClickListener(this);
        friend_layout.setOnClickListener(this);
        friend_circle_layout.setOnClickListener(this);
        qiwei_circle_layout.setOnClickListener(this);

        // The enterprise-chat option is only offered for image shares
        try {
            // Malformed JSON or a missing "shareStatus" key throws, and the catch below hides the
            // option.
            JSONObject jsonObject=new JSONObject(jsonData);
            // The comparison is exact and case-sensitive: "img" shows the option, while "IMG" or
            // "image" hides it.
            if (jsonObject.getString("shareStatus").equals("img")){
                qiwei_circle_layout.setVisibility(View.VISIBLE);
            }else {
                qiwei_circle_layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            qiwei_circle_layout.setVisibility(View.GONE);
        }

        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        Window window = dialog.getWindow();

        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            // Sets the window to the screen's full width in pixels, for example 1080 on a
            // 1080-pixel-wide display, so that with bottom gravity it spans the lower edge.
            layoutParams.width = getScreenPixelsWidth(activity);
            window.setWindowAnimations(R.style.popwindow_anim_style);
        }
        dialog.show();

    }

    /**
     * Reads the current display metrics from resources, so the value follows rotation on later
     * calls.
     */
    private int getScreenPixelsWidth(Context context) {
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }


    @Override
    public void onClick(View v) {
        // The close image matches no case, so it only reaches the dismiss below.
        switch (v.getId()) {
            case R.id.friend_layout:
                mClickInterface.onShareClick("SESSION",jsonData);
                break;

            case R.id.friend_circle_layout:
                mClickInterface.onShareClick("TIMELINE",jsonData);
                break;
            case R.id.qiwei_circle_layout:
                mClickInterface.onShareClick("QIWEI",jsonData);
                break;
        }
        dialog.dismiss();

    }
}
