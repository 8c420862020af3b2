/*
 * Connects OutCodeFragment's four annotated view fields to views in the inflated layout and clears
 * them again on unbind.
 */
package com.jx.flutter_jx.inventory.saleout;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class OutCodeFragment_ViewBinding implements Unbinder {
  private OutCodeFragment target;

  public OutCodeFragment_ViewBinding(OutCodeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not the expected type, naming the
    // field in the message.
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", ListView.class);
    target.mClean = Utils.findRequiredViewAsType(source, R.id.clean, "field 'mClean'", TextView.class);
    target.mSave = Utils.findRequiredViewAsType(source, R.id.save, "field 'mSave'", TextView.class);
    target.mCleanCf = Utils.findRequiredViewAsType(source, R.id.clean_cf, "field 'mCleanCf'", TextView.class);
  }

  @Override
  public void unbind() {
    OutCodeFragment target = this.target;
    // A second unbind call fails because target is set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mClean = null;
    target.mSave = null;
    target.mCleanCf = null;
  }
}
