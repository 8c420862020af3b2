/*
 * Finds each row widget of a BagListAdapter holder by resource id and stores it in the holder's
 * fields, then sets them all back to null on unbind. The constructor must be given a view that
 * contains every id, because each lookup is required. Unbind may run only once per binding.
 */
package com.jx.flutter_jx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class BagListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. Unbind sets this to null so that a second unbind can be detected.
   */
  private BagListAdapter.ViewHolder target;

  public BagListAdapter$ViewHolder_ViewBinding(BagListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup fails with an error naming the field if the id is missing from source
    // or the view has another type. The layout and the holder's field types must therefore stay in
    // step.
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", ImageView.class);
    target.mNo = Utils.findRequiredViewAsType(source, R.id.no, "field 'mNo'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mStyle = Utils.findRequiredViewAsType(source, R.id.style, "field 'mStyle'", TextView.class);
    target.mColor = Utils.findRequiredViewAsType(source, R.id.color, "field 'mColor'", TextView.class);
    target.mSize = Utils.findRequiredViewAsType(source, R.id.size, "field 'mSize'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mToLive = Utils.findRequiredViewAsType(source, R.id.to_live, "field 'mToLive'", TextView.class);
    target.mToDown = Utils.findRequiredViewAsType(source, R.id.to_down, "field 'mToDown'", TextView.class);
  }

  @Override
  public void unbind() {
    BagListAdapter.ViewHolder target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCover = null;
    target.mNo = null;
    target.mName = null;
    target.mStyle = null;
    target.mColor = null;
    target.mSize = null;
    target.mPrice = null;
    target.mToLive = null;
    target.mToDown = null;
  }
}
