/*
 * Binds MirrorBannerActivity's four view fields to their views by id and clears them again on
 * unbind.
 */
package com.jx.flutter_jx.mirror;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;
import com.zhouwei.mzbanner.MZBannerView;

public class MirrorBannerActivity_ViewBinding implements Unbinder {
  private MirrorBannerActivity target;

  /**
   * Looks the views up in the activity's decor view, so it must be built after setContentView.
   */
  public MirrorBannerActivity_ViewBinding(MirrorBannerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MirrorBannerActivity_ViewBinding(MirrorBannerActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or wrong view type fails here with the field name in
    // the message.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", MZBannerView.class);
    target.mMirrorIn = Utils.findRequiredViewAsType(source, R.id.mirror_in, "field 'mMirrorIn'", RelativeLayout.class);
    target.mExit = Utils.findRequiredView(source, R.id.exit1, "field 'mExit'");
    target.mExit2 = Utils.findRequiredView(source, R.id.exit2, "field 'mExit2'");
  }

  @Override
  public void unbind() {
    MirrorBannerActivity target = this.target;
    // unbind may run once; a second call throws because target has been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.mMirrorIn = null;
    target.mExit = null;
    target.mExit2 = null;
  }
}
