/*
 * Binds the retry image with id img into NoNetActivity's mImg, failing if it is missing or is not
 * an ImageView. unbind nulls the field, and a second unbind throws because the target is already
 * cleared.
 */
package com.jx.flutter_jx.activity.splash;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class NoNetActivity_ViewBinding implements Unbinder {
  private NoNetActivity target;

  public NoNetActivity_ViewBinding(NoNetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoNetActivity_ViewBinding(NoNetActivity target, View source) {
    this.target = target;

    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    NoNetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
  }
}
