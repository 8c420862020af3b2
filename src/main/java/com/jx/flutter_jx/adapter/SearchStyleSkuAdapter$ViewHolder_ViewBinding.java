/*
 * Looks up the seven row views of a SearchStyleSkuAdapter item by id and stores each one, cast to
 * its widget type, in the holder's fields. unbind later sets those fields back to null. The
 * constructor fills everything at once. unbind may run only once, because a second call finds no
 * target and throws.
 */
package com.jx.flutter_jx.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class SearchStyleSkuAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private SearchStyleSkuAdapter.ViewHolder target;

  public SearchStyleSkuAdapter$ViewHolder_ViewBinding(SearchStyleSkuAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if source lacks the id or the view
    // has another type, so a row layout missing any id breaks row creation.
    target.sku = Utils.findRequiredViewAsType(source, R.id.detail_sku_v, "field 'sku'", TextView.class);
    target.styleName = Utils.findRequiredViewAsType(source, R.id.detail_style_name_v, "field 'styleName'", TextView.class);
    target.styleId = Utils.findRequiredViewAsType(source, R.id.detail_style_id_v, "field 'styleId'", TextView.class);
    target.color = Utils.findRequiredViewAsType(source, R.id.detail_color_v, "field 'color'", TextView.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.detail_size_v, "field 'size'", TextView.class);
    target.qty = Utils.findRequiredViewAsType(source, R.id.detail_qty_v, "field 'qty'", TextView.class);
    target.mLlSku = Utils.findRequiredViewAsType(source, R.id.ll_sku, "field 'mLlSku'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchStyleSkuAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the holder is released even though its own
    // fields are nulled next.
    this.target = null;

    target.sku = null;
    target.styleName = null;
    target.styleId = null;
    target.color = null;
    target.size = null;
    target.qty = null;
    target.mLlSku = null;
  }
}
