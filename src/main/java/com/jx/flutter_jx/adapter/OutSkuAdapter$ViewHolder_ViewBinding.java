/*
 * Fills the seven TextView fields of an OutSkuAdapter.ViewHolder from an inflated row and later
 * clears them. The constructor finds each view by id inside source, and unbind releases them once.
 */
package com.jx.flutter_jx.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class OutSkuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OutSkuAdapter.ViewHolder target;

  public OutSkuAdapter$ViewHolder_ViewBinding(OutSkuAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mStyle = Utils.findRequiredViewAsType(source, R.id.style, "field 'mStyle'", TextView.class);
    target.mColor = Utils.findRequiredViewAsType(source, R.id.color, "field 'mColor'", TextView.class);
    target.mSize = Utils.findRequiredViewAsType(source, R.id.size, "field 'mSize'", TextView.class);
    // Throws IllegalStateException naming the field if the row lacks the id or the view is not a
    // TextView, so item layouts must contain dc, bc and status.
    target.mDc = Utils.findRequiredViewAsType(source, R.id.dc, "field 'mDc'", TextView.class);
    target.mBc = Utils.findRequiredViewAsType(source, R.id.bc, "field 'mBc'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
  }

  @Override
  public void unbind() {
    OutSkuAdapter.ViewHolder target = this.target;
    // A second unbind ends here, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mStyle = null;
    target.mColor = null;
    target.mSize = null;
    target.mDc = null;
    target.mBc = null;
    target.status = null;
  }
}
