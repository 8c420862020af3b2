/*
 * Shown when there is no network connection. Tapping the image rechecks connectivity: if connected
 * it opens the main web screen, otherwise it shows a tip. Leaving needs two back presses within 2
 * seconds, which exits the whole app through the shared app manager.
 */
package com.jx.flutter_jx.activity.splash;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.activity.MainWebActivity;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.utils.ActivityUtil;
import com.jx.flutter_jx.utils.CommonUtils;

public class NoNetActivity extends BaseActivity {

    @BindView(R.id.img)
    ImageView mImg;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_net);
        ButterKnife.bind(this);
        context = this;
        mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isNetworkConnected(NoNetActivity.this)) {
                    ActivityUtil.start(context, MainWebActivity.class, true);
                } else {
                    tip("无网络连接，请检查网络后使用。");
                }
            }
        });
    }

    /**
     * Time of the last back press that showed the exit tip; 0 means no press is pending.
     */
    private long backTime = 0l;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            // For example, with presses at 10000 and 11500 ms, the first shows the tip and stores
            // 10000, and the second comes 1500 ms later, so the app exits. A second press after
            // 12000 would only show the tip again.
            if (currentTime - backTime > 2000) {
                tip("再按一次退出程序");
                backTime = currentTime;
                return true;
            } else {
                backTime = 0;
                NetworkConst.appManager.AppExit(context);
            }
        }
        return super.onKeyUp(keyCode, event);
    }
}
