/*
 * Butter Knife binding for the transfer stock-out screen. The constructors look up the top bar,
 * the two tab labels, the pager, the bill, warehouse and customer labels and the three quantity
 * labels in a view. They write each one to the matching activity field, and unbind sets those
 * fields back to null.
 */
package com.jx.flutter_jx.inventory.transout;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.JViewPager;
import com.jx.flutter_jx.view.TopBar;

public class TransOutWareActivity_ViewBinding implements Unbinder {
  private TransOutWareActivity target;

  public TransOutWareActivity_ViewBinding(TransOutWareActivity target) {
    // Searches the activity window's decor view, so the layout must already be set, as onCreate
    // does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public TransOutWareActivity_ViewBinding(TransOutWareActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type, naming the
    // field in the message.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
    target.mEpc = Utils.findRequiredViewAsType(source, R.id.epc, "field 'mEpc'", TextView.class);
    target.mSku = Utils.findRequiredViewAsType(source, R.id.sku, "field 'mSku'", TextView.class);
    target.mJvPager = Utils.findRequiredViewAsType(source, R.id.jv_pager, "field 'mJvPager'", JViewPager.class);
    target.mBill = Utils.findRequiredViewAsType(source, R.id.bill, "field 'mBill'", TextView.class);
    target.mWare = Utils.findRequiredViewAsType(source, R.id.ware, "field 'mWare'", TextView.class);
    target.mKh = Utils.findRequiredViewAsType(source, R.id.kh, "field 'mKh'", TextView.class);
    target.mSpQty = Utils.findRequiredViewAsType(source, R.id.sp_qty, "field 'mSpQty'", TextView.class);
    target.mCkQty = Utils.findRequiredViewAsType(source, R.id.ck_qty, "field 'mCkQty'", TextView.class);
    target.mYcQty = Utils.findRequiredViewAsType(source, R.id.yc_qty, "field 'mYcQty'", TextView.class);
  }

  @Override
  public void unbind() {
    TransOutWareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of touching the activity
    // again.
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
  }
}
