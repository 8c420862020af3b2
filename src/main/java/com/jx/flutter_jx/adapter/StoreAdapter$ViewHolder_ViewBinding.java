/*
 * Finds the six TextViews of a StoreAdapter row by id and assigns them to the holder's fields.
 * unbind clears those fields again and throws if it is called a second time.
 */
package com.jx.flutter_jx.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class StoreAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder reference; it becomes null after unbind, which marks the bindings as cleared.
   */
  private StoreAdapter.ViewHolder target;

  public StoreAdapter$ViewHolder_ViewBinding(StoreAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when source has no view with the id or that view is
    // not a TextView.
    target.mBill = Utils.findRequiredViewAsType(source, R.id.bill, "field 'mBill'", TextView.class);
    target.mKh = Utils.findRequiredViewAsType(source, R.id.kh, "field 'mKh'", TextView.class);
    target.mKd = Utils.findRequiredViewAsType(source, R.id.kd, "field 'mKd'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mZs = Utils.findRequiredViewAsType(source, R.id.zs, "field 'mZs'", TextView.class);
    target.mDs = Utils.findRequiredViewAsType(source, R.id.ds, "field 'mDs'", TextView.class);
  }

  @Override
  public void unbind() {
    StoreAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind call hit the exception above.
    this.target = null;

    target.mBill = null;
    target.mKh = null;
    target.mKd = null;
    target.mTime = null;
    target.mZs = null;
    target.mDs = null;
  }
}
