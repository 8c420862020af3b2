/*
 * Binds PickOutDetailActivity's top bar, list, scan button and bill label from a root view, and
 * sets them back to null in unbind. The one-argument constructor uses the activity window's decor
 * view as the root. It must therefore run after setContentView, or the required lookups throw
 * because the views are not found.
 */
package com.jx.flutter_jx.inventory.pickout;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.TopBar;

public class PickOutDetailActivity_ViewBinding implements Unbinder {
  private PickOutDetailActivity target;

  public PickOutDetailActivity_ViewBinding(PickOutDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PickOutDetailActivity_ViewBinding(PickOutDetailActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    target.mToScan = Utils.findRequiredViewAsType(source, R.id.toScan, "field 'mToScan'", TextView.class);
    target.mBill = Utils.findRequiredViewAsType(source, R.id.bill, "field 'mBill'", TextView.class);
  }

  @Override
  public void unbind() {
    PickOutDetailActivity target = this.target;
    // The target is set to null right after this check, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.listView = null;
    target.mToScan = null;
    target.mBill = null;
  }
}
