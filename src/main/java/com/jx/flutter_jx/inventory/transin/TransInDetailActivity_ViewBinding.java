/*
 * Connects TransInDetailActivity's four view fields to views found by id, and clears them on
 * unbind. The one-argument constructor searches from the window's decor view.
 */
package com.jx.flutter_jx.inventory.transin;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.TopBar;

public class TransInDetailActivity_ViewBinding implements Unbinder {
    private TransInDetailActivity target;

    public TransInDetailActivity_ViewBinding(TransInDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TransInDetailActivity_ViewBinding(TransInDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, naming the quoted
        // field in the message, so a failed bind never leaves a field silently null.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
        target.mToScan = Utils.findRequiredViewAsType(source, R.id.toScan, "field 'mToScan'", TextView.class);
        target.mBill = Utils.findRequiredViewAsType(source, R.id.bill, "field 'mBill'", TextView.class);
    }

    @Override
    public void unbind() {
        TransInDetailActivity target = this.target;
        // A second unbind fails here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.listView = null;
        target.mToScan = null;
        target.mBill = null;
    }
}
