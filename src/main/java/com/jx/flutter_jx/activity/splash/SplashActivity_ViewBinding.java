/*
 * Looks up four views of SplashActivity by id and assigns them to its fields, failing at bind time
 * if an id is missing or has another view type; unbind clears the same four fields and may run
 * only once.
 */
package com.jx.flutter_jx.activity.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

/**
 * Binds the splash image, the ad image, the skip bar and its countdown text of SplashActivity; the skip
 * listener is set in code.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    // The one-argument form searches the activity's decor view, so setContentView must have run
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.mSplash = Utils.findRequiredViewAsType(source, R.id.splash, "field 'mSplash'", ImageView.class);
    target.mAdv = Utils.findRequiredViewAsType(source, R.id.adv, "field 'mAdv'", ImageView.class);
    target.mStip = Utils.findRequiredViewAsType(source, R.id.stip, "field 'mStip'", LinearLayout.class);
    target.mSkipTv = Utils.findRequiredViewAsType(source, R.id.skip_tv, "field 'mSkipTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSplash = null;
    target.mAdv = null;
    target.mStip = null;
    target.mSkipTv = null;
  }
}
