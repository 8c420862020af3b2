/*
 * Shows an advertisement image, with the splash image as a thumbnail, and moves on after 3 seconds
 * or when the skip view is tapped. The image URL comes from the intent extra "to1". Both paths end
 * in toNext, which picks the next screen from stored preferences. With no saved phone it opens the
 * guide pages on first run and login otherwise. With a saved phone it loads the user, initialises
 * networking and opens the main web screen.
 */
package com.jx.flutter_jx.activity.splash;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.activity.MainWebActivity;
import com.jx.flutter_jx.activity.login.LoginActivity;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.utils.ActivityUtil;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PrefUtil;

public class AdvActivity extends BaseActivity {

    @BindView(R.id.adv)
    ImageView mAdv;

    @BindView(R.id.stip)
    LinearLayout mStip;

    private Context context;
    private String imgUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adv);
        ButterKnife.bind(this);
        context = this;
        imgUrl = getIntent().getStringExtra("to1");
        init();
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            toNext();
            return false;
        }
    });

    private void init() {
        Glide.with(this).load(imgUrl).thumbnail(Glide.with(context).load(R.mipmap.splash)).into(mAdv);
        // Message 0 triggers toNext after 3000 ms; a skip tap removes the message first so toNext
        // does not run twice.
        handler.sendEmptyMessageDelayed(0, 3000);
        mStip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The skip tap only acts when JXUtils.isFastRefresh returns true.
                if (JXUtils.isFastRefresh()) {
                    handler.removeMessages(0);
                    toNext();
                }
            }
        });
    }

    private void toNext() {
        if (PrefUtil.getString("PHONE", "").equals("")) {
            if (PrefUtil.getBoolean("First", true)) {
                ActivityUtil.start(this, LaunchActivity.class, true);
            } else {
                ActivityUtil.start(this, LoginActivity.class, true);
            }
        } else {
            NetworkConst.getUser();
            JXUtils.initNet();
            ActivityUtil.start(this, MainWebActivity.class, true);
        }
    }

    /**
     * Back is ignored, so the user cannot leave the ad screen before it moves on.
     */
    @Override
    public void onBackPressed() {

    }
}
