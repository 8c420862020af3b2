/*
 * Connects the eight view fields of a SearchStyleAdapter row holder, five TextViews, a
 * RelativeLayout, a LinearLayout and a Button, to views found by ID in the row, and clears them on
 * unbind. Each lookup throws when the ID is absent or its view has another type, and unbind throws
 * if called a second time.
 */
package com.jx.flutter_jx.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class SearchStyleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchStyleAdapter.ViewHolder target;

  public SearchStyleAdapter$ViewHolder_ViewBinding(SearchStyleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    target.good_color = Utils.findRequiredViewAsType(source, R.id.good_color, "field 'good_color'", TextView.class);
    target.good_size = Utils.findRequiredViewAsType(source, R.id.good_size, "field 'good_size'", TextView.class);
    target.good_ware = Utils.findRequiredViewAsType(source, R.id.good_ware, "field 'good_ware'", TextView.class);
    target.good_sku = Utils.findRequiredViewAsType(source, R.id.good_sku, "field 'good_sku'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", RelativeLayout.class);
    target.toSku = Utils.findRequiredViewAsType(source, R.id.to_sku, "field 'toSku'", LinearLayout.class);
    target.search_code = Utils.findRequiredViewAsType(source, R.id.search_code, "field 'search_code'", Button.class);
  }

  @Override
  public void unbind() {
    SearchStyleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the guard above rather than null
    // the fields again.
    this.target = null;

    target.code = null;
    target.good_color = null;
    target.good_size = null;
    target.good_ware = null;
    target.good_sku = null;
    target.ll = null;
    target.toSku = null;
    target.search_code = null;
  }
}
