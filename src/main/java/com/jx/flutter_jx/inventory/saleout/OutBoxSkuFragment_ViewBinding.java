/*
 * Binds the fragment's mList from its inflated view by id and nulls it on unbind; a second unbind
 * throws IllegalStateException.
 */
package com.jx.flutter_jx.inventory.saleout;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class OutBoxSkuFragment_ViewBinding implements Unbinder {
  private OutBoxSkuFragment target;

  public OutBoxSkuFragment_ViewBinding(OutBoxSkuFragment target, View source) {
    this.target = target;

    // Throws if the view has no list with this id or it is not a ListView.
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", ListView.class);
  }

  @Override
  public void unbind() {
    OutBoxSkuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}
