/*
 * Fills the seven TextView fields of a NewCodeAdapter.ViewHolder from an inflated row and later
 * clears them. The constructor finds each view by id inside source, and unbind drops the
 * references and can run only once.
 */
package com.jx.flutter_jx.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class NewCodeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewCodeAdapter.ViewHolder target;

  public NewCodeAdapter$ViewHolder_ViewBinding(NewCodeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the row has no view with this id or the
    // view there is not a TextView, so the layout must hold all seven ids.
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mStyle = Utils.findRequiredViewAsType(source, R.id.style, "field 'mStyle'", TextView.class);
    target.mColor = Utils.findRequiredViewAsType(source, R.id.color, "field 'mColor'", TextView.class);
    target.mSize = Utils.findRequiredViewAsType(source, R.id.size, "field 'mSize'", TextView.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_in, "field 'mStatus'", TextView.class);
    target.mDoCode = Utils.findRequiredViewAsType(source, R.id.do_code, "field 'mDoCode'", TextView.class);
  }

  @Override
  public void unbind() {
    NewCodeAdapter.ViewHolder target = this.target;
    // target is nulled on the first unbind, so a second call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mStyle = null;
    target.mColor = null;
    target.mSize = null;
    target.mCode = null;
    target.mStatus = null;
    target.mDoCode = null;
  }
}
