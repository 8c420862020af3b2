/*
 * Binds a BillAdapter.ViewHolder to its row view. The constructor looks up six TextViews by id and
 * stores them in the holder's fields. unbind later sets those fields back to null. The holder's
 * ButterKnife.bind call creates one of these for each inflated row.
 */
package com.jx.flutter_jx.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class BillAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BillAdapter.ViewHolder target;

  public BillAdapter$ViewHolder_ViewBinding(BillAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if an id is missing from the layout, so the
    // row layout must contain all six views.
    target.mBill = Utils.findRequiredViewAsType(source, R.id.bill, "field 'mBill'", TextView.class);
    target.mTask = Utils.findRequiredViewAsType(source, R.id.task, "field 'mTask'", TextView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.type, "field 'mType'", TextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
    target.mUser = Utils.findRequiredViewAsType(source, R.id.user, "field 'mUser'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
  }

  @Override
  public void unbind() {
    BillAdapter.ViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBill = null;
    target.mTask = null;
    target.mType = null;
    target.mCount = null;
    target.mUser = null;
    target.mTime = null;
  }
}
