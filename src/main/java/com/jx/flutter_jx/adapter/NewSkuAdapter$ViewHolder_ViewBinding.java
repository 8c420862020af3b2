/*
 * Fills the seven TextView fields of a NewSkuAdapter.ViewHolder from an inflated row and later
 * clears them. The constructor finds each view by id inside source, and unbind releases them and
 * can run only once.
 */
package com.jx.flutter_jx.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class NewSkuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewSkuAdapter.ViewHolder target;

  public NewSkuAdapter$ViewHolder_ViewBinding(NewSkuAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mStyle = Utils.findRequiredViewAsType(source, R.id.style, "field 'mStyle'", TextView.class);
    target.mColor = Utils.findRequiredViewAsType(source, R.id.color, "field 'mColor'", TextView.class);
    target.mSize = Utils.findRequiredViewAsType(source, R.id.size, "field 'mSize'", TextView.class);
    // Throws IllegalStateException naming the field if the row lacks this id or the view is not a
    // TextView, so price, count and total must also be in the layout.
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
    target.mTotal = Utils.findRequiredViewAsType(source, R.id.total, "field 'mTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    NewSkuAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mStyle = null;
    target.mColor = null;
    target.mSize = null;
    target.mPrice = null;
    target.mCount = null;
    target.mTotal = null;
  }
}
