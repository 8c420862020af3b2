/*
 * Looks up the activity's top bar, add image and list by id under a root view and assigns them to
 * its fields. Clicks on the add image go to the activity's onClick through a debouncing listener.
 * unbind nulls those fields and removes the listener.
 */
package com.jx.flutter_jx.live.anchor;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.TopBar;

public class AnchorListActivity_ViewBinding implements Unbinder {
    private AnchorListActivity target;

    private View addView;

    public AnchorListActivity_ViewBinding(AnchorListActivity target) {
        // The one-argument form uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public AnchorListActivity_ViewBinding(final AnchorListActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
        View view;
        // The add view is kept in addView so that unbind can detach its click listener later.
        view = Utils.findRequiredView(source, R.id.add, "field 'mAdd' and method 'onClick'");
        target.mAdd = Utils.castView(view, R.id.add, "field 'mAdd'", ImageView.class);
        addView = view;
        addView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_anchor, "field 'listView'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
        AnchorListActivity target = this.target;
        // Since target is nulled below, a second unbind throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mAdd = null;
        target.listView = null;

        addView.setOnClickListener(null);
        addView = null;
    }
}
