/*
 * Binds NewTransCodeFragment's list view when created and clears it on unbind, throwing if unbind
 * runs a second time.
 */
package com.jx.flutter_jx.inventory.newbill.trans;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class NewTransCodeFragment_ViewBinding implements Unbinder {
  private NewTransCodeFragment target;

  public NewTransCodeFragment_ViewBinding(NewTransCodeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the layout lacks R.id.list or when that view is not a
    // ListView.
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", ListView.class);
  }

  @Override
  public void unbind() {
    NewTransCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}
