/*
 * Finds the three views PickOutListActivity binds and stores them in its fields, then clears them
 * again on unbind. Each lookup throws if its id is missing or the view has the wrong type.
 */
package com.jx.flutter_jx.inventory.pickout;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.TopBar;

public class PickOutListActivity_ViewBinding implements Unbinder {
  private PickOutListActivity target;

  public PickOutListActivity_ViewBinding(PickOutListActivity target) {
    // The window's decor view is the root that is searched.
    this(target, target.getWindow().getDecorView());
  }

  public PickOutListActivity_ViewBinding(PickOutListActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_sale_out, "field 'listView'", PullToRefreshListView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    PickOutListActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.listView = null;
    target.mEtSearch = null;
  }
}
