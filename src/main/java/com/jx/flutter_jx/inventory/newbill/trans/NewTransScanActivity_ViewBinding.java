/*
 * Connects the activity's @BindView fields to views in its layout and later releases them. The
 * constructor looks up each field's id under a root view and casts the result to the field's type;
 * unbind clears the same fields and can run only once per binding.
 */
package com.jx.flutter_jx.inventory.newbill.trans;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.TopBar;

public class NewTransScanActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; it becomes null afterwards, which is how a second unbind is detected.
   */
  private NewTransScanActivity target;

  public NewTransScanActivity_ViewBinding(NewTransScanActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's window
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  public NewTransScanActivity_ViewBinding(NewTransScanActivity target, View source) {
    this.target = target;

    // Each lookup requires a view of the given type to exist, and the quoted field name is used in
    // the error if it does not; mJvPager is not bound here because onCreate looks it up itself.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
    target.mWare1 = Utils.findRequiredViewAsType(source, R.id.ware1, "field 'mWare1'", TextView.class);
    target.mWare2 = Utils.findRequiredViewAsType(source, R.id.ware2, "field 'mWare2'", TextView.class);
    target.mUser = Utils.findRequiredViewAsType(source, R.id.user, "field 'mUser'", TextView.class);
    target.mBqs = Utils.findRequiredViewAsType(source, R.id.bqs, "field 'mBqs'", TextView.class);
    target.mSps = Utils.findRequiredViewAsType(source, R.id.sps, "field 'mSps'", TextView.class);
    target.mLlSp = Utils.findRequiredViewAsType(source, R.id.ll_sp, "field 'mLlSp'", LinearLayout.class);
    target.mSkus = Utils.findRequiredViewAsType(source, R.id.skus, "field 'mSkus'", TextView.class);
    target.mLlSku = Utils.findRequiredViewAsType(source, R.id.ll_sku, "field 'mLlSku'", LinearLayout.class);
    target.mYc = Utils.findRequiredViewAsType(source, R.id.yc, "field 'mYc'", TextView.class);
    target.mLlYc = Utils.findRequiredViewAsType(source, R.id.ll_yc, "field 'mLlYc'", LinearLayout.class);
    target.mKs = Utils.findRequiredViewAsType(source, R.id.ks, "field 'mKs'", TextView.class);
    target.mLlKs = Utils.findRequiredViewAsType(source, R.id.ll_ks, "field 'mLlKs'", LinearLayout.class);
    target.mEpc = Utils.findRequiredViewAsType(source, R.id.epc, "field 'mEpc'", TextView.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", TextView.class);
    target.mSku = Utils.findRequiredViewAsType(source, R.id.sku, "field 'mSku'", TextView.class);
  }

  @Override
  public void unbind() {
    NewTransScanActivity target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views after unbinding.
    target.mTopBar = null;
    target.mWare1 = null;
    target.mWare2 = null;
    target.mUser = null;
    target.mBqs = null;
    target.mSps = null;
    target.mLlSp = null;
    target.mSkus = null;
    target.mLlSku = null;
    target.mYc = null;
    target.mLlYc = null;
    target.mKs = null;
    target.mLlKs = null;
    target.mEpc = null;
    target.mCode = null;
    target.mSku = null;
  }
}
