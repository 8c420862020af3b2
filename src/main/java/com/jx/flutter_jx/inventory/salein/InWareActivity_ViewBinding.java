/*
 * Looks up the eleven views of InWareActivity's layout by id and stores them in its annotated
 * fields, each lookup requiring that the view exists with the stated type; unbind nulls them all
 * again.
 */
package com.jx.flutter_jx.inventory.salein;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.JViewPager;
import com.jx.flutter_jx.view.TopBar;

public class InWareActivity_ViewBinding implements Unbinder {
  private InWareActivity target;

  public InWareActivity_ViewBinding(InWareActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public InWareActivity_ViewBinding(InWareActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type, so a layout without any of these ids stops binding.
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
    target.mLsQty = Utils.findRequiredViewAsType(source, R.id.ls_qty, "field 'mLsQty'", TextView.class);
  }

  @Override
  public void unbind() {
    InWareActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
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
    target.mLsQty = null;
  }
}
