/*
 * Binds PickInListActivity's top bar, pull-to-refresh list and search box to its fields, and
 * clears those fields on unbind.
 */
package com.jx.flutter_jx.inventory.pickin;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.TopBar;

public class PickInListActivity_ViewBinding implements Unbinder {
    private PickInListActivity target;

    public PickInListActivity_ViewBinding(PickInListActivity target) {
        // Views are looked up in the window's decor view, so the content view must be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    public PickInListActivity_ViewBinding(PickInListActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the view is absent or is of another type.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_sale_out, "field 'listView'", PullToRefreshListView.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    }

    @Override
    public void unbind() {
        PickInListActivity target = this.target;
        // A second unbind throws, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.listView = null;
        target.mEtSearch = null;
    }
}
