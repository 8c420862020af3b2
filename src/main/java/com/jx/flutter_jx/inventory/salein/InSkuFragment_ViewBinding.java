/*
 * Binds InSkuFragment's list and sale_out views into its mList and mSaleOut fields on construction
 * and clears them in unbind, which InSkuFragment calls from onDestroyView.
 */
package com.jx.flutter_jx.inventory.salein;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class InSkuFragment_ViewBinding implements Unbinder {
  private InSkuFragment target;

  public InSkuFragment_ViewBinding(InSkuFragment target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", ListView.class);
    target.mSaleOut = Utils.findRequiredViewAsType(source, R.id.sale_out, "field 'mSaleOut'", TextView.class);
  }

  @Override
  public void unbind() {
    InSkuFragment target = this.target;
    // A second unbind throws, since the target reference is dropped on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mSaleOut = null;
  }
}
