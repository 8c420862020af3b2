/*
 * Ties the five TextView fields of a SearchStyleEpcAdapter row holder to the row's detail views by
 * ID, each lookup throwing if the ID is missing or the view is not a TextView, and nulls them
 * again on unbind. unbind may run only once per binding.
 */
package com.jx.flutter_jx.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class SearchStyleEpcAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchStyleEpcAdapter.ViewHolder target;

  public SearchStyleEpcAdapter$ViewHolder_ViewBinding(SearchStyleEpcAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.epc = Utils.findRequiredViewAsType(source, R.id.detail_epc_v, "field 'epc'", TextView.class);
    target.styleName = Utils.findRequiredViewAsType(source, R.id.detail_style_name_v, "field 'styleName'", TextView.class);
    target.styleId = Utils.findRequiredViewAsType(source, R.id.detail_style_id_v, "field 'styleId'", TextView.class);
    target.color = Utils.findRequiredViewAsType(source, R.id.detail_color_v, "field 'color'", TextView.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.detail_size_v, "field 'size'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchStyleEpcAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.epc = null;
    target.styleName = null;
    target.styleId = null;
    target.color = null;
    target.size = null;
  }
}
