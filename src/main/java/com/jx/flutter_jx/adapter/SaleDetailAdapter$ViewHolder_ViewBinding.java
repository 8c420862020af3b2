/*
 * Binds the five TextView fields of a SaleDetailAdapter row holder to views found by ID in the
 * row, and clears them again on unbind. The constructor must run before the holder's fields are
 * read, and unbind may run only once.
 */
package com.jx.flutter_jx.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class SaleDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SaleDetailAdapter.ViewHolder target;

  /**
   * Each lookup throws if the row layout lacks the ID or the view found is not a TextView, so a
   * layout mismatch fails at bind time instead of leaving a null field.
   */
  public SaleDetailAdapter$ViewHolder_ViewBinding(SaleDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mStyle = Utils.findRequiredViewAsType(source, R.id.style, "field 'mStyle'", TextView.class);
    target.mColor = Utils.findRequiredViewAsType(source, R.id.color, "field 'mColor'", TextView.class);
    target.mSize = Utils.findRequiredViewAsType(source, R.id.size, "field 'mSize'", TextView.class);
    target.mSl = Utils.findRequiredViewAsType(source, R.id.sl, "field 'mSl'", TextView.class);
    target.mYs = Utils.findRequiredViewAsType(source, R.id.ys, "field 'mYs'", TextView.class);
  }

  @Override
  public void unbind() {
    SaleDetailAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStyle = null;
    target.mColor = null;
    target.mSize = null;
    target.mSl = null;
    target.mYs = null;
  }
}
