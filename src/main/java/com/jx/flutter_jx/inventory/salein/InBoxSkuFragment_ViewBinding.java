/*
 * Binds the fragment's ListView to its id at bind time. unbind() clears it again and may be called
 * only once.
 */
package com.jx.flutter_jx.inventory.salein;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class InBoxSkuFragment_ViewBinding implements Unbinder {
  private InBoxSkuFragment target;

  public InBoxSkuFragment_ViewBinding(InBoxSkuFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException naming mList if the inflated layout lacks this id or it is not
    // a ListView.
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", ListView.class);
  }

  @Override
  public void unbind() {
    InBoxSkuFragment target = this.target;
    // Guards against a second unbind; the binding drops the fragment before clearing the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}
