/*
 * Fills a BagsAdapter holder with its cover, name, style, stock, price and add-icon widgets by
 * resource id, and clears them on unbind. Lookups are required and type-checked, so the layout
 * must provide each id with the matching widget class.
 */
package com.jx.flutter_jx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.WHImageView;

public class BagsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind throws.
   */
  private BagsAdapter.ViewHolder target;

  public BagsAdapter$ViewHolder_ViewBinding(BagsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", WHImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mStyle = Utils.findRequiredViewAsType(source, R.id.style, "field 'mStyle'", TextView.class);
    target.mStock = Utils.findRequiredViewAsType(source, R.id.stock, "field 'mStock'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    // The adapter shows or hides this add icon on each row according to the item's selection flag.
    target.mAdd = Utils.findRequiredViewAsType(source, R.id.add, "field 'mAdd'", ImageView.class);
  }

  @Override
  public void unbind() {
    BagsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCover = null;
    target.mName = null;
    target.mStyle = null;
    target.mStock = null;
    target.mPrice = null;
    target.mAdd = null;
  }
}
