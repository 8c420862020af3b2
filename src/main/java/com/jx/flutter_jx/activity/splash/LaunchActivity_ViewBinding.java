/*
 * Binds the guide ViewPager with id vp_img into LaunchActivity's vp_launch field, failing if that
 * view is missing or is not a ViewPager. unbind clears the field and throws if it is called a
 * second time.
 */
package com.jx.flutter_jx.activity.splash;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class LaunchActivity_ViewBinding implements Unbinder {
  private LaunchActivity target;

  public LaunchActivity_ViewBinding(LaunchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LaunchActivity_ViewBinding(LaunchActivity target, View source) {
    this.target = target;

    target.vp_launch = Utils.findRequiredViewAsType(source, R.id.vp_img, "field 'vp_launch'", ViewPager.class);
  }

  @Override
  public void unbind() {
    LaunchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_launch = null;
  }
}
