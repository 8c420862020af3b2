/*
 * Fills the four view fields of PickInDetailActivity from a view tree and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as the root. Each lookup is
 * required, so a missing id or a wrong view type fails with the field name in the message.
 */
package com.jx.flutter_jx.inventory.pickin;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.TopBar;

public class PickInDetailActivity_ViewBinding implements Unbinder {
    private PickInDetailActivity target;

    public PickInDetailActivity_ViewBinding(PickInDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PickInDetailActivity_ViewBinding(PickInDetailActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
        target.mToScan = Utils.findRequiredViewAsType(source, R.id.toScan, "field 'mToScan'", TextView.class);
        target.mBill = Utils.findRequiredViewAsType(source, R.id.bill, "field 'mBill'", TextView.class);
    }

    @Override
    public void unbind() {
        PickInDetailActivity target = this.target;
        // unbind may run only once; the target reference is cleared just below, so a second call
        // throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.listView = null;
        target.mToScan = null;
        target.mBill = null;
    }
}
