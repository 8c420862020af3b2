/*
 * Binds PickOutSkuFragment's list and stock-out views from the inflated layout, throwing at once
 * if either id is missing or has the wrong type. The fields are set back to null on unbind.
 */
package com.jx.flutter_jx.inventory.pickout;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class PickOutSkuFragment_ViewBinding implements Unbinder {
  private PickOutSkuFragment target;

  public PickOutSkuFragment_ViewBinding(PickOutSkuFragment target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", ListView.class);
    target.mSaleOut = Utils.findRequiredViewAsType(source, R.id.sale_out, "field 'mSaleOut'", TextView.class);
  }

  @Override
  public void unbind() {
    PickOutSkuFragment target = this.target;
    // Unbinding twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mSaleOut = null;
  }
}
