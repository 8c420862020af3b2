// Stand-in for the yuyh image selector (com.yuyh.library.imgsel.ISNav), written for this project:
// opens the picture list; the result extra "result" is an ArrayList<String> of the chosen files' paths.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;

public class ISNav {
    private static final ISNav INSTANCE = new ISNav();

    public static ISNav getInstance() {
        return INSTANCE;
    }

    public void toListActivity(Context context, ISListConfig config, int requestCode) {
        ISListActivity.config = config;
        ((Activity) context).startActivityForResult(new Intent(context, ISListActivity.class), requestCode);
    }
}
