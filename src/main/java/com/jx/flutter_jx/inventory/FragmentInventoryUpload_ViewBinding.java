/*
 * Binds FragmentInventoryUpload.listView to the pull-to-refresh list with id list_upload in the
 * given root view, failing at bind time if it is missing; unbind nulls the field and throws when
 * called a second time.
 */
package com.jx.flutter_jx.inventory;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jx.flutter_jx.R;

public class FragmentInventoryUpload_ViewBinding implements Unbinder {
  private FragmentInventoryUpload target;

  public FragmentInventoryUpload_ViewBinding(FragmentInventoryUpload target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_upload, "field 'listView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    FragmentInventoryUpload target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
