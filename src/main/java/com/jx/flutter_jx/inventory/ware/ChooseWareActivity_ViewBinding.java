/*
 * Finds the four views that ChooseWareActivity declares with @BindView and assigns them to its
 * fields. findRequiredViewAsType throws if an id is missing or a view has another type. The
 * one-argument constructor searches the window's decor view.
 */
package com.jx.flutter_jx.inventory.ware;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class ChooseWareActivity_ViewBinding implements Unbinder {
  private ChooseWareActivity target;

  public ChooseWareActivity_ViewBinding(ChooseWareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseWareActivity_ViewBinding(ChooseWareActivity target, View source) {
    this.target = target;

    target.mWarehouseBack = Utils.findRequiredViewAsType(source, R.id.warehouse_back, "field 'mWarehouseBack'", ImageView.class);
    target.mTvWare = Utils.findRequiredViewAsType(source, R.id.tv_ware, "field 'mTvWare'", TextView.class);
    target.mLlWare = Utils.findRequiredViewAsType(source, R.id.ll_ware, "field 'mLlWare'", LinearLayout.class);
    target.mDownload = Utils.findRequiredViewAsType(source, R.id.download, "field 'mDownload'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseWareActivity target = this.target;
    // unbind may run only once; it nulls the target first, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds its views.
    target.mWarehouseBack = null;
    target.mTvWare = null;
    target.mLlWare = null;
    target.mDownload = null;
  }
}
