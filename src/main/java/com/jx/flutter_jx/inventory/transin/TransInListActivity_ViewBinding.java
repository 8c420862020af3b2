/*
 * Looks up the top bar, pull-to-refresh list and search field of a TransInListActivity by id,
 * assigns them to its fields, and nulls them again on unbind. The one-argument constructor
 * searches the activity's window decor view, so the content view must already be set when it runs.
 */
package com.jx.flutter_jx.inventory.transin;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.TopBar;

public class TransInListActivity_ViewBinding implements Unbinder {
    private TransInListActivity target;

    public TransInListActivity_ViewBinding(TransInListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TransInListActivity_ViewBinding(TransInListActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_sale_out, "field 'listView'",
                PullToRefreshListView.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    }

    @Override
    public void unbind() {
        TransInListActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding is released only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.listView = null;
        target.mEtSearch = null;
    }
}
