/*
 * Finds the top bar, the list and the two count labels of ExtraActivity by id and assigns them to
 * its fields. findRequiredViewAsType throws if an id is missing or a view has another type. The
 * one-argument constructor searches the window's decor view, and unbind clears the fields again.
 */
package com.jx.flutter_jx.inventory.ware;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.TopBar;

public class ExtraActivity_ViewBinding implements Unbinder {
  private ExtraActivity target;

  public ExtraActivity_ViewBinding(ExtraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExtraActivity_ViewBinding(ExtraActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", ListView.class);
    target.mTotal = Utils.findRequiredViewAsType(source, R.id.total, "field 'mTotal'", TextView.class);
    target.mUnable = Utils.findRequiredViewAsType(source, R.id.unable, "field 'mUnable'", TextView.class);
  }

  @Override
  public void unbind() {
    ExtraActivity target = this.target;
    // The target is nulled on the first unbind, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mList = null;
    target.mTotal = null;
    target.mUnable = null;
  }
}
