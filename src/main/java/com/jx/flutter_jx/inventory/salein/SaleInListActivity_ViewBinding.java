/*
 * ButterKnife binding for SaleInListActivity: the constructor looks up the title bar, the
 * pull-to-refresh list and the search field by id and stores them in the activity, and unbind
 * nulls them again.
 */
package com.jx.flutter_jx.inventory.salein;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.TopBar;

public class SaleInListActivity_ViewBinding implements Unbinder {
  private SaleInListActivity target;

  public SaleInListActivity_ViewBinding(SaleInListActivity target) {
    // Without an explicit source view, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SaleInListActivity_ViewBinding(SaleInListActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
    // The view under list_sale_out must be a PullToRefreshListView, or the typed lookup fails.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_sale_out, "field 'listView'", PullToRefreshListView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    SaleInListActivity target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.listView = null;
    target.mEtSearch = null;
  }
}
