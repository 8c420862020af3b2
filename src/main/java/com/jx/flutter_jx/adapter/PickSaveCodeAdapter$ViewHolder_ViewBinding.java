/*
 * Binds the eight TextView fields of a PickSaveCodeAdapter row holder to their views by id, and
 * clears them on unbind. The holder's ButterKnife.bind call constructs it. After unbind, every
 * holder field is null, so a setText on any of them would throw NullPointerException.
 */
package com.jx.flutter_jx.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class PickSaveCodeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PickSaveCodeAdapter.ViewHolder target;

  public PickSaveCodeAdapter$ViewHolder_ViewBinding(PickSaveCodeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view is not a TextView,
    // so a layout mismatch shows up when the first row is created.
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mStyle = Utils.findRequiredViewAsType(source, R.id.style, "field 'mStyle'", TextView.class);
    target.mTvIn = Utils.findRequiredViewAsType(source, R.id.tv_in, "field 'mTvIn'", TextView.class);
    target.mIsIn = Utils.findRequiredViewAsType(source, R.id.is_in, "field 'mIsIn'", TextView.class);
    target.mColor = Utils.findRequiredViewAsType(source, R.id.color, "field 'mColor'", TextView.class);
    target.mSize = Utils.findRequiredViewAsType(source, R.id.size, "field 'mSize'", TextView.class);
    target.mDoCode = Utils.findRequiredViewAsType(source, R.id.do_code, "field 'mDoCode'", TextView.class);
  }

  @Override
  public void unbind() {
    PickSaveCodeAdapter.ViewHolder target = this.target;
    // This guards against a double unbind, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCode = null;
    target.mName = null;
    target.mStyle = null;
    target.mTvIn = null;
    target.mIsIn = null;
    target.mColor = null;
    target.mSize = null;
    target.mDoCode = null;
  }
}
