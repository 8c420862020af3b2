/*
 * Connects each field of WareSkuAdapter.ViewHolder to its child view inside an inflated row, and
 * later clears those references. ButterKnife.bind in the ViewHolder constructor finds this class
 * and runs its constructor, which fills all eight fields. unbind empties them and may run only
 * once.
 */
package com.jx.flutter_jx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class WareSkuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WareSkuAdapter.ViewHolder target;

  public WareSkuAdapter$ViewHolder_ViewBinding(WareSkuAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different type, so the
    // row layout must hold all eight ids with these view classes; the quoted text names the field
    // in that error.
    target.sku = Utils.findRequiredViewAsType(source, R.id.detail_sku_v, "field 'sku'", TextView.class);
    target.styleName = Utils.findRequiredViewAsType(source, R.id.detail_style_name_v, "field 'styleName'", TextView.class);
    target.styleId = Utils.findRequiredViewAsType(source, R.id.detail_style_id_v, "field 'styleId'", TextView.class);
    target.color = Utils.findRequiredViewAsType(source, R.id.detail_color_v, "field 'color'", TextView.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.detail_size_v, "field 'size'", TextView.class);
    target.qty = Utils.findRequiredViewAsType(source, R.id.detail_qty_v, "field 'qty'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.mLlSku = Utils.findRequiredViewAsType(source, R.id.ll_sku, "field 'mLlSku'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WareSkuAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sku = null;
    target.styleName = null;
    target.styleId = null;
    target.color = null;
    target.size = null;
    target.qty = null;
    target.img = null;
    target.mLlSku = null;
  }
}
