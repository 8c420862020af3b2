/*
 * Connects the four @BindView fields of SaleOutDetailActivity to the views with the matching ids,
 * and clears them again. The one-argument constructor searches the activity window's decor view.
 * findRequiredViewAsType fails when a view is missing or has the wrong type, so the layout must
 * contain all four ids.
 */
package com.jx.flutter_jx.inventory.saleout;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.TopBar;

public class SaleOutDetailActivity_ViewBinding implements Unbinder {
    private SaleOutDetailActivity target;

    public SaleOutDetailActivity_ViewBinding(SaleOutDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SaleOutDetailActivity_ViewBinding(SaleOutDetailActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
        target.mToScan = Utils.findRequiredViewAsType(source, R.id.toScan, "field 'mToScan'", TextView.class);
        target.mBill = Utils.findRequiredViewAsType(source, R.id.bill, "field 'mBill'", TextView.class);

    }

    @Override
    public void unbind() {
        SaleOutDetailActivity target = this.target;
        // unbind works only once. target is nulled first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.listView = null;
        target.mToScan = null;
        target.mBill = null;
    }
}
