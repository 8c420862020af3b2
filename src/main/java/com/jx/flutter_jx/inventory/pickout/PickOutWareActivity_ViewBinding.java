/*
 * Binds the ten annotated views of PickOutWareActivity to their ids, failing at bind time if a
 * view is missing or has the wrong type. unbind() clears the references again and may be called
 * only once.
 */
package com.jx.flutter_jx.inventory.pickout;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.JViewPager;
import com.jx.flutter_jx.view.TopBar;

public class PickOutWareActivity_ViewBinding implements Unbinder {
  private PickOutWareActivity target;

  public PickOutWareActivity_ViewBinding(PickOutWareActivity target) {
    // With no explicit root, the window's decor view is the view searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public PickOutWareActivity_ViewBinding(PickOutWareActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field when the id is absent or the view is not of
    // the given class. The quoted field text is used only in that error message.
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
    PickOutWareActivity target = this.target;
    // A second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the view fields are cleared, so this binding no longer holds the activity.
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
