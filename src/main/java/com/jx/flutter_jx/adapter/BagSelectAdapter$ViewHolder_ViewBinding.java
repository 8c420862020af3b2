/*
 * Resolves each BagSelectAdapter row widget by resource id into the holder, including the
 * swipe-menu layout and its delete button, and sets them all to null on unbind. Every lookup is
 * required and typed, so a layout that is missing an id or uses another widget class fails when
 * the row is bound.
 */
package com.jx.flutter_jx.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.WHImageView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public class BagSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings were already released.
   */
  private BagSelectAdapter.ViewHolder target;

  public BagSelectAdapter$ViewHolder_ViewBinding(BagSelectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", WHImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mStyle = Utils.findRequiredViewAsType(source, R.id.style, "field 'mStyle'", TextView.class);
    target.mStock = Utils.findRequiredViewAsType(source, R.id.stock, "field 'mStock'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    // The delete button and the swipe layout are bound so that the adapter can attach the delete
    // handler and close the menu afterwards.
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'mDelete'", Button.class);
    target.mSw = Utils.findRequiredViewAsType(source, R.id.sw, "field 'mSw'", SwipeMenuLayout.class);
    target.mNo = Utils.findRequiredViewAsType(source, R.id.no, "field 'mNo'", TextView.class);
  }

  @Override
  public void unbind() {
    BagSelectAdapter.ViewHolder target = this.target;
    // Unbinding twice throws rather than clearing an empty holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCover = null;
    target.mName = null;
    target.mStyle = null;
    target.mStock = null;
    target.mPrice = null;
    target.mDelete = null;
    target.mSw = null;
    target.mNo = null;
  }
}
