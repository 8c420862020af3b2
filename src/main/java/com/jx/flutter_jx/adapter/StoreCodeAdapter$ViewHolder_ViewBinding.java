/*
 * Finds the nine TextViews of a StoreCodeAdapter row by id and assigns them to the holder. unbind
 * sets each field back to null and refuses a second call by throwing.
 */
package com.jx.flutter_jx.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class StoreCodeAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; null once unbind has run.
   */
  private StoreCodeAdapter.ViewHolder target;

  public StoreCodeAdapter$ViewHolder_ViewBinding(StoreCodeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup fails, naming the field, if the id is missing from source or the view found is
    // not a TextView, so the row layout must contain all nine ids.
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mStyle = Utils.findRequiredViewAsType(source, R.id.style, "field 'mStyle'", TextView.class);
    target.mInware = Utils.findRequiredViewAsType(source, R.id.inware, "field 'mInware'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", TextView.class);
    target.mColor = Utils.findRequiredViewAsType(source, R.id.color, "field 'mColor'", TextView.class);
    target.mSize = Utils.findRequiredViewAsType(source, R.id.size, "field 'mSize'", TextView.class);
    target.mAdjust = Utils.findRequiredViewAsType(source, R.id.adjust, "field 'mAdjust'", TextView.class);
    target.mDoCode = Utils.findRequiredViewAsType(source, R.id.do_code, "field 'mDoCode'", TextView.class);
  }

  @Override
  public void unbind() {
    StoreCodeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means a repeated unbind throws instead of nulling
    // fields twice.
    this.target = null;

    target.mCode = null;
    target.mName = null;
    target.mStyle = null;
    target.mInware = null;
    target.mStatus = null;
    target.mColor = null;
    target.mSize = null;
    target.mAdjust = null;
    target.mDoCode = null;
  }
}
