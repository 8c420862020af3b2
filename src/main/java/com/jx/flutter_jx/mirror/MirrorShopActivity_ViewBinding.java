/*
 * Looks up the activity's views once and stores each one in a field of the target activity, then
 * drops those references on unbind. A constructor binds, and unbind() is called later exactly
 * once. A second call throws because the target reference is cleared first.
 */
package com.jx.flutter_jx.mirror;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jx.flutter_jx.R;

public class MirrorShopActivity_ViewBinding implements Unbinder {
  private MirrorShopActivity target;

  /**
   * Binds against the window's decor view, so the activity's layout must already be set. A missing
   * id makes the lookup throw during construction.
   */
  public MirrorShopActivity_ViewBinding(MirrorShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup passes a description that is used in the error if the id is absent or the view has
   * the wrong type.
   */
  public MirrorShopActivity_ViewBinding(MirrorShopActivity target, View source) {
    this.target = target;

    target.mExit = Utils.findRequiredViewAsType(source, R.id.exit, "field 'mExit'", TextView.class);
    target.mSweep = Utils.findRequiredViewAsType(source, R.id.sweep, "field 'mSweep'", TextView.class);
    target.mManual = Utils.findRequiredViewAsType(source, R.id.manual, "field 'mManual'", TextView.class);
    // line, line1, mLine and mBt are kept as plain View with no cast. Field line comes from
    // scan_line, while mLine comes from the id named line.
    target.line = Utils.findRequiredView(source, R.id.scan_line, "field 'line'");
    target.line1 = Utils.findRequiredView(source, R.id.list_line, "field 'line1'");
    target.mListTv = Utils.findRequiredViewAsType(source, R.id.list_tv, "field 'mListTv'", TextView.class);
    target.mListSweep = Utils.findRequiredViewAsType(source, R.id.list_sweep, "field 'mListSweep'", TextView.class);
    target.mListManual = Utils.findRequiredViewAsType(source, R.id.list_manual, "field 'mListManual'", TextView.class);
    target.mGoodList = Utils.findRequiredViewAsType(source, R.id.good_list, "field 'mGoodList'", ListView.class);
    target.mPay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'mPay'", Button.class);
    target.mImgExit = Utils.findRequiredViewAsType(source, R.id.img_exit, "field 'mImgExit'", ImageView.class);
    target.mPayCar = Utils.findRequiredViewAsType(source, R.id.pay_car, "field 'mPayCar'", ImageView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", RelativeLayout.class);
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mBt = Utils.findRequiredView(source, R.id.bt, "field 'mBt'");
  }

  @Override
  public void unbind() {
    MirrorShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeat call hit the check above instead of nulling
    // the fields twice.
    this.target = null;

    target.mExit = null;
    target.mSweep = null;
    target.mManual = null;
    target.line = null;
    target.line1 = null;
    target.mListTv = null;
    target.mListSweep = null;
    target.mListManual = null;
    target.mGoodList = null;
    target.mPay = null;
    target.mImgExit = null;
    target.mPayCar = null;
    target.mLlBottom = null;
    target.mLine = null;
    target.mBt = null;
  }
}
