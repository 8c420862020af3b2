/*
 * ButterKnife view binding for StoreCodeFragment: the constructor finds the list and three buttons
 * by id and assigns them to the fragment's fields; unbind clears them.
 */
package com.jx.flutter_jx.inventory.storeware;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class StoreCodeFragment_ViewBinding implements Unbinder {
  private StoreCodeFragment target;

  public StoreCodeFragment_ViewBinding(StoreCodeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or holds another view type.
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", ListView.class);
    target.mSave = Utils.findRequiredViewAsType(source, R.id.save, "field 'mSave'", TextView.class);
    target.mClean = Utils.findRequiredViewAsType(source, R.id.clean, "field 'mClean'", TextView.class);
    target.mUpload = Utils.findRequiredViewAsType(source, R.id.upload, "field 'mUpload'", TextView.class);
  }

  @Override
  public void unbind() {
    StoreCodeFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mSave = null;
    target.mClean = null;
    target.mUpload = null;
  }
}
