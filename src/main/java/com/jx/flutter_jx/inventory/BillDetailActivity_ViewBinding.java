/*
 * Connects BillDetailActivity's annotated view fields to the views with matching ids, and clears
 * them again on unbind. The one-argument constructor searches under the activity's window decor
 * view; the two-argument one searches any given root. Each lookup fails with an error naming the
 * field when the id is missing or has the wrong type.
 */
package com.jx.flutter_jx.inventory;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.TopBar;

public class BillDetailActivity_ViewBinding implements Unbinder {
    private BillDetailActivity target;

    public BillDetailActivity_ViewBinding(BillDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BillDetailActivity_ViewBinding(BillDetailActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
        target.mBillno = Utils.findRequiredViewAsType(source, R.id.billno, "field 'mBillno'", TextView.class);
        target.mType = Utils.findRequiredViewAsType(source, R.id.type, "field 'mType'", TextView.class);
        target.mTask = Utils.findRequiredViewAsType(source, R.id.task, "field 'mTask'", TextView.class);
        target.mWare = Utils.findRequiredViewAsType(source, R.id.ware, "field 'mWare'", TextView.class);
        target.mUser = Utils.findRequiredViewAsType(source, R.id.user, "field 'mUser'", TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
        BillDetailActivity target = this.target;
        // The target reference is nulled on the first call, so calling unbind a second time
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null and must not be touched by later
        // callbacks.
        target.mTopBar = null;
        target.mBillno = null;
        target.mType = null;
        target.mTask = null;
        target.mWare = null;
        target.mUser = null;
        target.mTime = null;
        target.listView = null;
    }
}
