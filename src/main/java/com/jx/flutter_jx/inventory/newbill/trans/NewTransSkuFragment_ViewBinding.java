/*
 * Binds the fragment's list view and save button from the inflated layout by id and fails if
 * either is missing. unbind nulls both fields and the target, so calling it a second time throws
 * IllegalStateException.
 */
package com.jx.flutter_jx.inventory.newbill.trans;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class NewTransSkuFragment_ViewBinding implements Unbinder {
  private NewTransSkuFragment target;

  public NewTransSkuFragment_ViewBinding(NewTransSkuFragment target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", ListView.class);
    target.mSave = Utils.findRequiredViewAsType(source, R.id.save, "field 'mSave'", TextView.class);
  }

  @Override
  public void unbind() {
    NewTransSkuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mSave = null;
  }
}
