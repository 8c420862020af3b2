/*
 * Binds the ad image view and the skip layout into an AdvActivity by id, failing if either is
 * missing or has the wrong type. It sets no listeners, because AdvActivity attaches its own.
 * unbind nulls both fields.
 */
package com.jx.flutter_jx.activity.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class AdvActivity_ViewBinding implements Unbinder {
  private AdvActivity target;

  public AdvActivity_ViewBinding(AdvActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdvActivity_ViewBinding(AdvActivity target, View source) {
    this.target = target;

    target.mAdv = Utils.findRequiredViewAsType(source, R.id.adv, "field 'mAdv'", ImageView.class);
    target.mStip = Utils.findRequiredViewAsType(source, R.id.stip, "field 'mStip'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AdvActivity target = this.target;
    // A second unbind throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdv = null;
    target.mStip = null;
  }
}
