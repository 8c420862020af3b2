/*
 * Binds the list, save and clean views of an AdjustCodeFragment from a root view and clears them
 * again on unbind.
 */
package com.jx.flutter_jx.inventory.adjust;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class AdjustCodeFragment_ViewBinding implements Unbinder {
  private AdjustCodeFragment target;

  public AdjustCodeFragment_ViewBinding(AdjustCodeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type.
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", ListView.class);
    target.mSave = Utils.findRequiredViewAsType(source, R.id.save, "field 'mSave'", TextView.class);
    target.mClean = Utils.findRequiredViewAsType(source, R.id.clean, "field 'mClean'", TextView.class);
  }

  @Override
  public void unbind() {
    AdjustCodeFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mSave = null;
    target.mClean = null;
  }
}
