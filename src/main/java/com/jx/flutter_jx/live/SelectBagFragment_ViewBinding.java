/*
 * Binds SelectBagFragment's mList to the required ListView with id list in the given view, and
 * unbind clears both that field and the stored target.
 */
package com.jx.flutter_jx.live;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class SelectBagFragment_ViewBinding implements Unbinder {
  private SelectBagFragment target;

  public SelectBagFragment_ViewBinding(SelectBagFragment target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", ListView.class);
  }

  @Override
  public void unbind() {
    SelectBagFragment target = this.target;
    // Because target is nulled below, a second unbind call throws instead of running again without
    // effect.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}
