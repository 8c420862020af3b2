/*
 * Binds the views of one AdjustCodeAdapter row to its ViewHolder. The constructor finds each of
 * the nine TextViews in the row view by id and assigns it to the matching holder field. unbind
 * nulls those fields and forgets the holder.
 */
package com.jx.flutter_jx.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class AdjustCodeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AdjustCodeAdapter.ViewHolder target;

  public AdjustCodeAdapter$ViewHolder_ViewBinding(AdjustCodeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or is not a TextView. The
    // quoted field name is used in that error message.
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mStyle = Utils.findRequiredViewAsType(source, R.id.style, "field 'mStyle'", TextView.class);
    target.mColor = Utils.findRequiredViewAsType(source, R.id.color, "field 'mColor'", TextView.class);
    target.mSize = Utils.findRequiredViewAsType(source, R.id.size, "field 'mSize'", TextView.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", TextView.class);
    target.mAdjust = Utils.findRequiredViewAsType(source, R.id.adjust, "field 'mAdjust'", TextView.class);
    target.mDoCode = Utils.findRequiredViewAsType(source, R.id.do_code, "field 'mDoCode'", TextView.class);
    target.inware = Utils.findRequiredViewAsType(source, R.id.inware, "field 'inware'", TextView.class);
  }

  @Override
  public void unbind() {
    AdjustCodeAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mStyle = null;
    target.mColor = null;
    target.mSize = null;
    target.mCode = null;
    target.mStatus = null;
    target.mAdjust = null;
    target.mDoCode = null;
    target.inware = null;
  }
}
