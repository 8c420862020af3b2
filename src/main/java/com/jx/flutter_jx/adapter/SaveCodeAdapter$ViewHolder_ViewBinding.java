/*
 * Attaches the seven TextView fields of a SaveCodeAdapter row holder to views looked up by ID in
 * the row, and nulls them on unbind so the holder stops referencing the views. Each lookup throws
 * if its ID is missing from the layout or the view is not a TextView.
 */
package com.jx.flutter_jx.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class SaveCodeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SaveCodeAdapter.ViewHolder target;

  public SaveCodeAdapter$ViewHolder_ViewBinding(SaveCodeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mStyle = Utils.findRequiredViewAsType(source, R.id.style, "field 'mStyle'", TextView.class);
    target.mColor = Utils.findRequiredViewAsType(source, R.id.color, "field 'mColor'", TextView.class);
    target.mSize = Utils.findRequiredViewAsType(source, R.id.size, "field 'mSize'", TextView.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", TextView.class);
    target.mIsIn = Utils.findRequiredViewAsType(source, R.id.is_in, "field 'mIsIn'", TextView.class);
    target.mDoCode = Utils.findRequiredViewAsType(source, R.id.do_code, "field 'mDoCode'", TextView.class);
  }

  @Override
  public void unbind() {
    SaveCodeAdapter.ViewHolder target = this.target;
    // Target is null once bindings were cleared, so this guard makes a second unbind fail instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mStyle = null;
    target.mColor = null;
    target.mSize = null;
    target.mCode = null;
    target.mIsIn = null;
    target.mDoCode = null;
  }
}
