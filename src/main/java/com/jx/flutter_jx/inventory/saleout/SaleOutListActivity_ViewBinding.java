/*
 * Connects SaleOutListActivity's top bar, pull-to-refresh list and search box to the views with
 * the matching ids, and clears them again. The one-argument constructor looks them up in the
 * window's decor view. findRequiredViewAsType fails if an id is missing or has the wrong type.
 * unbind nulls target before clearing the fields, so a second call throws IllegalStateException.
 */
package com.jx.flutter_jx.inventory.saleout;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.TopBar;

public class SaleOutListActivity_ViewBinding implements Unbinder {

    private SaleOutListActivity target;

    public SaleOutListActivity_ViewBinding(SaleOutListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SaleOutListActivity_ViewBinding(SaleOutListActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_sale_out, "field 'listView'", PullToRefreshListView.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    }

    @Override
    public void unbind() {
        SaleOutListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.listView = null;
        target.mEtSearch = null;
    }
}
