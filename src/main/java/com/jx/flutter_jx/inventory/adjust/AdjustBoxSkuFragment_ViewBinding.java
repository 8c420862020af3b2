/*
 * ButterKnife binding for AdjustBoxSkuFragment. The constructor finds the ListView by id in the
 * fragment's inflated view and assigns it, and unbind clears it again, throwing if it is called a
 * second time.
 */
package com.jx.flutter_jx.inventory.adjust;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class AdjustBoxSkuFragment_ViewBinding implements Unbinder {
  private AdjustBoxSkuFragment target;

  public AdjustBoxSkuFragment_ViewBinding(AdjustBoxSkuFragment target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", ListView.class);
  }

  @Override
  public void unbind() {
    AdjustBoxSkuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}
