/*
 * Butter Knife binding for the transfer list activity. The constructors find the top bar, the
 * pull-to-refresh list and the search box in a view and store them on the activity's fields, and
 * unbind clears those fields again.
 */
package com.jx.flutter_jx.inventory.transout;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.TopBar;

public class TransOutListActivity_ViewBinding implements Unbinder {
  private TransOutListActivity target;

  public TransOutListActivity_ViewBinding(TransOutListActivity target) {
    // With no root view given, the activity window's decor view is searched, so the content view
    // must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public TransOutListActivity_ViewBinding(TransOutListActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_sale_out, "field 'listView'", PullToRefreshListView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    TransOutListActivity target = this.target;
    // Target is nulled on the first unbind, so a second call fails loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.listView = null;
    target.mEtSearch = null;
  }
}
