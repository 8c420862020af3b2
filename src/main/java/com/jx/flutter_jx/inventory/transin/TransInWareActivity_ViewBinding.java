/*
 * Looks up the eleven views of TransInWareActivity — top bar, two tab labels, pager, four header
 * texts and three count fields — by id, assigns each to the matching field, and nulls them all on
 * unbind. The one-argument constructor searches the window's decor view, so the content view must
 * already be set, as onCreate does before ButterKnife.bind.
 */
package com.jx.flutter_jx.inventory.transin;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.JViewPager;
import com.jx.flutter_jx.view.TopBar;

public class TransInWareActivity_ViewBinding implements Unbinder {
    private TransInWareActivity target;

    public TransInWareActivity_ViewBinding(TransInWareActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TransInWareActivity_ViewBinding(TransInWareActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not of the given
        // class, naming the field in the message.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
        target.mEpc = Utils.findRequiredViewAsType(source, R.id.epc, "field 'mEpc'", TextView.class);
        target.mSku = Utils.findRequiredViewAsType(source, R.id.sku, "field 'mSku'", TextView.class);
        target.mJvPager = Utils.findRequiredViewAsType(source, R.id.jv_pager, "field 'mJvPager'",
                JViewPager.class);
        target.mBill = Utils.findRequiredViewAsType(source, R.id.bill, "field 'mBill'", TextView.class);
        target.mWare = Utils.findRequiredViewAsType(source, R.id.ware, "field 'mWare'", TextView.class);
        target.mKh = Utils.findRequiredViewAsType(source, R.id.kh, "field 'mKh'", TextView.class);
        target.mSpQty = Utils.findRequiredViewAsType(source, R.id.sp_qty, "field 'mSpQty'", TextView.class);
        target.mCkQty = Utils.findRequiredViewAsType(source, R.id.ck_qty, "field 'mCkQty'", TextView.class);
        target.mYcQty = Utils.findRequiredViewAsType(source, R.id.yc_qty, "field 'mYcQty'", TextView.class);
        target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    }

    @Override
    public void unbind() {
        TransInWareActivity target = this.target;
        // A second call finds target already null and throws, so each binding is released once;
        // the fields are cleared after target, leaving the activity holding no view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mEpc = null;
        target.mSku = null;
        target.mJvPager = null;
        target.mBill = null;
        target.mWare = null;
        target.mKh = null;
        target.mSpQty = null;
        target.mCkQty = null;
        target.mYcQty = null;
        target.mTv = null;
    }
}
