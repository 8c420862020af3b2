/*
 * Assigns the top bar, list and two text views from the activity's layout into its fields by id,
 * and nulls them on unbind.
 */
package com.jx.flutter_jx.inventory.transout;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.TopBar;

public class TransOutDetailActivity_ViewBinding implements Unbinder {
    private TransOutDetailActivity target;

    public TransOutDetailActivity_ViewBinding(TransOutDetailActivity target) {
        // The one-argument form searches the whole window, using the decor view as the root.
        this(target, target.getWindow().getDecorView());
    }

    public TransOutDetailActivity_ViewBinding(TransOutDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view's type does not match the field.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
        target.mToScan = Utils.findRequiredViewAsType(source, R.id.toScan, "field 'mToScan'", TextView.class);
        target.mBill = Utils.findRequiredViewAsType(source, R.id.bill, "field 'mBill'", TextView.class);
    }

    @Override
    public void unbind() {
        TransOutDetailActivity target = this.target;
        // Unbinding twice throws, since the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.listView = null;
        target.mToScan = null;
        target.mBill = null;
    }
}
