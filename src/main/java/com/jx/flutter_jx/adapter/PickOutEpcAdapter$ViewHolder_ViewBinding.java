/*
 * Wires the nine TextView fields of a PickOutEpcAdapter row holder to views in an inflated row,
 * and unwires them again. The holder's ButterKnife.bind call runs the constructor, which looks
 * each field up by view id under the given root. unbind then drops every reference, so the holder
 * no longer keeps the row views alive.
 */
package com.jx.flutter_jx.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class PickOutEpcAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PickOutEpcAdapter.ViewHolder target;

  public PickOutEpcAdapter$ViewHolder_ViewBinding(PickOutEpcAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent under source or the view is not a
    // TextView, so a row layout that lacks any of these ids fails as soon as a row is created.
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mStyle = Utils.findRequiredViewAsType(source, R.id.style, "field 'mStyle'", TextView.class);
    target.mTvIn = Utils.findRequiredViewAsType(source, R.id.tv_in, "field 'mTvIn'", TextView.class);
    target.mInfo = Utils.findRequiredViewAsType(source, R.id.info, "field 'mInfo'", TextView.class);
    target.mColor = Utils.findRequiredViewAsType(source, R.id.color, "field 'mColor'", TextView.class);
    target.mSize = Utils.findRequiredViewAsType(source, R.id.size, "field 'mSize'", TextView.class);
    target.mIsOut = Utils.findRequiredViewAsType(source, R.id.isOut, "field 'mIsOut'", TextView.class);
    target.mDoCode = Utils.findRequiredViewAsType(source, R.id.do_code, "field 'mDoCode'", TextView.class);
  }

  @Override
  public void unbind() {
    PickOutEpcAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCode = null;
    target.mName = null;
    target.mStyle = null;
    target.mTvIn = null;
    target.mInfo = null;
    target.mColor = null;
    target.mSize = null;
    target.mIsOut = null;
    target.mDoCode = null;
  }
}
