/*
 * Connects BillListActivity's annotated fields to views by id and sends clicks on the in and out
 * tabs to its onClick. Each tab gets a DebouncingOnClickListener that passes on the clicked view,
 * so onClick can tell the tabs apart by id. The tab views are also kept in outView and inView,
 * because unbind must detach their listeners as well as null the activity's fields. A second
 * unbind throws IllegalStateException because the target reference is already cleared.
 */
package com.jx.flutter_jx.inventory;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.TopBar;

public class BillListActivity_ViewBinding implements Unbinder {
    private BillListActivity target;

    private View outView;
    private View inView;

    public BillListActivity_ViewBinding(BillListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BillListActivity_ViewBinding(final BillListActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_sale_out, "field 'listView'", PullToRefreshListView.class);
        View view;
        // One lookup serves both the field and the click binding, so the error for a missing id
        // names both.
        view = Utils.findRequiredView(source, R.id.out, "field 'mOut' and method 'onClick'");
        target.mOut = Utils.castView(view, R.id.out, "field 'mOut'", TextView.class);
        outView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.in, "field 'mIn' and method 'onClick'");
        target.mIn = Utils.castView(view, R.id.in, "field 'mIn'", TextView.class);
        inView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BillListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.listView = null;
        target.mOut = null;
        target.mIn = null;

        // Detaching the listeners stops a later tap from calling onClick on the released activity.
        outView.setOnClickListener(null);
        outView = null;
        inView.setOnClickListener(null);
        inView = null;
    }
}
