/*
 * Finds the seven TextViews of a StoreDetailAdapter row by id and stores them in the holder.
 * unbind nulls them again and throws if the bindings were already cleared.
 */
package com.jx.flutter_jx.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class StoreDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder reference; set to null by unbind to flag that the bindings are gone.
   */
  private StoreDetailAdapter.ViewHolder target;

  public StoreDetailAdapter$ViewHolder_ViewBinding(StoreDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A lookup throws, naming the field, when the id is absent from source or the view is not a
    // TextView.
    target.mNum = Utils.findRequiredViewAsType(source, R.id.num, "field 'mNum'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mStyle = Utils.findRequiredViewAsType(source, R.id.style, "field 'mStyle'", TextView.class);
    target.mColor = Utils.findRequiredViewAsType(source, R.id.color, "field 'mColor'", TextView.class);
    target.mSize = Utils.findRequiredViewAsType(source, R.id.size, "field 'mSize'", TextView.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", TextView.class);
    target.mStore = Utils.findRequiredViewAsType(source, R.id.store, "field 'mStore'", TextView.class);
  }

  @Override
  public void unbind() {
    StoreDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first, so any later unbind call fails at the check above.
    this.target = null;

    target.mNum = null;
    target.mName = null;
    target.mStyle = null;
    target.mColor = null;
    target.mSize = null;
    target.mCode = null;
    target.mStore = null;
  }
}
