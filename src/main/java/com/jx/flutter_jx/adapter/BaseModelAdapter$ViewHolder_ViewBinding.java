/*
 * Binds the six text views of a BaseModelAdapter row by resource id into the holder fields, and
 * sets them to null on unbind. Each lookup is required and checked against TextView.
 */
package com.jx.flutter_jx.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class BaseModelAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a repeated unbind is reported by an exception.
   */
  private BaseModelAdapter.ViewHolder target;

  public BaseModelAdapter$ViewHolder_ViewBinding(BaseModelAdapter.ViewHolder target, View source) {
    this.target = target;

    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    target.good_color = Utils.findRequiredViewAsType(source, R.id.good_color, "field 'good_color'", TextView.class);
    target.good_size = Utils.findRequiredViewAsType(source, R.id.good_size, "field 'good_size'", TextView.class);
    target.good_ware = Utils.findRequiredViewAsType(source, R.id.good_ware, "field 'good_ware'", TextView.class);
    // The adapter uses good_sku for the price line; the SKU itself goes into the view bound as
    // code.
    target.good_sku = Utils.findRequiredViewAsType(source, R.id.good_sku, "field 'good_sku'", TextView.class);
    target.good_id = Utils.findRequiredViewAsType(source, R.id.good_id, "field 'good_id'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseModelAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.code = null;
    target.good_color = null;
    target.good_size = null;
    target.good_ware = null;
    target.good_sku = null;
    target.good_id = null;
  }
}
