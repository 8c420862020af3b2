/*
 * Looks up the announcement list view in the given root and assigns it to
 * PubMallFragment.listView; unbind() clears it once.
 */
package com.jx.flutter_jx.live;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jx.flutter_jx.R;

/**
 * Binds the announcement list of PubMallFragment; unbind() clears it.
 */
public class PubMallFragment_ViewBinding implements Unbinder {
  private PubMallFragment target;

  public PubMallFragment_ViewBinding(PubMallFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or not a PullToRefreshListView; the quoted text names the
    // field in that error.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_live, "field 'listView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    PubMallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
