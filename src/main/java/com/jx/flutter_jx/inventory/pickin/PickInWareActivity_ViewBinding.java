/*
 * Connects PickInWareActivity's annotated view fields to the views with matching ids and clears
 * them again. Lookups search either the window's decor view or a given root, and unbind nulls
 * every field once and then refuses a second call.
 */
package com.jx.flutter_jx.inventory.pickin;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.JViewPager;
import com.jx.flutter_jx.view.TopBar;

public class PickInWareActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks the bindings as already cleared.
   */
  private PickInWareActivity target;

  public PickInWareActivity_ViewBinding(PickInWareActivity target) {
    // With no root given, the activity's decor view is searched, which covers its whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public PickInWareActivity_ViewBinding(PickInWareActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has
    // another type, so layout and field types must stay in step.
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
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    target.mIn = Utils.findRequiredViewAsType(source, R.id.in, "field 'mIn'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PickInWareActivity target = this.target;
    // A second unbind call ends here with an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbind.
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
    target.mIn = null;
  }
}
