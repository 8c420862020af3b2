/*
 * Binds the five TextViews of one AdjustSkuAdapter row to its ViewHolder fields by id. unbind
 * nulls them again and drops the holder, and a second call throws IllegalStateException.
 */
package com.jx.flutter_jx.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class AdjustSkuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AdjustSkuAdapter.ViewHolder target;

  /**
   * Each lookup throws if its id is missing from the row layout or is not a TextView.
   */
  public AdjustSkuAdapter$ViewHolder_ViewBinding(AdjustSkuAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mStyle = Utils.findRequiredViewAsType(source, R.id.style, "field 'mStyle'", TextView.class);
    target.mColor = Utils.findRequiredViewAsType(source, R.id.color, "field 'mColor'", TextView.class);
    target.mSize = Utils.findRequiredViewAsType(source, R.id.size, "field 'mSize'", TextView.class);
    target.mBc = Utils.findRequiredViewAsType(source, R.id.bc, "field 'mBc'", TextView.class);
  }

  @Override
  public void unbind() {
    AdjustSkuAdapter.ViewHolder target = this.target;
    // Prevents unbinding twice: target is null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mStyle = null;
    target.mColor = null;
    target.mSize = null;
    target.mBc = null;
  }
}
