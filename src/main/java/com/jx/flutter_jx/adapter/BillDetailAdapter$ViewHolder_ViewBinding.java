/*
 * Binds a BillDetailAdapter.ViewHolder to its row view. The constructor looks up five TextViews by
 * id into the holder's fields, and unbind sets them back to null. One instance is created for each
 * row that the holder binds.
 */
package com.jx.flutter_jx.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class BillDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BillDetailAdapter.ViewHolder target;

  public BillDetailAdapter$ViewHolder_ViewBinding(BillDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the row layout, so
    // item_bill_detail must contain all five views.
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mStyle = Utils.findRequiredViewAsType(source, R.id.style, "field 'mStyle'", TextView.class);
    target.mColor = Utils.findRequiredViewAsType(source, R.id.color, "field 'mColor'", TextView.class);
    target.mSize = Utils.findRequiredViewAsType(source, R.id.size, "field 'mSize'", TextView.class);
    target.mQty = Utils.findRequiredViewAsType(source, R.id.qty, "field 'mQty'", TextView.class);
  }

  @Override
  public void unbind() {
    BillDetailAdapter.ViewHolder target = this.target;
    // After the first unbind, target is null, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mStyle = null;
    target.mColor = null;
    target.mSize = null;
    target.mQty = null;
  }
}
