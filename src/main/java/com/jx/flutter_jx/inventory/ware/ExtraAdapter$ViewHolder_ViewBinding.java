/*
 * Fills the six TextView fields of ExtraAdapter.ViewHolder from one row view. Each view is found
 * by id and checked for type by findRequiredViewAsType, which throws if a view is missing. There
 * is only a two-argument constructor, so the row view must always be given explicitly. unbind
 * clears the fields and the target.
 */
package com.jx.flutter_jx.inventory.ware;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class ExtraAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExtraAdapter.ViewHolder target;

  public ExtraAdapter$ViewHolder_ViewBinding(ExtraAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mSku = Utils.findRequiredViewAsType(source, R.id.sku, "field 'mSku'", TextView.class);
    target.mStyleName = Utils.findRequiredViewAsType(source, R.id.style_name, "field 'mStyleName'", TextView.class);
    target.mColor = Utils.findRequiredViewAsType(source, R.id.color, "field 'mColor'", TextView.class);
    target.mWare = Utils.findRequiredViewAsType(source, R.id.ware, "field 'mWare'", TextView.class);
    target.mSize = Utils.findRequiredViewAsType(source, R.id.size, "field 'mSize'", TextView.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", TextView.class);
  }

  @Override
  public void unbind() {
    ExtraAdapter.ViewHolder target = this.target;
    // Guards against a second unbind, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound TextView so the holder no longer keeps the row's views.
    target.mSku = null;
    target.mStyleName = null;
    target.mColor = null;
    target.mWare = null;
    target.mSize = null;
    target.mCode = null;
  }
}
