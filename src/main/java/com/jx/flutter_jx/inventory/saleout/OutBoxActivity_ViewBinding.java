/*
 * Binds OutBoxActivity's view fields to views in the layout by id, and clears them again. The
 * one-argument constructor searches the window's decor view; the two-argument one searches under
 * the given root. findRequiredViewAsType throws if a view is missing or has another type, naming
 * the field in the message. unbind nulls every field and works once only.
 */
package com.jx.flutter_jx.inventory.saleout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.view.TopBar;

public class OutBoxActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; set to null there so a second unbind is detected.
   */
  private OutBoxActivity target;

  public OutBoxActivity_ViewBinding(OutBoxActivity target) {
    // The decor view is the window's root, so every id set by setContentView can be found under
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public OutBoxActivity_ViewBinding(OutBoxActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the view is missing or has the
    // wrong type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
    target.mBill = Utils.findRequiredViewAsType(source, R.id.bill, "field 'mBill'", TextView.class);
    target.mWare = Utils.findRequiredViewAsType(source, R.id.ware, "field 'mWare'", TextView.class);
    target.mKh = Utils.findRequiredViewAsType(source, R.id.kh, "field 'mKh'", TextView.class);
    target.mBqs = Utils.findRequiredViewAsType(source, R.id.bqs, "field 'mBqs'", TextView.class);
    target.mSps = Utils.findRequiredViewAsType(source, R.id.sps, "field 'mSps'", TextView.class);
    target.mLlSp = Utils.findRequiredViewAsType(source, R.id.ll_sp, "field 'mLlSp'", LinearLayout.class);
    target.mFbd = Utils.findRequiredViewAsType(source, R.id.fbd, "field 'mFbd'", TextView.class);
    target.mLlFbd = Utils.findRequiredViewAsType(source, R.id.ll_fbd, "field 'mLlFbd'", LinearLayout.class);
    target.mSkus = Utils.findRequiredViewAsType(source, R.id.skus, "field 'mSkus'", TextView.class);
    target.mLlSku = Utils.findRequiredViewAsType(source, R.id.ll_sku, "field 'mLlSku'", LinearLayout.class);
    target.mKs = Utils.findRequiredViewAsType(source, R.id.ks, "field 'mKs'", TextView.class);
    target.mLlKs = Utils.findRequiredViewAsType(source, R.id.ll_ks, "field 'mLlKs'", LinearLayout.class);
    target.mEpc = Utils.findRequiredViewAsType(source, R.id.epc, "field 'mEpc'", TextView.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", TextView.class);
    target.mSku = Utils.findRequiredViewAsType(source, R.id.sku, "field 'mSku'", TextView.class);
    target.mCf = Utils.findRequiredViewAsType(source, R.id.cf, "field 'mCf'", TextView.class);
    target.mLlCf = Utils.findRequiredViewAsType(source, R.id.ll_cf, "field 'mLlCf'", LinearLayout.class);
    target.mBillTitle = Utils.findRequiredViewAsType(source, R.id.bill_title, "field 'mBillTitle'", LinearLayout.class);
    target.mKd = Utils.findRequiredViewAsType(source, R.id.kd, "field 'mKd'", TextView.class);
    target.mShop = Utils.findRequiredViewAsType(source, R.id.shop, "field 'mShop'", TextView.class);
  }

  @Override
  public void unbind() {
    OutBoxActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; any later use of them
    // throws NullPointerException.
    target.mTopBar = null;
    target.mBill = null;
    target.mWare = null;
    target.mKh = null;
    target.mBqs = null;
    target.mSps = null;
    target.mLlSp = null;
    target.mFbd = null;
    target.mLlFbd = null;
    target.mSkus = null;
    target.mLlSku = null;
    target.mKs = null;
    target.mLlKs = null;
    target.mEpc = null;
    target.mCode = null;
    target.mSku = null;
    target.mCf = null;
    target.mLlCf = null;
    target.mBillTitle = null;
    target.mKd = null;
    target.mShop = null;
  }
}
