/*
 * ButterKnife binding for SaleInDetailActivity: the constructor fills the four @BindView fields
 * from the view tree, and unbind clears them again.
 */
package com.jx.flutter_jx.inventory.salein;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.TopBar;

public class SaleInDetailActivity_ViewBinding implements Unbinder {
  private SaleInDetailActivity target;

  public SaleInDetailActivity_ViewBinding(SaleInDetailActivity target) {
    // When only the activity is given, views are looked up under the window's decor view, which
    // holds the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public SaleInDetailActivity_ViewBinding(SaleInDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, so the
    // layout must hold all four ids.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    target.mToScan = Utils.findRequiredViewAsType(source, R.id.toScan, "field 'mToScan'", TextView.class);
    target.mBill = Utils.findRequiredViewAsType(source, R.id.bill, "field 'mBill'", TextView.class);
  }

  @Override
  public void unbind() {
    SaleInDetailActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.listView = null;
    target.mToScan = null;
    target.mBill = null;
  }
}
