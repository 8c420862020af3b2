/*
 * Wires the row views of an anchor list item into an AnchorAdapter.ViewHolder and detaches them
 * again. The constructor looks up each view by id inside the inflated row and assigns it to the
 * matching holder field. unbind() clears the holder reference and every field, and it may run only
 * once per binding.
 */
package com.jx.flutter_jx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.WHImageView;

public class AnchorAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder being filled. unbind() sets it to null, which is how a second unbind() call
   * is detected.
   */
  private AnchorAdapter.ViewHolder target;

  public AnchorAdapter$ViewHolder_ViewBinding(AnchorAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given type. The quoted
    // field name appears in the error raised when a required view is absent or has another type.
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", TextView.class);
    target.mEditor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'mEditor'", ImageView.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", WHImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", TextView.class);
    target.mHeight = Utils.findRequiredViewAsType(source, R.id.height, "field 'mHeight'", TextView.class);
    target.mWeight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'mWeight'", TextView.class);
    target.mFans = Utils.findRequiredViewAsType(source, R.id.fans, "field 'mFans'", TextView.class);
    target.mLive = Utils.findRequiredViewAsType(source, R.id.live, "field 'mLive'", TextView.class);
    target.mLl = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AnchorAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatus = null;
    target.mEditor = null;
    target.mCover = null;
    target.mName = null;
    target.mPhone = null;
    target.mHeight = null;
    target.mWeight = null;
    target.mFans = null;
    target.mLive = null;
    target.mLl = null;
  }
}
