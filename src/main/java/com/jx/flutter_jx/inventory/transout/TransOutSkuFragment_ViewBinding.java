/*
 * Butter Knife binding for the SKU fragment. It finds the list and the stock-out button in the
 * inflated fragment view, writes them to the fragment, and unbind nulls them.
 */
package com.jx.flutter_jx.inventory.transout;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class TransOutSkuFragment_ViewBinding implements Unbinder {
  private TransOutSkuFragment target;

  public TransOutSkuFragment_ViewBinding(TransOutSkuFragment target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", ListView.class);
    target.mSaleOut = Utils.findRequiredViewAsType(source, R.id.sale_out, "field 'mSaleOut'", TextView.class);
  }

  @Override
  public void unbind() {
    TransOutSkuFragment target = this.target;
    // Target is nulled on the first unbind, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mSaleOut = null;
  }
}
