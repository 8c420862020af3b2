/*
 * Fills the eight TextView fields of an OutEpcAdapter.ViewHolder from an inflated row and later
 * clears them. The constructor finds each view by id inside source, and unbind releases them and
 * can run only once.
 */
package com.jx.flutter_jx.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class OutEpcAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OutEpcAdapter.ViewHolder target;

  public OutEpcAdapter$ViewHolder_ViewBinding(OutEpcAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mStyle = Utils.findRequiredViewAsType(source, R.id.style, "field 'mStyle'", TextView.class);
    target.mColor = Utils.findRequiredViewAsType(source, R.id.color, "field 'mColor'", TextView.class);
    target.mSize = Utils.findRequiredViewAsType(source, R.id.size, "field 'mSize'", TextView.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", TextView.class);
    // Each lookup throws IllegalStateException naming the field if the row lacks that id or holds
    // something other than a TextView there, so the layout must provide info, isOut and do_code
    // along with the shared ids.
    target.mInfo = Utils.findRequiredViewAsType(source, R.id.info, "field 'mInfo'", TextView.class);
    target.mIsOut = Utils.findRequiredViewAsType(source, R.id.isOut, "field 'mIsOut'", TextView.class);
    target.mDoCode = Utils.findRequiredViewAsType(source, R.id.do_code, "field 'mDoCode'", TextView.class);
  }

  @Override
  public void unbind() {
    OutEpcAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so that a repeated unbind fails at the check above.
    this.target = null;

    target.mName = null;
    target.mStyle = null;
    target.mColor = null;
    target.mSize = null;
    target.mCode = null;
    target.mInfo = null;
    target.mIsOut = null;
    target.mDoCode = null;
  }
}
