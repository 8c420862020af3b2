/*
 * Attaches the six TextView fields of a SaleAdapter row holder to views found by id in a row, and
 * detaches them on unbind. The holder's ButterKnife.bind call runs the constructor, and unbind may
 * run only once.
 */
package com.jx.flutter_jx.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class SaleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SaleAdapter.ViewHolder target;

  public SaleAdapter$ViewHolder_ViewBinding(SaleAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view that is not a TextView, makes this throw when the row is created.
    target.mBill = Utils.findRequiredViewAsType(source, R.id.bill, "field 'mBill'", TextView.class);
    target.mKh = Utils.findRequiredViewAsType(source, R.id.kh, "field 'mKh'", TextView.class);
    target.mKd = Utils.findRequiredViewAsType(source, R.id.kd, "field 'mKd'", TextView.class);
    target.mZs = Utils.findRequiredViewAsType(source, R.id.zs, "field 'mZs'", TextView.class);
    target.mDs = Utils.findRequiredViewAsType(source, R.id.ds, "field 'mDs'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
  }

  @Override
  public void unbind() {
    SaleAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBill = null;
    target.mKh = null;
    target.mKd = null;
    target.mZs = null;
    target.mDs = null;
    target.mTime = null;
  }
}
